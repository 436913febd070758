/*
 * Shows PlaceBean items in the shared common_recycleview_item row: the translated title and
 * subtitle, a center-cropped image with a progress indicator, and a label that is visible only on
 * the first row. A tap opens MeetDetail directly, with no permission request, passing the row
 * position and the bean. Fields are protected, so subclasses see the list, context, inflater and
 * translator.
 */
package cn.net.belmerix.museum.silk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.ui.activity.MeetDetail;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import com.bumptech.glide.Glide;

import java.util.List;

public class MeetAdapter extends RecyclerView.Adapter<MeetAdapter.meetHolder> {
    /**
     * The list is not copied; changes to it reach the RecyclerView only through a notify call.
     */
    protected List<PlaceBean> oPlaceBeanList;
    protected Context context;
    protected LayoutInflater inflater;
    protected TranslateTool oTranslateTool;

    public MeetAdapter(Context context, List<PlaceBean> placeBeanList) {
        oPlaceBeanList = placeBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        oTranslateTool = new TranslateTool(context);

    }


    @Override
    public meetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With null as the root, no parent layout params are applied to the inflated row.
        View view = inflater.inflate(R.layout.common_recycleview_item, null);
        meetHolder holder = new meetHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(meetHolder holder, int position) {
        // pb is final so the click listener opens the bean bound to this row.
        final PlaceBean pb = oPlaceBeanList.get(position);
        String title = oTranslateTool.translate(pb.getTitle());

        String subTitle = oTranslateTool.translate(pb.getSubtitle());
        holder.oTitle.setText(title);
        holder.oSubTitle.setText(subTitle);
        holder.oView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MeetDetail.class);
                //传给MeetDetail的flag就是当前条目的position
                intent.putExtra("flag", position);
                // The whole bean goes under placeBean alongside flag, so MeetDetail receives both
                // the index and the data.
                intent.putExtra("placeBean", pb);
                context.startActivity(intent);
            }
        });
        // default_item_bg is the placeholder, and the holder's progress bar is passed along with
        // the target view.
        GlideUtils.loadImageThCenterCrop(context, pb.getImageid1(), R.mipmap.default_item_bg, holder.oCircularProgressBar, holder.oImageView);
        //第一条数据附加显示最近
        if (position == 0) {
            holder.oRecentNews.setVisibility(View.VISIBLE);
        } else {
            // The else branch is needed because holders are reused: a row first bound at position
            // 0 would otherwise keep the label visible at other positions.
            holder.oRecentNews.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return oPlaceBeanList.size();
    }

    @Override
    public void onViewRecycled(meetHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the image request for this view so a late result cannot land in a reused row.
        Glide.clear(holder.oImageView);
    }

    //ViewHolder通常用于显示屏上所列成员较多的情况。唯一要做的就是将集合中的成员元素与其显示的
    //UI控制器的控件成员绑定起来。
    //Holder绑定
    class meetHolder extends RecyclerView.ViewHolder {
        public View oView;
        public ImageView oImageView;
        public AppCompatTextView oTitle;
        public AppCompatTextView oRecentNews;
        public AppCompatTextView oSubTitle;
        public CircularProgressBar oCircularProgressBar;

        public meetHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs first, then all six fields are assigned by findViewById from
            // the common_item ids.
            ButterKnife.bind(this, itemView);
            oView = itemView.findViewById(R.id.common_item);
            oImageView = (ImageView) itemView.findViewById(R.id.common_item_image);
            oTitle = (AppCompatTextView) itemView.findViewById(R.id.common_item_title);
            oRecentNews = (AppCompatTextView) itemView.findViewById(R.id.common_item_recent);
            oSubTitle = (AppCompatTextView) itemView.findViewById(R.id.common_item__subtitle);
            oCircularProgressBar = (CircularProgressBar) itemView.findViewById(R.id.common_item_loading);
        }
    }

}
