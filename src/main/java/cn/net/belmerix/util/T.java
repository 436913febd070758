/*
 * Shows toasts through one shared static Toast, so a new message replaces the text of the one on
 * screen instead of queueing behind it. Every call posts its work to the main looper of the given
 * context, so it can be called from any thread. The four methods differ only in duration and in
 * whether the text is a string or a resource id.
 */
package cn.net.belmerix.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class T {

	/**
	 * Throwing here blocks instantiation even through reflection.
	 */
	private T() {
		/** cannot be instantiated **/
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * Created on the first call, using that caller's context, and reused afterwards. Later
	 * contexts only supply the looper.
	 */
	private static Toast oToast;

	public static void showToastShort(final Context context, final String message) {

		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				if (oToast == null) {
					oToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				} else {
					oToast.setText(message);
					// The duration is reset on every call because the reused toast may still carry
					// a long duration from an earlier showToastLeng call.
					oToast.setDuration(Toast.LENGTH_SHORT);
				}

				oToast.show();
			}
		});

	}

	public static void showToastShort(final Context context, final int messageResId) {
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				if (oToast == null) {
					oToast = Toast.makeText(context, messageResId, Toast.LENGTH_SHORT);
				} else {
					oToast.setText(messageResId);
					oToast.setDuration(Toast.LENGTH_SHORT);
				}

				oToast.show();
			}
		});

	}

	public static void showToastLeng(final Context context, final String message) {

		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				if (oToast == null) {
					oToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				} else {
					oToast.setText(message);
					oToast.setDuration(Toast.LENGTH_LONG);
				}

				oToast.show();
			}
		});

	}

	public static void showToastLeng(final Context context, final int messageResId) {

		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				if (oToast == null) {
					oToast = Toast.makeText(context, messageResId, Toast.LENGTH_LONG);
				} else {
					oToast.setText(messageResId);
					oToast.setDuration(Toast.LENGTH_LONG);
				}

				oToast.show();
			}
		});

	}

}
