/*
 * Binds MapDialog's four view fields and its close-button click for ButterKnife. bind looks up
 * each id in the source view, casts it to the field's type and wires the close button to onClick;
 * unbind nulls the fields again.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class MapDialog$$ViewBinder<T extends MapDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field in its message, if the id is absent from
        // the layout.
        view = finder.findRequiredView(source, R.id.map_floor_select, "field 'oMapFloorSelect'");
        target.oMapFloorSelect = finder.castView(view, R.id.map_floor_select, "field 'oMapFloorSelect'");
        view = finder.findRequiredView(source, R.id.map_frame_layout, "field 'oMapFramelayout'");
        target.oMapFramelayout = finder.castView(view, R.id.map_frame_layout, "field 'oMapFramelayout'");
        view = finder.findRequiredView(source, R.id.noMapText, "field 'oNoMapText'");
        target.oNoMapText = finder.castView(view, R.id.noMapText, "field 'oNoMapText'");
        view = finder.findRequiredView(source, R.id.myLayout, "field 'oMyLayout'");
        target.oMyLayout = finder.castView(view, R.id.myLayout, "field 'oMyLayout'");
        view = finder.findRequiredView(source, R.id.exhibition_distribution_close, "method 'onClick'");
        // The debouncing listener ignores a click that follows another too quickly, so rapid taps
        // call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.oMapFloorSelect = null;
        target.oMapFramelayout = null;
        target.oNoMapText = null;
        // The click listener stays on the close button view; only the field references are
        // cleared.
        target.oMyLayout = null;
    }
}
