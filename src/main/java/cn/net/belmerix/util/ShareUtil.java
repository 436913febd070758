package cn.net.belmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 分享工具类: plain text through the system share chooser.
 */
public class ShareUtil {

	private ShareUtil() {
		/** cannot be instantiated **/
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void shareText(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, "分享");
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	/**
	 * Shares the place title with its place id appended, e.g. "敦煌丝绸 (42)".
	 */
	public static void shareTextWithPlaceId(Context context, String title, int placeId) {
		shareText(context, title + " (" + placeId + ")");
	}
}
