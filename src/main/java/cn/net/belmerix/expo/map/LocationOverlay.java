package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Holds the place markers over the map. MapOverlayTool.addButtons lays the markers out at the
 * map's scale without its offset; this layout draws them shifted by the translation of the map
 * layout's matrix, read at each draw, so they follow the map as it pans (MyTouchListenerWithOverlay
 * invalidates this layout on every touch event).
 * Touches pass through to the map layout underneath, whose listener finds the place tapped.
 */
@SuppressLint("DrawAllocation")
public class LocationOverlay extends ImageOverlayRelativeLayout {

    MyFrameLayout myFrameLayout;

    public LocationOverlay(Context context, MyFrameLayout myFrameLayout) {
        super(context);
        this.myFrameLayout = myFrameLayout;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float[] matrixValues = new float[9];
        myFrameLayout.matrix.getValues(matrixValues);
        canvas.save();
        canvas.translate(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * The markers are drawn away from where they are laid out, so they take no touches; the map
     * layout below gets them all.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
