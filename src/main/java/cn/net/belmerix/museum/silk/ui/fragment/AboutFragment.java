/*
 * Shows a fixed about page. BaseFragment inflates and binds the layout, then initViewsAndEvents
 * picks the text by language and shows it as HTML; the visibility and event hooks are empty.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import butterknife.Bind;

import cn.net.belmerix.expo.constant.AppValue;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.util.eventbus.EventCenter;

/**
 * 关于我们: the about text of AppValue, in Chinese when Variable.Language is "chinese" and in
 * English otherwise, rendered from its HTML with working links.
 */
public class AboutFragment extends BaseFragment {

    @Bind(R.id.about_content)
    AppCompatTextView oAboutContent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViewsAndEvents() {
        // Any value other than exactly "chinese" selects English; Variable.Language must not be
        // null, since equals is called on it.
        String about = Variable.Language.equals("chinese") ? AppValue.aboutStr2Chinese : AppValue.aboutStr2English;
        oAboutContent.setText(Html.fromHtml(about));
        // Without LinkMovementMethod the link spans from Html.fromHtml show but ignore taps.
        oAboutContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Null makes BaseFragment.showEmpty return at once for this page.
        return null;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
