/*
 * Shows a list of transport options, each row pairing an outbound leg with a return leg, with the
 * data handed in through the static DataHolder rather than the intent. onCreate reads the weakly
 * held list from DataHolder and hands it to TrafficAdapter. It then attaches a LinearLayoutManager
 * whose direction follows screen orientation, a sticky-header decoration and a divider decoration.
 * TrafficAdapter binds one row per inner list and gives each row its own numbered sticky header.
 * The header cache is cleared whenever the adapter reports a full data change. Data must be stored
 * in DataHolder before onCreate runs; otherwise the list starts empty.
 */
package com.bradatra.fumubang.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourData;
import com.bradatra.fumubang.selfview.datepicker.DividerDecoration;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrafficListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.head_bar)
    LinearLayout headBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.close)
    ImageView close;

    /**
     * Created in onCreate and shared with the sticky-header decoration, which asks it for header
     * ids and header views.
     */
    TrafficAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_list);

        ButterKnife.bind(this);
        adapter = new TrafficAdapter();
        // The holder keeps only a WeakReference, so the list may already have been collected.
        // Either a null reference or a cleared one leaves the adapter with its own empty list.
        WeakReference<List<List<FreeTourData.TrafficInfoEntity>>> dataRef = DataHolder.getDataHolder().getData();
        List<List<FreeTourData.TrafficInfoEntity>> list = dataRef != null ? dataRef.get() : null;
        if (list != null) {
            // Assigns the held list itself, not a copy, so the adapter and DataHolder point at the
            // same list object.
            adapter.data = list;
        }
        recyclerView.setAdapter(adapter);

        // Portrait gives a vertical list; any other orientation, such as landscape, scrolls
        // horizontally.
        int orientation = getLayoutManagerOrientation(getResources().getConfiguration().orientation);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThisActivity(), orientation, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Kept final so the observer below can reach it; the decoration caches header views and
        // must be told when the data changes.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.addItemDecoration(new DividerDecoration(getThisActivity()));
        // Add decoration for dividers between list items

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only a full change (notifyDataSetChanged) clears the cache; range notifications
                // do not reach this override.
                headersDecor.invalidateHeaders();
            }
        });
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.close){
            onBackPressed();
        }
    }


    /**
     * Each position is one inner list: index 0 is bound as the outbound leg and index 1 as the
     * return leg. Entries past index 1 are not shown.
     */
    class TrafficAdapter extends RecyclerView.Adapter<TrafficAdapter.MainViewHolder>
            implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        /**
         * Starts empty, so getItemCount returns 0 until onCreate replaces it with the held list.
         */
        public List<List<FreeTourData.TrafficInfoEntity>> data = new ArrayList<>();

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_traffic, parent, false);
            return new MainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            List<FreeTourData.TrafficInfoEntity> itemData = data.get(position);
            // A row with one entry fills only the outbound views; an empty inner list binds
            // nothing.
            FreeTourData.TrafficInfoEntity startItem = itemData.size() > 0 ? itemData.get(0) : null;
            FreeTourData.TrafficInfoEntity returnItem = itemData.size() > 1 ? itemData.get(1) : null;

            if (startItem != null) {
                holder.start_name.setText(startItem.getStart_city_name() + "-" + startItem.getEnd_city_name());

                holder.start_qucheng.setText(startItem.getRound_trip_status_name());
                holder.start_airport.setText(startItem.getStart_airport());
                holder.start_time.setText(startItem.getStart_time());
                holder.start_flight_abbreviation.setText(startItem.getCompany_short_name() + " " + startItem.getPlane_no());
                // The minutes part is added only when the minute value is non-blank and not "0".
                // With hours "2" and minutes "30" the text is 2, the txt1606 suffix, 30 and the
                // txt1607 suffix; with minutes "0" it ends after the hours suffix.
                final String min = (StringUtil.isnotblank(startItem.getDuration_minute()) && !"0".equals(startItem.getDuration_minute())) ? startItem.getDuration_minute() + getString(R.string.txt1607) : "";
                holder.start_flight_number.setText(startItem.getDuration_hours() + getString(R.string.txt1606) + min);

                holder.start_end_airport.setText(startItem.getEnd_airport());
                holder.start_ticket_type.setText(startItem.getClasses_name());
                // A non-zero end_day means arrival falls on a later day. With end_day "1" and
                // end_time "08:30" the text is "+1", the txt1364 suffix, a space and "08:30".
                // StringUtil.setStringColor gets the c_ff6600 color, 12dp converted to pixels, and
                // the range from 0 to the length of the "+1"-plus-suffix prefix, so only that
                // prefix is styled.
                if (StringUtil.isnotblank(startItem.getEnd_day()) && !startItem.getEnd_day().equals("0")) {
                    String indeed = "+" + startItem.getEnd_day() + getString(R.string.txt1364) + " " + startItem.getEnd_time();
                    SpannableStringBuilder ssb = StringUtil.setStringColor(
                            indeed, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12f), 0, ("+" + startItem.getEnd_day() + getString(R.string.txt1364)).length());
                    holder.start_end_time.setText(ssb);
                } else {
                    holder.start_end_time.setText(startItem.getEnd_time());
                }
            }

            // Same binding as the outbound leg, but it writes to the return_* views and the
            // fancheng label.
            if (returnItem != null) {
                holder.return_fancheng.setText(returnItem.getRound_trip_status_name());
                holder.return_name.setText(returnItem.getStart_city_name() + "-" + returnItem.getEnd_city_name());
                holder.return_start_airport.setText(returnItem.getStart_airport());
                holder.return_start_time.setText(returnItem.getStart_time());


                holder.return_flight_abbreviation.setText(returnItem.getCompany_short_name() + " " + returnItem.getPlane_no());
                final String min = (StringUtil.isnotblank(returnItem.getDuration_minute()) && !"0".equals(returnItem.getDuration_minute())) ? returnItem.getDuration_minute() + getString(R.string.txt1607) : "";
                holder.return_flight_number.setText(returnItem.getDuration_hours() + getString(R.string.txt1606) + min);
                holder.return_end_airport.setText(returnItem.getEnd_airport());
                if (StringUtil.isnotblank(returnItem.getEnd_day()) && !returnItem.getEnd_day().equals("0")) {
                    String indeed = "+" + returnItem.getEnd_day() + getString(R.string.txt1364) + " " + returnItem.getEnd_time();
                    SpannableStringBuilder ssb = StringUtil.setStringColor(
                            indeed, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12f), 0, ("+" + returnItem.getEnd_day() + getString(R.string.txt1364)).length());
                    holder.return_end_time.setText(ssb);
                } else {
                    holder.return_end_time.setText(returnItem.getEnd_time());
                }
                holder.return_ticket_type.setText(returnItem.getClasses_name());
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.traffic_head, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // wrap the header view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = holder.itemView.findViewById(R.id.title);
            // Headers are numbered from 1, so position 0 shows the label followed by 1.
            textView.setText("可选交通" + (position + 1));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public long getHeaderId(int position) {
            // Both branches return the position, so every row gets a distinct id and therefore its
            // own header, numbered in onBindHeaderViewHolder.
            if (position == 0) {
                return 0;
            } else {
                return position;
            }
        }

        /**
         * Looks up every TextView once when the row is created, so binding does no view searches.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView start_name, return_name, start_ticket_type, return_ticket_type, start_airport, return_start_airport, start_time, return_start_time, start_flight_abbreviation, return_flight_abbreviation,
                    start_flight_number, return_flight_number, start_end_airport, return_end_airport, start_end_time, return_end_time, start_qucheng, return_fancheng;

            public MainViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                start_name = rootView.findViewById(R.id.start_name);
                start_ticket_type = rootView.findViewById(R.id.start_ticket_type);
                start_airport = rootView.findViewById(R.id.start_airport);
                start_time = rootView.findViewById(R.id.start_time);
                start_flight_abbreviation = rootView.findViewById(R.id.start_flight_abbreviation);
                start_flight_number = rootView.findViewById(R.id.start_flight_number);
                start_end_airport = rootView.findViewById(R.id.start_end_airport);
                start_end_time = rootView.findViewById(R.id.start_end_time);
                // The outbound round-trip label uses the view id qucheng, and the return label
                // below uses fancheng.
                start_qucheng = rootView.findViewById(R.id.qucheng);

                return_name = rootView.findViewById(R.id.return_name);
                return_ticket_type = rootView.findViewById(R.id.return_ticket_type);
                return_start_airport = rootView.findViewById(R.id.return_start_airport);
                return_start_time = rootView.findViewById(R.id.return_start_time);
                return_flight_abbreviation = rootView.findViewById(R.id.return_flight_abbreviation);
                return_flight_number = rootView.findViewById(R.id.return_flight_number);
                return_end_airport = rootView.findViewById(R.id.return_end_airport);
                return_end_time = rootView.findViewById(R.id.return_end_time);
                return_fancheng = rootView.findViewById(R.id.fancheng);
            }
        }
    }

    /**
     * A process-wide singleton that carries the trip list from the screen that opens this
     * activity, so the list is never put into the intent.
     */
    public static class DataHolder {
        private static DataHolder instance;
        /**
         * Weak, so the list is kept alive only by whoever else still refers to it.
         */
        WeakReference<List<List<FreeTourData.TrafficInfoEntity>>> data;

        public WeakReference<List<List<FreeTourData.TrafficInfoEntity>>> getData() {
            return data;
        }

        private DataHolder() {
        }

        public void setData(WeakReference<List<List<FreeTourData.TrafficInfoEntity>>> data) {
            this.data = data;
        }

        /**
         * Lazily creates the single instance on first call; later calls return that same object.
         */
        public static DataHolder getDataHolder() {
            if (instance == null) {
                instance = new DataHolder();
            }
            return instance;
        }
    }

    private int getLayoutManagerOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return LinearLayoutManager.VERTICAL;
        } else {
            return LinearLayoutManager.HORIZONTAL;
        }
    }
}
