/*
 * Adapts a list of MessageBean rows into RecyclerView items, each showing a translated title, the
 * first word of the announce text, an image loaded through GlideUtils with a progress bar, and a
 * "recent" badge. Subclasses supply isNew, which decides the badge for each position, and
 * getTitle, which is sent with the clicked bean to CommonDetail. Each holder is inflated once,
 * filled in onBindViewHolder, and has its pending image load cleared in onViewRecycled before it
 * is reused.
 */
package cn.net.belmerix.museum.silk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.ui.activity.CommonDetail;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import com.bumptech.glide.Glide;

import java.util.List;

public abstract class  commonAdapter extends RecyclerView.Adapter<commonAdapter.commonHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Held by reference, not copied; getItemCount and binding read this list directly.
     */
    protected List<MessageBean> oNewsBean;
    /**
     * Created once per adapter and used to translate the title on every bind.
     */
    protected TranslateTool oTranslateTool = null;

    public commonAdapter(Context context, List<MessageBean> newsBeans) {
        super();
        this.oNewsBean = newsBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        oTranslateTool = new TranslateTool(context);
    }

    @Override
    public commonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.common_recycleview_item, null);
        commonHolder holder = new commonHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(commonHolder holder, int position) {
        MessageBean mb = oNewsBean.get(position);
        String title = oTranslateTool.translate(mb.getTitle());
        holder.oTitle.setText(title);
        if (!TextUtils.isEmpty(mb.getAnnounce())) {
            // Only the text before the first space is shown, so "Hall opening today" becomes
            // "Hall"; an empty or null announce leaves the subtitle untouched.
            holder.oSubTitle.setText(mb.getAnnounce().split(" ")[0]);
        }
        holder.oView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetail.class);
                // getTitle is called when the row is clicked, not when it is bound.
                intent.putExtra(CommonDetail.DETAIL_TITLE, getTitle());
                // The bean itself travels as an extra, so MessageBean must be Serializable or
                // Parcelable for this putExtra overload to compile.
                intent.putExtra(CommonDetail.DETAIL_INFO, mb);
                context.startActivity(intent);
            }
        });
        GlideUtils.loadImageCenterCrop(context, mb.getImageid(), R.mipmap.default_item_bg, holder.oCircularProgressBar, holder.oImageView);
        // Both branches are needed because holders are reused: a badge shown for one row must be
        // hidden again when the holder is bound to a row that is not new.
        if (isNew(position)) {
            holder.oRecentNews.setVisibility(View.VISIBLE);
        } else {
            holder.oRecentNews.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return oNewsBean.size();
    }

    @Override
    public void onViewRecycled(commonAdapter.commonHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any image load still in flight for this ImageView, so a late result cannot
        // appear in the row the holder is bound to next.
        Glide.clear(holder.oImageView);
    }

    class commonHolder extends RecyclerView.ViewHolder {
        public View oView;
        public ImageView oImageView;
        public AppCompatTextView oTitle;
        public AppCompatTextView oSubTitle;
        public AppCompatTextView oRecentNews;
        public CircularProgressBar oCircularProgressBar;

        public commonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // These lookups return null for any id missing from common_recycleview_item.
            oView = itemView.findViewById(R.id.common_item);
            oImageView = (ImageView) itemView.findViewById(R.id.common_item_image);
            oTitle = (AppCompatTextView) itemView.findViewById(R.id.common_item_title);
            oRecentNews = (AppCompatTextView) itemView.findViewById(R.id.common_item_recent);
            oSubTitle = (AppCompatTextView) itemView.findViewById(R.id.common_item__subtitle);
            oCircularProgressBar = (CircularProgressBar) itemView.findViewById(R.id.common_item_loading);
        }
    }

    protected abstract boolean isNew(int position);

    protected abstract String getTitle();
}
