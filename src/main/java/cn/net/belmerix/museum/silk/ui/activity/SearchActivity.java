/*
 * Lets a visitor find an exhibit by typing its number or by scanning a QR code, then opens
 * BoutiqueBlendDetail with the matching row of the place table as a serialized PlaceBean. The two
 * radio buttons switch modes. Typed search shows the input layout and runs query() from the search
 * button or the keyboard's search action. Scanning hides the input, asks for camera permission and
 * starts CaptureActivity. The scan result comes back through onActivityResult, which cuts the
 * exhibit symbol out of the decoded text with praseSymbol and looks it up through oDBSearch. A
 * typed search leaves this screen open; a successful scan closes it.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.L;
import cn.net.belmerix.util.T;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;
import cn.net.belmerix.util.permission.PermissResultObserver;
import cn.net.belmerix.util.permission.PermissionUtil;
import cn.net.belmerix.zxing.android.CaptureActivity;

import java.util.List;

public class SearchActivity extends BaseCompatActivity {
    /**
     * Request code shared by the scan launch in onClick and the check in onActivityResult; results
     * with any other request code are ignored there.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Extra under which the scan result intent carries the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    @Bind(R.id.exhibition_search)
    RadioButton oExhibitionSearch;
    @Bind(R.id.qr_scanning)
    RadioButton oQrScanning;
    @Bind(R.id.exhibitionNo_input)
    EditText oExhibitionNo_input;
    @Bind(R.id.search_layout)
    LinearLayout oSearchLayout;
    /**
     * Looked up lazily in getActionBarToolbar and then kept, so the lookup and setSupportActionBar
     * run only once.
     */
    Toolbar oToolbar;
    DBSearch oDBSearch;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qr;
    }


    @Override
    protected void initViewsAndEvents() {
        setupToolbar();
        // Lets the keyboard's search key run the same lookup as the search button. Returning true
        // consumes that action; other actions return false and get default handling.
        oExhibitionNo_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    query();
                    return true;
                }
                return false;
            }
        });
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.common_include_title);
        appCompatTextView.setText(getString(R.string.title_search));
        // onActivityResult uses this instance, so it must exist before any scan result arrives.
        oDBSearch = new DBSearch(oContext);
    }

    protected void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }


    /**
     * If the layout has no R.id.toolbar, no toolbar is installed and the result is whatever
     * getSupportActionBar gives without it.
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

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    /**
     * 二维码
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                //获取到扫描到的二维码内容，到数据库中去查找所需数据
                String result = data.getStringExtra(DECODED_CONTENT_KEY);
                // The symbol is placed inside a quoted SQL literal with each single quote doubled,
                // as SQL requires, so a quote in the scanned text stays part of the compared
                // value.
                String sql = "SELECT * FROM place where symbol='"+praseSymbol(result).replace("'", "''")+"'";
                List<PlaceBean > placebeans = oDBSearch.getPlaceBeans(sql);
                System.out.println("PLACE大小："+placebeans.size());
                // An empty list means the code matched no known exhibit. Otherwise only the first
                // match is used, and finish() then removes this screen so that back skips it.
                if(placebeans.isEmpty()){
                    Toast.makeText(getApplicationContext(), "请扫描相关的二维码,谢谢！", Toast.LENGTH_SHORT).show();
                }else{
                    PlaceBean placeBean = placebeans.get(0);
                    System.out.println("placeBean:" + placeBean);
                    if (placeBean != null) {
                        Intent intent = new Intent(oContext, BoutiqueBlendDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("placeBean", placeBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 解析二维码结果获取展品编号
     *
     * @param result
     * @return
     */
    private String praseSymbol(String result) {
//        http://museum.example/?s=2A2&d=302&f=1

        String symbol;
        try {
            // Takes the three characters right after "?s=". For "x?s=AB1&d=9" the index is 1 and
            // the cut runs from 4 to 7, giving "AB1". A longer symbol is truncated to three
            // characters. With no "?s=", indexOf gives -1 and the cut runs from 2 to 5, which is
            // the third to fifth characters of the text.
            int index= result.indexOf("?s=");
            symbol  = result.substring(index + 3, index + 6);
            L.e(TAG,"symbol:"+symbol+"result:"+result);
        }catch (Exception e){
            // Used when the fixed three-character cut runs past the end of the string: a code that
            // short holds no "?s=...&d=", so it is looked up as it is, and one of no exhibit gets
            // the hint toast.
            symbol  = result;
        }
        return symbol;

    }

    @OnClick({R.id.exhibition_search,R.id.qr_scanning,R.id.search_in_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.exhibition_search:
                // The radio buttons are set by hand in both branches, so only one mode is checked
                // at a time.
                oExhibitionSearch.setChecked(true);
                oQrScanning.setChecked(false);
                oSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.qr_scanning:
                oExhibitionSearch.setChecked(false);
                oQrScanning.setChecked(true);
                // INVISIBLE hides the input but keeps its space in the layout, so the screen does
                // not shift between modes.
                oSearchLayout.setVisibility(View.INVISIBLE);
                // Need android.permission.CAMERA
                PermissionUtil.request(this, new String[]{android.Manifest.permission.CAMERA}, new PermissResultObserver() {
                    @Override
                    public void onResult(boolean allow) {
                        if (allow) {
                            readyGoForResult(CaptureActivity.class, REQUEST_CODE_SCAN);
                        } else {
                            T.showToastShort(SearchActivity.this, R.string.error_permission);
                        }
                    }
                });
                break;
            case R.id.search_in_btn:
                query();
                break;
            default:
                break;
        }
    }

    private void query(){
        // Surrounding spaces are trimmed, and the value is bound to the ? placeholder, so it is
        // compared as a plain string.
        String symbol = oExhibitionNo_input.getText().toString().trim();
        String sql = "select * from place where symbol = ?";
        Cursor c = MyDatabase.getInstance(this).rawQuery(sql, new String[]{symbol});
        // Only the first row is read, even if several places share the symbol; the cursor is
        // closed on both branches.
        if(c.getCount()>0){
            c.moveToFirst();
            PlaceBean placeBean = new PlaceBean();
            // getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent,
            // so these names must match the place table. Note that realx and realy fill X and Y.
            placeBean.setPlaceid(c.getInt(c.getColumnIndexOrThrow("placeid")));
            placeBean.setParentid(c.getInt(c.getColumnIndexOrThrow("parentid")));
            placeBean.setPlacetypeid(c.getString(c.getColumnIndexOrThrow("placetypeid")));
            placeBean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
            placeBean.setSubtitle(c.getString(c.getColumnIndexOrThrow("subtitle")));
            placeBean.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
            placeBean.setIcon_imageid(c
                    .getString(c.getColumnIndexOrThrow("icon_imageid")));
            placeBean.setImageid1(c.getString(c.getColumnIndexOrThrow("imageid1")));
            placeBean.setImageid2(c.getString(c.getColumnIndexOrThrow("imageid2")));
            placeBean.setImageid3(c.getString(c.getColumnIndexOrThrow("imageid3")));
            placeBean.setImageid4(c.getString(c.getColumnIndexOrThrow("imageid4")));
            placeBean.setImageid5(c.getString(c.getColumnIndexOrThrow("imageid5")));
            placeBean.setProvider(c.getString(c.getColumnIndexOrThrow("provider")));
            placeBean.setSimple_page(c.getString(c.getColumnIndexOrThrow("simple_page")));
            placeBean.setMapid(c.getString(c.getColumnIndexOrThrow("mapid")));
            placeBean.setX(c.getInt(c.getColumnIndexOrThrow("realx")));
            placeBean.setY(c.getInt(c.getColumnIndexOrThrow("realy")));
            placeBean.setR(c.getInt(c.getColumnIndexOrThrow("r")));
            placeBean.setCollect(c.getInt(c.getColumnIndexOrThrow("collect")));
            placeBean.setSequence(c.getString(c.getColumnIndexOrThrow("sequence")));
            placeBean.setSymbol(c.getString(c.getColumnIndexOrThrow("symbol")));
            c.close();
            Intent intent = new Intent(this, BoutiqueBlendDetail.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("placeBean", placeBean);
            intent.putExtras(bundle);
            // Only this path adds the flg extra; the scan path sends the bean alone. This activity
            // is not finished here.
            intent.putExtra("flg", "ExhibitorProductS");
            startActivity(intent);
        } else {
            c.close();
            T.showToastShort(oContext, "您输入的编号不正确");
        }
    }
}
