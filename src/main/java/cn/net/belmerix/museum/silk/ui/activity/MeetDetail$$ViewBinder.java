/*
 * Wires MeetDetail's annotated view fields to the views of the inflated layout. bind looks up each
 * of six ids in the source, casts the view into the matching target field, and hooks the header
 * image's clicks to target.onClick(). findRequiredView fails at bind time if an id is absent, so a
 * layout missing any of these views breaks the screen immediately rather than on first use. unbind
 * nulls the same six fields, so the target holds no view references once it is unbound.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class MeetDetail$$ViewBinder<T extends MeetDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_image, "field 'oDetailImage' and method 'onClick'");
    target.oDetailImage = finder.castView(view, R.id.detail_image, "field 'oDetailImage'");
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.meet_item_recent, "field 'oMeetItemRecent'");
    target.oMeetItemRecent = finder.castView(view, R.id.meet_item_recent, "field 'oMeetItemRecent'");
    view = finder.findRequiredView(source, R.id.meet_detail_subtitle, "field 'oMeetDetailSubtitle'");
    target.oMeetDetailSubtitle = finder.castView(view, R.id.meet_detail_subtitle, "field 'oMeetDetailSubtitle'");
    view = finder.findRequiredView(source, R.id.meet_detail_collapsing_toolbar, "field 'oMeetDetailCollapsingToolbar'");
    target.oMeetDetailCollapsingToolbar = finder.castView(view, R.id.meet_detail_collapsing_toolbar, "field 'oMeetDetailCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.meet_detail_recycle_view, "field 'oMeetDetailRecycleView'");
    target.oMeetDetailRecycleView = finder.castView(view, R.id.meet_detail_recycle_view, "field 'oMeetDetailRecycleView'");
    view = finder.findRequiredView(source, R.id.meet_detail_app_bar, "field 'oAppBarLayout'");
    target.oAppBarLayout = finder.castView(view, R.id.meet_detail_app_bar, "field 'oAppBarLayout'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays attached to the
    // image view.
    target.oDetailImage = null;
    target.oMeetItemRecent = null;
    target.oMeetDetailSubtitle = null;
    target.oMeetDetailCollapsingToolbar = null;
    target.oMeetDetailRecycleView = null;
    target.oAppBarLayout = null;
  }
}
