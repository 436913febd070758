/*
 * AboutFragment uses this binder: bind finds about_content in the source and casts it into
 * oAboutContent, and unbind sets that field back to null so the fragment drops the view.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import cn.net.belmerix.museum.silk.R;

/**
 * Binds the about text view. Binding fails if fragment_about lacks that id.
 */
public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_content, "field 'oAboutContent'");
    target.oAboutContent = finder.castView(view, R.id.about_content, "field 'oAboutContent'");
  }

  @Override public void unbind(T target) {
    target.oAboutContent = null;
  }
}
