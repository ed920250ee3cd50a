/*
 * Holds the form state for a long-tour traveller-info step: contract consent, a single-room
 * counter, the chosen coupon and the total before coupon. The room methods move singleRoomCount
 * according to the parity of the adult count. With an odd count the first step is between 0 and 1,
 * and later steps are 2. With an even count every step is 2. queryNowImageState reads the counter
 * back as two flags.
 */
package com.bradatra.fumubang.activity.longtour.domain;

/**
 * 长线旅游填写用户信息 业务
 */
public class FillUserInfoBusiness {
	//是否勾选同意合同
	boolean checkContract=false;
	//单人房数量
	int singleRoomCount=0;

	//所选优惠券编号
	private String couponSn;
	//优惠券最低抵现
	private float float_coupon_money_needmin;
	// 优惠券金额
	float float_coupon_money;
	//本次订单总金额 不含优惠
	private float allMoneyWithoutCoupon;
	//是否必须使用单人间而不能同住
	public String is_required_single_room="1";

	public float getFloat_coupon_money() {
		return float_coupon_money;
	}

	public void setFloat_coupon_money(float float_coupon_money) {
		this.float_coupon_money = float_coupon_money;
	}


	public boolean isCheckContract() {
		return checkContract;
	}

	public void setCheckContract(boolean checkContract) {
		this.checkContract = checkContract;
	}

	public int getSingleRoomCount() {
		return singleRoomCount;
	}

	public void setSingleRoomCount(int singleRoomCount) {
		this.singleRoomCount = singleRoomCount;
	}

	public void buildSingleRootCount(int adult_num) {

		// For example, 3 adults give 1 and 4 adults give 0.
		if (adult_num % 2==1) {//奇数时多出的那一个
			singleRoomCount=1;
		}else {
			singleRoomCount=0;
		}
	}
	
	public boolean[] queryNowImageState(int adult_add_need) {

		// result[0] is set when the counter is above its floor, except that under "0" a count of 1
		// leaves it false. result[1] is set when the counter is below adult_add_need. Example: 3
		// adults, flag "1", count 1 gives [true, true], and count 3 gives [true, false].
		boolean[] result={false,false};
		if (adult_add_need % 2==1) {//奇数时多出的那一个
			if ("0".equals(is_required_single_room)) {
				if (singleRoomCount==0) {
					result[1]=true;
				}else if (singleRoomCount==1) {
					if (singleRoomCount<adult_add_need) {
						result[1]=true;
					}
				}else if (singleRoomCount>1&&singleRoomCount<adult_add_need) {
					result[0]=true;
					result[1]=true;
				}else {
					result[0]=true;
				}
			}else {
				if (singleRoomCount==0) {
					result[1]=true;
				}else if (singleRoomCount==1) {
					result[0]=true;
					if (singleRoomCount<adult_add_need) {
						result[1]=true;
					}
				}else if (singleRoomCount>1&&singleRoomCount<adult_add_need) {
					result[0]=true;
					result[1]=true;
				}else {
					result[0]=true;
				}
			}
		}else {
			if (singleRoomCount==0) {
				result[1]=true;
			}else if (singleRoomCount<adult_add_need) {
				result[0]=true;
				result[1]=true;
			}else {
				result[0]=true;
			}
		}
		
		return result;
	}
	
	public void singleRoomSub(int adult_num) {
		// Reverses singleRoomAdd: with odd adults, 1 drops to 0 and anything else drops by 2. The
		// counter is not clamped here, so a call at 0 leaves -2.
		if (adult_num%2==1) {
			if (singleRoomCount==1) {
				singleRoomCount=0;
			}else {
				singleRoomCount-=2;
			}
		}else {
			singleRoomCount-=2;
		}
	}
	
	public int getSubSingleRoomCount(int adult_num) {
		// Runs the same arithmetic as singleRoomSub on a local copy and returns it, so the field
		// itself is unchanged.
		int singleRoomCount=this.singleRoomCount;
		if (adult_num%2==1) {
			if (singleRoomCount==1) {
				return 0;
			}
		}
		return singleRoomCount-2;
	}

	public void singleRoomAdd(int adult_num) {

		// Example with 5 adults: 0 becomes 1, then 3, then 5. Nothing here caps the count at the
		// adult number.
		if (adult_num % 2==1) {
			if (singleRoomCount==0) {
				singleRoomCount=1;
			}else {
				singleRoomCount+=2;
			}
		}else {
			singleRoomCount+=2;
		}
	}




	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}




	public String getCouponSn() {
		return couponSn;
	}




	public void setFloat_coupon_money_needmin(
			float float_coupon_money_needmin) {
		this.float_coupon_money_needmin = float_coupon_money_needmin;
	}




	public float getFloat_coupon_money_needmin() {
		return float_coupon_money_needmin;
	}




	public void setAllMoneyWithoutCoupon(float allMoneyWithoutCoupon) {
		this.allMoneyWithoutCoupon = allMoneyWithoutCoupon;
	}




	public float getAllMoneyWithoutCoupon() {
		return allMoneyWithoutCoupon;
	}

}
