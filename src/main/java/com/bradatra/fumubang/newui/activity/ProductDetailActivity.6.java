package com.bradatra.fumubang.newui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuRoomResult;
import com.bradatra.fumubang.domain.parameter.ReserveSkuListPar;
import com.bradatra.fumubang.domain.parameter.ReserveSkuRoomPar;
import com.bradatra.fumubang.domain.parameter.RoomSkuListPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.view.CounterView;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {
    ArrayList<ItemData> datas = new ArrayList<>();
    String startDate;
    String endDate;
    RecyclerView rv_main;

    /**
     * Static because selectedRoomType is static. The selection survives between dialogs until the
     * dismiss listener clears it. Only one room dialog's choice is held at a time.
     */
    static ReserveSkuRoomResult.DataBean.RoomListBean curRoomBean;
    static String curPackagePersonCount;
    /**
     * Boxed Integer, so the check before buying compares with equals(0). It holds the counter
     * value, from 0 to the room's max buy.
     */
    private static Integer buyCount = 0;
    /**
     * Cleared only by the first successful room load. After that the slogan row sits at
     * startBasePosition, and later loads insert below it.
     */
    private boolean isFirstLoadPreSellSKu = true;
    int startBasePosition = 1;
    /**
     * Number of type 6 package rows from the last room load. A reload uses it as the count of rows
     * to remove.
     */
    int packageEnd = 0;
    boolean showMorePreSellPackage = false;
    private String xaid;
    NewActivityDetail newActivityDetail;

    /**
     * One list row. Types used here: 6 room package, 7 room title during loading, 12 room slogan,
     * 13 pre-sell header, 15 pre-sell item, 16 "more" row holding the full pre-sell list.
     */
    public class ItemData {
        int type;
        private String forYouTitle;

        public String getForYouTitle() {
            return forYouTitle;
        }

        public void setForYouTitle(String forYouTitle) {
            this.forYouTitle = forYouTitle;
        }
        public NewActivityDetail newActivityDetail;
        public NewActivityDetail.DataBean.ActivityRecommendBean recommendBean;
        public RoomSkuList.DataBean.SuiteListBean suiteListBean;
        public List<ReserveSkuListResult.DataBean.SkuListBean> skuList ;
        public ReserveSkuListResult.DataBean.SkuListBean preSellData;
        public String sloganStr;
        public String preSellTitle;
        JSONObject info;
        public ItemData(int type) {
            this.type = type;
        }
        public ItemData(int type,NewActivityDetail newActivityDetail) {
            this.type = type;
            this.newActivityDetail = newActivityDetail;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Shows the buy counter and people-count grid only when flagOldManTravel is 1, otherwise hides
     * all three views. The counter is reset to 0 within 0..maxBuy on each call.
     */
    private static void initElderlyPackage(ReserveSkuRoomResult.DataBean.RoomListBean roomListBean, TextView tv_elder_package_title, View rl_buy_count, CounterView buy_count, RecyclerView rvPackagePersonCount, MyBaseActivity mContext, boolean isElderly) {
        if (roomListBean.getSuiteSimple().getFlagOldManTravel() == 1) {
            rl_buy_count.setVisibility(View.VISIBLE);
            rvPackagePersonCount.setVisibility(View.VISIBLE);
            tv_elder_package_title.setVisibility(View.VISIBLE);
            buy_count.intMinMax(0, roomListBean.getMaxBuy());
            buy_count.setCurValue(0);
            buy_count.setListener(new CounterView.CounterValueChangeListener() {
                @Override
                public void onChangerValue(int value) {
                    buyCount = value;
                }

                @Override
                public void onClick() {
                }
            });
            rvPackagePersonCount.setLayoutManager(new GridLayoutManager(mContext, 5));
            PackagePersonCountAdapter mAdapetr = new PackagePersonCountAdapter(roomListBean.getSuiteSimple().getRoomPeopleCfg(), isElderly);
            rvPackagePersonCount.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the static curRoomBean rather than roomListBean. Every caller passes
                    // curRoomBean, so the grid position indexes the same people config list.
                    curPackagePersonCount = curRoomBean.getSuiteSimple().getRoomPeopleCfg().get(position);
                    rvPackagePersonCount.getAdapter().notifyDataSetChanged();
                }
            });
            rvPackagePersonCount.setAdapter(mAdapetr);
        } else {
            rl_buy_count.setVisibility(View.GONE);
            rvPackagePersonCount.setVisibility(View.GONE);
            tv_elder_package_title.setVisibility(View.GONE);
        }
    }

    /**
     * Joins room info values with "  |  " and strips the trailing separator. For example, "A" and
     * "B" become "A  |  B  |  " and then "A  |  B". An empty room info list gives "".
     */
    private static String getRoomDesc(ReserveSkuRoomResult.DataBean.RoomListBean bean) {
        String descTxt = "";
        for (ReserveSkuRoomResult.DataBean.RoomListBean.RoomInfoBean data : bean.getRoomInfo()) {
            descTxt += data.getValue() + "  |  ";
        }
        // 使用正则表达式去除尾部的 " | " 标记
        descTxt = descTxt.replaceAll("\\s*\\|\\s*$", "");
        return descTxt;
    }

    public static void selectedRoomType(String resId, String skuTitle, MyBaseActivity mContext, boolean isElderly, String xaid) {
        ReserveSkuRoomPar resSkuRoomPar = new ReserveSkuRoomPar();
        // resId must parse as an int, or NumberFormatException is thrown before any request.
        resSkuRoomPar.setSkuId(Integer.parseInt(resId));
        FmbJavaApiRetrofitUtil.getJavaApiService().resSkuDatePrice(resSkuRoomPar).
                compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mContext))).
                subscribe(new BaseObserver<ReserveSkuRoomResult>(mContext) {
                    @Override
                    public void onError(String errorMsg) {
                        UIHelper.toast(mContext, "加载房型错误-" + errorMsg);
                    }

                    @Override
                    public void onSuccess(ReserveSkuRoomResult resultBean) {
                        // With exactly one room it is selected automatically. Without the
                        // elderly-travel flag, the dialog is skipped and the confirm page opens
                        // with no buy count or people count. With the flag, the code falls through
                        // to the dialog with that room preselected.
                        if (resultBean.getData().getRoomList().size() == 1) {
                            curRoomBean = resultBean.getData().getRoomList().get(0);
                            // The per-order maximum comes from the suite, not the room. It is
                            // copied onto the room so the counter's upper bound uses it.
                            curRoomBean.setMaxBuy(resultBean.getData().getSuite().getEachOrderMaxNum());
                            if (curRoomBean.getSuiteSimple().getFlagOldManTravel() != 1) {
                                ProductPreSellConfirmActivity.start2WithCps(mContext, xaid,curRoomBean.getResSkuId(), 0, "1", null, null, 0, CPSUtils.getCPSPar(mContext.getIntent()));
                                return;
                            }
                        }
                        BaseBottomDialog bottomDialog = new BaseBottomDialog(mContext, R.layout.dialog_hotel_room_type_list);
                        bottomDialog.show();
                        // Clears the static selection so the next dialog starts empty. This also
                        // runs after the confirm button's own dismiss call.
                        bottomDialog.getBottomSheetDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                curRoomBean = null;
                                curPackagePersonCount = "";
                                buyCount = 0;
                            }
                        });
                        View rl_buy_count = bottomDialog.getContentView().findViewById(R.id.rl_buy_count);
                        CounterView buy_count = bottomDialog.getContentView().findViewById(R.id.buy_count);
                        RecyclerView rvPackagePersonCount = bottomDialog.getContentView().findViewById(R.id.rvPackagePersonCount);
                        TextView tv_elder_package_title = bottomDialog.getContentView().findViewById(R.id.tv_elder_package_title);
                        RecyclerView rv_room_list = bottomDialog.getContentView().findViewById(R.id.rv_room_list);
                        TextView tv_flash_sale = bottomDialog.getContentView().findViewById(R.id.tv_flash_sale);
                        TextView tv_package_title = bottomDialog.getContentView().findViewById(R.id.tv_package_title);
                        tv_package_title.setText(skuTitle);
                        if (isElderly) {
                            ElderlyFontSizeConfig.adaptElderlyFontSize(tv_package_title);
                            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) bottomDialog.getContentView().findViewById(R.id.tv_title));
                        }
                        rv_room_list.setLayoutManager(new LinearLayoutManager(mContext));
                        rv_room_list.setAdapter(new ProductDetailActivity.RoomListAdapter(resultBean.getData().getRoomList(), isElderly));

                        OnItemClickListener onItemClickListener = new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Picking a room drops any earlier people count and buy count,
                                // then rebuilds the elderly section for that room.
                                curRoomBean = (ReserveSkuRoomResult.DataBean.RoomListBean) adapter.getData().get(position);
                                curRoomBean.setMaxBuy(resultBean.getData().getSuite().getEachOrderMaxNum());
                                rv_room_list.getAdapter().notifyDataSetChanged();
                                curPackagePersonCount = "";
                                buyCount = 0;
                                initElderlyPackage(curRoomBean, tv_elder_package_title, rl_buy_count, buy_count, rvPackagePersonCount, mContext, isElderly);
                            }
                        };
                        rv_room_list.addOnItemTouchListener(onItemClickListener);

                        // Non-null here when the single elderly room was preselected above. Its
                        // elderly section must be shown without a tap.
                        if (curRoomBean != null) {
                            initElderlyPackage(curRoomBean, tv_elder_package_title, rl_buy_count, buy_count, rvPackagePersonCount, mContext, isElderly);
                        }

                        tv_flash_sale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Order of checks: a room first, then, for elderly-travel rooms
                                // only, a people count and a non-zero buy count.
                                if (curRoomBean == null) {
                                    UIHelper.toast(mContext, "请选择房型");
                                    return;
                                }
                                if (curRoomBean.getSuiteSimple().getFlagOldManTravel() == 1) {
                                    if (StringUtil.isblank(curPackagePersonCount)) {
                                        UIHelper.toast(mContext, "请选择套餐人数");
                                        return;
                                    }
                                    if (buyCount.equals(0)) {
                                        UIHelper.toast(mContext, "请选择购买套数");
                                        return;
                                    }
                                }

                                // Values are read before the dismiss below resets the static
                                // fields.
                                ProductPreSellConfirmActivity.start2WithCps(mContext, xaid, curRoomBean.getResSkuId(), 0, "1", buyCount + "", curPackagePersonCount, curRoomBean.getSuiteSimple().getFlagOldManTravel(), CPSUtils.getCPSPar(mContext.getIntent()));
                                bottomDialog.getBottomSheetDialog().dismiss();
                            }
                        });

                    }
                });

    }

    private void loadRoomSkuList() {
        // On the first load the placeholder goes at startBasePosition. Later it goes one lower,
        // below the slogan row kept from the first load, and the previous packages are removed.
        ItemData roomSkuListTitle = new ItemData(7);
        if (isFirstLoadPreSellSKu) {
            datas.add(startBasePosition, roomSkuListTitle);
        } else {
            datas.add(startBasePosition + 1, roomSkuListTitle);
            removeItem(6);
            rv_main.getAdapter().notifyItemRangeRemoved(startBasePosition + 1, packageEnd);
        }
        // Reset only after the old count was used for the removal notice.
        packageEnd = 0;
        RoomSkuListPar par = new RoomSkuListPar();
        par.setPlayDate(startDate);
        par.setLeaveDate(endDate);
        par.setXaid(xaid);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().roomSkuList(par).
                compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new BaseObserver<RoomSkuList>() {
                    @Override
                    public void onError(String errorMsg) {
                        removeItem(7);
                        rv_main.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(RoomSkuList roomSkuList) {
                        if (isFirstLoadPreSellSKu) {
                            isFirstLoadPreSellSKu = false;
                            // The slogan row is added at startBasePosition, which pushes the type
                            // 7 row to startBasePosition + 1.
                            ItemData item = new ItemData(12);
                            item.sloganStr = roomSkuList.getData().getSloganStr();
                            datas.add(startBasePosition, item);
                        }
                        // Package rows are inserted 500 ms after the response; the slogan row is
                        // inserted at once.
                        rv_main.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<ItemData> dataList = new ArrayList<>();
                                for (int i = 0; i < roomSkuList.getData().getSuiteList().size(); i++) {
                                    RoomSkuList.DataBean.SuiteListBean bean = roomSkuList.getData().getSuiteList().get(i);
                                    ItemData preSellPackage = new ItemData(6);
                                    preSellPackage.suiteListBean = bean;
                                    dataList.add(preSellPackage);
                                }
                                removeItem(7);
                                // Packages go directly below the slogan row.
                                datas.addAll(startBasePosition + 1, dataList);
                                packageEnd = dataList.size();
                                rv_main.getAdapter().notifyDataSetChanged();
                            }
                        }, 500);
                    }
                });
    }

    private void loadReserveSkuList(String type) {
        ReserveSkuListPar par = new ReserveSkuListPar();
        par.setXaid(xaid);
        par.setType(Integer.parseInt(type));
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        // Reset before the request, so on failure the room section starts at position 1.
        startBasePosition = 1;
        FmbJavaApiRetrofitUtil.getJavaApiService().reserveSkuList(par).
                compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new BaseObserver<ReserveSkuListResult>() {
                    @Override
                    public void onError(String errorMsg) {
                        // On failure the room list is still requested, without the room-suite
                        // check used on success.
                        loadRoomSkuList();
                    }

                    @Override
                    public void onSuccess(ReserveSkuListResult reserveSkuListResult) {
                        int size;
                        if (reserveSkuListResult.getData().getSkuList().size() >3){
                            size =3;
                        }else {
                            size = reserveSkuListResult.getData().getSkuList().size();
                        }
                        // Room section offset = header + shown items + 1. For example, 2 SKUs give
                        // 4, since the header is at 1 and the items at 2–3. Five SKUs give 5, then
                        // 6 after the "more" row.
                        startBasePosition = size + 2;
                        List<ItemData> dataList = new ArrayList<>();
                        ItemData itemM = new ItemData(13);
                        itemM.sloganStr = reserveSkuListResult.getData().getSloganStr();
                        itemM.preSellTitle = reserveSkuListResult.getData().getTitleStr();
                        dataList.add(itemM);
                        int curIndex = 0;
                        for (ReserveSkuListResult.DataBean.SkuListBean bean : reserveSkuListResult.getData().getSkuList()) {
                            // At most three pre-sell items are listed inline. The rest are reached
                            // through the type 16 row.
                            if (curIndex >= 3) break;
                            ItemData itemData = new ItemData(15);
                            itemData.preSellData = bean;
                            dataList.add(itemData);
                            curIndex++;
                        }
                        if (reserveSkuListResult.getData().getSkuList() != null && reserveSkuListResult.getData().getSkuList().size() > 3) {
                            ItemData itemMore = new ItemData(16);
                            itemMore.skuList = reserveSkuListResult.getData().getSkuList();
                            showMorePreSellPackage = true;
                            startBasePosition++;
                            dataList.add(itemMore);
                        }
                        datas.addAll(1, dataList);
                        rv_main.getAdapter().notifyDataSetChanged();

                        if (newActivityDetail.getData().getActivityDetail().getHasRoomSuite() == 1) {
                            loadRoomSkuList();
                        }
                    }
                });
    }

    /**
     * Returns count + 1 dates, one month apart, starting at date. Calendar clamps the day, so Jan
     * 31 with count 2 gives Jan 31, Feb 28 (non-leap year), Mar 28.
     */
    private Date[] getDateSource(Date date, int count) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        List<Date> res = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            res.add(calendar.getTime());
            // 月份 + 1
            calendar.add(Calendar.MONTH, 1);
        }
        return res.toArray(new Date[res.size()]);
    }
}
