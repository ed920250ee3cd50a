/*
 * Holds one traveller's identity-document record, with every value kept as a string. Setting the
 * type name also updates cert_type from the name-to-id map in the LongtourIDType singleton.
 * copyIns builds a reduced copy that carries only the identifying fields.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;

/**
 * 一个旅行人的证件实体
 */
@SuppressWarnings("serial")
public class CertsEntity implements Serializable{
	//证件id
	String id;
	//证件类型
	String cert_type;
	//证件号
	String cert_no;
	//证件上的姓名
	String cert_name;
	//签发地点
	String create_address;
	//证件有效期开始时间
	String start_date;
	//证件有效期结束时间
	String end_date;
	//证件imgid
	String imgid;
	//证件url
	String imgurl;
	//本地显示证件名称
	String typeName;
	
	public String getCert_name() {
		return cert_name;
	}
	public void setCert_name(String cert_name) {
		this.cert_name = cert_name;
	}
	public String getCreate_address() {
		return create_address;
	}
	public void setCreate_address(String create_address) {
		this.create_address = create_address;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getImgid() {
		return imgid;
	}
	public void setImgid(String imgid) {
		this.imgid = imgid;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	/**
	 * 复制一个只含证件id、类型、类型名称和证件号的对象
	 */
	public CertsEntity copyIns(){
		// The copy gets only id, type, type name and number. Address, dates, name and image fields
		// stay null in it, so a caller that needs them must read the original.
		CertsEntity cnn=new CertsEntity();
		cnn.id=this.id;
		cnn.cert_type=this.cert_type;
		cnn.typeName=this.typeName;
		// When the type code is "100", the copy's typeName is replaced by a fixed display string
		// while cert_type stays "100". Any other code keeps this object's typeName.
		if ("100".equals(this.cert_type)) {
			cnn.typeName="\u7a0d\u540e\u63d0\u4f9b";
		}
		cnn.cert_no=this.cert_no;
		return cnn;
	}
	
	
	public void setId(String id) {
		this.id = id;
	}
	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}
	public void setCert_no(String cert_no) {
		this.cert_no = cert_no;
	}
	public String getId() {
		return id;
	}
	public String getCert_type() {
		return cert_type;
	}
	public String getCert_no() {
		return cert_no;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
		
		// Looks the name up in the shared map, which numbers names from "1" in list order. If
		// StringUtil reports the id as not blank, it overwrites cert_type. Otherwise cert_type
		// keeps its previous value even though typeName has changed.
		String id=LongtourIDType.getIns().typeIDMap.get(typeName);
		if (StringUtil.isnotblank(id)) {
			this.cert_type=id;
		}
	}
	public String getTypeName() {
		return typeName;
	}


}
