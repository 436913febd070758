/*
 * Binds six HomeDetail views and wires the back and search views to the activity's onClick. Each
 * view is found with findRequiredView, which throws with the quoted description if it is missing,
 * and is then cast to the field type by castView. For the two clickable views, the description
 * names both the field and the method, so an error points at both. The click listeners are
 * ButterKnife's DebouncingOnClickListener, which drops a second click that arrives before the
 * first has been handled.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class HomeDetail$$ViewBinder<T extends HomeDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_detail_tabs, "field 'oHomeDetailTabs'");
    target.oHomeDetailTabs = finder.castView(view, R.id.home_detail_tabs, "field 'oHomeDetailTabs'");
    view = finder.findRequiredView(source, R.id.home_detail_pager, "field 'oHomeDetailPager'");
    target.oHomeDetailPager = finder.castView(view, R.id.home_detail_pager, "field 'oHomeDetailPager'");
    view = finder.findRequiredView(source, R.id.home_detail_content, "field 'oHomeDetailContent'");
    target.oHomeDetailContent = finder.castView(view, R.id.home_detail_content, "field 'oHomeDetailContent'");
    view = finder.findRequiredView(source, R.id.common_back, "field 'oCommonBack' and method 'onClick'");
    target.oCommonBack = finder.castView(view, R.id.common_back, "field 'oCommonBack'");
    // The target is final so that the anonymous listener can call its onClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_title, "field 'oCommonTitle'");
    target.oCommonTitle = finder.castView(view, R.id.common_title, "field 'oCommonTitle'");
    view = finder.findRequiredView(source, R.id.common_search, "field 'oCommonSearch' and method 'onClick'");
    target.oCommonSearch = finder.castView(view, R.id.common_search, "field 'oCommonSearch'");
    // Same wiring as for the back view; HomeDetail.onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.oHomeDetailTabs = null;
    target.oHomeDetailPager = null;
    target.oHomeDetailContent = null;
    target.oCommonBack = null;
    target.oCommonTitle = null;
    target.oCommonSearch = null;
  }
}
