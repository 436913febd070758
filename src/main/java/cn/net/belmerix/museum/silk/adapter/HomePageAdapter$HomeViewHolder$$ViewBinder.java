/*
 * Fills the six view fields of a HomeViewHolder from an item view by resource id, and sets them
 * back to null on unbind.
 */
package cn.net.belmerix.museum.silk.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.widget.progress.CircularProgressBar;

//HomePageAdapter的ViewBinder，用于获取各个View组件
public class HomePageAdapter$HomeViewHolder$$ViewBinder<T extends HomePageAdapter.HomeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first looks up the view by id as required, passing the quoted field name for the
   * error message if the view is absent, and then casts it to the field's type. A missing id
   * therefore fails here at bind time rather than later as a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_picture, "field 'oHomePicture'");
    target.oHomePicture = finder.castView(view, R.id.home_picture, "field 'oHomePicture'");
    view = finder.findRequiredView(source, R.id.picture_title, "field 'oPictureTitle'");
    target.oPictureTitle = finder.castView(view, R.id.picture_title, "field 'oPictureTitle'");
    view = finder.findRequiredView(source, R.id.picture_subtitle, "field 'oPictureSubtitle'");
    target.oPictureSubtitle = finder.castView(view, R.id.picture_subtitle, "field 'oPictureSubtitle'");
    view = finder.findRequiredView(source, R.id.home_item_loading, "field 'oHomeItemLoading'");
    target.oHomeItemLoading = finder.castView(view, R.id.home_item_loading, "field 'oHomeItemLoading'");
    view = finder.findRequiredView(source, R.id.category_title, "field 'oCategoryTitle'");
    target.oCategoryTitle = finder.castView(view, R.id.category_title, "field 'oCategoryTitle'");
    view = finder.findRequiredView(source, R.id.home_item_id, "field 'oHomeItemId'");
    target.oHomeItemId = finder.castView(view, R.id.home_item_id, "field 'oHomeItemId'");
  }

  /**
   * Nulling every field drops the holder's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.oHomePicture = null;
    target.oPictureTitle = null;
    target.oPictureSubtitle = null;
    target.oHomeItemLoading = null;
    target.oCategoryTitle = null;
    target.oHomeItemId = null;
  }
}
