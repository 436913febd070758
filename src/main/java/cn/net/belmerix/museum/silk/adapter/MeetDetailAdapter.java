/*
 * Shows MessageBean items with the boutique_blend_item card layout: a translated title, the same
 * fixed text in the time slot on every row, and an image loaded fit-center with a progress
 * indicator. A tap opens CommonDetail with the bean and the meet_detail title, with no permission
 * request. Recycling cancels the image load.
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

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.ui.activity.CommonDetail;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import com.bumptech.glide.Glide;

import java.util.List;

public class MeetDetailAdapter extends RecyclerView.Adapter<MeetDetailAdapter.MeetDetailHolder> {

    /**
     * The list is held as given, not copied, so edits need a notify call.
     */
    private List<MessageBean> oMessageBeen;
    private Context context;
    private LayoutInflater inflater;
    private TranslateTool oTranslateTool;

    public MeetDetailAdapter(Context context, List<MessageBean> datas) {
        oMessageBeen = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        oTranslateTool = new TranslateTool(context);
    }


    @Override
    public MeetDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With null as the root, the item's XML layout params are not resolved against a parent.
        View view = inflater.inflate(R.layout.boutique_blend_item, null);
        MeetDetailHolder holder = new MeetDetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MeetDetailHolder holder, int position) {
        final MessageBean mb = oMessageBeen.get(position);
        String title = oTranslateTool.translate(mb.getTitle());
        holder.oTitle.setText(title);

        // The same literal text is shown for every item; no field of the bean is used for this
        // line.
        holder.oTime.setText("国家会议");

        // This uses getImageid and loadImageFitCenter, where the PlaceBean adapters use
        // getImageid1 and the Th loaders; water_fall_item_default is the placeholder.
        GlideUtils.loadImageFitCenter(context, mb.getImageid(), R.mipmap.water_fall_item_default, holder.oProgressBar, holder.oImageView);
        holder.oView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetail.class);
                // DETAIL_INFO carries the bean and DETAIL_TITLE the resolved meet_detail string,
                // so CommonDetail takes its heading from these extras.
                intent.putExtra(CommonDetail.DETAIL_INFO, mb);
                intent.putExtra(CommonDetail.DETAIL_TITLE, context.getString(R.string.meet_detail));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onViewRecycled(MeetDetailHolder holder) {
        super.onViewRecycled(holder);
        // Clears the pending Glide load on this ImageView before the row is reused.
        Glide.clear(holder.oImageView);
    }

    @Override
    public int getItemCount() {
        return oMessageBeen.size();
    }

    class MeetDetailHolder extends RecyclerView.ViewHolder {
        public View oView;
        public ImageView oImageView;
        public AppCompatTextView oTitle;
        public AppCompatTextView oTime;
        public CircularProgressBar oProgressBar;

        /**
         * The ids are the same as in BoutiqueBlendHolder because both inflate boutique_blend_item;
         * renaming an id in that layout affects both holders.
         */
        public MeetDetailHolder(View itemView) {
            super(itemView);
            oView = itemView.findViewById(R.id.boutique_layout);
            oImageView = (ImageView) itemView.findViewById(R.id.boutique_item_img);
            oTitle = (AppCompatTextView) itemView.findViewById(R.id.boutique_item_title);
            oTime = (AppCompatTextView) itemView.findViewById(R.id.boutique_item_time);
            oProgressBar = (CircularProgressBar) itemView.findViewById(R.id.boutique_item_loading);
        }
    }
}
