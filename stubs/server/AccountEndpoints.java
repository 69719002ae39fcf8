// Stand-in for the operator's server (see OperatorServer): the rider's account. SMS and voice codes
// kept per mobile, login by code opening a session, the profile, the user centre and home page, phone
// change, real-name and identity applications, insurance, the avatar, feedback, reports and appeals;
// cancelling the account, binding a phone to a third-party login, changing phone after a face check,
// and the pay module's SMS login (its replies carry returnCode, MHC00000 for success, and message).
package server;

import static server.OperatorServer.fail;
import static server.OperatorServer.money;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each handler is registered with the server by path and turns a Request into a reply built with
 * ok, fail or obj, reading and changing the shared State: codes and riders keyed by mobile, and
 * sessions mapping a 32-hex-digit key to a mobile. A code must first be issued by newCode, through
 * a send or checkOldMobile, before a login, phone change, bind or cancel can match it; a match
 * removes it, so each code works once. moveAccount rekeys the rider, its rides and its sessions
 * together, so existing session keys point to the new mobile.
 */
class AccountEndpoints {

    private final State state;

    AccountEndpoints(OperatorServer server, State state) {
        this.state = state;
        server.on("user/sendCode", this::sendCode);
        server.on("user/sendVoiceCode", this::sendCode);
        server.on("user/v1/login", this::login);
        server.on("user/login", this::login);
        server.on("user/info", r -> signedIn(r) == null ? notSignedIn() : ok(profile(signedIn(r))));
        server.on("user/v1/center", r -> signedIn(r) == null ? notSignedIn() : ok(center(signedIn(r))));
        server.on("user/v1/homePage", this::homePage);
        server.on("user/checkOldMobile", this::checkOldMobile);
        server.on("user/checkNewMobile", this::checkNewMobile);
        server.on("user/realname", this::realName);
        server.on("user/v1/realname", this::realName);
        server.on("user/authenticate", this::authenticate);
        server.on("user/authenticate/result", this::authenticateResult);
        server.on("user/authorizeInsurance", this::authorizeInsurance);
        server.on("user/v1/setFace", this::setFace);
        server.on("other/feedback", r -> keep(r, state.feedback, "opinionDesc"));
        server.on("userReport/reportSubmit", r -> keep(r, state.reports, "deviceCode", "ruleId", "remark", "imgUrls"));
        server.on("userReport/appealSubmit", r -> keep(r, state.reports, "reportId", "deviceCode", "ruleId", "remark", "imgUrls"));
        server.on("other/feedbackRecord", this::feedbackRecord);
        server.on("user/cancelAccount", this::cancelAccount);
        server.on("user/bindMobile", this::bindMobile);
        server.on("user/changeMobileByFace", this::changeMobileByFace);
        server.on("pay/SendSmsCode", this::paySendCode);
        server.on("pay/BindUserLogin", this::payLogin);
        server.on("v2/account/records", this::records);
    }

    State.Rider signedIn(OperatorServer.Request r) {
        return state.rider(r);
    }

