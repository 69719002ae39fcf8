// Stand-in for the operator's server (see OperatorServer): the wallet. Balance and deposit, the
// recharge and consumption records, the recharge options, payment orders (paid at once from the
// balance; through Alipay or WeChat they stay unpaid until the provider's notice, which a test gives
// with OperatorServer.orderPaid), the deposit refund, coupons and riding cards, membership cards and
// what a paid order gives, the pay channels open, gift card and coupon codes (data.json's exchangeCards),
// the rider's messages (one for each payment) and the gold-coin withdrawal confirmed by an SMS code.
package server;

import static server.OperatorServer.cents;
import static server.OperatorServer.fail;
import static server.OperatorServer.money;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class WalletEndpoints {

    private final State state;
    // exchange codes already used, and how many of each rider's messages have been read
    private final Set<String> usedCodes = new HashSet<>();
    final Map<String, Integer> readMessages = new HashMap<>();

    WalletEndpoints(OperatorServer server, State state) {
        this.state = state;
        server.on("account/info", this::accountInfo);
        server.on("v2/account/chargesRecords", r -> records(r, "RECHARGE"));
        server.on("v2/account/consumerRecords", r -> records(r, "CONSUME"));
        server.on("user/v1/balanceRecharge2", this::rechargeOptions);
        server.on("account/payment", this::payment);
        server.on("account/payNotify", this::payNotify);
        server.on("user/refundsubmit", this::refundApply);
        server.on("user/refundapply", this::refundApply);
        server.on("user/refundconfirm", this::refundConfirm);
        server.on("user/v2/cancelRefundConfirm", this::refundStatus);
        server.on("user/cancelRefund", this::cancelRefund);
        server.on("voucher/userVoucher1List", this::cards);
        server.on("voucher/userVoucher2List", this::coupons);
        server.on("coupon/selectCouponBackDevice", this::usableCoupons);
        server.on("travelCard/rechargeList", this::cardProducts);
        server.on("depositCard/list", this::membershipCards);
        server.on("sysConfig/noticeText", this::noticeText);
        server.on("pay/payType", r -> ok(obj("hasLakalaAliPay", true, "hasLakalaWechat", false,
                "hasBaoFuAliPay", false, "hasBaoFuWechat", false, "huabeiRemind", "")));
        server.on("pay/payGive", this::payGive);
        server.on("rechargeCard/exchange", r -> exchange(r, "card"));
        server.on("voucherCard/exchange", r -> exchange(r, "coupon"));
        server.on("message/list", this::messages);
        server.on("goldCoin/withdraw", this::withdraw);
    }

    /** A coupon as a rider holds it. */
    static Map<String, Object> coupon(State state, String name, String amount, long end) {
        return obj("couponUserId", state.next("C"), "couponName", name, "deductionAmount", amount, "end", end,
                "endAt", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(end)), "cityDesc", "全城通用");
    }

    private Object accountInfo(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        return ok(obj("totalAmount", money(rider.balance + rider.gift), "rechargeAmount", money(rider.balance),
                "activityAmount", money(rider.gift), "creditBond", money(rider.deposit)));
    }

    private Object records(OperatorServer.Request r, String kind) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = rider.records.size() - 1; i >= 0; i--) {
            if (kind.equals(rider.records.get(i).get("kind"))) {
                records.add(rider.records.get(i));
            }
        }
        int page = Math.max(1, (int) r.number("pageIndex"));
        int from = Math.min(records.size(), (page - 1) * TripEndpoints.PAGE);
        return ok(records.subList(from, Math.min(records.size(), from + TripEndpoints.PAGE)));
    }

    private Object rechargeOptions(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        return ok(obj("accountInfo", obj("totalAmount", money(rider.balance + rider.gift)), "details", state.data.recharges));
    }

    // an order for a recharge, the deposit, a riding card or a ride's fee
    private Object payment(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Order order = new State.Order();
        order.id = state.next("P");
        order.mobile = rider.mobile;
        order.amount = cents(r.get("money"));
        order.itemType = r.get("itemType");
        order.payType = r.get("payType");
        order.itemId = r.get("itemId");
        if (order.amount <= 0) {
            return fail("MONEY_ERROR", "金额有误");
        }
        state.orders.put(order.id, order);
        if ("BALANCE".equals(order.payType)) {
            if (rider.balance < order.amount) {
                return fail("BALANCE_NOT_ENOUGH", "余额不足");
            }
            rider.balance -= order.amount;
            paid(order);
            return ok(order.id);
        }
        if ("WECHAT".equals(order.payType)) {
            // The sign here is the hex hash of the order id, unlike WeChat Pay's app payment,
            // where the sign is computed over these fields with the merchant's key and WeChat
            // checks it before it takes the payment.
            return ok(obj("appid", "wx-standin", "partnerid", "standin", "prepayid", order.id,
                    "noncestr", Long.toHexString(state.random.nextLong()), "timestamp", String.valueOf(state.now() / 1000),
                    "sign", Integer.toHexString(order.id.hashCode()), "out_trade_no", order.id));
        }
        if ("WX_H5PAY".equals(order.payType)) {
            return ok("{\"mwebUrl\":\"" + r.base + "h5/pay/" + order.id + "\",\"paymentUrl\":\"" + r.base + "h5/paid/" + order.id
                    + "\",\"out_trade_no\":\"" + order.id + "\"}");
        }
        return ok("out_trade_no=\"" + order.id + "\"&subject=\"" + order.itemType + "\"&total_amount=\"" + money(order.amount) + "\"");
    }

    /** The provider's notice that an order is paid: what it bought is given. */
    void paid(State.Order order) {
        if (order.paid) {
            return;
        }
        order.paid = true;
        State.Rider rider = state.rider(order.mobile);
        if ("DEPOSIT".equals(order.itemType)) {
            rider.deposit += order.amount;
        } else if ("CARD".equals(order.itemType)) {
            for (Map<String, Object> product : state.data.cards) {
                if (String.valueOf(product.get("id")).equals(order.itemId)) {
                    long end = state.now() + ((Number) product.get("expireDays")).longValue() * 24 * 60 * 60_000;
                    rider.cards.add(obj("cardId", state.next("K"), "cityDesc", "全城通用", "duration", "60",
                            "expiredTime", end, "timesLimit", product.get("timesLimit")));
                }
            }
        } else if (!"BALANCE".equals(order.payType)) {
            rider.balance += order.amount;
        }
        if (!"BALANCE".equals(order.payType)) {
            rider.records.add(obj("kind", "RECHARGE", "createdAt", state.now(), "money", money(order.amount),
                    "payType", order.payType, "items", order.itemType, "orderId", order.id, "voucher1Count", 0));
        }
    }

    private Object payNotify(OperatorServer.Request r) {
        if (state.rider(r) == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Order order = state.orders.get(r.get("outOrderId"));
        if (order == null) {
            return fail("ORDER_NOT_EXIST", "订单不存在");
        }
        // the payment provider has not told the server of the payment (orderPaid)
        return order.paid ? ok(true) : fail("ORDER_NOT_PAID", "订单未支付");
    }

    private Object refundApply(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        if (rider.deposit <= 0) {
            return fail("NO_DEPOSIT", "没有可退的押金");
        }
        if (state.openRide(rider.mobile) != null) {
            return fail("HAS_RENTING", "您有未结束的行程");
        }
        if (rider.balance < 0) {
            return fail("ARREARS", "您有欠款未支付");
        }
        if (rider.refundStatus.isEmpty()) {
            rider.refundStatus = "APPLY";
        }
        return ok(rider.refundStatus);
    }

    // an approved refund is paid back: the deposit is returned
    private Object refundConfirm(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        if ("APPLY".equals(rider.refundStatus)) {
            return fail("REFUND_CHECKING", "退款审核中");
        }
        if (!"CHECKED".equals(rider.refundStatus)) {
            return fail("NO_REFUND", "没有退款申请");
        }
        String amount = money(rider.deposit);
        rider.deposit = 0;
        rider.refundStatus = "";
        return ok(amount);
    }

    private Object refundStatus(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        return ok(obj("InRefund", rider.refundStatus.isEmpty() ? "N" : "Y", "refundStatus", rider.refundStatus));
    }

    private Object cancelRefund(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        boolean cancelled = !rider.refundStatus.isEmpty();
        rider.refundStatus = "";
        return ok(cancelled);
    }

    private Object cards(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> card : rider.cards) {
            if (((Number) card.get("expiredTime")).longValue() > state.now()) {
                cards.add(card);
            }
        }
        return ok(cards);
    }

    private Object coupons(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Object> coupons = new ArrayList<>();
        for (Map<String, Object> coupon : rider.coupons) {
            coupons.add(obj("travleVoucherName", coupon.get("couponName"), "cityDesc", coupon.get("cityDesc"),
                    "price", coupon.get("deductionAmount"), "expiredTime", coupon.get("end")));
        }
        return ok(coupons);
    }

    private Object usableCoupons(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Object> coupons = new ArrayList<>();
        for (Map<String, Object> coupon : rider.coupons) {
            if (((Number) coupon.get("end")).longValue() > state.now()) {
                coupons.add(coupon);
            }
        }
        return ok(coupons);
    }

    private Object cardProducts(OperatorServer.Request r) {
        List<Object> products = new ArrayList<>();
        for (Map<String, Object> product : state.data.cards) {
            Map<String, Object> card = obj("selected", 0);
            card.putAll(product);
            products.add(card);
        }
        return ok(obj("travelCardList", products, "imageUrl", r.base + "images/cards.png"));
    }

    // the riding cards on sale, as membership cards (price in cents)
    private Object membershipCards(OperatorServer.Request r) {
        if (state.rider(r) == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> product : state.data.cards) {
            long price = cents((String) product.get("priceStr"));
            long original = cents((String) product.get("originalPriceStr"));
            cards.add(obj("id", product.get("id"), "name", ((Number) product.get("expireDays")).intValue() + "天会员卡",
                    "amount", price, "original", money(original), "isDiscount", price < original, "couponId", ""));
        }
        return ok(cards);
    }

    private Object noticeText(OperatorServer.Request r) {
        StringBuilder charge = new StringBuilder("充值金额可用于支付骑行费用");
        for (Map<String, Object> option : state.data.recharges) {
            charge.append('&').append(option.get("describe"));
        }
        return ok(obj("noticeTextCharge", charge.toString(),
                "noticeTextDepositCard", "押金" + state.data.deposit + "元&会员卡有效期内免押金骑行"));
    }

    // what a paid order for a riding card gives: its days of membership
    private Object payGive(OperatorServer.Request r) {
        if (state.rider(r) == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Order order = state.orders.get(r.get("orderId"));
        if (order == null || !order.paid) {
            return fail("ORDER_NOT_PAID", "订单未支付");
        }
        List<Object> gives = new ArrayList<>();
        for (Map<String, Object> product : state.data.cards) {
            if (String.valueOf(product.get("id")).equals(order.itemId)) {
                gives.add(obj("type", "vip", "vipDay", product.get("expireDays")));
            }
        }
        return ok(gives);
    }

    // a gift card (money to the balance) or a coupon code (coupons), each usable once before it expires
    private Object exchange(OperatorServer.Request r, String type) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        String prefix = "card".equals(type) ? "RECHARGE_CARD" : "RECHARGE_VOUCHER_CARD";
        Map<String, Object> card = null;
        for (Map<String, Object> issued : state.data.exchangeCards) {
            if (type.equals(issued.get("type")) && String.valueOf(issued.get("code")).equals(r.get("qrCode"))) {
                card = issued;
            }
        }
        if (card == null) {
            return fail(prefix + "_NOT_EXIST", "card".equals(type) ? "礼品卡不存在" : "兑换券不存在");
        }
        if (usedCodes.contains(type + card.get("code"))) {
            return fail(prefix + "_IS_USED", "该卡片已被使用");
        }
        long chargeAt = ((Number) card.get("chargeAt")).longValue();
        if (chargeAt < state.now()) {
            return fail(prefix + "_EXPIRED", "该卡片已过期");
        }
        String amount = String.valueOf(card.get("amount"));
        int quantity = ((Number) card.get("quantity")).intValue();
        int days = ((Number) card.get("effectiveDay")).intValue();
        if ("true".equals(r.get("confirm"))) {
            usedCodes.add(type + card.get("code"));
            if ("card".equals(type)) {
                rider.gift += cents(amount);
                rider.giftCards.add(obj("id", rider.giftCards.size() + 1, "amount", cents(amount), "type", 1, "status", 0,
                        "createAt", day(state.now()), "chargeAt", day(state.now()), "expireAt", day(chargeAt)));
            } else {
                for (int i = 0; i < quantity; i++) {
                    rider.coupons.add(coupon(state, amount + "元券", amount, state.now() + days * 24L * 60 * 60_000));
                }
            }
        }
        return ok(obj("amount", amount, "quantity", String.valueOf(quantity), "effectiveDay", String.valueOf(days),
                "cardNo", card.get("code"), "chargeAt", String.valueOf(chargeAt)));
    }

    // a message for each payment: status 0 the unread ones (which are then read), 1 all of them by page
    private Object messages(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> record : rider.records) {
            boolean recharge = "RECHARGE".equals(record.get("kind"));
            all.add(obj("id", all.size() + 1, "msgTitle", recharge ? "充值成功" : "骑行扣费",
                    "msgContent", (recharge ? "充值" : "支付") + record.get("money") + "元",
                    "createTime", record.get("createdAt"), "status", 0,
                    "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) record.get("createdAt")))));
        }
        int read = readMessages.getOrDefault(rider.mobile, 0);
        List<Map<String, Object>> page;
        int pageSize = Math.max(1, (int) r.number("pageSize"));
        int pageNum = Math.max(1, (int) r.number("pageNum"));
        if ((int) r.number("status") == 0) {
            page = all.subList(read, all.size());
            readMessages.put(rider.mobile, all.size());
        } else {
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            page = all.subList(from, Math.min(all.size(), from + pageSize));
        }
        return ok(obj("count", all.size(), "list", page, "pageNum", pageNum, "pageSize", pageSize));
    }

    // the code the rider was sent confirms the withdrawal
    private Object withdraw(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        String code = state.codes.get(rider.mobile);
        if (code == null || !code.equals(r.get("code"))) {
            return fail("CODE_ERROR", "验证码错误");
        }
        long coins = cents(r.get("money")) * state.data.goldPerYuan / 100;
        if (coins <= 0 || coins > rider.gold) {
            return fail("GOLD_NOT_ENOUGH", "可提现的金币不足");
        }
        state.codes.remove(rider.mobile);
        rider.gold -= coins;
        return ok(r.get("money"));
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }
}
