/*
 * Binds ActivityFragment's recycler view field to its inflated layout, and clears it on unbind;
 * BaseFragment's ButterKnife.bind and unbind calls reach this class.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.net.belmerix.museum.silk.R;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id, so the field is set after bind.
    view = finder.findRequiredView(source, R.id.common_recycle_view, "field 'oCommonRecycleView'");
    target.oCommonRecycleView = finder.castView(view, R.id.common_recycle_view, "field 'oCommonRecycleView'");
  }

  @Override public void unbind(T target) {
    target.oCommonRecycleView = null;
  }
}
