/*
 * Keeps one static table from request code to listener. register stores the listener under a new
 * code, the system request carries that code, and onRequestPermissionsResult looks it up, removes
 * it and reports the outcome. When every permission is already held, the listener is called at
 * once and nothing is registered. A result whose code is not in the table is ignored, so a screen
 * can pass on all its results, including those of its other requests.
 */
package com.brirador.core.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Asks for runtime permissions and tells the listener whether all were granted. The screen hands
 * its onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class PermissionHelper {

    public interface OnRequestPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static final SparseArray<OnRequestPermissionListener> sListeners = new SparseArray<>();
    /**
     * Codes count up from 0x300, one for each request that actually goes to the system.
     */
    private static int sNextRequestCode = 0x300;

    public static void requestPermission(Activity activity, String[] permissions, OnRequestPermissionListener listener) {
        if (allGranted(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, register(listener));
    }

    public static void requestPermission(Fragment fragment, String[] permissions, OnRequestPermissionListener listener) {
        if (allGranted(fragment.getContext(), permissions)) {
            listener.onPermissionGranted();
            return;
        }
        fragment.requestPermissions(permissions, register(listener));
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnRequestPermissionListener listener = sListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // The entry is removed before the callback, so a repeated result for the same code is
        // ignored.
        sListeners.remove(requestCode);
        // An empty result array, as Android reports for a cancelled request, counts as denied.
        // Otherwise a single refusal among several permissions denies them all.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * Tells the user the permissions are needed and offers the app's settings page.
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page in the system settings, where the user
                        // can grant the permissions.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static synchronized int register(OnRequestPermissionListener listener) {
        // The mask keeps codes within the 16 bits that the support library accepts for request
        // codes, so after 0xffff the codes start again from 0.
        int requestCode = sNextRequestCode++ & 0xffff;
        sListeners.put(requestCode, listener);
        return requestCode;
    }
}
