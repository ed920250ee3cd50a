package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * Price, stock and platform subsidy of one hotel package date (parsed from date_price
 * "date:price:stock[:subsidy]" or the reservation calendar). All values are kept as text.
 */
public class DatePriceStock implements Serializable {

	private String date;
	private String price;
	private String originalPrice;//原价
	private String stock;//库存
	private String platformSubsidyAmount;//平台补贴金额

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPlatformSubsidyAmount() {
		return platformSubsidyAmount;
	}

	public void setPlatformSubsidyAmount(String platformSubsidyAmount) {
		this.platformSubsidyAmount = platformSubsidyAmount;
	}
}
