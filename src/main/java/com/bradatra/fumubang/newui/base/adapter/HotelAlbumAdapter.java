/*
 * A RecyclerView adapter over a flat list of ItemData rows that mixes three kinds chosen by each
 * row's type field: a video cover, a pair of images with group labels, and a group title. Callers
 * fill the public itemData list and notify the adapter themselves. Every bound row view is tagged
 * with its ItemData. Image taps go to the imgClick listener from the constructor, which can read
 * the row and the side from the tapped view's tags.
 */
package com.bradatra.fumubang.newui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.databinding.ItemHotelAlbumImgBinding;
import com.bradatra.fumubang.databinding.ItemHotelAlbumTitleBinding;
import com.bradatra.fumubang.databinding.ItemHotelAlbumVideoBinding;
import com.bradatra.fumubang.domain.hoteldetail.HotelAlbum;

import java.util.ArrayList;

public class HotelAlbumAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * ItemData.type must hold one of these; getItemViewType returns it unchanged, and
     * onCreateViewHolder builds holders only for these three.
     */
    public static int TYPE_VIDEO = 1;
    public static int TYPE_IMG = 2;
    public static int TYPE_TITLE = 3;
    public ArrayList<ItemData> itemData = new ArrayList<>();
    View.OnClickListener imgClick;

    public HotelAlbumAdapter(View.OnClickListener imgClick) {
        this.imgClick = imgClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater i = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_VIDEO) {
            viewHolder = new HotelAlbumVideoHolder(ItemHotelAlbumVideoBinding.inflate(i, parent, false));
        } else if (viewType == TYPE_IMG) {
            viewHolder = new HotelAlbumImgHolder(ItemHotelAlbumImgBinding.inflate(i, parent,false));
        } else if (viewType == TYPE_TITLE) {
            viewHolder = new HotelAlbumTitleHolder(ItemHotelAlbumTitleBinding.inflate(i, parent,false));

        }

        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        ItemData itemData1 = itemData.get(position);
        // Set on each bind because holders are recycled between rows.
        holder.itemView.setTag(itemData1);
        if (viewType == TYPE_VIDEO) {
            HotelAlbumVideoHolder h = (HotelAlbumVideoHolder) holder;


            Glide.with(h.binding.ivCover).load(itemData.get(position).bean.getPoster()).into(h.binding.ivCover);
        } else if (viewType == TYPE_IMG) {
            HotelAlbumImgHolder h = (HotelAlbumImgHolder) holder;

            h.binding.tvTag1.setText(itemData1.bean.getGroupvalName());
            // Each image view gets the row's ItemData as its plain tag and a side under
            // R.id.tag_position, 1 for left and 2 for right, so one imgClick listener can tell
            // which picture was tapped.
            h.binding.rightImg.setOnClickListener(imgClick);
            h.binding.rightImg.setTag(itemData1);
            h.binding.rightImg.setTag(R.id.tag_position,2);
            h.binding.leftImg.setOnClickListener(imgClick);
            h.binding.leftImg.setTag(R.id.tag_position,1);
            h.binding.leftImg.setTag(itemData1);

            Glide.with(h.binding.ivLeft).load(itemData1.bean.getUrl()).into(h.binding.ivLeft);

            // An image row holds one or two pictures; both branches set visibility because a
            // recycled holder may still show an earlier row's second picture, and INVISIBLE keeps
            // the right slot's space in the row.
            if (itemData1.bean2 != null) {
                h.binding.rightImg.setVisibility(View.VISIBLE);
                h.binding.tvTag2.setVisibility(View.VISIBLE);
                h.binding.tvTag2.setText(itemData1.bean2.getGroupvalName());

                Glide.with(h.binding.ivRight).load(itemData1.bean2.getUrl()).into(h.binding.ivRight);
            } else {
                h.binding.rightImg.setVisibility(View.INVISIBLE);
                h.binding.tvTag2.setVisibility(View.INVISIBLE);
            }
        }else if (viewType == TYPE_TITLE) {
            HotelAlbumTitleHolder title = (HotelAlbumTitleHolder) holder;
            // Title rows read groupvalName from ItemData itself, while image rows read names from
            // bean and bean2.
            title.binding.tvTitle.setText(itemData1.groupvalName);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemData.get(position).type;
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    public static class HotelAlbumVideoHolder extends RecyclerView.ViewHolder {
        ItemHotelAlbumVideoBinding binding;

        public HotelAlbumVideoHolder(ItemHotelAlbumVideoBinding root) {
            super(root.getRoot());
            this.binding = root;
        }
    }

    public static class HotelAlbumImgHolder extends RecyclerView.ViewHolder {
        ItemHotelAlbumImgBinding binding;

        public HotelAlbumImgHolder(ItemHotelAlbumImgBinding root) {
            super(root.getRoot());
            this.binding = root;
        }
    }

    public static class HotelAlbumTitleHolder extends RecyclerView.ViewHolder {
        ItemHotelAlbumTitleBinding binding;

        public HotelAlbumTitleHolder(ItemHotelAlbumTitleBinding r) {
            super(r.getRoot());
            this.binding = r;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * One adapter row whose used fields depend on type: a video row reads bean's poster, an image
     * row reads bean and an optional bean2, and a title row reads groupvalName.
     */
    public static class ItemData {
        public int type;// 1=video; 2=图片; 3=标题
        public HotelAlbum.DataBean.ListBean.ImgListBean bean;
        public HotelAlbum.DataBean.ListBean.ImgListBean bean2;

        public String groupvalName;

        public ItemData(int type) {
            this.type = type;
        }
    }

}
