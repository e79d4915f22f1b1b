package nl.jaltetor.inventorymanagementeol;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Answers whether the app holds a runtime permission and, when it does not, asks the user for it.
 * The answer arrives in the activity's onRequestPermissionsResult with the request code of the
 * permission: 100 fine location, 101 coarse location, 102 accounts, 103 camera.
 */
public class PermissionManager {
    private static final String TAG = "PermissionManager";

    public static boolean hasLocationFinePermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, 100);
    }

    public static boolean hasLocationCoarsePermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, 101);
    }

    public static boolean hasGetAccountsPermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.GET_ACCOUNTS, 102);
    }

    public static boolean hasCameraPermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.CAMERA, 103);
    }

    /**
     * Returns true when the permission is granted. Otherwise it requests the permission with the
     * request code and returns false.
     */
    private static boolean hasPermission(final Activity activity, final String permission, final int requestCode) {
        boolean granted = false;
        try {
            Log.d(TAG, "hasPermission - Start " + permission);
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                // MainActivity asks from worker threads, so the request is made on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                });
            }
            Log.d(TAG, "hasPermission - End " + granted);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(activity, e);
        }
        return granted;
    }
}
