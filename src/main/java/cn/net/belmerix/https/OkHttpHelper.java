package cn.net.belmerix.https;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;

/**
 * One shared OkHttpClient for every GET of the app.
 */
public class OkHttpHelper {

    private static OkHttpHelper mInstance;
    private final OkHttpClient oClient = new OkHttpClient();
    private final Handler oHandler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
    }

    public static synchronized OkHttpHelper getmInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * Synchronous GET; call it off the main thread. Callers use the response without a null
     * check and catch IOException around reading its body, so a request that fails without a
     * response gives a stand-in: code 0, not successful, and a body whose reading throws the
     * request's IOException.
     */
    public Response getResponse(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            return oClient.newCall(request).execute();
        } catch (IOException e) {
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(0)
                    .message(String.valueOf(e.getMessage()))
                    .body(new FailedBody(e))
                    .build();
        }
    }

    /**
     * Synchronous GET returning the body, whatever the status code. Returns "" when there is no
     * response or the body cannot be read; callers parse the result as JSON and treat a parse
     * failure as a failed call.
     */
    public String getResponseString(String url) {
        try {
            return getResponse(url).body().string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Asynchronous GET. The body is read on OkHttp's thread and the callback answers on the main
     * thread.
     */
    public void get(String url, final SpotsCallBack<String> callBack) {
        Request request = new Request.Builder().url(url).build();
        oHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.showDialog();
            }
        });
        oClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                answerError(callBack, null, -1, e);
            }

            @Override
            public void onResponse(final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    answerError(callBack, response, response.code(), e);
                    return;
                }
                if (!response.isSuccessful()) {
                    answerError(callBack, response, response.code(), null);
                    return;
                }
                oHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.dismissDialog();
                        callBack.onSuccess(response, body);
                    }
                });
            }
        });
    }

    private void answerError(final SpotsCallBack<String> callBack, final Response response, final int code, final Exception e) {
        oHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.dismissDialog();
                callBack.onError(response, code, e);
            }
        });
    }

    /**
     * Body of the stand-in response: nothing to read, every read throws the request's exception.
     */
    private static class FailedBody extends ResponseBody {
        private final IOException oException;

        FailedBody(IOException e) {
            oException = e;
        }

        @Override
        public MediaType contentType() {
            return null;
        }

        @Override
        public long contentLength() throws IOException {
            throw oException;
        }

        @Override
        public BufferedSource source() throws IOException {
            throw oException;
        }
    }
}
