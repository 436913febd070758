/*
 * Supplies three pager pages, creating a fresh fragment for each position and putting the parent
 * id into its arguments bundle under HOME_PARENT_ID.
 */
package cn.net.belmerix.museum.silk.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.belmerix.museum.silk.ui.fragment.BoutiqueBlend;
import cn.net.belmerix.museum.silk.ui.fragment.ExhibitionDistribution;
import cn.net.belmerix.museum.silk.ui.fragment.ExhibitionHallIntroduce;

public class HomeDetailPagerAdapter extends FragmentStatePagerAdapter {
    public static final String HOME_PARENT_ID="home_parent_id";
    //传入的ParentId，作为参数交给各个PagerFragment页面，以便加载相关内容。
    int oParentId;
    /**
     * Titles are indexed by position, so their order must match the switch in getItem and their
     * count must match PAGE_COUNT.
     */
    public static final String[] HOME_DETAIL_TITLES = new String[]{"展厅分布", "精品荟萃", "展厅介绍"};
    public static final int PAGE_COUNT = 3;

    public HomeDetailPagerAdapter(FragmentManager fm,int parentId) {
        super(fm);
        oParentId=parentId;
    }


    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        // Positions 0, 1 and 2 map to ExhibitionDistribution, BoutiqueBlend and
        // ExhibitionHallIntroduce; any other position leaves fragment null, and it is returned as
        // is.
        switch (position) {
            case 0:
                fragment = new ExhibitionDistribution();
                break;
            case 1:
                fragment = new BoutiqueBlend();
                break;
            case 2:
                fragment = new ExhibitionHallIntroduce();
                break;
        }
        // The id goes in through setArguments so the framework can hand it back when it recreates
        // the fragment.
        if (fragment != null) {
            bundle.putInt(HOME_PARENT_ID, oParentId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return HOME_DETAIL_TITLES[position];
    }
}
