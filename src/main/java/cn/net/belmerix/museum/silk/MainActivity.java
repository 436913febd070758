/*
 * Main screen with a toolbar, a navigation drawer and a content area that shows one fragment at a
 * time. initViewsAndEvents sets up the toolbar first, then finds the drawer and attaches the
 * toggle, shows HomeFragment, and finally offers a dialog for the first event place in the local
 * database. Choosing a drawer item replaces the content fragment and the title text, then closes
 * the drawer. Finishing with the back key takes two presses within two seconds, tracked by a flag
 * that a timer thread clears.
 */
package cn.net.belmerix.museum.silk;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.museum.silk.dialog.NewActivityDialog;
import cn.net.belmerix.museum.silk.ui.activity.SearchActivity;
import cn.net.belmerix.museum.silk.ui.fragment.AboutFragment;
import cn.net.belmerix.museum.silk.ui.fragment.ActivityFragment;
import cn.net.belmerix.museum.silk.ui.fragment.HomeFragment;
import cn.net.belmerix.museum.silk.ui.fragment.MeetFragment;
import cn.net.belmerix.museum.silk.ui.fragment.NewsFragment;
import cn.net.belmerix.museum.silk.ui.fragment.PersonCenter;
import cn.net.belmerix.museum.silk.ui.fragment.TrainFragment;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.L;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseCompatActivity {

    /**
     * Not bound by ButterKnife. getActionBarToolbar fills it the first time it is called.
     */
    Toolbar oToolbar;
    /**
     * Assigned in setUpDrawer. It stays null when the layout has no drawer_layout view, and
     * openDrawer and closeDrawer check for that.
     */
    DrawerLayout oDrawerLayout;
    @Bind(R.id.common_include_title)
    AppCompatTextView oCommonTitle;
    @Bind(R.id.home_root_view)
    LinearLayout oHomeRootView;
    @Bind(R.id.nv_drawer_layout)
    NavigationView oNvDrawerLayout;
    private ActionBarDrawerToggle oDrawerToggle;

    /**
     * Set on the UI thread and cleared on the Timer thread two seconds later. volatile makes the
     * cleared value visible to the next back press.
     */
    private volatile boolean isExit;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Order matters here. setupToolbar fills oToolbar and setUpDrawer fills oDrawerLayout, and
     * both are passed to the ActionBarDrawerToggle built next. syncState matches the toggle icon
     * to the drawer's current open or closed state.
     */
    @Override
    protected void initViewsAndEvents() {
        setupToolbar();
        setUpDrawer();
        oDrawerToggle = new ActionBarDrawerToggle(this, oDrawerLayout, oToolbar, R.string.open, R.string.close);
        oDrawerToggle.syncState();
        // Set the drawer toggle as the DrawerListener
        oDrawerLayout.addDrawerListener(oDrawerToggle);
        logoOnClick();
        initdialog();
    }

    /**
     * Joins place with placetype to pick places whose type is 'event'. When at least one row comes
     * back, a title-less dialog shows the first one; with no rows, nothing is shown.
     */
    private void initdialog() {
        String sql = "select p.* from place p,placetype pt where p.placetypeid = pt.placetypeid and pt.placetype = 'event'";
        List<PlaceBean> placeBeans = new DBSearch(oContext).getPlaceBeans(sql);
        if (!placeBeans.isEmpty()) {
            NewActivityDialog nad = NewActivityDialog.newInstance(DialogFragment.STYLE_NO_TITLE);
            nad.setInfo(placeBeans.get(0), oContext);
            nad.show(getSupportFragmentManager(), "NewActivityDialog");
        }
    }

    /**
     * Shows a toast and returns when the layout has no drawer, so no item listener is installed in
     * that case.
     */
    private void setUpDrawer() {
        oDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (oDrawerLayout == null) {
            showToast("current activity does not have a drawer.");
            return;
        }
        oNvDrawerLayout.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        Fragment fragment;
                        String title;

                        // Each item maps to a title and a newly created fragment. Unknown ids fall
                        // back to the home title and HomeFragment.
                        switch (menuItem.getItemId()) {

                            case R.id.nav_home:
                                title = getString(R.string.home_title);
                                fragment = new HomeFragment();
                                break;
                            case R.id.nav_about:
                                title = getString(R.string.drawer_about);
                                fragment = new AboutFragment();
                                break;
                            case R.id.nav_meet:
                                title = getString(R.string.drawer_meet);
                                fragment = new MeetFragment();
                                break;
                            case R.id.nav_train:
                                title = getString(R.string.drawer_train);
                                fragment = new TrainFragment();
                                break;
                            case R.id.nav_activity:
                                title = getString(R.string.drawer_activity);
                                fragment = new ActivityFragment();
                                break;
                            case R.id.nav_news:
                                title = getString(R.string.drawer_news);
                                fragment = new NewsFragment();
                                break;
                            case R.id.nav_person:
                                fragment = new PersonCenter();
                                title = getString(R.string.drawer_person);
                                break;
                            default:
                                title = getString(R.string.home_title);
                                fragment = new HomeFragment();
                                break;
                        }

                        if (fragment != null) {

                            FragmentManager fragmentManager = getSupportFragmentManager();
                            // replace removes whatever fragment R.id.content holds, so only the
                            // latest selection stays shown. commit is asynchronous and takes
                            // effect on a later main-loop pass.
                            fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
                            oCommonTitle.setText(title);
                            // Close the navigation drawer
                            closeDrawer();

                            return true;
                        } else {

                            L.e("MainActivity", "Error in creating fragment");

                            return false;
                        }

                    }
                });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home id (the toolbar's navigation icon) opens the drawer and the search item opens
     * SearchActivity, and both return true. Any other item goes to the superclass, and its answer
     * is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {

            case android.R.id.home:

                openDrawer();
                break;

            case R.id.menu_search:

                readyGo(SearchActivity.class);

                break;

            default:
                result = super.onOptionsItemSelected(item);

                break;
        }
        return result;
    }

    protected void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        ab.setTitle("");

        // Set drawer toggle and open drawer
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);

    }

    /**
     * Looks up the toolbar only while the field is still null. When the toolbar is found it
     * becomes the support action bar; the support action bar is returned whether or not a toolbar
     * was found.
     */
    protected ActionBar getActionBarToolbar() {

        if (oToolbar == null) {
            oToolbar = (Toolbar) findViewById(R.id.toolbar);
            if (oToolbar != null) {
                setSupportActionBar(oToolbar);
            }
        }
        return getSupportActionBar();
    }

    /**
     * Acts on the start-side drawer and does nothing while oDrawerLayout is null; closeDrawer
     * works the same way.
     */
    protected void openDrawer() {
        if (oDrawerLayout != null) {
            oDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    protected void closeDrawer() {
        if (oDrawerLayout != null) {
            oDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Hands the root linear layout to the base class as its loading target.
     */
    @Override
    protected View getLoadingTargetView() {
        return oHomeRootView;
    }

    /**
     * Connectivity changes in either direction are announced with a toast.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        showToast(getString(R.string.network_normal));
    }

    @Override
    protected void onNetworkDisConnected() {
        showToast(getString(R.string.exception_network));
    }

    /**
     * Base-class switches: translucent status bar, no event bus registration, and a fade
     * transition on activity changes.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.FADE;
    }

    /**
     * Takes the same steps as choosing the home drawer item, except that the drawer is not closed.
     */
    public void logoOnClick() {

        Fragment fragment = new HomeFragment();

        // Insert the fragment by replacing any existing fragment
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
            // Set action bar title
            oCommonTitle.setText(R.string.home_title);
        } else {
            L.e("MainActivity", "Error in creating fragment");
        }

    }

    /**
     * Back presses go to exit(). Every key, back included, returns false, and super.onKeyDown is
     * never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }

    /**
     * Example: a back press at 0 s sets isExit and shows the toast, and a second press at 1.5 s
     * finishes the activity. If the second press comes at 2.5 s, the timer has already cleared the
     * flag, so the toast shows again and a new two-second window starts.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            Timer timer;
            // Each first press creates a new Timer. Its task clears isExit on the timer's own
            // thread, then ends that thread.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            finish();
        }
    }

}
