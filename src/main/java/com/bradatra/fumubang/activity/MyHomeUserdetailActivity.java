/*
 * Shows and edits the signed-in user's profile: inittabview fills the rows from getUserInfo(),
 * each row click opens a text dialog, list chooser, date wheel or city picker, and every accepted
 * edit is posted to the change-user-info API through one of the update_userinfo overloads. Replies
 * come back on mainHandler, whose message codes 100 to 103 route to after_initAreaInfo,
 * after_update_userinfo and after_refresh_userinfo; a successful update calls refresh_userinfo,
 * whose reply stores the new user JSON and runs inittabview again. Province and city lists come
 * from a cached fmbarea.json or from the city-list API, and inittabview looks up the current
 * picker indices in them, so it only finds them once the lists are filled. A new head icon goes
 * camera or gallery, then uCrop, then a PNG saved in the app's DCIM folder and uploaded with
 * FMbClient. The children list and childCount are shared by the 1-to-3 stepper, the per-child rows
 * and updateChildenInfo, which always posts the whole list.
 */
package com.bradatra.fumubang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.FileOperate;
import com.bradatra.fumubang.activity.longtour.MyUserinfoConfigActivity;
import com.bradatra.fumubang.domain.AreaInfo;
import com.bradatra.fumubang.domain.ChildInfo;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.selfview.AddAndSubView;
import com.bradatra.fumubang.selfview.AddAndSubView.AddOnclickListener;
import com.bradatra.fumubang.selfview.AddAndSubView.SubOnclickListener;
import com.bradatra.fumubang.selfview.MyDatePickerWheelDialog;
import com.bradatra.fumubang.selfview.MyDatePickerWheelDialog.OnDateSetListener;
import com.bradatra.fumubang.selfview.RowView;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个人页-用户详情 Activity
 */
