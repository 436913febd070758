package cn.net.belmerix.museum.silk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The play button of the audio guide. Its background is the play or pause icon, which the
 * callers set; over it a ring grows clockwise from the top in step with the playing progress.
 */
public class PlayerProgressButton extends View {
    private static final int PROGRESS_COLOR = 0xFFFF8F00;

    private Paint oPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oRect = new RectF();
    private float strokeWidth;
    /**
     * Written from the caller's timer thread and read when drawing.
     */
    private volatile int maxProgress = 0;
    private volatile int currentProgress = 0;

    public PlayerProgressButton(Context context) {
        this(context, null);
    }

    public PlayerProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        oPaint.setStyle(Paint.Style.STROKE);
        oPaint.setStrokeWidth(strokeWidth);
        oPaint.setColor(PROGRESS_COLOR);
        setClickable(true);
    }

    /**
     * With wrap_content the button takes the size of its icon.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * The length of the track, in the unit of setCurrentProgress (the player's milliseconds).
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    /**
     * May be called from any thread.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        postInvalidate();
    }

    /**
     * Empties the ring.
     */
    public void reSet() {
        currentProgress = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = maxProgress;
        int current = currentProgress;
        if (max <= 0 || current <= 0) {
            return;
        }
        float sweep = 360f * Math.min(current, max) / max;
        float half = strokeWidth / 2;
        oRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oRect, -90, sweep, false, oPaint);
    }
}
