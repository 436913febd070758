/*
 * Fetches a URL on a background thread, decodes the body into a Drawable and sets it on an
 * ImageView on the UI thread, with a progress dialog around the load. The execute arguments must
 * be, in order, the ImageView, the URL string and a file path. Error state is shared through
 * static MyConst flags: the constructor clears IS_ERRO, a failed fetch sets it, and onPostExecute
 * shows the failure toast only while IS_HINT is true and then clears IS_HINT.
 */
package cn.net.belmerix.expo.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.libs.R;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class MyAsyncImageLoader extends AsyncTask<Object, String, Drawable> {

    private final String TAG = "AsyncImageLoader";
    Drawable drawable;
    File file;
    ImageView image;
    ProgressDialog dialog = null;
    private Context context;

    public MyAsyncImageLoader(Context context) {
        super();
        dialog = new ProgressDialog(context, R.style.dialog);
        dialog.setMessage("努力加载中...");
        this.context = context;

        MyConst.IS_ERRO = false;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown only when MyConst.DIALOG_SUM equals 1.
        if (MyConst.DIALOG_SUM == 1) {
            dialog.show();
        }
    }

    @Override
    protected Drawable doInBackground(Object... parmas) {
        try {
            // The casts follow the execute argument order. A wrong type throws ClassCastException,
            // which the IOException catch does not handle.
            image = (ImageView) parmas[0];
            String url = (String) parmas[1];
            String filePath = (String) parmas[2];

            Log.i(TAG, url);

            // The file path is used only to create parent directories; nothing is written to the
            // file.
            file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
            Response response = okHttpHelper.getResponse(url);
            ResponseBody rb = response.body();
            String type = String.valueOf(rb.contentType());
            long length = rb.contentLength();

            Log.i(TAG, "type:" + type + " length:" + length);
            drawable = Drawable.createFromStream(rb.byteStream(), "src");
            rb.close();

        } catch (IOException e) {
            dialog.dismiss();
            MyConst.IS_ERRO = true;
        }
        // Returns null when the fetch failed or the body could not be decoded.
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        // After a failure with IS_HINT already false, control falls through to the null-drawable
        // branch, which only dismisses the dialog.
        if (MyConst.IS_ERRO && MyConst.IS_HINT) {
            Toast.makeText(context, "加载失败！请检查您的网络连接...",
                    Toast.LENGTH_SHORT).show();
            MyConst.IS_HINT = false;
        } else if (drawable != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                image.setImageDrawable(drawable);
            } else {
                image.setImageDrawable(drawable);
            }

            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
