/*
 * Shows PlaceBean records as cards in a RecyclerView, using rows inflated from boutique_blend_item
 * and cached in BoutiqueBlendHolder. Each bind sets the translated title and subtitle and starts
 * an image load with a progress indicator. It also wires a click that requests external storage
 * write permission before opening BoutiqueBlendDetail with the whole bean. Recycling a row clears
 * its Glide request.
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

import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.ui.activity.BoutiqueBlendDetail;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.util.T;
import cn.net.belmerix.util.permission.PermissResultObserver;
import cn.net.belmerix.util.permission.PermissionUtil;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import com.bumptech.glide.Glide;

import java.util.List;

public class BoutiqueBlendAdapter extends RecyclerView.Adapter<BoutiqueBlendAdapter.BoutiqueBlendHolder> {
    /**
     * The list is used directly for lookups and the item count, not copied, so the RecyclerView
     * sees outside changes only after a notify call.
     */
    private List<PlaceBean> oPlaceBeens;
    private Context context;
    private LayoutInflater inflater;
    /**
     * One TranslateTool is created in the constructor and reused for every text field on every
     * bind.
     */
    TranslateTool oTranslateTool;


    public BoutiqueBlendAdapter(Context context, List<PlaceBean> placeBeens) {
        oPlaceBeens = placeBeens;
        this.context = context;
        inflater = LayoutInflater.from(context);
        oTranslateTool=new TranslateTool(context);
    }



    @Override
    public BoutiqueBlendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the item XML's layout params,
        // while RecyclerView still does the attaching itself.
        View view = inflater.inflate(R.layout.boutique_blend_item, parent, false);
        BoutiqueBlendHolder holder = new BoutiqueBlendHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BoutiqueBlendHolder holder, int position) {
        // pb is final so the click listener can capture it; a fresh listener is set on each bind,
        // so a reused holder opens its current item.
        final PlaceBean pb=oPlaceBeens.get(position);
        String imageId = pb.getImageid1();
        holder.oTitle.setText(oTranslateTool.translate(pb.getTitle()));
        holder.oTime.setText(oTranslateTool.translate(pb.getSubtitle()));
        holder.oView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when the permission callback reports true; on
                // false, T.showToastShort is called with error_permission and nothing starts.
                PermissionUtil.request(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissResultObserver() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent intent = new Intent(context, BoutiqueBlendDetail.class);
                            intent.putExtra("placeBean", pb);
                            context.startActivity(intent);
                        } else {
                            T.showToastShort(context, R.string.error_permission);
                        }
                    }
                });
            }
        });

        GlideUtils.loadImageThFitCenter(context, imageId, R.mipmap.water_fall_item_default, holder.oProgressBar, holder.oImageView);
    }

    @Override
    public void onViewRecycled(BoutiqueBlendHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the load tied to this ImageView so a slow request for an earlier row cannot
        // finish into the reused one.
        Glide.clear(holder.oImageView);
    }

    @Override
    public int getItemCount() {
        return oPlaceBeens.size();
    }

    class BoutiqueBlendHolder extends RecyclerView.ViewHolder {
        public View oView;
        public ImageView oImageView;
        public AppCompatTextView oTitle;
        public AppCompatTextView oTime;
        public CircularProgressBar oProgressBar;

        public BoutiqueBlendHolder(View itemView) {
            super(itemView);
            oView = itemView.findViewById(R.id.boutique_layout);
            oImageView = (ImageView) itemView.findViewById(R.id.boutique_item_img);
            oTitle = (AppCompatTextView) itemView.findViewById(R.id.boutique_item_title);
            oTime = (AppCompatTextView) itemView.findViewById(R.id.boutique_item_time);
            oProgressBar =(CircularProgressBar) itemView.findViewById(R.id.boutique_item_loading);
        }
    }

}
