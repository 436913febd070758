/*
 * Shows the visible map slices as ImageView children placed on a fixed 400-unit grid. addMapSlices
 * asks MyFrameLayout for the level that matches the current zoom, then asks MapsliceTool for the
 * slices on screen at that level. It removes every previous child and adds one image per slice,
 * loaded by Glide from a server URL that carries the stored token. The constructor loads an
 * initial level 3 slice list and builds its helper objects for the given map id.
 */
package cn.net.belmerix.expo.map;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.MapSliceBean;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.libs.R;
import cn.net.belmerix.util.SPUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyMapbackView extends RelativeLayout {
	private final String TAG = "MyMapbackView";
	String currentMapid;
	Context context;
	List<MapSliceBean> mapSlices;
	Matrix rootMatrix;
	public int canvasWidth, canvasHeight;
	double scale;
	int maxRow, maxCol;
	int level = 3;
	public static int mapWidth[] = new int[10];
	public static int mapHeight[] = new int[10];
	Matrix matrix = new Matrix();
	PointF releativePoint = new PointF(0, 0);
	Bitmap mapBitmap[] = new Bitmap[10];
	PointF centerPoint = new PointF(200, 200);
	MyFrameLayout myFrameLayout;
	PointF clickPoint = new PointF(200, 200);
	DBSearch search;
	String server;
	String imageDownloadPath;
	float canvasScale;
	DrawMapTool drawMapTool;
	MapsliceTool mapsliceTool;
	SQLiteDatabase db;

	public PointF getClickPoint() {
		return clickPoint;
	}

	public void setClickPoint(PointF clickPoint) {
		this.clickPoint = clickPoint;
	}

	public PointF getCenterPoint() {
		return centerPoint;
	}

	public void setCenterPoint(PointF centerPoint) {
		this.centerPoint = centerPoint;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	public PointF getReleativePoint() {
		return releativePoint;
	}

	public void setReleativePoint(PointF releativePoint) {
		this.releativePoint = releativePoint;
	}

	public MyMapbackView(Context context, MyFrameLayout myFrameLayout,
			String currentMapid, String server, String imageDownloadPath) {
		super(context);
		setWillNotDraw(false);
		this.context = context;
		this.myFrameLayout = myFrameLayout;
		this.currentMapid = currentMapid;
		this.server = server;
		this.imageDownloadPath = imageDownloadPath;
		drawMapTool = new DrawMapTool(context, currentMapid, server,
				imageDownloadPath);
		search = new DBSearch(context);
		// This list is replaced on the first addMapSlices call.
		mapSlices = search.searchFromMapslice(level, currentMapid);
		mapsliceTool = new MapsliceTool(context, myFrameLayout, currentMapid);
	}

	public void addMapSlices() {
		// The level follows the shared layout's current zoom, not this field's previous value.
		this.level = myFrameLayout.getCurrentLevel();

		Log.i(TAG, "MyMapBack  level:"+level);
		mapSlices = mapsliceTool.getShowMapSliceBean(level);
		if(mapSlices!=null){
			// Old tiles are dropped, so each call leaves only the current slice set as children.
			this.removeAllViews();
			Log.i(TAG, "add map slices number:"+mapSlices.size());
			int size = 0;
			for (MapSliceBean item : mapSlices) {
				LayoutParams params = new LayoutParams(item.getWidth(),
						item.getHeight());
				// Every level uses the same 400-unit grid, the tile size that MapsliceTool's
				// visible-count formula assumes. Each view's size comes from the slice's own width
				// and height.
				params.topMargin = (item.getRow()) * 400;
				params.leftMargin = (item.getCol()) * 400;
				ImageView imageView = new ImageView(context);
				String url = URLSet.getimagefile(Variable.Server, item
						.getImageid()
						+ "", (String) SPUtils.get(context, "token", ""));
				// Glide shows the default slice drawable until the image arrives, then puts the
				// bitmap into the view.
				Glide.with(context)
						.load(url)
						.asBitmap()
						.placeholder(R.drawable.default_mapslice)
						.into(imageView);
				this.addView(imageView, params);
				size++;
			}
			this.invalidate();
			Log.i(TAG, "draw slice number:"+size);
		}
		
		
		
	}
	@Override
	public void buildDrawingCache() {
		super.buildDrawingCache();
	}

	/**
	 * Returns the field rather than the View transform.
	 */
	@Override
	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Invalidating inside onDraw schedules another draw, so the view redraws on every frame.
		this.invalidate();
	}

}
