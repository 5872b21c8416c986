/*
 * Stand-in for the back end's driver behaviour calls (local server, see LocalServer), under /cws/:
 *   POST v2/driverbehaviourmetrics               {startDate, endDate, keys, timeZone}: for each key one
 *                                                entry over the whole range (value: the mean of the
 *                                                driver's daily scores in it, previousValue: the mean
 *                                                of the 7 days before it) and one entry a day
 *   POST v1/driverbehaviourmetrics/rankings/group the driver's rank for each key among the drivers of
 *                                                the same group and of the same customer, by the
 *                                                mean over the range (less speeding and fewer harsh
 *                                                events rank higher; more driving, i.e. less idling,
 *                                                ranks higher)
 * Keys: SpeedingPercentage (safer), HarshEventsPercentage (smoother), DrivingPercentage (cleaner).
 * The driver is the user the request's bearer token was issued to (AuthRoutes.user).
 * Data file, top-level key "behaviour":
 *   drivers: {personId: {customerId, groupId, scores: [{daysAgo, SpeedingPercentage,
 *             HarshEventsPercentage, DrivingPercentage}, ...]}}   daysAgo 0 is today (UTC)
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lorvarix.stubserver.LocalServer.str;

public final class BehaviourRoutes {
    private static final String[] KEYS = {"DrivingPercentage", "SpeedingPercentage", "HarshEventsPercentage"};

    public static void install(LocalServer s) {
        JsonObject d = s.data.has("behaviour") ? s.data.getAsJsonObject("behaviour") : new JsonObject();
        s.data.add("behaviour", d);
        if (!d.has("drivers")) d.add("drivers", new JsonObject());

        s.on("POST", "/cws/v2/driverbehaviourmetrics", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            JsonObject sent = r.json().getAsJsonObject();
            LocalDate start = date(sent, "startDate"), end = date(sent, "endDate");
            JsonArray out = new JsonArray();
            synchronized (d) {
                JsonObject driver = driver(d, str(user, "personId"));
                for (String key : keys(sent)) {
                    out.add(metric(key, mean(driver, key, start, end), mean(driver, key, start.minusDays(7), start.minusDays(1)), start, end));
                    for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                        Double value = mean(driver, key, day, day);
                        if (value != null) out.add(metric(key, value, null, day, day));
                    }
                }
            }
            return LocalServer.Response.ok(out);
        });

        s.on("POST", "/cws/v1/driverbehaviourmetrics/rankings/group", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            JsonObject sent = r.json().getAsJsonObject();
            LocalDate start = date(sent, "startDate"), end = date(sent, "endDate");
            JsonArray out = new JsonArray();
            synchronized (d) {
                String personId = str(user, "personId");
                JsonObject me = driver(d, personId);
                for (String key : keys(sent)) {
                    Double mine = mean(me, key, start, end);
                    JsonObject ranking = new JsonObject();
                    ranking.addProperty("key", key);
                    ranking.add("rankInGroup", rank(d, key, mine, start, end, str(me, "customerId"), str(me, "groupId")));
                    ranking.add("rankInCustomer", rank(d, key, mine, start, end, str(me, "customerId"), null));
                    out.add(ranking);
                }
            }
            return LocalServer.Response.ok(out);
        });
    }

    /** 1 + the number of drivers with a better mean, among the drivers with scores in the range. */
    private static JsonObject rank(JsonObject d, String key, Double mine, LocalDate start, LocalDate end, String customerId, String groupId) {
        int better = 0, active = 0;
        boolean lowerIsBetter = !"DrivingPercentage".equals(key);
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("drivers").entrySet()) {
            JsonObject other = e.getValue().getAsJsonObject();
            if (!str(other, "customerId").equals(customerId) || (groupId != null && !str(other, "groupId").equals(groupId))) continue;
            Double value = mean(other, key, start, end);
            if (value == null) continue;
            active++;
            if (mine != null && (lowerIsBetter ? value < mine : value > mine)) better++;
        }
        JsonObject rank = new JsonObject();
        if (mine != null) rank.addProperty("rank", better + 1);
        rank.addProperty("activeDriverCount", active);
        return rank;
    }

    /** Mean of the driver's daily scores for the key between the two days (both included); null without any. */
    private static Double mean(JsonObject driver, String key, LocalDate from, LocalDate to) {
        if (driver == null || !driver.has("scores")) return null;
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        double sum = 0;
        int n = 0;
        for (JsonElement e : driver.getAsJsonArray("scores")) {
            JsonObject score = e.getAsJsonObject();
            LocalDate day = today.minusDays(score.get("daysAgo").getAsLong());
            if (day.isBefore(from) || day.isAfter(to) || !score.has(key) || score.get(key).isJsonNull()) continue;
            sum += score.get(key).getAsDouble();
            n++;
        }
        return n == 0 ? null : Math.round(sum / n * 10) / 10.0;
    }

    private static JsonObject metric(String key, Double value, Double previous, LocalDate start, LocalDate end) {
        JsonObject m = new JsonObject();
        m.addProperty("key", key);
        m.addProperty("value", value);
        m.addProperty("previousValue", previous);
        m.addProperty("startDate", start + "T00:00:00.000");
        m.addProperty("endDate", end + "T23:59:59.000");
        return m;
    }

    private static JsonObject driver(JsonObject d, String personId) {
        JsonObject drivers = d.getAsJsonObject("drivers");
        return drivers.has(personId) ? drivers.getAsJsonObject(personId) : null;
    }

    private static List<String> keys(JsonObject sent) {
        List<String> keys = new ArrayList<>();
        if (sent.has("keys")) for (JsonElement k : sent.getAsJsonArray("keys")) keys.add(k.getAsString());
        else keys.addAll(List.of(KEYS));
        return keys;
    }

    /** The day of a "yyyy-MM-ddTHH:mm:ss" time (today when absent). */
    private static LocalDate date(JsonObject o, String key) {
        String t = str(o, key);
        return t.length() < 10 ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(t.substring(0, 10));
    }

    private static LocalServer.Response unauthorised(LocalServer s, LocalServer.Request r) {
        LocalServer.Response refused = AuthRoutes.refuse(s, r);
        if (refused != null) return refused;
        JsonObject e = new JsonObject();
        e.addProperty("code", "401");
        e.addProperty("message", "Not signed in");
        return LocalServer.Response.json(401, e);
    }
}
