/*
 * Lets the user choose and complete the traveller profiles (photo, name, birthday, sex) that a
 * booking needs, then hands their ids to AppointmentStoreActivity. start passes in the order and
 * ticket identifiers, the candidate profiles and the required child and adult counts; onCreate
 * reads them and initChecked filters the list, pads it with blank rows and pre-selects rows.
 * SoreAdapter renders childrenInfos and writes edits straight back into it, while selected holds
 * ticked list indices and curPosition marks the row being edited. Photos pass from camera or
 * gallery through cropping and compression into changePic. On submit, edited data is first
 * uploaded by saveInfo; otherwise the existing ids are forwarded directly.
 */
package com.bradatra.fumubang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.RefreshAppointmentList;
import com.bradatra.fumubang.domain.ChildrenInfo;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.ReserveShop;
import com.bradatra.fumubang.net.FmbApiService;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.MyDatePickerWheelDialog;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.GlideEngine;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.yalantis.ucrop.UCrop;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared state: rows are only removed inside initChecked, before anything is selected, so every
 * index in selected and every adapter position stays valid for the rest of the screen's life.
 */
public class AppointmentChooseIDActivity extends BaseActivity {

    private RecyclerView rv_store;
    /**
     * getItemCount reads childrenInfos, so the adapter renders the activity's own list and holds
     * no copy; every edit is followed by notifyItemChanged on that row.
     */
    private SoreAdapter soreAdapter = new SoreAdapter();
    private Button btn_submit;
    TextView tv_choose_store;
    private String ticketID;
    private String orderSN;
    TextView textview_nodata;
    /**
     * Replaced in onCreate by the intent's list. A passport_type of "2" marks an adult row and "1"
     * a child row, which is how every branch below tells them apart.
     */
    ArrayList<ChildrenInfo> childrenInfos = new ArrayList<>();
    /**
     * When 2, adult rows are kept, required and counted toward the selection; any other value
     * drops adult rows and only children are required.
     */
    int is_Cert;
    /**
     * Comma-separated; saveInfo sends its second element as code_str, and the whole string is
     * passed on unchanged to AppointmentStoreActivity.
     */
    String code;
    /**
     * childCount and adultNum are the required numbers of selected children and adults; they set
     * both the minimum in checkInput and the maximum enforced when a row's check box is tapped.
     */
    int childCount;
    int adultNum;
    //修改头像
    private PopupWindow mPopWindow;
    public DisplayImageOptions options;
    int curPosition = 0;
    /**
     * List indices into childrenInfos in the order the rows were ticked; the submit path builds
     * its id strings in this order.
     */
    private ArrayList<Integer> selected = new ArrayList<>();
    /**
     * This external DCIM value is overwritten in onCreate with the app cache directory, which is
     * where camera shots are actually written.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;

    TextView tv_msg;

    /**
     * 0 until the gallery button sets it to 66; onActivityResult tests the incoming request code
     * against this value before the camera and crop codes.
     */
    private int requestCode;
    /**
     * Maps a row position, written as a decimal string, to the compressed photo file for that row;
     * a row photographed twice keeps only its latest file, and saveInfo uploads one part per
     * entry.
     */
    HashMap<String, String> changePic = new HashMap<>();
    /**
     * Set by any name, sex, birthday or photo edit; when true, submit uploads through saveInfo
     * instead of forwarding the ids already stored on the rows.
     */
    boolean isChangeInfo = false;
    private LinearLayout ll_loading;
    /**
     * Label for adult rows in prompts and toasts, numbered per adult in the row labels.
     */
    String nick = "游客";
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int TAKE_BIG_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_choose_id);
        options = this.createImageLoadOption(R.drawable.icon_loading_index_left);
        // Runs before any camera use, so photos are written under the app cache directory rather
        // than the external default above.
        path = getApplicationContext().getCacheDir().getAbsolutePath() + File.separator;
        // Without extras every field keeps its default: an empty list, counts of 0, is_Cert 0 and
        // a null code.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderSN = bundle.getString("orderSN");
            ticketID = bundle.getString("ticketID");
            childCount = bundle.getInt("childCount", 0);
            adultNum = bundle.getInt("adultNum", 0);
            childrenInfos = bundle.getParcelableArrayList("children");
            is_Cert = bundle.getInt("is_Cert", 0);
            code = bundle.getString("code", "");
            // getParcelableArrayList returns null when the key is absent; an empty list keeps the
            // loops in initChecked and the adapter's getItemCount from failing.
            if (childrenInfos == null) {
                childrenInfos = new ArrayList<>();
            }
        }
        // initView must come first because initChecked writes to tv_choose_store and tv_msg when
        // is_Cert is 2.
        initView();
        initChecked();
    }

    /**
     * Filters, numbers, pads and pre-selects rows in that order: filtering first makes the counts
     * and order numbers match the final list, and the pre-selected indices are taken after adult
     * blanks are inserted and before child blanks are appended (at the end), so they stay correct.
     */
    private void initChecked() {
        //没有动态验证 要删除所有成人
        if (is_Cert != 2) {
            // Removal goes through the iterator so the list can shrink during the walk without a
            // ConcurrentModificationException.
            Iterator<ChildrenInfo> it = childrenInfos.iterator();
            while (it.hasNext()) {
                ChildrenInfo person = it.next();
                if ("2".equals(person.getPassport_type())) {
                    it.remove();
                }
            }
        }
        //动态验证 且只有成人 则删除所有儿童
        if (is_Cert == 2 && childCount == 0) {
            Iterator<ChildrenInfo> it = childrenInfos.iterator();
            while (it.hasNext()) {
                ChildrenInfo person = it.next();
                if ("1".equals(person.getPassport_type())) {
                    it.remove();
                }
            }
        }
        //遍历得到成人和儿童数量
        int childrenNum = 0;
        int adultNumReal = 0;
        // Adults and children are numbered separately, each from 0, for the row labels. Example:
        // rows [child, adult, child] get orders 0, 0, 1.
        for (int i = 0; i < childrenInfos.size(); i++) {
            ChildrenInfo childrenInfo = childrenInfos.get(i);
            if ("2".equals(childrenInfo.getPassport_type())) {
                childrenInfo.setOrder(adultNumReal);
                adultNumReal++;
            } else {
                childrenInfo.setOrder(childrenNum);
                childrenNum += 1;
            }
        }
        //动态验证 自动勾选成人
        if (is_Cert == 2) {
            //  1  列表中成人数量达到要求 勾选 ，不用添加
            if (adultNumReal == adultNum) {
                // Adults are pre-ticked only on an exact match; with more adult rows than adultNum
                // none are ticked and the user picks.
                for (int i = 0; i < childrenInfos.size(); i++) {
                    ChildrenInfo childrenInfo = childrenInfos.get(i);
                    if ("2".equals(childrenInfo.getPassport_type())) {
                        selected.add(i);
                    }
                }
            }
            //  2  列表中成人数量 小于 动态验证 数量 添加空的 自己填
            if (adultNum > adultNumReal) {
                // Blank adults continue the adult numbering. Example: two adults on the list and
                // adultNum 4 give needAdd 2 with orders 2 and 3.
                List<ChildrenInfo> blankAdults = new ArrayList<>();
                int needAdd = adultNum - adultNumReal;
                for (int i = 0; i < needAdd; i++) {
                    ChildrenInfo childrenInfo = new ChildrenInfo();
                    childrenInfo.setPassport_type("2");
                    childrenInfo.setOrder(adultNumReal + i);
                    blankAdults.add(childrenInfo);
                }
                int indexAdd=0;
                // indexAdd counts the leading adult rows and stops at the first child, so blanks
                // go right after them. Example: [A, A, C] with two blanks becomes [A, A, B, B, C].
                for (int i = 0; i < childrenInfos.size(); i++) {
                    ChildrenInfo childrenInfo = childrenInfos.get(i);
                    if ("2".equals(childrenInfo.getPassport_type())) {
                        indexAdd=indexAdd+1;
                    }else{
                        break;
                    }
                }
                childrenInfos.addAll(indexAdd,blankAdults);
            }
            tv_choose_store.setText("预约此商家需要身份验证，请完善游玩人信息");
            tv_msg.setText("请正确上传游玩人的清晰照片，照片将作为每次入园游玩的身份验证，今后不可换人~");
        }

        //儿童动态 或者 成人儿童动态 勾选
        if (is_Cert == 1 || (is_Cert == 2 && childCount != 0) ) {
            //儿童勾选
            if (childrenNum == childCount) {
                // Children are pre-ticked only when the list has exactly childCount of them;
                // missing children are appended as blank rows at the end with the next order
                // numbers.
                for (int i = 0; i < childrenInfos.size(); i++) {
                    ChildrenInfo childrenInfo = childrenInfos.get(i);
                    if ("1".equals(childrenInfo.getPassport_type())) {
                        selected.add(i);
                    }
                }
            }
            //列表中儿童数量 小于 动态验证 数量 添加空的 自己填
            if (childCount > childrenNum) {
                int needAdd = childCount - childrenNum;
                for (int i = 0; i < needAdd; i++) {
                    ChildrenInfo childrenInfo = new ChildrenInfo();
                    childrenInfo.setPassport_type("1");
                    childrenInfo.setOrder(childrenNum + i);
                    childrenInfos.add(childrenInfo);
                }
            }
        }
    }

    /**
     * Compares by int value; a match anywhere in selected counts, so duplicates would still read
     * as selected.
     */
    private boolean isSelected(int index) {
        boolean isS = false;
        for (int i = 0; i < selected.size(); i++) {
            int index1 = selected.get(i);
            if (index1 == index) {
                isS = true;
                break;
            }
        }
        return isS;
    }

    private void initView() {
        initBackTitle("照片认证");
        rv_store = (RecyclerView) findViewById(R.id.rv_store);
        tv_choose_store = (TextView) findViewById(R.id.tv_choose_store);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        ll_loading = (LinearLayout) findViewById(R.id.ll_mainmask);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        initListener();

    }


    private void initListener() {
        // The adapter is attached here, before initChecked has padded the list; the first layout
        // pass reads the list after onCreate finishes.
        rv_store.setLayoutManager(new LinearLayoutManager(this));
        rv_store.setAdapter(soreAdapter);
        // A zero change duration makes notifyItemChanged redraw a row at once instead of
        // cross-fading, which matters because every edit rebinds its row.
        rv_store.getItemAnimator().setChangeDuration(0);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkInput gates both paths; after an edit the ids must come back from the
                // server, so only the unedited path can use the ids already on the rows.
                if (checkInput()) {
                    if (isChangeInfo) {
                        saveInfo();
                    } else {
                        String children_ids = "";
                        String adult_ids = "";
                        // Ids are split by passport_type into two comma lists. Example: selected
                        // [2, 0] where row 2 is a child with id "9" and row 0 an adult with id "5"
                        // gives children_ids "9" and adult_ids "5".
                        for (int i = 0; i < selected.size(); i++) {
                            int index = selected.get(i);
                            ChildrenInfo entity = childrenInfos.get(index);
                            String id = entity.getId();
                            if ("2".equals(entity.getPassport_type())) {
                                adult_ids += id + ",";
                            } else {
                                children_ids += id + ",";
                            }
                        }
                        // Each id was appended with a trailing comma, so the last character is
                        // cut; an empty list stays empty.
                        if (StringUtil.isnotblank(children_ids)) {
                            children_ids = children_ids.substring(0, children_ids.length() - 1);
                        }
                        if (StringUtil.isnotblank(adult_ids)) {
                            adult_ids = adult_ids.substring(0, adult_ids.length() - 1);
                        }
                        AppointmentStoreActivity.start(getThisActivity(), orderSN, ticketID, children_ids, adult_ids, code);
                    }
                }

            }
        });
    }

    /**
     * Only a minimum is checked here; going over the required count is prevented by the check
     * toggle. With is_Cert 2 and children required, the total must reach childCount + adultNum.
     */
    private boolean checkInput() {
        if (is_Cert == 2) {
            if (childCount != 0) {
                if (selected.size() < childCount + adultNum) {
                    toast("你需要选择" + childCount + "个孩子" + adultNum + "个"+nick);
                    return false;
                }
            } else if (selected.size() < adultNum) {
                toast("你需要选择" + adultNum + "个"+nick);
                return false;
            }
        } else {
            if (selected.size() < childCount) {
                toast("你需要选择" + childCount + "个孩子");
                return false;
            }
        }

        // Selected rows are checked in list order and fields in the order photo, name, birthday,
        // sex; the first gap found is reported and stops the check.
        for (int i = 0; i < childrenInfos.size(); i++) {
            if (isSelected(i)) {
                ChildrenInfo childrenInfo = childrenInfos.get(i);
                if (StringUtil.isblank(childrenInfo.getChildren_pic())) {
                    if ("2".equals(childrenInfo.getPassport_type())) {
                        toast("请选择" + nick + "头像");
                    } else {
                        toast("请选择孩子头像");
                    }
                    return false;
                }
                if (StringUtil.isblank(childrenInfo.getChildren_name())) {
                    if ("2".equals(childrenInfo.getPassport_type())) {
                        toast("请输入" + nick + "姓名");
                    } else {
                        toast("请输入孩子小名");
                    }
                    return false;
                }
                if (StringUtil.isblank(childrenInfo.getChildren_birth())) {
                    if ("2".equals(childrenInfo.getPassport_type())) {
                        toast("请选择" + nick + "生日");
                    } else {
                        toast("请选择孩子生日");
                    }
                    return false;
                }
                if (StringUtil.isblank(childrenInfo.getChildren_sex())) {
                    if ("2".equals(childrenInfo.getPassport_type())) {
                        toast("请选择" + nick + "性别");
                    } else {
                        toast("请选择孩子性别");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a multipart upload of every row plus the changed photos, shows the loading mask, and
     * on success maps the returned ids back to the selected rows before moving on.
     */
    private void saveInfo() {
        RequestParams params = new RequestParams();
        params.put("version", RootApp.NOWAPIVERSION);
        params.put("opversion", RootApp.VERSION_RELEASE);
        params.put("idfa", FMBConstant.getAppUdid());
        params.put("deviceType", android.os.Build.MODEL);
        params.put("city_id", RootApp.currentCity);
        params.put("req_sec", "" + System.currentTimeMillis() / 1000);
        // code must hold at least two comma-separated parts here, or split(",")[1] throws
        // ArrayIndexOutOfBoundsException.
        params.put("code_str", code.split(",")[1]);
        if (isUserLogin()) {
            //登录后传用户id
            params.put("uid", getCurrentUID());
        }
        String md5RandomNumsKey = "YOUR_SIGN_KEY";
        // A fresh random_num is drawn per call and the sign is an MD5 over it and the key, so both
        // go out together in the request.
        String random_num = (1000 + new SecureRandom().nextInt()) + "";
        params.put("random_num", random_num);
        String preSignStr = "";
        String sign = MD5Util.md5(preSignStr + md5RandomNumsKey + random_num);
        params.put("sign", sign);

        // The whole list is serialized, including unselected and blank rows, so the server sees
        // every row in list order.
        params.put("children_info", JSON.toJSONString(childrenInfos));

        List<Map.Entry<String, String>> entries_changePic = new ArrayList<Map.Entry<String, String>>(changePic.entrySet());
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // The sort runs only with two or more entries; keys are compared as strings, which orders
        // the files by row position text.
        if (entries_changePic.size() > 0) {
            if (changePic.size() > 1) {
                //按位置排序
                Collections.sort(entries_changePic, new Comparator<Map.Entry<String, String>>() {
                    public int compare(Map.Entry<String, String> arg0, Map.Entry<String, String> arg1) {
                        return arg0.getKey().toString().compareTo(arg1.getKey().toString());
                    }
                });
            }
            // One part per changed photo, sent as image/jpeg under the file's own name; a file
            // that cannot be found is left out and the rest still go.
            File[] file = new File[entries_changePic.size()];
            for (int i = 0; i < entries_changePic.size(); i++) {
                file[i] = new File(entries_changePic.get(i).getValue());
                try {
                    params.put("files[" + entries_changePic.get(i) + "]", file[i], "image/jpeg");

                    RequestBody birthdayBody = RequestBody.create(MediaType.parse("image/jpeg"), file[i]);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("files[" + entries_changePic.get(i) + "]", file[i].getName(), birthdayBody);
                    parts.add(part);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // The mask stays visible until either the success or the error callback hides it.
        ll_loading.setVisibility(View.VISIBLE);
        // Each form field becomes a text/plain part of the multipart body; uid is sent here
        // whether or not the user is logged in.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("version", RequestBody.create(MediaType.parse("text/plain"), RootApp.NOWAPIVERSION));
        map.put("opversion", RequestBody.create(MediaType.parse("text/plain"), RootApp.VERSION_RELEASE));
        map.put("idfa", RequestBody.create(MediaType.parse("text/plain"), FMBConstant.getAppUdid()));
        map.put("deviceType", RequestBody.create(MediaType.parse("text/plain"), android.os.Build.MODEL));
        map.put("city_id", RequestBody.create(MediaType.parse("text/plain"), "" + RootApp.currentCity));
        map.put("req_sec", RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis() / 1000));
        map.put("code_str", RequestBody.create(MediaType.parse("text/plain"), code.split(",")[1]));
        map.put("uid", RequestBody.create(MediaType.parse("text/plain"), getCurrentUID() + ""));
        map.put("random_num", RequestBody.create(MediaType.parse("text/plain"), random_num));
        map.put("sign", RequestBody.create(MediaType.parse("text/plain"), sign));
        map.put("children_info", RequestBody.create(MediaType.parse("text/plain"), JSON.toJSONString(childrenInfos)));

        // A Retrofit client with Gson conversion and RxJava2 call adaptation is built on each
        // call; the parts list is copied into an array for the varargs parameter.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FMBConstant.API_BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        FmbApiService service = builder.build().create(FmbApiService.class);
        MultipartBody.Part[] bodyPart = new MultipartBody.Part[parts.size()];
        for (int i = 0; i < parts.size(); i++) {
            bodyPart[i] = parts.get(i);
        }
        // AutoDispose binds the subscription to this activity's lifecycle, so the callbacks are
        // dropped once the activity is torn down.
        service.saveUserCertInfo(map, bodyPart).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        try {
                            ll_loading.setVisibility(View.GONE);
                            // Selected indices are split by type because the server returns
                            // separate id arrays for children and adults.
                            ArrayList<Integer> selectedAdult = new ArrayList<>();
                            ArrayList<Integer> selectedChild = new ArrayList<>();
                            for (int i = 0; i < selected.size(); i++) {
                                if ("1".equals(childrenInfos.get(selected.get(i)).getPassport_type())) {
                                    selectedChild.add(selected.get(i));//孩子
                                } else {
                                    selectedAdult.add(selected.get(i));//大人
                                }
                            }
                            //计算成人数，儿童在列表中的下标减去成人数即为返回的儿童id下标

                            int adultCount = 0;
                            // Counts every adult row, selected or not; adults sit ahead of
                            // children in the list, so a child's list index minus this count is
                            // its index in children_ids.
                            for (int i = 0; i < childrenInfos.size(); i++) {
                                ChildrenInfo childrenInfo = childrenInfos.get(i);
                                if ("2".equals(childrenInfo.getPassport_type())) {
                                    adultCount += 1;
                                }
                            }
                            String children_ids = "";
                            String adult_ids = "";
                            // Example: rows [A, A, C, C] with row 3 selected give adultCount 2, so
                            // idArr index 1 is used. The last id is written without a trailing
                            // comma.
                            if (jsonObject.containsKey("children_ids")) {
                                JSONArray idArr = jsonObject.getJSONArray("children_ids");
                                for (int i = 0; i < selectedChild.size(); i++) {
                                    int posi = selectedChild.get(i);
                                    int id = idArr.getInteger(posi - adultCount);
                                    if (i == selectedChild.size() - 1) {
                                        children_ids += id;
                                    } else {
                                        children_ids += id + ",";
                                    }
                                }
                            }
                            // Adult ids are read only when adults are part of the booking; adult
                            // indices are used directly since adult rows start the list.
                            if (is_Cert == 2) {

                                if (jsonObject.containsKey("adult_ids")) {
                                    JSONArray idArr = jsonObject.getJSONArray("adult_ids");
                                    for (int i = 0; i < selectedAdult.size(); i++) {
                                        int posi = selectedAdult.get(i);
                                        int id = idArr.getInteger(posi);
                                        if (i == selectedAdult.size() - 1) {
                                            adult_ids += id;
                                        } else {
                                            adult_ids += id + ",";
                                        }
                                    }
                                }
                            }
                            // The refresh event is posted before navigating so appointment lists
                            // update, and finish removes this screen from the back stack.
                            EventBus.getDefault().post(new RefreshAppointmentList());
                            AppointmentStoreActivity.start(getThisActivity(), orderSN, ticketID, children_ids, adult_ids, code);
                            finish();
                        } catch (Exception e) {
                            ll_loading.setVisibility(View.GONE);
                            toast("数据异常！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or conversion errors only hide the mask and show a generic
                        // toast; nothing on the rows is reset.
                        ll_loading.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(), "错误");
                    }
                });

    }


    /**
     * Looks up the index's position in selected first because selected.remove(int) removes by
     * position, not by value. An index not present leaves the list unchanged.
     */
    private void remove(int index) {
        int pos = -1;
        for (int i = 0; i < selected.size(); i++) {
            int index1 = selected.get(i);
            if (index1 == index) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            selected.remove(pos);
        }
    }

    /**
     * Draws one form row per entry in childrenInfos; holders handle their own clicks and text
     * edits and write into the shared list.
     */
    class SoreAdapter extends RecyclerView.Adapter<SoreAdapter.ViewHolder> {

        public ArrayList<ReserveShop.ShopListBean> dataSource = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AppointmentChooseIDActivity.this).inflate(R.layout.item_appointment_choose_id, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Each clickable view carries its row position as a tag, because the holder's
            // listeners are shared and rebinding reuses holders across rows.
            holder.rl_photo.setOnClickListener(holder);
            holder.rl_photo.setTag(position);

            holder.ll_check.setOnClickListener(holder);
            holder.ll_check.setTag(position);

            // The tag is set before setText below, so the watcher fired by setText writes into
            // this row's entry, not the holder's previous one.
            holder.et_name.setTag(position);
            ChildrenInfo childrenInfo = childrenInfos.get(position);
            String numberedNick ="";
            String nameLabel = "";
            String sexLabel = "";
            String birthdayLabel = "";
            // Adult labels use nick plus order + 1; child labels come from getChildNameByOrder.
            // Example: the second adult is labelled with nick and 2.
            if ("2".equals(childrenInfo.getPassport_type())) {
                holder.tv_add_photo.setText("上传"+nick+""+(childrenInfo.getOrder()+1)+"照片");
                numberedNick =  nick + (childrenInfo.getOrder() + 1);
                nameLabel = numberedNick+"姓名：";
                sexLabel = numberedNick+"性别：";
                birthdayLabel = numberedNick+"生日：";
            } else {
                holder.tv_add_photo.setText("上传"+getChildNameByOrder(childrenInfos.get(position).getOrder()) +"照片");
                nameLabel = getChildNameByOrder(childrenInfos.get(position).getOrder()) + "姓名：";
                sexLabel = getChildNameByOrder(childrenInfos.get(position).getOrder()) + "性别：";
                birthdayLabel = getChildNameByOrder(childrenInfos.get(position).getOrder())  + "生日：";
            }
            holder.tv_name_label.setText(nameLabel);
            holder.tv_birthday_label.setText(birthdayLabel);
            holder.tv_sex_label.setText(sexLabel);
            if (StringUtil.isblank(childrenInfo.getChildren_pic())) {
                holder.photo.setVisibility(View.GONE);
                holder.ll_add.setVisibility(View.VISIBLE);
            } else {
                holder.photo.setVisibility(View.VISIBLE);
                holder.ll_add.setVisibility(View.GONE);
                loadImage(childrenInfo.getChildren_pic(), holder.photo, options);
            }
            // Blank fields are cleared explicitly, since a reused holder would otherwise keep the
            // previous row's text.
            if (StringUtil.isnotblank(childrenInfo.getChildren_name())) {
                holder.et_name.setText(childrenInfo.getChildren_name());
            } else {
                holder.et_name.setText("");
                if ("2".equals(childrenInfo.getPassport_type())) {
                    holder.et_name.setHint("请输入姓名");
                } else {
                    holder.et_name.setHint("请输入小名");
                }
            }
            if (StringUtil.isnotblank(childrenInfo.getChildren_birth())) {
                holder.tv_birthday.setText(childrenInfo.getChildren_birth());
            }else {
                holder.tv_birthday.setText("");
                holder.tv_birthday.setHint("请选择生日");
            }
            // A sex of "f" in any case shows the female label; any other non-blank value shows the
            // male label. changeChildGender stores "F" or "M".
            if (StringUtil.isnotblank(childrenInfo.getChildren_sex())) {
                if ("f".equals(childrenInfo.getChildren_sex().toLowerCase())) {
                    holder.tv_sex.setText("女");
                } else {
                    holder.tv_sex.setText("男");
                }
            } else {
                holder.tv_sex.setText("");
                holder.tv_sex.setHint("请选择性别");
            }
            holder.tv_sex.setTag(position);
            holder.tv_birthday.setTag(position);
            holder.tv_birthday.setOnClickListener(holder);
            holder.tv_sex.setOnClickListener(holder);

            // The icon reflects selected on each bind, which is why the check toggle calls
            // notifyItemChanged on the tapped row.
            if (isSelected(position)) {
                holder.iv_check.setImageResource(R.drawable.radio_checked);
            } else {
                holder.iv_check.setImageResource(R.drawable.not_check);
            }

            // The clear button appears once any field is filled; it blanks all four fields of this
            // entry and rebinds the row, but leaves the selection as it is.
            if (StringUtil.isnotblank(childrenInfo.getChildren_name()) || StringUtil.isnotblank(childrenInfo.getChildren_pic())
                    || StringUtil.isnotblank(childrenInfo.getChildren_sex())|| StringUtil.isnotblank(childrenInfo.getChildren_birth())) {
                holder.fl_clear_info.setVisibility(View.VISIBLE);
                holder.fl_clear_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        childrenInfo.setChildren_pic("");
                        childrenInfo.setChildren_name("");
                        childrenInfo.setChildren_birth("");
                        childrenInfo.setChildren_sex("");
                        soreAdapter.notifyItemChanged(position);
                    }
                });
            }else {
                holder.fl_clear_info.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return childrenInfos.size();
        }

        /**
         * Created once per reused view; listeners read the current tag instead of a bound
         * position, so they follow whichever row the holder shows.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView tv_birthday;
            public TextView tv_sex;
            public EditText et_name;
            public ImageView photo;
            public LinearLayout ll_add;
            public RelativeLayout rl_photo;

            private ImageView iv_check;
            private LinearLayout ll_check;
            public TextView tv_add_photo;
            public TextView tv_sex_label;
            public TextView tv_birthday_label;
            public TextView tv_name_label;
            public TextView tv_clear_info;
            public FrameLayout fl_clear_info;

            public ViewHolder(View convertView) {

                super(convertView);
                tv_birthday = (TextView) convertView.findViewById(R.id.tv_birthday);
                tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
                et_name = (EditText) convertView.findViewById(R.id.et_name);
                photo = (ImageView) convertView.findViewById(R.id.photo);
                ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add);
                rl_photo = (RelativeLayout) convertView.findViewById(R.id.rl_photo);
                iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
                tv_add_photo = (TextView) convertView.findViewById(R.id.tv_add_photo);
                tv_sex_label = (TextView) convertView.findViewById(R.id.tv_sex_label);
                tv_birthday_label = (TextView) convertView.findViewById(R.id.tv_birthday_label);
                tv_name_label = (TextView) convertView.findViewById(R.id.tv_name_label);
                tv_clear_info = (TextView) convertView.findViewById(R.id.tv_clear_info);
                fl_clear_info = (FrameLayout) convertView.findViewById(R.id.fl_clear_info);
                // The watcher is attached once, in the constructor, and writes into whichever
                // entry the current tag names.
                et_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A blank stored name always takes the new text; a filled one is replaced
                        // only when it differs from the trimmed text, so rebinding a filled row
                        // leaves isChangeInfo alone.
                        if (et_name.getTag() != null) {
                            int position = (int) et_name.getTag();
                            ChildrenInfo item = childrenInfos.get(position);
                            if(StringUtil.isblank(item.getChildren_name())){
                                childrenInfos.get(position).setChildren_name(s.toString());
                                isChangeInfo = true;
                            }else if (!item.getChildren_name().equals(s.toString().trim())) {
                                childrenInfos.get(position).setChildren_name(s.toString());
                                isChangeInfo = true;
                            }
                        }
                    }
                });
            }

            @Override
            public void onClick(View view) {
                // Each branch records curPosition from the tag before opening a dialog or picker,
                // because those callbacks later write to that row.
                switch (view.getId()) {
                    case R.id.ll_add:
                        curPosition = (int) view.getTag();
                        showPopWindow();
                        break;
                    case R.id.photo:
                        curPosition = (int) view.getTag();
                        showPopWindow();
                        break;
                    case R.id.rl_photo:
                        curPosition = (int) view.getTag();
                        showPopWindow();
                        break;
                    case R.id.tv_sex:
                        curPosition = (int) view.getTag();
                        changeChildGender();
                        break;
                    case R.id.tv_birthday:
                        curPosition = (int) view.getTag();
                        update_birthday();
                        break;
                    // Toggles the row: an already selected row is simply unselected; a new
                    // selection must pass the total cap and then the per-type cap.
                    case R.id.ll_check:
                        int pos = (int) ll_check.getTag();
                        if (isSelected(pos)) {
                            remove(pos);
                        } else {
                            //如果超过 总选择数 直接 return
                            if (is_Cert == 2) {
                                if (childCount > 0) {
                                    if (selected.size() >= (childCount + adultNum)) {
                                        toast("最多选择" + adultNum + "个"+nick+childCount + "个孩子");
                                        return;
                                    }
                                } else {
                                    if (selected.size() >= adultNum) {
                                        toast("最多选择" + adultNum + "个"+nick);
                                        return;
                                    }
                                }
                            } else if (selected.size() >= childCount) {
                                toast("最多选择" + childCount + "个孩子");
                                return;
                            }

                            // Current selections are split by type so the per-type cap can be
                            // checked. Example: adultNum 1, childCount 2 and one adult ticked:
                            // tapping another adult passes the total (1 < 3) but fails here.
                            ArrayList<Integer> selectedAdult = new ArrayList<>();
                            ArrayList<Integer> selectedChild = new ArrayList<>();
                            for (int i = 0; i < selected.size(); i++) {
                                if ("1".equals(childrenInfos.get(selected.get(i)).getPassport_type())) {
                                    selectedChild.add(selected.get(i));
                                } else {
                                    selectedAdult.add(selected.get(i));
                                }
                            }


                            //如果超过 可选成人数或孩子数
                            if ("2".equals(childrenInfos.get(pos).getPassport_type())) {
                                if (is_Cert != 2) {
                                    toast("您需要选择"+childCount + "个孩子");
                                    return;
                                } else {
                                    if (selectedAdult.size() >= adultNum) {
                                        toast("最多选择" + adultNum + "个"+nick);
                                        return;
                                    }
                                }
                            } else {
                                if(selectedChild.size() >= childCount){
                                    toast("最多选择" + childCount+"个孩子");
                                    return;
                                }
                            }
                            selected.add(pos);
                        }
                        // Rebinds just this row to refresh its check icon.
                        soreAdapter.notifyItemChanged(pos);
                        break;
                }
            }
        }
    }


    /**
     * Packs the extras under the keys onCreate reads back; childrenInfos must hold Parcelable
     * ChildrenInfo entries.
     */
    public static void start(Context context, String orderSN, String ticketID, ArrayList<ChildrenInfo> childrenInfos, int child_cnt, int adult_num, int is_Cert, String code) {
        Intent intent = new Intent(context, AppointmentChooseIDActivity.class);
        intent.putExtra("orderSN", orderSN);
        intent.putExtra("ticketID", ticketID);
        intent.putParcelableArrayListExtra("children", childrenInfos);
        intent.putExtra("childCount", child_cnt);
        intent.putExtra("adultNum", adult_num);
        intent.putExtra("is_Cert", is_Cert);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel; the keyboard is hidden first so it
     * does not cover the sheet.
     */
    private void showPopWindow() {
        hideSoftInput();
        //获取当前activity的最顶层的view
        View rootview = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popview = LayoutInflater.from(this).inflate(R.layout.pop_window_feedback, null);
        mPopWindow = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popview);
        TextView tv_pop_camera = popview.findViewById(R.id.tv_pop_camera);
        TextView tv_pop_photo = popview.findViewById(R.id.tv_pop_photo);
        TextView tv_pop_cancel = popview.findViewById(R.id.tv_pop_cancel);
        LayoutInflater.from(this).inflate(R.layout.feedback, null);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed while the sheet is open, and the dismiss listener restores
        // full opacity however the sheet closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        tv_pop_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed only when external storage is mounted; the permission
                // request runs either way.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    mPopWindow.dismiss();
                }

                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        // 指定目标存储路径

                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // The target directory is created if absent; photoUri goes into the
                            // camera intent, while photoReal keeps a file URI so onActivityResult
                            // can still resolve a path.
                            File dir = new File(path);
                            if (!dir.exists()) {
                                dir.mkdir();
                            }
                            // Names files by the current time to the second, so two shots in the
                            // same second share a file name.
                            String filename = getPhotoFileName() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File fileT = new File(path + filename);
                            photoUri = FileUtil.CreateUri(fileT, getThisActivity());
                            photoReal = Uri.fromFile(fileT);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intent, TAKE_BIG_PICTURE);
                        }
                    }

                    @Override
                    public void onGetPermissionFailed() {

                    }
                }, AppointmentChooseIDActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        // Gallery pick: single image, returned directly, then cropped.
        tv_pop_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        // Recorded so onActivityResult can recognize a result under this request
                        // code.
                        requestCode = 66;
                        // The sandbox engine copies the picked file into the app sandbox; on
                        // Android Q and later that copy's path is used, since the real path may
                        // not be readable there.
                        PictureSelector.create(getThisActivity())
                                .openGallery(SelectMimeType.ofImage())
                                .setSandboxFileEngine(new UriToFileTransformEngine() {
                                    @Override
                                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                                        if (call != null) {
                                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                                        }
                                    }
                                })
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setSelectionMode(SelectModeConfig.SINGLE)
                                .isDirectReturnSingle(true)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (SdkVersionUtils.isQ()) {
                                            crop(result.get(0).getSandboxPath());
                                        } else {
                                            crop(result.get(0).getRealPath());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                    }

                    @Override
                    public void onGetPermissionFailed() {

                    }
                }, AppointmentChooseIDActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

    }

    private void crop(String photoUri) {
        // Crops to a square JPEG at quality 85. The output path is the cache directory path plus
        // ".jpg", the same for every crop, so each result is compressed before the next crop
        // overwrites it.
        UCrop uCrop = UCrop.of(
                Uri.fromFile(new File(photoUri)),
                Uri.fromFile(new File(getCacheDir() + ".jpg")));
        uCrop = uCrop.withAspectRatio(1.0f, 1.0f);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(Color.parseColor("#ffffff"));
        options.setToolbarWidgetColor(Color.parseColor("#ff6600"));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(85);
        uCrop = uCrop.withOptions(options);
        uCrop.start(AppointmentChooseIDActivity.this);
    }

    private Uri photoUri;
    private Uri photoReal;
    private ArrayList<String> images;

    /**
     * Routes results: gallery output list to crop, camera shot to crop, crop output to
     * compression. The gallery code is tested first, so while requestCode is 0 it also matches a
     * result code of 0.
     */
    @Override
    protected void onActivityResult(int requestCodeT, int resultCode, Intent data) {
        super.onActivityResult(requestCodeT, resultCode, data);
        if (requestCodeT == requestCode && resultCode == RESULT_OK) {
            images = (ArrayList<String>) data.getSerializableExtra("outputList");
            crop(images.get(0));
        } else if (requestCodeT == TAKE_BIG_PICTURE) {
            // Only a successful capture continues; a cancelled camera result does nothing.
            if (resultCode == RESULT_OK) {
                Uri uri = null;
                // Some camera apps return the image URI in data and others only write to
                // EXTRA_OUTPUT, so photoUri is the fallback.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri;
                    }
                }
                // If the URI cannot be resolved to a path (for example a content URI without a
                // data column), the file URI in photoReal is used instead.
                String cameraPath = getRealFilePath(this, uri);
                if (StringUtil.isblank(cameraPath)) {
                    cameraPath = getRealFilePath(this, photoReal);
                }
                List<String> images = new ArrayList<>();
                images.add(cameraPath);
                crop(images.get(0));
            }
        }else if (resultCode == RESULT_OK && requestCodeT == UCrop.REQUEST_CROP) {
            // Reached only with RESULT_OK; the cropped file's path is wrapped in a list because
            // compressImages takes a batch.
            final Uri imgUri = UCrop.getOutput(data);
            String path = getRealFilePath(AppointmentChooseIDActivity.this, imgUri);
            ArrayList<String> images = new ArrayList<>();
            images.add(path);
            compressImages(images);
        }
    }

    /**
     * Turns a URI into a file path: no scheme or file scheme returns getPath, content scheme
     * queries the media DATA column, and a null URI or any other scheme returns null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is read only if it moves to a first row and the column exists, and it is
            // closed in both cases once non-null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Recompresses the photo at quality 90 off the main flow; the callback uses curPosition as it
     * stands when it runs.
     */
    private void compressImages(ArrayList<String> images) {
        File[] fileS = new File[images.size()];
        for (int i = 0; i < images.size(); i++) {
            fileS[i] = new File(images.get(i));
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.quality = 90;
        Tiny.getInstance().source(fileS).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                // On failure or no output the row is left unchanged and nothing is recorded.
                if (!isSuccess || outfile == null || outfile.length == 0) {
                    return;
                }
                childrenInfos.get(curPosition).setChildren_pic("file://" + outfile[0]);
                childrenInfos.get(curPosition).setPic_update("1");
                changePic.put(curPosition + "", outfile[0]);
                soreAdapter.notifyItemChanged(curPosition);
                isChangeInfo = true;
            }
        });
    }

    // 使用系统当前日期加以调整作为照片的名称
    private String getPhotoFileName() {
        // Produces "IMG_" followed by the date and time to the second, used as the camera file
        // name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    /**
     * Shared parser for birthdays; SimpleDateFormat accepts single-digit numeric fields, so
     * strings such as "2020-3-5" built below parse.
     */
    SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Opens a wheel picker for curPosition's birthday, bounded to the last 100 years and today; a
     * chosen date is stored only if it lies before now.
     */
    private void update_birthday() {
        MyDatePickerWheelDialog.OnDateSetListener dateListener = new MyDatePickerWheelDialog.OnDateSetListener() {

            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                java.util.Date date = null;
                // The string is built without zero padding and stored in the same form, so stored
                // birthdays parse back with sp.
                String select = year + "-" + monthOfYear + "-" + dayOfMonth;
                try {
                    date = sp.parse(select);
                } catch (ParseException e) {
                }
                // A date that fails to parse, or one not before now, is rejected with a toast and
                // nothing is stored.
                if (date != null && date.before(cal.getTime())) {
                    isChangeInfo = true;
                    childrenInfos.get(curPosition).setChildren_birth(year + "-" + monthOfYear + "-" + dayOfMonth);
                    soreAdapter.notifyItemChanged(curPosition);
                } else {
                    toast(getString(R.string.txt2132));
                    return;
                }
            }
        };
        // The picker starts at today unless the stored birthday parses; a blank or malformed
        // birthday makes parse throw and keeps today.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        Date maxDate = cal.getTime();
        int minYear = cal.get(Calendar.YEAR) - 100;
        int maxYear = cal.get(Calendar.YEAR);

        String birth = childrenInfos.get(curPosition).getChildren_birth();
        try {
            java.util.Date date;
            date = sp.parse(birth);
            cal.setTime(date);
        } catch (Exception e) {


        }

        MyDatePickerWheelDialog pickerDialog = new MyDatePickerWheelDialog(this, dateListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), minYear, maxYear, null, maxDate);
        pickerDialog.myShow();
    }

    /**
     * Holds the latest gender dialog so its cancel button and list clicks can dismiss it.
     */
    private Dialog dialog;

    /**
     * Shows a two-choice sex list for curPosition's row; picking rebinds the row and marks the
     * data as changed.
     */
    private void changeChildGender() {
        final View dialogView = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null);
        TextView tvGender = (TextView) dialogView.findViewById(R.id.textview_title);
        ListView lv = (ListView) dialogView.findViewById(R.id.list_choose);
        Button buttonCancel = (Button) dialogView.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            };
        });
        tvGender.setText(getString(R.string.txt2126));
        // Adult rows replace the resource title with a plain sex title.
        if("2".equals(childrenInfos.get(curPosition).getPassport_type())){
            tvGender.setText("性别");
        }
        String[] cList = {getString(R.string.txt2009), getString(R.string.txt2008)};
        ArrayAdapter<String> adapterTemp = new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, cList);

        lv.setAdapter(adapterTemp);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChildrenInfo childrenInfo = childrenInfos.get(curPosition);
                // Position 0 stores "F" and position 1 stores "M", matching how onBindViewHolder
                // reads the value.
                if (position == 0) {
                    childrenInfo.setChildren_sex("F");
                } else {
                    childrenInfo.setChildren_sex("M");
                }
                isChangeInfo = true;
                soreAdapter.notifyItemChanged(curPosition);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The content view is set after show, with a full-width, wrap-height window and
        // transparent background so the inflated layout defines the look.
        dialog = new Dialog(AppointmentChooseIDActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Orders 0, 1 and 2 map to fixed ordinal labels; any higher order falls back to the default
     * label.
     */
    private String getChildNameByOrder(int order) {
        String name = "小名";
        switch (order) {
            case 0:
                name = "大宝";
                break;
            case 1:
                name = "二宝";
                break;
            case 2:
                name = "三宝";
                break;
        }
        return name;
    }

}
