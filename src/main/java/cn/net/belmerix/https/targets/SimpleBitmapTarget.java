/*
 * Glide target that, once a bitmap has loaded, sizes the ImageView to the given width and a height
 * that keeps the bitmap's aspect ratio, then shows the bitmap. The sizes are set through
 * LinearLayout layout params.
 */
package cn.net.belmerix.https.targets;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class SimpleBitmapTarget extends SimpleTarget<Bitmap> {

    private ImageView imageView;
    /**
     * The target width in pixels. The bitmap's height is scaled against this width.
     */
    private int viewWidth;

    public SimpleBitmapTarget(ImageView imageView, int viewWidth) {

        this.imageView = imageView;
        this.viewWidth = viewWidth;

    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

        int height = resource.getHeight();
        int width = resource.getWidth();
        System.out.println(width+"--"+height);
        // The view's layout params are set from the bitmap's dimensions before the bitmap is
        // attached to it.
        resetImageSize(width, height);
        imageView.setImageBitmap(resource);
    }

    /**
     * The float cast makes the product and division run in float, and the int cast truncates the
     * result. Example: a 400x300 bitmap with viewWidth 800 gives 300 * 800 / 400 = 600, so the
     * view becomes 800x600.
     */
    private void resetImageSize(int originalWidth, int originalHeight) {


        // Scale the height so the image keeps its aspect ratio at the view width
        int height = (int) ((float) originalHeight * viewWidth / originalWidth);

        Log.i(getClass().getSimpleName(), "width:" + viewWidth + " height:" + height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, height);

        imageView.setLayoutParams(params);
    }
}
