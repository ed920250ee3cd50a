/*
 * Collects a feedback report (a type chosen from three labels, free text, contact details and up
 * to eight photos) and posts it as one signed multipart request. Photos come from the bottom
 * popup, either by camera capture or a content picker; onActivityResult copies the returned image
 * into a cache file, compressImages shrinks it with Tiny, and the output path is appended to
 * imageViewList. FeedBackAdapter draws that list as a grid with a trailing add tile. imageViewList
 * and inputNum are shared state read by the grid, by the back-navigation check and by addFeedBack.
 * The send button checks that the text is not blank before addFeedBack runs, and the activity
 * finishes once the upload succeeds.
 */
package com.bradatra.fumubang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.http.Header;

/**
 * 用户意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.choose_type)
    LinearLayout choose_type;//选择项
    @BindView(R.id.type)
    TextView type;//回复
    @BindView(R.id.content)
    EditText content;//反馈内容
    @BindView(R.id.qq)
    EditText qq;//联系方式
    @BindView(R.id.iv_click)
    ImageButton iv_click;//选择类型界面
    @BindView(R.id.button_headbar_right)
    Button button_headbar_right;//发送
    @BindView(R.id.textView_headbartitle)
    TextView textView_headbartitle;//意见反馈
    @BindView(R.id.imageView_headback)
    ImageView imageView_headback;//返回
    @BindView(R.id.gvClassification)
    GridView gvAddPhotos;//上传图片
    @BindView(R.id.tv_text_num)
    TextView tv_textNum;//输入框字数统计
    @BindView(R.id.ll_mainmask)
    LinearLayout ll_loading;//加载
    /**
     * Upper bound on photos; getCount drops the add tile once the list reaches it, which is the
     * only thing that stops further additions.
     */
    private final int MAX_PHOTO_NUM = 8;//最多选8张图片
    /**
     * Absolute paths of compressed images; list order is grid order, viewer order and the order of
     * the files[i] upload parts.
     */
    private List<String> imageViewList;
    private FeedBackAdapter feedBackAdapter;

    /**
     * Length of the feedback text, kept by MyTextWatcher; together with imageViewList it decides
     * whether leaving needs confirmation.
     */
    private int inputNum;//输入字数
    /**
     * Most recent type-choice dialog; each popTimeChooseDialog call replaces it.
     */
    private Dialog timeChoosedialog;
    /**
     * Request code for camera capture; the picker uses the requestCode field instead, so the two
     * results can be told apart.
     */
    private final int TAKE_BIG_PICTURE = 1;
    /**
     * App-specific DCIM directory that receives camera output; set in onCreate before any capture
     * can start.
     */
    private String path;
    private PopupWindow mPopWindow;
    /**
     * Type labels; currentChoose indexes this array and the request sends that index plus one.
     */
    String arr[];//选择项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        ButterKnife.bind(this);
        // Resolved before initView so the camera path is ready before any listener can fire.
        path = getExternalFilesDir(Environment.DIRECTORY_DCIM)
                .getAbsolutePath();
        initView();
    }

    private void initView() {

        button_headbar_right.setVisibility(View.VISIBLE);
        button_headbar_right.setText(getString(R.string.txt62));
        button_headbar_right.setTextColor(getResources().getColor(R.color.c_999999));

        textView_headbartitle.setText(getString(R.string.txt84));

        imageViewList = new ArrayList<>();

        feedBackAdapter = new FeedBackAdapter();
        gvAddPhotos.setAdapter(feedBackAdapter);
        gvAddPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // The last cell is the add tile only while fewer than eight photos exist. With 3
                // photos getCount is 4, so i == 3 opens the popup; with 8 photos getCount is 8, so
                // i == 7 is a real photo and opens the viewer.
                if (i == adapterView.getCount() - 1) {
                    if (imageViewList.size() == MAX_PHOTO_NUM) {
                        toImageViewFullScreenPage(i);
                    } else {
                        hideSoftInput();
                        showPopWindow();
                    }
                } else {
                    toImageViewFullScreenPage(i);
                }
            }
        });
        arr = new String[]{getString(R.string.txt108), getString(R.string.txt109), getString(R.string.txt110)};
        content.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Index of the chosen type; it starts at 0, so the first label is sent as type "1" unless the
     * user picks another.
     */
    int currentChoose;

    private void showPopWindow() {

        // Uses the first child of the window's content frame as the anchor for bottom placement.
        View contentView = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_window_feedback, null);
        // 设置宽高
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置视图
        mPopWindow.setContentView(view);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_pop_camera);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_pop_photo);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        // 设置背景颜色变暗
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        mPopWindow.setBackgroundDrawable(dw);

        // 显示PopupWindow于页面底部
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        //设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is showing; the dismiss listener below restores
        // alpha to 1.
        lp.alpha = 0.7f;//0.0-1.0
        getWindow().setAttributes(lp);

        // Hint view in the activity layout, shown while a permission request is pending and hidden
        // in both the granted and failed callbacks.
        final View permission_ask_desc = this.findViewById(R.id.permission_ask_desc);


        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                permission_ask_desc.setVisibility(View.VISIBLE);
                // Camera capture asks for CAMERA and WRITE_EXTERNAL_STORAGE; on grant it targets a
                // new timestamped .jpg under path.
                PermissionsUtil.getPermission(new PermissionClickListener() {

                    @Override
                    public void onGranted() {
                        permission_ask_desc.setVisibility(View.GONE);
                        // If external storage is not mounted, nothing is launched and no feedback
                        // is given.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            File desFilePath = new File(path);
                            if (!desFilePath.exists()) {
                                desFilePath.mkdir();
                            }
                            String currentPhotoName = getPhotoFileName();
                            currentPhotoName = currentPhotoName + ".jpg";
                            Intent intentCapture = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);

                            File destination = new File(path, currentPhotoName);
                            //适配android N
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Lets the camera app write to the content URI.
                                intentCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                Uri contentUri  = FileProvider.getUriForFile(getThisActivity(), "com.bradatra.fumubang", destination);
                                photoUri = contentUri;
                                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                            } else {
                                photoReal = Uri.fromFile(destination);
                                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
                            }
                            //请加上startActivityForResult，用来获取拍照后图片
                            startActivityForResult(intentCapture, TAKE_BIG_PICTURE);
                        }
                    }

                    @Override
                    public void onGetPermissionFailed() {
                        permission_ask_desc.setVisibility(View.GONE);
                    }

                }, FeedBackActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                permission_ask_desc.setVisibility(View.VISIBLE);
                PermissionsUtil.getPermission(new PermissionClickListener() {

                    @Override
                    public void onGranted() {
                        // Stores the picker's request code so onActivityResult can match its
                        // result.
                        requestCode = 68;
                        permission_ask_desc.setVisibility(View.GONE);
                        final Intent chooseImageIntent;
                        chooseImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        chooseImageIntent.setType("image/*");
                        startActivityForResult(Intent.createChooser(chooseImageIntent, "Select Picture"), requestCode);
                    }

                    @Override
                    public void onGetPermissionFailed() {
                        permission_ask_desc.setVisibility(View.GONE);
                    }

                }, FeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    //照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片是不同的
    private String getPhotoFileName() {
        // Produces "IMG_" plus yyyyMMdd_HHmmss at one-second resolution; the caller adds ".jpg".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    /**
     * 跳转图片全屏页面
     *
     * @param position 图片顺序
     */
    private void toImageViewFullScreenPage(int position) {
        ArrayList<String> imgUrls = new ArrayList<>();
        ArrayList<String> shortUrls = new ArrayList<>();
        Intent actIntent = new Intent(this, ActivityImageViewFullScreen.class);
        for (int i = 0; i < imageViewList.size(); i++) {
            imgUrls.add("file://" + imageViewList.get(i));
        }
        for (int i = 0; i < imageViewList.size(); i++) {
            shortUrls.add("file://" + imageViewList.get(i));
        }
        actIntent.putStringArrayListExtra("imgUrls", imgUrls);
        actIntent.putExtra("position", position);
        actIntent.putStringArrayListExtra("shortUrls", shortUrls);
        startActivity(actIntent);
    }

    /**
     * Picker request code; it stays 0 until the gallery option is granted and sets it to 68.
     */
    private int requestCode;
    /**
     * Content URI of the pending capture (Android N and later), used when the camera returns no
     * data.
     */
    private Uri photoUri;
    /**
     * File URI of the pending capture on older versions, the last fallback.
     */
    private Uri photoReal;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a camera result the order is: the URI in data, then photoUri, then photoReal. If all
        // are null, null is passed on.
        if (requestCode == TAKE_BIG_PICTURE && resultCode == RESULT_OK) {
            Uri uri;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            } else {
                uri = null;
            }

            if (uri == null) {
                if (photoUri == null) {
                    if (photoReal != null) {
                        uri = photoReal;
                    }
                } else {
                    uri = photoUri;
                }
            }
            Log.d("fmbImg",  "uri:" + uri);

            createFileFromInputStream(uri);
        }
        // A picker result is used only when it carries a URI; codes 1 and 68 never both match, so
        // at most one branch runs.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            createFileFromInputStream(data.getData());
        }
    }

    /**
     * Copies the image behind uri into a uniquely named file in the external cache, then queues it
     * for compression. Any exception (open, read or write) is caught, null is returned and no
     * photo is added.
     */
    private File createFileFromInputStream(Uri uri) {
        try{
            //在缓存目录下创建临时图片文件
            File file = new File(getExternalCacheDir(), "temp_image" + UUID.randomUUID().toString());
            // Try-with-resources closes both streams before compression reads the copy.
            try (InputStream inputStream = getContentResolver().openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(file)) {
                // Copies in 1 KB chunks until read returns -1.
                byte buffer[] = new byte[1024];
                int length = 0;
                //用一个buffer把图片信息同步到outputStream
                while((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer,0,length);
                }
                outputStream.flush();
            }

            //执行图片压缩
            compressImages(new ArrayList<>(Arrays.asList(file.getAbsolutePath())));
            return file;
        }catch(Exception e){
            // 读取失败时不返回文件
        }
        return null;
    }

    /**
     * Compresses the given files as a batch at quality 90 into new output files. On success the
     * output paths are appended to imageViewList and the grid is refreshed. The input files are
     * deleted whether or not compression succeeded, because only the outputs are kept.
     */
    private void compressImages(ArrayList<String> pathString) {
        File[] files = new File[pathString.size()];
        for (int i = 0; i < pathString.size(); i++) {
            files[i] = new File(pathString.get(i));
        }
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.quality = 90;
        Tiny.getInstance().source(files).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                if (isSuccess && outfile != null) {
                    imageViewList.addAll(Arrays.asList(outfile));
                    feedBackAdapter.notifyDataSetChanged();
                }
                for (File f : files) {
                    f.delete();
                }
            }
        });
    }

    /**
     * The icon and the whole type row open the same chooser.
     */
    @OnClick(R.id.iv_click)
    public void ivClick(View v) {
        popTimeChooseDialog();
    }

    @OnClick(R.id.button_headbar_right)
    public void buttonHeaderRight(View v) {
        //发送
        if (StringUtil.isblank(content.getText().toString())) {
            // Blank text shows a toast and sends nothing; photos alone are not enough.
            toast(getString(R.string.txt112));
        } else {
            addFeedBack();
        }
    }

    @OnClick(R.id.choose_type)
    public void chooseType(View v) {
        //跳转类型选择
        popTimeChooseDialog();
    }

    @OnClick(R.id.imageView_headback)
    public void imageViewHeadBack(View v) {
        //返回
        showTipsDialog();
    }

    /**
     * The system back key goes through the same check as the header back arrow.
     */
    @Override
    public void onBackPressed() {
        showTipsDialog();
    }

    private void showTipsDialog() {
        // With no photos and an empty text field, leave at once. Otherwise a confirmation dialog
        // appears, and its confirm action calls the superclass onBackPressed directly so this
        // override is not entered again.
        if (imageViewList.size() == 0 && inputNum == 0) {
            super.onBackPressed();
        } else {
            UIHelper.showCommonDialog(getString(R.string.txt1874), getString(R.string.txt85), "放弃已编辑的内容吗?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedBackActivity.super.onBackPressed();
                }
            }, FeedBackActivity.this);
        }
    }

    /**
     * 弹出框选择条件
     */
    private void popTimeChooseDialog() {
        // Builds the list dialog from arr with its title and cancel button hidden, so the user
        // closes it by picking an item.
        View inflate = View.inflate(this, R.layout.dialog_list_choose, null);
        TextView textview_title = (TextView) inflate.findViewById(R.id.textview_title);
        ListView listView = (ListView) inflate.findViewById(R.id.list_choose);
        Button button_cancel = (Button) inflate.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeChoosedialog != null) {
                    timeChoosedialog.dismiss();
                }
            }
        });
        textview_title.setText(getString(R.string.txt2101));
        textview_title.setVisibility(View.GONE);
        button_cancel.setVisibility(View.GONE);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getThisActivity(),
                R.layout.item_dialog_choose, arr);
        listView.setAdapter(typeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking an item updates currentChoose and the label before the dialog closes.
                change(position);
                if (timeChoosedialog != null) {
                    timeChoosedialog.dismiss();
                }
            }
        });
        timeChoosedialog = new Dialog(this);
        timeChoosedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        // Layout size, background and content are applied to the dialog window after show().
        timeChoosedialog.show();
        timeChoosedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeChoosedialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        timeChoosedialog.getWindow().setContentView(inflate);

    }

    /**
     * 状态改变
     */
    private void change(int position) {
        // position comes from the list built on arr, so it stays within 0..2.
        currentChoose = position;
        type.setText(arr[currentChoose]);
    }

    /**
     * 提交问题
     */
    private void addFeedBack() {
        RequestParams params = new RequestParams();
        // The type is sent 1-based: position 0 becomes "1".
        params.put("type", "" + (currentChoose + 1));
        params.put("phone_qq", qq.getText().toString());
        params.put("content", content.getText().toString());
        params.put("version", RootApp.NOWAPIVERSION);
        params.put("opversion", RootApp.VERSION_RELEASE);
        params.put("idfa", FMBConstant.getAppUdid());
        params.put("deviceType", android.os.Build.MODEL);
        params.put("city_id", RootApp.currentCity);
        // Request time in whole seconds.
        params.put("req_sec", "" + System.currentTimeMillis() / 1000l);
        // uid is sent only for a logged-in user.
        if (isUserLogin()) {
            params.put("uid", getCurrentUID());
        }

        // random_num is sent with sign, the MD5 of the key string followed by that same number, so
        // the two can be checked together.
        String randomNum = "" + (new Random().nextInt() + 1000);
        params.put("random_num", randomNum);
        //md5(key+random_num)
        String sign = "" + "" + "YOUR_SIGN_KEY" + randomNum;
        sign = MD5Util.md5(sign);
        params.put("sign", sign);
        // Each photo becomes part files[0..n-1] as image/jpeg; a file that cannot be found is
        // logged and left out, and the rest are still sent.
        if (imageViewList.size() > 0) {
            File[] files = new File[imageViewList.size()];
            for (int i = 0; i < imageViewList.size(); i++) {
                files[i] = new File(imageViewList.get(i));
                try {
                    params.put("files[" + i + "]", files[i], "image/jpeg");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The loading mask stays up until one of the callbacks hides it. Success finishes the
        // activity; failure keeps the form for another try.
        ll_loading.setVisibility(View.VISIBLE);
        FMbClient.getIns().client.post(getApplicationContext(), FMBConstant.API_ADD_FEED_BACK + "?format=image",
                params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ll_loading.setVisibility(View.GONE);
                toast(getString(R.string.txt2098));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ll_loading.setVisibility(View.GONE);
                toast(getString(R.string.txt119));
                finish();
            }
        });
    }

    /**
     * Grid cells are the photos in list order, followed by one add tile while fewer than
     * MAX_PHOTO_NUM photos exist.
     */
    class FeedBackAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(FeedBackActivity.this);

        @Override
        public int getCount() {
            // 0 photos gives 1 cell (the add tile only) and n photos give n + 1. The cap turns 8 +
            // 1 = 9 into 8, so at 8 photos the add tile disappears; at 7 photos there are 8 cells
            // with the add tile at index 7.
            int count = imageViewList.size() == 0 ? 1 : imageViewList.size() + 1;
            count = count > MAX_PHOTO_NUM ? imageViewList.size() : count;
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Indexes imageViewList directly.
            return imageViewList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A fresh cell is inflated on every call; the recycled view is ignored.
            View view1 = inflater.inflate(R.layout.item_feed_back, viewGroup, false);
            ImageView iv = (ImageView)view1.findViewById(R.id.iv);
            TextView tv = (TextView)view1.findViewById(R.id.tv_delete_feedback);
            // Photo cells load the stored path with Glide; any other cell shows the add icon and
            // its label.
            if (position < imageViewList.size()) {
                String imagePath = imageViewList.get(position);
                Glide.with(FeedBackActivity.this).load(imagePath).into(iv);
            } else {
                iv.setImageResource(R.drawable.ic_choose_pic);
                view1.findViewById(R.id.tv_add_pic).setVisibility(View.VISIBLE);
            }
            // Only the add tile hides the delete label.
            if (position == imageViewList.size()) {
                tv.setVisibility(View.GONE);
            }

            // Delete removes the list entry at this cell's position and redraws the grid; the
            // compressed file on disk stays in place.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageViewList.remove(position);

                    notifyDataSetChanged();

                }
            });

            return view1;
        }
    }

    /**
     * Only afterTextChanged does work: it updates the counter and the send button colour.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the length as n/250 and turns the counter red at exactly 250.
            inputNum = s.toString().length();
            tv_textNum.setText(inputNum + "/250");
            if (inputNum == 250) {
                tv_textNum.setTextColor(Color.parseColor("#FF0000"));
            } else {
                tv_textNum.setTextColor(Color.parseColor("#88330000"));
            }
            // The send button turns orange for non-blank text and grey otherwise, matching the
            // blank check in buttonHeaderRight.
            if (StringUtil.isnotblank(s.toString())) {
                button_headbar_right.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                button_headbar_right.setTextColor(getResources().getColor(R.color.c_999999));
            }

        }
    }

}
