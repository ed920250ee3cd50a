/*
 * Lets the user enter or edit passport details (number, place of issue, issue date and validity
 * date) and attach a passport photo, then returns the result to the caller as a CertsEntity extra
 * under "passportInfo". onCreate fills the fields from an incoming entity. Tapping the image area
 * opens a chooser dialog; once permissions are granted, it prepares the shared output file and
 * starts the camera or the gallery. onActivityResult chains camera to crop to upload, or sends a
 * gallery pick straight to upload, and uploadHeadIcon compresses and posts the image, storing the
 * returned id and URL in certsEntity. Save validates the four fields, and both save and back copy
 * them into that same entity before finishing.
 */
package com.bradatra.fumubang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.CertsEntity;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.selfview.MyDatePickerWheelDialog;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.PhotoUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;

public class AddPassportActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.activity_add_passport)
    LinearLayout activityAddPassport;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.myClearableEditText_passport)
    MyClearableEditText myClearableEditTextPassport;
    @BindView(R.id.myClearableEditText_place)
    MyClearableEditText myClearableEditTextPlace;
    @BindView(R.id.myClearableEditText_date)
    TextView myClearableEditTextDate;
    @BindView(R.id.myClearableEditText_validity)
    TextView myClearableEditTextValidity;
    @BindView(R.id.up_img)
    LinearLayout upImg;
    @BindView(R.id.thumb)
    ImageView thumb;

    /**
     * Entity returned to the caller. It starts empty, is replaced by the incoming extra when one
     * is present, and gets its image id and URL from a successful upload before setResultData
     * fills in the text fields.
     */
    CertsEntity certsEntity;
    private Dialog dialog;
    /**
     * Absolute path of the photo file, set by initFile and read when the crop result arrives.
     * Because it is static, every instance of this activity shares it.
     */
    private static String IMAGE_FILE_LOCATION = "";
    /**
     * Content URI for that file, built by FileUtil.CreateUri and passed as the output target to
     * the camera, gallery and crop intents.
     */
    private Uri imageUri;// to store the big bitmap
    /**
     * Width and height in pixels of the square crop, used both by the gallery crop extras and by
     * the crop that follows a camera shot.
     */
    int cropsize = 140;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passport);
        ButterKnife.bind(this);
        inflater = getLayoutInflater();


        this.certsEntity = new CertsEntity();

        // Without a "passportInfo" extra the fresh entity stays in place and the fields show their
        // hints.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("passportInfo")) {
                certsEntity =  (CertsEntity) getIntent().getExtras().getSerializable("passportInfo");
                // "0000-00-00" marks an unset date, so it is not shown and the hint stays visible.
                if (!"0000-00-00".equals(certsEntity.getEnd_date())) {
                    myClearableEditTextValidity.setText(certsEntity.getEnd_date());
                }
                if (!"0000-00-00".equals(certsEntity.getStart_date())) {
                    myClearableEditTextDate.setText(certsEntity.getStart_date());
                }
                myClearableEditTextPlace.getEdittext_input().setText(certsEntity.getCreate_address());
                myClearableEditTextPassport.getEdittext_input().setText(certsEntity.getCert_no());
                // Shows the previously uploaded image in the thumbnail.
                getThisActivity().loadImage(certsEntity.getImgurl(), thumb, null);
            }
        }
        buttonHeadbarRight.setText(getString(R.string.txt220));
        initView();
        initListener();
    }

    /**
     * Points file at passport.jpg under FMBConstant.LOCALFILEPAHT and derives imageUri and
     * IMAGE_FILE_LOCATION from it. It must run before takePic or choosePic, because both pass
     * imageUri as the output target.
     */
    private void initFile() {
        File filePath = new File(FMBConstant.LOCALFILEPAHT);
        file = new File(filePath, "passport.jpg");
        if (file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageUri = FileUtil.CreateUri(file, getThisActivity());
        IMAGE_FILE_LOCATION = file.getAbsolutePath();
    }

    private void initView() {
        buttonHeadbarRight.setVisibility(View.VISIBLE);
        myClearableEditTextDate.setHint(getString(R.string.txt2050));
        myClearableEditTextPassport.getEdittext_input().setHint(getString(R.string.txt2050));
        myClearableEditTextPlace.getEdittext_input().setHint(getString(R.string.txt2050));
        myClearableEditTextValidity.setHint(getString(R.string.txt2050));
        textViewHeadbartitle.setText(getString(R.string.txt2051));
    }

    /**
     * Only the two header controls and the two date fields have cases in onClick; clicks on the
     * other views registered here fall to its default and do nothing.
     */
    private void initListener() {
        buttonHeadbarRight.setOnClickListener(this);
        imageViewHeadback.setOnClickListener(this);
        myClearableEditTextDate.setOnClickListener(this);
        myClearableEditTextPassport.setOnClickListener(this);
        myClearableEditTextPlace.setOnClickListener(this);
        myClearableEditTextValidity.setOnClickListener(this);
        textViewHeadbartitle.setOnClickListener(this);
    }

    /**
     * Parser for the yyyy-MM-dd text held in the date fields.
     */
    SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Photo file set by initFile; it stays null until the first permission grant.
     */
    File file;

    /**
     * Builds and shows a two-item chooser: position 0 takes a photo, and any other position picks
     * from the gallery. The dialog is kept in the dialog field so closeDialog can dismiss it from
     * here or from onActivityResult.
     */
    private void popChangeHeadImage() {
        View v = inflater.inflate(R.layout.dialog_list_choose, null);
        TextView tx = (TextView) v.findViewById(R.id.textview_title);
        ListView list = (ListView) v.findViewById(R.id.list_choose);
        Button button_cancel = (Button) v.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        tx.setText(getString(R.string.txt270));

        String data[] = new String[2];
        data[0] = getString(R.string.txt271);
        data[1] = getString(R.string.txt272);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getThisActivity(),
                R.layout.item_dialog_choose, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                if (position == 0) {// 拍照
                    closeDialog();

                    // The camera path needs the camera and storage permissions. On grant, the file
                    // and URI are prepared first so the camera has an output target; a refusal is
                    // ignored.
                    PermissionClickListener permissionClickLisener = new PermissionClickListener() {

                        @Override
                        public void onGranted() {
                            initFile();
                            takePic();
                        }

                        @Override
                        public void onGetPermissionFailed() {

                        }
                    };
                    PermissionsUtil.getPermission(permissionClickLisener, AddPassportActivity.this,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    closeDialog();
                    // The gallery path asks only for the storage permissions, then prepares the
                    // file before launching the picker.
                    PermissionClickListener permissionClickLisener = new PermissionClickListener() {

                        @Override
                        public void onGranted() {
                            initFile();
                            choosePic();
                        }

                        @Override
                        public void onGetPermissionFailed() {

                        }
                    };
                    PermissionsUtil.getPermission(permissionClickLisener, AddPassportActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        dialog = new Dialog(AddPassportActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//自定义dialog
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        dialog.getWindow().setContentView(v);
    }

    /**
     * 从相册选择图片
     */
    protected void choosePic() {
        // Asks the picker for a 1:1 crop of cropsize by cropsize, written as JPEG to imageUri,
        // without returning the bitmap in the result. The result arrives under request code 5 and
        // is read through data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", cropsize);
        intent.putExtra("outputY", cropsize);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        startActivityForResult(intent, 5);
    }

    /**
     * 拍照获取图片
     */
    protected void takePic() {
        // The camera writes the full image into imageUri; onActivityResult then crops it under
        // request code 3.
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 = camera, 3 = crop, 5 = gallery. Cancelled results are ignored.
        switch (requestCode) {
            case 1:
                // 拍照完成后裁剪
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds file and imageUri if this instance has not set them, so the crop
                    // has both a source and a target.
                    if (file == null) {
                        initFile();
                    }
                    Uri tmpUri = Uri.fromFile(file);
                    // Crops the captured file to a cropsize square into imageUri; the result comes
                    // back under request code 3.
                    PhotoUtil.cropImageUri(tmpUri, cropsize, cropsize,
                            3, imageUri, getThisActivity());
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageUri != null) {
                        // Uploads the cropped file found at the shared path.
                        uploadHeadIcon(IMAGE_FILE_LOCATION);
                    }
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = null;
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                        // Converts the picked content URI to a file-system path through
                        // PhotoUtil.getPath before the upload.
                        uri = Uri.parse(PhotoUtil.getPath(this, uri));
                        uploadHeadIcon(uri.getPath());
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every request code and result, so a cancelled pick also removes the chooser.
        closeDialog();
    }

    /**
     * Compresses the image at quality 90 with Tiny's batch file path, then uploads the first
     * output file. A failed or empty compression returns without any message. The loading view is
     * shown only after compression succeeds and is hidden on either HTTP outcome.
     */
    private void uploadHeadIcon(final String path) {
        File file = new File(path);
        File[] files = {file};
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.quality = 90;
        Tiny.getInstance().source(files).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfiles) {
                if (!isSuccess || outfiles == null || outfiles.length == 0) {
                    return;
                }
                getLoadingView().setVisibility(View.VISIBLE);
                FMbClient.getIns().uploadPassportImage(outfiles[0], getCurrentUID(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        throwable.printStackTrace();
                        getLoadingView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        getLoadingView().setVisibility(View.GONE);
                        try {
                            JSONObject json = JSON.parseObject(s);
                            // Only status 1 counts as success; any other response is dropped
                            // without feedback.
                            if (!json.containsKey("status") || 1 != json.getIntValue("status")) {
                                return;
                            }
                            certsEntity.setImgid(json.getString("img_id"));
                            String imgUrl = json.getString("img_url");
                            // Clears this URL from Universal Image Loader's disk and memory
                            // caches, so a later load of it through that loader fetches the server
                            // copy instead of a cached one.
                            DiskCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getDiskCache());
                            MemoryCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getMemoryCache());
                            certsEntity.setImgurl(imgUrl);
                            // The thumbnail shows the local file from before compression, not the
                            // uploaded URL.
                            Glide.with(AddPassportActivity.this).load("file://" + path).into(thumb);
                        } catch (Exception e) {
                            toast(getString(R.string.txt2053));
                        }
                    }
                }, "");
            }
        });

    }

    // 关闭dialog
    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Bound by ButterKnife to the image area; opens the photo chooser.
     */
    @OnClick(R.id.up_img)
    public void onClick() {
        popChangeHeadImage();
    }

    @Override
    public void onClick(View view) {
        // isShowDatePicker stays true only for the two date fields, and title holds the dialog
        // heading for the chosen field.
        String title = "";
        boolean isShowDatePicker = true;
        switch (view.getId()) {
            // Back skips check(), so it returns whatever has been entered, even when fields are
            // blank.
            case R.id.imageView_headback:
                //返回当前数据
                setResultData();
                isShowDatePicker = false;
                break;
            case R.id.button_headbar_right:
                isShowDatePicker = false;
                //保存并返回数据
                check();
                break;
            case R.id.myClearableEditText_date:
                title = getString(R.string.txt2052);
                break;
            case R.id.myClearableEditText_validity:
                title = getString(R.string.txt167);
                break;
            default:
                isShowDatePicker = false;
                break;
        }
        if (isShowDatePicker) {
            // Only the date fields reach this cast, and their current text sets the picker's
            // starting position.
            TextView tView = (TextView) view;
            chooseDate(tView, tView.getText().toString(), title);
        }
    }

    /**
     * Checks passport number, place, issue date and validity in that order. The first blank one
     * shows its toast and stops, so nothing is returned until all four are filled.
     */
    private void check() {
        //检验护照信息是否有空
        if (StringUtil.isblank(myClearableEditTextPassport.getEdittext_input().getText().toString().trim())) {
            toast(getString(R.string.txt2046));
            return;
        }

        if (StringUtil.isblank(myClearableEditTextPlace.getEdittext_input().getText().toString().trim())) {
            toast(getString(R.string.txt2047));
            return;
        }

        if (StringUtil.isblank(myClearableEditTextDate.getText().toString().trim())) {
            toast(getString(R.string.txt2048));
            return;
        }

        if (StringUtil.isblank(myClearableEditTextValidity.getText().toString().trim())) {
            toast(getString(R.string.txt2049));
            return;
        }

        //返回数据
        setResultData();
    }

    /**
     * Opens a wheel date picker whose range runs from January 1 of the year 120 years back to
     * January 1 of the year 50 years ahead. It starts on the date in currentText when that is not
     * blank, otherwise on January 1 ten years back, and writes the pick back into view as
     * yyyy-MM-dd.
     */
    void chooseDate(final TextView view, String currentText, String title) {
        MyDatePickerWheelDialog.OnDateSetListener odsl = new MyDatePickerWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Zero-pads month and day to two digits: month 3 and day 7 become 03 and 07, while
                // 11 stays 11. The month is used exactly as the dialog delivers it.
                String date = year + "-";
                if (monthOfYear < 10) {
                    date += "0" + monthOfYear + "-";
                } else {
                    date += monthOfYear + "-";
                }
                if (dayOfMonth < 10) {
                    date += "0" + dayOfMonth;
                } else {
                    date += dayOfMonth;
                }
                view.setText(date);
            }
        };

        Calendar offyear = Calendar.getInstance(Locale.CHINA);
        int nowYear = offyear.get(Calendar.YEAR);
        offyear.add(Calendar.YEAR, -120);
        offyear.set(Calendar.MONTH, 0);
        offyear.set(Calendar.DAY_OF_MONTH, 1);
        Calendar onyear = Calendar.getInstance(Locale.CHINA);
        onyear.add(Calendar.YEAR, 50);
        onyear.set(Calendar.MONTH, 0);
        onyear.set(Calendar.DAY_OF_MONTH, 1);

        Date mindate = offyear.getTime();
        Date maxdate = onyear.getTime();

        Calendar end = Calendar.getInstance(Locale.CHINA);
        end.add(Calendar.YEAR, -10);
        end.set(Calendar.MONTH, 0);
        end.set(Calendar.DAY_OF_MONTH, 1);

        if (StringUtil.isnotblank(currentText)) {
            // Text from an earlier pick or from the incoming entity is parsed here to set the
            // starting position.
            end.setTime(StringUtil.parseDateyyyyMMdd(currentText));
        }
        try {
            if (StringUtil.isnotblank(currentText)) {
                offyear.setTime(sp.parse(currentText));
            }
        } catch (Exception e) {

        }
        // The year bounds are passed as plain numbers, 120 below and 50 above the current year,
        // alongside the min and max dates.
        MyDatePickerWheelDialog datePickerDialog = new MyDatePickerWheelDialog(this, odsl,
                end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH),
                nowYear - 120, nowYear + 50,
                mindate, maxdate);
        datePickerDialog.setTitle(title);
        datePickerDialog.myShow();
    }

    /**
     * Copies the trimmed field texts into certsEntity, keeping any image id and URL set by an
     * upload, returns the entity with RESULT_OK and closes the screen.
     */
    private void setResultData() {

        Intent intent = new Intent();
        certsEntity.setStart_date(myClearableEditTextDate.getText().toString().trim());
        certsEntity.setCreate_address(myClearableEditTextPlace.getEdittext_input().getText().toString().trim());
        certsEntity.setEnd_date(myClearableEditTextValidity.getText().toString().trim());
        certsEntity.setCert_no(myClearableEditTextPassport.getEdittext_input().getText().toString().trim());
        intent.putExtra("passportInfo", certsEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Entry point for callers. Passing null omits the extra, so the screen opens blank with a new
     * entity.
     */
    public static void startForResult(Activity activity, CertsEntity certsEntity, int requestCode) {
        Intent intent = new Intent(activity, AddPassportActivity.class);
        if (certsEntity != null) {
            intent.putExtra("passportInfo", certsEntity);
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
