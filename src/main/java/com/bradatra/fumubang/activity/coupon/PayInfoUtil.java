package com.bradatra.fumubang.activity.coupon;

import android.content.Context;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class PayInfoUtil {
	
	/**
	 * 1表示支付宝支付；2表示银联支付；3表示微信支付
	 */
    public static int PAYTYPE_DEFAULT;
	
	/**
	 * Appends the enabled channels to the caller's list in the order weixin, alipay, unionpay,
	 * without clearing it first. It also sets PAYTYPE_DEFAULT: a 3 is never overwritten, and a 1
	 * is kept over 2, so the default goes to weixin, then alipay, then unionpay. PAYTYPE_DEFAULT
	 * is static and not reset here, so a value from an earlier call stays in effect, except that
	 * a weixin default is cleared to 0 when weixin is not offered.
	 */
	public static void initPayChannelInfo(List<PayChannel> payChannel, Context context) {
        PayChannel payChannel_zhifubao = new PayChannel(1, RootApp.getRootApp().getString(R.string.txt1257), R.drawable.icon_alipay);
        PayChannel payChannel_yinlian = new PayChannel(2, RootApp.getRootApp().getString(R.string.txt614), R.drawable.pay_order_yinlin_icon);
        PayChannel payChannel_weixin = new PayChannel(3, RootApp.getRootApp().getString(R.string.txt612), R.drawable.icon_wechat_pay);
        // Each channel preference defaults to true, so a missing key enables that channel.
        boolean payWeixin = PreferenceUtils.getPrefBoolean(context, "PAY_WEIXIN", true);
        boolean payUnionPay = PreferenceUtils.getPrefBoolean(context, "PAY_UNIONPAY", true);
        boolean payAlipay = PreferenceUtils.getPrefBoolean(context, "PAY_ALIPAY", true);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        
        // Weixin is offered only when all three hold: the app is installed, its reported support
        // level is at least this threshold, and the preference is on.
        if(api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001 && payWeixin){
            payChannel.add(payChannel_weixin);
            PAYTYPE_DEFAULT = 3 ;
        } else if (PAYTYPE_DEFAULT == 3) {
            PAYTYPE_DEFAULT = 0 ;
        }
        
        if(payAlipay){
            payChannel.add(payChannel_zhifubao);
            if (PAYTYPE_DEFAULT != 3) {
                PAYTYPE_DEFAULT =  1 ;
            }
        }
        
        // If no channel is enabled, nothing is appended and PAYTYPE_DEFAULT keeps its previous
        // value, unless that was weixin, which is cleared to 0.
        if(payUnionPay){
            payChannel.add(payChannel_yinlian);
            if (PAYTYPE_DEFAULT != 3 && PAYTYPE_DEFAULT != 1) {
                PAYTYPE_DEFAULT =  2 ;
            }
        }
    }
	
	/**
	 * 只展示微信支付
	 * @param payChannel
	 * @param context
	 * @param isOnlyWeixinPay
	 */
	public static void initPayChannelInfo(List<PayChannel> payChannel, Context context
	        ,boolean isOnlyWeixinPay) {
        // Same as the two-argument version, except that when isOnlyWeixinPay is true it stops
        // after the weixin step. The list can then stay unchanged when weixin is unavailable.
        PayChannel payChannel_zhifubao = new PayChannel(1, RootApp.getRootApp().getString(R.string.txt1257), R.drawable.icon_alipay);
        PayChannel payChannel_yinlian = new PayChannel(2, RootApp.getRootApp().getString(R.string.txt614), R.drawable.pay_order_yinlin_icon);
        PayChannel payChannel_weixin = new PayChannel(3, RootApp.getRootApp().getString(R.string.txt612), R.drawable.icon_wechat_pay);
        boolean payWeixin = PreferenceUtils.getPrefBoolean(context, "PAY_WEIXIN", true);
        boolean payUnionPay = PreferenceUtils.getPrefBoolean(context, "PAY_UNIONPAY", true);
        boolean payAlipay = PreferenceUtils.getPrefBoolean(context, "PAY_ALIPAY", true);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        
        if(api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001 && payWeixin){
            payChannel.add(payChannel_weixin);
            PAYTYPE_DEFAULT = 3 ;
        } else if (PAYTYPE_DEFAULT == 3) {
            PAYTYPE_DEFAULT = 0 ;
        }
        
        // Returning here skips alipay and unionpay entirely. PAYTYPE_DEFAULT is left as the weixin
        // step set it, or as it was before.
        if (isOnlyWeixinPay) {
            return;
        }
        
        if(payAlipay){
            payChannel.add(payChannel_zhifubao);
            if (PAYTYPE_DEFAULT != 3) {
                PAYTYPE_DEFAULT =  1 ;
            }
        }
        
        if(payUnionPay){
            payChannel.add(payChannel_yinlian);
            if (PAYTYPE_DEFAULT != 3 && PAYTYPE_DEFAULT != 1) {
                PAYTYPE_DEFAULT =  2 ;
            }
        }
    }
}
