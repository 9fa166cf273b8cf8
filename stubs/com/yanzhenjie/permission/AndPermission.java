// Stand-in for yanzhenjie AndPermission (not served): a runtime permission request. Permissions already held
// (ContextCompat) are granted at once; the others are asked through the activity's result registry (a
// ComponentActivity; any other context answers from what is held), and onGranted / onDenied run with the answer.
// setting() opens the app's system settings page.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for missing permissions through the activity result registry of a ComponentActivity. From
 * any other context it asks nothing and reports only what is already held. AndPermission, by
 * contrast, asks through an activity of its own and can ask from any context.
 */
public class AndPermission {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static Options with(Context context) {
        return new Options(context);
    }

    /** True when one of the denied permissions was denied for good (the system asks no more). */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        /**
         * Changes nothing and returns the same options, unlike AndPermission, where runtime()
         * gives a separate runtime option object.
         */
        public Options runtime() {
            return this;
        }

        public Request permission(String... permissions) {
            return new Request(context, new ArrayList<>(Arrays.asList(permissions)));
        }

        public Setting setting() {
            return new Setting(context);
        }

        /** Groups of permissions, all asked at once. */
        public Request permission(String[][] groups) {
            List<String> permissions = new ArrayList<>();
            for (String[] group : groups) {
                permissions.addAll(Arrays.asList(group));
            }
            return new Request(context, permissions);
        }
    }

    public static class Setting {
        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        /** Opens the app's settings page (for a result with requestCode when started from an activity). */
        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    public static class Request {
        private final Context context;
        private final List<String> permissions;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Context context, List<String> permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public Request onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty() || !(context instanceof ComponentActivity)) {
                deliver(missing);
                return;
            }
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "andpermission#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        List<String> stillDenied = new ArrayList<>();
                        for (String permission : missing) {
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                stillDenied.add(permission);
                            }
                        }
                        deliver(stillDenied);
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        }

        private void deliver(List<String> deniedPermissions) {
            if (deniedPermissions.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Collections.unmodifiableList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(deniedPermissions);
            }
        }
    }
}
