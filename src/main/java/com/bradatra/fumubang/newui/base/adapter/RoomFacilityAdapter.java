/*
 * Shows room facilities, each row an icon loaded with Glide from the item's icon URL next to its
 * value text. Callers replace or fill the public data list and notify the adapter; getItemCount
 * treats a null list as empty.
 */
package com.bradatra.fumubang.newui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.domain.RoomSkuDetail;

import java.util.ArrayList;
import java.util.List;

public class RoomFacilityAdapter extends RecyclerView.Adapter<RoomFacilityAdapter.RoomFacilityHolder> {
    public List<RoomSkuDetail.DataBean.RoomBean.RoomInfoBean> data = new ArrayList<>();

    @Override
    public RoomFacilityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_room_facility, parent, false);
        return new RoomFacilityHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomFacilityHolder holder, int position) {
        // Glide binds the request to the ImageView, so a recycled row's earlier request is
        // replaced instead of finishing into the wrong row.
        Glide.with(holder.iv_room_facility).load(data.get(position).getIcon()).into(holder.iv_room_facility);
        holder.tv_facility_name.setText(data.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public class RoomFacilityHolder extends RecyclerView.ViewHolder {
        ImageView iv_room_facility;
        TextView tv_facility_name;
        public RoomFacilityHolder(View view) {
            super(view);
            // Looked up once per holder so that binding does not repeat findViewById while
            // scrolling.
            iv_room_facility = view.findViewById(R.id.iv_room_facility);
            tv_facility_name = view.findViewById(R.id.tv_facility_name);
        }
    }
}
