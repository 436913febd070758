/*
 * Wires a BoutiqueBlend to its layout: bind finds two views by id, casts each to its field's type
 * and stores it; unbind nulls both fields.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.net.belmerix.museum.silk.R;

public class BoutiqueBlend$$ViewBinder<T extends BoutiqueBlend>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The quoted field name only labels the error raised if the view is missing.
    View view = finder.findRequiredView(source, R.id.common_frameLayout, "field 'oCommonFrameLayout'");
    target.oCommonFrameLayout = finder.castView(view, R.id.common_frameLayout, "field 'oCommonFrameLayout'");
    view = finder.findRequiredView(source, R.id.common_recycle_view, "field 'oCommonRecycleView'");
    target.oCommonRecycleView = finder.castView(view, R.id.common_recycle_view, "field 'oCommonRecycleView'");
  }

  @Override
  public void unbind(T target)
  {
    target.oCommonFrameLayout = null;
    target.oCommonRecycleView = null;
  }
}
