/*
 * Wires HomeFragment's recycler view and AR button from the source by id, routes button clicks to
 * onClick, and drops both view references on unbind.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'oRecyclerView'");
    target.oRecyclerView = finder.castView(view, R.id.recyclerView, "field 'oRecyclerView'");
    // The description names both the field and the click method, so a missing view reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.ar, "field 'oAr' and method 'onClick'");
    target.oAr = finder.castView(view, R.id.ar, "field 'oAr'");
    // The debouncing listener suppresses repeated taps in quick succession, so one burst does not
    // run onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.oRecyclerView = null;
    target.oAr = null;
  }
}
