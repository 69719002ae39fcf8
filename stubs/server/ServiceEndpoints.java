// Stand-in for the operator's server (see OperatorServer): customer service. The questions and
// answers, and the rider's last finished rides with their fees.
package server;

import static server.OperatorServer.money;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ServiceEndpoints {

    /** How many finished rides customer service lists. */
    private static final int RECENT = 3;
    private final State state;

    ServiceEndpoints(OperatorServer server, State state) {
        this.state = state;
        server.on("service/questionType", r -> ok(state.data.questions));
        server.on("service/recentOrders", this::recentOrders);
    }

    // the rider's finished rides, the last first
    private Object recentOrders(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        List<Object> orders = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (int i = state.rides.size() - 1; i >= 0 && orders.size() < RECENT; i--) {
            State.Ride ride = state.rides.get(i);
            if (ride.open || !ride.mobile.equals(rider.mobile)) {
                continue;
            }
            boolean reported = false;
            for (java.util.Map<String, Object> report : state.reports) {
                reported |= ride.bike.equals(report.get("deviceCode"));
            }
            orders.add(obj("orderId", ride.orderId, "deviceCode", ride.bike,
                    "endTimeFormat", format.format(new Date(ride.end)),
                    "paymentAmount", money(ride.fee + ride.dispatchFee - ride.discount),
                    "rideTime", String.valueOf(ride.minutes(ride.end)), "distance", "0",
                    "returnLocation", ride.dispatchFee > 0 ? "2" : "1", "transferFee", money(ride.dispatchFee),
                    "faultCode", reported ? 1 : 0));
        }
        return ok(orders);
    }
}
