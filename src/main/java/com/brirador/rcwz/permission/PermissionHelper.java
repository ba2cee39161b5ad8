/*
 * Asks for runtime permissions through a screenless fragment. requestPermission keeps only the
 * permissions not yet granted; if none are left, it reports success at once. Otherwise it gives
 * the rest and the listener to a RequestFragment and adds it under TAG. The fragment asks the
 * system in onCreate. When the answer comes, it removes itself and calls the listener once with
 * its activity.
 */
package com.brirador.rcwz.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.brirador.rcwz.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for run-time permissions and tells whether all were granted.
 */
public class PermissionHelper {

    public interface OnRequestPermissionListener {
        void onPermissionGranted(Context context);

        void onPermissionDenied(Context context);
    }

    /**
     * The fragment tag used when RequestFragment is added.
     */
    private static final String TAG = "wz_permission_request";

    public static void requestPermission(FragmentActivity activity, String[] permissions, OnRequestPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also lands here and counts as granted.
        if (missing.isEmpty()) {
            listener.onPermissionGranted(activity);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = missing.toArray(new String[0]);
        fragment.mListener = listener;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static void showTipsDialog(Context context) {
        DialogManager.getInstance().showMessageDialog(context, "缺少必要的权限，请在系统设置中打开存储和相机权限");
    }

    /** A screenless fragment that asks and hears the answer. */
    public static class RequestFragment extends Fragment {
        String[] mPermissions;
        OnRequestPermissionListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates comes back through its no-argument constructor with
            // no permissions or listener, so it removes itself instead of asking.
            if (mPermissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is fixed; onRequestPermissionsResult does not check it.
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Starts true only when there are results, so an empty result, which means an
            // interrupted request, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The activity is taken before the removal is committed, so the listener gets the
            // hosting activity.
            Context context = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                mListener.onPermissionGranted(context);
            } else {
                mListener.onPermissionDenied(context);
            }
        }
    }
}
