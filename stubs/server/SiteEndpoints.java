// Stand-in for the operator's server (see OperatorServer): sites. The sites and the free bikes of the
// data file, nearest to the point asked first, or those within 500 metres of it; the city's fence;
// search by name; the open cities; and applications for a new site, which are kept.
package server;

import static server.OperatorServer.fail;
import static server.OperatorServer.obj;
import static server.OperatorServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SiteEndpoints {

    private final State state;

    SiteEndpoints(OperatorServer server, State state) {
        this.state = state;
        server.on("site/v1/topSite", this::topSite);
        server.on("site/v1/nearSite", this::nearSite);
        server.on("device/v1/siteDevice", this::siteDevice);
        server.on("site/cityArea", this::cityArea);
        server.on("site/searchSites", this::searchSites);
        server.on("site/applySite", this::applySite);
        server.on("site/openCity", r -> ok(state.data.cities));
    }

    // the point asked about: the map's centre when sent, else the rider's place
    private double[] point(OperatorServer.Request r) {
        if (r.number("latitude") != 0 || r.number("longitude") != 0) {
            return new double[]{r.number("latitude"), r.number("longitude")};
        }
        return new double[]{r.number("lat"), r.number("lng")};
    }

    private Object topSite(OperatorServer.Request r) {
        double[] at = point(r);
        List<Object> sites = new ArrayList<>();
        for (State.Site site : state.sitesNear(at[0], at[1])) {
            long metres = Math.round(State.distance(r.number("lat"), r.number("lng"), site.lat, site.lng));
            sites.add(obj("id", site.id, "siteId", site.id, "siteName", site.name, "siteType", site.type,
                    "siteImgUrl", site.image, "latitude", String.valueOf(site.lat), "longitude", String.valueOf(site.lng),
                    "accurate", String.valueOf(site.radius), "deviceSum", String.valueOf(state.bikesAt(site)),
                    "nearDistance", String.valueOf(metres), "walkTime", String.valueOf(Math.max(1, metres / 80))));
            if ("1".equals(r.get("reqNearest"))) {
                break;
            }
        }
        return ok(sites);
    }

    // the sites within 500 metres of the point, nearest first, each with its details
    private Object nearSite(OperatorServer.Request r) {
        double[] at = point(r);
        List<Object> sites = new ArrayList<>();
        for (State.Site site : state.sitesNear(at[0], at[1])) {
            long metres = Math.round(State.distance(at[0], at[1], site.lat, site.lng));
            if (metres > 500) {
                break;
            }
            sites.add(obj("site_id", site.id, "siteName", site.name, "siteShapeType", "CIRCLE", "main", false,
                    "extendInfoOfSingleSite", obj("id", site.id, "address", site.name, "deviceSum", String.valueOf(state.bikesAt(site)),
                            "latitude", String.valueOf(site.lat), "longitude", String.valueOf(site.lng), "accurate", String.valueOf(site.radius),
                            "siteType", site.type, "siteImgUrl", site.image, "nearDistance", String.valueOf(metres),
                            "walkTime", String.valueOf(Math.max(1, metres / 80)))));
        }
        return ok(sites);
    }

    // the free bikes of a site, or with no site those nearest to the point
    private Object siteDevice(OperatorServer.Request r) {
        final double[] at = point(r);
        List<State.Bike> bikes = new ArrayList<>();
        for (State.Bike bike : state.data.bikes) {
            if (bike.rider.isEmpty() && (r.get("siteId").isEmpty() || bike.site.equals(r.get("siteId")))) {
                bikes.add(bike);
            }
        }
        Collections.sort(bikes, Comparator.comparingDouble(b -> State.distance(at[0], at[1], state.position(b)[0], state.position(b)[1])));
        List<Object> result = new ArrayList<>();
        for (State.Bike bike : bikes) {
            double[] p = state.position(bike);
            result.add(obj("deviceId", bike.code, "latitude", String.valueOf(p[0]), "longitude", String.valueOf(p[1]),
                    "voltagePercent", String.valueOf(bike.voltage), "distance", String.valueOf(bike.range),
                    "nearDistance", String.valueOf(Math.round(State.distance(at[0], at[1], p[0], p[1])))));
        }
        return ok(result);
    }

    private Object cityArea(OperatorServer.Request r) {
        List<Object> fence = new ArrayList<>();
        for (double[] p : state.data.fence) {
            fence.add(obj("latitude", String.valueOf(p[0]), "longitude", String.valueOf(p[1])));
        }
        return ok(fence);
    }

    private Object searchSites(OperatorServer.Request r) {
        String name = r.get("siteName").trim();
        if (name.isEmpty()) {
            return fail("PARAM_ERROR", "请输入站点名称");
        }
        List<Object> found = new ArrayList<>();
        for (State.Site site : state.sitesNear(r.number("lat"), r.number("lng"))) {
            if (site.name.contains(name)) {
                found.add(obj("siteName", site.name, "latitude", site.lat, "longitude", site.lng));
            }
        }
        return ok(found);
    }

    private Object applySite(OperatorServer.Request r) {
        State.Rider rider = state.rider(r);
        if (rider == null) {
            return AccountEndpoints.notSignedIn();
        }
        if (r.get("sitePosition").isEmpty() || r.number("latitude") == 0) {
            return fail("PARAM_ERROR", "请选择站点位置");
        }
        Map<String, Object> application = obj("id", state.next("A"), "mobile", rider.mobile, "kind", "SITE");
        for (String name : new String[]{"longitude", "latitude", "sitePosition", "sitePoint", "desc", "imgs",
                "provinceName", "cityName", "areaName"}) {
            application.put(name, r.get(name));
        }
        state.applications.add(application);
        return ok(application.get("id"));
    }
}
