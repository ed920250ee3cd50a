/*
 * Collects a room count, an adult count and a child count, plus one age per child, and hands them
 * back to the screen that opened it by posting a GuestCountEvent on the default EventBus before
 * finishing. The caller launches it through start(), whose extras getValue() copies into the
 * fields that seed the three stepper widgets in initView(). The child stepper's text watcher keeps
 * one age row per child in llAges. Tapping a row records it in ageView and opens the shared age
 * picker, whose selection is written back into that row. Submit reads every row and refuses to
 * close until each has a chosen age.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.GuestCountEvent;
import com.bradatra.fumubang.selfview.AddAndSubView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InternationalChooseGuestActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.addAndSubView_room_number)
    AddAndSubView addAndSubViewRoomNumber;
    @BindView(R.id.addAndSubView_adult_count)
    AddAndSubView addAndSubViewAdultCount;
    @BindView(R.id.ll_ages)
    LinearLayout llAges;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.addAndSubView_child)
    AddAndSubView addAndSubViewChild;
    /**
     * One picker is shared by every child row; ageView decides which row receives the selection,
     * so it must be set before the picker is shown.
     */
    OptionsPickerView pvNoLinkOptions;
    /**
     * Picker entries "1岁" through "17岁"; picker index 0 maps to age 1.
     */
    ArrayList<String> ageList = new ArrayList<>();
    View ageView;

    int roomCount = 1;
    int adultCount = 1;
    int childCount = 0;
    /**
     * Ages passed in by the caller, without the 岁 suffix; they are only used to prefill rows the
     * first time the rows are built.
     */
    ArrayList<String> childAges = new ArrayList<>();
    /**
     * Cleared after the first initChildAgeLayout call, so later row rebuilds never reapply the
     * caller's ages.
     */
    boolean isFirstInitChild = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_hotel_fill_info);
        ButterKnife.bind(this);
        // Must run before initView(), which seeds the steppers from roomCount, adultCount and
        // childCount.
        getValue();
        // Filled before initView() because initOptionsPicker() hands this list to the picker.
        for (int i = 1; i <= 17; i++) {
            ageList.add(i + "岁");
        }
        initView();
        initBackTitle("请选择");
    }

    private void initView() {
        // At least one room is required, so minus starts disabled and the watcher re-enables it
        // only while the value is above 1.
        addAndSubViewRoomNumber.setSubAvailable(false);
        addAndSubViewRoomNumber.setEditAvailable(false);
        addAndSubViewRoomNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Integer.parseInt(s.toString()) <= 1) {
                    addAndSubViewRoomNumber.setSubAvailable(false);
                } else {
                    addAndSubViewRoomNumber.setSubAvailable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addAndSubViewRoomNumber.setValue(roomCount);

        // Same rule as rooms: at least one adult.
        addAndSubViewAdultCount.setSubAvailable(false);
        addAndSubViewAdultCount.setEditAvailable(false);
        addAndSubViewAdultCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Integer.parseInt(s.toString()) <= 1) {
                    addAndSubViewAdultCount.setSubAvailable(false);
                } else {
                    addAndSubViewAdultCount.setSubAvailable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addAndSubViewAdultCount.setValue(adultCount);

        addAndSubViewChild.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Children may drop to zero, so minus is disabled only at 0.
                if (Integer.parseInt(s.toString()) <= 0) {
                    addAndSubViewChild.setSubAvailable(false);
                } else {
                    addAndSubViewChild.setSubAvailable(true);
                }
                // Rebuilds the age rows to match the new child count, for example going from 3 to
                // 1 removes the last two rows.
                initChildAgeLayout(Integer.parseInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addAndSubViewChild.setValue(childCount);
        addAndSubViewChild.setEditAvailable(false);

        initOptionsPicker();
    }

    /**
     * Launches the screen with the current selection; the ages extra is only added when the list
     * is non-empty, and getValue() checks for it, so otherwise childAges stays the empty list.
     */
    public static void start(Context context, int room, int adultCount, int childCount, ArrayList<String> childAges) {
        Intent starter = new Intent(context, InternationalChooseGuestActivity.class);
        starter.putExtra("roomCount", room);
        starter.putExtra("adultCount", adultCount);
        starter.putExtra("childCount", childCount);
        if (childAges != null && childAges.size() > 0) {
            starter.putStringArrayListExtra("ages", childAges);
        }
        context.startActivity(starter);
    }

    private void getValue() {
        Bundle extras = getIntent().getExtras();
        // getInt yields 0 for a missing key.
        roomCount = extras.getInt("roomCount");
        adultCount = extras.getInt("adultCount");
        childCount = extras.getInt("childCount");
        if (extras.containsKey("ages")) {
            childAges = extras.getStringArrayList("ages");
        }
    }

    /**
     * Brings the row count to count by trimming from the end or appending new rows, so existing
     * rows keep their chosen ages. Example: 2 rows and count 4 gives addCount 2, appending rows
     * with i = 0 and 1.
     */
    private void initChildAgeLayout(int count) {
        if (count < llAges.getChildCount()) {
            int removeCount = llAges.getChildCount() - count;
            for (int i = 0; i < removeCount; i++) {
                llAges.removeViewAt(llAges.getChildCount() - 1);
            }
        } else {
            int addCount = count - llAges.getChildCount();
            for (int i = 0; i < addCount; i++) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_child_age_select, null);
                RelativeLayout rl_child_age = (RelativeLayout) view.findViewById(R.id.rl_child_age);
                // i counts within this batch of appended rows, so a preset age is taken from
                // childAges by that position.
                if (isFirstInitChild) {//只初始化一次就可以
                    if (childAges != null && childAges.size() > i) {
                        TextView tv_age = (TextView) view.findViewById(R.id.tv_age);
                        tv_age.setText(childAges.get(i) + "岁");
                        // The tag is what submit checks to decide an age was chosen; setting only
                        // the text would still fail validation.
                        tv_age.setTag(childAges.get(i) + "岁");
                    }
                }
                rl_child_age.setOnClickListener(this);
                llAges.addView(view);
            }
        }
        // Cleared even when rows were only removed, so any later call skips the presets.
        isFirstInitChild = false;
    }

    private void initOptionsPicker() {// 条件选择器初始化
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // ageView is the tapped rl_child_age, so the lookup finds that row's own tv_age.
                TextView tv_age = (TextView) ageView.findViewById(R.id.tv_age);
                // options1 indexes ageList, for example 4 gives "5岁"; the tag is set too so submit
                // accepts the row.
                tv_age.setText(ageList.get(options1));
                tv_age.setTag(ageList.get(options1));

            }
        }).build();
        pvNoLinkOptions.setPicker(ageList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_child_age) {
            ageView = v;
            pvNoLinkOptions.show();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                int roomCount = addAndSubViewRoomNumber.getValue();
                int adultCount = addAndSubViewAdultCount.getValue();
                int childCount = addAndSubViewChild.getValue();
                ArrayList<String> childAges = new ArrayList<>();
                // Each row must carry a tag; the first untagged row shows a toast and returns,
                // leaving the screen open and posting nothing.
                if (childCount > 0) {
                    for (int i = 0; i < llAges.getChildCount(); i++) {
                        TextView tv_age = (TextView) llAges.getChildAt(i).findViewById(R.id.tv_age);
                        if (tv_age.getTag() == null || TextUtils.isEmpty(tv_age.getTag().toString())) {
                            toast("请选择儿童年龄");
                            return;
                        }
                        childAges.add(tv_age.getText().toString().replace("岁", ""));
                    }
                }

                GuestCountEvent guestCountEvent = new GuestCountEvent();
                guestCountEvent.setAdultCount(adultCount);
                guestCountEvent.setChildCount(childCount);
                guestCountEvent.setRoomCount(roomCount);
                guestCountEvent.setChildAges(childAges);
                // Delivered to subscribers of the default EventBus; the screen then closes.
                EventBus.getDefault().post(guestCountEvent);
                finish();
                break;
        }
    }
}
