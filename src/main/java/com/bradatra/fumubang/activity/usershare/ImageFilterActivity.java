/*
 * Shows a set of images in a swipeable pager, lets the user pick one of ten colour filters for
 * each image from a horizontal list, and on "done" writes every filtered image to the cache
 * directory and posts the list through EventBus before closing. The list `images` and the list
 * `viewList` are kept index-aligned, and `selectedImgIndex` ties the current pager page to the
 * filter list's highlight. Each image's `filterID` string picks a filter by position (ID minus
 * one) in `filters`. Deleting an image removes it locally, or first deletes it on the server when
 * it has a pid. Views are built up front and filled by asynchronous Glide loads, so filter clicks
 * and saving only work once an image is marked as loaded.
 */
package com.bradatra.fumubang.activity.usershare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.eventbus_domain.FilterImgDelMessageEvent;
import com.bradatra.fumubang.activity.eventbus_domain.FilterImgMessageEvent;
import com.bradatra.fumubang.domain.ImageFilterInfo;
import com.bradatra.fumubang.domain.ImgInfo;
import com.bradatra.fumubang.net.BaseBeanStatus;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.greenrobot.eventbus.EventBus;

/**
 * Each page's ImageView holds two tags: the plain tag is set to `doloadOK` once its bitmap has
 * arrived, and the `R.id.filter_img` tag holds the unfiltered bitmap that every filter is
 * re-applied from.
 */
