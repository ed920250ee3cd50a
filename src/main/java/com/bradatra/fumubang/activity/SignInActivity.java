/*
 * Loads the user's daily check-in state from the server each time the screen resumes and shows it
 * as a vertical list of four rows: a points and streak header, a draw banner, a task card and a
 * credit shop strip. Each request goes through apiPost with MyHandler as the callback, and
 * MyHandler routes message code 111 to afterLoaddata and 112 to afterSign. The field data holds
 * the parsed UserSignContent and is read by every bind method and click handler, while the
 * adapter's row list stays empty until afterLoaddata fills it. A successful check-in updates data
 * in place, refreshes the list and opens a success dialog.
 */
package com.bradatra.fumubang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.bradatra.fumubang.domain.UserSignContent;
import com.bradatra.fumubang.selfview.LinearLayoutManagerPlus;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.LanguageUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity itself is the click listener for the check-in blocks and the draw banner, so all of
 * those taps are handled in onClick(View); onItemClick has an empty body.
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row list starts empty, so the RecyclerView shows nothing until the first load response
     * arrives.
     */
    public MyAdapter adapter = new MyAdapter();
    /**
     * Receives every API result for this screen; the codes passed to apiPost (111, 112) decide
     * which after-method handles it.
     */
    MyHandler mainHandler = new MyHandler(this);
    /**
     * Display options for the draw banner image in the second row.
     */
    DisplayImageOptions optionActivityItem = createImageLoadOption(R.drawable.icon_loading_banner);
    /**
     * Display options for product images in the horizontal shop strip.
     */
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
    /**
     * Null until the first load response is parsed; it is replaced on every reload and changed in
     * place after a check-in.
     */
    UserSignContent data;
    /**
     * The most recent success dialog, kept in a field so the dialog's own draw button can dismiss
     * it.
     */
    Dialog dialog;

    /**
     * Pixel size of 15 dp, filled in initView; it stays 0 before that.
     */
    int db15 = 0;

    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.my_list)
    ListView myList;
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before initView and
        // initRecyclerView, because both read the bound view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity);
        ButterKnife.bind(this);
        initView();
        initRecyclerView();
        // Counts a screen-open analytics event tagged with the current city ID; data loading
        // itself is left to onResume.
        UmEventHelper.umCountEventWithCityID("v37_signin", queryCityID() + "", getThisActivity());
    }

    private void initRecyclerView() {
        // Vertical, non-reversed layout, so the rows appear in the order they were added: header,
        // draw, tasks, shop.
        LinearLayoutManager ln = new LinearLayoutManager(getThisActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(ln);
        rvList.setAdapter(adapter);
    }


    private void initView() {
        // The title is set from resources; the search icon gets an image but is set to GONE.
        textViewHeadbartitle.setText(getString(R.string.txt780));
        ivShared.setImageResource(R.drawable.btn_search);
        ivShared.setVisibility(View.GONE);
        db15 = DensityUtils.dip2px(getThisActivity(), 15);
    }

    /**
     * Posts the user ID and city ID as strings; the result reaches afterLoaddata through message
     * code 111.
     */
    protected void loaddata() {
        HashMap p = new HashMap();
        p.put("uid", getCurrentUID());
        p.put("city_id", queryCityID() + "");
        // The parser both stores the parsed object in data and returns it as the business domain,
        // which afterLoaddata then reads back.
        apiPost(FMBConstant.API_USER_SIGN_INFO, p, mainHandler, 111, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String jsonStr) {
                data = JSON.parseObject(jsonStr, UserSignContent.class);
                return data;
            }
        });
    }

    /**
     * Starts this screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, SignInActivity.class);
        context.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        // Both check-in blocks (signed and not signed) post a check-in request; the server's reply
        // decides what happens next.
        switch (v.getId()) {
            case R.id.ll_signin:
            case R.id.ll_signed_in:
                sign();
                break;
            // The draw banner logs two analytics events, then opens the draw page in the in-app
            // browser.
            case R.id.iv_draw:
                UmEventHelper.umCountEventWithCityID("v37_signin_bigTurnTable", queryCityID() + "", getThisActivity());
                UmEventHelper.umCountEventWithCityID("v37_bigTurnTable", queryCityID() + "", getThisActivity());

                // The city is appended with "&", so a draw URL ending in "?a=1" opened from city 5
                // becomes "?a=1&city_id=5".
                UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt898), data.getData().getUrl() + "&city_id=" + queryCityID(), true, false, false, "", "");
                break;
            default:
                break;

        }
    }

    /**
     * The header back arrow behaves like the system back key.
     */
    @OnClick(R.id.imageView_headback)
    public void onClick() {
        super.onBackPressed();
    }

    /**
     * Opens search flagged as coming from the travel index, then logs an analytics event for the
     * city.
     */
    @OnClick(R.id.iv_shared)
    public void onSearchClick() {
        Intent intent = new Intent(getThisActivity(), SearchActivity.class);
        intent.putExtra("isFromTravelIndex", true);
        getThisActivity().startActivity(intent);
        UmEventHelper.umCountEventWithCityID("v35_family_search", getThisActivity().queryCityID() + "", getThisActivity());
    }

    /**
     * No parser is passed here, so afterSign works from the raw JSON response rather than a domain
     * object.
     */
    private void sign() {
        HashMap p = new HashMap();
        p.put("uid", getCurrentUID());
        p.put("city_id", queryCityID() + "");
        apiPost(FMBConstant.API_USER_ADD_USER_SIGN, p, mainHandler, 112);
    }

    /**
     * Applies the check-in result to data without reloading: the streak and next-day score come
     * from the response, the credit total grows by the awarded score (120 + 5 = 125), and is_sign
     * becomes 1 so the header rebinds in its signed-in state.
     */
    public void afterSign(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jsonstr, JSONObject res) {
                // A response without a "data" key leaves the screen unchanged and shows no dialog.
                if(!res.containsKey("data")){
                    return;
                }
                JSONObject jo = res.getJSONObject("data");
                // A new sign info object replaces the old one, so only num and tomorrow_score are
                // carried over from this response.
                UserSignContent.DataEntity.SignInfoEntity signInfoEntity = new UserSignContent.DataEntity.SignInfoEntity();
                signInfoEntity.setNum(jo.getInteger("num"));
                signInfoEntity.setTomorrow_score(jo.getInteger("tomorrow_score"));
                data.getData().setSign_info(signInfoEntity);
                data.getData().setUser_credit(data.getData().getUser_credit() + jo.getInteger("score"));
                data.getData().setIs_sign(1);
                data.getData().setScore(jo.getString("score"));
                // Rebinds all four rows; the header row reads the values just written into data.
                adapter.notifyDataSetChanged();
                // luck_num fills the dialog's count field; num and score fill the streak and
                // reward fields.
                showSignDialog(jo.getString("luck_num"), jo.getString("num"), jo.getString("score"));
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Builds and shows the check-in success dialog from three strings: count, streak length and
     * awarded score.
     */
    private void showSignDialog(String count, String dayCount, String score) {

        // Skips the dialog once the activity is finishing, because a dialog cannot be attached to
        // a window that is closing.
        if (isFinishing()) {
            return;
        }
        //加载布局
        View view = View.inflate(getThisActivity(), R.layout.dialog_signin_success, null);
        TextView tv_msg1 = (TextView) view.findViewById(R.id.tv_msg1);
        TextView tv_msg2 = (TextView) view.findViewById(R.id.tv_msg2);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_day_count = (TextView) view.findViewById(R.id.tv_day_count);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_count.setText(count);
        tv_day_count.setText(dayCount);
        tv_score.setText("+" + score);
        // Both messages are string resources formatted with the values and then parsed as HTML, so
        // markup inside the resources is rendered.
        tv_msg1.setText(Html.fromHtml(getString(R.string.txt829, "" + count)));
        tv_msg2.setText(Html.fromHtml(getString(R.string.txt830, "" + dayCount, "" + score)));

        // This draw button opens the draw URL without the city suffix that the banner tap in
        // onClick adds, then closes the dialog.
        Button btn = (Button) view.findViewById(R.id.btn_draw);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventWithCityID("v37_bigTurnTable", queryCityID() + "", getThisActivity());
                UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt2148), data.getData().getUrl(), true, false, false, "", "");
                dialog.dismiss();
            }
        });

        // The dialog field is assigned before any click can happen, so dismiss() in the button
        // listener always refers to this dialog.
        dialog = new Dialog(SignInActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题栏
        // Width, background and content are applied to the dialog's window after show(); the
        // transparent background lets the inflated layout supply the dialog's visible shape.
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//dialog的大小
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//设置dialog的背景，透明
        dialog.getWindow().setContentView(view);
    }

    /**
     * Rebuilds the row list on every load response: one Item per view type 0 to 3, in the order
     * header, draw, tasks, shop.
     */
    public void afterLoaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {
                super.doBusinessjobUseDomain(apiRes);
                data = (UserSignContent) apiRes.getBusinessDomain();
                // Clearing first matters because onResume reloads every time; without it, each
                // return to the screen would append four more rows.
                adapter.source.clear();
                Item head = new Item();
                head.itemType = 0;
                adapter.source.add(head);

                Item draw = new Item();
                draw.itemType = 1;
                adapter.source.add(draw);

                Item task = new Item();
                task.itemType = 2;
                adapter.source.add(task);

                Item shop = new Item();
                shop.itemType = 3;
                adapter.source.add(shop);

                adapter.notifyDataSetChanged();

            }

            // Left empty because the domain path above does the work.
            @Override
            public void doBusinessjob(String jsonstr, JSONObject res) {
            }

            @Override
            public void finaldo() {
            }
        }.dojob(msg, getThisActivity());
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen comes back, so the streak, points and task completion
        // reflect changes made on other screens.
        super.onResume();
        loaddata();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Fixed-shape adapter: each Item's itemType is also its view type, and onCreateViewHolder maps
     * types 0 to 3 to the header, draw, task and shop layouts.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Item> source = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Only types 0 to 3 are ever added to source, so only the four branches below are
            // reached; any other type returns null.
            if (viewType == 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_signin_head, viewGroup, false);
                return new HeadViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_signin_draw, viewGroup, false);
                return new DrawViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_signin_task, viewGroup, false);
                return new TaskViewHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_signin_shop, viewGroup, false);
                return new ShopViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The view type is read back from source, so each holder is cast to the class created
            // for that same type.
            int type = getItemViewType(position);
            if (type == 0) {
                HeadViewHolder h = (HeadViewHolder) holder;
                // Shows the running credit total, including any score added by afterSign.
                h.tv_points.setText(data.getData().getUser_credit() + "");
                h.tv_wisdom.setText(getString(R.string.txt834) + "：" + data.getData().getSign_text());
                // The rules link gets the city appended with "&", the same way as the other web
                // pages on this screen.
                h.tv_sign_rule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt826), data.getData().getSign_intro() + "&city_id=" + queryCityID(), true, false, false, "", "");
                    }
                });
                // Day word for the tip line; the branches below change it to today or to the
                // English word.
                String day = "明天";
                // the streak line: the days in a row, then what the next check-in (tomorrow or today) gives
                h.tv_day_count.setText(data.getData().getSign_info().getNum() + "");
                h.tv_tomorrow.setText(data.getData().getSign_info().getTomorrow_score() + "");
                // Comparing as a string accepts is_sign whether it is a number or text; "1" means
                // the user has already checked in.
                if ("1".equals(data.getData().getIs_sign() + "")) {
                    //已签到
                    h.ll_signed_in.setVisibility(View.VISIBLE);
                    // In the signed-in state only the signed-in block is visible and clickable,
                    // and the extra info row is shown.
                    h.ll_signed_in.setOnClickListener(SignInActivity.this);
                    h.ll_signin.setVisibility(View.GONE);
                    h.ll_sign_in_info.setVisibility(View.VISIBLE);

                    h.tv_today_add.setText("+" + data.getData().getScore());
                    h.tv_tomorrow_tip.setText("天，明天可领取");
                    // Language type 2 switches the inserted day word to English; every other type
                    // keeps the Chinese word.
                    if ("2".equals(LanguageUtil.getLanguageType(getThisActivity()) + "")) {
                        day = "tomorrow";
                    }
                    // The tip resource receives three arguments: streak length, day word and next
                    // score, for example 3, "tomorrow" and 10.
                    h.tv_sign_tip.setText(Html.fromHtml(getString(R.string.txt833, "" + data.getData().getSign_info().getNum(), day, "" + data.getData().getSign_info().getTomorrow_score())));

                } else {
                    //未签到
                    h.ll_signin.setVisibility(View.VISIBLE);
                    // In the not-signed state the check-in block is shown and the signed-in block
                    // is hidden.
                    h.ll_signed_in.setVisibility(View.GONE);
                    h.ll_signin.setOnClickListener(SignInActivity.this);

                    // Same tip as the signed-in branch, but the day word says today, because
                    // checking in now earns the next score.
                    h.tv_tomorrow_tip.setText("天，今天可领取");
                    day = "今天";
                    if ("2".equals(LanguageUtil.getLanguageType(getThisActivity()) + "")) {
                        day = "today";
                    }
                    h.tv_sign_tip.setText(Html.fromHtml(getString(R.string.txt833, "" + data.getData().getSign_info().getNum(), day, "" + data.getData().getSign_info().getTomorrow_score())));
                }
            } else if (type == 1) {
                DrawViewHolder h = (DrawViewHolder) holder;
                // The banner image URL comes from the load response; taps on it go to
                // onClick(View) through the iv_draw case.
                loadImage(data.getData().getImg_url(), h.iv_draw, optionActivityItem);
                h.iv_draw.setOnClickListener(SignInActivity.this);
            } else if (type == 2) {
                TaskViewHolder h = (TaskViewHolder) holder;
                // Rebinding starts from an empty container; otherwise every notifyDataSetChanged
                // would add another copy of each task row.
                h.ll_tasks.removeAllViews();
                // With no rule list the task card stays empty.
                if (data.getData().getRule_info() == null) {
                    return;
                }
                // One inflated row per task, each added to the card's LinearLayout rather than to
                // a nested RecyclerView.
                for (int i = 0; i < data.getData().getRule_info().size(); i++) {
                    UserSignContent.DataEntity.TaskEntity dataE = data.getData().getRule_info().get(i);
                    View view = View.inflate(getThisActivity(), R.layout.item_signin_task_item, null);
                    Button btn_go = (Button) view.findViewById(R.id.btn_go);
                    TextView tv_none = (TextView) view.findViewById(R.id.tv_none);
                    TextView tv_task_name = (TextView) view.findViewById(R.id.tv_task_name);
                    TextView tv_task_desc = (TextView) view.findViewById(R.id.tv_task_desc);
                    TextView tv_points = (TextView) view.findViewById(R.id.tv_points);

                    tv_task_name.setText(dataE.getRul_name());
                    tv_task_desc.setText(dataE.getRul_desc());
                    tv_points.setText("+" + dataE.getScore() + "  " + getString(R.string.txt1653));
                    // The rule type chooses the go button's action: "personalinfo" opens the
                    // profile screen, "share" opens user sharing, and any other type hides the
                    // button.
                    if ("personalinfo".equals(dataE.getRul_type())) {
                        btn_go.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UmEventHelper.umCountEventWithCityID("v37_signin_ perfectUserInfo", queryCityID() + "", getThisActivity());
                                MyHomeUserdetailActivity.start(getThisActivity());
                            }
                        });
                    } else if ("share".equals(dataE.getRul_type())) {
                        btn_go.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UmEventHelper.umCountEventWithCityID("v37_signin_publishUserShare", queryCityID() + "", getThisActivity());
                                UIHelper.toUserShare(getThisActivity());
                            }
                        });
                    } else {
                        btn_go.setVisibility(View.GONE);
                    }
                    // A completed task shows the done label and makes the button INVISIBLE, which
                    // keeps its space; this also overrides GONE for unknown rule types.
                    if ("1".equals(dataE.getIs_complate())) {
                        btn_go.setVisibility(View.INVISIBLE);
                        tv_none.setVisibility(View.VISIBLE);
                    }

                    h.ll_tasks.addView(view);
                }

            } else if (type == 3) {
                ShopViewHolder h = (ShopViewHolder) holder;
                // A new layout manager and product adapter are built on every bind, filled with a
                // copy of credit_list from the current data.
                LinearLayoutManagerPlus lin = new LinearLayoutManagerPlus(SignInActivity.this.getThisActivity(), LinearLayoutManager.HORIZONTAL, false);
                h.rv_product.setLayoutManager(lin);
                ShopItemListAdapter shopAdapter = new ShopItemListAdapter();
                shopAdapter.list.clear();
                shopAdapter.list.addAll(data.getData().getCredit_list());
                h.rv_product.setAdapter(shopAdapter);
                shopAdapter.notifyDataSetChanged();

                // "More" opens the credit shop page with the city appended.
                h.ll_shop_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmEventHelper.umCountEventWithCityID("v37_signin_integralShop", queryCityID() + "", getThisActivity());
                        UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt843), data.getData().getShop_url() + "&city_id=" + queryCityID(), true, false, false, "", "");
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // Returns 0 before the first load, so no row is bound while data is still null.
            return source.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each row's type is stored in its Item, so the positions come from the order
            // afterLoaddata added them.
            return source.get(position).itemType;
        }

        /**
         * Views of the header row; the listener for the points figure and its label is set once
         * here, not on every bind.
         */
        public class HeadViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_points;
            public TextView tv_sign_rule;
            public TextView tv_wisdom;
            public LinearLayout ll_signin;
            public LinearLayout ll_signed_in;
            public TextView tv_today_add;
            public TextView tv_points_label;
            public LinearLayout ll_sign_in_info;
            public TextView tv_day_count;
            public TextView tv_sign_tip;
            public TextView tv_tomorrow;
            public TextView tv_tomorrow_tip;

            public HeadViewHolder(@NonNull View view) {
                super(view);
                tv_points = (TextView) view.findViewById(R.id.tv_points);
                tv_sign_rule = (TextView) view.findViewById(R.id.tv_sign_rule);
                tv_wisdom = (TextView) view.findViewById(R.id.tv_wisdom);
                ll_signin = (LinearLayout) view.findViewById(R.id.ll_signin);
                ll_signed_in = (LinearLayout) view.findViewById(R.id.ll_signed_in);
                tv_today_add = (TextView) view.findViewById(R.id.tv_today_add);
                tv_points_label = (TextView) view.findViewById(R.id.tv_points_label);
                ll_sign_in_info = (LinearLayout) view.findViewById(R.id.ll_sign_in_info);
                tv_day_count = (TextView) view.findViewById(R.id.tv_day_count);
                tv_sign_tip = (TextView) view.findViewById(R.id.tv_sign_tip);
                tv_tomorrow = (TextView) view.findViewById(R.id.tv_tomorrow);
                tv_tomorrow_tip = (TextView) view.findViewById(R.id.tv_tomorrow_tip);
                // Tapping the points opens the credit history page in the in-app browser, with
                // refresh and share hidden and a help link taken from data.
                TextView.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmEventHelper.umCountEventWithCityID("v37_signin_myIntegral", queryCityID() + "", getThisActivity());
                        Browser.Builder builder = new Browser.Builder(getThisActivity(), data.getData().getCredit_url() + "&city_id=" + queryCityID());
                        builder.setTitle(getString(R.string.txt12));
                        builder.showRefresh(false);
                        builder.showShared(false);
                        builder.showCreditUseHelper(true, data.getData().getHelp_url());
                        builder.showBar(true);
                        builder.builder().show();
                    }
                };
                tv_points_label.setOnClickListener(onClickListener);
                tv_points.setOnClickListener(onClickListener);
            }
        }

        /**
         * Holds only the draw banner image.
         */
        public class DrawViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_draw;

            public DrawViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_draw = itemView.findViewById(R.id.iv_draw);
            }
        }

        /**
         * The container that onBindViewHolder clears and refills with one view per task.
         */
        public class TaskViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout ll_tasks;

            public TaskViewHolder(@NonNull View view) {
                super(view);
                ll_tasks = (LinearLayout) view.findViewById(R.id.ll_tasks);
            }
        }

        /**
         * Holds the "more" link and the horizontal product list.
         */
        public class ShopViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout ll_shop_more;
            public RecyclerView rv_product;

            public ShopViewHolder(@NonNull View view) {
                super(view);
                ll_shop_more = (LinearLayout) view.findViewById(R.id.ll_shop_more);
                rv_product = (RecyclerView) view.findViewById(R.id.rv_product);
            }
        }

        /**
         * Horizontal product list inside the shop row; its list is filled by the outer adapter
         * just before it is attached.
         */
        public class ShopItemListAdapter extends RecyclerView.Adapter<ShopItemListAdapter.ShopItemViewHolder> {

            ArrayList<UserSignContent.DataEntity.CreditListEntity> list = new ArrayList<>();

            @NonNull
            @Override
            public ShopItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_signin_shop_item, viewGroup, false);
                return new ShopItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ShopItemViewHolder shopItemViewHolder, int i) {
                shopItemViewHolder.tv_title.setText(list.get(i).getPname());
                // The full product URL is stored as the view's tag so the click listener, set once
                // in the holder's constructor, always opens the item currently bound, even after
                // recycling.
                shopItemViewHolder.itemView.setTag(list.get(i).getUrl() + "&city_id=" + queryCityID());
                getThisActivity().loadImage(list.get(i).getBanner(), shopItemViewHolder.iv_product_img, options);
                // Shows the price in credits followed by the units label from resources.
                shopItemViewHolder.tv_credits.setText(list.get(i).getScore() + " " + getString(R.string.txt1653));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            /**
             * Sizes each card from the screen width when the card is created, so every product
             * card has the same size.
             */
            public class ShopItemViewHolder extends RecyclerView.ViewHolder {
                public ImageView iv_product_img;
                public LinearLayout ll_item;
                public TextView tv_title;
                public TextView tv_credits;

                public ShopItemViewHolder(@NonNull View itemView) {
                    super(itemView);
                    iv_product_img = itemView.findViewById(R.id.iv_product_img);
                    ll_item = itemView.findViewById(R.id.ll_item);
                    // Cards are 42% of the screen width and images keep a 0.58 height ratio: on a
                    // 1080 px wide screen, 453.6 is truncated to 453 px, and the height is 262 px
                    // (262.74 truncated).
                    ll_item.getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * 0.42);
                    iv_product_img.getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * 0.42);
                    iv_product_img.getLayoutParams().height = (int) (iv_product_img.getLayoutParams().width * 0.58);
                    tv_title = itemView.findViewById(R.id.tv_title);
                    tv_credits = itemView.findViewById(R.id.tv_credits);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt884), (String) v.getTag(), true, false, false, "", "");
                        }
                    });
                }
            }
        }

    }

    /**
     * Row marker for the main list; only its type is stored, because every row reads its content
     * from data.
     */
    public class Item {
        public int itemType;

    }

    /**
     * Static handler with a weak reference, so queued responses do not keep a closed activity in
     * memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SignInActivity> holder;

        public MyHandler(SignInActivity offerActivity) {
            holder = new WeakReference<SignInActivity>(offerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been garbage-collected, the response is dropped.
            SignInActivity sa = holder.get();
            if (sa == null)
                return;
            // Positive codes are results sent to their after-method; -1 carries an AppException in
            // obj that is shown as a toast, and other codes are ignored.
            if (msg.what > 0) {
                switch (msg.what) {
                    case 111:
                        sa.afterLoaddata(msg);
                        break;
                    case 112:
                        sa.afterSign(msg);
                        break;
                    default:
                        break;
                }
            } else {
                if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(sa.getThisActivity());
                }
            }

        }
    }
}
