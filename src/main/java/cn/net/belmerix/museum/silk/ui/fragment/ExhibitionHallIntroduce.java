/*
 * Shows the title and description of one place, chosen by the parent id passed in the fragment
 * arguments. initViewsAndEvents runs initDatas, which queries the place table through DBSearch,
 * translates the first row's title and description with TranslateTool, and writes them into the
 * two text views filled by its binder.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;

import butterknife.Bind;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.util.eventbus.EventCenter;

import java.util.List;

public class ExhibitionHallIntroduce extends BaseFragment {

    @Bind(R.id.exhibition_hall_title)
    AppCompatTextView oExhibitionHallTitle;
    @Bind(R.id.exhibition_introduce)
    AppCompatTextView oExhibitionIntroduce;

    /**
     * Holds every place row under the requested parent; only the first one is displayed.
     */
    List<PlaceBean> oPlaceBeanList;

    @Override
    protected void initViewsAndEvents() {
        initDatas();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.exhibition_hall_introduction;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void initDatas(){
        // A missing key yields 0, which then selects places whose parentid is 0.
        int oParentId = getArguments().getInt("home_parent_id", 0);
        DBSearch oDBSearch = new DBSearch(oContext);
        String sql = "select * from place where parentid =" + oParentId;
        oPlaceBeanList = oDBSearch.getPlaceBeans(sql);
        // With no matching row, both views keep whatever text the layout gives them.
        if (!oPlaceBeanList.isEmpty()) {
            PlaceBean pb = oPlaceBeanList.get(0);
            TranslateTool oTranslateTool = new TranslateTool(oContext);
            oExhibitionHallTitle.setText(oTranslateTool.translate(pb.getTitle()));
            // Translation happens before HTML parsing, so markup inside the translated text is
            // rendered.
            oExhibitionIntroduce.setText(Html.fromHtml(oTranslateTool.translate(pb.getDescription())));
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

}
