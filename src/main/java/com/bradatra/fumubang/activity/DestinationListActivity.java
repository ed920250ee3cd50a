/*
 * Shows a two-pane destination browser: a vertical list of category names on the left and a
 * two-column grid of scenic cards and tag chips on the right. onCreate reads cate_type from the
 * intent, binds views, sets up both RecyclerViews, then posts a keyword request whose parsed
 * DestinationListEntity comes back through MyHandler as message 108. afterLoaddata stores the
 * entity, fills the name list and builds the grid for index 0. Tapping a name rebuilds the grid
 * for that index and updates the shared fields current and currentTabType. Tapping a card or chip
 * reads those fields and opens DestinationProductListActivity. Indexes into the name list cover
 * result.list entries first, then result.destination_list entries.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.DestinationListEntity;
import com.bradatra.fumubang.domain.TitleAndShowName;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DestinationListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.destination_name_list)
    RecyclerView destinationNameList;
    @BindView(R.id.destination_list)
    RecyclerView destinationList;
    /**
     * Replaced by the parsed response in afterLoaddata; the grid builder, the name adapter and
     * ItemClickListener all read its result.
     */
    DestinationListEntity data = new DestinationListEntity();
    DestinationsAdapter destinationsAdapter = new DestinationsAdapter();
    /**
     * Index of the selected name row; DestinationListAdapter highlights it and ItemClickListener
     * resolves the "all" chip against it.
     */
    int current = 0;
    public DisplayImageOptions option_hot_destination;
    /**
     * Sent as the cate_type request parameter; replaced only by a non-blank intent extra.
     */
    String cate_type = "weekend";

    {
        // Runs at construction, so the placeholder options exist before any scenic card is bound.
        option_hot_destination = createImageLoadOption(R.drawable.ic_hot_destination_default);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        if (getIntent().getExtras() != null && StringUtil.isnotblank(getIntent().getExtras().getString("cate_type"))) {
            this.cate_type = getIntent().getExtras().getString("cate_type");
        }
        // Binding must come before initView and initListener, which use the bound views; loadData
        // runs last so both adapters and layout managers are attached before a response can be
        // handled.
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData();
    }

    MyHandler handler = new MyHandler(this);

    /**
     * Static, with a weak reference, so a pending message does not keep the activity alive; once
     * the activity is collected the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DestinationListActivity> holder;

        public MyHandler(DestinationListActivity activity) {
            this.holder = new WeakReference<DestinationListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DestinationListActivity activity = holder.get();
            if (activity == null) {
                return;
            }
            // Only what 108, the code passed in loadData, is handled among positive codes; -1
            // carries an AppException shown as a toast; any other value is ignored.
            if (msg.what > 0) {
                if (msg.what == 108) {
                    activity.afterLoaddata(msg);
                }
            } else if (msg.what == -1) {
                ((AppException) msg.obj).makeToast(activity.getThisActivity());
            }
        }
    }


    private void loadData() {
        HashMap params = new HashMap();
        params.put("city_id", queryCityID() + "");
        params.put("cate_type", cate_type);
        // The 108 passed here is the code MyHandler checks; the parser turns the raw response text
        // into a DestinationListEntity that afterLoaddata reads as the business domain.
        this.apiPost(FMBConstant.API_GROUP_TICKETS_GET_DESTINATION_KEWWORDS, params, handler, 108, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String s) {
                return JSON.parseObject(s, DestinationListEntity.class);
            }
        });
    }

    private void afterLoaddata(Message msg) {
        // Only the domain callback does work; the raw-JSON callback is left empty.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String businessJson, JSONObject businessObject) {

            }

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {
                data = (DestinationListEntity) apiRes.getBusinessDomain();
                NameListItemData nameListItemData = new NameListItemData();
                nameListItemData.data = data;
                // Wrapping the entity lets the name adapter count list plus destination_list rows.
                destinationListAdapter.data = nameListItemData;
                destinationListAdapter.notifyDataSetChanged();
                // The grid starts on index 0.
                initDestinationListRecyclerView(0);
                // Index 0 lands in the list section when that list is non-empty, so the tab type
                // is 1; otherwise it falls in destination_list and the type is 2.
                currentTabType = (data.getResult().getList() != null && data.getResult().getList().size() > 0) ? 1 : 2;
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Rebuilds the grid rows for one name index. Example: with 3 list entries and 2
     * destination_list entries, indexes 0–2 read list.get(index), indexes 3–4 read
     * destination_list.get(index − 3), and index 5 or more yields an empty grid.
     */
    public void initDestinationListRecyclerView(int index) {
        ArrayList<DestinationItem> items = new ArrayList<>();
        // Reset each time so the margin flag reflects only the index being shown.
        destinationsAdapter.isHaveItemType2 = false;
        int list = 0;
        if (data.getResult().getList() != null) {
            list = data.getResult().getList().size();
        }
        int destination_list = 0;
        if (data.getResult().getDestination_list() != null) {
            destination_list = data.getResult().getDestination_list().size();
        }
        // indexes first cover the "list" entries, then the "destination_list" entries
        if (index < list && list > 0) {
            DestinationListEntity.ResultEntity.ListEntity sub = data.getResult().getList().get(index);
            // Each scenic entry becomes a one-column card of type 1; the flag is set whenever the
            // scenic list is non-null, even if empty, and makes the tag block use a 30dp top
            // margin instead of 15dp.
            if (sub.getData().getScenic() != null) {
                for (int i = 0; i < sub.getData().getScenic().size(); i++) {
                    DestinationItem item = new DestinationItem();
                    item.itemType = 1;
                    item.scenicEntity = sub.getData().getScenic().get(i);
                    items.add(item);
                }
                destinationsAdapter.isHaveItemType2 = true;
            }
            // The whole destination list becomes a single full-width tag row with tagType 1.
            if (sub.getData().getDestination() != null) {
                DestinationItem item2 = new DestinationItem();
                item2.itemType = 2;
                item2.tagType = 1;
                item2.destinationEntity = sub.getData().getDestination();
                items.add(item2);
            }
        } else if (index < (list + destination_list) && destination_list > 0) {
            // Subtracting list converts the overall index into a destination_list position.
            DestinationListEntity.ResultEntity.DestinationListEntity1 entity = data.getResult().getDestination_list().get(index - list);
            DestinationItem item = new DestinationItem();
            item.tagType = 2;
            item.itemType = 2;
            item.subEntity = entity.getSub();
            item.parentShow_name = entity.getShow_name();
            item.parentID = entity.getId();
            item.parentName = entity.getName();
            items.add(item);
        }

        // Re-setting the adapter forces every visible row to rebind with the new items.
        destinationsAdapter.data = items;
        destinationList.setAdapter(destinationsAdapter);
    }

    private void initView() {
        textViewHeadbartitle.setText(getString(R.string.txt956));
    }

    private void initListener() {
        destinationNameList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        destinationNameList.setAdapter(destinationListAdapter);

        // Two columns: SpanSizeLookup gives tag rows both spans and cards one. Example: 3 cards
        // then a tag row lay out as [card card], [card], [tag].
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (destinationsAdapter.isTxtTag(position)) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        destinationList.setLayoutManager(gridLayoutManager);
        destinationList.setAdapter(destinationsAdapter);
    }

    /**
     * Bound to the back icon; this overload is separate from onClick(View), which handles name
     * rows.
     */
    @OnClick({R.id.imageView_headback})
    public void onClick() {
        super.onBackPressed();
    }

    /**
     * A blank cate_type leaves the activity on its default "weekend".
     */
    public static void start(Context context, String cate_type) {
        Intent starter = new Intent(context, DestinationListActivity.class);
        starter.putExtra("cate_type", cate_type);
        context.startActivity(starter);
    }

    /**
     * Name rows share this listener; their root view must carry the id item_name, and the tag
     * holds the position set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_name) {
            int index = (int) v.getTag();
            initDestinationListRecyclerView(index);
            current = index;
            int list = 0;
            if (data.getResult().getList() != null) {
                list = data.getResult().getList().size();
            }
            // Uses the same section split as initDestinationListRecyclerView: 1 for the list
            // section, 2 for destination_list.
            if (index < list && list > 0) {
                currentTabType = 1;
            } else {
                currentTabType = 2;
            }
            // Rebinds the name rows so the highlight moves to the new current.
            destinationListAdapter.notifyDataSetChanged();
        }
    }

    DestinationListAdapter destinationListAdapter = new DestinationListAdapter();

    /**
     * 1 means the selected name is in the list section, 2 that it is in destination_list;
     * ItemClickListener passes "1" or an empty string.
     */
    int currentTabType = 1;

    public class DestinationListAdapter extends RecyclerView.Adapter<DestinationListAdapter.MyViewHolder> {
        public NameListItemData data = new NameListItemData();

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every row uses the activity as its click listener.
            View itemView = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_destination_name_list, parent, false);
            itemView.setOnClickListener(DestinationListActivity.this);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            int list = 0;
            // Reached only when getSize is above zero, which needs a non-null entity.
            List<DestinationListEntity.ResultEntity.ListEntity> listEntities = data.getData().getResult().getList();
            if (listEntities != null) {
                list = data.getData().getResult().getList().size();
            }
            int destination_list = 0;
            if (data.getData().getResult().getDestination_list() != null) {
                destination_list = data.getData().getResult().getDestination_list().size();
            }
            if (position < list && list > 0) {
                holder.name.setText(data.getData().getResult().getList().get(position).getShow_name());
            } else if (position < (list + destination_list) && destination_list > 0) {
                holder.name.setText(data.getData().getResult().getDestination_list().get(position - list).getShow_name());
            }
            // Read back in onClick(View) to know which index was tapped.
            holder.itemView.setTag(position);
            // The selected row gets c_ff6600 text on white; all others get c_333333 text on
            // c_f2f2f2.
            if (current == position) {
                holder.name.setTextColor(getResources().getColor(R.color.c_ff6600));
                holder.name.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.c_333333));
                holder.name.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));
            }
        }

        @Override
        public int getItemCount() {
            return data.getSize();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
            }
        }
    }

    /**
     * getSize returns 0 while no entity is set, so the name list stays empty until the response
     * arrives.
     */
    public class NameListItemData {
        DestinationListEntity data;

        public DestinationListEntity getData() {
            return data;
        }

        public int getSize() {
            int list = 0;
            if (data != null) {
                if (data.getResult().getDestination_list() != null) {
                    list += data.getResult().getDestination_list().size();
                }
                if (data.getResult().getList() != null) {
                    list += data.getResult().getList().size();
                }
                return list;
            }
            return list;
        }
    }

    /**
     * Grid adapter whose rows are DestinationItem objects; the row's itemType doubles as its view
     * type.
     */
    public class DestinationsAdapter extends RecyclerView.Adapter<DestinationsAdapter.MyViewHolder> {
        public ArrayList<DestinationItem> data = new ArrayList<>();
        public boolean isHaveItemType2 = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public RoundedImageView img;
            public TextView title;
            public FlowLayout fl_destination_tag;

            public MyViewHolder(View view) {
                super(view);
                img = (RoundedImageView) view.findViewById(R.id.img);
                title = (TextView) view.findViewById(R.id.title);
                fl_destination_tag = (FlowLayout) view.findViewById(R.id.fl_destination_tag);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            // Type 1 inflates the card layout, type 2 the tag layout.
            if (viewType == 1) {
                itemView = LayoutInflater.from(getThisActivity()).inflate(R.layout.travel_destination_list_item, parent, false);
            } else if (viewType == 2) {
                itemView = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_destination_list_tag, parent, false);
            }
            // Tag-row roots never get a tag, so the shared listener returns early for them; only
            // cards and chips navigate.
            itemView.setOnClickListener(itemClickListener);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DestinationItem item = data.get(position);
            if (item.itemType == 2) {
                if (isHaveItemType2) {
                    ((ViewGroup.MarginLayoutParams) holder.fl_destination_tag.getLayoutParams()).topMargin = DensityUtils.dip2px(getThisActivity(), 30);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.fl_destination_tag.getLayoutParams()).topMargin = DensityUtils.dip2px(getThisActivity(), 15);
                }
                if (item.tagType == 1) {
                    // Cleared first because a recycled holder still holds the chips of its
                    // previous binding.
                    holder.fl_destination_tag.removeAllViews();
                    List<DestinationListEntity.ResultEntity.ListEntity.DataEntity.DestinationEntity> destinations = item.destinationEntity;
                    for (int i = 0; i < destinations.size(); i++) {
                        TitleAndShowName titleAndShowName = new TitleAndShowName();
                        titleAndShowName.setTitle(destinations.get(i).getTitle());
                        titleAndShowName.setShow_name(destinations.get(i).getShow_name());
                        titleAndShowName.p_name = item.parentName;
                        titleAndShowName.p_show_name = item.parentShow_name;
                        addProTextview(holder.fl_destination_tag, titleAndShowName);
                    }
                } else if (item.tagType == 2) {
                    holder.fl_destination_tag.removeAllViews();
                    List<DestinationListEntity.ResultEntity.DestinationListEntity1.SubEntity> subEntities = item.subEntity;
                    for (int i = 0; i < subEntities.size(); i++) {
                        TitleAndShowName titleAndShowName = new TitleAndShowName();
                        titleAndShowName.setTitle(subEntities.get(i).getName());
                        titleAndShowName.setShow_name(subEntities.get(i).getShow_name());
                        addProTextview(holder.fl_destination_tag, titleAndShowName);
                    }
                }
            } else {
                // Cards load their image with the hot-destination placeholder and keep a tag so
                // the shared listener can read title and show name.
                getThisActivity().loadImage(item.scenicEntity.getImg_url(), holder.img, option_hot_destination);
                holder.title.setText(item.scenicEntity.getShow_name());
                TitleAndShowName titleAndShowName = new TitleAndShowName();
                titleAndShowName.setShow_name(item.scenicEntity.getShow_name());
                titleAndShowName.setTitle(item.scenicEntity.getTitle());
                holder.itemView.setTag(titleAndShowName);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).itemType;
        }

        /**
         * Tag rows and any position past the data take the full width; cards take one column.
         */
        public boolean isTxtTag(int position) {
            if (position < data.size()) {
                DestinationItem item = data.get(position);
                if (item.itemType == 2) {
                    return true;
                }
            } else {
                return true;
            }
            return false;
        }
    }

    /**
     * Inflates a chip template, attaches the TitleAndShowName as the tag and the shared listener,
     * and adds it to the flow layout.
     */
    private void addProTextview(FlowLayout fl, TitleAndShowName titleAndShowName) {
        String data = titleAndShowName.getShow_name();
        LinearLayout dynamicReqTemplate = (LinearLayout) View.inflate(getThisActivity(), R.layout.item_travel_destination_tag, null);
        TextView textView = (TextView) dynamicReqTemplate.getChildAt(0);
        textView.setTag(titleAndShowName);
        textView.setId(R.id.flow_button2);
        textView.setOnClickListener(itemClickListener);
        textView.setText(data);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        int pading = DensityUtils.dip2px(getThisActivity(), 8);
        int margleft = DensityUtils.dip2px(getThisActivity(), 90);
        int rewidth = DensityUtils.dip2px(getThisActivity(), 40);
        // Width is a third of what remains after 8dp padding on each side, 90dp and 40dp. Example:
        // if dip2px returns 24, 270 and 120 px on a 1080 px screen, width = (1080 − 48 − 270 −
        // 120) / 3 = 214 px.
        layoutParams.width = (getResources().getDisplayMetrics().widthPixels - pading * 2 - margleft - rewidth) / 3;
        fl.addView(dynamicReqTemplate);
    }

    /**
     * Handles taps on cards and chips; views without a TitleAndShowName tag or with a blank title
     * do nothing.
     */
    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TitleAndShowName titleAndShowName = (TitleAndShowName) v.getTag();
            if (titleAndShowName == null) return;
            String itemName = titleAndShowName.getTitle();
            if (StringUtil.isnotblank(itemName)) {
                // A title equal to txt125 ignoring case, or the literal "全部", is replaced with the
                // name of the currently selected left-hand entry.
                if (getString(R.string.txt125).toLowerCase().equals(itemName.toLowerCase()) || "全部".equals(itemName)) {
                    int size = 0;
                    int list = 0;
                    List<DestinationListEntity.ResultEntity.ListEntity> listEntities = destinationListAdapter.data.getData().getResult().getList();
                    if (listEntities != null) {
                        list = destinationListAdapter.data.getData().getResult().getList().size();
                    }
                    if (destinationListAdapter.data.getData().getResult().getDestination_list() != null) {
                        size = destinationListAdapter.data.getData().getResult().getDestination_list().size();
                    }
                    // Same offset scheme as the grid builder; for destination_list entries the
                    // show name is overwritten too.
                    if (current < list && list > 0) {
                        itemName = destinationListAdapter.data.getData().getResult().getList().get(current).getName();
                    } else if (current < (size + list) && size > 0) {
                        itemName = destinationListAdapter.data.getData().getResult().getDestination_list().get(current - list).getName();
                        titleAndShowName.setShow_name(destinationListAdapter.data.getData().getResult().getDestination_list().get(current - list).getShow_name());
                    }
                }
                // Passes "1" when the selected name is in the list section, otherwise an empty
                // string.
                DestinationProductListActivity.start(getThisActivity(), itemName, (currentTabType == 1 ? "1" : "") + "", titleAndShowName.getShow_name());
            }
        }
    }

    /**
     * One grid row: type 1 uses scenicEntity; type 2 with tagType 1 uses destinationEntity; type 2
     * with tagType 2 uses subEntity and the parent fields.
     */
    public class DestinationItem {
        public int itemType;
        public int tagType;
        public List<DestinationListEntity.ResultEntity.ListEntity.DataEntity.DestinationEntity> destinationEntity;
        public List<DestinationListEntity.ResultEntity.DestinationListEntity1.SubEntity> subEntity;
        public DestinationListEntity.ResultEntity.ListEntity.DataEntity.ScenicEntity scenicEntity;
        public String parentShow_name;
        public String parentID;
        public String parentName;
    }

    /**
     * A single instance shared by cards, tag rows and chips; created at construction, before any
     * view is inflated.
     */
    public ItemClickListener itemClickListener = new ItemClickListener();
}
