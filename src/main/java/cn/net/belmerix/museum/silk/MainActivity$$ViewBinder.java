/*
 * ButterKnife binder for MainActivity. bind looks up three required views in source by id and
 * casts each into the matching target field. The string passed with each id names the field for
 * the error raised when a view is missing or has the wrong type. unbind sets the same three fields
 * back to null.
 */
package cn.net.belmerix.museum.silk;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_root_view, "field 'oHomeRootView'");
    target.oHomeRootView = finder.castView(view, R.id.home_root_view, "field 'oHomeRootView'");
    view = finder.findRequiredView(source, R.id.nv_drawer_layout, "field 'oNvDrawerLayout'");
    target.oNvDrawerLayout = finder.castView(view, R.id.nv_drawer_layout, "field 'oNvDrawerLayout'");
    view = finder.findRequiredView(source, R.id.common_include_title, "field 'oCommonTitle'");
    target.oCommonTitle = finder.castView(view, R.id.common_include_title, "field 'oCommonTitle'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.oHomeRootView = null;
    target.oNvDrawerLayout = null;
    target.oCommonTitle = null;
  }
}
