/*
 * Connects the fragment's seven view fields to views looked up by id in the source. Clicks on the
 * map, AR and player buttons all go to the fragment's single onClick. bind must run before those
 * fields are used, and unbind clears them so the fragment holds no views afterward.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.net.belmerix.museum.silk.R;

public class ExhibitionDistribution$$ViewBinder<T extends ExhibitionDistribution> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every bound view here has to exist in it.
    view = finder.findRequiredView(source, R.id.floor_select, "field 'oFloorSelect'");
    target.oFloorSelect = finder.castView(view, R.id.floor_select, "field 'oFloorSelect'");
    view = finder.findRequiredView(source, R.id.exhibition_video, "field 'oExhibitionVideo'");
    target.oExhibitionVideo = finder.castView(view, R.id.exhibition_video, "field 'oExhibitionVideo'");
    view = finder.findRequiredView(source, R.id.exhibition_map, "field 'oExhibitionMap' and method 'onClick'");
    target.oExhibitionMap = finder.castView(view, R.id.exhibition_map, "field 'oExhibitionMap'");
    // The debouncing listener drops a tap that comes too soon after one already handled, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exhibition_ar, "field 'oExhibitionAr' and method 'onClick'");
    target.oExhibitionAr = finder.castView(view, R.id.exhibition_ar, "field 'oExhibitionAr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exhibition_picture_vp, "field 'oExhibitionPictureVp'");
    target.oExhibitionPictureVp = finder.castView(view, R.id.exhibition_picture_vp, "field 'oExhibitionPictureVp'");
    view = finder.findRequiredView(source, R.id.distribution_loading_layout, "field 'oDistributionLoadingLayout'");
    target.oDistributionLoadingLayout = finder.castView(view, R.id.distribution_loading_layout, "field 'oDistributionLoadingLayout'");
    view = finder.findRequiredView(source, R.id.exhibition_player, "field 'oExhibitionPlayer' and method 'onClick'");
    target.oExhibitionPlayer = finder.castView(view, R.id.exhibition_player, "field 'oExhibitionPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still reference the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.oFloorSelect = null;
    target.oExhibitionVideo = null;
    target.oExhibitionMap = null;
    target.oExhibitionAr = null;
    target.oExhibitionPictureVp = null;
    target.oDistributionLoadingLayout = null;
    target.oExhibitionPlayer = null;
  }
}
