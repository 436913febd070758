/*
 * Wires the suggestion dialog's layout views into its three fields and sends clicks on the submit
 * and close buttons to the dialog's onClick. bind looks up each view by id in source, casts it
 * into the matching field and gives the two buttons a debouncing click listener. unbind clears the
 * fields, and SuggestionDialog calls it from onDestroyView.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class SuggestionDialog$$ViewBinder<T extends SuggestionDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source, so a
        // layout without any of these ids breaks binding outright.
        view = finder.findRequiredView(source, R.id.suggestion_content, "field 'oSuggestionContent'");
        target.oSuggestionContent = finder.castView(view, R.id.suggestion_content, "field 'oSuggestionContent'");
        view = finder.findRequiredView(source, R.id.suggestion_submit, "field 'oSuggestionSubmit' and method 'onClick'");
        target.oSuggestionSubmit = finder.castView(view, R.id.suggestion_submit, "field 'oSuggestionSubmit'");
        // Both buttons share the target's single onClick, which tells them apart by view id; the
        // debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.suggestion_close, "field 'oSuggestionClose' and method 'onClick'");
        target.oSuggestionClose = finder.castView(view, R.id.suggestion_close, "field 'oSuggestionClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clearing the fields keeps the fragment from holding views after its view hierarchy is gone,
     * so these fields must not be read once unbind has run.
     */
    @Override
    public void unbind(T target) {
        target.oSuggestionContent = null;
        target.oSuggestionSubmit = null;
        target.oSuggestionClose = null;
    }
}
