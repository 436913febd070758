package cn.net.belmerix.util.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions. Permissions already held are answered at once; otherwise an invisible
 * fragment added to the activity asks for them and receives the answer, so no activity has to
 * forward onRequestPermissionsResult.
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil";

    private PermissionUtil() {
    }

    /**
     * Calls observer.onResult(true) when every permission is held or granted, false otherwise
     * (also when context belongs to no FragmentActivity, so nothing can be asked).
     */
    public static void request(Context context, String[] permissions, PermissResultObserver observer) {
        if (isGranted(context, permissions)) {
            observer.onResult(true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            observer.onResult(false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.oPermissions = permissions;
        fragment.oObserver = observer;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Asks once, delivers the answer and removes itself. Retained so that the answer still reaches
     * the observer when the activity is recreated while the system asks.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;

        String[] oPermissions;
        PermissResultObserver oObserver;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (oObserver == null) {
                // Recreated by the system without a request to make.
                remove();
                return;
            }
            requestPermissions(oPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PermissResultObserver observer = oObserver;
            oObserver = null;
            remove();
            if (observer != null) {
                observer.onResult(granted);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
