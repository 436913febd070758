package cn.net.belmerix.util;

import android.util.Log;

/**
 * Log统一管理类
 */
public class L {

	private static final String TAG = "L";

	private L() {
		/** cannot be instantiated **/
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	/**
	 * String.valueOf keeps a null message from throwing inside Log.
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