public class ImageFilterActivity extends MyBaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.tv_done)
    TextView tvDone;

    @BindView(R.id.vp_images)
    ViewPager vpImages;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;

    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * The list travels as Parcelables under the key "images", the same key setData reads back.
     */
    public static void start(Context context, ArrayList<ImgInfo> images) {
        Intent starter = new Intent(context, ImageFilterActivity.class);
        //Parcelable
        starter.putParcelableArrayListExtra("images", images);
        context.startActivity(starter);
    }

    /**
     * Index-aligned with viewList, so any removal must hit both lists at the same index.
     */
    ArrayList<ImgInfo> images;
    /**
     * One ImageView per image; the pager adapter is given this same list instance, so removals
     * here change what the pager shows.
     */
    ArrayList<ImageView> viewList;
    /**
     * Entry at position i holds the filter whose ID is i + 1.
     */
    ArrayList<ImageFilterInfo> filters;

    MyBaseAdapter<ImageFilterInfo> imageFilterAdapter;

    /**
     * Starts at 0, the first page, and follows the pager through onPageSelected.
     */
    int selectedImgIndex; //选中的图片

    /**
     * Load marker put in each ImageView's plain tag; saveImage compares against the same text
     * written as a literal.
     */
    private String doloadOK = "download_ok";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setData must run before both builders since they read images, and buildFilterItem must
        // run before buildViewPagerItem, which calls checkedFilter and so needs the filter adapter
        // already set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);
        ButterKnife.bind(this);
        initView();
        setData();
        if (images.isEmpty()) {
            // Nothing to filter: the screen closes, as it does when its last image is deleted.
            finish();
            return;
        }
        buildFilterItem();
        buildViewPagerItem();
    }

    /**
     * Missing extras leave images empty, and onCreate then closes the screen.
     */
    private void setData() {
        images = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<ImgInfo> imgInfos = bundle.getParcelableArrayList("images");
            if (imgInfos != null) {
                images.addAll(imgInfos);
            }
        }

        // The pager opens on index 0, so the indicator starts at "1/n".
        tvIndicator.setText("1/" + images.size());
    }

    private void buildViewPagerItem() {
        initGPUIMGItemView();
        // Setting the limit to the image count keeps every page attached, so scrolling never
        // destroys a page.
        vpImages.setOffscreenPageLimit(images.size());
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the loading text if the newly shown page's bitmap has not arrived yet.
                setDownloadState(position);
                selectedImgIndex = position;
                tvIndicator.setText((position + 1) + "/"+ images.size());
                LogUtil.logi("ImageFilterActivity", "selectedImgIndex" + selectedImgIndex);
                String filterID = images.get(selectedImgIndex).getFilterID();

                try {
                    // Filter IDs are 1-based: "3" becomes index 2, the third list item; "0" or
                    // negatives clamp to 0, and a null or non-numeric ID throws and is ignored,
                    // leaving the list unscrolled.
                    int i = Integer.parseInt(filterID) - 1;
                    if (i < 0) {
                        i = 0;
                    }
                    checkedFilter(i);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter gets the same viewList instance rather than its own copy.
        VPImagesAdapter vpImagesAdapter = new VPImagesAdapter(viewList);
        vpImages.setAdapter(vpImagesAdapter);

        //初始选中的filter
        String filterID = images.get(selectedImgIndex).getFilterID();
        try {
            int i = Integer.parseInt(filterID) - 1;
            if (i < 0) {
                i = 0;
            }
            checkedFilter(i);
        } catch (Exception e) {

        }
    }

    /**
     * Creates all ImageViews first so the pager has every page at once, then starts one
     * asynchronous load per image; each callback renders the filter the image had when loading
     * began (fID is captured then), marks the view loaded and stores the unfiltered bitmap.
     */
    private void initGPUIMGItemView() {
        viewList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            final ImageView filterImg = new ImageView(getThisActivity());
            viewList.add(filterImg);

            String imgAddress = images.get(i).getImgAddress();
            String fID = images.get(i).getFilterID();
            // 网络图片
            if (imgAddress != null && imgAddress.startsWith("http")) {
                // Copy of the loop index that the callback can capture.
                int finalI = i;
                Glide.with(getThisActivity()).asBitmap().load(imgAddress).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap filterBitmap = getFilterBitmap(resource, fID);
                        filterImg.setImageBitmap(filterBitmap);
                        filterImg.setTag(doloadOK);
                        // Only the page on screen refreshes the loading text here; other pages
                        // update when they are selected.
                        if (finalI == selectedImgIndex) {
                            setDownloadState(selectedImgIndex);
                        }
                        //保存原图 bitmap
                        saveImgFileInfo(filterImg, resource);
                        
                        //先从diskCache中获取到文件
                        try {
                            File file = ImageLoader.getInstance().getDiskCache().get(imgAddress);
                            if (file == null) {
                                ImageLoader.getInstance().getDiskCache().save(imgAddress, resource);
                                file = ImageLoader.getInstance().getDiskCache().get(imgAddress);
                            }
                            if (file != null) {
                                images.get(finalI).setImgAddress("file://" + file.getAbsolutePath());
                            } else {
                                File cacheDirectory = FileUtil.getCacheDirectory(getThisActivity());
                                String newImgName = "original_" + FileUtil.getFileName(imgAddress);
                                File newImgFile  = new File(cacheDirectory, newImgName);
                                // An existing file with that name is reused and not overwritten,
                                // so two URLs ending in the same file name share one file.
                                if (!newImgFile.exists()) {
                                    FileOutputStream fos = new FileOutputStream(newImgFile);
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                }
                                images.get(finalI).setImgAddress("file://" + newImgFile.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else { // 本地图片
                // Local images keep their address as given; only the display state and the
                // original bitmap are recorded.
                int finalI = i;
                Glide.with(getThisActivity()).asBitmap().load(Uri.parse(images.get(i).getImgAddress())).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap filterBitmap = getFilterBitmap(resource, fID);
                        filterImg.setImageBitmap(filterBitmap);
                        filterImg.setTag(doloadOK);
                        saveImgFileInfo(filterImg, resource);
                        if (finalI == selectedImgIndex) {
                            setDownloadState(selectedImgIndex);
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the keyed tag so it does not clash with the plain tag holding the load marker; filters
     * are always applied to this original, so choosing several in a row never stacks them.
     */
    private void saveImgFileInfo(ImageView imageView, Object fileResource) {
        imageView.setTag(R.id.filter_img, fileResource);
    }
    /**
     * Builds a fresh GPUImage per call and renders offscreen. When the ID is empty or maps to no
     * filter, no filter is set. For example, "1" maps to filters[0], the plain GPUImageFilter, and
     * "2" to the first tone-curve filter.
     */
    private Bitmap getFilterBitmap(Bitmap bitmap, String filterID) {
        GPUImageFilter filterByID = getFilterByID(filterID);
        GPUImage gpuImage = new GPUImage(ImageFilterActivity.this);
        gpuImage.setImage(bitmap);
        if(!TextUtils.isEmpty(filterID) && filterByID != null) {
            gpuImage.setFilter(filterByID);
        }
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * The parameter shadows the field of the same name, so the state shown is that of the page
     * passed in.
     */
    private void setDownloadState(int selectedImgIndex) {
        if (doloadOK.equals(viewList.get(selectedImgIndex).getTag())) {
            tvLoading.setVisibility(View.GONE);
        } else {
            tvLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the ten list entries: ID "1" is the unfiltered original, and IDs "2" to "10" are
     * tone-curve filters loaded from raw curve resources. Each ID must equal its list position
     * plus one, because getFilterByID and the page-select code turn IDs into indexes that way; a
     * new filter needs the next ID, appended at the end.
     */
    private void buildFilterItem() {
        //原图，注意 filterID， ID标明
        filters = new ArrayList<>();
        ImageFilterInfo imageFilterinfo1 = new ImageFilterInfo();
        imageFilterinfo1.setFilterName("原图");
        imageFilterinfo1.setImgFileID(R.drawable.img_filter_01_yuan_tu);
        imageFilterinfo1.setFilterID("1");
        imageFilterinfo1.setFilter(new GPUImageFilter());
        filters.add(imageFilterinfo1);


        //图片滤镜2
        GPUImageToneCurveFilter gpuImageToneCurveFilter2 = new GPUImageToneCurveFilter();
        // The tone-curve filter reads its curve definition from this raw resource stream.
        gpuImageToneCurveFilter2.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_02_jiu_shi_guang));
        ImageFilterInfo imageFilterinfo2 = new ImageFilterInfo();
        imageFilterinfo2.setFilterName("旧时光");
        imageFilterinfo2.setFilter(gpuImageToneCurveFilter2);
        imageFilterinfo2.setImgFileID(R.drawable.img_filter_02_jiu_shi_guang);
        imageFilterinfo2.setFilterID("2");
        filters.add(imageFilterinfo2);

        //图片滤镜3
        GPUImageToneCurveFilter gpuImageToneCurveFilter3 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter3.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_03_c_xiao_diao));
        ImageFilterInfo imageFilterinfoC = new ImageFilterInfo();
        imageFilterinfoC.setFilterName("C小调");
        imageFilterinfoC.setFilter(gpuImageToneCurveFilter3);
        imageFilterinfoC.setImgFileID(R.drawable.img_filter_03_c_xiao_diao);
        imageFilterinfoC.setFilterID("3");
        filters.add(imageFilterinfoC);

        //图片滤镜4
        GPUImageToneCurveFilter gpuImageToneCurveFilter4 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter4.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_04_xin_chu_qing));
        ImageFilterInfo imageFilterinfo4 = new ImageFilterInfo();
        imageFilterinfo4.setFilterName("心初晴");
        imageFilterinfo4.setFilter(gpuImageToneCurveFilter4);
        imageFilterinfo4.setImgFileID(R.drawable.img_filter_04_xin_chu_qing);
        imageFilterinfo4.setFilterID("4");
        filters.add(imageFilterinfo4);

        //图片滤镜5
        GPUImageToneCurveFilter gpuImageToneCurveFilter5 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter5.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_05_jiao_pian_gan));
        ImageFilterInfo imageFilterin5 = new ImageFilterInfo();
        imageFilterin5.setFilterName("胶片感");
        imageFilterin5.setFilter(gpuImageToneCurveFilter5);
        imageFilterin5.setImgFileID(R.drawable.img_filter_05_jiao_pian_gan);
        imageFilterin5.setFilterID("5");
        filters.add(imageFilterin5);

        //图片滤镜6
        GPUImageToneCurveFilter gpuImageToneCurveFilter6 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter6.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_06_you_le_chang));
        ImageFilterInfo imageFilter6 = new ImageFilterInfo();
        imageFilter6.setFilterName("游乐场");
        imageFilter6.setFilter(gpuImageToneCurveFilter6);
        imageFilter6.setImgFileID(R.drawable.img_filter_06_you_le_chang);
        imageFilter6.setFilterID("6");
        filters.add(imageFilter6);

        //图片滤镜7
        GPUImageToneCurveFilter gpuImageToneCurveFilter7 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter7.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_07_dian_ying_fan));
        ImageFilterInfo imageFilter7 = new ImageFilterInfo();
        imageFilter7.setFilterName("电影范");
        imageFilter7.setFilter(gpuImageToneCurveFilter7);
        imageFilter7.setImgFileID(R.drawable.img_filter_07_dian_ying_fan);
        imageFilter7.setFilterID("7");
        filters.add(imageFilter7);

        //图片滤镜8
        GPUImageToneCurveFilter gpuImageToneCurveFilter8 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter8.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_08_gu_zao_wei));
        ImageFilterInfo imageFilter8 = new ImageFilterInfo();
        imageFilter8.setFilterName("古早味");
        imageFilter8.setFilter(gpuImageToneCurveFilter8);
        imageFilter8.setImgFileID(R.drawable.img_filter_08_gu_zao_wei);
        imageFilter8.setFilterID("8");
        filters.add(imageFilter8);

        //图片滤镜9
        GPUImageToneCurveFilter gpuImageToneCurveFilter9 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter9.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_09_xiao_sun_lin));
        ImageFilterInfo imageFilter9 = new ImageFilterInfo();
        imageFilter9.setFilterName("小森林");
        imageFilter9.setFilter(gpuImageToneCurveFilter9);
        imageFilter9.setImgFileID(R.drawable.img_filter_09_xiao_sun_lin);
        imageFilter9.setFilterID("9");
        filters.add(imageFilter9);

        //图片滤镜10 繁华梦
        GPUImageToneCurveFilter gpuImageToneCurveFilter10 = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter10.setFromCurveFileInputStream(getResources().openRawResource(R.raw.filter_10_fan_hua_meng));
        ImageFilterInfo imageFilter10 = new ImageFilterInfo();
        imageFilter10.setFilterName("繁华梦");
        imageFilter10.setFilter(gpuImageToneCurveFilter10);
        imageFilter10.setImgFileID(R.drawable.img_filter_10_fan_hua_meng);
        imageFilter10.setFilterID("10");
        filters.add(imageFilter10);
        
        // Highlights an item by comparing its ID string with the current image's filterID; a null
        // filterID on the image matches nothing, so no item is highlighted.
        imageFilterAdapter = new MyBaseAdapter<ImageFilterInfo>(R.layout.image_filter_recycle_item) {
            @Override
            public void onBind(MyBaseViewHolder holder, ImageFilterInfo data, int position) {
                holder.setText(R.id.tv_filter_name, data.getFilterName());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_filter);
                imageView.setImageResource(data.getImgFileID());

                LinearLayout llChecked = (LinearLayout) holder.getView(R.id.ll_checked);
                if (data.getFilterID().equals(images.get(selectedImgIndex).getFilterID())) {
                    llChecked.setBackgroundResource(R.drawable.image_filter_recycler_item_checked);
                } else {
                    llChecked.setBackground(null);
                }
            }
        };

        // A click only works once the current page has loaded. It re-renders from the stored
        // original with the clicked filter, records the choice on the image, and moves the
        // highlight. Otherwise it shows a toast asking the user to wait.
        imageFilterAdapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                //根据ID 去获取filter
                //刷新状态
                ImageFilterInfo imageFilterInfo = imageFilterAdapter.data.get(position);
                if (doloadOK.equals(viewList.get(selectedImgIndex).getTag())) {
                    if (imageFilterInfo.getFilter() != null) {
                        ImageView imageView = viewList.get(selectedImgIndex);
                        Object tag = imageView.getTag(R.id.filter_img);
                        if (tag != null) {
                            Bitmap bitmap = (Bitmap) tag;
                            Bitmap filterBitmap = getFilterBitmap(bitmap, imageFilterInfo.getFilterID());
                            imageView.setImageBitmap(filterBitmap);

                            Glide.with(getThisActivity()).load(bitmap);
                        }

                    }
                    // The choice is stored on the ImgInfo because onPageSelected and saveImage
                    // read the filter from there, not from the view.
                    images.get(selectedImgIndex).filterID = imageFilterInfo.getFilterID();
                    checkedFilter(position);
                } else {
                    toast("图片未加载成功，请稍后！");
                }
            }
        });


        // Data is filled before the adapter is attached so the first layout shows all ten items.
        imageFilterAdapter.data.addAll(filters);
        rvFilters.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFilters.setAdapter(imageFilterAdapter);
    }

    /**
     * Rebinds every item so the old highlight is cleared along with the new one being set, then
     * scrolls the list to the given position.
     */
    private void checkedFilter(int position) {
        imageFilterAdapter.notifyDataSetChanged();
        rvFilters.smoothScrollToPosition(position);
    }

    /**
     * Turns a 1-based ID into a list entry: "10" gives index 9. Null, non-numeric, "0" or values
     * above ten throw inside the try and yield null.
     */
    private GPUImageFilter getFilterByID(String filterID) {
        GPUImageFilter selectFilter = null;

        int i = 0;
        try {
            i = Integer.parseInt(filterID);
            selectFilter = filters.get(i - 1).getFilter();
        } catch (Exception e) {

        }

        return selectFilter;
    }

    private void initView() {

    }

    @OnClick({R.id.fl_back, R.id.tv_done, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Leaving this way posts no event, so the caller gets no filtered images.
                super.onBackPressed();
                break;
            case R.id.tv_done:
                saveImage();
                break;
            case R.id.tv_delete:
                // On confirm, an image without a pid is removed only from this screen; one with a
                // pid is deleted on the server first.
                UIHelper.showCommonDialog("确定", "取消", "确定删除吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //是否有 pid
                        if (TextUtils.isEmpty(images.get(selectedImgIndex).getPid())) {
                            delPicData();
                        } else {
                            delPic(images.get(selectedImgIndex).getPid());
                        }
                    }
                }, getThisActivity());
                break;
        }
    }

    /**
     * Walks the images in pager order, re-renders each from its original with its current
     * filterID, and writes it as JPEG at quality 100 into the cache directory, recording the path
     * in filterImgAddress. It stops at the first image that has not loaded or fails to write,
     * shows a toast, and posts nothing. Only when every image succeeds does it post the whole list
     * and close.
     */
    private void saveImage() {
        //将图片的 内存数据 写入 fileCache
        File cacheDirectory = FileUtil.getCacheDirectory(getThisActivity());
        ArrayList<ImgInfo> imgInfos = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            ImageView imageView = viewList.get(i);

            Object tag = imageView.getTag(R.id.filter_img);
            Bitmap bmpOld = null;
            if (tag != null) {
                bmpOld = (Bitmap) tag;
                bmpOld = getFilterBitmap(bmpOld, images.get(i).getFilterID());
            }

            //验证是否下载成功
            if (!"download_ok".equals(viewList.get(i).getTag())) {
                toast("图片" + (i +1) + "没有下载成功，请稍后，或退出重试");
                return;
            }

            // The timestamp prefix gives each save run a new name, e.g. "filter_" + millis +
            // "photo.jpg", so earlier outputs are not overwritten.
            String fileName = "filter_" + System.currentTimeMillis() + FileUtil.getFileName(images.get(i).getImgAddress());
            try {
                File newImgFile  = new File(cacheDirectory, fileName);
                FileOutputStream fos = new FileOutputStream(newImgFile);
                bmpOld.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                // The ImgInfo objects from images are the ones placed in the event, carrying their
                // chosen filterID and the new path.
                ImgInfo imgInfo = images.get(i);
                imgInfo.filterImgAddress = newImgFile.getAbsolutePath();
                imgInfos.add(imgInfo);

            } catch (Exception e) {
                e.printStackTrace();
                toast("图片" + (i + 1) + "保存失败，请重试");
                return;
            }
        }

        FilterImgMessageEvent filterImgMessageEvent = new FilterImgMessageEvent();
        filterImgMessageEvent.setImgs(imgInfos);
        EventBus.getDefault().post(filterImgMessageEvent);
        finish();
    }

    /**
     * Shows the loading overlay while the server deletes the picture. Only a "success" status
     * posts the delete event with the pid and removes the image locally. Any other status, or a
     * request error, shows a failure toast and leaves the image in place; the overlay is hidden in
     * every outcome.
     */
    private void delPic(String pid) {
        flLoading.setVisibility(View.VISIBLE);
        RetrofitUtil.getFmbApiService().delShareChoicePic(pid).compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<BaseBeanStatus>() {
            @Override
            public void onError(String errorMessage) {
                flLoading.setVisibility(View.GONE);
                toast("删除失败！");
            }

            @Override
            public void onSuccess(BaseBeanStatus baseBeanStatus) {
                if ("success".equals(baseBeanStatus.getStatus())) {
                    FilterImgDelMessageEvent filterImgDelMessageEvent = new FilterImgDelMessageEvent();
                    filterImgDelMessageEvent.setPid(pid);

                    EventBus.getDefault().post(filterImgDelMessageEvent);
                    delPicData();
                    
                } else {
                    toast("删除失败！");
                }
                flLoading.setVisibility(View.GONE);
            }
        });
    }

    private void delPicData() {
        // Both lists lose the same index to stay aligned; the pager adapter shares viewList, and
        // POSITION_NONE makes the refresh rebuild all pages.
        images.remove(selectedImgIndex);
        viewList.remove(selectedImgIndex);
        vpImages.getAdapter().notifyDataSetChanged();
        if (images.size() == 0) {
            finish();
        } else {
            // Example: with three images and index 1 removed, two remain and index 1 now shows the
            // former third image, with the indicator "2/2".
            vpImages.setCurrentItem(selectedImgIndex);
            tvIndicator.setText((selectedImgIndex + 1) + "/"+ images.size());
            // The filter highlight is rebound for whichever image now sits at the selected index.
            imageFilterAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Serves the prebuilt ImageViews instead of inflating pages, so each page object is the view
     * itself.
     */
    public class VPImagesAdapter extends PagerAdapter {
        private List<ImageView> viewList;

        public VPImagesAdapter(ArrayList<ImageView> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // A null list reads as an empty pager.
            return viewList != null ? viewList.size() : 0;

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        //添加
        //返回一个对象并且添加到了container中。
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Adds the stored view instance to the container and returns it as the page key, which
            // isViewFromObject compares by identity.
            ImageView imageView = viewList.get(position);
            container.addView(viewList.get(position));
            return imageView;
        }

        //删除
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in viewList, so a later instantiateItem can add it
            // back.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-add all
            // pages, which is needed after a deletion shifts the positions.
            return POSITION_NONE;
        }
    }
}
