/*
 * Shows a full-screen dialog where the user types a suggestion and sends it to a feedback service.
 * newInstance stores a style number in the arguments, onCreate turns that number into a
 * DialogFragment style, and onCreateView inflates the layout, binds the views and makes the window
 * fill the screen with a transparent background and a window animation. onClick sends non-empty
 * text as a GET request and reports the server's answer in a toast; the close button dismisses the
 * dialog. The bound views exist only between onCreateView and onDestroyView, so onClick depends on
 * that window.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.https.SpotsCallBack;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.util.SPUtils;
import cn.net.belmerix.util.T;

import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionDialog extends DialogFragment{

    @Bind(R.id.suggestion_content)
    EditText oSuggestionContent;
    @Bind(R.id.suggestion_submit)
    Button oSuggestionSubmit;
    @Bind(R.id.suggestion_close)
    Button oSuggestionClose;

    /**
     * Argument key under which newInstance stores the style number for onCreate.
     */
    private static String dialogStyle = "dialogStyle";
    /**
     * Style 0 gives a normal dialog, 1 no title, 2 no frame and 3 no input; any other number falls
     * back to normal in onCreate.
     */
    public static SuggestionDialog newInstance(int style){
        SuggestionDialog dialogFragment = new SuggestionDialog();

        Bundle args = new Bundle();
        args.putInt(SuggestionDialog.dialogStyle, style);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment has to be made through newInstance, because getArguments() is null
        // otherwise and this call throws. A theme of 0 keeps the default dialog theme.
        int styleNum = getArguments().getInt(dialogStyle, 0);

        switch (styleNum){
            case 0:
                setStyle(DialogFragment.STYLE_NORMAL, 0);
                break;
            case 1:
                setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                break;
            case 2:
                setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                break;
            case 3:
                setStyle(DialogFragment.STYLE_NO_INPUT, 0);
                break;
            default:
                setStyle(DialogFragment.STYLE_NORMAL, 0);
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.suggestion_dialog, container, false);
        ButterKnife.bind(this, view);

        // DialogFragment builds its dialog before it inflates the view, so the window exists here.
        // MATCH_PARENT together with the transparent background lets the layout fill the screen
        // without the default dialog frame.
        Window window = getDialog().getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogWindowAnim);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is torn down, so onClick must not run after this
        // point.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.suggestion_submit, R.id.suggestion_close})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.suggestion_submit:

                // TextUtils.isEmpty only rejects a zero-length string, so text made only of
                // spaces, such as "  ", still gets submitted.
                String content = oSuggestionContent.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    T.showToastShort(getContext(), "提交内容不能为空！");
                    break;
                }

                JSONObject obj = new JSONObject();
                try {
                    obj.put("created", String.valueOf(System.currentTimeMillis()/1000));
                    obj.put("survey1", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String token = (String) SPUtils.get(getContext(), "token", "");
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(obj);

                try {
                    // The request is a GET whose URL is built from the server, the fixed "0", the
                    // saved token and the raw typed text.
                    String strUrl = URLSet.feedbackURl(MConfig.Server, "0", token, content);
                    OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
                    okHttpHelper.get(strUrl, new SpotsCallBack<String>(getContext()){
                        @Override
                        public void onSuccess(Response response, String data) {

                            try {
                                // A reply that is not JSON or has no "status" shows the
                                // network-error toast too.
                                JSONObject jsonObject = new JSONObject(data);
                                Object code = jsonObject.get("status");

                                // Success requires the status object to equal the String "0". A
                                // numeric 0 from the JSON is an Integer and fails this test, so it
                                // shows the error toast.
                                if(code.equals("0")){
                                    T.showToastShort(SuggestionDialog.this.getContext(), "感谢您参与问卷调查，祝您生活愉快！");
                                }else {
                                    T.showToastShort(SuggestionDialog.this.getContext(), "网络发生异常，请检查您的网络设置！");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                T.showToastShort(SuggestionDialog.this.getContext(), "网络发生异常，请检查您的网络设置！");
                            }
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            T.showToastShort(SuggestionDialog.this.getContext(), "网络发生异常，请检查您的网络设置！");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.suggestion_close:
                // Dismissing tears down the view, which leads to onDestroyView and the unbind.
                dismiss();
                break;

            default:
                break;
        }
    }
}
