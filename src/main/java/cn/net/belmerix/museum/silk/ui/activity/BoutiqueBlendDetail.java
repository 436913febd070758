package cn.net.belmerix.museum.silk.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.FileBean;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.museum.silk.widget.ExpandableItem;
import cn.net.belmerix.museum.silk.widget.ExpandableSelector;
import cn.net.belmerix.museum.silk.widget.OnExpandableItemClickListener;
import cn.net.belmerix.museum.silk.widget.PlayerProgressButton;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.SPUtils;
import cn.net.belmerix.util.ShareUtil;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Runnable so that this activity itself is the task oHandler posts: run() plays the
 * enlarge animation on the large image and then posts itself again.
 */
public class BoutiqueBlendDetail extends BaseCompatActivity implements Runnable {
    MediaPlayer oMediaPlayer = new MediaPlayer();

    Animation oBottomIn;
    Animation oBottomOut;
    @Bind(R.id.boutique_blend_detail_iv)
    ImageView oBoutiqueBlendDetailIv;
    @Bind(R.id.boutique_blend_detail_th)
    LinearLayout oBoutiqueBlendDetailTh;
    @Bind(R.id.boutique_detail_title)
    AppCompatTextView oBoutiqueDetailTitle;
    @Bind(R.id.boutique_detail_play_btn)
    PlayerProgressButton oBoutiqueDetailPlayBtn;
    @Bind(R.id.boutique_detail_introduction_title)
    AppCompatTextView oBoutiqueDetailIntroductionTitle;
    @Bind(R.id.boutique_detail_introduction)
    RelativeLayout oBoutiqueDetailIntroduction;
    @Bind(R.id.boutique_detail_video)
    ExpandableSelector oBoutiqueDetailVideo;
    @Bind(R.id.boutique_detail_introduction_content)
    AppCompatTextView oBoutiqueDetailIntroductionContent;
    @Bind(R.id.boutique_detail_view)
    FrameLayout oBoutiqueDetailView;
    @Bind(R.id.boutique_detail_loading)
    CircularProgressBar oBoutiqueDetailLoading;
    PlaceBean oPlaceBean;
    boolean isPlayAble;
    boolean isFirstPlay = true;
    /** Set when onPause paused the track, so that onResume plays it on. */
    boolean isPausedOnLeave;
    Timer oTimer = new Timer();
    String mp3Path;
    private Animation oEnlargeAnimation;
    private Handler oHandler = new Handler();
    private TimerTask oTimerTask;
    private String currentImageId;
     TranslateTool oTranslateTool;

