/*
 * Connects SearchActivity's layout to its fields and click handler. bind finds each required view
 * by id in source and casts it into the matching field. For the two radio buttons and the search
 * button, it also installs a debouncing listener that forwards to target.onClick. unbind clears
 * the four fields again, but the click listeners stay on the views.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and the method so that a missing view gives a readable
    // error; findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.exhibition_search, "field 'oExhibitionSearch' and method 'onClick'");
    target.oExhibitionSearch = finder.castView(view, R.id.exhibition_search, "field 'oExhibitionSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qr_scanning, "field 'oQrScanning' and method 'onClick'");
    target.oQrScanning = finder.castView(view, R.id.qr_scanning, "field 'oQrScanning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exhibitionNo_input, "field 'oExhibitionNo_input'");
    target.oExhibitionNo_input = finder.castView(view, R.id.exhibitionNo_input, "field 'oExhibitionNo_input'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'oSearchLayout'");
    target.oSearchLayout = finder.castView(view, R.id.search_layout, "field 'oSearchLayout'");
    // search_in_btn has no field, only a click binding, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_in_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

 @Override public void unbind(T target) {
    target.oExhibitionSearch = null;
    target.oQrScanning = null;
    target.oExhibitionNo_input = null;
    target.oSearchLayout = null;
  }
}
