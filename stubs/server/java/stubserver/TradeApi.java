/*
 * Part of the stand-in of the app's backend (see StubServer): products, orders, coins, gifts and VIP,
 * the red envelope order (createRed/redProduct), statistics and the load balancer.
 * Billing is not rebuilt: every order is created unpaid and stays so (the payment parameters are placeholders
 * no payment service accepts); only Store.markOrderPaid, called by a test, pays one.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class TradeApi {

    private TradeApi() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        String O = "trade-provider/api/order/";

        s.on("GET", O + "vipProduct", r -> ok(arr(Seed.vipProducts())));
        s.on("GET", O + "coinProduct", r -> ok(arr(Seed.coinProducts())));
        s.on("GET", O + "redProduct", r -> ok(arr(Seed.redProducts())));
        s.on("POST", O + "create", r -> {
            String type = r.s("orderType");
            JSONObject product = Seed.product(r.i("productId", 0));
            if (product == null || !(type.equals("1") || type.equals("2"))) return fail("商品不存在");
            if (type.equals("1") && product.getIntValue("productId") / 100 != 1) return fail("商品不存在");
            if (type.equals("2") && product.getIntValue("productId") / 100 != 2) return fail("商品不存在");
            int receiver = r.i("receiveUid", 0);
            if (receiver != 0 && st.user(receiver) == null) return fail("用户不存在");
            Store.Order o = order(st, r, product);
            o.receiveUid = receiver;
            return ok(payment(st, o, product));
        });
        s.on("POST", O + "createRed", r -> {
            JSONObject product = Seed.product(r.i("productId", 0));
            if (product == null || product.getIntValue("productId") / 100 != 3) return fail("红包不存在");
            if (MapApi.sensitive(r.s("sendWords"))) return fail("祝福语包含敏感词");
            int sum = r.i("sumNum", 0);
            int coins = product.getIntValue("productNum");
            if (sum <= 0 || sum > coins) return fail("红包个数不正确");
            Store.Red red = new Store.Red();
            red.redId = st.nextId("red");
            red.sendUid = r.uid;
            red.productId = product.getIntValue("productId");
            red.envelopeType = r.has("envelopeType") ? r.s("envelopeType") : product.getString("typeDesc");
            red.costMoney = product.getString("price");
            red.totalUiniCoin = coins;
            red.sumNum = sum;
            red.sendWords = r.s("sendWords");
            red.targetUser = r.has("targetUser") ? r.s("targetUser") : "2";
            red.lat = r.d("latitude", Double.NaN);
            red.lon = r.d("longitude", Double.NaN);
            red.fromRedId = r.i("fromRedId", 0);
            red.time = System.currentTimeMillis();
            st.reds.put(red.redId, red);
            Store.Order o = order(st, r, product);
            o.orderType = "3";
            o.redId = red.redId;
            o.receiveUid = r.i("receiveUid", 0);
            red.orderNo = o.orderNo;
            JSONObject pay = payment(st, o, product);
            pay.put("redId", red.redId);
            return ok(pay);
        });
        s.on("GET", "trade-provider/api/user/coin/coinIndex", r -> {
            int give = 0, recharge = 0;
            for (Store.Ledger l : st.ledger) {
                if (l.uid != r.uid || l.num <= 0) continue;
                if (l.coinType.equals("充值")) recharge += l.num;
                else give += l.num;
            }
            return ok(obj("giveNum", give, "rechargeNum", recharge, "totalNum", st.user(r.uid).coin));
        });
        s.on("GET", "trade-provider/api/user/coin/coinBill", r -> {
            String type = r.s("type");
            List<JSONObject> out = new ArrayList<>();
            for (int i = st.ledger.size() - 1; i >= 0; i--) {
                Store.Ledger l = st.ledger.get(i);
                if (l.uid != r.uid) continue;
                if (type.equals("1") && l.num < 0 || type.equals("2") && l.num > 0) continue;
                out.add(obj("coinType", l.coinType, "coiNum", (l.num > 0 ? "+" : "") + l.num, "times", Store.time(l.time)));
            }
            return records(out, r);
        });
        s.on("GET", O + "gift/list", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject g : Seed.gifts()) {
                JSONObject x = (JSONObject) g.clone();
                x.put("giftImg", st.url(g.getString("giftImg")));
                x.put("giftGif", st.url(g.getString("giftGif")));
                a.add(x);
            }
            return ok(obj("userCoin", st.user(r.uid).coin, "giftList", a));
        });
        s.on("GET", O + "gift/purchaseGift", r -> {
            JSONObject gift = Seed.gift(r.i("giftId", 0));
            Store.User me = st.user(r.uid), to = st.user(r.i("collectUid", 0));
            if (gift == null) return fail("礼物不存在");
            if (to == null || to.cancelled) return fail("用户不存在");
            if (to.uid == r.uid) return fail("不能给自己送礼物");
            int price = gift.getIntValue("giftPrice");
            if (me.coin < price) return fail("U币不足，请先充值");
            st.addCoins(r.uid, -price, "赠送礼物");
            to.star += gift.getIntValue("starlightValue");
            return ok(obj("userCoin", me.coin, "giftInfo", obj("giftName", gift.getString("giftName"),
                    "giftImg", st.url(gift.getString("giftImg")), "giftGif", st.url(gift.getString("giftGif"))),
                    "starlightValue", gift.getIntValue("starlightValue")));
        });
        s.on("GET", "user-provider/api/member/recharge/expire", r -> {
            Store.User me = st.user(r.uid);
            return ok(st.vip(me) ? Store.time(me.vipExpire).substring(0, 10) : "");
        });
        s.on("GET", "user-provider/api/member/recharge/list", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : st.vipRecords) if (v.getIntValue("uid") == r.uid) out.add(0, v);
            return rows(out, r);
        });

        // ------------------------------------------------------------ statistics, load balancer
        String E = "statistics-provider/api/statistics/eventTracking/";
        for (String name : new String[]{"viewPage", "addRedEnvelopeChat", "partyViewPag", "partyViewPage", "addClickSendRedEnvelope",
                "quitBus", "shareCount"}) {
            s.open("POST", E + name, r -> {
                JSONObject e = new JSONObject(true);
                e.put("event", name);
                e.put("uid", r.uid);
                e.putAll(r.p);
                e.put("time", Store.time(System.currentTimeMillis()));
                st.events.add(e);
                return ok();
            });
        }
        s.on("GET", "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance", r -> {
            String biz = r.s("bizType");
            if (!biz.equals("barrage") && !biz.equals("carpool")) return fail("未知业务类型");
            return ok(obj("ip", "127.0.0.1", "port", biz.equals("barrage") ? st.barragePort : st.carpoolPort));
        });
    }

    static Store.Order order(Store st, Req r, JSONObject product) {
        Store.Order o = new Store.Order();
        o.orderNo = "UN" + System.currentTimeMillis() + st.nextId("order");
        o.uid = r.uid;
        o.orderType = r.s("orderType");
        o.payType = r.s("payType");
        o.source = r.s("source");
        o.productId = product.getIntValue("productId");
        o.price = product.getString("price");
        o.time = System.currentTimeMillis();
        st.orders.put(o.orderNo, o);
        return o;
    }

    /** The reply of an order: WeChat pay parameters (payType "0") or an Alipay order string, both unsigned placeholders. */
    static JSONObject payment(Store st, Store.Order o, JSONObject product) {
        JSONObject d = obj("orderNo", o.orderNo, "payState", o.state);
        if (o.payType.equals("1")) {
            // A real Alipay app-pay order string carries app_id and method, with the order details
            // inside biz_content and a real signature. This one has only out_trade_no,
            // total_amount and subject at the top level, an empty sign, and a title that is not
            // URL-encoded.
            d.put("body", "out_trade_no=" + o.orderNo + "&total_amount=" + o.price + "&subject=" + product.getString("title") + "&sign=");
        } else {
            // WeChat Pay expects prepayid to be the id returned by its own unified-order call, and
            // appid, partnerid and sign to be filled in. Here prepayid is just the stub's own
            // order number and the other three are empty strings, so the WeChat SDK cannot
            // complete a payment with these parameters.
            d.put("requestMap", obj("appid", "", "partnerid", "", "prepayid", o.orderNo, "package", "Sign=WXPay",
                    "noncestr", st.token(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
        }
        return d;
    }
}
