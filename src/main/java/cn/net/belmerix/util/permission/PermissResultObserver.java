package cn.net.belmerix.util.permission;

/**
 * Receives the answer of PermissionUtil.request: true when every permission asked for is held.
 */
public interface PermissResultObserver {
    void onResult(boolean result);
}
