/*
 * Keeps the long-tour list's current filter choices (chosen destinations, departure date and sort
 * value) along with the destination and sort option lists they come from. getFilterPar turns these
 * choices into a request parameter map. Destinations are keyed by a parent id in
 * currentChooseCity. An "all" first entry is expanded against destination_list, so that list must
 * be filled before getFilterPar runs for such a choice.
 */
package com.bradatra.fumubang.activity.longtour;

import com.bradatra.fumubang.activity.longtour.domain.LongTourListEntity;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LongTourListFilter implements Serializable {

	private List<LongTourListEntity.DataEntity.DestinationListEntity > destination_list;

	/**
	 * Maps a parent destination id to its chosen sub ids. There is no setter, so callers fill it
	 * through the live map returned by getCurrentChooseCity.
	 */
	HashMap<String, ArrayList<String>> currentChooseCity; //当前选择的目的地

	private String currentChooseDate;//当前选择的出发时间

	private int sortValue;//当前选择的排序规则

	private List<LongTourListEntity.DataEntity.OrderListEntity> order_list;//排序规则

	private boolean isNeedRefresh;//是否刷新数据

	public LongTourListFilter(){
		this.destination_list=new ArrayList<>();
		this.currentChooseCity=new HashMap();
		this.sortValue=0;
		this.order_list =new ArrayList<>();
		this.isNeedRefresh=true;
	}
	//目的地
	public List<LongTourListEntity.DataEntity.DestinationListEntity> getDestination_list() {
		return destination_list;
	}

	public void setDestination_list(List<LongTourListEntity.DataEntity.DestinationListEntity> destination_list) {
		this.destination_list = destination_list;
	}

	public HashMap<String, ArrayList<String>> getCurrentChooseCity() {
		return currentChooseCity;
	}


	public String getCurrentChooseDate() {
		return currentChooseDate;
	}

	public void setCurrentChooseDate(String currentChooseDate) {
		this.currentChooseDate = currentChooseDate;
	}

	public int getSortValue() {
		return sortValue;
	}

	public void setSortValue(int sortValue) {
		this.sortValue = sortValue;
	}

	public List<LongTourListEntity.DataEntity.OrderListEntity> getOrder_list() {
		return order_list;
	}

	public void setOrder_list(List<LongTourListEntity.DataEntity.OrderListEntity> order_list) {
		this.order_list = order_list;
	}

	/**
	 * Puts will_date only when StringUtil.isnotblank accepts the date, and destination_ids only
	 * when some city yields ids. orderby is always put, and it is "0" until setSortValue changes
	 * it.
	 */
	public HashMap<String, String> getFilterPar(){
		HashMap<String, String> reqmap = new HashMap<>();
		if (StringUtil.isnotblank(currentChooseDate)){
			reqmap.put("will_date",currentChooseDate);
		}
		if (currentChooseCity.size()>0){
			String cityids="";
			Set<Map.Entry<String,ArrayList<String>>> entries = currentChooseCity.entrySet();
			for (Map.Entry<String,ArrayList<String>> en:entries) {
				String key = en.getKey();
				ArrayList<String> subids = en.getValue();
				// Example: key "10" mapped to ["all"], where destination "10" has subs "all", "11"
				// and "12", adds "11,12,". A key with no matching destination adds nothing.
				// Otherwise the chosen ids are appended as they stand.
				if (subids.size()>0 && "all".equals(subids.get(0))){
					for (int i=0;i<destination_list.size();i++){
						if (destination_list.get(i).getId().equals(en.getKey())){
							for (int j=0;j<destination_list.get(i).getSub().size();j++){
								if (!"all".equals(destination_list.get(i).getSub().get(j).getId()))
								cityids+=destination_list.get(i).getSub().get(j).getId()+",";
							}
						}
					}
				}else{
					for (int i=0;i<subids.size();i++){
						cityids+=subids.get(i)+",";
					}
				}
			}
			// Stays blank when every chosen list is empty, and destination_ids is then left out.
			// Keys follow HashMap iteration order, so the id order is not fixed.
			if (StringUtil.isnotblank(cityids)){
				cityids=cityids.substring(0,cityids.length()-1);//去除最后的一个逗号
				reqmap.put("destination_ids",cityids);
			}
		}

		reqmap.put("orderby",sortValue+"");

		return reqmap;
	}

	public boolean isNeedRefresh() {
		return isNeedRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		isNeedRefresh = needRefresh;
	}
	//清除目的地相关信息
	public void clearAreaFilter(){
		// Only the destination choices are reset; the date, the sort value and the option lists
		// are kept.
		this.currentChooseCity.clear() ;
	}
}
