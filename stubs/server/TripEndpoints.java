// Stand-in for the operator's server (see OperatorServer): trips. The rider's rides page by page,
// newest first, one trip's path and fees, the order that ends a ride, the charge rule, sharing a trip
// and the gift a finished ride may take.
package server;

import static server.OperatorServer.fail;
import static server.OperatorServer.money;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class TripEndpoints {

    static final int PAGE = 10;

    private final State state;

    TripEndpoints(OperatorServer server, State state) {
        this.state = state;
        server.on("trip/v2/myTrip", this::myTrip);
        server.on("trip/tripDetail", this::tripDetail);
        server.on("trip/myOrder", this::myOrder);
        server.on("common/chargeRule", r -> ok(chargeRule()));
        server.on("common/v1/chargeRule", r -> ok(chargeRule()));
        server.on("share/trip", this::shareTrip);
        server.on("share/successCallback", r -> state.rider(r) == null ? AccountEndpoints.notSignedIn() : ok(true));
        server.on("taActivity/activityTakeGift", this::takeGift);
    }

    private Map<String, Object> chargeRule() {
        return obj("oneHourMoney", state.data.chargeRule.oneHourMoney, "moreMoney", state.data.chargeRule.moreMoney);
    }

    private String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    private String siteName(String id) {
        State.Site site = state.site(id);
        return site == null ? "" : site.name;
    }

    // the rider's own ride of the request's tripNo (or tripId)
    private State.Ride ride(OperatorServer.Request r, State.Rider rider) {
        String id = r.get("tripNo").isEmpty() ? r.get("tripId") : r.get("tripNo");
        State.Ride ride = state.ride(id);
        return ride != null && ride.mobile.equals(rider.mobile) ? ride : null;
    }

    private Object myTrip(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Object> trips = new ArrayList<>();
        for (int i = state.rides.size() - 1; i >= 0; i--) {
            State.Ride ride = state.rides.get(i);
            if (ride.mobile.equals(rider.mobile)) {
                long minutes = ride.minutes(state.now());
                trips.add(obj("tripNo", ride.orderId, "startTime", time(ride.start), "startSiteName", siteName(ride.startSite),
                        "endSiteName", siteName(ride.endSite), "deviceId", ride.bike, "rideTime", String.valueOf(minutes),
                        "amount", money(ride.open ? state.data.chargeRule.fee(minutes) : ride.paid),
                        "inTravel", ride.open, "inInsure", rider.insured));
            }
        }
        int page = Math.max(1, (int) r.number("page"));
        int from = Math.min(trips.size(), (page - 1) * PAGE);
        return ok(trips.subList(from, Math.min(trips.size(), from + PAGE)));
    }

    private Object tripDetail(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = ride(r, rider);
        if (ride == null) {
            return fail("TRIP_NOT_EXIST", "行程不存在");
        }
        List<Object> path = new ArrayList<>();
        for (double[] point : ride.path) {
            path.add(obj("latitude", String.valueOf(point[0]), "longitude", String.valueOf(point[1])));
        }
        return ok(obj("startTime", time(ride.start), "startSiteName", siteName(ride.startSite), "endSiteName", siteName(ride.endSite),
                "consumeAmount", money(ride.paid), "cardAmount", "0.00", "couponAmout", money(ride.discount),
                "towingFee", money(ride.dispatchFee), "coordinate", path));
    }

    private Object myOrder(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = ride(r, rider);
        if (ride == null) {
            return fail("TRIP_NOT_EXIST", "行程不存在");
        }
        return ok(obj("tripNo", ride.orderId, "deviceId", ride.bike, "timeConsuming", String.valueOf(ride.minutes(state.now())),
                "tripFee", money(ride.fee), "transferFee", money(ride.dispatchFee), "voucher2Amount", money(ride.discount),
                "discountAmount", money(ride.discount), "amount", money(ride.fee + ride.dispatchFee),
                "consumeAmount", money(ride.paid), "balance", money(rider.balance), "voucher1Count", "0"));
    }

    private Object shareTrip(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = ride(r, rider);
        return ride == null ? fail("TRIP_NOT_EXIST", "行程不存在") : ok(r.base + "h5/trip/" + ride.orderId);
    }

    // a finished ride takes the activity's gift: a coupon for the next ride
    private Object takeGift(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        long end = state.now() + 7L * 24 * 60 * 60_000;
        Map<String, Object> coupon = WalletEndpoints.coupon(state, "骑行优惠券", "1.00", end);
        rider.coupons.add(coupon);
        return ok(obj("typeName", coupon.get("couponName"), "deductionAmount", coupon.get("deductionAmount"),
                "endAtStr", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(end))));
    }
}
