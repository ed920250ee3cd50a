/*
 * Renders a trip itinerary as a vertical timeline in a RecyclerView, with one row per day and a
 * sticky "D<n>" header above each row. For each row, onBindViewHolder inflates one child card per
 * schedule entry into a LinearLayout. Each card is placed on the left or right, shown as text or
 * as an image, and given an icon through setEventType. Callers fill the public trip_schedule_list
 * and may call setGroupTrip before binding. The constructor fixes the image height and image
 * options shared by every bind, and binding reuses the inflater stored by onCreateViewHolder.
 */
package com.bradatra.fumubang.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.TripScheduleList;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.MyViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private BaseActivity baseActivity;
    LayoutInflater layoutInflater;
    /**
     * Public and filled directly by callers. getItemCount, onBindViewHolder and
     * onBindHeaderViewHolder all index it by adapter position, so after changing it callers need
     * to notify the adapter for rows and headers to refresh.
     */
    public List<TripScheduleList.TripScheduleListEntity> trip_schedule_list = new ArrayList<TripScheduleList.TripScheduleListEntity>();
    /**
     * When true, each card shows its timeline text on the side opposite the card; when false, the
     * time views are left as inflated.
     */
    private boolean isGroupTrip;
    /**
     * Pixel height applied to both card images on every bind, computed once in the constructor.
     */
    int imageHeight;

    public TimeLineAdapter(BaseActivity activity, int screenWidth) {
        this.baseActivity = activity;
        // The options field is declared further down; it is set here because every loadImage call
        // in onBindViewHolder passes it.
        options = baseActivity.createImageLoadOption(R.drawable.image_default3);
        // Scales the screen width by the 96:140 dp ratio, multiplying before dividing so the
        // integer result keeps precision; e.g. if dip2px gives 288 and 420, a 1080 px screen
        // yields 1080 * 288 / 420 = 740 px, with the fraction dropped.
        imageHeight = (screenWidth * DensityUtils.dip2px(activity, 96) / DensityUtils.dip2px(activity, 140));
    }


    public void setGroupTrip(boolean isGroupTrip) {
        this.isGroupTrip = isGroupTrip;
    }

    @Override
    public TimeLineAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in the field so onBindViewHolder can inflate each card with it.
        layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_time_line, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // One day entry; each item of its schedule_data list becomes one card, so an empty list
        // leaves the row with no cards.
        TripScheduleList.TripScheduleListEntity entity = trip_schedule_list.get(position);
        // A recycled holder still holds the previous day's cards, so they are cleared before new
        // ones are added.
        holder.root.removeAllViews();
        int index = 0;
        for (final TripScheduleList.TripScheduleListEntity.ScheduleDataEntity scheduleDataEntity : entity.getSchedule_data()) {
            // Inflated without a parent, so the card gets default LinearLayout params when added,
            // unless the bottom-margin params below are supplied.
            final FrameLayout itemRoot = (FrameLayout) layoutInflater.inflate(R.layout.item_time_line_type1, null);
            holder.hide = itemRoot.findViewById(R.id.hide);
            LinearLayout.LayoutParams layoutParams = null;
            // Only the last card of the last day matches; e.g. with 3 days whose last has 2
            // entries, that is position 2 and index 1. That card shows its "hide" view and gets
            // match-parent params with a 95 dp bottom margin, while every other card hides that
            // view.
            if (position == (trip_schedule_list.size() - 1) && index == (entity.getSchedule_data().size() - 1)) {
                holder.hide.setVisibility(View.VISIBLE);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.bottomMargin = DensityUtils.dip2px(baseActivity, 95);
            } else {
                holder.hide.setVisibility(View.GONE);
            }
            if (layoutParams == null) {
                holder.root.addView(itemRoot);
            } else {
                holder.root.addView(itemRoot, layoutParams);
            }
            // Counts cards within this day and feeds the last-card check above.
            index++;
            holder.hide = itemRoot.findViewById(R.id.hide);
            // The holder's view fields are re-pointed to the card just inflated, so all setters
            // below act only on this card; after the loop they refer to the day's last card.
            holder.left = (RelativeLayout) itemRoot.findViewById(R.id.left);
            holder.right = (RelativeLayout) itemRoot.findViewById(R.id.right);
            holder.left_txt = (RelativeLayout) itemRoot.findViewById(R.id.left_txt);
            holder.rl_left_img = (RelativeLayout) itemRoot.findViewById(R.id.rl_left_img);
            holder.icon = (ImageView) itemRoot.findViewById(R.id.icon);
            holder.title = (TextView) itemRoot.findViewById(R.id.title);
            holder.more = (TextView) itemRoot.findViewById(R.id.more);
            holder.img = (ImageView) itemRoot.findViewById(R.id.img);
            holder.img_title = (TextView) itemRoot.findViewById(R.id.img_title);
            holder.tv_img_more = (TextView) itemRoot.findViewById(R.id.tv_img_more);
            holder.icon_right = (ImageView) itemRoot.findViewById(R.id.icon_right);
            holder.title_right = (TextView) itemRoot.findViewById(R.id.title_right);
            holder.more1 = (TextView) itemRoot.findViewById(R.id.more1);
            holder.img1 = (ImageView) itemRoot.findViewById(R.id.img1);
            holder.img_title_right = (TextView) itemRoot.findViewById(R.id.img_title_right);
            holder.tv_right_img_more = (TextView) itemRoot.findViewById(R.id.tv_right_img_more);
            holder.rl_right_img = (RelativeLayout) itemRoot.findViewById(R.id.rl_right_img);
            holder.rl_right_txt = (RelativeLayout) itemRoot.findViewById(R.id.rl_right_txt);
            holder.left_line = itemRoot.findViewById(R.id.left_line);
            holder.right_line = itemRoot.findViewById(R.id.right_line);
            holder.left_time = (TextView) itemRoot.findViewById(R.id.left_time);
            holder.right_time = (TextView) itemRoot.findViewById(R.id.right_time);
            //修改imageview 大小
            holder.img.getLayoutParams().height = imageHeight;
            // Both images get the precomputed height before the side is chosen, so whichever side
            // is shown uses it.
            holder.img1.getLayoutParams().height = imageHeight;
            // Any direction other than exactly "left", including null, puts the card on the right.
            boolean left = "left".equals(scheduleDataEntity.getDirection());
            // A blank image string selects the text layout with an event icon; otherwise the image
            // layout is used, with the title and the loaded picture.
            boolean isBlankImg = StringUtil.isblank(scheduleDataEntity.getSchedule().getImages());
            if (left) {
                holder.right.setVisibility(View.GONE);
                holder.left.setVisibility(View.VISIBLE);
                holder.right_line.setVisibility(View.GONE);
                if (isBlankImg) {
                    holder.left_txt.setVisibility(View.VISIBLE);
                    holder.rl_left_img.setVisibility(View.GONE);
                    //文字
                    holder.title.setText(scheduleDataEntity.getSchedule().getTitle());
                } else {
                    holder.left_txt.setVisibility(View.GONE);
                    holder.rl_left_img.setVisibility(View.VISIBLE);
                    //图片
                    holder.img_title.setText(scheduleDataEntity.getSchedule().getTitle());
                    baseActivity.loadImage(scheduleDataEntity.getSchedule().getImages(),
                            holder.img, options);
                }
                //设置时间
                if (isGroupTrip) {
                    // For group trips the time goes on the side opposite the card, so a left card
                    // fills right_time; for other trips neither time view is touched.
                    holder.left_time.setVisibility(View.GONE);
                    holder.right_time.setVisibility(View.VISIBLE);
                    holder.right_time.setText(scheduleDataEntity.getSchedule().getTimeline());

                }
            } else {
                //设置时间
                if (isGroupTrip) {
                    holder.right_time.setVisibility(View.GONE);
                    holder.left_time.setVisibility(View.VISIBLE);
                    holder.left_time.setText(scheduleDataEntity.getSchedule().getTimeline());
                }
                holder.left_line.setVisibility(View.GONE);
                holder.right.setVisibility(View.VISIBLE);
                holder.left.setVisibility(View.GONE);
                if (StringUtil.isblank(scheduleDataEntity.getSchedule().getImages())) {
                    holder.rl_right_img.setVisibility(View.GONE);
                    holder.rl_right_txt.setVisibility(View.VISIBLE);
                    //文字
                    holder.title_right.setText(scheduleDataEntity.getSchedule().getTitle());
                } else {
                    holder.rl_right_img.setVisibility(View.VISIBLE);
                    holder.rl_right_txt.setVisibility(View.GONE);
                    //图片
                    holder.img_title_right.setText(scheduleDataEntity.getSchedule().getTitle());
                    baseActivity.loadImage(scheduleDataEntity.getSchedule().getImages(), holder.img1, options);
                }
            }
            // Only entries whose trip_set is "1" get a click listener, which hands the entry's
            // schedule_h5_url and the txt1712 string to UIHelper.goToBrowse. All other entries
            // instead hide the "more" view of whichever variant is showing.
            if ("1".equals(scheduleDataEntity.getSchedule().getTrip_set())) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is read from the card view at click time rather than
                        // captured from the adapter.
                        Context context = itemRoot.getContext();
                        UIHelper.goToBrowse(context,
                                RootApp.getRootApp().getString(R.string.txt1712),
                                scheduleDataEntity.getSchedule().getSchedule_h5_url(), true, true, false,
                                null, null);
                    }
                };
                // The listener goes on the whole side container that is visible for this card.
                if (left) {
                    holder.left.setOnClickListener(listener);
                } else {
                    holder.right.setOnClickListener(listener);
                }
            } else {
                if (left) {
                    if (isBlankImg) {
                        holder.more.setVisibility(View.GONE);
                    } else {
                        holder.tv_img_more.setVisibility(View.GONE);
                    }
                } else {
                    if (isBlankImg) {
                        holder.more1.setVisibility(View.GONE);
                    } else {
                        holder.tv_right_img_more.setVisibility(View.GONE);
                    }
                }
            }
            // Event icons exist only in the text layouts, so image cards get no icon.
            String traffic_type = scheduleDataEntity.getSchedule().getTraffic_type();
            if (left) {
                if (isBlankImg) {
                    setEventType(holder.icon, traffic_type, scheduleDataEntity.getSchedule().getEvent_type());
                }
            } else {
                if (isBlankImg) {
                    setEventType(holder.icon_right, traffic_type, scheduleDataEntity.getSchedule().getEvent_type());
                }
            }
        }

    }

    /**
     * Picks the icon for a text card. Event type "1" chooses by traffic_type, while any other
     * event_type, null included, chooses by event_type itself. Traffic types "2" and "3" both give
     * the train icon, "5" and "6" the taxi icon, and "7" or any unmatched value the
     * other-transport icon; an unmatched event type gives the generic other icon.
     */
    private void setEventType(ImageView imageView, String traffic_type, String event_type) {
        if ("1".equals(event_type)) {
            //交通
            if ("1".equals(traffic_type)) {
                //飞机
                imageView.setImageResource(R.drawable.icon_journey_type_plane);
            } else if ("2".equals(traffic_type)) {
                //火车
                imageView.setImageResource(R.drawable.icon_journey_type_train);
            } else if ("3".equals(traffic_type)) {
                imageView.setImageResource(R.drawable.icon_journey_type_train);
            } else if ("4".equals(traffic_type)) {
                //公共汽车
                imageView.setImageResource(R.drawable.icon_journey_type_bus);
            } else if ("5".equals(traffic_type)) {
                //出租车
                imageView.setImageResource(R.drawable.icon_journey_type_taxi);
            } else if ("6".equals(traffic_type)) {
                imageView.setImageResource(R.drawable.icon_journey_type_taxi);
            } else if ("7".equals(traffic_type)) {
                //其他交通工具
                imageView.setImageResource(R.drawable.icon_journey_type_other_tra);
            } else {
                imageView.setImageResource(R.drawable.icon_journey_type_other_tra);
            }
        } else {
            if ("2".equals(event_type)) {
                //住宿
                imageView.setImageResource(R.drawable.icon_journey_type_stay);
            } else if ("3".equals(event_type)) {
                //景点
                imageView.setImageResource(R.drawable.icon_journey_type_scenic);
            } else if ("4".equals(event_type)) {
                //饮食
                imageView.setImageResource(R.drawable.icon_journey_type_cater);
            } else if ("5".equals(event_type)) {
                //活动
                imageView.setImageResource(R.drawable.icon_journey_type_activity);
            } else if ("6".equals(event_type)) {
                //购物
                imageView.setImageResource(R.drawable.icon_journey_type_shop);
            } else {
                //其他
                imageView.setImageResource(R.drawable.icon_journey_type_other);
            }
        }
    }

    @Override
    public int getItemCount() {
        return trip_schedule_list.size();
    }

    /**
     * Both branches return the position itself, so every day row has a distinct header id and the
     * library draws one header per row.
     */
    @Override
    public long getHeaderId(int position) {
        if (position == 0) {
            return 0;
        }
        return position;
    }

    /**
     * Header holders reuse MyViewHolder through an empty anonymous subclass; its constructor's
     * lookup of R.id.root gives null if time_line_head has no such view, and header binding only
     * uses the tv view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.time_line_head, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(view) {
        };
        return viewHolder;

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        //position 默认0开始
        TextView rankTextView = (TextView) holder.itemView.findViewById(R.id.tv);
        // The label is "D" followed by the day number, e.g. "D3" for a day_of_trip of 3, read from
        // the same list position as the row.
        rankTextView.setText("D" + trip_schedule_list.get(position).getDay_of_trip());
    }


    /**
     * Built in the constructor with image_default3 and shared by every image load in
     * onBindViewHolder.
     */
    DisplayImageOptions options;

    /**
     * Holds the row's root container plus one set of card view references; onBindViewHolder
     * overwrites the card references for each card, so they only point at the right views during
     * that loop.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public ImageView icon;
        public TextView title;
        public TextView more;
        public RelativeLayout left;
        public ImageView img;
        public TextView img_title;
        public TextView tv_img_more;
        public RelativeLayout rl_left_img;
        public RelativeLayout left_txt;
        public ImageView img1;
        public RelativeLayout right;
        public TextView img_title_right;
        TextView more1;
        public TextView tv_right_img_more;
        public RelativeLayout rl_right_img;
        public RelativeLayout rl_right_txt;
        public ImageView icon_right;
        public TextView title_right;
        public View left_line;
        public View right_line;
        public TextView left_time;
        public TextView right_time;
        public View hide;

        public MyViewHolder(View view) {
            super(view);
            // Only root is looked up here; the other fields stay null until onBindViewHolder
            // assigns them.
            root = (LinearLayout) view.findViewById(R.id.root);

        }
    }

}
