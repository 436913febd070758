package cn.net.belmerix.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Carousel of images that turns to the next page by itself, with the description of the page on
 * screen shown along its bottom. The views are built in code, so no layout is needed.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Time a page stays on screen before the next one comes in.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager oViewPager;
    private TextView oDescText;
    /**
     * Copies of the lists handed in: the caller clears and refills its own lists for the next
     * floor, which must not change the pages under a ViewPager that was not told.
     */
    private ArrayList<String> oDescs = new ArrayList<>();
    private ArrayList<String> oUrls = new ArrayList<>();
    private ImageCycleViewListener oListener;
    private Handler oHandler = new Handler();
    private boolean isCycling = false;

    /**
     * Turns to the next page, going back to the first after the last. onPageSelected then posts
     * it again, so a page the user swiped to also stays for the whole delay.
     */
    private Runnable oCycleTask = new Runnable() {
        @Override
        public void run() {
            int count = oUrls.size();
            if (count > 1) {
                oViewPager.setCurrentItem((oViewPager.getCurrentItem() + 1) % count);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        oViewPager = new ViewPager(context);
        addView(oViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        oDescText = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        oDescText.setPadding(padding, padding / 2, padding, padding / 2);
        oDescText.setTextColor(Color.WHITE);
        oDescText.setBackgroundColor(0x80000000);
        oDescText.setSingleLine(true);
        oDescText.setEllipsize(TextUtils.TruncateAt.END);
        addView(oDescText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        oViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDesc(position);
                if (isCycling) {
                    oHandler.removeCallbacks(oCycleTask);
                    oHandler.postDelayed(oCycleTask, CYCLE_DELAY);
                }
            }
        });
    }

    /**
     * Shows the pages anew from the first one. descs and urls go by position: urls.get(i) is the
     * image of page i and descs.get(i) its description.
     */
    public void setImageResources(ArrayList<String> descs, ArrayList<String> urls, ImageCycleViewListener imageCycleViewListener) {
        oHandler.removeCallbacks(oCycleTask);
        oDescs = new ArrayList<>(descs);
        oUrls = new ArrayList<>(urls);
        oListener = imageCycleViewListener;
        oViewPager.setAdapter(new ImageCycleAdapter());
        showDesc(0);
    }

    /**
     * Starts turning the pages, one every CYCLE_DELAY ms. Calling it again restarts the delay.
     */
    public void startImageCycle() {
        isCycling = true;
        oHandler.removeCallbacks(oCycleTask);
        oHandler.postDelayed(oCycleTask, CYCLE_DELAY);
    }

    private void showDesc(int position) {
        oDescText.setText(position < oDescs.size() ? oDescs.get(position) : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCycling) {
            oHandler.removeCallbacks(oCycleTask);
            oHandler.postDelayed(oCycleTask, CYCLE_DELAY);
        }
    }

    /**
     * A view off the window stops turning, so the handler holds no detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        oHandler.removeCallbacks(oCycleTask);
        super.onDetachedFromWindow();
    }

    private class ImageCycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return oUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (oListener != null) {
                        oListener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (oListener != null) {
                oListener.displayImage(oUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The caller loads the images and answers the taps.
     */
    public interface ImageCycleViewListener {
        /**
         * Loads the image at imageURL into imageView, the page being built.
         */
        void displayImage(String imageURL, ImageView imageView);

        /**
         * Receives the position of the tapped page and its view.
         */
        void onImageClick(int position, View imageView);
    }
}
