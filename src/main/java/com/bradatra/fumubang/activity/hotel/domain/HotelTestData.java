/*
 * Supplies fixed sample values for a group-buying hotel package screen: titles, descriptions,
 * image links, a group flag, a participant count, a price and a list of participants. Most members
 * are plain accessors over preset fields. The one shared state is ran: getSubTitle sets it to a
 * random value from 1 to 4, groupStatus puts it back to 1, and getUserses builds ran + 1
 * participants named by their index.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.util.ArrayList;
import java.util.Random;

/**
 * 测试数据填充
 * 
 */
public class HotelTestData {
		
		//规则穿透的url地址
		private String ruleUrl= "http://m.hotel-app.example";
		//是否是团购
		public String isGroup="1";
		//当前参团人数
		private String peopleCount = "1";
		//正在团购的价格
		private String groupBuingPrice="33";
		public String getRuleUrl() {
			return ruleUrl;
		}
		public void setRuleUrl(String ruleUrl) {
			this.ruleUrl = ruleUrl;
		}
		public String getIsGroup() {
			return isGroup;
		}
		public void setIsGroup(String isGroup) {
			this.isGroup = isGroup;
		}
		public String getPeopleCount() {
			return peopleCount;
		}
		public void setPeopleCount(String peopleCount) {
			this.peopleCount = peopleCount;
		}
		public String getGroupBuingPrice() {
			return groupBuingPrice;
		}
		public void setGroupBuingPrice(String groupBuingPrice) {
			this.groupBuingPrice = groupBuingPrice;
		}
		//套餐名
		private String title = "呵呵呵";
		
		//昵称
		private String nickName = "哈哈";
		//套餐简介 
		private String subTitle = "健康减肥是领导开发框架健康减肥是领导开发框架健康减肥是领导开发框架健康减肥是领导开发框架健康减肥是领导开发框架";
		//套餐详情描述
		private String desc = "1,健康减肥是领导开发框架健康减肥是领导开发框架健康减肥是领导开\n2发框架健康减肥是领导开发框架健康减肥是领导开发框架健康减肥是领导开发框架\n3健康减肥是领导开发框架健康减肥是领导开发框架";
		
		
		//活动详情
		public String getActivityDesc() {
			// Returns fixed text rather than a field, so no setter changes it.
			return "及地方开始的放假了肯定是浪费及地方开始的放假了肯定是浪费及地方开始的放假了肯定是浪费及地方开始的放假了肯定是浪费及地方开始的放假了肯定是浪费\n"
						+ "及地方开始的放假了肯定是浪费及地方开始的放假了肯定是浪费及地方开始的放假了肯定是浪费";
		}
		//头图
		private String headerUrl = "http://img.hotel-app.example/huodong/banner/X20140814111121327.png";
		//现价
		private String price ;
		 //市场价
		private String shichangjia;
		//轮播条地址
		private String bannerUrl = "https://encrypted-tbn1.gstatic.com/images?q=tbn:ANd9GcSOB13s8IpttNeKAQlh6llwsDXmLa5uMPkqcPFoAM1ywQRBB6oZMw";
		
		/**
		 * Shared counter that controls how many participants getUserses builds; it always holds a
		 * value from 1 to 4.
		 */
		private int ran = 1;
		//正在团购的人
		private ArrayList<Users> userses = new ArrayList<Users>();
		
		/**
		 * 正在团购的人
		*/
		public ArrayList<Users> getUserses() {
			// Clears and refills the same list object on every call, so a list returned earlier
			// changes too; after ran becomes 3, four users are built with suffixes 0 to 3.
			userses.clear();
			for(int i = 0;i<ran+1;i++){
				Users user = new Users();
				user.setNames("呵呵的" + i);
				userses.add(user);
			}
			
			return userses;
		}
		
		/**
		 * Unseeded, so the participant count differs between runs.
		 */
		Random random =  new Random();

		/**
		 * 团购状态
		 */
		public String groupStatus(){
			
			// Always returns "1" and resets ran, so a following getUserses builds exactly two
			// participants.
			ran = 1;
			
			return ran+"";
		}
		/**
		*	5.	倒计时结束时间--戳
		 */
		public String endTime(){
			// Returns a fixed timestamp string that no field or call changes.
			return "2016-08-23 12:18:00";
		}
		/**
		*	6.	套餐详情
		 */
		public String gethotelDetailUrl(){
			return "http://m.hotel-app.example";
		}
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public String getSubTitle() {
			// nextInt(5) gives 0 to 4, and 0 is mapped to 1, so ran lands in 1 to 4 with 1 twice
			// as likely as the others.
			ran = random.nextInt(5);
			if(ran == 0){
				ran = 1;
			}
			return subTitle;
		}
		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}
		public String getHeaderUrl() {
			return headerUrl;
		}
		public void setHeaderUrl(String headerUrl) {
			this.headerUrl = headerUrl;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getShichangjia() {
			return shichangjia;
		}
		public void setShichangjia(String shichangjia) {
			this.shichangjia = shichangjia;
		}
		public String getBannerUrl() {
			return bannerUrl;
		}
		public void setBannerUrl(String bannerUrl) {
			this.bannerUrl = bannerUrl;
		}
		/**
		 * A list set here is cleared and refilled by the next getUserses call.
		 */
		public void setUserses(ArrayList<Users> userses) {
			this.userses = userses;
		}

		/**
		 * Inner, not static, so every Users needs an enclosing HotelTestData; getUserses creates
		 * them within the current instance.
		 */
		public class  Users{
			//头像
			private String url="http://img.hotel-app.example/huodong/banner/X20150108111857233.jpg";
			//参团时间
			private String time ="2012-01-01 12:08:00";
			//状态
			private String status="1";
			//名字
			private String names = "呵呵的";
			
			public String getStatus() {
				return status;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public String getTime() {
				return time;
			}
			public void setTime(String time) {
				this.time = time;
			}
			public String getNames() {
				return names;
			}
			public void setNames(String names) {
				this.names = names;
			}
			public String getUrl() {
				return url;
			}
			public void setUrl(String url) {
				this.url = url;
			}
		}
}
