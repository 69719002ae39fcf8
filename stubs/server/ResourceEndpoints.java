// Stand-in for the operator's server (see OperatorServer): resources. The app's version and its
// download, map icons and copywriting, banners, activities and their sharing, ads and the launch page,
// the red dot, uploaded images and invitations.
package server;

import static server.OperatorServer.fail;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ResourceEndpoints {

    private final State state;

    ResourceEndpoints(OperatorServer server, State state) {
        this.state = state;
        server.on("user/appVersion", this::appVersion);
        server.on("download/shareelbmcx.apk", r -> ("shareelbmcx " + state.data.version.get("appVersion")).getBytes(StandardCharsets.UTF_8));
        server.on("common/sysConfig", this::sysConfig);
        server.on("resource/v1/visitMessage", r -> r.get("ressourceId").isEmpty() ? fail("PARAM_ERROR", "缺少资源") : ok(true));
        server.on("resource/v1/activityBanner", r -> ok(state.data.banners));
        server.on("resource/v1/activityShare", this::activityShare);
        server.on("resource/redPoint", this::redPoint);
        server.on("resource/getAdvertisement", r -> advertisement(r.get("messageType")));
        server.on("resource/startPage", r -> advertisement(r.get("messageType")));
        server.on("common/uploadImage", this::uploadImage);
        server.on("user/inviteInfo", this::inviteInfo);
        server.on("share/share_statistics", this::shareStatistics);
        server.on("user/inviteRegisterUrl", this::inviteRegisterUrl);
        server.on("images/*", this::image);
    }

    /** Keeps an uploaded image and gives its address. */
    static String store(State state, byte[] image, OperatorServer.Request r) {
        state.images.add(image);
        return r.base + "images/" + (state.images.size() - 1) + ".png";
    }

    private Object image(OperatorServer.Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
        int n = name.matches("\\d+") ? Integer.parseInt(name) : -1;
        return n >= 0 && n < state.images.size() ? state.images.get(n) : fail("NOT_FOUND", "没有这张图片");
    }

    private Object appVersion(OperatorServer.Request r) {
        Map<String, String> version = state.data.version;
        return ok(obj("appVersion", version.get("appVersion"), "content", version.get("content"),
                "isForce", version.get("isForce"), "appUrl", r.base + "download/shareelbmcx.apk"));
    }

    // map icons and copywriting share the path: one reply carries both
    private Object sysConfig(OperatorServer.Request r) {
        Map<String, Object> result = obj("type", r.get("type"));
        result.putAll(state.data.icons);
        result.putAll(state.data.copywrite);
        return ok(result);
    }

    private Object activityShare(OperatorServer.Request r) {
        for (Map<String, Object> banner : state.data.banners) {
            if (String.valueOf(banner.get("id")).equals(r.get("id"))) {
                return ok(obj("isShare", "1", "shareUrl", r.base + "h5/activity/" + r.get("id"),
                        "shareTitle", banner.get("messageName"), "shareDocument", banner.get("messageName"),
                        "shareImageUrl", banner.get("materialUrl")));
            }
        }
        return ok(obj("isShare", "0"));
    }

    // the red dot: something new for the rider (an unread coupon)
    private Object redPoint(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        return ok(rider != null && !rider.coupons.isEmpty() ? "1" : "0");
    }

    private Object advertisement(String messageType) {
        for (Map<String, Object> ad : state.data.ads) {
            if (messageType.equals(String.valueOf(ad.get("messageType")))) {
                List<Object> materials = new ArrayList<>();
                materials.add(obj("type", ad.get("type"), "content", ad.get("content")));
                return ok(obj("id", ad.get("id"), "adCode", ad.get("adCode"), "redirectUrl", ad.get("redirectUrl"),
                        "redirectInnerUrl", ad.get("redirectInnerUrl"), "materials", materials));
            }
        }
        return fail("NO_ADVERTISEMENT", "暂无广告");
    }

    private Object uploadImage(OperatorServer.Request r) {
        if (state.rider(r) == null) {
            return AccountEndpoints.notSignedIn();
        }
        if (r.files.isEmpty()) {
            return fail("IMAGE_MISSING", "请选择图片");
        }
        return ok(store(state, r.files.values().iterator().next(), r));
    }

    // riders who logged in with this rider's mobile as their invitation code
    private List<State.Rider> invited(State.Rider rider) {
        List<State.Rider> invited = new ArrayList<>();
        for (State.Rider each : state.riders.values()) {
            if (rider.mobile.equals(each.invitedBy)) {
                invited.add(each);
            }
        }
        return invited;
    }

    private Object inviteInfo(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        int number = invited(rider).size();
        return ok(obj("inviteId", rider.mobile, "number", String.valueOf(number), "money", OperatorServer.money(number * 500L)));
    }

    private Object shareStatistics(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        int certified = 0, recharged = 0;
        for (State.Rider each : invited(rider)) {
            certified += "Y".equals(each.realName) ? 1 : 0;
            recharged += each.balance > 0 ? 1 : 0;
        }
        return ok(obj("certifiedFriends", String.valueOf(certified), "rechargeFriends", String.valueOf(recharged)));
    }

    private Object inviteRegisterUrl(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        return rider == null ? AccountEndpoints.notSignedIn() : ok(r.base + "h5/invite?code=" + rider.mobile);
    }
}
