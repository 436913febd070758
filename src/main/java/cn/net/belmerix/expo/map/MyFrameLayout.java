/*
 * Holds the map's pan and zoom matrix, applies it when drawing its children, and maps that
 * matrix's scale to a slice level. On the first draw it builds a matrix that fits the whole map on
 * screen and centres it; later draws reuse whatever matrix is stored. Each draw then adds a
 * per-level scale, so content laid out on a fixed grid appears at the size
 * MapsliceTool.getBeanScale expects. MapsliceTool reads the public matrix field and sets level,
 * and MyMapbackView asks getCurrentLevel which level to load. The highest usable level is read
 * from the database at construction.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MyDatabase;

@SuppressLint("DrawAllocation")
public class MyFrameLayout extends FrameLayout{
	private static final String TAG = "MyFrameLayout";

	SQLiteDatabase db ;
	public Matrix matrix = new Matrix();
	public Matrix canvasMatrix;
	public boolean pointerUP = false;
	/**
	 * Every constructor overwrites this from the database, so 3 holds only until then.
	 */
	public int maxLevel = 3;
	
	
	public float canvasScale = 1 ;
	Context context ;
	Bitmap bitmap ;
	public boolean firstDraw = true;
	/**
	 * Vertical space subtracted from the screen height when the map is fitted and centred.
	 */
	public float minusHeight = 90 + 70 ;
	
	public int level = 4 ;
	
	public boolean levelChanged = false ;
	
	public PointF centerPiont = new PointF();
	
	/**
	 * Divisor that turns the real map size into the map's size at matrix scale 1.
	 */
	public float standScale = 8;
	public Matrix levelMatrix;
	
	
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns the pan and zoom field rather than the View transform, so callers get the map
	 * matrix.
	 */
	@Override
	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}
	
	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
		setMaxLevel();
		setWillNotDraw(false);
		this.firstDraw = true ;
		
	}
	
	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		setMaxLevel();
		setWillNotDraw(false);
		this.firstDraw = true ;
	}

	public MyFrameLayout(Context context) {
		super(context);
		this.context = context ;
		setMaxLevel();
		setWillNotDraw(false);
		this.firstDraw = true ;
	}

	/**
	 * The aggregate query returns one row whose column is named by the expression, and the column
	 * lookup relies on that name. The stored maximum minus one becomes maxLevel.
	 */
	private void setMaxLevel(){
		String sql = "select max(level) from mapslice where mapid ="+Variable.currentMapID ;
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql,null);
		cursor.moveToFirst();
		this.maxLevel = cursor.getInt(cursor.getColumnIndex("max(level)"))-1;
		cursor.close();
		System.out.println("MyFrameLayout:" + maxLevel);
	}
	private void initMatrix(Canvas canvas){

		float[] matrixArray = new float[9];
		// A fresh Matrix replaces the field, so holders of the old object no longer see later
		// changes.
		matrix = new Matrix();
		matrix.getValues(matrixArray);
		Log.i(TAG, "canvasWidth" + Variable.ScreenWidth);
		float scaleX = (Variable.ScreenWidth - 30 ) * standScale / StaticInfo.realMapWidth;
		float scaleY = (Variable.ScreenHeight  - minusHeight )* standScale / StaticInfo.realMapHeigth;
		Log.i(TAG, "scaleX:" + scaleX + " scaleY:" + scaleY);
		// The smaller scale is kept so the map fits in both directions. Example: screen width
		// 1080, real width 8000 and standScale 8 give scaleX = 1050*8/8000 = 1.05.
		float shrinkScale = scaleX > scaleY ? scaleY : scaleX;
		Log.i(TAG, "shrinkScale:" + shrinkScale);
		matrixArray[Matrix.MSCALE_X] = shrinkScale;
		matrixArray[Matrix.MSCALE_Y] = shrinkScale;

		Log.i(TAG, "realMapWidth:" + StaticInfo.realMapWidth);
		// 居中
		float dx = (Variable.ScreenWidth - StaticInfo.realMapWidth
				* shrinkScale / standScale) / 2;
		float dy = (Variable.ScreenHeight - minusHeight - StaticInfo.realMapHeigth
				* shrinkScale / standScale) / 2;
		matrixArray[Matrix.MTRANS_X] = dx;
		matrixArray[Matrix.MTRANS_Y] = dy;
		matrix.setValues(matrixArray);
	}

	
	public void setInitLocation(Canvas canvas){
		Log.i(TAG, "init location");
		initMatrix(canvas);
		canvas.concat(matrix);
		// Requests another draw. Because firstDraw is cleared at the end of onDraw, that draw uses
		// the stored matrix.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(firstDraw){
			setInitLocation(canvas);
		}
		else
			canvas.concat(matrix);
		
		float[] matrixArray = new float[9];
		matrix.getValues(matrixArray);
		canvasScale = matrixArray[Matrix.MSCALE_X];
		float realw = matrixArray[Matrix.MTRANS_X];
		float realh = matrixArray[Matrix.MTRANS_Y];
		
		// This per-level factor (1/8 up to 2) is applied after the pan and zoom matrix. A child's
		// total scale is therefore the matrix scale times this factor, the same value
		// MapsliceTool.getBeanScale computes. Unknown levels use 1.
		float levelScale ;
		switch (level) {
		case 1:
			levelScale=0.125f;
			break;
		case 2:
			levelScale=0.25f;
			break;
		case 3:
			levelScale=0.5f;
			break;
		case 4:
			levelScale=1;
			break;
		case 5:
			levelScale=2;
			break;
		default:
			levelScale=1;
			break;
		}
		
		levelMatrix= new Matrix();
		levelMatrix.postScale(levelScale, levelScale);
		
		canvas.concat(levelMatrix);
		
		super.onDraw(canvas);
		
		// Cleared only after a full draw, so later draws keep the stored matrix instead of fitting
		// the map again.
		firstDraw = false ;

}
	/**
	 * The matrix scale is bucketed: at most 1 gives level 4, below 3 gives 3, below 6 gives 2, and
	 * anything larger gives 1. Levels 4, 3 and 2 are lowered to maxLevel when above it; level 1 is
	 * not, and level 5 is never returned. Example: scale 4 gives 2, or 1 if maxLevel is 1.
	 */
	public int getCurrentLevel(){
		int level = 4;
		float matrixArray[] = new float[9];
		matrix.getValues(matrixArray);
		float currentScale = matrixArray[Matrix.MSCALE_X];
		if(currentScale <= 1){
			level=4;
			if(level > maxLevel){
				level =  maxLevel ;
			}
		}else{
			if(currentScale <3){
				level = 3;
				if(level > maxLevel){
					level =  maxLevel ;
				}
			}else	if(currentScale <6){
				level = 2;
				if(level > maxLevel){
					level =  maxLevel ;
				}
			}else if (currentScale < 8)
				level = 1;
			else if (currentScale < 10)
				level = 1;
			else
				level = 1;
		}
		
		return level ;
	}
	
}
