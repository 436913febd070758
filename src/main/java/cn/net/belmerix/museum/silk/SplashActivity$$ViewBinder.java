/*
 * ButterKnife binder for SplashActivity. bind finds the required loading text view by id and casts
 * it into oLoadingTxtId, and unbind sets that field back to null.
 */
package cn.net.belmerix.museum.silk;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_txt_id, "field 'oLoadingTxtId'");
    target.oLoadingTxtId = finder.castView(view, R.id.loading_txt_id, "field 'oLoadingTxtId'");
  }

  @Override public void unbind(T target) {
    target.oLoadingTxtId = null;
  }
}
