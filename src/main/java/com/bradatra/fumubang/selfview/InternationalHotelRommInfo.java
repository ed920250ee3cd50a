/*
 * A hotel room card that inflates item_international_hotel_room into this FrameLayout, looks up
 * its child views and exposes them through getters for callers to fill in. Tapping the room header
 * toggles the bed list between visible and gone and swaps the arrow icon, with isShowBedList
 * tracking which state is current.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;

public class InternationalHotelRommInfo extends FrameLayout implements  View.OnClickListener {
    public ImageView getIvRoomImg() {
        return ivRoomImg;
    }

    public TextView getTvNameCn() {
        return tvNameCn;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvMinPrice() {
        return tvMinPrice;
    }

    public ImageView getIvHideShow() {
        return ivHideShow;
    }

    public RelativeLayout getRlRoom() {
        return rlRoom;
    }

    public LinearLayout getLlBeds() {
        return llBeds;
    }

    ImageView ivRoomImg;
    TextView tvNameCn;
    TextView tvName;
    TextView tvMinPrice;
    ImageView ivHideShow;
    RelativeLayout rlRoom;
    LinearLayout llBeds;
    /**
     * False at construction, so the first tap always shows the bed list, whatever visibility the
     * layout gave it.
     */
    boolean isShowBedList;

    /**
     * Looked up in init, but this class exposes no getter and sets no listener for it.
     */
    Button btn_book;
    TextView tv_average;

    public TextView getTv_average() {
        return tv_average;
    }

    /**
     * Only replaces the stored reference; the new view is not added to the layout.
     */
    public void setTv_average(TextView tv_average) {
        this.tv_average = tv_average;
    }

    public InternationalHotelRommInfo(Context context) {
        super(context);
        init(context);
    }

    public InternationalHotelRommInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InternationalHotelRommInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // findViewById on this FrameLayout searches the child just added, so every lookup below
        // depends on addView coming first.
        addView(LayoutInflater.from(context).inflate(R.layout.item_international_hotel_room,null));
        ivRoomImg = findViewById(R.id.iv_room_img);
        tvNameCn = findViewById(R.id.tv_name_cn);
        tvName = findViewById(R.id.tv_name);
        tvMinPrice = findViewById(R.id.tv_min_price);
        ivHideShow = findViewById(R.id.iv_hide_show);
        rlRoom = findViewById(R.id.rl_room);
        llBeds = findViewById(R.id.ll_beds);
        btn_book=findViewById(R.id.btn_book);
        tv_average=findViewById(R.id.tv_average);
        // Only the header gets this listener, and onClick handles only that id.
        rlRoom.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_room:
                if (!isShowBedList) {
                    llBeds.setVisibility(VISIBLE);
                    ivHideShow.setImageResource(R.drawable.ic_international_hotel_room_show);
                    isShowBedList = true;
                } else {
                    llBeds.setVisibility(GONE);
                    isShowBedList = false;
                    ivHideShow.setImageResource(R.drawable.ic_international_hotel_room_hide);
                }
                break;
        }
    }
}
