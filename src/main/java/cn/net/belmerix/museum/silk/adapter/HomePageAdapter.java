/*
 * Lists PlaceBean entries as home page cards. On bind, the translated title fills both the
 * category and picture titles, the subtitle goes below them, and the image loads center-cropped
 * with a progress indicator. A tap asks for external storage write permission and, if it is
 * granted, opens HomeDetail with the title and place id. ButterKnife fills the holder's fields,
 * and recycling cancels the picture's Glide load.
 */
package cn.net.belmerix.museum.silk.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.ui.activity.HomeDetail;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.util.T;
import cn.net.belmerix.util.permission.PermissResultObserver;
import cn.net.belmerix.util.permission.PermissionUtil;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.HomeViewHolder> {
    private List<PlaceBean> oPlaceBeanList;
    private Context context;
    private LayoutInflater inflater;
    TranslateTool oTranslateTool;

    /**
     * The given list is kept without copying, so later edits to it need a notify call before the
     * RecyclerView shows them.
     */
    public HomePageAdapter(Context context, List<PlaceBean> placeBeanList) {
        oPlaceBeanList = placeBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        oTranslateTool = new TranslateTool(context);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With null as the root, no parent layout params are applied to the inflated item.
        View view = inflater.inflate(R.layout.fragment_home_item, null);
        HomeViewHolder holder = new HomeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        final PlaceBean pb = oPlaceBeanList.get(position);
        // The title is translated once and kept final, so the same text is displayed and sent to
        // HomeDetail; pb is final for the same capture.
        final String title = oTranslateTool.translate(pb.getTitle());
        String subTitle = oTranslateTool.translate(pb.getSubtitle());
        String imageId = pb.getImageid1();
        holder.oCategoryTitle.setText(title);
        holder.oPictureTitle.setText(title);
        holder.oPictureSubtitle.setText(subTitle);
        GlideUtils.loadImageThCenterCrop(context, imageId, R.mipmap.home_default_item_bg, holder.oHomeItemLoading, holder.oHomePicture);
        // Only the oHomeItemId layout receives the click, not the whole item view.
        holder.oHomeItemId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.request(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissResultObserver() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent intent = new Intent(context, HomeDetail.class);
                            intent.putExtra("homeTitle", title);
                            // The extra named homeImageId carries getPlaceid, not the getImageid1
                            // value that was used for the picture.
                            intent.putExtra("homeImageId", pb.getPlaceid());
                            context.startActivity(intent);
                        } else {
                            // On denial, T.showToastShort is called with error_permission and no
                            // activity starts.
                            T.showToastShort(context, R.string.error_permission);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return oPlaceBeanList.size();
    }

    @Override
    public void onViewRecycled(HomeViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops any pending load for this ImageView so an old image cannot appear in a reused row.
        Glide.clear(holder.oHomePicture);
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.home_picture)
        ImageView oHomePicture;
        @Bind(R.id.picture_title)
        AppCompatTextView oPictureTitle;
        @Bind(R.id.picture_subtitle)
        AppCompatTextView oPictureSubtitle;
        @Bind(R.id.home_item_loading)
        CircularProgressBar oHomeItemLoading;
        @Bind(R.id.category_title)
        AppCompatTextView oCategoryTitle;
        @Bind(R.id.home_item_id)
        RelativeLayout oHomeItemId;

        public HomeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