    // the rider's records, newest first, a page at a time: all, or INCOME (recharges) or BILLING (consumption)
    private Object records(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        String kind = "INCOME".equals(r.get("type")) ? "RECHARGE" : "BILLING".equals(r.get("type")) ? "CONSUME" : null;
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = rider.records.size() - 1; i >= 0; i--) {
            if (kind == null || kind.equals(rider.records.get(i).get("kind"))) {
                records.add(rider.records.get(i));
            }
        }
        int page = Math.max(1, (int) r.number("pageIndex"));
        int from = Math.min(records.size(), (page - 1) * TripEndpoints.PAGE);
        return ok(records.subList(from, Math.min(records.size(), from + TripEndpoints.PAGE)));
    }

    static Map<String, Object> notSignedIn() {
        return fail("SESSION_INVALID", "请先登录");
    }

    private static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    // a new code for the mobile, as its SMS (or call) would carry it
    private Object sendCode(OperatorServer.Request r) {
        String mobile = r.get("mobile");
        if (!isMobile(mobile)) {
            return fail("MOBILE_ERROR", "手机号格式不正确");
        }
        newCode(mobile);
        return ok(r.path.contains("Voice") ? (Object) true : "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    private Object login(OperatorServer.Request r) {
        String mobile = r.get("mobile");
        String code = state.codes.get(mobile);
        if (code == null || !code.equals(r.get("mCode"))) {
            return fail("CHECK_CODE_ERROR", "验证码错误");
        }
        state.codes.remove(mobile);
        boolean first = !state.riders.containsKey(mobile);
        State.Rider rider = state.rider(mobile);
        if (first && state.riders.containsKey(r.get("inviteRelationCode"))) {
            rider.invitedBy = r.get("inviteRelationCode");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        state.sessions.put(session, mobile);
        Map<String, Object> result = profile(rider);
        result.put("sessionKey", session);
        result.put("firstLogin", first);
        return ok(result);
    }

    private Map<String, Object> profile(State.Rider rider) {
        return obj("mobile", rider.mobile, "username", rider.name, "isBond", rider.isBond(),
                "realnameLevel", rider.realName, "headImgUrl", rider.headImgUrl);
    }

    private Map<String, Object> center(State.Rider rider) {
        int level = 1 + (int) (rider.records.size() / 5);
        return obj("mobile", rider.mobile, "userName", rider.name, "headImageUrl", rider.headImgUrl,
                "isBond", rider.isBond(), "realNameLevel", rider.realName, "account", money(rider.balance),
                "creditScore", "100", "couponNum", rider.coupons.size(), "vipStatus", rider.deposit > 0 ? 1 : 3,
                "vipScore", rider.records.size() * 10, "hasNewActivity", false, "hasNewMessage", false,
                "vipInfo", obj("level", level, "scoreEnd", level * 50));
    }

    private Object homePage(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        State.Ride ride = state.openRide(rider.mobile);
        Object travel = null;
        if (ride != null) {
            State.Bike bike = state.bike(ride.bike);
            long minutes = ride.minutes(state.now());
            travel = obj("travelStatus", ride.locked ? "LOCKED" : "RENTING", "deviceCode", bike.code, "sn", bike.sn,
                    "distance", String.valueOf(bike.range), "travelTime", String.format("%02d:%02d", minutes / 60, minutes % 60),
                    "amount", money(state.data.chargeRule.fee(minutes)), "lowerLimit", bike.lowerLimit, "upperLimit", bike.upperLimit);
        }
        int trips = 0;
        for (State.Ride each : state.rides) {
            if (!each.open && each.mobile.equals(rider.mobile)) {
                trips++;
            }
        }
        return ok(obj("hasRenting", ride == null, "travelInfo", travel, "myTripInfos", trips,
                "nrCode", "", "nrTitle", "", "nrContent", "",
                "userCenterInfo", obj("account", money(rider.balance), "userStatus", "NORMAL", "hasNewActivity", false,
                        "realNameLevel", rider.realName, "certificateNo", rider.certificateNo, "isBond", rider.isBond()),
                "userInsuranceInfo", obj("authorizeStatus", rider.insured ? 1 : 0, "insuranceStatus", rider.insured ? 1 : 0)));
    }

    // a code to the rider's own phone (no new mobile: verifying it) or to the new one; the app checks
    // the typed code against the one answered
    private Object checkOldMobile(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        String newMobile = r.get("newmobile");
        if (newMobile.isEmpty()) {
            newCode(rider.mobile);
            return ok(state.codes.get(rider.mobile));
        }
        if (!isMobile(newMobile)) {
            return fail("MOBILE_ERROR", "手机号格式不正确");
        }
        if (state.riders.containsKey(newMobile)) {
            return fail("MOBILE_EXIST", "该手机号已注册");
        }
        newCode(newMobile);
        return ok(state.codes.get(newMobile));
    }

    // the new phone's code moves the account over to it
    private Object checkNewMobile(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        String newMobile = r.get("newmobile");
        if (!r.get("mCode").equals(state.codes.get(newMobile))) {
            return fail("CHECK_CODE_ERROR", "验证码错误");
        }
        state.codes.remove(newMobile);
        moveAccount(rider, newMobile);
        return ok(true);
    }

    // the account, its rides and sessions move over to the new mobile
    private void moveAccount(State.Rider rider, String newMobile) {
        String oldMobile = rider.mobile;
        state.riders.remove(oldMobile);
        for (State.Ride ride : state.rides) {
            if (ride.mobile.equals(oldMobile)) {
                ride.mobile = newMobile;
            }
        }
        rider.mobile = newMobile;
        state.riders.put(newMobile, rider);
        state.sessions.replaceAll((session, mobile) -> mobile.equals(oldMobile) ? newMobile : mobile);
    }

    // a 4-digit code, as the SMS to the mobile carries it
    private void newCode(String mobile) {
        state.codes.put(mobile, String.format("%04d", state.random.nextInt(10_000)));
    }

    // the code sent to the mobile matches, and is used up
    private boolean codeMatches(String mobile, String code) {
        if (code.isEmpty() || !code.equals(state.codes.get(mobile))) {
            return false;
        }
        state.codes.remove(mobile);
        return true;
    }

    private Object feedbackRecord(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> entry : state.feedback) {
            if (rider.mobile.equals(entry.get("mobile"))) {
                records.add(0, obj("opinionDesc", entry.get("opinionDesc"),
                        "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) entry.get("time")))));
            }
        }
        return ok(records);
    }

    // with the code right, the account is cancelled unless something stands in the way: each such thing is answered
    private Object cancelAccount(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        if (!codeMatches(rider.mobile, r.get("mCode"))) {
            return fail("CHECK_CODE_ERROR", "验证码错误");
        }
        List<Object> reasons = new ArrayList<>();
        if (state.openRide(rider.mobile) != null) {
            reasons.add(obj("title", "存在未结束的行程", "content", "请先还车并结束行程"));
        }
        if (rider.balance > 0) {
            reasons.add(obj("title", "账户余额未清零", "content", "账户余额" + money(rider.balance) + "元"));
        }
        if (rider.deposit > 0) {
            reasons.add(obj("title", "押金未退还", "content", "押金" + money(rider.deposit) + "元"));
        }
        if (reasons.isEmpty()) {
            state.riders.remove(rider.mobile);
            state.sessions.values().removeIf(rider.mobile::equals);
        }
        return ok(reasons);
    }

    // a third-party login (openId) gets its phone: the rider of that phone, signed in
    private Object bindMobile(OperatorServer.Request r) {
        String mobile = r.get("mobile");
        if (r.get("openId").isEmpty()) {
            return fail("PARAM_ERROR", "缺少授权信息");
        }
        if (!codeMatches(mobile, r.get("mCode"))) {
            return fail("CHECK_CODE_ERROR", "验证码错误");
        }
        State.Rider rider = state.rider(mobile);
        String session = UUID.randomUUID().toString().replace("-", "");
        state.sessions.put(session, mobile);
        Map<String, Object> result = profile(rider);
        result.put("sessionKey", session);
        return ok(result);
    }

    // after a face check the account of the old mobile moves to the new one, whose code is asked
    private Object changeMobileByFace(OperatorServer.Request r) {
        State.Rider rider = state.riders.get(r.get("mobile"));
        String newMobile = r.get("newmobile");
        if (rider == null) {
            return fail("MOBILE_NOT_EXIST", "原手机号未注册");
        }
        if (state.riders.containsKey(newMobile)) {
            return fail("MOBILE_EXIST", "该手机号已注册");
        }
        if (!codeMatches(newMobile, r.get("mCode"))) {
            return fail("CHECK_CODE_ERROR", "验证码错误");
        }
        moveAccount(rider, newMobile);
        return ok(newMobile);
    }

    private Object paySendCode(OperatorServer.Request r) {
        String mobile = r.get("mobilelNo");
        if (!isMobile(mobile)) {
            return obj("returnCode", "MHC10001", "message", "手机号格式不正确");
        }
        newCode(mobile);
        return obj("returnCode", "MHC00000", "message", "验证码已发送");
    }

    private Object payLogin(OperatorServer.Request r) {
        String mobile = r.get("userId");
        if (!codeMatches(mobile, r.get("smsCode"))) {
            return obj("returnCode", "MHC10002", "message", "验证码错误");
        }
        State.Rider rider = state.rider(mobile);
        return obj("returnCode", "MHC00000", "message", "登录成功", "mobileNo", mobile, "userName", rider.name,
                "authenFlg", rider.realName, "accLevel", "1", "idNo", rider.certificateNo, "userNo", "U" + mobile);
    }

    private Object realName(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        String name = r.get("cerName"), number = r.get("cerNo");
        if (name.isEmpty() || !number.matches("\\d{17}[\\dXx]")) {
            return fail("REALNAME_ERROR", "姓名或身份证号有误");
        }
        rider.name = name;
        rider.certificateNo = number;
        rider.realName = "Y";
        return ok("Y");
    }

    // an identity application (student, ...) with its two photos
    private Object authenticate(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        if (r.files.size() < 2) {
            return fail("IMAGE_MISSING", "请上传证件照片");
        }
        Map<String, Object> application = obj("kind", "IDENTITY", "mobile", rider.mobile, "userType", r.get("userType"),
                "cityId", r.get("cityId"), "cityName", r.get("cityName"), "state", "APPLY");
        state.applications.add(application);
        return ok(String.valueOf(state.applications.size()));
    }

    private Object authenticateResult(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        Map<String, Object> last = null;
        for (Map<String, Object> application : state.applications) {
            if (rider.mobile.equals(application.get("mobile")) && "IDENTITY".equals(application.get("kind"))) {
                last = application;
            }
        }
        if (last == null) {
            return fail("NO_APPLICATION", "暂无认证申请");
        }
        return ok(obj("cityName", last.get("cityName"), "reason", last.get("reason"),
                "discount", last.get("discount") == null ? 1.0 : last.get("discount"),
                "billingRules", last.get("billingRules")));
    }

    private Object authorizeInsurance(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        rider.insured = true;
        return ok(true);
    }

    private Object setFace(OperatorServer.Request r) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        if (r.files.isEmpty()) {
            return fail("IMAGE_MISSING", "请选择图片");
        }
        rider.headImgUrl = ResourceEndpoints.store(state, r.files.values().iterator().next(), r);
        return ok(rider.headImgUrl);
    }

    // feedback, reports and appeals are kept with the fields they came with
    private Object keep(OperatorServer.Request r, List<Map<String, Object>> into, String... names) {
        State.Rider rider = signedIn(r);
        if (rider == null) {
            return notSignedIn();
        }
        Map<String, Object> entry = obj("id", state.next("R"), "mobile", rider.mobile, "time", state.now());
        List<String> empty = new ArrayList<>();
        for (String name : names) {
            entry.put(name, r.get(name));
            if (r.get(name).isEmpty()) {
                empty.add(name);
            }
        }
        if (empty.size() == names.length) {
            return fail("CONTENT_EMPTY", "内容不能为空");
        }
        into.add(entry);
        return r.path.equals("other/feedback") ? ok(entry.get("id")) : ok(true);
    }
}
