/*
 * RelativeLayout that draws its own content and carries a replaceable Matrix for placing the map.
 * setInitLocation fits the map to the canvas width, centres it vertically, and applies that matrix
 * to the canvas it is given.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import cn.net.belmerix.expo.constant.StaticInfo;

@SuppressLint("DrawAllocation")
public class ImageOverlayRelativeLayout extends RelativeLayout {

    
    private final String TAG = "ImageOverlayFrameLayout";
    public static float matirxScaleX=1.0f ,matrixScaleY=1.0f;
    public static boolean scaleChanged=false;
    private boolean firstDraw=true;
    

    Context context;
    SQLiteDatabase db;
    Bitmap bitmap;
    Matrix matrix = new Matrix();

    public ImageOverlayRelativeLayout(Context context) {
        super(context);
        this.context = context;
        // ViewGroups skip onDraw by default; clearing this flag lets it run.
        setWillNotDraw(false);
        firstDraw=true;
    }
    
    public ImageOverlayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstDraw=true;
        setWillNotDraw(false);
    }

    public ImageOverlayRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        firstDraw=true;
    }

    
    /**
     * Overrides View.getMatrix, so callers get this placement matrix rather than the view's own
     * transform.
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
        firstDraw=false;
    }
    
    
    
    /**
     * 按画布宽度缩放地图，并在竖直方向居中
    */
    public void setInitLocation(Canvas canvas){
        float[] matrixValues=new float[9];
        matrix.getValues(matrixValues);
        
        Log.i(TAG, "realMapWidth"+canvas.getWidth());
        
        // Needs StaticInfo.realMapWidth and realMapHeigth to be set already, as
        // DrawMapTool.getRealMapWidthANdHeight does. Example: a canvas of 1080 by 1920 and a map
        // of 4000 by 3000 give scale 0.27 and a top offset of (1920 - 810) / 2 = 555.
        float scalex=(float)(canvas.getWidth()*1.0/StaticInfo.realMapWidth);
         matrixValues[Matrix.MSCALE_X]=scalex;
         matrixValues[Matrix.MSCALE_Y]=scalex;
         
         float y=(canvas.getHeight()-StaticInfo.realMapHeigth*scalex)/2;
         matrixValues[Matrix.MTRANS_Y]=y;
         
         // Other entries, such as the horizontal translation, keep their earlier values.
         matrix.setValues(matrixValues);
        canvas.concat(matrix);
        
    }
    

}
