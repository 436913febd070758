/*
 * Lists top-level places in a vertical RecyclerView and answers taps on the AR button with a
 * toast. initViewsAndEvents first loads the rows through initDatas, then hands that same list to
 * HomePageAdapter and sets up the recycler view with a linear layout, the default animator and a
 * spacing decoration. When the fragment pauses, it clears Glide requests tied to the recycler
 * view.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.adapter.HomePageAdapter;
import cn.net.belmerix.museum.silk.view.SpacesItemDecoration;
import cn.net.belmerix.util.eventbus.EventCenter;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView oRecyclerView;
    @Bind(R.id.ar)
    Button oAr;

    HomePageAdapter oHomePageAdapter;

    private List<PlaceBean> oPlaceBeanList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before the adapter is built, because the adapter takes oPlaceBeanList and would
        // otherwise receive null.
        initDatas();
        oHomePageAdapter = new HomePageAdapter(oContext, oPlaceBeanList);
        oRecyclerView.setLayoutManager(new LinearLayoutManager(oContext));
        oRecyclerView.setItemAnimator(new DefaultItemAnimator());
        oRecyclerView.setAdapter(oHomePageAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration();
        oRecyclerView.addItemDecoration(decoration);
    }

    private void initDatas(){
        DBSearch dbSearch = new DBSearch(oContext);
        // Keeps only places whose placeid equals their own parentid and whose description has a
        // row in translation, ordered by the sequence column.
        String sql = "select * from place,translation t where place.[description] = t.[original] and place.[placeid] = place.[parentid] order by place.[sequence]";
        oPlaceBeanList = dbSearch.getPlaceBeans(sql);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any Glide load that targets the recycler view itself while the fragment is
        // paused.
        Glide.clear(oRecyclerView);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return oRecyclerView;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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

    @OnClick(R.id.ar)
    public void onClick() {
        // Shows a fixed notice; the AR button has no other action.
        showToast("AR功能暂未开放，敬请期待~");
    }
}
