/*
 * Builds a hidden, white FrameLayout share card whose cover image is sized from the screen height,
 * with setters for nickname, share title and activity name and load methods for the head, cover
 * and QR images. loadImg preloads the head, cover and QR images one after another on an io thread
 * and, only when all succeed, binds them on the main thread and calls onCompleted; any failure
 * calls onError instead. createImage passes the view to ViewToImageUtil.generateImage and saves
 * the bitmap, so it reflects only what has been bound at that point.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.BitmapUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.ViewToImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享图片的页面视图
 */
public class UserShareImgCreateView2 extends FrameLayout {
    /**
     * Both constructors run init, so views and options are ready right after construction.
     */
    public UserShareImgCreateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserShareImgCreateView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    View rootView;
    RelativeLayout rl_head;

    //    头像
    ImageView iv_head;
    //    活动页图片
    ImageView iv_activity_img;
    //    用户分享的封面图
    ImageView iv_cover;
    //    二维码
    ImageView iv_qr_code;
    //    用户昵称
    TextView tv_nick;
    //    用户日记的标题
    TextView tv_user_share_title;
    //    图片加载配置
    DisplayImageOptions displayImageOptions;
    // 活动的名称
    TextView tv_activity_name;

    public void init() {
        // With this as the parent, inflate returns this view, so rootView and this are the same
        // object.
        rootView = inflate(getContext(), R.layout.view_user_share_2, this);
        iv_activity_img = (ImageView) rootView.findViewById(R.id.iv_activity_img);
        iv_cover = (ImageView) rootView.findViewById(R.id.iv_cover);
//        设置封面的高度
        iv_cover.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
        rl_head = (RelativeLayout) rootView.findViewById(R.id.rl_head);
        // The header is made 20dp taller than the cover; at a density of 3 that adds 60 px, so
        // 1344 becomes 1404.
        rl_head.getLayoutParams().height = iv_cover.getLayoutParams().height + DensityUtils.dip2px(getContext(), 20f);
        // Setting the same params object again requests a new layout, so the changed cover height
        // takes effect.
        iv_cover.setLayoutParams(iv_cover.getLayoutParams());
        iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        iv_qr_code = (ImageView) rootView.findViewById(R.id.iv_qr_code);
        tv_nick = (TextView) rootView.findViewById(R.id.tv_nick);
        tv_user_share_title = (TextView) rootView.findViewById(R.id.tv_user_share_title);
        tv_activity_name = (TextView) rootView.findViewById(R.id.tv_activity_name);

        // Unlike the ScrollView variant, disk caching is on, so fetched images are also written to
        // the disk cache.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();
        // INVISIBLE keeps the view measured and laid out, so it still has a size to capture while
        // it is not shown.
        setVisibility(INVISIBLE);
        setBackgroundColor(Color.WHITE);
    }

    public void setNick(String nick) {
        tv_nick.setText(nick);
    }


    public void setTitle(String title) {
        tv_user_share_title.setText(title);
    }

    public void setActName(String actName) {
        tv_activity_name.setText(actName);
    }

    public void loadQrCodeImgImg(String imgUrl) {
        // Returns without loading when the layout has no QR view.
        if (iv_qr_code == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(imgUrl, iv_qr_code, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });

    }

    public void loadCoverImg(String imgUrl) {
        if (iv_cover == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(imgUrl, iv_cover, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });

    }


    public void loadHeadImg(String imgUrl) {
        if (iv_head == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(imgUrl, iv_head, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });

    }

    /**
     * 创建图片,图片生成之后会保存在本地,返回本地路径
     */
    public String createImage() {
        // When used after loadImg, call it once onCompleted has run, so the display calls for all
        // three images have been issued.
        Bitmap image = ViewToImageUtil.generateImage(this, 0, 0xfff8f8f8);
        return BitmapUtils.savePic(image);
    }

    /**
     * Pairs a URL with its slot by type: "1" is the head, "2" the cover, "3" the QR code.
     */
    public class Data {
        public String url;
        public String type;
    }

    /**
     * The listener may be null. Example: a blank coverUrl with valid head and QR URLs loads the
     * default drawable for the cover, then binds head, cover and QR and reports onCompleted.
     */
    public void loadImg(String coverUrl, String headImg, String qrCodeImg, final LoadListener loadListener) {
        final List<Data> images = new ArrayList<>();

        // Only the cover gets a default drawable; the head and QR URLs stay as passed.
        if (StringUtil.isblank(coverUrl)) {
            coverUrl = "drawable://" + R.drawable.image_default1;
        }

        Data item = new Data();
        item.type = "1";
        item.url = headImg;
        images.add(item);

        item = new Data();
        item.type = "2";
        item.url = coverUrl;
        images.add(item);

        item = new Data();
        item.type = "3";
        item.url = qrCodeImg;
        images.add(item);

        // toList collects all three before anything is bound. An exception from any load reaches
        // onError and leaves every image unbound. A blank head or QR URL has nothing to load and is
        // no failure.
        Observable.fromIterable(images).flatMap(new Function<Data, ObservableSource<Data>>() {
            @Override
            public ObservableSource<Data> apply(Data item) throws Exception {
                // No target size is given here, unlike the ScrollView variant, so loadImageSync
                // picks the size itself; the loads run in sequence on one io thread, and a null
                // bitmap counts as failure.
                if (!StringUtil.isblank(item.url) && ImageLoader.getInstance().loadImageSync(item.url, displayImageOptions) == null) {
                    throw new IllegalStateException("Image load failed: " + item.url);
                }
                return Observable.just(item);
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Data>>() {
            @Override
            public void accept(List<Data> items) throws Exception {

                // The type strings must match those set above; each display call loads its URL
                // again with the same options.
                for (Data item : items) {
                    if ("1".equals(item.type)) {
                        loadHeadImg(item.url);
                    } else if ("2".equals(item.type)) {
                        loadCoverImg(item.url);
                    } else if ("3".equals(item.type)) {
                        loadQrCodeImgImg(item.url);
                    }
                }
                if (loadListener != null) {
                    loadListener.onCompleted();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (loadListener != null) {
                    loadListener.onError();
                }
            }
        });
    }

    public interface LoadListener {
        void onCompleted();

        void onError();
    }
}
