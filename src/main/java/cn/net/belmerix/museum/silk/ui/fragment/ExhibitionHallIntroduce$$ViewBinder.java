/*
 * Binds ExhibitionHallIntroduce's title and introduction text views by id from the given source
 * and clears both fields again on unbind, so the fragment holds no views after unbinding.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import cn.net.belmerix.museum.silk.R;

public class ExhibitionHallIntroduce$$ViewBinder<T extends ExhibitionHallIntroduce> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the layout lacks the id, so a
    // renamed id shows up here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.exhibition_hall_title, "field 'oExhibitionHallTitle'");
    target.oExhibitionHallTitle = finder.castView(view, R.id.exhibition_hall_title, "field 'oExhibitionHallTitle'");
    view = finder.findRequiredView(source, R.id.exhibition_introduce, "field 'oExhibitionIntroduce'");
    target.oExhibitionIntroduce = finder.castView(view, R.id.exhibition_introduce, "field 'oExhibitionIntroduce'");
  }

  @Override public void unbind(T target) {
    target.oExhibitionHallTitle = null;
    target.oExhibitionIntroduce = null;
  }
}
