/*
 * Links map touches and place markers on a zoomable map. setClick measures the distance from a
 * click point, given in stored map coordinates, to each place and opens a detail screen for the
 * first place close enough. addButtons clears the overlay and adds one image button per place,
 * positioned from the place's coordinates divided by 8 and multiplied by the map's current scale.
 */
package cn.net.belmerix.museum.silk.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.map.MyFrameLayout;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.ui.activity.BoutiqueBlendDetail;

import java.util.List;

public class MapOverlayTool {

	public static String TAG = "MapOverlay";
	
	
	/**
	 * Icon size in pixels, used both for the button's layout size and to put the icon's bottom
	 * centre on the place.
	 */
	public static int width_overlay_icon = 30,height_overlay_icon = 34;
	
	public static float standScale = 8;

	MyFrameLayout myFrameLayout;
	
	/**
	 * The places are tested in list order, so when two are close to the click, the earlier one in
	 * beans wins.
	 */
	public static void setClick(final Context context, PointF clickPoint,List<PlaceBean> beans) {
		
		Log.i(TAG,"clcik point x:"+clickPoint.x+" y:"+clickPoint.y);
		for(final PlaceBean bean:beans){
			Log.i(TAG,bean.toString());
			
			double deltaX=clickPoint.x-bean.getX();
			double deltaY=clickPoint.y-bean.getY();
			
			double distance = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
			Log.i(TAG, "distance:"+distance);
			// open the first place within 60 map units of the click
			if(distance<60){
				Intent intent = new Intent();
				intent.setClass(context, BoutiqueBlendDetail.class);
				Bundle bundle = new Bundle();
				// The detail activity receives the whole place under the key "placeBean".
				bundle.putSerializable("placeBean", bean);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			}
		}
		
		
	}
	
	public static void addButtons(Context context, MyFrameLayout myFrameLayout,RelativeLayout locationOverLay,List<PlaceBean> beans){
		// Removing the old buttons first keeps repeated calls during a zoom from stacking
		// duplicates.
		locationOverLay.removeAllViews();
		Matrix matrix = myFrameLayout.matrix;
		float matrixValues[] = new float[9];
		matrix.getValues(matrixValues);
		float scale = matrixValues[Matrix.MSCALE_X];
		

		// A scale of exactly 1 means the layout has not been scaled yet, so a fit-to-width scale
		// is used instead. For example, a ScreenWidth of 1080 and a realMapWidth of 4000 give
		// 1050*8/4000 = 2.1.
		if(scale==1){
			matrix=new Matrix();		
			matrix.getValues(matrixValues);
			
			Log.i(TAG,"canvasWidth"+Variable.ScreenWidth);
			
			scale =  (Variable.ScreenWidth-30)*standScale/StaticInfo.realMapWidth;
			
			
		}
		float marginleft = matrixValues[Matrix.MTRANS_X];
		float marginTop = matrixValues[Matrix.MTRANS_Y];
		
		
		Log.i(TAG, "matrix scale:"+scale);
		
		
		Log.i(TAG, "beans:"+beans.toString());
		for(PlaceBean bean:beans){
			
			final ImageButton btn = new ImageButton(context);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width_overlay_icon, height_overlay_icon);
			if(bean.getPlacetypeid().equals("1")){
				btn.setBackgroundResource(R.mipmap.overlay);
			}else{
				btn.setBackgroundResource(R.mipmap.overlay);
			}
			
			
			Log.i(TAG, "x:"+bean.getX());
			Log.i(TAG, "y:"+bean.getY());
			Log.i(TAG, "scale:"+scale);
			Log.i(TAG, "....................");
			// A place with an x or y of 0 gets no button.
			if(bean.getX()==0||bean.getY()==0){
				continue;
			}
			// The icon is centred on x and its bottom sits at y. For example, x 800 and y 400 at
			// scale 2.1 give a leftMargin of 100*2.1-15 = 195 and a topMargin of 50*2.1-34 = 71.
			lp.leftMargin=(int)(bean.getX()/8*scale - width_overlay_icon/2);
			lp.topMargin=(int)(bean.getY()/8*scale - height_overlay_icon);
			
			btn.setLayoutParams(lp);
			locationOverLay.addView(btn);

		}
	}
	
	
}
