/*
 * Loads server images by id into an ImageView through Glide, hiding an optional progress bar when
 * the load ends. Each method builds the URL from MConfig.Server, the id and the token saved in
 * SPUtils, then asks Glide for a bitmap with a placeholder and no transition animation. The four
 * methods differ in two ways only: which URLSet builder they call (getimagefile or getimageth) and
 * how the bitmap is scaled (centerCrop or fitCenter). No state is kept between calls.
 */
package cn.net.belmerix.museum.silk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.util.SPUtils;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtils {
	/**
	 * Center crop scales the image to fill the whole view and cuts off whatever overflows.
	 * oProgressBar may be null.
	 */
	public static void loadImageCenterCrop(final Context context, final String id, final int placeholder, final CircularProgressBar oProgressBar, ImageView imageView) {
		// The token is read under the key "token", defaulting to "" when none is stored, and the
		// result is cast to String.
		String url = URLSet.getimagefile(MConfig.Server, id, (String) SPUtils.get(context, "token", ""));
		Glide.with(context)
		.load(url)
				.asBitmap()
		.centerCrop()
		.placeholder(placeholder)
        .dontAnimate()
        .into(new BitmapImageViewTarget(imageView) {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
					// The super call places the bitmap in the ImageView before the bar is hidden.
					super.onResourceReady(resource, animation);
					if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
				}
				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					// A failed load also hides the bar, so the spinner does not keep turning after
					// an error.
					super.onLoadFailed(e, errorDrawable);
					if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
				}
			});
	}

	/**
	 * Same as loadImageCenterCrop, except that the URL comes from URLSet.getimageth.
	 */
	public static void loadImageThCenterCrop(final Context context, final String id, final int placeholder, final CircularProgressBar oProgressBar, ImageView imageView) {
		String url = URLSet.getimageth(MConfig.Server, id, (String) SPUtils.get(context, "token", ""));
		Glide.with(context)
		.load(url)
				.asBitmap()
				.centerCrop()
		.placeholder(placeholder)
        .dontAnimate()
        .into(new BitmapImageViewTarget(imageView) {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
					super.onResourceReady(resource, animation);
					if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
				}
				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
				}
			});
	}

	/**
	 * Fit center scales the whole image to fit inside the view, keeping its aspect ratio, so no
	 * part is cropped.
	 */
	public static void loadImageFitCenter(final Context context, final String id, final int placeholder, final CircularProgressBar oProgressBar, ImageView imageView) {
		String url = URLSet.getimagefile(MConfig.Server, id, (String) SPUtils.get(context, "token", ""));
		Glide.with(context)
			.load(url)
			.asBitmap()
				.fitCenter()
			.placeholder(placeholder)
			.dontAnimate()
			.into(new BitmapImageViewTarget(imageView) {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
					super.onResourceReady(resource, animation);
					if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
				}
				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
				}
			});
	}

	/**
	 * Combines the getimageth URL with fit-center scaling.
	 */
	public static void loadImageThFitCenter(final Context context, final String id, final int placeholder, final CircularProgressBar oProgressBar, ImageView imageView) {
		String url = URLSet.getimageth(MConfig.Server, id, (String) SPUtils.get(context, "token", ""));
		Glide.with(context)
				.load(url)
				.asBitmap()
				.fitCenter()
				.placeholder(placeholder)
				.dontAnimate()
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
						super.onResourceReady(resource, animation);
						if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
					}
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						if (oProgressBar != null) oProgressBar.setVisibility(View.GONE);
					}
				});
	}
}
