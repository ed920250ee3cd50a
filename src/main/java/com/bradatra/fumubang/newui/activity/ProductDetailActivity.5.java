package com.bradatra.fumubang.newui.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.NetImgHolderViewCorner;
import com.bradatra.fumubang.domain.ReminderStateChangedEvent;
import com.bradatra.fumubang.domain.RoomSkuDetail;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuDetailResult;
import com.bradatra.fumubang.domain.parameter.SaveSkuNotePar;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.base.ScrollTabLayout;
import com.bradatra.fumubang.newui.base.adapter.RoomFacilityAdapter;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {

    boolean isElderly = false;
    private String xaid;
    private String type = "6";
    ReserveSkuDetailResult reserveSkuDetail;
    TextView resDialogBuy;

    private void initPreSellHotelRoomDialog(BaseBottomDialog bottomSheetDialog, ReserveSkuDetailResult result, String storeSkuId, int index, boolean isHotelReserveSplitBuy) {
        ConvenientBanner roomBanner = bottomSheetDialog.getContentView().findViewById(R.id.room_banner_images);
        TextView tvIndicator = bottomSheetDialog.getContentView().findViewById(R.id.tv_indicator);
        List images = result.getData().getRoomList().get(index).getMediaUrl();
        TextView buyTv = bottomSheetDialog.getContentView().findViewById(R.id.tv_dialog_buy);
        // The field is overwritten on every call, so it always holds the result behind the dialog
        // currently shown.
        reserveSkuDetail = result;
        roomBanner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Holder createHolder(View itemView) {
                                    return new NetImgHolderViewCorner(itemView);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_banner_image;
                                }
                            }
                , images).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) { }
        });
        // A sell status that is present and not "1" turns the buy button into a reminder toggle.
        // resDialogBuy is set only in that case, so it keeps the button that the reminder state
        // applies to. A blank status leaves the button text as it is.
        if (StringUtil.isnotblank(result.getData().getSuite().getSellStatus()) && !"1".equals(result.getData().getSuite().getSellStatus())) {
            resDialogBuy=buyTv;
            if ("0".equals(result.getData().getSuite().getSaleStartNoteFlg())) {
                unRemindedStyle(buyTv);
                buyTv.setText("提醒我");
            } else {
                remindedStyle(buyTv);
                buyTv.setText("已提醒");
            }
        }
        roomBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int index) {
                // The page index is 0-based and the indicator is 1-based. For example, page 0 of 3
                // images shows "1/3".
                tvIndicator.setText(index+1+"/"+images.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // With one image or none, there is nothing to page through, so the indicator is hidden.
        if (images.size()<=1){
            tvIndicator.setVisibility(View.GONE);
        }else{
            tvIndicator.setVisibility(View.VISIBLE);
            tvIndicator.setText("1/"+images.size());
        }

        ((TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_package_name)).setText(result.getData().getSuite().getSuiteName());
        RecyclerView recyclerView=bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.room_info);
        RoomFacilityAdapter adapter=new RoomFacilityAdapter();
        adapter.data=result.getData().getRoomList().get(index).getRoomInfo();
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(adapter);

        TextView priceTv=(TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_price);
        TextView subsidyPriceTv=(TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_subsidyPricePrompt);
        // This method runs again on every tab switch. Clearing the text keeps the previous room's
        // subsidy prompt from staying on screen when the new room has none.
        subsidyPriceTv.setText("");
        if (result.getData().getRoomList().get(index).getSuiteSimple().getFlagOldManTravel()==1){
            //该产品是适老化产品

        }
        if ("1".equals(result.getData().getSuite().getHotelReserveSplit())){
            //如果产品为特殊套餐  展示子产品价格  并将子skuid设置为购买按钮  的tag
            priceTv.setText(result.getData().getRoomList().get(index).getGoodsPrice());
            // The tag carries the sub-product sku. The buy listener reads it at click time, so
            // switching tabs changes which sub-sku is bought even though the listener is not
            // replaced. The tag is set only in this branch.
            buyTv.setTag(result.getData().getRoomList().get(index).getResSkuId());
        }else{
            priceTv.setText(""+result.getData().getSuite().getGoodsPrice());
        }
        // The unit is appended to whichever price was set above. For example, "399" followed by
        // the room's unit text.
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getGoodsPriceUnit())){
            priceTv.setText(priceTv.getText()+result.getData().getRoomList().get(index).getGoodsPriceUnit());
        }
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getSubsidyPricePrompt())){
            subsidyPriceTv.setText(result.getData().getRoomList().get(index).getSubsidyPricePrompt());
        }

        if (!isHotelReserveSplitBuy) {
            ScrollTabLayout headTabLayout = bottomSheetDialog.getContentView().findViewById(R.id.sctab_room_type);
            for (int i = 0; i < result.getData().getRoomList().size(); i++) {
                ReserveSkuDetailResult.DataBean.RoomListBean oi = (ReserveSkuDetailResult.DataBean.RoomListBean) result.getData().getRoomList().get(i);
                boolean isFirst = i == 0 ? true : false;
                // Each tab's tag is its list position as a string, which the click handler parses
                // back. Only position 0 starts selected.
                headTabLayout.addTab(oi.getRoomName(), isFirst, "" + i);
            }
            headTabLayout.setScrollTabItemClick(new ScrollTabLayout.ScrollTabItemClick() {
                @Override
                public void onClick(View view) {
                    String index = (String) view.getTag();
                    // A tab click rebuilds the dialog with the last argument true. That way the
                    // tabs are not added a second time and the buy listener is not registered
                    // again. The listener from the first call stays in place and keeps that call's
                    // index.
                    initPreSellHotelRoomDialog(bottomSheetDialog, result, storeSkuId, Integer.parseInt(index), true);
                }
            });

            buyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"1".equals(result.getData().getSuite().getSellStatus())) {
                        SaveSkuNotePar par = new SaveSkuNotePar();
                        par.setSkuId(storeSkuId);
                        par.setUid(getCurrentUID());
                        par.setXaid(xaid);
                        par.setSuiteId(getSuiteIdBySkuId(storeSkuId));
                        par.setSubMsgType("sale_start_note");
                        par.setSubStatus("1");
                        // The request is decided by the text the button shows. "已提醒" sends
                        // subStatus "2", which cancels; anything else sends "1". onSuccess must
                        // therefore keep the text, the saleStartNoteFlg and the style in step.
                        if ("已提醒".equals(buyTv.getText())) {
                            par.setSubStatus("2");
                        }
                        setReminder(par, new BaseObserver<BaseBean>() {
                            @Override
                            public void onError(String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onSuccess(BaseBean data) {
                                if ("1".equals(par.getSubStatus())) {
                                    toast("提醒已设置，将在开抢前3分钟提醒您");
                                    buyTv.setText("已提醒");
                                    result.getData().getSuite().setSaleStartNoteFlg("1");
                                    remindedStyle(buyTv);
                                    // The event carries the sku id and the new reminder state so
                                    // that other screens can update to match.
                                    EventBus.getDefault().post(new ReminderStateChangedEvent("" + result.getData().getSkuId(), true));
                                } else {
                                    toast("已取消提醒");
                                    buyTv.setText("提醒我");
                                    result.getData().getSuite().setSaleStartNoteFlg("0");
                                    unRemindedStyle(buyTv);
                                    EventBus.getDefault().post(new ReminderStateChangedEvent("" + result.getData().getSkuId(), false));
                                }
                            }
                        });
                        // The reminder path stops here. It never logs the buy event, closes the
                        // dialog or opens the confirm screen.
                        return;
                    }

                    HashMap<String, String> map = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
                    map.put("product_type", type);
                    UmEventHelper.umCountEvent("act_meal_detail_buy", map, getAct());
                    // The sheet is closed before moving on to either the elderly room flow or the
                    // confirm screen.
                    bottomSheetDialog.getBottomSheetDialog().dismiss();

                    if (result.getData().getRoomList().get(index).getSuiteSimple().getFlagOldManTravel() == 1) {
                        //适老化渠道商
                        selectedRoomType(
                                (String)buyTv.getTag(),
                                result.getData().getSuite().getSuiteName(),
                                ProductDetailActivity.this,
                                isElderly,xaid);
                    }else{
                        // Split suites buy the sub-sku held in the button tag. Other suites buy
                        // storeSkuId directly.
                        if ("1".equals(result.getData().getSuite().getHotelReserveSplit())) {
                            ProductPreSellConfirmActivity.start2WithCps(ProductDetailActivity.this, xaid, (String) buyTv.getTag(), 0, "1", null, null, 0
                                    , CPSUtils.getCPSPar(getIntent()));
                        } else {
                            ProductPreSellConfirmActivity.startWithCps(ProductDetailActivity.this, xaid, storeSkuId, 0, CPSUtils.getCPSPar(getIntent()));
                        }
                    }
                }
            });
        }

        List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> contentListBeanList=result.getData().getSuite().getSuiteContentList();
        LinearLayout rcyclerView=bottomSheetDialog.getContentView().findViewById(R.id.ll_package_content);
        // The container is cleared first because the dialog is refilled on every tab switch.
        // Without this, the suite content would be added again each time.
        rcyclerView.removeAllViews();
        for (int i=0;i<contentListBeanList.size();i++){
            View  mView=View.inflate(this, R.layout.item_dialog_package_content, null);
            TextView titleTv= mView.findViewById(R.id.tv_room_desc_title);
            TextView introTv=mView.findViewById(R.id.tv_intro);
            titleTv.setText(contentListBeanList.get(i).getType());
            introTv.setText(contentListBeanList.get(i).getIntro());
            TextView contentTv=  mView.findViewById(R.id.tv_content);

            // Only the title and intro are enlarged; the HTML content keeps its own size.
            if(isElderly) {
                ElderlyFontSizeConfig.adaptElderlyFontSize(titleTv);
                ElderlyFontSizeConfig.adaptElderlyFontSize(introTv);
            }

            if (StringUtil.isnotblank(contentListBeanList.get(i).getContent())){
                // Newlines in the content are converted before it is parsed as HTML, so line
                // breaks survive rendering.
                contentTv.setText(Html.fromHtml(UIUtil.releaseNToBr(contentListBeanList.get(i).getContent())));
            }else{
                contentTv.setVisibility(View.GONE);
            }
            rcyclerView.addView(mView);
        }

        TextView buyTipsTv= (TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_buy_tip);
        LinearLayout buyTipsLl=bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.ll_buy_tips);
        // The tips section is shown only when the buy note is longer than two characters. Shorter
        // or blank notes hide both the title and the list.
        if (StringUtil.isnotblank(result.getData().getSuite().getBuyNote())&&result.getData().getSuite().getBuyNote().length()>2){
            buyTipsLl.setVisibility(View.VISIBLE);
            buyTipsTv.setVisibility(View.VISIBLE);
            // The list is cleared for the same reason as the package content: it is rebuilt on
            // every tab switch.
            buyTipsLl.removeAllViews();
            UIUtil.initTxtContent(getThisActivity(), result.getData().getSuite().getBuyNote(), buyTipsLl,isElderly);
        }else{
            buyTipsLl.setVisibility(View.GONE);
            buyTipsTv.setVisibility(View.GONE);
        }

        View dateLl = (LinearLayout) bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.ll_view_date);

        TextView dateRange= (TextView) bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_check_in_validity_period);
        // This shows the reservable range as "start至end", using the suite's values as given.
        dateRange.setText(result.getData().getSuite().getReserveChooseStartTime() + "至" + result.getData().getSuite().getReserveChooseEndTime());

        if(isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(
                    (TextView)dateLl.findViewById(R.id.tv_view_date),
                    dateRange,
                    (TextView)dateLl.findViewById(R.id.tv_view_date_tip)));
        }

        dateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmEventHelper.umCountEvent("act_booked_date",
                        UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                // Integer.valueOf throws NumberFormatException if the room id is not numeric.
                CheckAvailableDatesActivity.start(result.getData().getSkuId() + ""
                        , result.getData().getSuite().getSuiteId() + "", xaid,getThisActivity(),
                        Integer.valueOf(result.getData().getRoomList().get(index).getRoomId()));
            }
        });

        // The room intro and the extra-bed note each get a label and are joined by a newline. When
        // only the extra-bed note is present, the text begins with that newline. When both are
        // blank, the view is hidden.
        String desc = "";
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getRoomIntroduce())) {
            desc = "房型说明：" + result.getData().getRoomList().get(index).getRoomIntroduce();
        }
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getAddBedTypeStr())) {
            desc += "\n加床说明：" + result.getData().getRoomList().get(index).getAddBedTypeStr();
        }

        TextView descTv = (TextView) bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_desc);
        if (StringUtil.isnotblank(desc)) {
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(desc);
        } else {
            descTv.setVisibility(View.GONE);
        }

        if(isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSize(descTv);
        }
    }
}
