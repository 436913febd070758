package cn.net.belmerix.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.net.belmerix.libs.R;

public class DialogUtil {
	private static Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private Dialog loadingDialog = null;
	public DialogUtil(Context context){
		this.context = context;
	}
	//载入 动画效果 的 loading 对话框
	public void showLoadingDialog() {
		closeLoadingDialog();
		//依据 loading_progress.xml 创建 Dialog 对象
		loadingDialog = new Dialog(context, R.style.loadingDialog);
		loadingDialog.setContentView(R.layout.loading_progress);

		ImageView loading_img = (ImageView)loadingDialog.findViewById(R.id.loading_img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
		loading_img.startAnimation(loadingAnimation);
		// The dialog cannot be cancelled, so the back key cannot dismiss it; only
		// closeLoadingDialog or the timer closes it.
		loadingDialog.setCancelable(false);

		//显示 loading 对话框
		loadingDialog.show();

		// After 10 seconds the dialog is closed if it is still open, so it never stays on screen
		// indefinitely. A later dialog is left to its own timer.
		final Dialog shown = loadingDialog;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//如果 loading 动画 被关闭,就不执行
				if (loadingDialog == shown && closeLoadingDialog()) {
				}
			}
		}, 10000);

	}
	//关闭 loading
	public  boolean closeLoadingDialog() {
		//关闭 loading 对话框
		boolean ifCloseLoading = false;
		// Returns true only when a dialog was open; a second call does nothing and returns false.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
			ifCloseLoading = true;
		}
		return ifCloseLoading;
	}
}
