// Stand-in for the operator's server (see OperatorServer): the wallet page's summary (account with gold
// coins and deposit, cards and coupons), gift cards, member levels by growth value and the growth tasks,
// gold coins by the sign-in week and the video tasks with their records, invitation records, the
// activity lists of the home and my pages, and the count of unread messages.
package server;

import static server.OperatorServer.fail;
import static server.OperatorServer.money;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class MemberEndpoints {

    private static final long DAY = 24L * 60 * 60_000;
    private final State state;
    private final WalletEndpoints wallet;

    MemberEndpoints(OperatorServer server, State state, WalletEndpoints wallet) {
        this.state = state;
        this.wallet = wallet;
        server.on("account/userAccount", r -> signedIn(r, this::userAccount));
        server.on("account/couponInfo", r -> signedIn(r, this::couponInfo));
        server.on("rechargeCard/myCards", r -> signedIn(r, this::giftCards));
        server.on("resource/discovery", r -> ok(activities(false)));
        server.on("resource/slidingAdvertisement", r -> ok(activities(true)));
        server.on("vip/info", r -> signedIn(r, this::vipInfo));
        server.on("vip/developments", r -> signedIn(r, rider -> ok(developments(rider))));
        server.on("vip/receive", this::receive);
        server.on("goldCoin/signIn", this::signIn);
        server.on("goldCoin/tasks", r -> signedIn(r, this::goldTasks));
        server.on("goldCoin/videoReward", this::videoReward);
        server.on("goldCoin/records", r -> signedIn(r, this::goldRecords));
        server.on("user/invitationRecords", r -> signedIn(r, this::invitationRecords));
        server.on("message/unreadCount", r -> signedIn(r, rider ->
                ok(String.valueOf(rider.records.size() - wallet.readMessages.getOrDefault(rider.mobile, 0)))));
    }

    private interface RiderHandler {
        Object handle(State.Rider rider);
    }

    private Object signedIn(OperatorServer.Request r, RiderHandler handler) {
        State.Rider rider = state.rider(r);
        return rider == null ? AccountEndpoints.notSignedIn() : handler.handle(rider);
    }

    private long today() {
        return state.now() / DAY;
    }

    // ---- wallet ----

    private Object userAccount(State.Rider rider) {
        boolean deposit = OperatorServer.cents(state.data.deposit) > 0;
        int paid = rider.deposit > 0 ? 1 : 0;
        return ok(obj("totalAmount", money(rider.balance + rider.gift), "amount", money(rider.balance),
                "activityAmount", money(rider.gift), "goldAmount", String.valueOf(rider.gold),
                "goldAmountYuan", money(rider.gold * 100 / state.data.goldPerYuan),
                "cityIsBondCard", deposit ? 1 : 0, "cityIsBondPay", deposit ? 1 : 0,
                "userIsBondCard", paid, "userIsBondPay", paid, "depositDay", paid == 1 ? "Y" : "N",
                "depositLastDay", 0, "depositExpireDate", ""));
    }

    // the riding card the rider holds longest, coupons still usable, gift cards on issue
    private Object couponInfo(State.Rider rider) {
        Map<String, Object> card = null;
        for (Map<String, Object> each : rider.cards) {
            long end = ((Number) each.get("expiredTime")).longValue();
            if (end > state.now() && (card == null || end > ((Number) card.get("expiredTime")).longValue())) {
                card = each;
            }
        }
        int coupons = 0;
        for (Map<String, Object> coupon : rider.coupons) {
            coupons += ((Number) coupon.get("end")).longValue() > state.now() ? 1 : 0;
        }
        boolean giftCards = false;
        for (Map<String, Object> issued : state.data.exchangeCards) {
            giftCards |= "card".equals(issued.get("type"));
        }
        long days = card == null ? 0 : (((Number) card.get("expiredTime")).longValue() - state.now() + DAY - 1) / DAY;
        return ok(obj("isRideCard", card != null, "isChargeCard", giftCards, "isRepeatCard", false,
                "effectiveDay", days, "validNum", card == null ? 0 : card.get("timesLimit"),
                "couponMinute", card == null ? 0 : card.get("duration"), "voucherCount", coupons,
                "rideCardText", "购买骑行卡，骑行更优惠", "purchaseType", card == null ? "0" : "1"));
    }

    private Object giftCards(State.Rider rider) {
        String today = WalletEndpoints.day(state.now());
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> card : rider.giftCards) {
            Map<String, Object> shown = obj();
            shown.putAll(card);
            shown.put("status", today.compareTo(String.valueOf(card.get("expireAt"))) > 0 ? 2 : 0);
            cards.add(shown);
        }
        return ok(cards);
    }

    // the operator's activities: as the rent panel's ads (with their pictures as materials) or the activity centre
    private List<Object> activities(boolean asAds) {
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> banner : state.data.banners) {
            if (asAds) {
                List<Object> materials = Collections.singletonList(obj("materialUrl", banner.get("materialUrl"), "type", "image"));
                result.add(obj("id", banner.get("id"), "adCode", banner.get("id"), "messageName", banner.get("messageName"),
                        "messageDesc", banner.get("messageDesc"), "redirectUrl", banner.get("redirectUrl"), "materials", materials));
            } else {
                result.add(obj("id", banner.get("id"), "messageName", banner.get("messageName"),
                        "materialUrl", banner.get("materialUrl"), "redirectUrl", banner.get("redirectUrl")));
            }
        }
        return result;
    }

    // ---- member levels ----

    private int level(long score) {
        int level = 0;
        for (int i = 0; i < state.data.vipLevels.size(); i++) {
            if (score >= state.data.vipLevels.get(i)) {
                level = i + 1;
            }
        }
        return level;
    }

    private Object vipInfo(State.Rider rider) {
        List<Long> levels = state.data.vipLevels;
        int level = level(rider.vipScore);
        boolean top = level >= levels.size();
        long end = top ? rider.vipScore : levels.get(level);
        int below = 0;
        for (State.Rider each : state.riders.values()) {
            below += each.vipScore < rider.vipScore ? 1 : 0;
        }
        String city = state.data.cities.isEmpty() ? "" : String.valueOf(state.data.cities.get(0).get("cityName"));
        return ok(obj("level", level, "score", rider.vipScore, "levelStartScore", level == 0 ? 0 : levels.get(level - 1),
                "levelEndScore", end, "afterScore", end - rider.vipScore, "reserve", top ? 2 : 1,
                "percentage", below * 100 / state.riders.size() + "%", "cityName", city,
                "expirationTime", (today() + 30) * DAY, "vipFlg", 0));
    }

    // how far the rider is in a task: rides ended (type 1), days signed in (2), friends invited (4)
    private long progress(State.Rider rider, int type) {
        long n = 0;
        if (type == 1) {
            for (State.Ride ride : state.rides) {
                n += !ride.open && ride.mobile.equals(rider.mobile) ? 1 : 0;
            }
        } else if (type == 2) {
            for (Map<String, Object> record : rider.goldRecords) {
                n += "signIn".equals(record.get("type")) ? 1 : 0;
            }
        } else if (type == 4) {
            for (State.Rider each : state.riders.values()) {
                n += rider.mobile.equals(each.invitedBy) ? 1 : 0;
            }
        }
        return n;
    }

    private List<Map<String, Object>> developments(State.Rider rider) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> task : state.data.growthTasks) {
            Map<String, Object> shown = obj();
            shown.putAll(task);
            long num = ((Number) task.get("num")).longValue();
            boolean received = rider.receivedTasks.contains(((Number) task.get("id")).longValue());
            shown.put("status", received ? 2 : progress(rider, ((Number) task.get("type")).intValue()) >= num ? 0 : 1);
            tasks.add(shown);
        }
        return tasks;
    }

    private Object receive(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        for (Map<String, Object> task : developments(rider)) {
            if (((Number) task.get("id")).longValue() == (long) r.number("id")) {
                int status = ((Number) task.get("status")).intValue();
                if (status != 0) {
                    return fail("TASK_NOT_RECEIVABLE", status == 2 ? "成长值已领取" : "任务尚未达成");
                }
                rider.receivedTasks.add(((Number) task.get("id")).longValue());
                rider.vipScore += ((Number) task.get("score")).longValue();
                return ok("成长值+" + task.get("score"));
            }
        }
        return fail("TASK_NOT_EXIST", "任务不存在");
    }

    // ---- gold coins ----

    private void addGold(State.Rider rider, String type, String title, long coins) {
        rider.gold += coins;
        rider.goldRecords.add(obj("type", type, "title", title, "day", today(), "coins", coins));
    }

    private Map<String, Object> goldOf(State.Rider rider, String type, long day) {
        for (Map<String, Object> record : rider.goldRecords) {
            if (type.equals(record.get("type")) && ((Number) record.get("day")).longValue() == day) {
                return record;
            }
        }
        return null;
    }

    // days signed in a row before today, within the sign-in week
    private int streak(State.Rider rider) {
        int days = 0;
        while (goldOf(rider, "signIn", today() - 1 - days) != null) {
            days++;
        }
        return days % state.data.signInGold.size();
    }

    // type 1 signs in today (doubled 1: doubles today's coins, once); answers the sign-in week
    private Object signIn(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        int index = streak(rider);
        long coins = state.data.signInGold.get(index);
        Map<String, Object> signed = goldOf(rider, "signIn", today());
        if ((int) r.number("type") == 1 && (int) r.number("doubled") == 0 && signed == null) {
            addGold(rider, "signIn", "签到", coins);
        } else if ((int) r.number("doubled") == 1) {
            if (signed == null || goldOf(rider, "double", today()) != null) {
                return fail("SIGN_IN_NOT_DOUBLED", signed == null ? "今日尚未签到" : "今日已翻倍");
            }
            addGold(rider, "double", "签到翻倍", coins);
        }
        boolean signedToday = goldOf(rider, "signIn", today()) != null;
        boolean doubled = goldOf(rider, "double", today()) != null;
        List<Object> week = new ArrayList<>();
        for (int i = 0; i < state.data.signInGold.size(); i++) {
            int type = i < index ? 3 : i > index ? 0 : doubled ? 2 : signedToday ? 1 : 0;
            week.add(obj("signDay", i + 1, "goldAmount", state.data.signInGold.get(i), "signType", type, "todaySign", i == index));
        }
        return ok(week);
    }

    private long today(State.Rider rider, String type) {
        long n = 0;
        for (Map<String, Object> record : rider.goldRecords) {
            n += type.equals(record.get("type")) && ((Number) record.get("day")).longValue() == today() ? 1 : 0;
        }
        return n;
    }

    private long coinsToday(State.Rider rider, String type) {
        long n = 0;
        for (Map<String, Object> record : rider.goldRecords) {
            if (type.equals(record.get("type")) && ((Number) record.get("day")).longValue() == today()) {
                n += ((Number) record.get("coins")).longValue();
            }
        }
        return n;
    }

    private Object goldTasks(State.Rider rider) {
        Map<String, Object> tasks = state.data.goldTasks;
        if (tasks.isEmpty()) {
            return fail("GOLD_NOT_OPEN", "所在城市暂未开通金币");
        }
        return ok(obj("homeMovieTimes", tasks.get("homeMovieTimes"), "homeMovieTimesToday", today(rider, "video"),
                "homeMovieAmountToday", coinsToday(rider, "video"), "rideMovieTimes", tasks.get("rideMovieTimes"),
                "rideMovieTimesToday", today(rider, "ride"), "rideMovieAmountToday", coinsToday(rider, "ride")));
    }

    private Object videoReward(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        Map<String, Object> tasks = state.data.goldTasks;
        if (tasks.isEmpty() || today(rider, "video") >= ((Number) tasks.get("homeMovieTimes")).longValue()) {
            return fail("VIDEO_TIMES_USED", "今日已领完");
        }
        long coins = ((Number) tasks.get("homeMovieAmount")).longValue();
        addGold(rider, "video", "看视频", coins);
        return ok(String.valueOf(coins));
    }

    private Object goldRecords(State.Rider rider) {
        List<Object> rows = new ArrayList<>();
        for (int i = rider.goldRecords.size() - 1; i >= 0; i--) {
            Map<String, Object> record = rider.goldRecords.get(i);
            rows.add(obj("leftContent", record.get("title"),
                    "centerContent", WalletEndpoints.day(((Number) record.get("day")).longValue() * DAY),
                    "rightContent", "+" + record.get("coins")));
        }
        return ok(rows);
    }

    private Object invitationRecords(State.Rider rider) {
        List<Object> rows = new ArrayList<>();
        for (State.Rider each : state.riders.values()) {
            if (rider.mobile.equals(each.invitedBy)) {
                boolean certified = "Y".equals(each.realName);
                rows.add(obj("leftContent", each.mobile.substring(0, 3) + "****" + each.mobile.substring(7),
                        "centerContent", certified ? "已认证" : "已注册", "rightContent", certified ? money(500) + "元" : "--"));
            }
        }
        return ok(rows);
    }
}
