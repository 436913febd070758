/*
 * Binds NewActivityDetail's five annotated fields to the header image, app bar, title, time text
 * and web view in the inflated layout. Each view is required, so a missing id fails during bind.
 * No click handlers are attached here. unbind nulls exactly the fields that bind set.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.net.belmerix.museum.silk.R;

public class NewActivityDetail$$ViewBinder<T extends NewActivityDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Releases every reference that bind assigned, so the views can be collected with the layout
   * once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.oDetailImage = null;
    target.oCommonAppBar = null;
    target.oDetailTitle = null;
    target.oDetailTime = null;
    target.oWebViewContent = null;
  }
}
