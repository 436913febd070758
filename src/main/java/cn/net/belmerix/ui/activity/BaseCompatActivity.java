package cn.net.belmerix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.net.belmerix.libs.R;
import cn.net.belmerix.util.T;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

/**
 * Base of the app's activities. onCreate hands the intent's extras to getBundleExtras, sets and
 * binds the layout of getContentViewLayoutID, then calls initViewsAndEvents. Connectivity changes
 * while the activity lives are reported to onNetworkConnected / onNetworkDisConnected.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    /**
     * Transition of opening and finishing, used when toggleOverridePendingTransition is true.
     */
    public enum TransitionMode {
        FADE, RIGHT
    }

    protected final String TAG = getClass().getSimpleName();

    protected Context oContext;

    private BroadcastReceiver oNetChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (toggleOverridePendingTransition()) {
            overrideTransition(true);
        }
        super.onCreate(savedInstanceState);
        oContext = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }

        // isBindEventBusHere: there is no event bus in the project, so nothing is registered.

        if (isApplyStatusBarTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            ButterKnife.bind(this);
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        registerNetChangeReceiver();

        initViewsAndEvents();
    }

    private void registerNetChangeReceiver() {
        oNetChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast delivered on registering is the current state, not a change.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                if (NetUtils.isNetworkAvailable(context)) {
                    onNetworkConnected(NetUtils.getNetType(context));
                } else {
                    onNetworkDisConnected();
                }
            }
        };
        // A system broadcast only, so no exported flag is needed.
        registerReceiver(oNetChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        if (oNetChangeReceiver != null) {
            unregisterReceiver(oNetChangeReceiver);
            oNetChangeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition()) {
            overrideTransition(false);
        }
    }

    private void overrideTransition(boolean opening) {
        TransitionMode mode = getOverridePendingTransitionMode();
        if (mode == null) {
            return;
        }
        switch (mode) {
            case FADE:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case RIGHT:
                if (opening) {
                    overridePendingTransition(R.anim.enlarge_in_right, android.R.anim.fade_out);
                } else {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                }
                break;
        }
    }

    /**
     * The toolbar's up button closes the screen; subclasses handle their own items first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showToast(String msg) {
        if (msg != null && msg.length() > 0) {
            T.showToastShort(getApplicationContext(), msg);
        }
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /**
     * The intent's extras; called only when there are some.
     */
    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    /**
     * The view a loading or empty state would cover.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();
}
