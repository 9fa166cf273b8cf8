// Stand-in for the "ptr2" fork of the Ultra-Pull-To-Refresh library (not served by any registry).
package in.srain.cube.views.ptr2;

import android.view.View;

/** Pulls only when the content is scrolled to its top. */
public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
