package cn.net.belmerix.museum.silk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.belmerix.util.T;
import cn.net.belmerix.util.eventbus.EventCenter;

/**
 * Base of every section and pager page. The layout from getContentViewLayoutID is inflated and
 * bound with ButterKnife, then initViewsAndEvents runs.
 * <p>
 * Visibility hooks: onFirstUserVisible the first time the fragment is shown, onUserVisible each
 * time it is shown again, onUserInvisible each time it is hidden. "Shown" means resumed, not
 * hidden, and with the user-visible hint set (a ViewPager clears the hint of the pages beside the
 * current one; MainActivity's replaced sections keep the default hint, so they are shown from
 * onResume).
 */
public abstract class BaseFragment extends Fragment {

    protected String oTAG = getClass().getSimpleName();
    protected Context oContext;

    private boolean isFirstVisible = true;
    /** Whether the last hook dispatched was a visible one. */
    private boolean isShownToUser;
    /** The text put in place of the loading target view by showEmpty, once made. */
    private TextView oEmptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        oContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        dispatchInvisible();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the hint is only recorded; onResume reads it.
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser && !isHidden()) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (!hidden && getUserVisibleHint()) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }

    private void dispatchVisible() {
        if (isShownToUser) {
            return;
        }
        isShownToUser = true;
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    private void dispatchInvisible() {
        if (!isShownToUser) {
            return;
        }
        isShownToUser = false;
        onUserInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        oEmptyView = null;
        ButterKnife.unbind(this);
    }

    protected void showToast(String msg) {
        if (oContext != null && msg != null) {
            T.showToastShort(oContext, msg);
        }
    }

    /**
     * Shows content in place of getLoadingTargetView: the target is hidden and a centred text
     * takes its place in the same parent, calling onClickListener when tapped (when not null).
     * A target inside a scroll view is replaced with its scroll view, which holds one child only.
     * Does nothing when there is no target view or it is this fragment's root view.
     */
    protected void showEmpty(String content, View.OnClickListener onClickListener) {
        View target = getLoadingTargetView();
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        while (parent instanceof ScrollView || parent instanceof HorizontalScrollView
                || parent instanceof NestedScrollView) {
            target = (View) parent;
            parent = target.getParent();
        }
        if (target == getView() || !(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        if (oEmptyView == null || oEmptyView.getParent() != group) {
            oEmptyView = new TextView(oContext);
            oEmptyView.setGravity(Gravity.CENTER);
            group.addView(oEmptyView, group.indexOfChild(target) + 1, target.getLayoutParams());
        }
        oEmptyView.setText(content);
        oEmptyView.setOnClickListener(onClickListener);
        oEmptyView.setClickable(onClickListener != null);
        oEmptyView.setVisibility(View.VISIBLE);
        target.setVisibility(View.GONE);
    }

    /** Layout inflated by onCreateView. */
    protected abstract int getContentViewLayoutID();

    /** Runs once the layout is inflated and bound. */
    protected abstract void initViewsAndEvents();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    /** The view showEmpty replaces; null for none. */
    protected abstract View getLoadingTargetView();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
