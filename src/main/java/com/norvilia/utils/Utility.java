/*
 * Static helpers: a check for whether a package is installed, long toasts shown through the
 * application instance, and error-level logging under this class's tag.
 */
package com.norvilia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.norvilia.NorviliaApplication;

public class Utility {
    private static final String TAG = Utility.class.getSimpleName();

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which
            // becomes false; flags 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showToast(String message) {
        // Needs NorviliaApplication.onCreate to have run first, otherwise the context passed here
        // is null.
        Toast.makeText(NorviliaApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }
}
