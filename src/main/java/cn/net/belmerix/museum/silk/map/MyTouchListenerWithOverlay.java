/*
 * Turns touches on a MyFrameLayout map into panning, pinch zoom and taps on places. Each event
 * works on a local matrix: ACTION_DOWN copies the layout's matrix and records the start point,
 * each move rebuilds the matrix from the saved copy, and the result is written back to the layout
 * at the end of every event. When the last finger lifts, the touch is converted to map
 * coordinates, a place is opened if the finger barely moved, and the background view is recentred
 * and asked to add map slices. When a pinch finger lifts, the overlay markers are rebuilt. The
 * places come from the caller's search result or from a database query for the current map.
 */
package cn.net.belmerix.museum.silk.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.ExhibitorBean;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.map.MyFrameLayout;
import cn.net.belmerix.expo.map.MyMapbackView;

import java.util.List;

@SuppressLint("NewApi")
public class MyTouchListenerWithOverlay implements View.OnTouchListener {
	private final String TAG = "MyMulitPointTouchL";
	/**
	 * The working matrix is handed to the layout after every event. savedMatrix holds the state at
	 * the start of a gesture, so each move applies the total offset since then instead of adding
	 * to the last step.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Matrix locationOverlayMatirx;

	private float left, right, top, bottom;

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	static int times = 0;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	/**
	 * These fields are static and therefore shared by every instance; controlSize refreshes
	 * totalScale from the layout before clamping.
	 */
	public static float totalScale = 1.0f;
	public static float MaxScale = 20.0f;
	public static float MinScale = 0.7f;
	float matrixValues[] = new float[9];
	float deltaX, deltaY;
	Rect rect = new Rect();
	/**
	 * The last tap in map coordinates, at 8 times the base image scale; it is static so other code
	 * can read it.
	 */
	public static PointF clickPoint;

	Context context;
	MyFrameLayout layout;
	MyMapbackView image;
	boolean pointerUP = false;
	boolean isDragOrZoom = false;
	PointF releativePoint = new PointF();
	ScrollView mapScrollView;
	RelativeLayout locationOverLay;
	ExhibitorBean exhibitorsBean;

	/**
	 * The map id is fixed into the query when the listener is created, so a later change to
	 * Variable.currentMapID does not affect this instance.
	 */
	String sql = "SELECT * FROM place where x is not null and y is not null and mapid="
			+ Variable.currentMapID;
	DBSearch search;
	List<PlaceBean> beans;
	List<Button> buttons;

	public MyTouchListenerWithOverlay(MyFrameLayout frameLayout,
			Context context, MyMapbackView Mimge,
			RelativeLayout locationOverlay, Boolean isOther,
			List<PlaceBean> searchPlace) {
		super();
		this.context = context;
		this.layout = frameLayout;
		this.image = Mimge;
		this.locationOverLay = locationOverlay;
		search = new DBSearch(context);

		if (isOther) {
			beans = searchPlace;
		} else {
			beans = search.getPlaceBeans(sql);
		}

	}

	private void getMatrixValues() {
		matrix.getValues(matrixValues);
	}

	public float getMinScale() {

		return MinScale;
	}

