/*
 * Starts a WeChat payment: fills a PayReq with the order's parameters (PayInfo, the requestMap of
 * the order reply) and sends it through the app's WeChat API. The result comes back to
 * wxapi.WXPayEntryActivity, which posts it as an EventMessage.
 */
package com.torsavel.uini.Util;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.bean.PayInfo;

public class WXApiHelper {

    private static final WXApiHelper instance = new WXApiHelper();

    public static WXApiHelper get() {
        return instance;
    }

    /**
     * 微信支付
     */
    public void doWxPay(PayInfo payInfo) {
        if (payInfo == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackage();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        MyApplication.wx_api.sendReq(req);
    }
}
