/*
 * Selects the map slices of one zoom level that cover the visible screen, and supplies per-level
 * size tables. getShowMapSliceBean reads the pan and zoom matrix held by the shared MyFrameLayout.
 * It turns the matrix translation into a first row and column and its scale into a count of
 * visible tiles, then asks DBSearch for that block and writes the level back to the layout.
 * checkShouldShowCurrentLevel checks whether a level's images are already on disk and starts
 * downloads for a wider block when they are not.
 */
package cn.net.belmerix.expo.map;

import android.content.Context;
import android.graphics.Matrix;
import android.util.Log;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.MapSliceBean;
import cn.net.belmerix.expo.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapsliceTool {
final String TAG = "MapsliceTool";
DBSearch search;
String mapid;
Context context;
MyFrameLayout myFrameLayout;
boolean zoomOut = true;
Matrix rootMatrix, savedMatrix, scaleMatrix;
float beanScale = 1;
public MapsliceTool(Context context,
		MyFrameLayout myFrameLayout , String mapid) {
	this.context = context;
	this.mapid = mapid;
	this.search = new DBSearch(context);
	this.myFrameLayout = myFrameLayout;
}

public List<MapSliceBean> getShowMapSliceBean( int level) {
	List<MapSliceBean> showSlices = new ArrayList<MapSliceBean>();
	Log.i(TAG, "get showMapSliceBean");

	// The field is read on every call, so a matrix that MyFrameLayout replaces is still picked up.
	rootMatrix = myFrameLayout.matrix;
	float matrixArray[] = new float[9];
	rootMatrix.getValues(matrixArray);
	scaleMatrix = new Matrix();

	float scale = matrixArray[Matrix.MSCALE_X];
	// Dividing the translation by the scale gives the offset in unscaled map units. Example:
	// translation -1600 at scale 2 gives -800.
	float realw = matrixArray[Matrix.MTRANS_X] / scale;
	float realh = matrixArray[Matrix.MTRANS_Y] / scale;
	
	float times = levelToTimes(level, scale);
	float canvasWidth = Variable.ScreenWidth;
	float beanWidth = levelToBeanWidth(level);

	Log.i(TAG, "times:" + times );

	// realw,realh 都为负数所以去负号
	int startCol = (int) (-realw / (beanWidth));
	int startRow = (int) (-realh / (beanWidth));
	if(startCol<0)
		startCol = 0;
	if(startRow<0)
		startRow = 0;
	beanScale = getBeanScale(level,scale);//绘制图片在imageview上的倍数
	Log.i(TAG, "beanScale:"+beanScale);
	// Tiles across the screen, plus one for a partly visible tile. Example: width 1080 at
	// beanScale 1 gives 2 + 1 = 3. Rows are counted the same way from the height.
	int endCol = (int) (canvasWidth * 1.0 / beanScale / 400.0) + 1;
	int endRow = (int) (Variable.ScreenHeight * 1.0 / beanScale / 400.0) + 1;
	
	endRow = startRow + endRow;
	endCol = startCol + endCol;

	Log.i(TAG, "level:" + level);
	
	showSlices = search.searchFromMapslice(mapid,  startRow, startCol, endRow, endCol, level);
	
	myFrameLayout.level = level;
	return showSlices;
}

/*
 * 防止在屏幕上出现mapslice跳动或加载
 */
public boolean checkShouldShowCurrentLevel(List<MapSliceBean> showSlices,int startRow, int startCol, int endRow, int endCol,int level) {
	boolean shouldShowCurrent;
	// An empty result means the level has nothing to show, so it is never reported as ready.
	if(showSlices.size()==0){
		shouldShowCurrent=false;
	}else{
		// Only the first and last slices are checked, as a quick test that the block's images are
		// already on disk.
		if(imageExits(showSlices.get(0).getImageid()+"")&&imageExits(showSlices.get(showSlices.size()-1).getImageid()+"")){
			shouldShowCurrent = true;
		}else{
			 // The block is widened by three rows and columns on each side, so slices around the
			 // visible area are downloaded too.
			 List<MapSliceBean> allSlices = search.searchFromMapslice(mapid, startRow-3, startCol-3, endRow+3, endCol+3, level);
			 for(MapSliceBean item : allSlices){
				 String imageid = item.getImageid()+"";
				 if(!imageExits(imageid)){
					 new ImageUtils(context,Variable.Server, Variable.imagedownloadPath).downloadImageById(imageid+"");
				 }
			 }
			 shouldShowCurrent = false;
		}
	}
	return shouldShowCurrent;
}

public boolean imageExits(String id){
	 // A slice image is stored at the download path plus its id and ".png".
	 String path = Variable.imagedownloadPath+id+".png";
	 File file = new File(path);
	return file.exists();
}


/**
 * Returns the on-screen size factor of one slice: the matrix scale times 1/8, 1/4, 1/2, 1 or 2 for
 * levels 1 to 5. These are the same factors that MyFrameLayout.onDraw applies. Example: level 3 at
 * scale 2 gives 1. Any other level returns 0.
 */
public float getBeanScale(int level,float scale) {

	float beanScale=0;
	switch (level) {
	case 1:
		beanScale = scale/8;
		break;
	case 2:
		beanScale = scale /4;
		break;
	case 3:
		beanScale = scale/2;
		break;
	case 4:
		beanScale = scale;
		break;
	case 5:
		beanScale = 2*scale;
		break;
	default:
		break;
	}
	return beanScale;
}
/**
 * Maps levels 1 to 5 to 4, 3, 2, 1 and 0.5. The scale argument is not used, and other levels give
 * 1.
 */
public float levelToTimes(int level, float scale) {

	float times = 1;// canvas scale to original size
	switch (level) {
	case 1:
		times = 4;
		break;
	case 2:
		times = 3;
		break;
	case 3:
		times = 2;
		break;
	case 4:
		times = 1;
		break;
	case 5:
		times = 0.5f;
		break;
	default:
		break;
	}
	return times;
}

/**
 * Halves from 1 at level 1 down to 0.0625 at level 5. Other levels get 0.125, the level 4 value.
 */
public float levelToTextViewScale(int level) {
	float times = 0.125f;// textView Imageview`s scale although they use same
					// imagebean.
	switch (level) {
	case 1:
		times = 1;
		break;
	case 2:
		times = 0.5f;
		break;
	case 3:
		times = 0.25f;
		break;
	case 5:
		times = 0.0625f;
		break;
	case 4:
		times = 0.125f;
		break;
	default:
		break;
	}
	return times;
}

/**
 * Slice width in map units doubles per level, from 50 to 800, and other levels get 400, the level
 * 4 value. getShowMapSliceBean divides the unscaled offset by this width to find the first row and
 * column.
 */
public int levelToBeanWidth(int level) {

	int beanWidth = 400;
	switch (level) {
	case 1:
		beanWidth = 50;
		break;
	case 2:
		beanWidth = 100;
		break;
	case 3:
		beanWidth = 200;
		break;
	case 5:
		beanWidth = 800;
		break;
	case 4:
		beanWidth = 400;
		break;
	default:
		break;
	}
	return beanWidth;
}

}