	/**
	 * Writes the static minimum, so the new value applies to every instance.
	 */
	public void setMinScale(float minScale) {
		MinScale = minScale;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The layout's pointerUP stays false while a touch is in progress and becomes true only on
		// ACTION_UP.
		layout.pointerUP = false;
		layout.invalidate();
		if (locationOverLay != null) {
			locationOverLay.invalidate();
		}


		int eventAction = event.getAction();

		// The mask removes the pointer index, so pointer-down and pointer-up events for any finger
		// reach the same cases.
		switch (eventAction & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			isDragOrZoom = false;
			matrix.set(layout.getMatrix());
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			getMatrixValues();
			image.getDrawingRect(rect);
			left = matrixValues[Matrix.MTRANS_X];
			top = matrixValues[Matrix.MTRANS_Y];
			right = left + rect.width() * matrixValues[Matrix.MSCALE_X];
			bottom = top + rect.height() * matrixValues[Matrix.MSCALE_Y];
			mode = DRAG;
			pointerUP = false;
			break;

		case MotionEvent.ACTION_POINTER_2_UP:
			pointerUP = true;
			Log.w(TAG, "pointer two up");
			break;
		case MotionEvent.ACTION_UP:
			Log.i(TAG, "action UP");
			float values[] = new float[9];
			matrix.getValues(values);
			pointerUP = true;
			layout.pointerUP = true;
			// Reverses the layout's translation and scale to get base image coordinates. For
			// example, a touch at x 500 with a translation of -100 and a scale of 2 gives 300,
			// which is stored as 2400.
			float x = (event.getX() - values[Matrix.MTRANS_X])
					/ values[Matrix.MSCALE_X];
			float y = (event.getY() - values[Matrix.MTRANS_Y])
					/ values[Matrix.MSCALE_Y];
			// map coordinates are stored at 8x the base image size
			clickPoint = new PointF(x * 8, y * 8);
			image.setClickPoint(clickPoint);

			releativePoint.x = values[Matrix.MTRANS_X] / values[Matrix.MSCALE_X];
			releativePoint.y = values[Matrix.MTRANS_Y] / values[Matrix.MSCALE_Y];

			Log.i(TAG, "ClickX:" + clickPoint.x
					+ " clickY:" + clickPoint.y);
			// A tap means the finger ended less than 2 pixels from where it started on both axes
			// and no drag or zoom was flagged during the gesture.
			if (Math.abs(event.getX() - start.x) < 2 && Math.abs(event.getY() - start.y) < 2
					&& !isDragOrZoom) {
				setClick(clickPoint);
			}

			// The canvas centre, turned into base image coordinates, tells the background view
			// which part of the map is now visible.
			float centerX = (image.canvasWidth / 2 - values[Matrix.MTRANS_X])
					/ values[Matrix.MSCALE_X];
			float centerY = (image.canvasHeight / 2 - values[Matrix.MTRANS_Y])
					/ values[Matrix.MSCALE_Y];
			PointF point = new PointF(centerX, centerY);
			image.setCenterPoint(point);
			image.invalidate();
			image.addMapSlices();
			layout.invalidate();
			break;
		// This constant equals ACTION_POINTER_UP, so after masking it matches any finger lifting
		// while others stay down. That ends the zoom and rebuilds the markers at the new scale.
		case MotionEvent.ACTION_POINTER_1_UP:
			Log.w("FLAG", "ACTION_POINTER_UP");
			mode = NONE;
			pointerUP = true;
			image.addMapSlices();
			layout.invalidate();
			MapOverlayTool.addButtons(context, layout, locationOverLay, beans);
			break;

		case MotionEvent.ACTION_MOVE:
			Log.w("FLAG", "ACTION_MOVE");

			if (mode == DRAG) {
				matrix.set(savedMatrix);
				deltaX = event.getX() - start.x;
				deltaY = event.getY() - start.y;
				// Movement past 5 pixels marks the gesture as a drag, which stops ACTION_UP from
				// treating it as a tap even if the finger comes back.
				if (Math.abs(deltaX) > 5 || Math.abs(deltaY) > 5) {
					isDragOrZoom = true;
				}
				matrix.postTranslate(deltaX, deltaY);

				StaticInfo.Mode = "move";
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				// Finger spacings of 10 pixels or less are ignored, because a tiny distance would
				// make the scale ratio jump.
				if (newDist > 10) {
					matrix.set(savedMatrix);
					// The ratio is taken against the spacing when the second finger went down. For
					// example, 100 then 150 gives a scale of 1.5 applied to savedMatrix.
					float scale = newDist / oldDist;
					StaticInfo.Mode = "scale";
					controlSize(scale);
					// The layout gets the same PointF object, so later midPoint updates show up in
					// the layout without another assignment.
					layout.centerPiont = mid;
					isDragOrZoom = true;
					MapOverlayTool.addButtons(context, layout, locationOverLay,
							beans);
				}
			}
			image.invalidate();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			// Zoom starts only if the two fingers are more than 10 pixels apart; otherwise the
			// mode stays DRAG.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		default:

			Log.d(TAG, "default");
		}
		// The matrix is written back after every action, including the ones no case handles.
		layout.setMatrix(matrix);
		// Returning true consumes ACTION_DOWN, which the view needs in order to keep receiving the
		// move and up events of the gesture.
		return true;
	}

	/**
	 * Reads pointers 0 and 1, so it is called only on a pointer-down or in ZOOM mode, when two
	 * fingers are on screen.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Clamps against the scale in the layout's matrix, around the pinch midpoint. For example, a
	 * layout scale of 18 with a request of 1.5 would give 27, which is over 20, so the factor
	 * becomes 20/18 ≈ 1.11. A layout scale of 0.8 with a request of 0.5 becomes 0.7/0.8 = 0.875.
	 */
	private void controlSize(float scale) {

		float values[] = new float[9];
		layout.matrix.getValues(values);
		totalScale = values[Matrix.MSCALE_X];
		float resultScale = scale;
		Log.i(TAG, "totalScale:" + totalScale);
		if (totalScale * scale > MaxScale && scale > 1) {

			resultScale = MaxScale / totalScale;
			Log.i(TAG, "scale:" + scale);
		} else if (totalScale * scale < MinScale && scale < 1) {
			resultScale = MinScale / totalScale;
		}
		matrix.postScale(resultScale, resultScale, mid.x, mid.y);
	}

	private void setClick(PointF clickPoint) {
		MapOverlayTool.setClick(context, clickPoint, beans);
	}
}
