/*
 * Loads one image by id off the UI thread and shows it on the ImageView passed to execute.
 * doInBackground keeps the first view and calls download_Image, which picks an ImageUtils method
 * by type. onPostExecute then runs on the UI thread and sets the drawable as the view's content,
 * or as its background when imageType is "bg". The five-argument constructor leaves imageType at
 * "bg". A null result leaves the view unchanged.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

public class ImageAsyncDownload extends AsyncTask<ImageView, Void, Drawable> {
	private String TAG = ("ImageAsyncDownload");

	String type;

	ImageView imageView = null;
	Drawable drawable = null;
	String imageid;
	String tag;
	Context context;
	String server;
	ImageUtils imageUtils;
	String imageDownloadPath;
	String imageType = "bg";

	public ImageAsyncDownload(Context context, String type, String imageid,
			String server, String imageDownloadPath) {
		this.context = context;
		this.server = server;
		this.imageDownloadPath = imageDownloadPath;
		this.imageid = imageid;
		this.type = type;

		imageUtils = new ImageUtils(context, server, imageDownloadPath);

	}

	public ImageAsyncDownload(Context context, String type, String imageType,
			String imageid, String server, String imageDownloadPath) {
		this.context = context;
		this.server = server;
		this.imageDownloadPath = imageDownloadPath;
		this.imageid = imageid;
		this.type = type;
		this.imageType = imageType;

		imageUtils = new ImageUtils(context, server, imageDownloadPath);

	}

	@Override
	protected Drawable doInBackground(ImageView... imageViews) {
		// Only the first view is used, so calling execute with no views throws
		// ArrayIndexOutOfBoundsException.
		imageView = imageViews[0];

		return download_Image(imageid);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPostExecute(Drawable result) {
		if (result != null) {
			if (!imageType.equals("bg")) {
				imageView.setImageDrawable(result); // imageView显示图片
			} else {
				imageView.setBackgroundDrawable(result); // imageView显示图片
			}
			imageView.invalidate();
		}

	}

	private Drawable download_Image(String imageid) {
		drawable = null;
		// The literal string "null" means no image, so nothing is downloaded and null is returned.
		if (!imageid.equals("null")) {
			Log.i(TAG, "image is download....");
			// Any type other than "n" or "th" also returns null.
			if (type.equals("n")) {
				drawable = imageUtils.downloadAndShowImage(imageid);
				imageUtils.downloadImageById(imageid);
			} else if (type.equals("th")) {
				drawable = imageUtils.downloadAndShowImageth(imageid);
				imageUtils.downloadImageThById(imageid);
			}
		}

		return drawable;
	}

}
