/*
 * Serializable shape of a tag-list result. It holds a status string and a result that groups
 * paging data, product entries with their tags, sort options and categories. Each class only
 * stores and returns values, with no checks or conversions.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表实体
 */
@SuppressWarnings("serial")
public class LongtourTagList implements Serializable {

	/**
	 * Kept as a string; this class does not interpret it.
	 */
	private String status;
	/**
	 * Null until setResult is called.
	 */
	private ResultEntity result;
	
	public void setStatus(String status) {
		this.status = status;
	}
	public void setResult(ResultEntity result) {
		this.result = result;
	}
	public String getStatus() {
		return status;
	}
	public ResultEntity getResult() {
		return result;
	}
	
	/**
	 * Groups the four parts of the result, and any of them stays null unless set.
	 */
	public static class ResultEntity implements Serializable {
		private PageEntity page;
		private List<ListEntity> list;
		private List<OrderListEntity> order_list;
		private List<CateListEntity> cate_list;
		
		/**
		 * num is a string while page and pagesize are ints, so they are parsed differently by
		 * whatever fills them.
		 */
		public static class PageEntity implements Serializable {
			private String num;
			private int page;
			private int pagesize;
			
			public void setNum(String num) {
				this.num = num;
			}
			public void setPage(int page) {
				this.page = page;
			}
			public void setPagesize(int pagesize) {
				this.pagesize = pagesize;
			}
			public String getNum() {
				return num;
			}
			public int getPage() {
				return page;
			}
			public int getPagesize() {
				return pagesize;
			}
			
		}
		
		
		/**
		 * Prices, sale counts and ids are held as text, while is_official is an int. cate_name,
		 * shop_name, destination_city_names and tag_list are package-private, unlike the private
		 * fields below.
		 */
		public static class ListEntity implements Serializable {
			String cate_name;//所属栏目
			String shop_name; 
			String destination_city_names;
			
			private String aid;
			private String title;
			private String sub_title;
			private String banner;
			private String sell_num;
			private String min_goods_price;
			private String min_market_price;
			private String activity_type;
			private String ticket_type;
			private String cat_id;
			private String order_sell_money;
			private int is_official;
			private String app_tag_text;
			private String start_time;
			private String end_time;
			/**
			 * Declared as ArrayList rather than List, so the setter only accepts an ArrayList.
			 */
			ArrayList<TagList> tag_list;
			
			public String getEnd_time() {
				return end_time;
			}
			public void setEnd_time(String end_time) {
				this.end_time = end_time;
			}
			public String getStart_time() {
				return start_time;
			}
			public void setStart_time(String start_time) {
				this.start_time = start_time;
			}
			public String getCate_name() {
				return cate_name;
			}
			public void setCate_name(String cate_name) {
				this.cate_name = cate_name;
			}
			public String getShop_name() {
				return shop_name;
			}
			public void setShop_name(String shop_name) {
				this.shop_name = shop_name;
			}
			public String getDestination_city_names() {
				return destination_city_names;
			}
			public void setDestination_city_names(String destination_city_names) {
				this.destination_city_names = destination_city_names;
			}
			public ArrayList<TagList> getTag_list() {
				return tag_list;
			}
			public void setTag_list(ArrayList<TagList> tag_list) {
				this.tag_list = tag_list;
			}
			public String getApp_tag_text() {
				return app_tag_text;
			}
			public void setApp_tag_text(String app_tag_text) {
				this.app_tag_text = app_tag_text;
			}
			
			public void setAid(String aid) {
				this.aid = aid;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public void setSub_title(String sub_title) {
				this.sub_title = sub_title;
			}
			public void setBanner(String banner) {
				this.banner = banner;
			}
			public void setSell_num(String sell_num) {
				this.sell_num = sell_num;
			}
			public void setMin_goods_price(String min_goods_price) {
				this.min_goods_price = min_goods_price;
			}
			public void setMin_market_price(String min_market_price) {
				this.min_market_price = min_market_price;
			}
			public void setActivity_type(String activity_type) {
				this.activity_type = activity_type;
			}
			public void setTicket_type(String ticket_type) {
				this.ticket_type = ticket_type;
			}
			public void setCat_id(String cat_id) {
				this.cat_id = cat_id;
			}
			public void setOrder_sell_money(String order_sell_money) {
				this.order_sell_money = order_sell_money;
			}
			public void setIs_official(int is_official) {
				this.is_official = is_official;
			}
			public String getAid() {
				return aid;
			}
			public String getTitle() {
				return title;
			}
			public String getSub_title() {
				return sub_title;
			}
			public String getBanner() {
				return banner;
			}
			public String getSell_num() {
				return sell_num;
			}
			public String getMin_goods_price() {
				return min_goods_price;
			}
			public String getMin_market_price() {
				return min_market_price;
			}
			public String getActivity_type() {
				return activity_type;
			}
			public String getTicket_type() {
				return ticket_type;
			}
			public String getCat_id() {
				return cat_id;
			}
			public String getOrder_sell_money() {
				return order_sell_money;
			}
			public int getIs_official() {
				return is_official;
			}
			
			/**
			 * Declared as an inner, non-static class, so each instance holds a reference to its
			 * enclosing ListEntity. Creating one outside ListEntity needs an instance, as in
			 * entry.new TagList(). Serialising a tag also serialises that enclosing entry.
			 */
			public class TagList implements Serializable {
				private String tag_name;

				public String getTag_name() {
					return tag_name;
				}

				public void setTag_name(String tag_name) {
					this.tag_name = tag_name;
				}
			}

		}
		
		/**
		 * A sort option pairs a display name with an integer orderby value.
		 */
		public static class OrderListEntity implements Serializable {
			private String name;
			private int orderby;
			public void setName(String name) {
				this.name = name;
			}
			public void setOrderby(int orderby) {
				this.orderby = orderby;
			}
			public String getName() {
				return name;
			}
			public int getOrderby() {
				return orderby;
			}
			
		}
		
		/**
		 * A category pairs an integer cate_id with its name.
		 */
		public static class CateListEntity implements Serializable {
			private int cate_id;
			private String name;
			public void setName(String name) {
				this.name = name;
			}
			public void setCate_id(int cate_id) {
				this.cate_id = cate_id;
			}
			public String getName() {
				return name;
			}
			public int getCate_id() {
				return cate_id;
			}
			
		}


		/**
		 * Setters store the references given, and getters return them as is, so lists are shared
		 * with the caller rather than copied.
		 */
		public void setPage(PageEntity page) {
			this.page = page;
		}
		public void setOrder_list(List<OrderListEntity> order_list) {
			this.order_list = order_list;
		}
		public void setCate_list(List<CateListEntity> cate_list) {
			this.cate_list = cate_list;
		}
		public void setList(List<ListEntity> list) {
			this.list = list;
		}
		public PageEntity getPage() {
			return page;
		}
		public List<OrderListEntity> getOrder_list() {
			return order_list;
		}
		public List<CateListEntity> getCate_list() {
			return cate_list;
		}
		public List<ListEntity> getList() {
			return list;
		}
	}
	
}
