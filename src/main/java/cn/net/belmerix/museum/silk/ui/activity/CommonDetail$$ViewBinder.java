/*
 * Copies five views from the inflated CommonDetail layout into the activity's fields and later
 * clears them. For each id, bind calls findRequiredView, which throws with the quoted field text
 * if the view is absent, and then castView, which converts the view to the field's declared type.
 * unbind nulls the same five fields so the activity no longer holds those views.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.belmerix.museum.silk.R;

public class CommonDetail$$ViewBinder<T extends CommonDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is assigned to its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.detail_image, "field 'oDetailImage'");
    target.oDetailImage = finder.castView(view, R.id.detail_image, "field 'oDetailImage'");
    view = finder.findRequiredView(source, R.id.common_app_bar, "field 'oCommonAppBar'");
    target.oCommonAppBar = finder.castView(view, R.id.common_app_bar, "field 'oCommonAppBar'");
    view = finder.findRequiredView(source, R.id.detail_title, "field 'oDetailTitle'");
    target.oDetailTitle = finder.castView(view, R.id.detail_title, "field 'oDetailTitle'");
    view = finder.findRequiredView(source, R.id.detail_time, "field 'oDetailTime'");
    target.oDetailTime = finder.castView(view, R.id.detail_time, "field 'oDetailTime'");
    view = finder.findRequiredView(source, R.id.web_view_content, "field 'oWebViewContent'");
    target.oWebViewContent = finder.castView(view, R.id.web_view_content, "field 'oWebViewContent'");
  }

  @Override
  public void unbind(T target) {
    target.oDetailImage = null;
    target.oCommonAppBar = null;
    target.oDetailTitle = null;
    target.oDetailTime = null;
    target.oWebViewContent = null;
  }
}
