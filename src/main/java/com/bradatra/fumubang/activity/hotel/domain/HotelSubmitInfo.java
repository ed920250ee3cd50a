/*
 * Holds the state of a hotel package order form and derives its prices and validation results.
 * init stores the ticket info and default guest names, then reset sets the room count to the
 * ticket's minimum and the night count to one package length. setDate and setPackageNightNum
 * recompute endDate through calEndDate, which, like setRoomcount, reprices through updateSumMoney.
 * That method walks the stay one package at a time through the ticket's date-to-price map, then
 * applies subsidy, fapp amount, coupon and balance. Each isCan check that fails stores a text in
 * its own msg field for the caller; reservation mode skips pricing and counts uses against limits.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.domain.BalanceInfo;
import com.bradatra.fumubang.domain.PlatformSubsidyInfo;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 酒店订单需要的数据
 */
public class HotelSubmitInfo implements Serializable {

    /**
     * Reservation mode: updateSumMoney and getSumMoney skip pricing, getDiffPrice only computes a
     * value here, and isCanAdd and isCanAddRoomCount also run the use-count checks.
     */
    public boolean is_reserve = false;//预约
    /**
     * code_end_num and hotel_end_num are the upper bounds that the check methods compare use
     * counts against; expend_times multiplies rooms times nights into a use count.
     */
    public int code_end_num = 0;
    public int hotel_end_num = 0;
    public int expend_times = 0;
    private static final long serialVersionUID = 1L;
    /**
     * One guest name per room; setRoomcount keeps its length equal to roomcount, and
     * getJsonUserInfo serializes it as a JSON array.
     */
    ArrayList<String> usernames = new ArrayList<String>();
    String date = "";//开始日期
    /**
     * Set by calEndDate; isCanAdd uses it as the night being added, and isCanAddRoomCount stops
     * its stock walk on reaching it.
     */
    private String endDate = "";//根据开始日期和入住晚数得到的结束日期
    /**
     * isCanAdd refuses once this reaches 6; within this class it is only read.
     */
    public int addCount = 1;

    public String getTicket_time() {
        return ticket_time;
    }

    public void setTicket_time(String ticket_time) {
        this.ticket_time = ticket_time;
    }

    private String ticket_time;

    public PlatformSubsidyInfo getPlatformSubsidyInfo() {
        return platformSubsidyInfo;
    }

    public void setPlatformSubsidyInfo(PlatformSubsidyInfo platformSubsidyInfo) {
        this.platformSubsidyInfo = platformSubsidyInfo;
    }

    private PlatformSubsidyInfo platformSubsidyInfo;
    private HotelTicketInfo hotelTicktInfo;
    int roomcount;
    private ArrayList<String> defaultUsers;
    private float couponMoney;
    String cellnumber = "";
    String bedreqinfo = "";
    boolean no_cigarette = false;
    String note = "";
    String coupon = "";
    /**
     * When group buying and nonzero, both updateSumMoney and getSumMoney multiply their totals by
     * this.
     */
    private int stayNightNum;//一个套餐里,入住天数
    public HotelTicketInfo getHotelTicktInfo() {
        return hotelTicktInfo;
    }

    public void setHotelTicktInfo(HotelTicketInfo hotelTicktInfo) {
        this.hotelTicktInfo = hotelTicktInfo;
    }


    public int getStayNightNum() {
        return stayNightNum;
    }

    public void setStayNightNum(int stayNightNum) {
        this.stayNightNum = stayNightNum;
    }

    public boolean isGroupBuying() {
        return isGroupBuying;
    }

    public void setGroupBuying(boolean groupBuying) {
        isGroupBuying = groupBuying;
    }

    private boolean isGroupBuying;
    /**
     * Total nights chosen; it is divided by the package length with integer division, so only
     * whole packages are priced, listed or checked.
     */
    private int packageNightNum = 1;//入住晚数
    private boolean isSelectBeginDate = false;//选择开始日期后才可以增加,减少间数
    /**
     * Final payable amount after all deductions; nothing stops it going below zero, which
     * canSubmitOrder then reports.
     */
    float summoney = 0;
    float one_roomprice = 0;

