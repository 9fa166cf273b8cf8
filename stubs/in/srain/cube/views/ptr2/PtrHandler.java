// Stand-in for the "ptr2" fork of the Ultra-Pull-To-Refresh library (not served by any registry):
// only the members the app's callers use.
package in.srain.cube.views.ptr2;

import android.view.View;

public interface PtrHandler {
    /** Asked when a pull starts: may the content be pulled down now? */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
