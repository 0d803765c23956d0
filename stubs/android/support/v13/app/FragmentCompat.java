/*
 * Stand-in for support-v13's FragmentCompat, which no registry here serves: only the members this
 * app calls, handing on to the framework Fragment's own permission calls (API 23 and later).
 */
package android.support.v13.app;

import android.app.Fragment;

public class FragmentCompat {

    /**
     * The framework Fragment delivers the result to its own onRequestPermissionsResult, which an
     * implementing fragment overrides.
     */
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
