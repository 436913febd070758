/*
 * Connects the views of a BoutiqueBlendDetail layout to the activity's fields and click handler.
 * bind looks up each view by id in source, casts it to its field's type and stores it on the
 * target. On six views it also installs a listener that forwards clicks to target.onClick, where
 * the view id picks the action. unbind clears the ten fields again, so it belongs after bind on
 * the same target.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

/**
 * T is bound to the activity type, so its package-visible fields can be set and its onClick called
 * directly; a subclass of the activity works as well.
 */
public class BoutiqueBlendDetail$$ViewBinder<T extends BoutiqueBlendDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent from source, and the last argument
    // names the field in that error; castView then checks the view against the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.boutique_detail_view, "field 'oBoutiqueDetailView'");
    target.oBoutiqueDetailView = finder.castView(view, R.id.boutique_detail_view, "field 'oBoutiqueDetailView'");
    // This view both fills a field and takes clicks, so its description names both, and the cast
    // is done before the listener is attached.
    view = finder.findRequiredView(source, R.id.boutique_blend_detail_iv, "field 'oBoutiqueBlendDetailIv' and method 'onClick'");
    target.oBoutiqueBlendDetailIv = finder.castView(view, R.id.boutique_blend_detail_iv, "field 'oBoutiqueBlendDetailIv'");
    // The debouncing listener ignores further clicks briefly after one is handled, so a quick
    // double tap doesn't run onClick twice; target is final so the inner class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.boutique_blend_detail_th, "field 'oBoutiqueBlendDetailTh'");
    target.oBoutiqueBlendDetailTh = finder.castView(view, R.id.boutique_blend_detail_th, "field 'oBoutiqueBlendDetailTh'");
    view = finder.findRequiredView(source, R.id.boutique_detail_title, "field 'oBoutiqueDetailTitle' and method 'onClick'");
    target.oBoutiqueDetailTitle = finder.castView(view, R.id.boutique_detail_title, "field 'oBoutiqueDetailTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.boutique_detail_play_btn, "field 'oBoutiqueDetailPlayBtn' and method 'onClick'");
    target.oBoutiqueDetailPlayBtn = finder.castView(view, R.id.boutique_detail_play_btn, "field 'oBoutiqueDetailPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.boutique_detail_introduction_title, "field 'oBoutiqueDetailIntroductionTitle'");
    target.oBoutiqueDetailIntroductionTitle = finder.castView(view, R.id.boutique_detail_introduction_title, "field 'oBoutiqueDetailIntroductionTitle'");
    view = finder.findRequiredView(source, R.id.boutique_detail_introduction, "field 'oBoutiqueDetailIntroduction'");
    target.oBoutiqueDetailIntroduction = finder.castView(view, R.id.boutique_detail_introduction, "field 'oBoutiqueDetailIntroduction'");
    view = finder.findRequiredView(source, R.id.boutique_detail_video, "field 'oBoutiqueDetailVideo'");
    target.oBoutiqueDetailVideo = finder.castView(view, R.id.boutique_detail_video, "field 'oBoutiqueDetailVideo'");
    view = finder.findRequiredView(source, R.id.boutique_detail_introduction_content, "field 'oBoutiqueDetailIntroductionContent'");
    target.oBoutiqueDetailIntroductionContent = finder.castView(view, R.id.boutique_detail_introduction_content, "field 'oBoutiqueDetailIntroductionContent'");
    view = finder.findRequiredView(source, R.id.boutique_detail_loading, "field 'oBoutiqueDetailLoading'");
    target.oBoutiqueDetailLoading = finder.castView(view, R.id.boutique_detail_loading, "field 'oBoutiqueDetailLoading'");
    // Close, back and share have no field; they are looked up only to attach the forwarding
    // listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.boutique_detail_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.boutique_detail_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.boutique_detail_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.oBoutiqueDetailView = null;
    target.oBoutiqueBlendDetailIv = null;
    target.oBoutiqueBlendDetailTh = null;
    target.oBoutiqueDetailTitle = null;
    target.oBoutiqueDetailPlayBtn = null;
    target.oBoutiqueDetailIntroductionTitle = null;
    target.oBoutiqueDetailIntroduction = null;
    target.oBoutiqueDetailVideo = null;
    target.oBoutiqueDetailIntroductionContent = null;
    target.oBoutiqueDetailLoading = null;
  }
}
