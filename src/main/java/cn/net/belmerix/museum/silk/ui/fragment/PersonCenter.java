/*
 * Shows three entries and reacts only to their taps. ButterKnife routes clicks on the ids listed
 * in @OnClick to onClick, which uses the view id to choose: show the feedback dialog, show the
 * survey dialog or start the download activity. The lifecycle, visibility and event hooks are
 * empty, and no loading target is given.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.OnClick;

import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.dialog.QuestionDialog;
import cn.net.belmerix.museum.silk.dialog.SuggestionDialog;
import cn.net.belmerix.museum.silk.ui.activity.DownLoadFilesActivity;
import cn.net.belmerix.util.eventbus.EventCenter;

/**
 * 个人中心: the drawer's person section, with entries for feedback, the visitor survey and the
 * data package download.
 */
public class PersonCenter extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_person_center;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {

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

    @OnClick({R.id.person_feedback, R.id.person_survey, R.id.person_download})
    public void onClick(View view) {
        // Only the three ids from @OnClick are bound to this method; default covers any other view
        // passed in.
        switch (view.getId()) {
            case R.id.person_feedback:
                // Style 1 is STYLE_NO_TITLE: the dialogs fill the screen with their own layout.
                SuggestionDialog.newInstance(DialogFragment.STYLE_NO_TITLE).show(getFragmentManager(), "SuggestionDialog");
                break;
            case R.id.person_survey:
                // The tag names the dialog in the fragment manager, so findFragmentByTag can look
                // it up.
                QuestionDialog.newInstance(DialogFragment.STYLE_NO_TITLE).show(getFragmentManager(), "QuestionDialog");
                break;
            case R.id.person_download:
                // oContext comes from BaseFragment.onAttach, so it is set whenever the view can be
                // tapped.
                startActivity(new Intent(oContext, DownLoadFilesActivity.class));
                break;
            default:
                break;
        }
    }
}