    float subsidyPrice = 0;

    public float getSubsidyPrice() {
        return subsidyPrice;
    }

    public void setSubsidyPrice(float subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }

    private float summoney_not_sub_coupon = 0;//不减去优惠券的总金额
    /**
     * The showAppSubMoney checks compare this against fapp_sub_money.
     */
    float rawSummoney = 0;//最原始的总金额,未减去fapp的补贴的


    /**
     * A bed type is preselected only when the ticket offers exactly one; otherwise bedreqinfo
     * keeps its value and isCanAdd refuses while it is blank. reset reads hotelTicktInfo, so the
     * assignment must come first.
     */
    public void init(HotelTicketInfo hti) {
        if (hti.getBed_type_list().size() == 1) {
            bedreqinfo = hti.getBed_type_list().get(0).getBed_require();
        }
        this.hotelTicktInfo = hti;
        this.defaultUsers = hti.getReceiver();
        reset();

    }

    /**
     * Clearing isSelectBeginDate makes updateSumMoney and getSumMoney do nothing until setDate
     * runs again; date and endDate are kept, and roomcount is set directly, so usernames is not
     * resized here.
     */
    public void reset() {
        isSelectBeginDate = false;
        roomcount = hotelTicktInfo.getLimit_min();
        packageNightNum = hotelTicktInfo.getPackage_night_num();
        setCoupon("");
        setCouponMoney(0);
    }

    public void updateBedTypeListDates(ArrayList<BedTypeDates> datesBedTypes) {
        hotelTicktInfo.setBed_date_list(datesBedTypes);
    }


    private String msgAdd;
    private String msgSub;

    /**
     * 增加晚数的验证 1.是否有最大限制 2.是否有库存限制
     */
    public boolean isCanAdd() {
        // A blank endDate means no start date has been chosen yet, so there is nothing to check
        // and adding is allowed.
        if (StringUtil.isblank(endDate)) {
            return true;
        }

        if (StringUtil.isblank(bedreqinfo)) {
            msgAdd = RootApp.getRootApp().getString(R.string.txt1423);
            return false;
        }
        int maxlimit = 6;
        if (addCount >= maxlimit) {
            msgAdd = RootApp.getRootApp().getString(R.string.txt1422);
            return false;
        }


        // 库存验证
        String dateNext = endDate;
        // endDate is the first night after the current stay, so its stock entry is the one an
        // added night would use.
        DatePriceStock dps = hotelTicktInfo.getDatePriceStocks().get(dateNext);
        if (dps == null) {
            msgAdd = dateNext + "没有房间";
            return false;
        }
        int stock = Integer.valueOf(hotelTicktInfo.getDatePriceStocks().get(dateNext).getStock());
        // 最大限制量
        int maxRoomCount;
        // The cap is the smaller of limit_max and the stock: limit 5 with stock 3 gives 3, so a
        // roomcount of 4 is refused.
        if (hotelTicktInfo.getLimit_max() <= stock) {
            maxRoomCount = hotelTicktInfo.getLimit_max();
        } else {
            maxRoomCount = stock;
        }
        if (roomcount > maxRoomCount) {
            msgAdd = dateNext + "剩余房间不足";
            return false;
        }

        //是否有床型
        if (!chooseDateIsHaveBedType(endDate)) {
            msgAdd = endDate + "没有" + bedreqinfo;
            return false;
        }

        // In reservation mode both the current use count and the count after one more package must
        // fit within the limits.
        if (is_reserve) {
            if (!checkReserveCondition()) {
                msgAdd = reserveConditimonMsg;
                return false;
            }
            if (!checkNextNightCondition()) {
                msgAdd = reserveConditimonMsg;
                return false;
            }
        }


        return true;
    }