    @Override
    protected void getBundleExtras(Bundle extras) {
        oPlaceBean = (PlaceBean) extras.getSerializable("placeBean");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.boutique_blend_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        oMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                oBoutiqueDetailPlayBtn.reSet();
                oBoutiqueDetailPlayBtn.setBackgroundResource(R.mipmap.home_listener);
            }
        });

        // Runs on a worker thread because initPlayMp3 queries the database and may start
        // downloads. It fills oPaths asynchronously, so the play button can be tapped before any
        // row is ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initPlayMp3();
            }
        }).start();
        oBottomIn = AnimationUtils.loadAnimation(oContext, R.anim.bottom_in);
        oBottomOut = AnimationUtils.loadAnimation(oContext, R.anim.bottom_out);
        oTranslateTool = new TranslateTool(oContext);
        String title = oTranslateTool.translate(oPlaceBean.getTitle());
        oBoutiqueDetailTitle.setText(title);
        oBoutiqueDetailIntroductionTitle.setText(title);
        oBoutiqueDetailIntroductionContent.setText(Html.fromHtml(oTranslateTool.translate(oPlaceBean.getDescription())));
        initImageTh();
        // Must come after initImageTh. With fewer than two thumbnails the strip is hidden.
        if (oBoutiqueBlendDetailTh.getChildCount() < 2) {
            oBoutiqueBlendDetailTh.setVisibility(View.GONE);
        }
        oEnlargeAnimation = AnimationUtils.loadAnimation(oContext, R.anim.enlarge_in_right);
        // The first run is immediate. Each later run comes 10 s after the previous one until
        // onDestroy removes the callback.
        oHandler.post(this);

        initLanguageSelector();

    }

    private void initLanguageSelector() {
        List<ExpandableItem> expandableItems =new ArrayList<>();
        expandableItems.add(new ExpandableItem("中"));
        expandableItems.add(new ExpandableItem("EN"));
        expandableItems.add(new ExpandableItem("日"));
        oBoutiqueDetailVideo.showExpandableItems(expandableItems);
        oBoutiqueDetailVideo.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClickListener(int index,View view) {
                //如果不是第一个

                if (index !=0){
                    // Index 0 is the label shown as selected, so tapping it only collapses the
                    // selector. reSetPlayer reads oPaths[currentPathIndex] before swipData
                    // exchanges rows, so the order of these calls decides which row is played.
                    // Afterwards the chosen row is row 0, where a later tap loads from.
                    swipeFirstItem(index,oBoutiqueDetailVideo.getExpandableItem(index));
                    currentPathIndex=index;
                    reSetPlayer();
                    swipData(index);
                    currentPathIndex=0;
                }
                oBoutiqueDetailVideo.collapse();
            }
            // Stops the current track and cancels the progress timer, then tries to play the newly
            // selected row at once. A stopped player can only be loaded again, so the next tap
            // loads when this row can't play yet.
            private void reSetPlayer(){
                if (oMediaPlayer != null){
                    oMediaPlayer.stop();
                }
                isFirstPlay = true;
                oTimer.cancel();
                oTimer.purge();
                loadAndPlay();
            }
            private void swipData(int index){
                // Exchanges the whole rows 0 and index, so the path, its ready marker and a
                // download thread still writing them stay together.
                String[] firstRow =oPaths[0];
                oPaths[0]=oPaths[index];
                oPaths[index]=firstRow;
            }
            // Exchanges the labels at 0 and position so that the chosen label is shown first.
            private void swipeFirstItem(int position,ExpandableItem clickedItem){
                //获取第一个位置的数据
                ExpandableItem firstItem = oBoutiqueDetailVideo.getExpandableItem(0);
                //把点击的位置替换第一个位置
                oBoutiqueDetailVideo.updateExpandableItem(0, clickedItem);
                //把点击的位置修改
                oBoutiqueDetailVideo.updateExpandableItem(position, firstItem);
            }
        });
    }

    private void initImageTh() {
        // Up to five images. Null or empty ids are skipped, so the strip holds between 0 and 5
        // thumbnails.
        final String[] imageIds = new String[]{oPlaceBean.getImageid1(), oPlaceBean.getImageid2(), oPlaceBean.getImageid3(), oPlaceBean.getImageid4(), oPlaceBean.getImageid5()};

        for (String imageId : imageIds) {
            if (!TextUtils.isEmpty(imageId)) {
                addImageItem(imageId);
            }
        }
    }

    private void addImageItem(final String imageId) {
        ImageView imageview = (ImageView) View.inflate(oContext, R.layout.boutique_detail_iv_item, null);
        GlideUtils.loadImageThFitCenter(oContext, imageId, R.mipmap.water_fall_item_default, null, imageview);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtils.loadImageCenterCrop(oContext, imageId, R.mipmap.water_fall_item_default, oBoutiqueDetailLoading, oBoutiqueBlendDetailIv);
                currentImageId = imageId;
            }
        });
        oBoutiqueBlendDetailTh.addView(imageview);

        // The first thumbnail added also fills the large image and sets currentImageId, which the
        // large-image click passes on.
        if (oBoutiqueBlendDetailTh.getChildCount() == 1) {
            GlideUtils.loadImageCenterCrop(oContext, imageId, R.mipmap.water_fall_item_default, oBoutiqueDetailLoading, oBoutiqueBlendDetailIv);
            currentImageId = imageId;
        }

    }


    /**
     * 下载MP3
     */
    class downloadMP3 extends Thread {
        private String url;
        /** Its row of oPaths, held here since a language switch moves the rows. */
        String[] row;
        public downloadMP3(String url,String[] row) {
            this.url = url;
            this.row=row ;
        }

        /**
         * Reads the whole response body into memory, then writes it to row[0]. The ready
         * marker is set only after the write and close succeed. On IOException the path is
         * cleared, so a later tap reports no audio. If the response is unsuccessful or mkdirs
         * fails, the marker stays empty and a tap keeps reporting that the file is downloading.
         */
        @Override
        public void run() {
            super.run();
            OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
            Response response = okHttpHelper.getResponse(url);
            try {
                if(response.isSuccessful()){

                    Log.i(TAG, "MP3 downloading...");
                    File file = new File(row[0]);
                    byte[] buff = response.body().bytes();
                    Log.i(TAG, " length:" + buff.length);
                    File parent = file.getParentFile();
                    if(parent!=null&&!parent.exists()){
                        // Another download may make the folder first, so it only has to exist.
                        boolean isSuccess = parent.mkdirs() || parent.exists();
                        if (!isSuccess){
                            return;
                        }
                    }
                    // Writes from offset 0. The download is only started when this file did not
                    // exist.
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                        raf.write(buff);
                    } finally {
                        raf.close();
                    }
                    row[1]="notnull";
                }
            } catch (IOException e) {
                row[0]=null;
                e.printStackTrace();
            }
        }
    }

    /**
     * One row per track. Column 0 is the local file path. Column 1 is non-empty once the file is
     * on disk. Rows are filled from the file_type: audio gives 0, video gives 1, document gives 2;
     * other types are skipped. Download threads write these rows and the UI thread reads them.
     */
    String[][] oPaths =new String[3][2];
    /**
     * 判断文件是否需要下载
     */
    private void initPlayMp3() {
        String  sql ="select * from file where placeid = "+oPlaceBean.getPlaceid();
        List<FileBean> fileBeanList = new DBSearch(oContext).getFileBeans(sql);
         // No file row leaves oPaths empty, so every play tap shows the no-audio toast.
         if (!fileBeanList.isEmpty()){
             for (int i =0,len = fileBeanList.size();i<len;i++){
                 FileBean fileBean = fileBeanList.get(i);
                 String url = URLSet.getfile(Variable.Server, "" + fileBean.getFileid(), (String) SPUtils.get(oContext, "token", ""));
                 // Every type gets a ".mp3" path named by its file id under MConfig.imagepath, for
                 // example "<imagepath>42.mp3".
                 String mp3Path = MConfig.imagepath + fileBean.getFileid() + ".mp3";
                 int index=0;
                 switch (fileBean.getFile_type()){
                     case "audio":
                         oPaths[0][0]=mp3Path;
                         index=0;
                         break;
                     case "video":
                         oPaths[1][0]=mp3Path;
                         index=1;
                         break;
                     case "document":
                         oPaths[2][0]=mp3Path;
                         index=2;
                         break;
                     default:
                         continue;
                 }
                 // the URL carries the token, so only the file id is logged
                 Log.i(TAG,"URL fileid:"+fileBean.getFileid());
                 Log.i(TAG,"path:"+mp3Path);
                 File  file = new File(mp3Path);
                 // An existing file counts as complete and is marked ready without a download.
                 if (!file.exists()){
                     new downloadMP3(url,oPaths[index]).start();
                 }else {
                     oPaths[index][1]="notnull";
                 }

             }
         }
    }

    @Override
    public void run() {
        oBoutiqueBlendDetailIv.startAnimation(oEnlargeAnimation);
        // 10 * 1000 = 10000 ms between animation runs.
        oHandler.postDelayed(this, 10 * 1000);
    }

    @Override
    protected void onDestroy() {
        // The progress timer is cancelled before the player is released, which is stopped first.
        // The handler callback is removed so run() no longer touches views after the activity is
        // destroyed.
        if (oTimerTask != null) {
            oTimerTask.cancel();
        }
        oTimer.cancel();
        if (oMediaPlayer != null) {
            if (oMediaPlayer.isPlaying()) {
                oMediaPlayer.stop();
            }
            oMediaPlayer.release();
        }
        oHandler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (oMediaPlayer != null) {
            if (oMediaPlayer.isPlaying()) {
                oMediaPlayer.pause();
                isPausedOnLeave = true;
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only a track that onPause paused plays on: not one the user paused, nor an idle player.
        if (oMediaPlayer != null) {
            if (isPausedOnLeave) {
                isPausedOnLeave = false;
                oMediaPlayer.start();
            }
        }
        super.onResume();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return oBoutiqueDetailView;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    /**
     * Selects which oPaths row loadAndPlay plays.
     */
    int currentPathIndex = 0;
    @OnClick({R.id.boutique_blend_detail_iv, R.id.boutique_detail_play_btn, R.id.boutique_detail_back, R.id.boutique_detail_share, R.id.boutique_detail_close,R.id.boutique_detail_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boutique_detail_close:
                oBoutiqueDetailIntroduction.startAnimation(oBottomOut);
                oBottomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        oBoutiqueDetailIntroduction.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case R.id.boutique_detail_title:
                oBoutiqueDetailIntroduction.setVisibility(View.VISIBLE);
                oBoutiqueDetailIntroduction.startAnimation(oBottomIn);
                break;
            case R.id.boutique_detail_back:
                finish();
                break;
            case R.id.boutique_detail_share:
                ShareUtil.shareTextWithPlaceId(oContext,oTranslateTool.translate(oPlaceBean.getTitle()),oPlaceBean.getPlaceid());
                break;
            case R.id.boutique_detail_play_btn:
                // The first tap loads and starts a track. Later taps toggle between pause and
                // start. isFirstPlay is cleared only once a ready file has been handed to the
                // player, and set again when a language switch stops it.
                if (isFirstPlay) {
                    //如果是第一次播放
                    loadAndPlay();
                    break;
                }
                if (oMediaPlayer != null && oMediaPlayer.isPlaying()) {
                    //如果正在播放
                    oMediaPlayer.pause();
                    oBoutiqueDetailPlayBtn.setBackgroundResource(R.mipmap.home_listener);
                    break;
                }
                //否则是播放状态
                if (oMediaPlayer != null) {
                    oMediaPlayer.start();
                }
                oBoutiqueDetailPlayBtn.setBackgroundResource(R.mipmap.player_pause);
                break;
            case R.id.boutique_blend_detail_iv:
                Intent intent = new Intent(oContext, PhotoViewDetail.class);
                intent.putExtra("imageId",currentImageId);
                Log.e("debug","imageid:"+currentImageId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Has three outcomes. An empty path shows a no-audio toast. An empty ready marker shows a
     * still-downloading toast. Otherwise the local file is prepared synchronously, played in a
     * loop, and progress tracking starts (unless the player can't open the file).
     */
    private void loadAndPlay() {
        if (TextUtils.isEmpty(oPaths[currentPathIndex][0])) {
            showToast("此展品没有语音介绍~");
        } else if (TextUtils.isEmpty(oPaths[currentPathIndex][1])) {
            showToast("下载中，请稍后~");
        } else {
            try {
                // Returns the player to its idle state so that setDataSource is accepted even when
                // a track was loaded before.
                oMediaPlayer.reset();
                oMediaPlayer.setDataSource(oPaths[currentPathIndex][0]);
                // While looping is on, MediaPlayer does not call the completion listener, so the
                // button reset in onCompletion does not run for this track.
                oMediaPlayer.setLooping(true);
                oMediaPlayer.prepare();
                oMediaPlayer.start();
            } catch (IOException e) {
                // Not played: isFirstPlay stays true, so the next tap tries again.
                e.printStackTrace();
                return;
            }
            oBoutiqueDetailPlayBtn.setBackgroundResource(R.mipmap.player_pause);
            updatePlayerProgress();
            isFirstPlay = false;
        }
    }
    private void updatePlayerProgress() {
        // A Timer cannot schedule again after cancel(), so each start needs a new one.
        oTimer = new Timer();
        // Both the maximum and the later progress values are in milliseconds, for example a 90 s
        // track gives 90000.
        oBoutiqueDetailPlayBtn.setMaxProgress(oMediaPlayer.getDuration());
        oTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (oMediaPlayer != null && oMediaPlayer.isPlaying()) {
                    oBoutiqueDetailPlayBtn.setCurrentProgress(oMediaPlayer.getCurrentPosition());
                }
            }
        };
        // Starts at once and repeats every 20 ms on the timer thread.
        oTimer.schedule(oTimerTask, 0, 20);
    }

}
