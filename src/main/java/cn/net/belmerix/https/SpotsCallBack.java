package cn.net.belmerix.https;

import android.app.Activity;
import android.content.Context;

import com.squareup.okhttp.Response;

import cn.net.belmerix.util.DialogUtil;

/**
 * Callback of OkHttpHelper.get. A loading dialog is shown while the request runs (only when the
 * context is an Activity, the only kind that can hold a dialog) and closed before onSuccess or
 * onError is called. Both are called on the main thread.
 */
public abstract class SpotsCallBack<T> {

    private DialogUtil oDialogUtil;

    public SpotsCallBack(Context context) {
        if (context instanceof Activity) {
            oDialogUtil = new DialogUtil(context);
        }
    }

    void showDialog() {
        if (oDialogUtil == null) {
            return;
        }
        try {
            oDialogUtil.showLoadingDialog();
        } catch (RuntimeException e) {
            // the activity went away before the request started
            oDialogUtil = null;
        }
    }

    void dismissDialog() {
        if (oDialogUtil == null) {
            return;
        }
        try {
            oDialogUtil.closeLoadingDialog();
        } catch (RuntimeException e) {
            // the dialog's window is already gone
        }
    }

    /**
     * A response with a 2xx code, with its body read as T.
     */
    public abstract void onSuccess(Response response, T t);

    /**
     * Any other response, with its HTTP code; or no response at all (response null, code -1),
     * with the exception that ended the request.
     */
    public abstract void onError(Response response, int code, Exception e);
}
