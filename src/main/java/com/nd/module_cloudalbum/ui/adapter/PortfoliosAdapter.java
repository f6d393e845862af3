/*
 * Lists albums as cards, each with an emotion-aware title and a thumbnail cover. Tapping a card
 * opens CloudalbumlPhotoListActivity for that album. The launch intent carries the owner uri and
 * type given to the constructor, together with the album and its position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.widget.SquareImageViewRound;

import java.util.List;

public class PortfoliosAdapter extends RecyclerView.Adapter<PortfoliosAdapter.PortfolioViewHolder> {

    private Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    private List<Album> data;
    private String mOwnerUri;
    private String mOwnerType;

    public PortfoliosAdapter(Context context, List<Album> data,
                             String mOwnerUri, String mOwnerType) {
        this.context = context;
        this.data = data;
        this.mOwnerUri = mOwnerUri;
        this.mOwnerType = mOwnerType;
    }

    @Override
    public PortfolioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_item_portfolios, parent, false);
        PortfolioViewHolder holder = new PortfolioViewHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(PortfolioViewHolder holder, final int position) {
        final Album album = data.get(position);
        // The click passes the owner uri and type, the Album itself and its list position as
        // extras. putExtra with the Album only compiles because Album is Parcelable or
        // Serializable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CloudalbumlPhotoListActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", mOwnerUri);
                intent.putExtra("cloudalbum_key_owner_type", mOwnerType);
                intent.putExtra("album", album);
                intent.putExtra("album_position", position);
                context.startActivity(intent);
            }
        });
        bindData(album, holder);
    }

    /**
     * A null album leaves the holder's views as they were last bound.
     */
    private void bindData(Album album, PortfolioViewHolder holder) {
        if (album != null) {
            CommonUtils.setTextWithEmotion(holder.titleText, album.getTitle());
            // With no image or an empty src, the image view is cleared, so a recycled
            // holder does not keep the picture it showed last.
            if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                // The cover src is turned into a thumbnail url at CommonUtils.DEFAULT_THUMB_SIZE
                // before loading.
                String src = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                ImageUtils.display8888dImage(holder.imageView, src);
            } else {
                holder.imageView.setImageDrawable(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class PortfolioViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private SquareImageViewRound imageView;

        public PortfolioViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.tv_portfolios_title);
            imageView = (SquareImageViewRound) itemView.findViewById(R.id.img_portfolios);
        }
    }
}
