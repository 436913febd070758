/*
 * Shows a floor map in a dialog, with a floor selector on top. The caller creates it through
 * newInstance, which stores the dialog style that onCreate reads, and must call setMapInfo before
 * the view is created, because onCreateView uses those fields to fill the selector and to draw the
 * map for Variable.currentMapID. Picking another floor swaps it into slot 0 of both the selector
 * and the place list, updates Variable.currentMapID, clears the map views and the overlay, and
 * rebuilds them through init. ButterKnife binds the views when the view is created and unbinds
 * them when it is destroyed.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.map.DrawMapTool;
import cn.net.belmerix.expo.map.LocationOverlay;
import cn.net.belmerix.expo.map.MyFrameLayout;
import cn.net.belmerix.expo.map.MyMapbackView;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.map.MapOverlayTool;
import cn.net.belmerix.museum.silk.map.MyTouchListenerWithOverlay;
import cn.net.belmerix.museum.silk.widget.ExpandableItem;
import cn.net.belmerix.museum.silk.widget.ExpandableSelector;
import cn.net.belmerix.museum.silk.widget.OnExpandableItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MapDialog extends DialogFragment {
    @Bind(R.id.map_floor_select)
    ExpandableSelector oMapFloorSelect;
    @Bind(R.id.map_frame_layout)
    MyFrameLayout oMapFramelayout;
    @Bind(R.id.noMapText)
    TextView oNoMapText;
    @Bind(R.id.myLayout)
    FrameLayout oMyLayout;
    Context oContext;
    List<ExpandableItem> oExpandableItems;
    List<PlaceBean> oFloorPlaceBeans;
    /**
     * Index, in oExpandableItems and oFloorPlaceBeans, of the floor shown at start; the two lists
     * stay in the same order because both are always swapped together.
     */
    int oCurrentMapIndex;

    DBSearch search;
    DrawMapTool drawMapTool;
    MyMapbackView myimageView;
    LocationOverlay layoutOverlay;
    private static String dialogStyle = "dialogStyle";
    private List<PlaceBean> list = new ArrayList<>();

    public static MapDialog newInstance(int style) {
        MapDialog dialogFragment = new MapDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(dialogStyle, style);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * These values live only in fields, not in the arguments bundle. swipListData reorders a copy
     * of placeBeanList, so the caller's list keeps its order.
     */
    public void setMapInfo(Context context, List<ExpandableItem> expandableItems, List<PlaceBean> placeBeanList, int currentMapIndex) {
        oContext = context;
        oExpandableItems = expandableItems;
        oFloorPlaceBeans = new ArrayList<>(placeBeanList);
        oCurrentMapIndex = currentMapIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style number defaults to 0; 0 and any unknown value give a normal dialog, 1 no
        // title, 2 no frame, 3 no input.
        int styleNum = getArguments().getInt(dialogStyle, 0);
        switch (styleNum) {
            case 0:
                setStyle(DialogFragment.STYLE_NORMAL, 0);
                break;
            case 1:
                setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                break;
            case 2:
                setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                break;
            case 3:
                setStyle(DialogFragment.STYLE_NO_INPUT, 0);
                break;
            default:
                setStyle(DialogFragment.STYLE_NORMAL, 0);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_dialog, container);
        ButterKnife.bind(this, view);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogWindowAnim);
        initFloorSelector();
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // The width is forced to the screen width held in Variable (set in MConfig.initConfig);
        // the height stays whatever the window attributes hold.
        getDialog().getWindow().setLayout(Variable.ScreenWidth, layoutParams.height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        search = new DBSearch(oContext);
        // Each call to init builds new tool and view objects for the current map id, which is why
        // the floor click removes the old ones first.
        drawMapTool = new DrawMapTool(oContext,
                Variable.currentMapID, MConfig.Server, MConfig.imagepath);
        drawMapTool.getRealMapWidthANdHeight();
        myimageView = new MyMapbackView(oContext,
                oMapFramelayout, Variable.currentMapID,
                MConfig.Server, MConfig.imagepath);
        // Added at index 0 so that the map image sits beneath every other child of
        // oMapFramelayout.
        oMapFramelayout.addView(myimageView, 0);
        // Without a map only the no-map text is shown; no sizing, slices, overlays or touch
        // listener are set up.
        if (drawMapTool.hasMap()) {
            oNoMapText.setVisibility(View.GONE);
            resetViewSize(myimageView);
            resetViewSize(oMapFramelayout);
            myimageView.addMapSlices();
            initOverlays();
            oMapFramelayout.setOnTouchListener(new MyTouchListenerWithOverlay(oMapFramelayout, oContext, myimageView, layoutOverlay, false, list));
        } else {
            oNoMapText.setVisibility(View.VISIBLE);
        }
    }

    private void initOverlays() {
        oMapFramelayout.invalidate();
        layoutOverlay = new LocationOverlay(oContext, oMapFramelayout);
        oMyLayout.addView(layoutOverlay);
        // Only places on the current map with both coordinates set are placed as buttons on the
        // overlay.
        String sql = "SELECT * FROM place where x is not null and y is not null and mapid="
                + Variable.currentMapID;
        List<PlaceBean> list = search.getPlaceBeans(sql);
        resetViewSize(layoutOverlay);
        MapOverlayTool.addButtons(oContext, oMapFramelayout,
                layoutOverlay, list);
    }

    /**
     * 设置view的长宽在mapbackview中使用
     *
     * @param v
     */
    public void resetViewSize(View v) {
        // Each side takes the larger of the map size and the screen size: an 800x2000 map on a
        // 1080x1920 screen gives 1080x2000, so the view at least fills the screen.
        int width = StaticInfo.realMapWidth;
        int height = StaticInfo.realMapHeigth;
        if (StaticInfo.realMapWidth < Variable.ScreenWidth) {
            width = Variable.ScreenWidth;
        }
        if (StaticInfo.realMapHeigth < Variable.ScreenHeight) {
            height = Variable.ScreenHeight;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        v.setLayoutParams(params);
    }

    private void initFloorSelector() {
        oMapFloorSelect.showExpandableItems(oExpandableItems);
        // Index 0 is already in slot 0, so nothing needs to move for it.
        if (oCurrentMapIndex != 0) {
            swipeFirstItem(oCurrentMapIndex, oMapFloorSelect.getExpandableItem(oCurrentMapIndex));
            swipListData(oCurrentMapIndex);
        }

        oMapFloorSelect.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClickListener(int index, View view) {
                // Slot 0 holds the floor on display, so clicking it only collapses the selector.
                if (index != 0) {
                    swipeFirstItem(index, oMapFloorSelect.getExpandableItem(index));
                    // Read before swipListData runs, while index still points at the clicked
                    // floor's bean in oFloorPlaceBeans.
                    Variable.currentMapID = oFloorPlaceBeans.get(index).getMapid();
                    // Removes the old map image, since init adds a new MyMapbackView at index 0
                    // each time.
                    oMapFramelayout.removeAllViews();
                    // The markers of the floor left go with its map.
                    oMyLayout.removeView(layoutOverlay);
                    init();
                    swipListData(index);
                }
                oMapFloorSelect.collapse();
            }
        });
    }

    /**
     * Swaps entries 0 and index in place: for [A, B, C] and index 2, removing A and inserting C
     * gives [C, B, C], then replacing position 2 with A gives [C, B, A].
     */
    private void swipListData(int index) {
        PlaceBean pbIndex = oFloorPlaceBeans.get(index);
        PlaceBean pb = oFloorPlaceBeans.get(0);
        oFloorPlaceBeans.remove(0);
        oFloorPlaceBeans.add(0, pbIndex);
        oFloorPlaceBeans.remove(index);
        oFloorPlaceBeans.add(index, pb);
    }

    /**
     * Does the same swap on the selector's items, keeping them in step with oFloorPlaceBeans.
     */
    private void swipeFirstItem(int position, ExpandableItem clickedItem) {
        ExpandableItem firstItem = oMapFloorSelect.getExpandableItem(0);
        oMapFloorSelect.updateExpandableItem(0, clickedItem);
        oMapFloorSelect.updateExpandableItem(position, firstItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound view fields through MapDialog$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.exhibition_distribution_close)
    public void onClick() {
        dismiss();
    }
}
