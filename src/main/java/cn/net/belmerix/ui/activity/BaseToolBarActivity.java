/*
 * Base activity that installs a Toolbar as its action bar, with an up button.
 */
package cn.net.belmerix.ui.activity;

import android.support.v7.widget.Toolbar;

public abstract class BaseToolBarActivity extends BaseCompatActivity {


    /**
     * 设置 toolbar
     */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // This must come after setSupportActionBar, because before that call no action bar may
        // exist.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     *  whether this activity provides a toolbar
     */
    public abstract boolean providesActivityToolbar();


}
