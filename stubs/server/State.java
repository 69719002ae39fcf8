// Stand-in for the operator's server (see OperatorServer): what the server holds. The fixed data
// (sites, bikes, the charge rule, ...) is read from stubs/server/data.json; riders, codes, sessions,
// rides, orders, reports and applications are kept as requests tell them. Tests may seed or read any
// of it through OperatorServer.state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {

    // ---- fixed data, from the data file ----

    public static class Data {
        public ChargeRule chargeRule = new ChargeRule();
        public String dispatchFee = "0.00";
        public String deposit = "0.00";
        public List<Site> sites = new ArrayList<>();
        public List<Bike> bikes = new ArrayList<>();
        public List<double[]> fence = new ArrayList<>();
        public List<Map<String, Object>> cities = new ArrayList<>();
        public List<Map<String, Object>> faultTypes = new ArrayList<>();
        public List<Map<String, Object>> recharges = new ArrayList<>();
        public List<Map<String, Object>> cards = new ArrayList<>();
        public List<Map<String, Object>> exchangeCards = new ArrayList<>();
        public List<Map<String, Object>> banners = new ArrayList<>();
        public List<Map<String, Object>> ads = new ArrayList<>();
        public List<Map<String, Object>> questions = new ArrayList<>();
        public Map<String, Object> icons = new LinkedHashMap<>();
        public Map<String, Object> copywrite = new LinkedHashMap<>();
        public Map<String, String> version = new LinkedHashMap<>();
        /** Gold coins for the days of a sign-in week, per yuan, and the daily video tasks */
        public List<Long> signInGold = new ArrayList<>();
        public long goldPerYuan = 100;
        public Map<String, Object> goldTasks = new LinkedHashMap<>();
        /** The growth value each member level starts at, and the growth tasks */
        public List<Long> vipLevels = new ArrayList<>();
        public List<Map<String, Object>> growthTasks = new ArrayList<>();
    }

    /** The fee: the first hour (or part of it) costs oneHourMoney, each hour begun after it moreMoney. */
    public static class ChargeRule {
        public String oneHourMoney = "0.00";
        public String moreMoney = "0.00";

        public long fee(long minutes) {
            long cents = OperatorServer.cents(oneHourMoney);
            if (minutes > 60) {
                cents += ((minutes - 60 + 59) / 60) * OperatorServer.cents(moreMoney);
            }
            return cents;
        }
    }

    public static class Site {
        public String id, name, type = "ORDINARY", image = "";
        public double lat, lng;
        public int radius = 50;
    }

    public static class Bike {
        public String code, sn, site = "";
        public double lat, lng;
        public int voltage = 100, range = 40;
        public float lowerLimit = 42, upperLimit = 54;
        /** The rider who has it now, "" when free. */
        public String rider = "";
        /** Whether its own network link is up: the server then works its lock; when down the app does, by Bluetooth. */
        public boolean online = true;
    }

    // ---- kept as the requests tell ----

    public static class Rider {
        public String mobile, name = "", realName = "N", certificateNo = "", headImgUrl = "";
        /** The mobile of the rider whose invitation brought this one, "" none */
        public String invitedBy = "";
        public long balance, gift, deposit;
        /** "" none, "APPLY" asked for, "CHECKED" approved */
        public String refundStatus = "";
        public boolean insured;
        public final List<Map<String, Object>> coupons = new ArrayList<>();
        public final List<Map<String, Object>> cards = new ArrayList<>();
        public final List<Map<String, Object>> records = new ArrayList<>();
        /** Gold coins and how each was got (type signIn, double, video; its day), growth value and the growth tasks received */
        public long gold, vipScore;
        public final List<Map<String, Object>> goldRecords = new ArrayList<>();
        public final List<Object> receivedTasks = new ArrayList<>();
        /** Gift cards exchanged (amount in cents) */
        public final List<Map<String, Object>> giftCards = new ArrayList<>();
        /** The special vehicle leased to this rider, "" none, and the lease's end. */
        public String leasedBike = "";
        public long leaseEnd;

        public String isBond() {
            return deposit > 0 ? "Y" : "N";
        }
    }

    public static class Ride {
        public String orderId, mobile, bike, startSite = "", endSite = "";
        public long start, end;
        public long fee, dispatchFee, discount, paid;
        public boolean open = true, locked;
        /** The rider was told the dispatch fee of a return outside the sites */
        public boolean forceQuoted;
        public final List<double[]> path = new ArrayList<>();

        public long minutes(long now) {
            return Math.max(1, ((open ? now : end) - start + 59_999) / 60_000);
        }
    }

    public static class Order {
        public String id, mobile, itemType, payType, itemId;
        public long amount;
        public boolean paid;
    }

    public final Data data;
    public final Map<String, Rider> riders = new LinkedHashMap<>();
    /** The last code sent to each mobile, as its SMS would read */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** sessionKey to mobile */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    public final List<Ride> rides = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final List<Map<String, Object>> applications = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    public final List<byte[]> images = new ArrayList<>();
    public final Random random = new Random();
    private long clockOffset;
    private int serial;

    State(Data data) {
        this.data = data;
    }

    static State load(File file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
            return new State(gson.fromJson(in, Data.class));
        }
    }

    /** The server's clock, which tests may move on. */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void advance(long minutes) {
        clockOffset += minutes * 60_000;
    }

    String next(String prefix) {
        return prefix + (++serial);
    }

    /** The rider of the mobile, made on first use. */
    public Rider rider(String mobile) {
        Rider rider = riders.get(mobile);
        if (rider == null) {
            rider = new Rider();
            rider.mobile = mobile;
            riders.put(mobile, rider);
        }
        return rider;
    }

    /** The rider whose session the request carries, null when it carries none. */
    Rider rider(OperatorServer.Request request) {
        String mobile = sessions.get(request.get("sessionKey"));
        return mobile == null ? null : rider(mobile);
    }

    Ride openRide(String mobile) {
        for (Ride ride : rides) {
            if (ride.open && ride.mobile.equals(mobile)) {
                return ride;
            }
        }
        return null;
    }

    Ride ride(String orderId) {
        for (Ride ride : rides) {
            if (ride.orderId.equals(orderId)) {
                return ride;
            }
        }
        return null;
    }

    Bike bike(String code) {
        for (Bike bike : data.bikes) {
            if (bike.code.equals(code) || bike.sn.equals(code)) {
                return bike;
            }
        }
        return null;
    }

    Site site(String id) {
        for (Site site : data.sites) {
            if (site.id.equals(id)) {
                return site;
            }
        }
        return null;
    }

    double[] position(Bike bike) {
        Site site = site(bike.site);
        return site != null ? new double[]{site.lat, site.lng} : new double[]{bike.lat, bike.lng};
    }

    /** The site whose circle holds the point, null when none does. */
    Site siteAt(double lat, double lng) {
        for (Site site : sitesNear(lat, lng)) {
            if (distance(lat, lng, site.lat, site.lng) <= site.radius) {
                return site;
            }
        }
        return null;
    }

    /** The sites, nearest to the point first. */
    List<Site> sitesNear(final double lat, final double lng) {
        List<Site> sites = new ArrayList<>(data.sites);
        Collections.sort(sites, Comparator.comparingDouble(s -> distance(lat, lng, s.lat, s.lng)));
        return sites;
    }

    long bikesAt(Site site) {
        long n = 0;
        for (Bike bike : data.bikes) {
            if (bike.site.equals(site.id) && bike.rider.isEmpty()) {
                n++;
            }
        }
        return n;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
