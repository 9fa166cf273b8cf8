/*
 * Returns to MainActivity with clear-top and new-task flags, so screens above an existing
 * MainActivity in its task are closed, then finishes the calling activity.
 */
package com.renrarix.saas.router;

import android.app.Activity;
import android.content.Intent;

import com.renrarix.saas.ui.activity.main.MainActivity;

public class MainToRouter {

    public static void toMain(Activity activity){
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
