/*
 * Wires the new-activity dialog's views to its fields and its tap handler. bind looks up each id
 * in source, casts the view to its field's type and stores it. unbind clears the same three
 * fields, so the dialog keeps no view references afterwards.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.widget.progress.CircularProgressBar;

/**
 * Binds the image, its loading bar and the title, and sends taps on the whole layout to onClick.
 */
public class NewActivityDialog$$ViewBinder<T extends NewActivityDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.new_activity_image, "field 'oNewActivityImage'");
        target.oNewActivityImage = finder.castView(view, R.id.new_activity_image, "field 'oNewActivityImage'");
        view = finder.findRequiredView(source, R.id.new_activity_loading, "field 'oNewActivityLoading'");
        target.oNewActivityLoading = finder.castView(view, R.id.new_activity_loading, "field 'oNewActivityLoading'");
        view = finder.findRequiredView(source, R.id.new_activity_title, "field 'oNewActivityTitle'");
        target.oNewActivityTitle = finder.castView(view, R.id.new_activity_title, "field 'oNewActivityTitle'");
        // The layout view is fetched only to set its listener and is never stored, so unbind has
        // nothing of it to clear.
        view = finder.findRequiredView(source, R.id.new_activity_layout, "method 'onClick'");
        // The debouncing listener drops a second tap right after the first, so the detail opens
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no arguments, so the tapped view is dropped here.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener stays on the layout view after unbinding; only the field references
        // are cleared.
        target.oNewActivityImage = null;
        target.oNewActivityLoading = null;
        target.oNewActivityTitle = null;
    }
}
