/*
 * Checks each runtime permission against the activity and returns a completed `true` observable
 * when all are granted. Otherwise it asks through a headless `RequestFragment` that is added to
 * the activity under `TAG` and reused on later calls. Each request gives the fragment a fresh
 * `PublishSubject`, and the permission callback emits one boolean on it and completes it.
 */
package com.lanvitor.android.sdk.media.core.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and emits true when all of them are granted. Requests go through a
 * headless fragment of the activity, which receives the answer.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // Starts at `true` and ANDs in each check, so one missing permission makes it `false`; an
        // empty permission list stays `true`.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager manager = activity.getFragmentManager();
        // Looking the fragment up by `TAG` first means repeated requests share one fragment.
        // `commitNow` attaches it synchronously, so `requestPermissions` below runs on an attached
        // fragment.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        // Set before the request so the callback finds it; a newer request replaces the subject of
        // an older one.
        fragment.subject = subject;
        fragment.requestPermissions(permissions, 42);
        return subject;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty `grantResults` array starts at `false`; otherwise every entry must be
            // `PERMISSION_GRANTED`.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (subject != null) {
                // Emits once and then completes, so each subscriber sees a single value.
                subject.onNext(granted);
                subject.onComplete();
            }
        }
    }
}