public class MyHomeUserdetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Path of the image that uploadHeadIcon sends. onCreate sets it to headicon.jpg in the app's
     * DCIM folder, and each crop result replaces it with the path returned by save. Because it is
     * static, every instance of this activity shares it.
     */
    private static String IMAGE_FILE_LOCATION = "";

    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;

    RowView nickname;
    RowView address_manager;

    RowView id;
    RowView real_name;
    RowView phone;
    RowView status;
    RowView my_birthday;
    RowView password;
    RowView due_date;
    RowView logOUt;
    RowView my_city;

    LinearLayout ll_baby_info;
    private Dialog dialog;
    Dialog pop;

    public AddAndSubView addAndSubView_number;

    ImageView imageView_userheadicon;
    LinearLayout ll_headicon;
    LinearLayout ll_main;

    LinearLayout ll_childs;

    /**
     * file is headicon.jpg in the app-specific DCIM folder, and imageUri is the URI that
     * FileUtil.CreateUri returns for it; both are set in onCreate.
     */
    File file;
    private Uri imageUri;

    /**
     * Camera output file created by takePic. It is saved in and restored from the instance state
     * under the key "tempFile", so onActivityResult can still find the photo if the activity is
     * recreated while the camera app is in front.
     */
    File tempFile;
    LayoutInflater inflater;

    /**
     * Cached area JSON in the root of external storage. onCreate reuses it only while it is large
     * enough and less than a day old.
     */
    File sdDir = Environment.getExternalStorageDirectory();
    String filejson = sdDir.getAbsolutePath() + "/fmbarea.json";

    /**
     * Receives every API reply that apiPost delivers for this screen, keyed by the message code
     * passed to apiPost.
     */
    Handler mainHandler = new MyHandler(this);

    int cropsize = 140;

    DisplayImageOptions options = createImageLoadOption(R.drawable.ic_default_head);

    // 日期格式
    SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Hint that is visible only while the server reports complete_info_status "0".
     * after_update_userinfo hides it once a reply carries info_status "1".
     */
    private TextView tv_credit_hint;

    // 孩子的信息
    ArrayList<ChildInfo> children = new ArrayList<ChildInfo>();
    /**
     * Number of children as loaded from the server, lowered when checkBabyInfo removes children.
     * checkBabyInfo compares the counter against this value, not against the current list size.
     */
    int childCount = 0;

    // 宝宝信息点击事件
    OnClickListener babySexClikListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the child index that initBabyInfo stored on the row, so the chooser edits
            // children.get(tag).
            changeChildGender((Integer) v.getTag());
        }

    };

    OnClickListener babyBirClikListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same tag scheme as the sex row; the index selects the child whose birthday the date
            // wheel writes.
            update_baby_birthday((Integer) v.getTag());
        }
    };
    /**
     * Last area array parsed by parseArrayInfoFromFile; each parse replaces it.
     */
    JSONArray array = null;
    /**
     * One AreaInfo per top-level element of the area JSON, in file order. Index i here matches
     * options2Items.get(i), and the picker relies on that pairing.
     */
    List<AreaInfo> provinces = new ArrayList<>();
    /**
     * City names for each province, parallel to provinces. ShowPickerView reads both lists with
     * the same first index.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Initial picker selection. inittabview sets currentP to the user's province index, and
     * currentC to the city's index within the first city list that contains the name. Each keeps
     * its previous value, 0 at first, when no name matches.
     */
    int currentC = 0, currentP = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_home_userdetail);
        // Brings back the camera file path saved by onSaveInstanceState, so a photo taken while
        // the activity was destroyed can still be cropped.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null)
            tempFile = new File(savedInstanceState.getString("tempFile"));
        // 头像文件路径
        File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // headicon.jpg is only the starting upload path; a crop result later points
        // IMAGE_FILE_LOCATION at crop.png in the same folder.
        file = new File(dir, "headicon.jpg");
        imageUri = FileUtil.CreateUri(file, getThisActivity());
        IMAGE_FILE_LOCATION = file.getAbsolutePath();
        BaseActivity.log("IMAGE_FILE_LOCATION", IMAGE_FILE_LOCATION);
        inflater = LayoutInflater.from(getApplicationContext());

        // Views must be bound before listeners are attached, and initListener installs the stepper
        // watcher before inittabview sets the stepper's value.
        initview();
        initListener();
        inittabview();

        File residFile = new File(filejson);
        // The cached file is used only if it exists, holds more than 1000 bytes and was modified
        // within 24*60*60*1000 = 86,400,000 ms, which is one day. Otherwise the list is requested
        // with message code 100.
        if (residFile.exists() && residFile.length() > 1000 && (System.currentTimeMillis() - residFile.lastModified()) < 24 * 60 * 60 * 1000)
            parseArrayInfoFromFile(readFile(residFile));
        else
            initAreaInfo();

        // Requests fresh user info with code 102; the reply rewrites the stored user and calls
        // inittabview again.
        refresh_userinfo();
    }

    /**
     * Binds the header and profile rows and sets the title once; listeners are attached separately
     * in initListener.
     */
    void initview() {

        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

        textView_headbartitle.setText(this.getString(R.string.txt267));

        imageView_userheadicon = (ImageView) findViewById(R.id.imageView_userheadicon);
        ll_headicon = (LinearLayout) findViewById(R.id.ll_headicon);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);

        nickname = (RowView) findViewById(R.id.nickname);

        address_manager = (RowView) findViewById(R.id.address_manager);

        id = (RowView) findViewById(R.id.id);
        real_name = (RowView) findViewById(R.id.real_name);
        phone = (RowView) findViewById(R.id.phone);
        status = (RowView) findViewById(R.id.status);
        my_birthday = (RowView) findViewById(R.id.my_birthday);
        password = (RowView) findViewById(R.id.password);
        due_date = (RowView) findViewById(R.id.due_date);
        addAndSubView_number = (AddAndSubView) findViewById(R.id.addAndSubView_number);
        my_city = (RowView) findViewById(R.id.my_city);
        ll_baby_info = (LinearLayout) findViewById(R.id.ll_baby_info);
        ll_childs = (LinearLayout) findViewById(R.id.ll_childs);

        this.tv_credit_hint = (TextView) findViewById(R.id.tv_credit_hint);

        logOUt = (RowView) findViewById(R.id.logOUt);

    }


    /**
     * Writes every row from the stored UserInfo and resets children and childCount from it. Each
     * run, including the one after every refresh, therefore replaces any local child edits with
     * the server's list.
     */
    private void inittabview() {
        // logined
        UserInfo user = getUserInfo();
        this.children = user.getChildren();
        this.childCount = children.size();

        loadImg(user.getHeadiconurl());
        nickname.setMsg(user.getUsername());

        // "F" selects txt1954; any other value, including null, selects txt1955.
        String gender = "F".equals(user.getGender()) ? this.getString(R.string.txt1954) : this.getString(R.string.txt1955);
        id.setMsg(gender);
        real_name.setMsg(user.getRealname());
        phone.setMsg(getUserInfo().getPhone_number());

        // Types come in pairs that share a status and differ in gender, as popChangeGender and
        // popChangeStatus write them: 0 and 3 hide both the due date and the baby section, 1 and 4
        // show the due date, and 2 and 5 show the baby section.
        if (user.getType() == 0 || user.getType() == 3) {
            status.setMsg(this.getString(R.string.txt287));
            due_date.setVisibility(View.GONE);
            ll_baby_info.setVisibility(View.GONE);
        } else if (user.getType() == 1 || user.getType() == 4) {
            status.setMsg(this.getString(R.string.txt288));
            due_date.setVisibility(View.VISIBLE);
            ll_baby_info.setVisibility(View.GONE);
            String edc = user.getEdc() == null ? "" : user.getEdc();
            due_date.setMsg(edc);
        } else if (user.getType() == 2 || user.getType() == 5) {
            status.setMsg(this.getString(R.string.txt290));
            String babyGender = "F".equals(user.getChild_gender()) ? this.getString(R.string.txt2009) : this.getString(R.string.txt2008);
            due_date.setVisibility(View.GONE);
            ll_baby_info.setVisibility(View.VISIBLE);
            // The stepper shows at least one child even when the server list is empty; for
            // example, an empty list still sets the value to 1.
            int childNumber = 1;
            if (children.size() > 0)
                childNumber = children.size();
            addAndSubView_number.setValue(childNumber);

        }

        boolean locallogin = PreferenceUtils.getPrefBoolean(getThisActivity(), "locallogin", false);
        if (locallogin)
            password.setVisibility(View.VISIBLE);
        else
            password.setVisibility(View.GONE);
        password.setVisibility(View.GONE);

        // Hidden first and shown only for status "0". This method runs again after every refresh,
        // so the row must not keep a stale visible state.
        tv_credit_hint.setVisibility(View.GONE);
        if ("0".equals(user.getComplete_info_status())) {
            tv_credit_hint.setVisibility(View.VISIBLE);
        }

        // The shown location is province followed by city, or just the province when both are
        // non-blank and equal. For example, province "A" with city "A" shows "A", while "A" with
        // "B" shows "AB".
        String msg = user.getProvince() + user.getCity();
        if (StringUtil.isnotblank(user.getProvince()) && StringUtil.isnotblank(user.getCity()) && user.getProvince().equals(user.getCity()))
            msg = user.getProvince();


        // Linear search by exact name; the first matching index wins.
        if (StringUtil.isnotblank(user.getProvince())) {
            for (int i = 0; i < provinces.size(); i++) {
                if (user.getProvince().equals(provinces.get(i).getName())) {
                    currentP = i;
                    break;
                }
            }
        }

        // Searches every province's city list, not only the chosen province's. The outer loop
        // stops at the first list that contains the city, and currentC is the position inside that
        // list.
        if (StringUtil.isnotblank(user.getCity())) {
            for (int i = 0; i < options2Items.size(); i++) {
                boolean iscurrent = false;
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    if (user.getCity().equals(options2Items.get(i).get(j))) {
                        currentC = j;
                        iscurrent = true;
                        break;
                    }
                }
                if (iscurrent)
                    break;
            }
        }

        my_city.setMsg(msg);
        my_birthday.setMsg(user.getBirthday());
    }

    // 头像
    public void loadImg(String headiconurl) {

        // Loads the icon asynchronously through the shared ImageLoader. The bitmap is applied only
        // if the activity is still available and the user is still logged in when loading
        // completes; a failed or cancelled load leaves the current image.
        ImageLoader.getInstance().loadImage(headiconurl, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View arg1) {

            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View arg1, Bitmap bitmap) {
                if (MyHomeUserdetailActivity.this.getThisActivity() != null && MyHomeUserdetailActivity.this.getThisActivity().isUserLogin())
                    imageView_userheadicon.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View arg1) {

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the phone number from the stored user each time the screen comes back to the
        // front, without a server round trip.
        showWxPhone();

    }

    private void showWxPhone() {
        phone.setMsg(getUserInfo().getPhone_number());
    }

    /**
     * Text dialog prefilled with the current nickname, with the cursor at the end. Confirm trims
     * the text and accepts 2 to 16 characters: "ab" is posted, while "a" or a 17-character name
     * only shows a toast. The dialog stays open until the reply's finaldo closes it through
     * closePopWindow.
     */
    private void update_username() {

        View popView = inflater.inflate(R.layout.pop_window_update_text, null);
        final EditText editText_text = (EditText) popView.findViewById(R.id.editText_text);
        Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);
        Button button_confirm = (Button) popView.findViewById(R.id.button_confirm);
        TextView textView_title = (TextView) popView.findViewById(R.id.textView_title);
        textView_title.setText(this.getString(R.string.txt274));

        editText_text.setBackgroundResource(R.drawable.edittext_bg_orange_selector);
        editText_text.setHint(this.getString(R.string.txt2134));

        editText_text.setText(this.getUserInfo().getUsername());
        editText_text.setSelection(editText_text.getText().toString().length());

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyHomeUserdetailActivity.this.closePopWindow();
            }
        });

        button_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String txt = editText_text.getText().toString().trim();
                if (StringUtil.isblank(txt)) {
                    toast(MyHomeUserdetailActivity.this.getString(R.string.txt2134));
                } else if (txt.length() < 2 || txt.length() > 16) {
                    toast(MyHomeUserdetailActivity.this.getString(R.string.txt2136));
                } else {
                    update_userinfo("username", txt);
                }
            }
        });

        // Kept in pop so that closePopWindow can dismiss it both from the cancel button and from
        // after_update_userinfo.
        pop = new Dialog(this);
        pop.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的标题
        pop.show();
        pop.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pop.getWindow().setBackgroundDrawableResource(R.color.transparent);
        pop.getWindow().setContentView(popView);
        // Keeps the soft keyboard up for the single text field.
        pop.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Same dialog layout as the nickname editor, but for the real name. A value is posted only
     * when StringUtil.isChinese accepts it and its trimmed length is 2 to 6; for example, a
     * 7-character name gets the txt247 toast and nothing is sent.
     */
    private void updateUserRealName() {

        View popView = inflater.inflate(R.layout.pop_window_update_text, null);
        final EditText editText_text = (EditText) popView.findViewById(R.id.editText_text);
        Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);
        Button button_confirm = (Button) popView.findViewById(R.id.button_confirm);
        TextView textView_title = (TextView) popView.findViewById(R.id.textView_title);
        textView_title.setText(MyHomeUserdetailActivity.this.getString(R.string.txt234));

        editText_text.setBackgroundResource(R.drawable.edittext_bg_orange_selector);
        editText_text.setHint(MyHomeUserdetailActivity.this.getString(R.string.txt277));

        editText_text.setText(MyHomeUserdetailActivity.this.getUserInfo().getRealname());

        editText_text.setSelection(MyHomeUserdetailActivity.this.getUserInfo().getRealname().length());

        button_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MyHomeUserdetailActivity.this.closePopWindow();
            }
        });

        button_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String txt = editText_text.getText().toString().trim();
                if (StringUtil.isblank(txt)) {
                    MyHomeUserdetailActivity.this.toast(MyHomeUserdetailActivity.this.getString(R.string.txt277));
                } else if (StringUtil.isChinese(txt) && txt.length() <= 6 && txt.length() >= 2) {
                    update_userinfo("realname", txt);
                } else {
                    MyHomeUserdetailActivity.this.toast(MyHomeUserdetailActivity.this.getString(R.string.txt247));
                }
            }
        });

        pop = new Dialog(MyHomeUserdetailActivity.this);
        pop.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的标题
        pop.show();
        pop.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pop.getWindow().setBackgroundDrawableResource(R.color.transparent);
        pop.getWindow().setContentView(popView);
        pop.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Sends the whole children list, serialized by fastjson, as one "children" field, so every
     * child edit uploads the full current list. It goes out with code 101, whose success triggers
     * a refresh.
     */
    private void updateChildenInfo() {
        HashMap<String, String> lmJsonMap = new HashMap<>();
        lmJsonMap.put("children", JSON.toJSONString(this.children));
        this.update_userinfo(lmJsonMap);
    }

    /**
     * Date wheel for the single user-level child_birthday field. It opens at the stored date, or
     * today if that is missing or does not parse, spans the last 20 years and is capped at the
     * current moment.
     */
    private void update_child_birthday() {

        OnDateSetListener listener = new MyDatePickerWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                Calendar today = Calendar.getInstance(Locale.CHINA);
                Date paseddate = null;

                try {
                    // The string is built from the wheel's values without zero padding, for
                    // example 2020, 3 and 5 give "2020-3-5", which sp parses and which is posted
                    // unchanged.
                    paseddate = sp.parse(year + "-" + month + "-" + dayOfMonth);
                } catch (ParseException e) {
                }

                // Accepted only if the string parsed and the date, taken as midnight, lies before
                // the current moment, so today is allowed and any later day is refused with a
                // toast.
                if (paseddate != null && paseddate.before(today.getTime())) {
                    update_userinfo("child_birthday", year + "-" + month + "-" + dayOfMonth);
                } else {
                    toast(MyHomeUserdetailActivity.this.getString(R.string.txt2131));
                }
            }
        };

        // maxDay and thisYear are read before c is moved to the stored date, so the upper limit
        // and the year range are based on today, not on the stored value.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date maxDay = c.getTime();

        int thisYear = c.get(Calendar.YEAR);

        String bir = this.getUserInfo().getChild_birthday();
        try {
            // A missing or malformed stored date throws here; the exception is ignored and c stays
            // at today.
            c.setTime(sp.parse(bir));
        } catch (Exception e) {

        }

        MyDatePickerWheelDialog datePicker = new MyDatePickerWheelDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), thisYear - 20, thisYear, null, maxDay);
        datePicker.myShow();
    }

    /**
     * Same flow as update_child_birthday for the user's own birthday, with a 100-year range, the
     * "birthday" key and the txt2132 toast.
     */
    private void update_birthday() {
        OnDateSetListener listener = new MyDatePickerWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                Calendar today = Calendar.getInstance(Locale.CHINA);
                Date paseddate = null;

                try {
                    paseddate = sp.parse(year + "-" + month + "-" + dayOfMonth);
                } catch (ParseException e) {
                }

                if (paseddate != null && paseddate.before(today.getTime())) {
                    update_userinfo("birthday", year + "-" + month + "-" + dayOfMonth);
                } else {
                    toast(MyHomeUserdetailActivity.this.getString(R.string.txt2132));
                }
            }
        };

        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date maxDay = c.getTime();

        int thisYear = c.get(Calendar.YEAR);

        String bir = this.getUserInfo().getBirthday();
        try {
            c.setTime(sp.parse(bir));
        } catch (Exception e) {

        }

        MyDatePickerWheelDialog datePicker = new MyDatePickerWheelDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), thisYear - 100, thisYear, null, maxDay);
        datePicker.myShow();
    }

    /**
     * Date wheel for the due date ("edc"), limited to roughly the coming year.
     */
    private void update_edc() {

        OnDateSetListener listener = new MyDatePickerWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                Calendar today = Calendar.getInstance(Locale.CHINA);
                // Builds the accepted window from now: yesterday is now minus one day, and
                // tomorrow is that value plus one year plus one day, which is now plus one year.
                // At 10:00 on day D, the window runs from D−1 10:00 to the same day next year at
                // 10:00. Day D itself, parsed as midnight, therefore passes, and so does the same
                // calendar day next year.
                today.add(Calendar.DATE, -1);
                Date yesterday = today.getTime();
                today.add(Calendar.YEAR, 1);
                today.add(Calendar.DATE, 1);
                Date tomorrow = today.getTime();

                Date paseddate = null;

                try {
                    paseddate = sp.parse(year + "-" + month + "-" + dayOfMonth);
                } catch (ParseException e) {
                }

                if (paseddate != null && paseddate.after(yesterday) && paseddate.before(tomorrow)) {
                    update_userinfo("edc", year + "-" + month + "-" + dayOfMonth);
                } else {
                    toast(MyHomeUserdetailActivity.this.getString(R.string.txt2133));
                }
            }
        };

        Calendar c = Calendar.getInstance(Locale.CHINA);
        int thisYear = c.get(Calendar.YEAR);

        // min is now and max is one year ahead. Both are taken before c is moved to the stored due
        // date, so they do not depend on it.
        Date min = c.getTime();
        c.add(Calendar.YEAR, 1);

        Date max = c.getTime();

        String edc = this.getUserInfo().getEdc();
        try {
            c.setTime(sp.parse(edc));
        } catch (Exception e) {

        }

        // The wheel lists four years on either side of the current year, while min and max bound
        // the date actually chosen.
        MyDatePickerWheelDialog datePicker = new MyDatePickerWheelDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), thisYear - 4, thisYear + 4, min, max);
        datePicker.myShow();

    }

    /**
     * Two-row gender chooser. Row 0 writes gender F with type 0, 1 or 2, and row 1 writes M with
     * type 3, 4 or 5, keeping the status pair of the current type; for example, a type-4 user
     * picking row 0 becomes F with type 1. A type outside 0 to 5 sends only uid.
     */
    private void popChangeGender() {

        View popView = inflater.inflate(R.layout.dialog_list_choose, null);

        TextView textview_title = (TextView) popView.findViewById(R.id.textview_title);
        ListView list_choose = (ListView) popView.findViewById(R.id.list_choose);
        Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyHomeUserdetailActivity.this.closeDialog();
            }
        });

        textview_title.setText(this.getString(R.string.txt1953));
        String[] from = new String[2];
        from[0] = MyHomeUserdetailActivity.this.getString(R.string.txt1954);
        from[1] = MyHomeUserdetailActivity.this.getString(R.string.txt1955);

        list_choose.setAdapter(new ArrayAdapter<String>(this.getThisActivity(), R.layout.item_dialog_choose, from));

        list_choose.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                HashMap<String, String> fields = new HashMap<String, String>();
                if (position == 0) {

                    if (getUserInfo().getType() == 0 || getUserInfo().getType() == 3) {
                        fields.put("gender", "F");
                        fields.put("type", "0");
                    } else if (getUserInfo().getType() == 1 || getUserInfo().getType() == 4) {
                        fields.put("gender", "F");
                        fields.put("type", "1");
                    } else if (getUserInfo().getType() == 2 || getUserInfo().getType() == 5) {
                        fields.put("gender", "F");
                        fields.put("type", "2");
                    }
                } else {

                    if (getUserInfo().getType() == 0 || getUserInfo().getType() == 3) {
                        fields.put("gender", "M");
                        fields.put("type", "3");
                    } else if (getUserInfo().getType() == 1 || getUserInfo().getType() == 4) {
                        fields.put("gender", "M");
                        fields.put("type", "4");
                    } else if (getUserInfo().getType() == 2 || getUserInfo().getType() == 5) {
                        fields.put("gender", "M");
                        fields.put("type", "5");
                    }

                }

                // Posted with changeheadicon true, so the reply arrives as code 103. That code
                // runs after_update_userinfo and then reloads the head icon.
                update_userinfo(fields, true);
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // Stored in the dialog field so that closeDialog, the cancel button and the item handler
        // all dismiss the same window.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的标题
        dialog.show();
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(popView);

    }

    /**
     * 修改宝宝性别
     */
    private void popChangeChildGender() {

        View popView = inflater.inflate(R.layout.dialog_list_choose, null);

        TextView textview_title = (TextView) popView.findViewById(R.id.textview_title);
        ListView list_choose = (ListView) popView.findViewById(R.id.list_choose);
        Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyHomeUserdetailActivity.this.closeDialog();
            }
        });

        textview_title.setText(MyHomeUserdetailActivity.this.getString(R.string.txt2126));
        String[] from = new String[2];
        from[0] = MyHomeUserdetailActivity.this.getString(R.string.txt2009);
        from[1] = MyHomeUserdetailActivity.this.getString(R.string.txt2008);

        list_choose.setAdapter(new ArrayAdapter<String>(this.getThisActivity(), R.layout.item_dialog_choose, from));

        list_choose.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Updates the single user-level child_gender field, not an entry of children. Row
                // 0 maps to "F" and any other row to "M", and the change is posted with code 101.
                HashMap<String, String> lmJsonMap = new HashMap<String, String>();
                if (position == 0) {
                    lmJsonMap.put("child_gender", "F");
                } else {
                    lmJsonMap.put("child_gender", "M");
                }

                update_userinfo(lmJsonMap);
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog = new Dialog(MyHomeUserdetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的标题
        dialog.show();
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(popView);
    }

    /**
     * 修改宝宝性别
     */
    private void changeChildGender(final int number) {

        // Sets the sex of children[number] in place, posts the whole list, then rebuilds the rows
        // at the stepper's current value. number comes from the row tag, so it indexes the list as
        // it was when the rows were drawn.
        View popView = inflater.inflate(R.layout.dialog_list_choose, null);

        TextView textview_title = (TextView) popView.findViewById(R.id.textview_title);
        ListView list_choose = (ListView) popView.findViewById(R.id.list_choose);
        Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyHomeUserdetailActivity.this.closeDialog();
            }
        });

        textview_title.setText(MyHomeUserdetailActivity.this.getString(R.string.txt2126));
        String[] from = new String[2];
        from[0] = MyHomeUserdetailActivity.this.getString(R.string.txt2009);
        from[1] = MyHomeUserdetailActivity.this.getString(R.string.txt2008);

        list_choose.setAdapter(new ArrayAdapter<String>(this.getThisActivity(), R.layout.item_dialog_choose, from));

        list_choose.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                ChildInfo ci = MyHomeUserdetailActivity.this.children.get(number);
                if (position == 0) {
                    ci.setSex("F");
                } else {
                    ci.setSex("M");
                }

                MyHomeUserdetailActivity.this.updateChildenInfo();
                MyHomeUserdetailActivity.this.initBabyInfo(MyHomeUserdetailActivity.this.addAndSubView_number.getValue());

                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog = new Dialog(MyHomeUserdetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的标题
        dialog.show();
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(popView);
    }

    /**
     * Runs before initBabyInfo on every stepper change and handles only decreases below the server
     * count. It removes childCount − value entries from the end, lowers childCount and posts the
     * shorter list. For example, with childCount 3 and value 2, one child is removed and two are
     * sent. Increases are never posted here; initBabyInfo only pads the list locally with empty
     * entries.
     */
    private void checkBabyInfo(int value) {

        if (value < this.childCount && this.children.size() >= value) {
            int diff = this.childCount - value;
            for (int i = 0; i < diff; i++) {
                this.children.remove(this.children.size() - 1);
            }
            this.childCount = value;
            this.updateChildenInfo();
        }
    }

    /**
     * Three-row status chooser. The row picks the status, and the current type decides the gender:
     * types up to 2 stay F with type 0, 1 or 2, and others stay M with type 3, 4 or 5. For
     * example, type 4 with row 2 sends M and type 5.
     */
    private void popChangeStatus() {

        View popView = inflater.inflate(R.layout.dialog_list_choose, null);

        TextView textview_title = (TextView) popView.findViewById(R.id.textview_title);
        ListView list_choose = (ListView) popView.findViewById(R.id.list_choose);
        Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyHomeUserdetailActivity.this.closeDialog();
            }
        });

        textview_title.setText(MyHomeUserdetailActivity.this.getString(R.string.txt286));

        String[] from = new String[3];
        from[0] = MyHomeUserdetailActivity.this.getString(R.string.txt287);
        from[1] = MyHomeUserdetailActivity.this.getString(R.string.txt288);
        from[2] = MyHomeUserdetailActivity.this.getString(R.string.txt290);

        list_choose.setAdapter(new ArrayAdapter<String>(this.getThisActivity(), R.layout.item_dialog_choose, from));

        list_choose.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                HashMap<String, String> fields = new HashMap<String, String>();

                if (position == 0) {

                    if (MyHomeUserdetailActivity.this.getUserInfo().getType() <= 2) {
                        fields.put("gender", "F");
                        fields.put("type", "0");
                    } else {
                        fields.put("gender", "M");
                        fields.put("type", "3");
                    }
                } else if (position == 1) {

                    if (MyHomeUserdetailActivity.this.getUserInfo().getType() <= 2) {
                        fields.put("gender", "F");
                        fields.put("type", "1");
                    } else {
                        fields.put("gender", "M");
                        fields.put("type", "4");
                    }
                } else if (position == 2) {

                    if (MyHomeUserdetailActivity.this.getUserInfo().getType() <= 2) {
                        fields.put("gender", "F");
                        fields.put("type", "2");
                    } else {
                        fields.put("gender", "M");
                        fields.put("type", "5");
                    }
                }

                update_userinfo(fields);
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog = new Dialog(MyHomeUserdetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的标题
        dialog.show();
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(popView);
    }

    /**
     * Dismisses the text dialog if one was ever created; it is called from cancel and from every
     * update reply.
     */
    private void closePopWindow() {
        if (pop != null)
            pop.dismiss();
    }

    /**
     * Single-field update that also sends city_id from queryCityID alongside uid and the edited
     * key; the reply comes back as code 101.
     */
    protected void update_userinfo(String key, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", this.getCurrentUID());
        map.put(key, value);
        map.put("city_id", "" + queryCityID());
        apiPost(FMBConstant.API_USER_CHANGE_USER_INFO, map, mainHandler, 101);
    }

    protected void update_userinfo(HashMap<String, String> lmJsonMap) {
        // Convenience overload for updates that should not reload the head icon afterwards.
        this.update_userinfo(lmJsonMap, false);
    }

    /**
     * uid is put first and the caller's fields are merged over it. Code 103 makes the handler
     * reload the head icon after the normal update handling, while 101 does only the update
     * handling.
     */
    protected void update_userinfo(HashMap<String, String> lmJsonMap, boolean changeheadicon) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", this.getCurrentUID());
        map.putAll(lmJsonMap);
        if (changeheadicon)
            apiPost(FMBConstant.API_USER_CHANGE_USER_INFO, map, mainHandler, 103);
        else
            apiPost(FMBConstant.API_USER_CHANGE_USER_INFO, map, mainHandler, 101);

    }

    /**
     * Here success means a numeric status of 1, whereas after_refresh_userinfo checks for the
     * string "success". On success it refreshes from the server. The credit toast appears only
     * when the reply reports info_status "1" while the hint is still visible, and hiding the hint
     * keeps the toast from repeating.
     */
    protected void after_update_userinfo(Message msg) {
        // 以处理重复的代码
        // （先检查数据是否存在再进行业务逻辑操作），------------数据处理
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String returnmsg, com.alibaba.fastjson.JSONObject result) {
                if (result.containsKey("status") && 1 == result.getIntValue("status")) {
                    MyHomeUserdetailActivity.this.refresh_userinfo();
                    BaseActivity.log("after_update_userinfo", "ok");

                    if (result.containsKey("info_status") && "1".equals(result.getString("info_status"))) {
                        if (tv_credit_hint.getVisibility() == View.VISIBLE) {
                            toast("恭喜你，获得" + result.getString("credit") + getString(R.string.txt1653));
                            tv_credit_hint.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void finaldo() {
                // 所有情况下的最终处理 -------------界面更新数据
                closePopWindow();
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Requests the basic user info with code 102. It is called from onCreate and after every
     * successful update.
     */
    public void refresh_userinfo() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", getThisActivity().getCurrentUID());

        getThisActivity().apiPost(FMBConstant.API_USER_MY_BASIC_INFO, map, mainHandler, 102);

    }

    /**
     * On status "success", builds a UserInfo from user_info and stores its fastjson form under
     * USERINFOJSONSTRING. It then passes the user to UIHelper.loginPackageInforead and rebuilds
     * the rows, the credit hint text with the new score, and the phone row.
     */
    public void after_refresh_userinfo(Message msg) {
        // 以处理重复的代码
        // （先检查数据是否存在再进行业务逻辑操作），------------数据处理
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String returnmsg, com.alibaba.fastjson.JSONObject result) {
                if (result.containsKey("status") && "success".equals(result.getString("status"))) {
                    com.alibaba.fastjson.JSONObject j = result.getJSONObject("user_info");
                    UserInfo newuser = new UserInfo(j);

                    String userstr = JSON.toJSONString(newuser);
                    PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", userstr);
                    UIHelper.loginPackageInforead(newuser, getThisActivity());

                    cleartableview();
                    inittabview();

                    tv_credit_hint.setText(MyHomeUserdetailActivity.this.getString(R.string.txt1950) + newuser.getScore()
                            + MyHomeUserdetailActivity.this.getString(R.string.txt1951));

                    showWxPhone();
                }

            }
        }.dojob(msg, getThisActivity());

    }


    /**
     * Every profile row shares this activity's onClick, which dispatches on view id; the stepper
     * gets its own limits and watcher.
     */
    void initListener() {
        imageView_headback.setOnClickListener(this);
        ll_headicon.setOnClickListener(this);
        nickname.setOnClickListener(this);
        address_manager.setOnClickListener(this);
        id.setOnClickListener(this);
        real_name.setOnClickListener(this);
        phone.setOnClickListener(this);
        status.setOnClickListener(this);
        my_birthday.setOnClickListener(this);
        password.setOnClickListener(this);
        logOUt.setOnClickListener(this);// 设置被点击事件的监听：View.OnClickLisener监听。
        due_date.setOnClickListener(this);

        my_city.setOnClickListener(this);

        // The stepper starts at 1 and cannot be typed into. Its add check allows a step only below
        // 3 and its subtract check only above 1, so the child count stays between 1 and 3.
        addAndSubView_number.setValue(1);
        addAndSubView_number.setEditAvailable(false);
        addAndSubView_number.setAddOnclickListener(new AddOnclickListener() {

            /**
             * 增加按钮的监听事件
             * <p/>
             * return true 表示允许进行加法运算 否则 不允许进行加法运算
             */
            @Override
            public boolean onAddOnClickListener() {
                return addAndSubView_number.getValue() < 3;
            }
        });
        addAndSubView_number.setSubOnclickListener(new SubOnclickListener() {

            /**
             * 减数按钮的监听事件
             *
             * return true 表示允许进行减法运算 否则 不允许进行减法运算
             */
            @Override
            public boolean onSubOnClickListener() {
                return addAndSubView_number.getValue() > 1;
            }
        });
        addAndSubView_number.setEpsilon(1);
        // 数量变化时同步宝宝信息
        addAndSubView_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Order matters here. checkBabyInfo compares against childCount and posts any
                // shrink first, then initBabyInfo pads or trims children to the new value and
                // redraws, and finally the plus and minus buttons are enabled for the new value.
                int value = Integer.valueOf(s.toString());
                checkBabyInfo(value);
                initBabyInfo(value);
                setButtonStatus(value);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * Minus is disabled at 1 or below and plus at 3 or above. Plus reads the stepper's own value,
     * while minus uses the argument passed in.
     */
    private void setButtonStatus(int value) {
        // 设置减号的状态
        if (value <= 1)
            addAndSubView_number.setSubAvailable(false);
        else
            addAndSubView_number.setSubAvailable(true);
        // 设置加号号的状态
        if (addAndSubView_number.getValue() >= 3)
            addAndSubView_number.setAddAvailable(false);
        else
            addAndSubView_number.setAddAvailable(true);
    }

    /**
     * Resizes children to exactly value entries, appending blank ChildInfo objects or dropping
     * entries from the end, then inflates one row per child tagged with its index. For example,
     * one child and a value of 3 adds two blanks shown with the txt207 placeholder. Trimming here
     * is local only; posting a shorter list is checkBabyInfo's job.
     */
    public void initBabyInfo(int value) {
        ll_childs.removeAllViews();
        // 处理children
        if (value > this.children.size()) {
            int diff = value - this.children.size();

            for (int i = 0; i < diff; i++) {
                ChildInfo ci = new ChildInfo();
                this.children.add(ci);
            }
        } else if (value < this.children.size()) {

            int diff = this.children.size() - value;

            for (int i = 0; i < diff; i++) {
                this.children.remove(this.children.size() - 1);
            }
        }

        for (int i = 0; i < value; i++) {
            View bab = View.inflate(getThisActivity(), R.layout.item_home_user_detail_baby_info, null);

            TextView tv_baby_bri = (TextView) bab.findViewById(R.id.tv_baby_bri);
            TextView tv_baby_sex = (TextView) bab.findViewById(R.id.tv_baby_sex);
            TextView tv_baby_bri_title = (TextView) bab.findViewById(R.id.tv_baby_bri_title);
            TextView tv_baby_sex_title = (TextView) bab.findViewById(R.id.tv_baby_sex_title);

            View ll_sex = bab.findViewById(R.id.ll_sex);
            View ll_bir = bab.findViewById(R.id.ll_bir);

            ll_sex.setTag(i);
            ll_bir.setTag(i);

            ll_sex.setOnClickListener(babySexClikListener);
            ll_bir.setOnClickListener(babyBirClikListener);

            // Titles exist for indices 0 to 2 only, which matches the stepper's maximum of 3.
            switch (i) {
                case 0:
                    tv_baby_bri_title.setText(getString(R.string.txt295));
                    tv_baby_sex_title.setText(getString(R.string.txt1911));
                    break;
                case 1:
                    tv_baby_bri_title.setText(getString(R.string.txt297));
                    tv_baby_sex_title.setText(getString(R.string.txt1912));
                    break;
                case 2:
                    tv_baby_bri_title.setText(getString(R.string.txt2127));
                    tv_baby_sex_title.setText(getString(R.string.txt2128));
                    break;

            }

            ChildInfo ci = children.get(i);

            // A blank birthday or the all-zero "0000-00-00" value is shown as the txt207
            // placeholder.
            if (StringUtil.isblank(ci.getBirthday()) || "0000-00-00".equals(ci.getBirthday().trim())) {
                tv_baby_bri.setText(getString(R.string.txt207));
            } else {
                tv_baby_bri.setText(ci.getBirthday());
            }

            // Blank shows the placeholder, and "F" or "M" show their labels. Any other value
            // leaves the text that the inflated layout already has.
            if (StringUtil.isblank(ci.getSex())) {
                tv_baby_sex.setText(getString(R.string.txt207));
            } else if ("F".equals(ci.getSex())) {
                tv_baby_sex.setText(getString(R.string.txt2009));
            } else if ("M".equals(ci.getSex())) {
                tv_baby_sex.setText(getString(R.string.txt2008));
            }

            ll_childs.addView(bab);
        }
    }

    /**
     * 修改宝宝出生日期
     */
    private void update_baby_birthday(int number) {

        // Edits the birthday of one entry in children rather than the single user-level field.
        OnDateSetListener listener = new MyDatePickerWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                Calendar today = Calendar.getInstance(Locale.CHINA);
                Date paseddate = null;

                try {
                    paseddate = sp.parse(year + "-" + month + "-" + dayOfMonth);
                } catch (ParseException e) {
                }

                if (paseddate != null && paseddate.before(today.getTime())) {

                    // Unlike the single-field date editors, this pads month and day to two digits,
                    // so 2021, 3 and 7 are stored as "2021-03-07".
                    String monStr = month + "";

                    if (month < 10) {
                        monStr = "0" + month;
                    }

                    String dayStr = dayOfMonth + "";
                    if (dayOfMonth < 10) {
                        dayStr = "0" + dayOfMonth;
                    }

                    ChildInfo ci = children.get(number);
                    ci.setBirthday(year + "-" + monStr + "-" + dayStr);

                    // The rows are redrawn before the list is posted, so the new date shows at
                    // once. The next refresh then replaces children with the server's copy.
                    MyHomeUserdetailActivity.this.initBabyInfo(MyHomeUserdetailActivity.this.addAndSubView_number.getValue());

                    MyHomeUserdetailActivity.this.updateChildenInfo();
                } else {
                    MyHomeUserdetailActivity.this.toast(MyHomeUserdetailActivity.this.getString(R.string.txt2131));
                }
            }
        };

        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date maxDay = c.getTime();

        int thisYear = c.get(Calendar.YEAR);

        String bir = this.getUserInfo().getChild_birthday();
        try {
            c.setTime(sp.parse(bir));
        } catch (Exception e) {

        }

        MyDatePickerWheelDialog datePicker = new MyDatePickerWheelDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), thisYear - 20, thisYear, null, maxDay);
        datePicker.myShow();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.ll_headicon:
                popChangeHeadImage();
                break;
            case R.id.phone:
                Intent i = new Intent(this.getThisActivity(), ChangeEcodePhonenumberActivity.class);
                // Tells the phone-number screen whether the stored user already has a non-blank
                // number.
                i.putExtra("isHavePhoneNumber", !StringUtil.isblank(this.getUserInfo().getPhone_number()));
                startActivity(i);
                break;
            case R.id.nickname:
                update_username();
                break;
            case R.id.real_name:
                updateUserRealName();
                break;
            case R.id.id:
                popChangeGender();
                break;
            case R.id.status:
                popChangeStatus();
                break;
            case R.id.my_birthday:
                update_birthday();
                break;
            case R.id.child_sex:
                popChangeChildGender();
                break;
            case R.id.birthday:
                update_child_birthday();
                break;
            case R.id.due_date:
                update_edc();
                break;
            case R.id.my_city:
                ShowPickerView();
                break;
            case R.id.address_manager:

                // 地址管理
                MyUserinfoConfigActivity.start(getThisActivity(), 1);
                break;
            case R.id.password:
                Intent mychangepasswd = new Intent(this.getThisActivity(), MyChangePasswdActivity.class);// 新建了一个mychangepasswdactivity对象。
                startActivity(mychangepasswd);
                break;
            case R.id.logOUt:
                // Account deletion is handled by a web page opened through UIHelper.goToBrowse,
                // not by a native screen.
                UIHelper.goToBrowse(this.getThisActivity(), "注销账户", FMBConstant.URL_BASE + "mobile/index/user_logout", true, false, false, "", "");
                break;
            case R.id.button_unlogin:
                // Shows the logout confirmation that onCreateDialog builds for id 110.
                showDialog(110);
                break;
            default:
                break;
        }

    }

    /**
     * Head-icon chooser. Row 0 requests camera and read-storage permissions and takes a photo; the
     * other row closes the chooser first and requests write-storage before opening the gallery.
     * The permission_ask_desc view in the activity layout is shown while a request is pending and
     * hidden on both outcomes.
     */
    private void popChangeHeadImage() {

        View popView = inflater.inflate(R.layout.dialog_list_choose, null);

        TextView textview_title = (TextView) popView.findViewById(R.id.textview_title);
        ListView list_choose = (ListView) popView.findViewById(R.id.list_choose);
        Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyHomeUserdetailActivity.this.closeDialog();
            }
        });

        textview_title.setText(MyHomeUserdetailActivity.this.getString(R.string.txt270));
        String[] from = new String[2];
        from[0] = MyHomeUserdetailActivity.this.getString(R.string.txt116);
        from[1] = MyHomeUserdetailActivity.this.getString(R.string.txt117);

        list_choose.setAdapter(new ArrayAdapter<String>(this.getThisActivity(), R.layout.item_dialog_choose, from));

        // 申请权限时显示的说明区域
        final View permission_ask_desc = this.findViewById(R.id.permission_ask_desc);
        list_choose.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                if (position == 0) {
                    permission_ask_desc.setVisibility(View.VISIBLE);
                    PermissionsUtil.getPermission(new PermissionClickListener(){

                        @Override
                        public void onGranted() {
                            MyHomeUserdetailActivity.this.takePic();
                            permission_ask_desc.setVisibility(View.GONE);
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            permission_ask_desc.setVisibility(View.GONE);
                        }
                    }, MyHomeUserdetailActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE );

                    MyHomeUserdetailActivity.this.closeDialog();
                } else {
                    MyHomeUserdetailActivity.this.closeDialog();

                    permission_ask_desc.setVisibility(View.VISIBLE);

                    PermissionsUtil.getPermission(new PermissionClickListener(){

                        @Override
                        public void onGranted() {
                            permission_ask_desc.setVisibility(View.GONE);
                            MyHomeUserdetailActivity.this.choosePic();
                        }

                        @Override
                        public void onGetPermissionFailed() {
                            permission_ask_desc.setVisibility(View.GONE);
                        }
                    }, MyHomeUserdetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE );

                }
            }
        });



        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的标题
        dialog.show();
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(popView);

    }

    /**
     * Opens any openable image picker with request code 5; onActivityResult sends the picked URI
     * to doCrop.
     */
    protected void choosePic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 5);
    }

    protected void takePic() {
        tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".png");
        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageCaptureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imageCaptureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.bradatra.fumubang", tempFile));
        } else {
            imageCaptureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tempFile));
        }
        startActivityForResult(imageCaptureIntent, 1);
    }

    /**
     * Persists only the camera file path; everything else is rebuilt from the stored user on
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null)
            outState.putString("tempFile", tempFile.getAbsolutePath());
    }
    /**
     * The crop result returns to onActivityResult with request code UCrop.REQUEST_CROP.
     */
    private void doCrop(Uri sourceUri) {
        // 裁剪为 1:1，最大 150x150
        UCrop.of(sourceUri, getDestinationUri())
                .withAspectRatio(1,1)
                .withMaxResultSize(150, 150)
                .start(this);
    }
    /**
     * Each crop goes to a new file named after the current time in milliseconds in the app's
     * Pictures folder, so successive crops write separate files.
     */
    private Uri getDestinationUri(){
        String fileName = String.format("fr_crop_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK skip every case, but the chooser dialog is still closed below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request codes: 1 camera capture, 5 gallery pick, REQUEST_CROP crop. Camera and
                // gallery images both go through doCrop before upload.
                case 1:
                    // Rebuilds the URI in the same form takePic used: a FileProvider URI from N
                    // on, a file URI before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(this, "com.bradatra.fumubang", tempFile);
                        doCrop(uri);
                    } else {
                        doCrop(Uri.fromFile(tempFile));
                    }

                    break;
                case 3:
                    if (data == null) {
                        Log.e("d", "---------null");
                    } else {
                        Log.e("d", "---------------------not null");
                        Uri baseuri = data.getData();
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), baseuri);
                            IMAGE_FILE_LOCATION = this.save("crop", bitmap);
                            this.uploadHeadIcon();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                case 5:
                    if (data.getData() != null) {
                        doCrop(data.getData());
                    } else {

                        Log.e("e", "null");
                    }

                    break;
                // The cropped bitmap is saved as crop.png and uploaded.
                case UCrop.REQUEST_CROP:
                    //获取uri
                    final Uri resultUri = UCrop.getOutput(data);
                    // The stream is closed in finally even if decoding throws. The bitmap is then
                    // saved as crop.png and that path is uploaded.
                    try {
                        InputStream in = this.getContentResolver().openInputStream(resultUri);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            try {
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                        IMAGE_FILE_LOCATION = this.save("crop", bitmap);
                        this.uploadHeadIcon();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

            }

        }
        // Closes the head-icon chooser on every result, including cancelled ones.
        this.closeDialog();
    }

    /**
     * Writes the bitmap as a PNG to <DCIM>/<output>.png, replacing any earlier file with that
     * name, and returns its absolute path. It returns null if writing fails. The quality value 100
     * has no effect for lossless PNG.
     */
    public String save(String output,
                       Bitmap bitmap) {
        String fileName;
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        fileName = output + ".png";

        File file = new File(dir, fileName);

        try {

            FileOutputStream stream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads the file at IMAGE_FILE_LOCATION for the current uid. On a reply with numeric status
     * 1, it clears the cached icon and reloads it. Parse errors are ignored and failures are only
     * logged.
     */
    private void uploadHeadIcon() {
        FMbClient.getIns().uploadImage(IMAGE_FILE_LOCATION, getCurrentUID(), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int status, Header[] header, String reponse) {
                BaseActivity.log("success:", reponse);
                try {
                    com.alibaba.fastjson.JSONObject result = JSON.parseObject(reponse);

                    if (result.containsKey("status") && 1 == result.getIntValue("status")) {
                        BaseActivity.log("refreshheadicon", MyHomeUserdetailActivity.this.getUserInfo().getHeadiconurl());
                        updateUserHeadIcon();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                BaseActivity.log("fail:", response);
                throwable.printStackTrace();

            }
        });

    }

    /**
     * Dismisses whichever list chooser was shown last, since all of them share the dialog field.
     */
    private void closeDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Reached only from the positive button of dialog 110. It clears the login through UIHelper
     * and closes this screen.
     */
    private void logout() {

        UIHelper.userLogout(getThisActivity());
        this.finish();
    }

    /**
     * Builds only id 110, the logout confirmation; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        AlertDialog.Builder builder = null;

        switch (id) {
            case 110: {

                builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getString(R.string.txt1666));
                builder.setTitle(this.getString(R.string.txt552));

                builder.setPositiveButton(this.getString(R.string.txt519), new DialogInterface.OnClickListener() {// 确定退出登录

                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                        logout();

                    }
                });

                // 设置否定按钮的显示内容,点击后执行取消
                builder.setNegativeButton(this.getString(R.string.txt222), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                dialog = builder.create();

                break;
            }

        }
        return dialog;
    }

    /**
     * The icon is evicted from both the disk and memory caches so that loadImg fetches it again
     * even when the URL has not changed.
     */
    private void updateUserHeadIcon() {
        DiskCacheUtils.removeFromCache(getUserInfo().getHeadiconurl(), ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(getUserInfo().getHeadiconurl(), ImageLoader.getInstance().getMemoryCache());
        loadImg(getUserInfo().getHeadiconurl());
    }

    /**
     * Requests the city list with type "3"; the reply is handled as code 100.
     */
    private void initAreaInfo() {

        HashMap<String, String> jm = new HashMap<String, String>();
        jm.put("type", "3");

        apiPost(FMBConstant.API_UTIL_GET_CITY_LIST, jm, mainHandler, 100);

    }

    /**
     * msg.obj is the raw reply text. A blank reply only shows a toast. Replies over 1000
     * characters are written as fmbarea.json and the save time is stored under area_lastsave, and
     * any non-blank reply is parsed. The loading view is hidden in every case.
     */
    public void after_initAreaInfo(Message msg) {
        String str = (String) msg.obj;
        if (StringUtil.isblank(str))
            toast(this.getString(R.string.txt2054));
        else {
            if (str.length() > 1000) {
                FileOperate.writeStringtoFile(str, "fmbarea.json");
                PreferenceUtils.setPrefLong(getThisActivity(), "area_lastsave", System.currentTimeMillis());
            }

            parseArrayInfoFromFile(str);

        }

        if (getLoadingView() != null)
            getLoadingView().setVisibility(View.GONE);
    }

    /**
     * Expects a JSON array of provinces, each with id and name and a children array of named
     * cities. provinces is cleared first. Any exception ends parsing silently and keeps the
     * entries read so far.
     */
    private void parseArrayInfoFromFile(String json) {
        try {
            provinces.clear();
            array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject object = array.getJSONObject(i);
                parsenode(object, provinces);
                ArrayList<String> rl = new ArrayList<String>();
                JSONArray ja = object.getJSONArray("children");
                for (int j = 0; j < ja.length(); j++) {
                    org.json.JSONObject obj = ja.getJSONObject(j);
                    rl.add(obj.getString("name"));
                }

                options2Items.add(rl);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies only id and name from the node into a new AreaInfo appended to areas. A missing key
     * throws JSONException to the caller.
     */
    public static void parsenode(org.json.JSONObject node, List<AreaInfo> areas) throws JSONException {

        AreaInfo ri = new AreaInfo();

        ri.setId(node.getString("id"));
        ri.setName(node.getString("name"));
        areas.add(ri);
    }


    /**
     * Reads the whole file as UTF-8 in 512-character chunks. It returns null if opening or reading
     * fails, in which case parseArrayInfoFromFile throws inside its try and leaves provinces
     * empty.
     */
    private String readFile(File file) {
        BaseActivity.log("read file", file.getAbsolutePath());
        String str = null;
        boolean hasreadok = true;
        InputStreamReader read = null;
        try {
            StringBuffer buffer = new StringBuffer();
            read = new InputStreamReader(new FileInputStream(file), "UTF-8");

            int len = 512;
            char[] b = new char[len];

            while ((len = read.read(b)) != -1)
                buffer.append(b, 0, len);

            str = buffer.toString();
        } catch (Exception e) {
            hasreadok = false;
            e.printStackTrace();
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e) {
                }
            }
        }
        BaseActivity.log("read file over", "read file ok=" + hasreadok);
        return str;
    }

    // 启动该Activity的静态方法
    public static void start(Context context) {

        // Starts the activity with no extras; everything it shows comes from the stored user and
        // the server.
        Intent intent = new Intent(context, MyHomeUserdetailActivity.class);
        context.startActivity(intent);

    }

    /**
     * Two-level picker over provinces and options2Items, opened at currentP and currentC. Spaces
     * are removed from both names before they are compared. Equal names send that name as both
     * province and city, and different names send the province name as province and the city name
     * as city, which is what the swap through cityName and msg does. For example, "A"/"A" sends
     * A/A and shows "A", while "A"/"B" sends A/B and shows "AB". The row is updated before the
     * server replies.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = provinces.get(options1).getPickerViewText().replace(" ", "");
                String cityName = options2Items.get(options1).get(option2).replace(" ", "");
                String msg = "";

                if (tx.equals(cityName))
                    msg = cityName;
                else {
                    msg = cityName;
                    cityName = tx;
                }

                HashMap<String, String> lmJsonMap = new HashMap<>();
                lmJsonMap.put("province", cityName);
                lmJsonMap.put("city", msg);
                update_userinfo(lmJsonMap);

                String city = tx;
                if (!tx.equals(msg))
                    city += msg;

                my_city.setMsg(city);
            }

        }).setTitleText(getString(R.string.txt285))
                .setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20)// 设置选项文字大小
                .setSelectOptions(currentP, currentC).setOutSideCancelable(false)// 点击背景不关闭
                .build();
        pvOptions.setPicker(provinces, options2Items);// 二级选择器
        pvOptions.show();
    }

    /**
     * Static and holding only a weak reference, so queued replies do not keep a finished activity
     * alive. Replies that arrive after the activity has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MyHomeUserdetailActivity> holder;
        public MyHandler(MyHomeUserdetailActivity activity){
            holder = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MyHomeUserdetailActivity activity = holder.get();
            if (activity != null){
                switch (msg.what) {
                    case 100:
                        activity.after_initAreaInfo(msg);
                        break;
                    case 101:
                        activity.after_update_userinfo(msg);
                        break;
                    case 102:
                        activity.after_refresh_userinfo(msg);
                        break;
                    // Code 103 is used by update_userinfo with changeheadicon true. It runs the
                    // normal update handling and then reloads the head icon from freshly cleared
                    // caches.
                    case 103:
                        activity.after_update_userinfo(msg);
                        activity.updateUserHeadIcon();
                        break;
                }
            }
        }
    }

    /**
     * Called before inittabview on each refresh, but does nothing; inittabview overwrites every
     * row itself.
     */
    private void cleartableview() {

    }

}
