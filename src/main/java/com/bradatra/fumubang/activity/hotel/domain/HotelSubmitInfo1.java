/*
 * Holds the state of one hotel package order (start date, total nights, rooms, guest names, bed
 * requirement, coupon and discounts) and derives the end date, the totals and the validation
 * results from the package's per-date price and stock map and its bed-date list. init must run
 * first, because reset and the pricing and checking methods all read hotelTicktInfo. setDate and
 * setPackageNightNum recompute endDate through calEndDate, which then reprices through
 * updateSumMoney; setRoomcount resizes the guest list and also reprices. When an isCan* check
 * returns false it leaves a message in its msg field for the caller to read through the matching
 * getter.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 套餐信息和酒店下单信息封装类
 */
public class HotelSubmitInfo1 implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * One name per room: setRoomcount keeps the size equal to roomcount, taking entries from
     * defaultUsers by index first and padding with empty strings.
     */
    ArrayList<String> usernames = new ArrayList<String>();// 入住人[""]

    String date = ""; // 入住时间

    /**
     * Derived by calEndDate as date plus packageNightNum days; while it is blank, isCanAdd allows
     * adding.
     */
    private String endDate = ""; // 结束日期

    private String ticket_time; // 入住时间点

    /**
     * Nothing in this class changes it; isCanAdd only reads it, and a value of 6 or more refuses
     * adding.
     */
    public int addCount = 1;// 添加房间数[1- 5]

    int roomcount;// 房间数

    String cellnumber = "";// 手机号

    String bedreqinfo = ""; // 床型要求（以价格接口为主）[对床]

    boolean no_cigarette = false;// 是否无烟房 [false]

    String note = "";// 备注信息

    String coupon = "";// 优惠券[""]

    private HotelTicketInfo1 hotelTicktInfo; // 酒店套餐信息

    /**
     * The four message fields are only written when a check refuses and are never cleared here, so
     * a message from an earlier refusal stays readable after a later success.
     */
    private String msgAdd; // 入住晚数添加提示

    private String msgSub; // 入住晚数减少提示

    private String msgRoomCountAdd; // 房间数添加提示

    private String msgRoomCountSub; // 房间数减少提示

    /**
     * Total nights chosen. Every loop divides it by the package's own night count to get the
     * number of package blocks, so 6 nights with a 2-night package gives 3 blocks.
     */
    private int packageNightNum;// 入住天数 + =1 - =1

    private ArrayList<String> defaultUsers; // 申请的入住人信息

    /**
     * Set by setDate and cleared by reset; updateSumMoney does nothing while it is false.
     */
    private boolean isSelectBeginDate = false;// 是否已选择开始时间

    /**
     * Multiplies the summed block prices, but only when isGroupBuying is set and this is nonzero.
     */
    private int stayNightNum; // 用于团购，入住晚数

    /**
     * Final total after the app discount and the coupon; it can go negative, which canSubmitOrder
     * rejects.
     */
    float summoney = 0;

    float fapp_sub_money; // app立减金额

    float one_roomprice = 0f;

    /**
     * Total after the app discount but before the coupon; canChooseCoupon needs it above zero.
     */
    private float summoney_not_sub_coupon = 0f; // 不减去优惠券需要计算的价格

    private float couponMoney;// 优惠券减免金额

    private String msgNameCheck;

    private boolean isGroupBuying; // 是否团购

    /**
     * Block sum, multiplied by stayNightNum for group buying, before any discount; the orange/gray
     * display checks compare it with fapp_sub_money.
     */
    float rawSummoney = 0f; // 原始的，没有减免优惠券，APP立减等

    /**
     * Parsed in getShowDetails as the per-unit markup, but only when the package has no market
     * price.
     */
    private String saveMoney;



    public String getTicket_time()
    {
        return ticket_time;
    }

    public void setTicket_time(String ticket_time)
    {
        this.ticket_time = ticket_time;
    }

    public HotelTicketInfo1 getHotelTicktInfo()
    {
        return hotelTicktInfo;
    }

    public void setHotelTicktInfo(HotelTicketInfo1 hotelTicktInfo)
    {
        this.hotelTicktInfo = hotelTicktInfo;
    }

    public int getStayNightNum()
    {
        return stayNightNum;
    }

    public void setStayNightNum(int stayNightNum)
    {
        this.stayNightNum = stayNightNum;
    }

    public boolean isGroupBuying()
    {
        return isGroupBuying;
    }

    public void setGroupBuying(boolean isGroupBuying)
    {
        this.isGroupBuying = isGroupBuying;
    }

    /**
     * Preselects the bed requirement only when the package offers exactly one bed type; otherwise
     * bedreqinfo keeps its value. It then takes the package's receivers as default guest names and
     * resets the counters.
     */
    public void init(HotelTicketInfo1 hotelTicktInfo)
    {
        ArrayList<BedType> bl = hotelTicktInfo.getBed_type_list();
        if (bl.size() == 1)
        {
            this.bedreqinfo = bl.get(0).getBed_require();
        }

        this.hotelTicktInfo = hotelTicktInfo;
        defaultUsers = hotelTicktInfo.getReceiver();
        reset();

    }

    /**
     * Clears the date-selected flag, so no pricing happens until setDate runs again, and sets
     * rooms to limit_min and nights to one package length. Fields are assigned directly, so
     * usernames is not resized, summoney is not recomputed and date and endDate are kept.
     */
    public void reset()
    {
        isSelectBeginDate = false;
        roomcount = hotelTicktInfo.getLimit_min();
        packageNightNum = hotelTicktInfo.getPackage_night_num();
        setCoupon("");
        setCouponMoney(0f);

    }

    /**
     * 查完房间日历后更新床型日期列表
     */
    public void updateBedTypeListDates(ArrayList<BedTypeDates> bed_date_list)
    {
        // Replaces the list that chooseDateIsHaveBedType and checkBedInfo search.
        hotelTicktInfo.setBed_date_list(bed_date_list);
    }

    // 判断添加
    public boolean isCanAdd()
    {
        // Checks whether the stay can be extended by testing the date at endDate, which is the
        // first night after the current stay. The requirements, in order: a chosen bed
        // requirement, addCount below 6, a price and stock entry for that date, enough rooms and
        // the chosen bed type on that date.
        if (StringUtil.isblank(endDate))
        {
            return true;
        }

        if (StringUtil.isblank(bedreqinfo))
        {
            msgAdd = RootApp.getRootApp().getString(R.string.txt1423);
            return false;
        }
        if (addCount >= 6)
        {
            msgAdd = RootApp.getRootApp().getString(R.string.txt1422);
            return false;
        }
        // 剩余房间数不足
        String thispack_date = endDate; // 当前判断的日期

        DatePriceStock ds = hotelTicktInfo.getDatePriceStocks().get(thispack_date);
        if (ds == null)
        {
            msgAdd = thispack_date + "没有房间";
            return false;
        }
        int mount = Integer.valueOf(hotelTicktInfo.getDatePriceStocks().get(thispack_date).getStock());
        int max_roomcount = 0;// 当前日期的最大可购买数量
        // The room cap for the date is the smaller of limit_max and stock; for example limit 5 and
        // stock 3 give 3, so 4 chosen rooms are refused.
        if (hotelTicktInfo.getLimit_max() <= mount)
        {
            // 限购数不超过库存时以限购数为准
            max_roomcount = hotelTicktInfo.getLimit_max();
        }
        else
        {
            max_roomcount = mount;
        }
        if (this.roomcount > max_roomcount)
        {
            // 所选的房间数大于最大可购买数,则库存不足
            msgAdd = thispack_date + "剩余房间不足";
            return false;
        }

        // 判断床型
        if (!chooseDateIsHaveBedType(thispack_date))
        {
            msgAdd = thispack_date + "没有" + bedreqinfo;
            return false;
        }
        return true;
    }

    /**
     *
     * @param mdate 某天是否存在床型
     */
    private boolean chooseDateIsHaveBedType(String mdate)
    {
        // Scans every bed-date entry whose date equals mdate, so several entries for the same date
        // are all searched. The match compares bed_require with bedreqinfo by equals; a date with
        // no entry gives false.
        for (BedTypeDates bd : hotelTicktInfo.getBed_date_list())
        {
            String d = bd.getDate();
            if (mdate.equals(d))
            {
                ArrayList<BedType> bts = bd.getBed_list();
                for (BedType bt : bts)
                {
                    if (bt.getBed_require().equals(bedreqinfo))
                    {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    // 判断减少
    public boolean isCanSub()
    {

        // Refuses only when the nights equal exactly one package length; any other value is
        // allowed to shrink.
        if (packageNightNum == hotelTicktInfo.getPackage_night_num())
        {
            msgSub = "最小入住晚数" + hotelTicktInfo.getPackage_night_num() + RootApp.getRootApp().getString(R.string.txt1723);
            return false;
        }
        return true;

    }

    /**
     * Does nothing while no start date is set. Otherwise it moves endDate and reprices, so both
     * stay in step with date and packageNightNum.
     */
    private void calEndDate()
    {
        if (StringUtil.isblank(date))
        {
            return;
        }
        // 更新结束时间
        endDate = StringUtil.addDate(date, packageNightNum);
        updateSumMoney();
    }

    // 判断房间数添加
    public boolean isCanAddRoomCount()
    {

        // 所选最大房间数
        if (this.roomcount >= hotelTicktInfo.getLimit_max())
        {
            // Adding a room is refused once roomcount reaches limit_max; the loop below then
            // checks stock on the start date of each package block.
            msgRoomCountAdd = "最多订" + hotelTicktInfo.getLimit_max() + RootApp.getRootApp().getString(R.string.txt492);
            return false;
        }

        String thispack_date = date;
        DatePriceStock firstDs = hotelTicktInfo.getDatePriceStocks().get(thispack_date);
        // The start date seeds mount. Inside the loop, a date with no entry reuses the previous
        // mount, so a missing start date leaves mount at 0 and refuses at once.
        int mount = firstDs == null ? 0 : Integer.valueOf(firstDs.getStock());
        // Integer division: 5 nights with a 2-night package gives 2 blocks, the same count
        // updateSumMoney prices.
        int needpacknum = packageNightNum / hotelTicktInfo.getPackage_night_num();
        int checkedpacknum = 0;
        // The loop walks from date in steps of one package length. It stops when the stepped
        // date equals endDate or after as many packages as updateSumMoney counts.
        while (!thispack_date.equals(endDate) && checkedpacknum < needpacknum)
        {
            DatePriceStock ds = hotelTicktInfo.getDatePriceStocks().get(thispack_date);
            if (ds != null)
            {
                mount = Integer.valueOf(hotelTicktInfo.getDatePriceStocks().get(thispack_date).getStock());
            }
            // Uses >= because one more room must still fit: stock 3 with 3 rooms already chosen
            // refuses.
            if (this.roomcount >= mount)
            {
                msgRoomCountAdd = thispack_date + RootApp.getRootApp().getString(R.string.txt1918) + mount + RootApp.getRootApp().getString(R.string.txt1919);
                return false;
            }
            thispack_date = StringUtil.addDate(thispack_date, hotelTicktInfo.getPackage_night_num());
            checkedpacknum++;
        }
        return true;
    }

    // 判断房间数减少
    public boolean isCanSubRoomCount()
    {
        // 所选最小房间数
        if (this.roomcount == hotelTicktInfo.getLimit_min())
        {
            msgRoomCountSub = RootApp.getRootApp().getString(R.string.txt2026) + hotelTicktInfo.getLimit_min() + RootApp.getRootApp().getString(R.string.txt492);
            return false;
        }

        return true;
    }

    // 订单总金额（需要减去优惠券)
    public void updateSumMoney()
    {

        // reset clears this flag without zeroing summoney, so the total keeps its last value until
        // a date is set again.
        if (!isSelectBeginDate)
        {
            // 没有选择入住时间前价格都是0
            return;
        }
        summoney = 0f;
        String thispack_date = date;// 当前判断的日期

        // Fixed at 1, so each block adds roomcount times that date's price, and that price stands
        // for the whole block.
        final int daycount = 1;

        int needpacknum = packageNightNum / hotelTicktInfo.getPackage_night_num();

        // For example, a 2-night package, 4 nights, 2 rooms and prices 300 and 320 give 600 + 640
        // = 1240; an app discount of 50 leaves 1190 before the coupon, and a 100 coupon gives
        // 1090.
        for (int i = 0; i < needpacknum; i++)
        {
            DatePriceStock ds = hotelTicktInfo.getDatePriceStocks().get(thispack_date);
            // This early return leaves the partial sum in summoney and skips the rest, so
            // rawSummoney and summoney_not_sub_coupon keep their values from the previous pricing.
            if (ds == null)
            {
                // 当天没有价格库存时不再计算
                return;
            }
            float sp = StringUtil.safeParseMoneyFloat(ds.getPrice());
            float money = daycount * roomcount * sp;
            summoney += money;
            thispack_date = StringUtil.addDate(thispack_date, hotelTicktInfo.getPackage_night_num());// 后面的日期
        }

        if (isGroupBuying && stayNightNum != 0)
        {
            // 团购需要计算总价
            summoney = stayNightNum * summoney;
        }

        rawSummoney = summoney;

        // The discount applies only when it is positive and below the total: a total of 40 with a
        // discount of 50 stays 40, and showAppSubMoney_gray then reports true.
        if (summoney > fapp_sub_money && fapp_sub_money > 0)
        {
            summoney = summoney - fapp_sub_money; // app立减
        }

        summoney_not_sub_coupon = summoney;

        // The coupon is subtracted with no floor, so a coupon larger than the total gives a
        // negative summoney.
        summoney = summoney_not_sub_coupon - couponMoney;
    }

    public ArrayList<String> getDates()
    {
        // Builds one label per package block from the block's start date and the next block's
        // start date, each with its first five characters removed. It has no blank check, so it
        // needs a date of at least five characters, which only holds after setDate.
        String thispack_date = date;// 当前判断的日期

        ArrayList<String> dates_ = new ArrayList<String>();

        int needpacknum = packageNightNum / hotelTicktInfo.getPackage_night_num();
        for (int i = 0; i < needpacknum; i++)
        {
            String s = thispack_date.substring(5, thispack_date.length()) + " " + RootApp.getRootApp().getString(R.string.txt498);
            thispack_date = StringUtil.addDate(thispack_date, hotelTicktInfo.getPackage_night_num());// 后面的日期
            dates_.add(s + " " + thispack_date.substring(5, thispack_date.length()));
        }

        return dates_;
    }

    /**
     * 判断入住后面几晚是否都有所选的床型
     */
    public boolean checkBedInfo()
    {
        String thispack_date = date;
        int needpacknum = packageNightNum / hotelTicktInfo.getPackage_night_num();
        // For example, 6 nights with a 2-night package gives 3 blocks, and the loop then checks
        // date+2 and date+4; the start date itself is not tested here.
        if (needpacknum <= 1)
        {
            // 预定1晚不用再判断后面是否对床或者其他
            return true;
        }
        int needpacknum2 = needpacknum - 1; // 后面几晚

        thispack_date = StringUtil.addDate(thispack_date, hotelTicktInfo.getPackage_night_num());// 后面的日期
        for (int i = 0; i < needpacknum2; i++)
        {
            if (chooseDateIsHaveBedType(thispack_date))
            {
                // 有选择的床型
            }
            else
            {
                // 没有选择的床型
                return false;
            }
            thispack_date = StringUtil.addDate(thispack_date, hotelTicktInfo.getPackage_night_num());// 后面的日期
        }
        return true;

    }

    public List<DateCountPrice> getShowDetails()
    {
        List<DateCountPrice> list = new ArrayList<DateCountPrice>();

        if (StringUtil.isblank(date))
        {
            return list;
        }

        // One row per block, with the same block count as updateSumMoney, stopping at the first
        // date that has no price entry.
        String thispack_date = date;// 当前判断的日期

        int needpacknum = packageNightNum / hotelTicktInfo.getPackage_night_num();

        for (int i = 0; i < needpacknum; i++)
        {
            DateCountPrice dcp = new DateCountPrice();
            DatePriceStock ds = hotelTicktInfo.getDatePriceStocks().get(thispack_date);
            if (ds == null)
            {
                // 当天没有价格库存时不再列出
                break;
            }
            //以市场价为准，所以这里价格明细要注意
            float sp = StringUtil.safeParseMoneyFloat(ds.getPrice());
            // The displayed unit price works out to the larger of the market price and the date
            // price when a market price exists: a price of 280 with a market price of 350 shows
            // 350. Without a market price it shows the price plus saveMoney when that is positive.
            // The market price is a single package value, so it is the same for every row.
            float fapp_sub_money_ = StringUtil.safeParseFloat(saveMoney);
            String market_price_ = hotelTicktInfo.getDate_goods_price(); // 市场价
			if(StringUtil.isnotblank(market_price_)){
				fapp_sub_money_ = StringUtil.safeParseFloat(market_price_) - sp; // 单价立减
			}
			
            if(fapp_sub_money_ > 0){
				sp+=fapp_sub_money_;//以市场价为准，所以这里价格明细要注意
            }
            
            dcp.setPrice("￥" + StringUtil.formatMoney(sp));
            dcp.setDate(thispack_date);
            dcp.setCount("×" + roomcount);
            list.add(dcp);
            thispack_date = StringUtil.addDate(thispack_date, hotelTicktInfo.getPackage_night_num());// 后面的日期
        }
        return list;
    }

    public String getMsgRoomCountAdd()
    {
        return msgRoomCountAdd;
    }

    public void setMsgRoomCountAdd(String msgRoomCountAdd)
    {
        this.msgRoomCountAdd = msgRoomCountAdd;
    }

    public String getMsgRoomCountSub()
    {
        return msgRoomCountSub;
    }

    public void setMsgRoomCountSub(String msgRoomCountSub)
    {
        this.msgRoomCountSub = msgRoomCountSub;
    }

    public String getMsgSub()
    {
        return msgSub;
    }

    public void setMsgSub(String msgSub)
    {
        this.msgSub = msgSub;
    }

    public String getMsgAdd()
    {
        return msgAdd;
    }

    public void setMsgAdd(String msgAdd)
    {
        this.msgAdd = msgAdd;
    }

    public boolean isSelectBeginDate()
    {
        return isSelectBeginDate;
    }

    public void setSelectBeginDate(boolean isSelectBeginDate)
    {
        this.isSelectBeginDate = isSelectBeginDate;
    }

    public int getPackageNightNum()
    {
        return packageNightNum;
    }

    /**
     * No range check happens here; callers use isCanAdd or isCanSub first. The end date and total
     * are recomputed right away.
     */
    public void setPackageNightNum(int packageNightNum)
    {
        this.packageNightNum = packageNightNum;
        calEndDate();
    }

    public float getFapp_sub_money()
    {
        return fapp_sub_money;
    }

    public void setFapp_sub_money(float fapp_sub_money)
    {
        this.fapp_sub_money = fapp_sub_money;
    }

    public boolean canSubmitOrder()
    {
        // A total of exactly zero can still be submitted.
        return summoney >= 0;// 如果为负数就不能预订
    }

    public ArrayList<String> getUsernames()
    {
        return usernames;
    }

    public void setUsernames(ArrayList<String> usernames)
    {
        this.usernames = usernames;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        // A blank date is ignored, which keeps the earlier selection and flag.
        if (StringUtil.isblank(date))
        {
            return;// 如果没有选择不改变
        }
        this.date = date;
        isSelectBeginDate = true;
        calEndDate();
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public int getRoomcount()
    {
        return roomcount;
    }

    public void setRoomcount(int roomcount)
    {
        // If the list was empty it is first filled to roomcount entries from the defaults by
        // index. The trim and append steps below then change nothing.
        this.roomcount = roomcount;
        if (usernames.isEmpty())
        {
            // 之前是空的需要根据默认名字，设置
            for (int i = 0; i < roomcount; i++)
            {
                if (defaultUsers != null && defaultUsers.size() > i)
                {
                    usernames.add(defaultUsers.get(i));
                }
                else
                {
                    usernames.add("");
                }
            }
        }
        // Entries are removed from the end, so the first names are kept.
        if (usernames.size() > roomcount)
        {
            // 原来人数多，现在删除
            int newUsernameAdd = usernames.size() - roomcount;
            for (int i = 0; i < newUsernameAdd; i++)
            {
                usernames.remove(usernames.size() - 1);
            }
        }

        if (usernames.size() < roomcount)
        {
            // 原来人数少，现在添加
            int newUsernameAdd = roomcount - usernames.size();
            for (int i = 0; i < newUsernameAdd; i++)
            {

                // Appended names take the default at the same index when one exists. For example,
                // defaults [A, B], a list [X] and 3 rooms give [X, B, ""].
                if (defaultUsers != null && defaultUsers.size() > usernames.size())
                {
                    usernames.add(defaultUsers.get(usernames.size()));
                }
                else
                {
                    usernames.add("");// 添加人数，姓名为空
                }
            }
        }
        updateSumMoney();
    }

    public ArrayList<String> getDefaultUsers()
    {
        return defaultUsers;
    }

    public void setDefaultUsers(ArrayList<String> defaultUsers)
    {
        this.defaultUsers = defaultUsers;
    }

    public float getCouponMoney()
    {
        return couponMoney;
    }

    public float getOne_roomprice()
    {
        return one_roomprice;
    }

    public void setOne_roomprice(float one_roomprice)
    {
        this.one_roomprice = one_roomprice;
    }

    public String getCellnumber()
    {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber)
    {
        this.cellnumber = cellnumber;
    }

    public String getBedreqinfo()
    {
        return bedreqinfo;
    }

    public void setBedreqinfo(String bedreqinfo)
    {
        this.bedreqinfo = bedreqinfo;
    }

    public boolean isNo_cigarette()
    {
        return no_cigarette;
    }

    public void setNo_cigarette(boolean no_cigarette)
    {
        this.no_cigarette = no_cigarette;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getCoupon()
    {
        return coupon;
    }

    public void setCoupon(String coupon)
    {
        this.coupon = coupon;
    }

    public float getSummoney()
    {
        return summoney;
    }

    public void setSummoney(float summoney)
    {
        this.summoney = summoney;
    }

    public void setCouponMoney(float couponMoney)
    {
        this.couponMoney = couponMoney;
    }

    public boolean isFillUserNamesOK()
    {
        // Stops at the first failing name in list order, checking blank, then
        // StringUtil.isChinese, then length under 2, then over 6; the message uses a 1-based
        // position. An empty list passes.
        for (int i = 0; i < usernames.size(); i++)
        {
            if (StringUtil.isblank(usernames.get(i)))
            {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt2011) + (i + 1);
                return false;
            }
            if (!StringUtil.isChinese(usernames.get(i)))
            {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt607) + (i + 1) + "只能输入(2-6)个汉字";
                return false;
            }

            if (usernames.get(i).length() < 2)
            {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt607) + (i + 1) + RootApp.getRootApp().getString(R.string.txt541);
                return false;
            }
            if (usernames.get(i).length() > 6)
            {
                msgNameCheck = RootApp.getRootApp().getString(R.string.txt607) + (i + 1) + "最多可输入6个汉字";
                return false;
            }
        }
        return true;
    }

    public boolean canShowAppSubMoney()
    {
        return fapp_sub_money > 0;
    }

    /**
     * 决定是否显示橙色价格
     */
    public boolean showAppSubMoney_orange()
    {
        // When the discount is positive, exactly one of the orange and gray checks is true,
        // matching whether updateSumMoney could apply the discount; both are false when there is
        // no discount.
        if (fapp_sub_money > 0 && rawSummoney > fapp_sub_money)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 决定是否显示灰色价格
     */
    public boolean showAppSubMoney_gray()
    {
        if (fapp_sub_money > 0 && rawSummoney <= fapp_sub_money)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean canChooseCoupon()
    {
        return summoney_not_sub_coupon > 0;
    }

    public String getJsonUserInfo()
    {
        // fastjson writes the list as a JSON array of strings in room order.
        return JSON.toJSONString(usernames);
    }

    public float getRawSummoney()
    {
        return rawSummoney;
    }

    public void setRawSummoney(float rawSummoney)
    {
        this.rawSummoney = rawSummoney;
    }

    public float getSummoney_not_sub_coupon()
    {
        return summoney_not_sub_coupon;
    }

    public void setSummoney_not_sub_coupon(float summoney_not_sub_coupon)
    {
        this.summoney_not_sub_coupon = summoney_not_sub_coupon;
    }

    public String getMsgNameCheck()
    {
        return msgNameCheck;
    }

    public void setMsgNameCheck(String msgNameCheck)
    {
        this.msgNameCheck = msgNameCheck;
    }

    public float getPackagePrice()
    {
        // Uses only the start date's price and needs an entry for date: without one datePriceStock
        // is null and getPrice throws NullPointerException.
        DatePriceStock datePriceStock = hotelTicktInfo.getDatePriceStocks().get(date);
        String priceStr = datePriceStock.getPrice();
        return StringUtil.safeParseMoneyFloat(priceStr);
    }

    public void setSaveMoney(String saveMoney)
    {
        this.saveMoney = saveMoney;
    }

    public String getSaveMoney()
    {
        return saveMoney;
    }
}
