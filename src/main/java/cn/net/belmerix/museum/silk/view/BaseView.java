/*
 * Contract for screens that switch between loading, error, network-error and empty states.
 */
package cn.net.belmerix.museum.silk.view;

import android.view.View;

public interface BaseView {
	void showLoading(String message);
	void hideLoading();
	/**
	 * The listener lets the caller attach a retry or follow-up action to the shown state.
	 */
	void showError(String message, View.OnClickListener onClickListener);
	void showNetError(View.OnClickListener onClickListener);
	void showEmpty(String content, View.OnClickListener onClickListener);
	void showEmpty(String content, View.OnClickListener onClickListener,int drawableResId);
}
