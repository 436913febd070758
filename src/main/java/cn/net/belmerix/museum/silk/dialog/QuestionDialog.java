/*
 * A full-screen survey dialog that builds twelve fixed multiple-choice questions in memory and
 * inflates one radio-group item per question into oQuestionContent. On submit it checks the
 * basic-info fields and every question, then packs the answers into JSON and sends them in a GET
 * request. Setup runs in onViewCreated, where initData must come before initView because initView
 * reads oQuestionBeans and fills the oRadioGroups array that initData sizes. oRadioGroups is the
 * state shared between building the view and reading answers on submit. The style given to
 * newInstance travels through the fragment arguments to onCreate.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.QuestionBean;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.https.SpotsCallBack;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.util.SPUtils;
import cn.net.belmerix.util.T;

import com.squareup.okhttp.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDialog extends DialogFragment {

    /**
     * Argument key under which newInstance stores the style code and onCreate reads it back.
     */
    private static String dialogStyle = "dialogStyle";

    @Bind(R.id.sex_radioGroup)
    RadioGroup oSexRadioGroup;
    @Bind(R.id.age)
    EditText oAge;
    @Bind(R.id.profession)
    EditText oProfession;
    @Bind(R.id.qualification)
    EditText oQualification;
    @Bind(R.id.question_content)
    LinearLayout oQuestionContent;
    @Bind(R.id.question_close)
    Button oQuestion_close;
    @Bind(R.id.question_submit)
    Button oQuestionSubmit;
    /**
     * Questions built by initData; their order sets both the order on screen and the choiceN
     * numbering on submit.
     */
    List<QuestionBean> oQuestionBeans;

    /**
     * One RadioGroup per question, indexed like oQuestionBeans; sized in initData, filled by
     * getQuestionItem and read on submit.
     */
    RadioGroup[] oRadioGroups;
    /**
     * Answers keyed choice1 to choiceN, filled on submit and nested under "choice" in the uploaded
     * object.
     */
    JSONObject oResultJson = new JSONObject();


    /**
     * The style code goes into the arguments bundle rather than a field, so it is still there when
     * the platform recreates the fragment.
     */
    public static QuestionDialog newInstance(int style){

        QuestionDialog dialogFragment = new QuestionDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(dialogStyle,style);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Codes 0 to 3 pick normal, no title, no frame and no input; any other code, or a missing
        // argument through the 0 default, falls back to normal. Theme 0 lets the platform pick the
        // theme for that style.
        int styleNum = getArguments().getInt(dialogStyle,0);
        switch (styleNum){
            case 0:
                setStyle(DialogFragment.STYLE_NORMAL,0);
                break;
            case 1:
                setStyle(DialogFragment.STYLE_NO_TITLE,0);
                break;
            case 2:
                setStyle(DialogFragment.STYLE_NO_FRAME,0);
                break;
            case 3:
                setStyle(DialogFragment.STYLE_NO_INPUT,0);
                break;

            default:
                setStyle(DialogFragment.STYLE_NORMAL,0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_dialog, container);
        // Runs the generated ViewBinder, so the @Bind fields can only be used after this call and
        // until onDestroyView unbinds them.
        ButterKnife.bind(this,view);
        Window window = getDialog().getWindow();
        window.setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 设置大小
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置 window 背景为透明，去掉铺满全屏后默认的白色背景
        window.setWindowAnimations(R.style.dialogWindowAnim);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData has to run first: initView reads the question list and writes into
        // oRadioGroups, and both are created only in initData.
        initData();
        initView();
    }

    private void initView() {
        // Items are appended in list order, and the loop index is passed along so each group lands
        // in the matching oRadioGroups slot.
        int len = oQuestionBeans.size();
        for (int i = 0; i < len; i++) {
            View questionItem = getQuestionItem(oQuestionBeans.get(i),i);
            oQuestionContent.addView(questionItem);
        }
    }

    /**
     * The first four choices fill question_item's four RadioButtons in order; further choices get
     * buttons added after them, and a button left without a choice is hidden.
     */
    private View getQuestionItem(QuestionBean questionBean,int index) {

        // Inflated without a parent; initView decides where the item is added.
        View view = View.inflate(getContext(), R.layout.question_item, null);
        TextView tv = (TextView) view.findViewById(R.id.question_title);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.question_radioGroup);

        // The title comes from reply, while reply1 to reply4 fill the four buttons already in
        // question_item.
        tv.setText(questionBean.getReply());
        ((RadioButton) radioGroup.getChildAt(0)).setText(questionBean.getReply1());
        ((RadioButton) radioGroup.getChildAt(1)).setText(questionBean.getReply2());
        ((RadioButton) radioGroup.getChildAt(2)).setText(questionBean.getReply3());
        ((RadioButton) radioGroup.getChildAt(3)).setText(questionBean.getReply4());
        // The profession question keeps its ninth choice in the question field.
        for (String reply : new String[]{questionBean.getReply5(), questionBean.getReply6(),
                questionBean.getReply7(), questionBean.getReply8(), questionBean.getQuestion()}) {
            // Null choices add nothing, so a question gets one extra button per non-null later
            // choice; e.g. the first question adds one button and the second adds five.
            if (reply != null) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(reply);
                radioGroup.addView(radioButton);
            }
        }
        // Only the first four children can be blank, since added buttons always have text. For
        // example, the fifth question sets three choices, so its fourth button is hidden. Hidden
        // buttons stay in the group and still count as children.
        for (int i = 0; i < 4; i++) {
            if (TextUtils.isEmpty(((RadioButton) radioGroup.getChildAt(i)).getText())) {
                radioGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // Stored by index so submit can check the questions in screen order.
        oRadioGroups[index] = radioGroup;

        return view;
    }

    private void initData() {
        // Builds a fresh list on every call, so each new view gets the full set of twelve
        // questions again.
        oQuestionBeans = new ArrayList<>();
        QuestionBean questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("学历：____ ");
        questionDao.setReply1("初中及以下");
        questionDao.setReply2("高中及以下（含中专）");
        questionDao.setReply3("大学专科");
        questionDao.setReply4("大学本科");
        questionDao.setReply5("研究生");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("现从事职业类型：____ ");
        questionDao.setReply1("学生");
        questionDao.setReply2("行政与事业单位人员");
        questionDao.setReply3("企业员工");
        questionDao.setReply4("教师");
        questionDao.setReply5("军人");
        questionDao.setReply6("农民");
        questionDao.setReply7("工人");
        questionDao.setReply8("离退休人员");
        questionDao.setQuestion("自由职业者");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("参观目的：____ ");
        questionDao.setReply1("家庭或学校教育");
        questionDao.setReply2("学术研究");
        questionDao.setReply3("兴趣爱好");
        questionDao.setReply4("随便逛逛");
        questionDao.setReply5("其它");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("您一般通过哪些方式获得博物馆的展览信息：____ ");
        questionDao.setReply1("好友推荐");
        questionDao.setReply2("网络");
        questionDao.setReply3("电视");
        questionDao.setReply4("报刊杂志");
        questionDao.setReply5("在博物馆现场得知");
        questionDao.setReply6("学校或社区宣传");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("您经常参观博物馆吗：____ ");
        questionDao.setReply1("很少参观");
        questionDao.setReply2("偶尔，一年2-3次");
        questionDao.setReply3("经常参观，一年5次以上");
        oQuestionBeans.add(questionDao);


        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("您本次参观所用时间：____ ");
        questionDao.setReply1("1小时以内");
        questionDao.setReply2("1～2小时");
        questionDao.setReply3("2～3小时");
        questionDao.setReply4("3小时以上");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("您认为博物馆最能吸引您前来的是：____ ");
        questionDao.setReply1("珍贵的馆藏文物");
        questionDao.setReply2("高质量的临时展览");
        questionDao.setReply3("博物馆知识讲座");
        questionDao.setReply4("博物馆主题社会教育活动");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("您最感兴趣的博物馆社会教育活动是：____ ");
        questionDao.setReply1("文物知识讲座");
        questionDao.setReply2("与临时展览相关的主题活动");
        questionDao.setReply3("节庆相关社教活动（如母亲节，儿童节，读书日）");
        questionDao.setReply4("小志愿者培训班");
        questionDao.setReply5("文物鉴定活动");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("相比而言，哪种主题的专题讲座，更能引起您的兴趣？：____ ");
        questionDao.setReply1("考古学");
        questionDao.setReply2("文物知识及鉴定方法");
        questionDao.setReply3("城市史");
        questionDao.setReply4("艺术史");
        questionDao.setReply5("文化史");
        questionDao.setReply6("人物传记");
        questionDao.setReply7("博物馆学");
        questionDao.setReply8("收藏品投资");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("您希望引进什么类型的临时展览：____ ");
        questionDao.setReply1("出土历史文物");
        questionDao.setReply2("现代艺术品");
        questionDao.setReply3("城市历史文化");
        questionDao.setReply4("民俗文化");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("本次参观给您留下最深刻印象的是：____ ");
        questionDao.setReply1("博物馆的场馆及展览设计");
        questionDao.setReply2("展出的精品文物");
        questionDao.setReply3("观众互动项目");
        questionDao.setReply4("工作人员的讲解等服务");
        oQuestionBeans.add(questionDao);

        questionDao = new QuestionBean();
        questionDao.setType("multiple-choice");
        questionDao.setReply("如想提出参观意见或建议，您愿意用哪种方式与我们沟通：____ ");
        questionDao.setReply1("与工作人员现场沟通");
        questionDao.setReply2("通过观众留言台留言");
        questionDao.setReply3("填写问卷调查反馈意见");
        questionDao.setReply4("通过网络平台互动，如网站、微博、微信等");
        oQuestionBeans.add(questionDao);

        // Sized only after the list is complete, so every question index has a slot for
        // getQuestionItem to fill.
        oRadioGroups = new RadioGroup[oQuestionBeans.size()];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the ViewBinder's unbind, so the fragment stops holding
        // the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.question_submit, R.id.question_close})
    public void onClick(View view) {
        // Both buttons reach here through the ViewBinder's listeners; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.question_close:
                dismiss();
                break;
            case R.id.question_submit:
                //按条件上传问卷

                // 条件一：基本信息是否填写完整
                String age = oAge.getText().toString();
                // Each check stops at the first empty field and shows a toast, so nothing is sent
                // until age, profession and qualification all have text. The text is not otherwise
                // checked.
                if (TextUtils.isEmpty(age)) {
                    T.showToastShort(getContext(), "年龄不能为空！");
                    return;
                }
                String profession = oProfession.getText().toString();
                if (TextUtils.isEmpty(profession)) {
                    T.showToastShort(getContext(), "职业不能为空！");
                    return;
                }
                String qualification = oQualification.getText().toString();
                if (TextUtils.isEmpty(qualification)) {
                    T.showToastShort(getContext(), "学历不能为空！");
                    return;
                }
                // 条件二：检测每一题是否有选中的项
                int len = oRadioGroups.length;
                // Walks the questions in screen order and stops at the first unanswered one,
                // numbering it from 1 in the toast. Answers already stored for earlier questions
                // stay in oResultJson when it stops.
                for (int i = 0; i < len; i++) {
                    if (oRadioGroups[i].getCheckedRadioButtonId() == -1) {
                        T.showToastShort(getContext(), "第" + (i + 1) + "题您还没有回答，谢谢！");
                        return;
                    } else {
                        // The position counts every child in the group, hidden ones included; e.g.
                        // choosing the added fifth button of the first question stores choice1 =
                        // 5.
                        try {
                            // Keys run choice1 to choiceN, each holding the chosen answer's
                            // position, from 1. oResultJson is a field, so a later submit
                            // rewrites the same keys rather than adding new ones.
                            oResultJson.put("choice" + (i + 1), oRadioGroups[i].indexOfChild(oRadioGroups[i].findViewById(oRadioGroups[i].getCheckedRadioButtonId())) + 1);
                        } catch (JSONException e) {
                            // A failed put is only logged, and the loop goes on to the next
                            // question.
                            e.printStackTrace();
                        }
                    }
                }
                //封装数据
                JSONObject jsonReply = new JSONObject();
                try {
                    // Whole seconds since the epoch, sent as a string; e.g. 1500000000123 ms
                    // becomes "1500000000".
                    jsonReply.put("created", String.valueOf(System.currentTimeMillis() / 1000));
                    jsonReply.put("choice", oResultJson);
                    // The basic info beside the answers; sex is the chosen button's position, from 1.
                    jsonReply.put("sex", oSexRadioGroup.indexOfChild(oSexRadioGroup.findViewById(oSexRadioGroup.getCheckedRadioButtonId())) + 1);
                    // Age, profession and qualification go in as the raw typed strings, not as
                    // numbers.
                    jsonReply.put("age", age);
                    jsonReply.put("profession", profession);
                    jsonReply.put("qualification", qualification);
                } catch (JSONException e) {
                    // If a put fails, the partly filled object is still uploaded.
                    e.printStackTrace();
                }
                // Reached only after every check passes; the dialog stays open whatever the upload
                // result is.
                uploadData(jsonReply);
                break;
        }
    }

    public void uploadData(JSONObject json) {

        //发送提交问卷的请求
        String token = (String) SPUtils.get(getContext(), "token", "");
        // The token comes from shared preferences and is empty when none is stored. The single
        // answer object is wrapped in an array because submitdataUrl serializes a JSON array.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(json);
        try {
            // The whole submission travels in the URL query of a GET request.
            String url = submitdataUrl(Variable.Server, "survey", jsonArray, token);
            OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
            okHttpHelper.get(url, new SpotsCallBack<String>(getContext()) {
                @Override
                public void onSuccess(Response response, String result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // Success is shown only when status equals the string "0". Any other
                        // status, or a body that fails to parse, shows the network-error toast.
                        if (jsonObject.get("status").equals("0")) {
                            T.showToastShort(QuestionDialog.this.getContext(), "感谢您参与问卷调查，祝您生活愉快！");
                        } else {
                            T.showToastShort(QuestionDialog.this.getContext(), "网络发生异常，请检查您的网络设置！");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        T.showToastShort(QuestionDialog.this.getContext(), "网络发生异常，请检查您的网络设置！");
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Transport or HTTP failures get the same toast as a rejected submission.
                    T.showToastShort(QuestionDialog.this.getContext(), "网络发生异常，请检查您的网络设置！");
                }
            });
        } catch (Exception e) {
            // Any exception while building the URL or issuing the request is only logged, with no
            // toast.
            e.printStackTrace();
        }
    }

    /**
     * 生成提交数据的请求地址
     */
    public static String submitdataUrl(String server, String type, JSONArray jsonArray, String token) throws JSONException {

        // Example: with server S and type survey, the result is S followed by
        // api/ips.php?submitdata&t=survey&data=<encoded array>&d=30&token=<token>. S must end with
        // a slash for the path to join.
        String strJson = jsonArray.toString();

        // The one-argument encode uses the platform default charset and turns spaces into plus
        // signs, so the JSON can sit in a query parameter.
        strJson = URLEncoder.encode(strJson);

        return server + "api/ips.php?submitdata&t=" + type + "&data=" + strJson + "&d=30&token=" + token;

    }
}
