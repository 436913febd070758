/*
 * Shows the exhibition floors of one parent place as a picture carousel, with two expandable
 * selectors for floor and narration language. A progress button plays the chosen language's
 * narration file. Floor data is read from the database in initDatas, while narration paths are
 * read, and missing files downloaded, on background threads that fill oPaths. Both selectors keep
 * the current choice at item 0 by swapping the clicked item there and swap the matching data
 * (oLists entries, oPaths rows) in step. The click handler, lifecycle callbacks and timer task
 * share the player, timer and play flags.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.net.belmerix.banner.ImageCycleView;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.FileBean;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.dialog.MapDialog;
import cn.net.belmerix.museum.silk.ui.activity.PhotoViewDetail;
import cn.net.belmerix.museum.silk.widget.ExpandableItem;
import cn.net.belmerix.museum.silk.widget.ExpandableSelector;
import cn.net.belmerix.museum.silk.widget.OnExpandableItemClickListener;
import cn.net.belmerix.museum.silk.widget.PlayerProgressButton;
import cn.net.belmerix.util.L;
import cn.net.belmerix.util.SPUtils;
import cn.net.belmerix.util.eventbus.EventCenter;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExhibitionDistribution extends BaseFragment {

    @Bind(R.id.exhibition_picture_vp)
    ImageCycleView oExhibitionPictureVp;


    @Bind(R.id.exhibition_player)
    PlayerProgressButton oExhibitionPlayer;
    @Bind(R.id.floor_select)
    ExpandableSelector oFloorSelect;
    @Bind(R.id.exhibition_video)
    ExpandableSelector oExhibitionVideo;

    @Bind(R.id.distribution_loading_layout)
    FrameLayout oDistributionLoadingLayout;
    /**
     * Category ids are paired by index with the floor labels below; a category with no place under
     * this parent drops its label too.
     */
    int[] ocategoryIds = {1354, 1358, 1355, 1356, 1357};
    String[] floor = {"B1", "B2", "1F", "2F", "3F"};
    @Bind(R.id.exhibition_map)
    Button oExhibitionMap;
    @Bind(R.id.exhibition_ar)
    Button oExhibitionAr;
    List<PlaceBean> oPlaceBeanList;
    /**
     * oLists, oFloorPlaceBeans and expandableItems are filled together, one entry per floor found.
     * oLists is later reordered along with the floor selector, while the other two keep their
     * first order.
     */
    List<List<PlaceBean>> oLists = new ArrayList<>();
    List<PlaceBean> oFloorPlaceBeans = new ArrayList<>();
    TranslateTool translateTool;
    List<ExpandableItem> expandableItems = new ArrayList<>();
    MapDialog mapDialog;
    ArrayList<String> imageDescList = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();
    int currentFloorIndex = 0;
    /**
     * One player serves every file: loadAndPlay resets it before each load, and onDestroy releases
     * it.
     */
    MediaPlayer oMediaPlayer = new MediaPlayer();
    boolean isFirstPlay = true;
    /**
     * Three rows, one per language selector item, each holding a local path and a ready marker.
     * The loader and download threads write them, and taps read them.
     */
    String[][] oPaths = new String[3][2];
    /**
     * The oPaths row that loadAndPlay uses; it is 0 except during a language switch.
     */
    int currentPathIndex = 0;
    /** Set when the page was left or hidden while playing, so that showing it again plays on. */
    boolean isPausedOnHide;
    Timer oTimer = new Timer();
    /**
     * Kept so onDestroy can cancel the latest progress task.
     */
    private TimerTask oTimerTask;

    @Override
    protected void initViewsAndEvents() {
        // Must run first, because the floor selector shows the expandableItems that initDatas
        // builds.
        initDatas();
        initFloorSelector();
        initLanguageSelector();
        mapDialog = MapDialog.newInstance(DialogFragment.STYLE_NORMAL);
    }

    private void initDatas() {
        oMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                oExhibitionPlayer.reSet();
                oExhibitionPlayer.setBackgroundResource(R.mipmap.home_listener);
            }
        });

        // Defaults to 0 when the argument is missing; both the place queries and the file query
        // use this id.
        final int oParentId = getArguments().getInt("home_parent_id", 0);
        final DBSearch oDBSearch = new DBSearch(oContext);
        // The file lookup runs on its own thread, so until it fills oPaths a tap on the player
        // finds row 0 empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initPlayMp3(oParentId, oDBSearch);
            }
        }).start();
        int len = ocategoryIds.length;
        // For each category in order, the first matching place stands for the floor and its
        // children become that floor's pictures. If only categories 0, 2 and 3 match, the lists
        // hold three entries labelled B1, 1F and 2F.
        for (int i = 0; i < len; i++) {
            String sql = "select p.* from place p ,placecategory pc where parentid =" + oParentId + " and p.[placeid] = pc.[placeid] and pc.[categoryid]=" + ocategoryIds[i];
            List<PlaceBean> placeBeanList = oDBSearch.getPlaceBeans(sql);
            if (!placeBeanList.isEmpty()) {
                PlaceBean pb = placeBeanList.get(0);
                oFloorPlaceBeans.add(pb);
                String sqlFloor = "select * from place where parentid = " + pb.getPlaceid();
                List<PlaceBean> FloorPlaceBeans = oDBSearch.getPlaceBeans(sqlFloor);
                oLists.add(FloorPlaceBeans);
                expandableItems.add(new ExpandableItem(floor[i]));
            }
        }
        translateTool = new TranslateTool(oContext);
        L.e(oTAG, "size:" + oLists.size());
        // With no floor found the carousel has nothing to show, so the empty state is shown
        // instead.
        if (oLists.isEmpty()) {
            showEmpty("", null);
        } else {

            initViewPagerData(0);
            initCarsuelView();
        }
    }

    /**
     * Rebuilds the carousel's parallel url and caption lists from the floor at index in oLists. It
     * also sets oPlaceBeanList, which the image click handler reads by position.
     */
    private void initViewPagerData(int index) {
        oPlaceBeanList = oLists.get(index);
        if (oPlaceBeanList.isEmpty()) {
            showEmpty("", null);
        }
        urlList.clear();
        imageDescList.clear();
        int len = oPlaceBeanList.size();
        for (int i = 0; i < len; i++) {
            PlaceBean pb = oPlaceBeanList.get(i);
            // Each image URL carries the stored token, or an empty string when none is saved.
            String url = URLSet.getimageth(Variable.Server, pb.getImageid1(), (String) SPUtils.get(oContext, "token", ""));
            urlList.add(url);
            imageDescList.add(translateTool.translate(pb.getTitle()));
        }
    }

    /**
     * Hands the current lists to the carousel and starts cycling; it is called again after each
     * floor change to show the new floor.
     */
    private void initCarsuelView() {
        ImageCycleView.ImageCycleViewListener ImageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                Glide.with(oContext).load(imageURL).placeholder(R.mipmap.boutique_deatil_default).into(imageView);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                Intent intent = new Intent(oContext, PhotoViewDetail.class);
                // position indexes oPlaceBeanList, which stays aligned with urlList because both
                // come from the same loop.
                intent.putExtra("imageId", oPlaceBeanList.get(position).getImageid1());
                startActivity(intent);
            }
        };
        oExhibitionPictureVp.setImageResources(imageDescList, urlList, ImageCycleViewListener);
        //开始轮播
        oExhibitionPictureVp.startImageCycle();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.exhibition_distribution;
    }

    private void initFloorSelector() {
        oFloorSelect.showExpandableItems(expandableItems);
        oFloorSelect.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClickListener(int index, View view) {
                // Item 0 is the floor on screen, so tapping it only collapses the selector.
                if (index != 0) {
                    swipeFirstItem(index, oFloorSelect.getExpandableItem(index));
                    // Reads oLists at the clicked index before swipListData reorders it, while
                    // that entry still matches the clicked selector item.
                    initViewPagerData(index);
                    initCarsuelView();
                    swipListData(index);
                    // The floor now on screen, by its place in oFloorPlaceBeans, which keeps its
                    // order (the selector's order changes with every choice).
                    currentFloorIndex = expandableItems.indexOf(oFloorSelect.getExpandableItem(0));
                }
                oFloorSelect.collapse();
            }


            // Exchanges entries 0 and index of oLists to match the selector swap. With [A, B, C]
            // and index 2, C is taken and A saved: [B, C], then [C, B, C], then [C, B], then [C,
            // B, A].
            private void swipListData(int index) {
                oPlaceBeanList = oLists.get(index);
                List<PlaceBean> firstList = oLists.get(0);
                oLists.remove(0);
                oLists.add(0, oPlaceBeanList);
                oLists.remove(index);
                oLists.add(index, firstList);
            }

            // Puts the clicked item at the top and the former top item where the click was.
            private void swipeFirstItem(int position, ExpandableItem clickedItem) {
                ExpandableItem firstItem = oFloorSelect.getExpandableItem(0);
                oFloorSelect.updateExpandableItem(0, clickedItem);
                oFloorSelect.updateExpandableItem(position, firstItem);
            }
        });
    }

    private void initLanguageSelector() {
        List<ExpandableItem> expandableItems = new ArrayList<>();
        expandableItems.add(new ExpandableItem("中"));
        expandableItems.add(new ExpandableItem("EN"));
        expandableItems.add(new ExpandableItem("日"));
        oExhibitionVideo.showExpandableItems(expandableItems);
        oExhibitionVideo.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClickListener(int index, View view) {
                // As with floors, item 0 is the language in use. Each oPaths row is swapped in
                // step with its selector item, so the chosen language is row 0 afterwards.
                if (index != 0) {
                    swipeFirstItem(index, oExhibitionVideo.getExpandableItem(index));
                    // Points loadAndPlay at the clicked row, which stays at index until swipData
                    // moves it to row 0.
                    currentPathIndex = index;
                    reSetPlayer();
                    swipData(index);
                    // Later taps use row 0, which now holds the chosen language.
                    currentPathIndex = 0;
                }
                oExhibitionVideo.collapse();
            }

            // A cancelled Timer can't schedule again. updatePlayerProgress, reached through
            // loadAndPlay, replaces oTimer before scheduling. A stopped player can only be
            // loaded again, so the next tap loads when this language can't play yet.
            private void reSetPlayer() {
                if (oMediaPlayer != null) {
                    oMediaPlayer.stop();
                }
                isFirstPlay = true;
                oTimer.cancel();
                oTimer.purge();
                loadAndPlay();
            }

            // Whole rows are exchanged, so a download thread still writing its row follows it.
            private void swipData(int index) {
                String[] firstRow = oPaths[0];
                oPaths[0] = oPaths[index];
                oPaths[index] = firstRow;
            }

            private void swipeFirstItem(int position, ExpandableItem clickedItem) {
                ExpandableItem firstItem = oExhibitionVideo.getExpandableItem(0);
                oExhibitionVideo.updateExpandableItem(0, clickedItem);
                oExhibitionVideo.updateExpandableItem(position, firstItem);
            }
        });
    }

    /**
     * Paths are filled from the place's file records. Row 0 takes audio, row 1 video and row 2
     * document; a record of another type is skipped. Column 0 is the local path, and column 1 is
     * non-empty once that file is on disk.
     */
    private void initPlayMp3(int parentId, DBSearch dbSearch) {
        String sql = "select * from file where placeid = " + parentId;
        List<FileBean> fileBeanList = dbSearch.getFileBeans(sql);
        if (!fileBeanList.isEmpty()) {
            int len = fileBeanList.size();
            for (int i = 0; i < len; i++) {
                FileBean fileBean = fileBeanList.get(i);
                // Every file type is saved under MConfig.imagepath with the .mp3 suffix, named by
                // its file id.
                String url = URLSet.getfile(Variable.Server, fileBean.getFileid() + "", (String) SPUtils.get(oContext, "token", ""));
                String mp3Path = MConfig.imagepath + fileBean.getFileid() + ".mp3";
                // A later record of the same type overwrites that row's path.
                int index = 0;
                switch (fileBean.getFile_type()) {

                    case "audio":
                        oPaths[0][0] = mp3Path;
                        index = 0;
                        break;
                    case "video":
                        oPaths[1][0] = mp3Path;
                        index = 1;
                        break;
                    case "document":
                        oPaths[2][0] = mp3Path;
                        index = 2;
                        break;
                    default:
                        continue;
                }
                Log.i(oTAG, "URL:" + url);
                Log.i(oTAG, "path:" + mp3Path);
                File file = new File(mp3Path);
                // A file already on disk is marked ready at once; otherwise a download thread sets
                // the marker when it finishes.
                if (!file.exists()) {
                    new downloadMP3(url, oPaths[index]).start();
                } else {
                    oPaths[index][1] = "notnull";
                }
            }
        }
    }

    @Override
    protected void onFirstUserVisible() {
        if (oMediaPlayer != null && oMediaPlayer.isPlaying()) {
            oMediaPlayer.pause();
        }
    }

    /**
     * Audio pauses whenever the page is hidden and resumes when it is shown again; audio the user
     * paused, or none loaded, stays as it is.
     */
    @Override
    protected void onUserVisible() {
        if (oMediaPlayer != null && isPausedOnHide) {
            isPausedOnHide = false;
            oMediaPlayer.start();
        }
    }

    @Override
    protected void onUserInvisible() {
        if (oMediaPlayer != null && oMediaPlayer.isPlaying()) {
            oMediaPlayer.pause();
            isPausedOnHide = true;
        }
    }

    /**
     * The loading and empty states are drawn over the carousel.
     */
    @Override
    protected View getLoadingTargetView() {
        return oExhibitionPictureVp;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @OnClick({R.id.exhibition_map, R.id.exhibition_ar, R.id.exhibition_player})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exhibition_map:
                // Stopped as the language switch stops it: the next tap loads the file again.
                oMediaPlayer.stop();
                oTimer.cancel();
                isFirstPlay = true;
                oExhibitionPlayer.setBackgroundResource(R.mipmap.home_listener);
                // The map dialog opens on the floor in view, because currentFloorIndex indexes
                // oFloorPlaceBeans in its first order.
                Variable.currentMapID = oFloorPlaceBeans.get(currentFloorIndex).getMapid();

                mapDialog.setMapInfo(oContext, expandableItems, oFloorPlaceBeans, currentFloorIndex);
                mapDialog.show(getFragmentManager(), "MapDialog");
                break;
            case R.id.exhibition_ar:
                showToast("AR功能暂未开放，敬请期待~");
                break;
            case R.id.exhibition_player:
                // The first click loads and starts the current language's file. Later clicks only
                // toggle pause and resume, until a language switch or the map stops the player.
                if (isFirstPlay) {
                    loadAndPlay();
                    break;
                }
                // The button shows the listen icon while paused and the pause icon while playing.
                if (oMediaPlayer != null && oMediaPlayer.isPlaying()) {
                    oMediaPlayer.pause();
                    oExhibitionPlayer.setBackgroundResource(R.mipmap.home_listener);
                } else {
                    if (oMediaPlayer != null) {
                        oMediaPlayer.start();
                    }
                    oExhibitionPlayer.setBackgroundResource(R.mipmap.player_pause);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling both the task and the timer stops progress ticks from reaching the player or
        // views after destroy, so the player is released after them, whatever its state.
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
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Marks the pause as onUserInvisible does, so the page resumes playback when it is shown
        // again.
        if (oMediaPlayer != null && oMediaPlayer.isPlaying()) {
            oMediaPlayer.pause();
            isPausedOnHide = true;
        }
        super.onPause();
    }

    private void loadAndPlay() {
        // Column 0 empty means no file of this row's type or a failed download; column 1 empty
        // means the file isn't written yet.
        if (TextUtils.isEmpty(oPaths[currentPathIndex][0])) {
            showToast("此展品没有语音介绍~");
            return;
        } else if (TextUtils.isEmpty(oPaths[currentPathIndex][1])) {
            showToast("下载中，请稍后~");
            return;
        } else {
            try {
                oMediaPlayer.reset();
                oMediaPlayer.setDataSource(oPaths[currentPathIndex][0]);
                oMediaPlayer.setLooping(true);
                // prepare reads the local file synchronously on the calling thread, and start
                // follows it.
                oMediaPlayer.prepare();
                oMediaPlayer.start();
            } catch (IOException e) {
                // Not played: isFirstPlay stays true, so the next click tries again.
                e.printStackTrace();
                return;
            }
            oExhibitionPlayer.setBackgroundResource(R.mipmap.player_pause);
            updatePlayerProgress();
            isFirstPlay = false;
        }
    }

    private void updatePlayerProgress() {
        // A fresh Timer each time, since reSetPlayer and the map button cancel the old one.
        oTimer = new Timer();

        // Progress is counted in milliseconds: the maximum is the duration, and each tick reports
        // the current position.
        oExhibitionPlayer.setMaxProgress(oMediaPlayer.getDuration());
        oTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (oMediaPlayer != null && oMediaPlayer.isPlaying()) {
                    oExhibitionPlayer.setCurrentProgress(oMediaPlayer.getCurrentPosition());
                }
            }
        };
        // Runs at once and then every 20 ms on the timer's own thread; ticks only update while the
        // player is playing.
        oTimer.schedule(oTimerTask, 0, 20);
    }

    /**
     * Fetches one file and writes it to the path of its oPaths row, which it holds itself, since a
     * language switch moves the rows. The ready marker is set only after a complete write.
     */
    class downloadMP3 extends Thread {
        private String url;
        String[] row;

        public downloadMP3(String url, String[] row) {
            this.url = url;
            this.row = row;
        }

        @Override
        public void run() {
            super.run();
            OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
            Response response = okHttpHelper.getResponse(url);
            try {
                // On an unsuccessful response neither column changes, so loadAndPlay keeps
                // reporting the download as pending.
                if (response.isSuccessful()) {
                    Log.i(oTAG, "MP3 downloading...");

                    File file = new File(row[0]);
                    // The whole body is read into memory before the file is opened.
                    byte[] buff = response.body().bytes();
                    Log.i(oTAG, " length:" + buff.length);

                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        // Another download may make the folder first, so it only has to exist.
                        boolean isSuccess = parent.mkdirs() || parent.exists();
                        if (!isSuccess) {
                            return;
                        }
                    }
                    // rw mode creates the file when absent; the write starts at offset 0, and
                    // finally closes the file even when writing fails.
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                        raf.write(buff);
                    } finally {
                        raf.close();
                    }
                    row[1] = "notnull";
                }
            } catch (IOException e) {
                // Clearing the path makes loadAndPlay report no audio instead of waiting
                // forever.
                row[0] = null;
                e.printStackTrace();
            }

        }
    }
}
