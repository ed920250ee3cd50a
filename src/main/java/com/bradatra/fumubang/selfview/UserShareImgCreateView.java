/*
 * Builds a hidden, white, scrollbar-free ScrollView holding a share card: setters fill the
 * nickname, publish time, share title and activity title, and the load methods bind the head,
 * activity, cover and QR images with one shared set of Universal Image Loader options. loadImg is
 * the batched path: it preloads the head, activity and QR images on an io thread, and only if all
 * three succeed binds them on the main thread and reports onCompleted, otherwise onError.
 * createImage hands the view to ViewToImageUtil.generateImage and saves the resulting bitmap, so
 * its output depends on what has been bound when it is called.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.BitmapUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.ViewToImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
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
public class UserShareImgCreateView extends ScrollView {
    /**
     * Both constructors run init, so the child views and image options exist as soon as the view
     * is built, including when it is inflated from XML.
     */
    public UserShareImgCreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserShareImgCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Holds the return of inflate with this as the parent, which is this view itself, so
     * findViewById on it searches the inflated children.
     */
    View rootView;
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
    //    发表时间
    TextView tv_publish_time;
    //    用户日记的标题
    TextView tv_user_share_title;
    // 活动的标题
    TextView tv_activity_title;
    //    图片加载配置
    DisplayImageOptions displayImageOptions;

    public void init() {
        rootView = inflate(getContext(), R.layout.view_user_share, this);
        iv_activity_img = (ImageView) rootView.findViewById(R.id.iv_activity_img);
        iv_cover = (ImageView) rootView.findViewById(R.id.iv_cover);
        iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        iv_qr_code = (ImageView) rootView.findViewById(R.id.iv_qr_code);
        tv_nick = (TextView) rootView.findViewById(R.id.tv_nick);
        tv_publish_time = (TextView) rootView.findViewById(R.id.tv_publish_time);
        tv_user_share_title = (TextView) rootView.findViewById(R.id.tv_user_share_title);
        tv_activity_title = (TextView) rootView.findViewById(R.id.tv_activity_title);
        // One options object serves the display calls and the synchronous preloads in loadImg;
        // memory caching is on and disk caching off, so fetched bitmaps are kept only in RAM.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(false)
                .build();
        // INVISIBLE, unlike GONE, keeps the view measured and laid out, so it has a real size to
        // capture while it is not shown.
        setVisibility(INVISIBLE);
        setBackgroundColor(Color.WHITE);
        setVerticalScrollBarEnabled(false);
    }

    public void setNick(String nick) {
        tv_nick.setText(nick);
    }

    public void setPublishTime(String publishTime) {
        tv_publish_time.setText(publishTime);
    }

    public void setTitle(String title) {
        tv_user_share_title.setText(title);
    }

    public void setActTitle(String title) {
        // A blank title is replaced by the string resource txt94 instead of leaving the text
        // empty.
        if (StringUtil.isblank(title))
            title = tv_activity_title.getContext().getString(R.string.txt94);
        tv_activity_title.setText(title);
    }

    public void loadActImg(String imgUrl) {
        if (StringUtil.isblank(imgUrl)) {
            imgUrl = "drawable://" + R.drawable.image_default1;
        }
        ImageLoader.getInstance().displayImage(imgUrl, iv_activity_img, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });


    }

    public void loadQrCodeImgImg(String imgUrl) {
        ImageLoader.getInstance().displayImage(imgUrl, iv_qr_code, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });

    }

    public void loadCoverImg(String imgUrl) {
        ImageLoader.getInstance().displayImage(imgUrl, iv_cover, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });

    }

    public void loadHeadImg(String imgUrl) {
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
        // Captures the view as it stands at the moment of the call; after loadImg, call it only
        // once onCompleted has run, when the display calls for all three images have been issued.
        Bitmap image = ViewToImageUtil.generateImage(this, 0, 0xfff8f8f8);
        return BitmapUtils.savePic(image);
    }

    /**
     * Pairs a URL with the slot it fills, keyed by type: "1" is the head, "2" the activity image,
     * "3" the QR code.
     */
    public class Data {
        public String url;
        public String type;
    }

    /**
     * Reads the target view's size through ImageViewAware, so a preload decodes the image to the
     * size of the view that will show it; any type other than "1" or "2" measures the QR view.
     */
    private ImageSize targetSizeFor(String type) {
        ImageView view = "1".equals(type) ? iv_head : "2".equals(type) ? iv_activity_img : iv_qr_code;
        ImageViewAware aware = new ImageViewAware(view);
        return new ImageSize(aware.getWidth(), aware.getHeight());
    }

    /**
     * The listener may be null. Example: a blank actImgUrl with valid head and QR URLs gives the
     * activity slot the default drawable, loads all three in turn, then binds head, activity and
     * QR and calls onCompleted.
     */
    public void loadImg(String actImgUrl, String headImg, String qrCodeImg, final LoadListener loadListener) {
        final List<Data> images = new ArrayList<>();

        // Only the activity URL gets a default here; the head and QR URLs are kept exactly as
        // passed.
        if (StringUtil.isblank(actImgUrl)) {
            actImgUrl = "drawable://" + R.drawable.image_default1;
        }

        Data item = new Data();
        item.type = "1";
        item.url = headImg;
        images.add(item);

        item = new Data();
        item.type = "2";
        item.url = actImgUrl;
        images.add(item);

        item = new Data();
        item.type = "3";
        item.url = qrCodeImg;
        images.add(item);

        // loadImageSync blocks, hence subscribeOn(io). toList waits for all three items, so any
        // single failure goes to the error consumer and no view gets bound. A blank head or QR URL
        // has nothing to load and is no failure: that view stays empty.
        Observable.fromIterable(images).flatMap(new Function<Data, ObservableSource<Data>>() {
            @Override
            public ObservableSource<Data> apply(Data item) throws Exception {
                // fromIterable emits in sequence and this apply blocks, so the three loads run one
                // after another on a single io thread and never overlap; a null result from
                // loadImageSync counts as a failure.
                if (!StringUtil.isblank(item.url) && ImageLoader.getInstance().loadImageSync(item.url, targetSizeFor(item.type), displayImageOptions) == null) {
                    throw new IllegalStateException("Image load failed: " + item.url);
                }
                return Observable.just(item);
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Data>>() {
            @Override
            public void accept(List<Data> items) throws Exception {

                // The type strings must match those set above; each display call loads the URL
                // again with the same options, after its bitmap was already fetched into the
                // memory cache.
                for (Data item : items) {
                    if ("1".equals(item.type)) {
                        loadHeadImg(item.url);
                    } else if ("2".equals(item.type)) {
                        loadActImg(item.url);
                    } else if ("3".equals(item.type)) {
                        loadQrCodeImgImg(item.url);
                    }
                }
                // Runs right after the display calls are issued, which is not a promise that every
                // image has finished drawing.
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
