/*
 * Shows a hotel's photo album for a bpsId passed in the intent. onCreate reads the id, sets up the
 * list and back button, then requests the album from the API. initData flattens the response
 * groups into allDatas as title rows, image rows holding up to two pictures, and video rows, and
 * adds a "全部" tag plus one tag per group to llTags. Tapping a tag makes it the single highlighted
 * tag, and filterData copies the matching rows from allDatas into the adapter. Tapping a media row
 * opens MediaPreviewActivity with a URL list and a start index worked out from allDatas.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.databinding.ActivityHotelAlbumBinding;
import com.bradatra.fumubang.databinding.ItemTagsBinding;
import com.bradatra.fumubang.domain.hoteldetail.HotelAlbum;
import com.bradatra.fumubang.domain.parameter.HotelAlbumPar;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.adapter.HotelAlbumAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class HotelAlbumActivity extends MyBaseActivity implements View.OnClickListener {
    ActivityHotelAlbumBinding binding;
    HotelAlbumAdapter adapter;
    /**
     * Full unfiltered row list from the last response. filterData always rebuilds the adapter
     * contents from here, so this is the source of truth and the adapter list is only a view of
     * it.
     */
    ArrayList<HotelAlbumAdapter.ItemData> allDatas = new ArrayList<>();
    private String bpsId;//酒店细览id
    /**
     * Tag view that is highlighted now. It is null until initData styles the "全部" tag, so at most
     * one tag looks selected at a time.
     */
    TextView curChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHotelAlbumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // The order matters: getPar must set bpsId before loadData sends it, and initView must
        // create the adapter before the response reaches initData.
        getPar();
        initView();
        loadData();
    }

    private void initView() {
        adapter = new HotelAlbumAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelAlbumAdapter.ItemData data = (HotelAlbumAdapter.ItemData) v.getTag();
                // The position tag tells which half of a two-picture row was tapped: 1 selects
                // data.bean, and any other value selects data.bean2.
                int flag = (int) v.getTag(R.id.tag_position);
                List<HotelAlbum.DataBean.ListBean.ImgListBean> beans = new ArrayList<>();
                //图片
                if (data.type == HotelAlbumAdapter.TYPE_IMG) {
                    // Builds one flat preview list of every image URL across all groups, in row
                    // order. beans is filled in step, so beans.get(i) is the picture behind
                    // items.get(i).
                    ArrayList<String> items = new ArrayList<>();
                    for (HotelAlbumAdapter.ItemData item : allDatas) {
                        if (item.type == HotelAlbumAdapter.TYPE_IMG) {
                            items.add(item.bean.getUrl());
                            beans.add(item.bean);
                            if (item.bean2 != null
                                    && !beans.contains("" + item.bean2.getMediaId())) {
                                items.add(item.bean2.getUrl());
                                beans.add(item.bean2);
                            }
                        }
                    }
                    // Finds the tapped picture's index by matching both group name and media id.
                    // For example, rows (A,B),(C) with C tapped give items [A,B,C] and postion 2.
                    // If nothing matches, the preview starts at 0.
                    int postion = 0;
                    for (int i = 0; i < items.size(); i++) {
                        String bean = items.get(i);
                        HotelAlbum.DataBean.ListBean.ImgListBean bean1 = beans.get(i);
                        boolean b = false;
                        if (flag == 1) {
                            if (bean1.getGroupvalName() != null && bean1.getGroupvalName().equals(data.bean.getGroupvalName())) {
                                b = true;
                            }
                            if (("" + bean1.getMediaId()).equals("" + data.bean.getMediaId()) && b) {
                                postion = i;
                                break;
                            }
                        } else {
                            if (bean1.getGroupvalName() != null && bean1.getGroupvalName().equals(data.bean2.getGroupvalName())) {
                                b = true;
                            }
                            if (("" + bean1.getMediaId()).equals("" + data.bean2.getMediaId()) && b) {
                                postion = i;
                                break;
                            }
                        }
                    }
                    MediaPreviewActivity.start(HotelAlbumActivity.this, "", items, "", postion);
                }
            }
        }) {
            @Override
            public void onClick(View view) {
                // This override on the adapter subclass previews only the tapped row's group. It
                // uses data.bean and never looks at the position tag.
                HotelAlbumAdapter.ItemData data = (HotelAlbumAdapter.ItemData) view.getTag();
                //图片
                if (data.type == HotelAlbumAdapter.TYPE_IMG) {
                    ArrayList<String> items = new ArrayList<>();
                    for (HotelAlbumAdapter.ItemData item : allDatas) {
                        if (item.type == HotelAlbumAdapter.TYPE_IMG) {
                            // Only rows whose first picture is in the tapped group are collected,
                            // together with their second picture if there is one.
                            if (data.bean.getGroupvalName().equals(item.bean.getGroupvalName())) {
                                items.add(item.bean.getUrl());
                                if (item.bean2 != null) {
                                    items.add(item.bean2.getUrl());
                                }
                            }
                        }
                    }
                    // There is no break, so postion ends at the last URL equal to the tapped one.
                    // It stays 0 when no URL matches.
                    int postion = 0;
                    for (int i = 0; i < items.size(); i++) {
                        String bean = items.get(i);
                        if (bean.equals(data.bean.getUrl())) {
                            postion = i;
                        }
                    }
                    MediaPreviewActivity.start(HotelAlbumActivity.this, "", items, "", postion);
                } else if (data.type == HotelAlbumAdapter.TYPE_VIDEO) {
                    // A video opens by itself with its poster, a null image list and index 0.
                    MediaPreviewActivity.start(HotelAlbumActivity.this, data.bean.getUrl(), null, data.bean.getPoster(), 0);
                }
            }
        };
        binding.tvTitle.setText("酒店相册");
        binding.rvAlbum.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        binding.rvAlbum.setAdapter(adapter);
        binding.flBack.setOnClickListener(this);
    }


    private void loadData() {
        HotelAlbumPar par = new HotelAlbumPar();
        par.setBpsId(bpsId);
        FmbJavaApiRetrofitUtil.getJavaApiService()
                .bpsMediaDetail(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelAlbum>(this, true, false, true) {
                    @Override
                    public void onSuccess(HotelAlbum result) {
                        initData(result);
                    }

                    @Override
                    public void onError(String e) {

                    }
                });
    }

    @Override
    protected void load() {
        loadData();
    }

    public void initData(HotelAlbum date) {
        // Clearing first lets a reload through load() replace the rows. items is the same list
        // object as allDatas, not a copy.
        allDatas.clear();
        ArrayList<HotelAlbumAdapter.ItemData> items = this.allDatas;
        ItemTagsBinding itemTagsBinding = ItemTagsBinding.inflate(getLayoutInflater());
        itemTagsBinding.tvTagTitle.setText("全部");
        itemTagsBinding.tvTagTitle.setTag("全部");
        itemTagsBinding.tvTagTitle.setOnClickListener(this);
        // The "全部" tag is highlighted before any group tags exist, so every load starts with the
        // album unfiltered.
        checkedStyle(itemTagsBinding.tvTagTitle);
        binding.llTags.addView(itemTagsBinding.getRoot());
        for (HotelAlbum.DataBean.ListBean bean : date.getData().getList()) {
            HotelAlbumAdapter.ItemData itemData = new HotelAlbumAdapter.ItemData(HotelAlbumAdapter.TYPE_TITLE);
            // The title text has the count appended, e.g. "客房(12)". The tag view below keeps the
            // bare group name, which is why filterData strips the "(count)" suffix before
            // comparing titles.
            itemData.groupvalName = bean.getGroupvalName() + "(" + bean.getNum() + ")";
            itemTagsBinding = ItemTagsBinding.inflate(getLayoutInflater());
            itemTagsBinding.tvTagTitle.setText(itemData.groupvalName);
            // The tag keeps the bare group name, and onClick passes it straight to filterData.
            itemTagsBinding.tvTagTitle.setTag(bean.getGroupvalName());
            binding.llTags.addView(itemTagsBinding.getRoot());
            itemTagsBinding.tvTagTitle.setOnClickListener(this);
            items.add(itemData);
            // Neighbouring images are paired into one row. For example, types [1,1,1,2] give rows
            // (img0,img1), (img2) and a video row. A video breaks a pair, and types other than 1
            // or 2 are skipped.
            for (int i = 0; i < bean.getImgList().size(); i++) {
                HotelAlbum.DataBean.ListBean.ImgListBean imgListBean = bean.getImgList().get(i);
                //图片
                if (imgListBean.getType() == 1) {
                    HotelAlbumAdapter.ItemData img = new HotelAlbumAdapter.ItemData(HotelAlbumAdapter.TYPE_IMG);
                    img.bean = imgListBean;
                    //判断下一个是否可组合
                    if (i + 1 < bean.getImgList().size()
                            && bean.getImgList().get(i + 1).getType() == 1) {
                        img.bean2 = bean.getImgList().get(i + 1);
                        // Advances past the picture just paired, so it is not also added as the
                        // first picture of the next row.
                        ++i;
                    }
                    items.add(img);
                } else if (imgListBean.getType() == 2) {
                    //视频
                    HotelAlbumAdapter.ItemData video = new HotelAlbumAdapter.ItemData(HotelAlbumAdapter.TYPE_VIDEO);
                    video.bean = imgListBean;
                    items.add(video);
                }
            }
        }
        // The adapter gets a copy of the rows, not allDatas itself. Later clears in filterData
        // therefore leave allDatas whole.
        adapter.itemData.clear();
        adapter.itemData.addAll(items);
        adapter.notifyDataSetChanged();
    }

    private void checkedStyle(TextView textView) {
        if (curChecked != null) {
            unCheckedStyle(curChecked);
        }
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.bac_product_tag_selected);
        curChecked = textView;
    }

    private void unCheckedStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.c_ff6600));
        textView.setBackgroundResource(R.drawable.bac_product_tag);
    }

    /**
     * Title rows are matched on the name part of their "name(count)" text. Image and video rows
     * are matched exactly on their bean's group name.
     */
    private void filterData(String name) {
        // "全部" is the tag set on the first tag view, and it restores every row from allDatas.
        if ("全部".equals(name)) {
            adapter.itemData.clear();
            adapter.itemData.addAll(allDatas);
        } else {
            ArrayList<HotelAlbumAdapter.ItemData> list = new ArrayList<>();
            for (HotelAlbumAdapter.ItemData itemData : allDatas) {
                //标题按分组名匹配
                if (itemData.type == HotelAlbumAdapter.TYPE_TITLE) {
                    // Every title built by initData ends in "(count)", so lastIndexOf finds a "("
                    // here. For example, "客房(12)" becomes "客房". A group name that contains "("
                    // still works, because the cut is at the last one.
                    if (itemData.groupvalName.substring(0, itemData.groupvalName.lastIndexOf("(")).equals(name)) {
                        list.add(itemData);
                    }
                } else {
                    //不是标题则需要判断标签名称
                    if (itemData.bean.getGroupvalName().equals(name)) {
                        list.add(itemData);
                    }
                }
            }
            adapter.itemData.clear();
            adapter.itemData.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public static void start(String id, Context context) {
        Intent intent = new Intent(context, HotelAlbumActivity.class);
        // The "bpsId" key must match the one getPar reads back.
        intent.putExtra("bpsId", id);
        context.startActivity(intent);
    }

    private void getPar() {
        Intent intent = getIntent();
        // bpsId stays null if the activity was started without the extra, and loadData then sends
        // the request with a null id.
        bpsId = intent.getStringExtra("bpsId");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_back) {
            super.onBackPressed();
        } else if (id == R.id.tv_tag_title) {
            checkedStyle((TextView) v);
            // The tag is styled before filtering, so the highlight moves even when the filter
            // leaves no rows.
            filterData((String) v.getTag());
        }

    }
}
