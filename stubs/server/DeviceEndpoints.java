// Stand-in for the operator's server (see OperatorServer): the bikes and rides. Scanning a bike,
// renting it (which opens a ride), locking and unlocking on the way, the Bluetooth notifications,
// returning it (which closes the ride with a fee from the charge rule and the ride's time, plus the
// dispatch fee when it is left outside a site), the leased special vehicles and fault reports.
package server;

import static server.OperatorServer.fail;
import static server.OperatorServer.money;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DeviceEndpoints {

    private final State state;
    /** The lease operation each rider was told to do by Bluetooth, by mobile, until it is reported. */
    private final Map<String, String> byBluetooth = new HashMap<>();

    DeviceEndpoints(OperatorServer server, State state) {
        this.state = state;
        server.on("device/v1/scanCode", this::scanCode);
        server.on("device/v1/rental", this::rental);
        server.on("device/v1/unLock", r -> lock(r, false));
        server.on("device/v1/lock", r -> lock(r, true));
        server.on("device/v1/returnDevice", r -> giveBack(r, false));
        server.on("device/v1/returnSecond", r -> giveBack(r, true));
        server.on("device/v1/forceBackAccountInfo", this::forceBackInfo);
        server.on("device/v1/returnVerify", this::returnVerify);
        server.on("device/riding", this::riding);
        server.on("device/v1/operation", this::operation);
        server.on("device/v1/bluetoothSecret", r -> state.rider(r) == null ? AccountEndpoints.notSignedIn() : ok(secret(r)));
        server.on("device/v1/scanCodeBlueNotify", this::voltage);
        server.on("device/v1/bluetoothNotify", this::bluetoothNotify);
        server.on("device/myDeviceInfo", this::myDevice);
        server.on("device/leaseDeviceOperate", r -> leaseOperate(r, false));
        server.on("device/leaseNotifyBluetoothOperate", r -> leaseOperate(r, true));
        server.on("device/fault/listfaultconfig", this::faultTypes);
        server.on("device/fault/checkdevicecode", r -> ok(state.bike(r.get("deviceCode")) != null));
        server.on("device/fault/report", this::reportFault);
    }

    private String secret(OperatorServer.Request r) {
        return Integer.toHexString((r.get("sessionKey") + r.get("deviceCode")).hashCode());
    }

    // the position the request gives the bike: the device's own, else the rider's
    private double[] where(OperatorServer.Request r) {
        if (!r.get("deviceLat").isEmpty() && r.number("deviceLat") != 0) {
            return new double[]{r.number("deviceLat"), r.number("deviceLng")};
        }
        return new double[]{r.number("lat"), r.number("lng")};
    }

    private Object scanCode(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Bike bike = state.bike(r.get("deviceCode"));
        if (bike == null) {
            return fail("DEVICE_NOT_EXIST", "车辆不存在，请核对车辆编号");
        }
        if (!bike.rider.isEmpty() && !bike.rider.equals(rider.mobile)) {
            return fail("DEVICE_USE", "车辆正在使用中");
        }
        // a bike on the network has its battery given here; one off it is read by the app through its box
        return ok(obj("sn", bike.sn, "secretKey", secret(r), "voltage", String.valueOf(bike.voltage),
                "distance", String.valueOf(bike.range), "isRental", bike.online,
                "lowerLimit", bike.lowerLimit, "upperLimit", bike.upperLimit));
    }

    private Object rental(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Bike bike = state.bike(r.get("deviceCode"));
        if (bike == null) {
            return fail("DEVICE_NOT_EXIST", "车辆不存在，请核对车辆编号");
        }
        if (state.openRide(rider.mobile) != null) {
            return fail("HAS_RENTING", "您有未结束的行程");
        }
        if (!bike.rider.isEmpty()) {
            return fail("DEVICE_USE", "车辆正在使用中");
        }
        if (rider.balance < 0) {
            return fail("ARREARS", "您有欠款未支付，请先充值");
        }
        State.Ride ride = new State.Ride();
        ride.orderId = state.next("T");
        ride.mobile = rider.mobile;
        ride.bike = bike.code;
        ride.start = state.now();
        ride.startSite = bike.site;
        ride.path.add(state.position(bike));
        bike.rider = rider.mobile;
        state.rides.add(ride);
        // a bike off the network is unlocked by the app over Bluetooth, which then reports it (bluetoothNotify)
        return ok(obj("isRental", bike.online, "secretKey", secret(r)));
    }

    // a stop on the way (lock) and riding on (unlock)
    private Object lock(OperatorServer.Request r, boolean locked) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = state.openRide(rider.mobile);
        if (ride == null) {
            return fail("NO_RENTING", "没有进行中的行程");
        }
        // a bike on the network is worked here; one off it by the app through its box, which then reports it
        boolean online = state.bike(ride.bike).online;
        if (online) {
            ride.locked = locked;
        }
        return ok(obj("isRental", online, "secretKey", secret(r)));
    }

    // at a site, or anywhere once the rider was told the dispatch fee, the ride ends; elsewhere the first
    // try asks the app to look for a site's beacons and try again (type 2), and that second try is refused
    private Object giveBack(OperatorServer.Request r, boolean second) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = state.openRide(rider.mobile);
        if (ride == null) {
            return fail("NO_RENTING", "没有进行中的行程");
        }
        double[] at = where(r);
        State.Site site = state.siteAt(at[0], at[1]);
        if (site == null && !ride.forceQuoted) {
            // outside every site: the rider is told the dispatch fee first (forceBackAccountInfo)
            if (second) {
                return fail("SITE_DISTANCE_UNMATCH", "您不在还车站点范围内，请到就近站点还车");
            }
            return ok(obj("type", "2", "orderId", ride.orderId, "siteCode", "", "secretKey", secret(r)));
        }
        close(ride, site, at, couponOf(rider, r.get("couponUserId")));
        return ok(obj("type", "0", "orderId", ride.orderId));
    }

    private Map<String, Object> couponOf(State.Rider rider, String couponUserId) {
        for (Map<String, Object> coupon : rider.coupons) {
            if (String.valueOf(coupon.get("couponUserId")).equals(couponUserId)) {
                return coupon;
            }
        }
        return null;
    }

    /** Ends the ride where the bike stands: the fee by the charge rule, less the coupon, taken from the balance. */
    void close(State.Ride ride, State.Site site, double[] at, Map<String, Object> coupon) {
        State.Rider rider = state.rider(ride.mobile);
        State.Bike bike = state.bike(ride.bike);
        ride.end = state.now();
        ride.open = false;
        ride.endSite = site == null ? "" : site.id;
        ride.path.add(at);
        ride.fee = state.data.chargeRule.fee(ride.minutes(ride.end));
        ride.dispatchFee = site == null ? OperatorServer.cents(state.data.dispatchFee) : 0;
        if (coupon != null) {
            ride.discount = Math.min(ride.fee, OperatorServer.cents(String.valueOf(coupon.get("deductionAmount"))));
            rider.coupons.remove(coupon);
        }
        ride.paid = ride.fee + ride.dispatchFee - ride.discount;
        rider.balance -= ride.paid;
        rider.records.add(obj("kind", "CONSUME", "createdAt", ride.end, "money", money(ride.paid), "items", "TRIP",
                "orderId", ride.orderId, "transferFee", money(ride.dispatchFee), "couponCut", money(ride.discount),
                "cardCut", "0.00", "chargeCut", money(ride.paid)));
        bike.rider = "";
        bike.site = ride.endSite;
        bike.lat = at[0];
        bike.lng = at[1];
    }

    private Object forceBackInfo(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = state.openRide(rider.mobile);
        if (ride == null) {
            return fail("NO_RENTING", "没有进行中的行程");
        }
        ride.forceQuoted = true;
        long minutes = ride.minutes(state.now());
        return ok(obj("fee", money(state.data.chargeRule.fee(minutes) + OperatorServer.cents(state.data.dispatchFee)),
                "transferFree", state.data.dispatchFee, "time", String.format("%02d:%02d", minutes / 60, minutes % 60),
                "transferType", 1));
    }

    private Object returnVerify(OperatorServer.Request r) {
        if (state.rider(r) == null) {
            return AccountEndpoints.notSignedIn();
        }
        double[] at = where(r);
        return ok(state.siteAt(at[0], at[1]) != null);
    }

    private Object riding(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = state.openRide(rider.mobile);
        if (ride == null) {
            return ok(null);
        }
        long minutes = ride.minutes(state.now());
        return ok(obj("orderId", ride.orderId, "deviceCode", ride.bike, "locked", ride.locked, "minutes", minutes,
                "amount", money(state.data.chargeRule.fee(minutes))));
    }

    // find, ring, open the seat: known bike, the rider's own ride
    private Object operation(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Bike bike = state.bike(r.get("deviceCode"));
        if (bike == null) {
            return fail("DEVICE_NOT_EXIST", "车辆不存在，请核对车辆编号");
        }
        if (!bike.rider.isEmpty() && !bike.rider.equals(rider.mobile)) {
            return fail("DEVICE_USE", "车辆正在使用中");
        }
        return ok(r.get("operateType"));
    }

    // the battery the Bluetooth box read, in percent of the bike's range of voltage
    private Object voltage(OperatorServer.Request r) {
        State.Bike bike = state.bike(r.get("deviceCode"));
        if (bike == null) {
            return fail("DEVICE_NOT_EXIST", "车辆不存在，请核对车辆编号");
        }
        if (!r.get("voltage").isEmpty()) {
            double volts = r.number("voltage") > 1000 ? r.number("voltage") / 1000 : r.number("voltage");
            double percent = (volts - bike.lowerLimit) / (bike.upperLimit - bike.lowerLimit) * 100;
            bike.voltage = (int) Math.max(0, Math.min(100, percent));
            bike.range = bike.voltage * 40 / 100;
        }
        return ok(obj("voltagePercent", String.valueOf(bike.voltage), "distance", String.valueOf(bike.range)));
    }

    // the app tells what the Bluetooth box did: 01 unlocked to rent, 02 locked on the way, 03 unlocked
    // again, 04 locked to return; status 02 is a failure, which changes nothing else; voltage, when sent,
    // is the battery in percent
    private Object bluetoothNotify(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Ride ride = state.openRide(rider.mobile);
        if (ride == null) {
            return fail("NO_RENTING", "没有进行中的行程");
        }
        String type = r.get("type");
        State.Bike bike = state.bike(ride.bike);
        if (!r.get("voltage").isEmpty()) {
            bike.voltage = (int) Math.max(0, Math.min(100, Math.round(r.number("voltage"))));
            bike.range = bike.voltage * 40 / 100;
        }
        if ("01".equals(type) && "02".equals(r.get("status"))) {
            // the bike did not open: no ride
            state.rides.remove(ride);
            bike.rider = "";
        } else if ("02".equals(r.get("status"))) {
            return ok(false);
        } else if ("02".equals(type) || "03".equals(type)) {
            ride.locked = "02".equals(type);
        } else if ("04".equals(type)) {
            double[] at = where(r);
            State.Site site = state.site(r.get("siteCode"));
            if (site == null) {
                site = state.siteAt(at[0], at[1]);
            }
            if (site == null && !ride.forceQuoted) {
                return ok(false);
            }
            close(ride, site, at, couponOf(rider, r.get("couponUserId")));
        }
        return ok(true);
    }

    private Object myDevice(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        State.Bike bike = state.bike(rider.leasedBike);
        if (bike == null) {
            return ok(obj("deviceInfo", null, "leaseRecord", null));
        }
        boolean inLease = rider.leaseEnd > state.now();
        return ok(obj("deviceInfo", obj("isRental", inLease, "msg", inLease ? "" : "租期已结束", "sn", bike.sn, "secretKey", secret(r)),
                "leaseRecord", obj("deviceCode", bike.code, "endTime", rider.leaseEnd)));
    }

    // the leased vehicle's battery box (BATTERY_OPEN, BATTERY_CLOSE) and lock (UNLOCK_REQUEST, LOCK_REQUEST):
    // SUCCESS when the server works it itself, else the operation, for the app to do by Bluetooth and report
    private Object leaseOperate(OperatorServer.Request r, boolean notify) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        if (rider.leasedBike.isEmpty() || rider.leaseEnd <= state.now()) {
            return fail("NO_LEASE", "没有租赁中的车辆");
        }
        String operate = r.get("operate");
        if (!operate.matches("BATTERY_OPEN|BATTERY_CLOSE|UNLOCK_REQUEST|LOCK_REQUEST")) {
            return fail("OPERATE_ERROR", "不支持的操作");
        }
        if (notify) {
            return ok(operate.equals(byBluetooth.remove(rider.mobile)));
        }
        if (state.bike(rider.leasedBike).online) {
            return ok("SUCCESS");
        }
        byBluetooth.put(rider.mobile, operate);
        return ok(operate);
    }

    private Object faultTypes(OperatorServer.Request r) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> type : state.data.faultTypes) {
            if (r.get("value").isEmpty() || r.get("value").equals("0")
                    || String.valueOf(type.get("value")).equals(r.get("value"))) {
                types.add(type);
            }
        }
        return ok(types);
    }

    private Object reportFault(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        if (state.bike(r.get("deviceCode")) == null) {
            return fail("DEVICE_NOT_EXIST", "车辆不存在，请核对车辆编号");
        }
        if (r.get("faultConfigIds").isEmpty()) {
            return fail("FAULT_EMPTY", "请选择故障类型");
        }
        state.reports.add(obj("id", state.next("F"), "mobile", rider.mobile, "deviceCode", r.get("deviceCode"),
                "faultConfigIds", r.get("faultConfigIds"), "remark", r.get("remark"), "imageUrls", r.get("imageUrls")));
        return ok(true);
    }
}