    /**
     * True only if some entry for that date lists a bed whose requirement equals bedreqinfo; no
     * matching date or an empty list gives false.
     */
    private boolean chooseDateIsHaveBedType(String date) {
        ArrayList<BedTypeDates> ar = hotelTicktInfo.getBed_date_list();
        for (BedTypeDates btd : ar) {
            if (date.equals(btd.getDate())) {
                ArrayList<BedType> arBedTypes = btd.getBed_list();
                for (BedType bt : arBedTypes) {
                    if (bt.getBed_require().equals(bedreqinfo)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isCanSub() {
        // The night count cannot go below one package length; msgSub then holds the minimum for
        // display.
        if (packageNightNum == hotelTicktInfo.getPackage_night_num()) {
            msgSub = "最小入住晚数" + hotelTicktInfo.getPackage_night_num() + RootApp.getRootApp().getString(R.string.txt1723);
            return false;
        }
        return true;
    }

    /**
     * 计算结束日期
     */
    private void calEndDate() {
        // Without a start date endDate keeps its value and no repricing happens.
        if (StringUtil.isblank(date)) {
            return;
        }
        // The end date is packageNightNum added to date by StringUtil.addDate; repricing follows
        // because the night count or start date has changed.
        endDate = StringUtil.addDate(date, packageNightNum);

        updateSumMoney();
    }


    private String msgRoomCountAdd;

    /**
     * @return 是否可以增加房间 即:有没有超过限制
     */
    public boolean isCanAddRoomCount() {
        // The ticket's hard maximum is checked before any stock.
        if (roomcount >= hotelTicktInfo.getLimit_max()) {
            this.msgRoomCountAdd = "最多订" + hotelTicktInfo.getLimit_max() + RootApp.getRootApp().getString(R.string.txt492);
            return false;
        }


        // 再次验证
        String dt = this.date;
        // Stock starts from the start date's entry, or 0 when that date has no entry.
        DatePriceStock firstDps = hotelTicktInfo.getDatePriceStocks().get(dt);
        int stock = firstDps == null ? 0 : Integer.valueOf(firstDps.getStock());
        // Checks one date per package, matching updateSumMoney: 4 nights with a 2-night package
        // gives 2, so date and date plus 2 are checked.
        int sumPackageTimes = packageNightNum / hotelTicktInfo.getPackage_night_num();
        int checkedPackageTimes = 0;
        // The walk stops when dt equals endDate or after as many packages as updateSumMoney counts.
        // A date missing from the map keeps the stock of the previous date.
        while (true) {
            if (dt.equals(endDate) || checkedPackageTimes >= sumPackageTimes) {
                break;
            }
            DatePriceStock dps = hotelTicktInfo.getDatePriceStocks().get(dt);
            if (dps != null) {
                stock = Integer.valueOf(hotelTicktInfo.getDatePriceStocks().get(dt).getStock());
            }
            // Adding would make roomcount plus one rooms, so a roomcount already equal to the
            // stock is refused: stock 3 with 3 rooms fails.
            if (roomcount >= stock) {
                // 最大限制量
                msgRoomCountAdd = dt + RootApp.getRootApp().getString(R.string.txt1918) + stock + RootApp.getRootApp().getString(R.string.txt1919);
                return false;
            }
            dt = StringUtil.addDate(dt, hotelTicktInfo.getPackage_night_num());
            checkedPackageTimes++;
        }
        // checkNextCondition counts uses with one more room, the change being requested here.
        if (is_reserve) {
            if (!checkReserveCondition()) {
                msgRoomCountAdd = reserveConditimonMsg;
                return false;
            }
            if (!checkNextCondition()) {
                msgRoomCountAdd = reserveConditimonMsg;
                return false;
            }
        }


        return true;
    }

    private String msgRoomCountSub;

    public boolean isCanSubRoomCount() {
        // Compares for equality only; setRoomcount does not clamp, so a count below the minimum
        // still passes.
        if (roomcount == hotelTicktInfo.getLimit_min()) {
            msgRoomCountSub = RootApp.getRootApp().getString(R.string.txt2026) + hotelTicktInfo.getLimit_min() + RootApp.getRootApp().getString(R.string.txt492);
            return false;
        }

        return true;
    }


    /**
     * 根据 套餐晚数,价格 计算出 总价钱
     */
    public void updateSumMoney() {

        // In reservation mode, or before a start date is chosen, summoney and the related fields
        // keep their previous values.
        if (is_reserve) {
            return;
        }

        if (!isSelectBeginDate) {
            return;
        }


        summoney = 0;//总金额
        subsidyPrice = 0; //一间房补贴金额
        // 总金额这样算
        String dt = date;
        // Zero counts are raised to 1 so the division below cannot divide by zero; the package
        // length is written back into the ticket info.
        if (packageNightNum == 0) {
            packageNightNum = 1;
        }
        if (hotelTicktInfo.getPackage_night_num() == 0) {
            hotelTicktInfo.setPackage_night_num(1);
        }
        // 入住晚数包含的套餐个数

        int sumPackageTimes = packageNightNum / hotelTicktInfo.getPackage_night_num();
        //填充补贴信息到datePriceStocks
        if (hotelTicktInfo.isIs_subvention()) {
            // Copies each date's subsidy string from the ticket's subsidy map into that date's
            // stock entry before pricing.
            Map<String, DatePriceStock> mapDatePriceStocks = hotelTicktInfo.getDatePriceStocks();
            for (Map.Entry<String, DatePriceStock> entry : mapDatePriceStocks.entrySet()) {
                DatePriceStock dps = entry.getValue();
                String date = entry.getKey();
                String subsidyPrice = hotelTicktInfo.getDateSubsidyPriceMap().get(date);
                dps.setPlatformSubsidyAmount(subsidyPrice);// 填充补贴
            }
        }

        for (int i = 0; i < sumPackageTimes; i++) {
            DatePriceStock dps = hotelTicktInfo.getDatePriceStocks().get(dt);
            // A date with no entry returns early: summoney keeps the sum so far, and the subsidy,
            // fapp, coupon and balance steps and moneyForReturn are skipped.
            if (dps == null) {
                return;
            }
            float price = StringUtil.safeParseMoneyFloat(dps.getPrice());
            //计算第一间补贴金额
            if (hotelTicktInfo.isIs_subvention() && StringUtil.isnotblank(dps.getPlatformSubsidyAmount())) {
                float priceSubsidy = StringUtil.safeParseMoneyFloat(dps.getPlatformSubsidyAmount());
                // Only the first package's subsidy is kept, as the per-room amount applied to
                // every package below.
                if (i == 0) {
                    this.subsidyPrice = priceSubsidy;
                }
            }

            // The map price is per package per room, so each package adds price times rooms.
            float oneNightPrice = price * roomcount;  //套餐的总金额
            summoney += oneNightPrice;
            dt = StringUtil.addDate(dt, hotelTicktInfo.getPackage_night_num());
        }
        // Afterwards subsidyPrice holds the whole subsidy, not one room's: 20 per room, 2 rooms
        // and 3 packages give 120, taken off only when the user chose to use it.
        if (hotelTicktInfo.isIs_subvention() && platformSubsidyInfo != null) {//减去补贴的总金额

            //subsidyPrice算的是一间房子补贴多少,把所有房子所有时间都补贴一下
            subsidyPrice = subsidyPrice * roomcount * sumPackageTimes;
            if (platformSubsidyInfo.isUsePlatformSubsidy()) {
                //如果使用平台补贴,总金额减去补贴
                summoney -= subsidyPrice;
            }

        }


        //团购时,是价格*住几晚
        if (isGroupBuying && stayNightNum != 0) {
            // Group buying: 2 rooms at 100 give 200, and with 3 nights the total becomes 600.
            summoney *= stayNightNum;
        }

        // Snapshot before the fapp deduction, used by the showAppSubMoney checks.
        rawSummoney = summoney;
        //减去fapp补贴
        if (summoney > fapp_sub_money && fapp_sub_money > 0) {
            // The fapp amount is taken only when it is positive and below the total: 100 minus 30
            // gives 70, while a total of 20 with 30 stays 20.
            summoney -= fapp_sub_money;
        }
        // Total before the coupon; canChooseCoupon allows a coupon only when this is above zero.
        summoney_not_sub_coupon = summoney;
        // The coupon is subtracted with no floor, so the total can become negative.
        summoney = summoney - couponMoney;//减去优惠券


        //计算余额抵扣

        moneyForReturn = StringUtil.formatMoney(summoney);
        // moneyForReturn, set just above, keeps the amount before the balance is used; the balance
        // is then subtracted, again with no floor.
        if (balanceInfo != null && balanceInfo.isUseBalance()) {
            //使用余额抵扣了
            float bmoney = StringUtil.safeParseMoneyFloat(balanceInfo.getBalanceAmount());
            summoney = summoney - bmoney;
        }


    }

    private BalanceInfo balanceInfo;

    public void updateSubsidyPrice() {


        if (!hotelTicktInfo.isIs_subvention()||hotelTicktInfo.getDatePriceStocks() == null) {
            return;
        }
        Map<String, DatePriceStock> mapDatePriceStocks = hotelTicktInfo.getDatePriceStocks();
        for (Map.Entry<String, DatePriceStock> entrs : mapDatePriceStocks.entrySet()) {
            DatePriceStock dps = entrs.getValue();
            if (StringUtil.isnotblank(dps.getPrice())) {
                StringUtil.isnotblank(dps.getPlatformSubsidyAmount());
            }
        }
    }

    /**
     * 根据间数和入住晚数计算总金额
     *
     * @param roomCount 间数
     * @param nightNum  入住晚数
     * @return 总金额
     */
    public float getSumMoney(int roomCount, int nightNum) {
        // Same package walk as updateSumMoney but for the given counts and without subsidy, fapp,
        // coupon or balance, and it changes no fields; a missing date returns 0 instead of a
        // partial sum.
        float sumTotal = 0;
        String date = this.date;
        if (is_reserve) {
            return 0;
        }
        if (!isSelectBeginDate) {
            return 0;
        }
        // 总金额这样算
        String dt = date;
        int sumPackageTimes = nightNum / hotelTicktInfo.getPackage_night_num();
        for (int i = 0; i < sumPackageTimes; i++) {
            DatePriceStock dps = hotelTicktInfo.getDatePriceStocks().get(dt);
            if (dps == null) {
                return 0;
            }
            float price = StringUtil.safeParseMoneyFloat(dps.getPrice());
            float oneNightPrice = price * roomCount;  //套餐的总金额
            sumTotal += oneNightPrice;
            dt = StringUtil.addDate(dt, hotelTicktInfo.getPackage_night_num());
        }
        //团购时,是价格*住几晚
        if (isGroupBuying && stayNightNum != 0) {
            sumTotal *= stayNightNum;
        }
        return sumTotal;
    }


    /**
     * 计算差价
     */
    public float getDiffPrice() {
        // Only in reservation mode: the plain package price times rooms over each package, or 0 if
        // any date lacks an entry; otherwise always 0.
        float priceDiff = 0;
        if (is_reserve) {
            String date = this.date;
            int sumPackageTimes = packageNightNum / hotelTicktInfo.getPackage_night_num();
            for (int i = 0; i < sumPackageTimes; i++) {
                DatePriceStock dps = hotelTicktInfo.getDatePriceStocks().get(date);
                if (dps == null) {
                    return 0;
                }
                float price = StringUtil.safeParseMoneyFloat(dps.getPrice());
                priceDiff += price * roomcount;
                date = StringUtil.addDate(date, hotelTicktInfo.getPackage_night_num());
            }

        }
        return priceDiff;
    }

    /**
     * @return 获取入住哪些天的数据
     */
    public ArrayList<String> getDates() {
        // One text per package: the start date without its first five characters, a label, then
        // the package end date cut the same way.
        String dt = this.date;
        ArrayList<String> arDate = new ArrayList<String>();
        int sumPackageTimes = packageNightNum / hotelTicktInfo.getPackage_night_num();
        for (int i = 0; i < sumPackageTimes; i++) {
            String dates = dt.substring(5, dt.length()) + " " + RootApp.getRootApp().getString(R.string.txt498);
            dt = StringUtil.addDate(dt, hotelTicktInfo.getPackage_night_num());
            dates = dates + " " + dt.substring(5, dt.length());
            arDate.add(dates);
        }
        return arDate;
    }

    /**
     * @return 验证  套餐中的 床型 是否和 第一个选择的一样  比如: 第一个是大床,如果其他是标床 则验证失败
     */
    public boolean checkBedInfo() {
        String dt = this.date;
        int sumPackageTimes = packageNightNum / hotelTicktInfo.getPackage_night_num();
        // The first package's bed type was already chosen, so only the following package start
        // dates are checked.
        if (sumPackageTimes <= 1) {
            return true;
        } else {
            int havedCount = sumPackageTimes - 1;
            String next = StringUtil.addDate(dt, hotelTicktInfo.getPackage_night_num());
            // 只验证后面几天
            for (int i = 0; i < havedCount; i++) {
                boolean bl = chooseDateIsHaveBedType(next);
                if (!bl) {
                    return false;
                }
                next = StringUtil.addDate(next, hotelTicktInfo.getPackage_night_num());
            }

        }


        return true;
    }

    private String msgNameCheck;

    /**
     * @return 是否填写了所有的姓名
     */
    public boolean isFillUserNamesOK() {
        // Names are checked in order and the first failure stores its 1-based position in
        // msgNameCheck; a valid name is 2 to 25 characters of ASCII letters, spaces or characters
        // in the U+4E00 to U+9FA5 range.
        for (int i = 0; i < usernames.size(); i++) {
            if (StringUtil.isblank(usernames.get(i))) {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt2011)+(i+1);
                return false;
            } else if (!usernames.get(i).matches("[a-zA-Z\\u4E00-\\u9FA5 ]+")) {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt607)+(i + 1) + RootApp.getRootApp().getString(R.string.txt2445);
                return false;
            } else if (usernames.get(i).length() < 2) {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt607)+(i + 1) + RootApp.getRootApp().getString(R.string.txt2445);
                return false;
            } else if (usernames.get(i).length() > 25) {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt607)+(i + 1) + RootApp.getRootApp().getString(R.string.txt2445);
                return false;
            }
        }
        return true;
    }

    /**
     * One display row per package with its per-room price and the room count; a blank start date
     * gives an empty list and the first date without an entry ends the list.
     */
    public List<DateCountPrice> getShowDetails() {
        List<DateCountPrice> list = new ArrayList<DateCountPrice>();
        if (StringUtil.isblank(date)) {
            return list;
        }


        String dt = date;

        int sumPackageTime = packageNightNum / hotelTicktInfo.getPackage_night_num();
        for (int i = 0; i < sumPackageTime; i++) {

            DateCountPrice dcp = new DateCountPrice();
            if (hotelTicktInfo.getDatePriceStocks().get(dt) == null) {
                break;
            }
            float priceSinglPackage = StringUtil.safeParseMoneyFloat(hotelTicktInfo.getDatePriceStocks().get(dt).getPrice());
            //现在是 展示一间房子的红包
            //红包
            float fapp_sub_singleroom = StringUtil.safeParseFloat(saveMoney);
            // When date_goods_price is set, the amount added is that value minus the package price
            // instead of saveMoney: price 300 with 350 adds 50 and shows 350; only a positive
            // amount is added.
            String price_return_fapp = hotelTicktInfo.getDate_goods_price();
            if (StringUtil.isnotblank(price_return_fapp)) {
                fapp_sub_singleroom = StringUtil.safeParseFloat(price_return_fapp) - priceSinglPackage;
            }
            if (fapp_sub_singleroom > 0) {
                priceSinglPackage += fapp_sub_singleroom;
            }

            dcp.setPrice("￥" + StringUtil.formatMoney(priceSinglPackage));
            dcp.setDate(dt);
            dcp.setCount("×" + roomcount);
            list.add(dcp);
            dt = StringUtil.addDate(dt, hotelTicktInfo.getPackage_night_num());
        }
        return list;
    }

    public String getMsgRoomCountAdd() {
        return msgRoomCountAdd;
    }

    public void setMsgRoomCountAdd(String msgRoomCountAdd) {
        this.msgRoomCountAdd = msgRoomCountAdd;
    }

    public String getMsgRoomCountSub() {
        return msgRoomCountSub;
    }

    public void setMsgRoomCountSub(String msgRoomCountSub) {
        this.msgRoomCountSub = msgRoomCountSub;
    }

    public String getMsgSub() {
        return msgSub;
    }

    public void setMsgSub(String msgSub) {
        this.msgSub = msgSub;
    }

    public String getMsgAdd() {
        return msgAdd;
    }

    public void setMsgAdd(String msgAdd) {
        this.msgAdd = msgAdd;
    }

    public boolean isSelectBeginDate() {
        return isSelectBeginDate;
    }

    public void setSelectBeginDate(boolean isSelectBeginDate) {
        this.isSelectBeginDate = isSelectBeginDate;
    }

    public int getPackageNightNum() {
        return packageNightNum;
    }

    /**
     * No range check here; calEndDate recomputes endDate and reprices once a start date exists.
     */
    public void setPackageNightNum(int packageNightNum) {
        this.packageNightNum = packageNightNum;
        calEndDate();
    }

    float fapp_sub_money;

    public float getFapp_sub_money() {
        return fapp_sub_money;
    }

    public void setFapp_sub_money(float fapp_sub_money) {
        this.fapp_sub_money = fapp_sub_money;
    }

    /**
     * @return 总金额不小于0时可以提交
     */
    public boolean canSubmitOrder() {
        // Zero passes, so a fully discounted order can be submitted.
        return summoney >= 0;
    }

    public ArrayList<String> getUsernames() {
        return usernames;
    }

    public void setUsernames(ArrayList<String> usernames) {
        this.usernames = usernames;
    }

    public String getDate() {
        return date;
    }

    /**
     * A blank date is ignored, so the current selection and isSelectBeginDate stay as they were.
     */
    public void setDate(String date) {
        if (StringUtil.isblank(date)) {
            return;
        }
        this.date = date;
        isSelectBeginDate = true;
        calEndDate();
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getRoomcount() {
        return roomcount;
    }

    /**
     * The names list follows the room count: extras are cut from the end and missing slots take
     * the default name at that index, else a blank. Defaults [A, B], names [X] and 3 rooms give
     * [X, B, ""].
     */
    public void setRoomcount(int roomcount) {
        this.roomcount = roomcount;
        if (usernames.isEmpty()) {
            for (int i = 0; i < roomcount; i++) {
                if (defaultUsers != null && defaultUsers.size() > i) {
                    usernames.add(defaultUsers.get(i));
                } else {
                    usernames.add("");
                }
            }
        }
        if (usernames.size() > roomcount) {//比房间数多,则去掉用户名称
            int removeCount = usernames.size() - roomcount;//名称比房间数多的个数
            for (int i = 0; i < removeCount; i++) {
                usernames.remove(usernames.size() - 1);
            }
        }
        if (usernames.size() < roomcount) {//比房间数少,则补齐用户名称
            int addCount = roomcount - usernames.size();//名称比房间数少的个数
            for (int i = 0; i < addCount; i++) {
                if (defaultUsers != null && defaultUsers.size() > usernames.size()) {
                    usernames.add(defaultUsers.get(usernames.size()));
                } else {
                    usernames.add("");
                }
            }
        }
        updateSumMoney();
    }

    public ArrayList<String> getDefaultUsers() {
        return defaultUsers;
    }

    public void setDefaultUsers(ArrayList<String> defaultUsers) {
        this.defaultUsers = defaultUsers;
    }

    public float getCouponMoney() {
        return couponMoney;
    }

    public float getOne_roomprice() {
        return one_roomprice;
    }

    public void setOne_roomprice(float one_roomprice) {
        this.one_roomprice = one_roomprice;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public String getBedreqinfo() {
        return bedreqinfo;
    }

    public void setBedreqinfo(String bedreqinfo) {
        this.bedreqinfo = bedreqinfo;
    }

    public boolean isNo_cigarette() {
        return no_cigarette;
    }

    public void setNo_cigarette(boolean no_cigarette) {
        this.no_cigarette = no_cigarette;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public float getSummoney() {
        return summoney;
    }

    public void setSummoney(float summoney) {
        this.summoney = summoney;
    }

    public void setCouponMoney(float couponMoney) {
        this.couponMoney = couponMoney;
    }

    public boolean canShowAppSubMoney() {
        return fapp_sub_money > 0;
    }

    /**
     * @return 原价小于补贴的时候(展示使用补贴可以立省XX, 并以灰色显示)
     */
    public boolean showAppSubMoney_gray() {
        // Gray when the fapp amount is positive but not below the raw total, the case where
        // updateSumMoney did not deduct it.
        return fapp_sub_money > 0 && rawSummoney <= fapp_sub_money;
    }

    /**
     * @return 原价大于补贴的时候(展示使用补贴可以立省XX, 并以橙色显示)
     */
    public boolean showAppSubMoney_orange() {
        // Orange is the case where updateSumMoney did deduct the fapp amount.
        return fapp_sub_money > 0 && rawSummoney > fapp_sub_money;
    }

    public boolean canChooseCoupon() {
        return summoney_not_sub_coupon > 0;
    }

    public String getJsonUserInfo() {
        return JSON.toJSONString(usernames);
    }

    public float getRawSummoney() {
        return rawSummoney;
    }

    public void setRawSummoney(float rawSummoney) {
        this.rawSummoney = rawSummoney;
    }

    public float getSummoney_not_sub_coupon() {
        return summoney_not_sub_coupon;
    }

    public void setSummoney_not_sub_coupon(float summoney_not_sub_coupon) {
        this.summoney_not_sub_coupon = summoney_not_sub_coupon;
    }

    public String getMsgNameCheck() {
        return msgNameCheck;
    }

    public void setMsgNameCheck(String msgNameCheck) {
        this.msgNameCheck = msgNameCheck;
    }

    /**
     * @return 开始日期的套餐价格
     */
    public float getPackagePrice() {

        // Reads the start date's entry directly, so a date must have been set that exists in the
        // map.
        float price = StringUtil.safeParseMoneyFloat(hotelTicktInfo.getDatePriceStocks().get(date).getPrice());
        return price;
    }

    private String saveMoney;

    public void setSaveMoney(String saveMoney) {
        this.saveMoney = saveMoney;
    }

    public String getSaveMoney() {
        return saveMoney;
    }

    private String reserveConditimonMsg;

    /**
     * 是否符合预约预约条件
     */
    public boolean checkReserveCondition() {
        // Uses greater-or-equal: with a use count equal to a limit the current booking already
        // uses all of it, so nothing more can be added.
        int useNum = getUsedNum();
        if (useNum >= code_end_num) {
            reserveConditimonMsg = "本次预约超过次卡剩余次数";
            return false;
        }
        if (useNum >= hotel_end_num) {
            reserveConditimonMsg = "本次预约超过酒店最多限制";
            return false;
        }
        return true;

    }

    /**
     * 下一个套餐的有效条件
     */
    public boolean checkNextNightCondition() {

        // Use count if one more package is added: 1 room, 2 nights, 2-night package and
        // expend_times 1 give 4, allowed only if neither limit is below 4.
        int useNum = roomcount * (packageNightNum + hotelTicktInfo.getPackage_night_num()) * expend_times;
        if (useNum > code_end_num) {
            reserveConditimonMsg = "本次预约超过次卡剩余次数";
            return false;
        }
        if (useNum > hotel_end_num) {
            reserveConditimonMsg = "本次预约超过酒店最多限制";
            return false;
        }
        return true;
    }

    public boolean checkNextCondition() {
        // Use count if one more room is added: 2 rooms becoming 3 over 2 nights with expend_times
        // 1 gives 6.
        int useNum = (roomcount + 1) * packageNightNum * expend_times;
        if (useNum > code_end_num) {
            reserveConditimonMsg = "本次预约超过次卡剩余次数";
            return false;
        }
        if (useNum > hotel_end_num) {
            reserveConditimonMsg = "本次预约超过酒店最多限制";
            return false;
        }
        return true;
    }


    public int getUsedNum() {
        // Rooms times nights times the per-night cost; 0 whenever expend_times is 0.
        return roomcount * packageNightNum * expend_times;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public void setBalanceInfo(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    private String moneyForReturn;

    public String getMoneyForReturn() {
        return moneyForReturn;
    }

    public void setMoneyForReturn(String moneyForReturn) {
        this.moneyForReturn = moneyForReturn;
    }
}
