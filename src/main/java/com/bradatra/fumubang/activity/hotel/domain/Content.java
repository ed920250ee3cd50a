/*
 * Serializable holder for nine string values of one content record, each with a plain getter and
 * setter that store and return the value unchanged, so every field stays null until set and
 * nothing here is parsed, checked or derived.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

public class Content implements Serializable {

	private String other_state;
	private String img_text_url;
	
	private String app_content;
	
	private String apply_config;
	
	private String content;
	private String faq;//常见问题
	
	private String id;
	
	private String aid;
	
	private String summary;
	
	public String getOther_state() {
		return other_state;
	}

	public void setOther_state(String other_state) {
		this.other_state = other_state;
	}

	public String getImg_text_url() {
		return img_text_url;
	}

	public void setImg_text_url(String img_text_url) {
		this.img_text_url = img_text_url;
	}

	public String getApp_content() {
		return app_content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Reads the same app_content field as getApp_content; despite the is prefix it returns the
	 * String itself, not a boolean flag, and that is null until setApp_content is called.
	 */
	public String isApp_content() {
		return app_content;
	}

	public void setApp_content(String app_content) {
		this.app_content = app_content;
	}

	public String getApply_config() {
		return apply_config;
	}

	public void setApply_config(String apply_config) {
		this.apply_config = apply_config;
	}

	public String getFaq() {
		return faq;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	
}
