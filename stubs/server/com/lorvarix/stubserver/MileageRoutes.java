/*
 * Stand-in for the back end's business mileage calls (local server, see LocalServer), under the CWS
 * prefix /cws/v1/customer/{c}/tracking/:
 *   GET  journey/detailExpense?startDate&endDate   the driver's journeys starting in the range
 *   POST journey/detailExpense                     classifies journeys ([{id, classification, date,
 *                                                  notes, purposeOfTrip}]) and answers them updated
 *   POST journey/submit                            a month's claim {ccy, rate, journeyIds,
 *                                                  manualJourneyIds, showPrivateReportSummary}: the
 *                                                  journeys become SUBMITTED at that currency and rate
 *   GET  manualjourney?startDate&endDate&ifModifiedSince  the driver's manual journeys
 *   POST manualjourney                             adds a manual journey, answered with its new id
 *   PUT  manualjourney                             updates a manual journey (classification, ...)
 * The driver is the user the request's bearer token was issued to (AuthRoutes.user).
 * Data file, top-level key "mileage":
 *   journeys:       [journey, ...]   id, personId, customerId, startTime, endTime (yyyy-MM-ddTHH:mm:ss)
 *                                    or daysAgo, time (HH:mm) and minutes (dated from today, UTC),
 *                                    startAddress, endAddress, distanceKms, classification
 *                                    (UNCLASSIFIED/BUSINESS/PERSONAL), state, assetName, ...
 *   manualJourneys: [journey, ...]   kept here: id, personId, customerId, startDate, startAddressText,
 *                                    endAddressText, distanceClaimed, classification, purposeOfTrip, ...
 *   claims:         [claim, ...]     kept here: the submission with the approver email of the
 *                                    driver's settings and the journeys it submitted
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static com.lorvarix.stubserver.LocalServer.str;

public final class MileageRoutes {
    private static final String TRACKING = "/cws/v1/customer/([^/]+)/tracking/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter MODIFIED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    public static void install(LocalServer s) {
        JsonObject d = s.data.has("mileage") ? s.data.getAsJsonObject("mileage") : new JsonObject();
        s.data.add("mileage", d);
        for (String key : new String[] {"journeys", "manualJourneys", "claims"}) {
            if (!d.has(key)) d.add(key, new JsonArray());
        }
        for (JsonElement e : d.getAsJsonArray("journeys")) {
            JsonObject j = e.getAsJsonObject();
            if (j.has("daysAgo")) {
                LocalDateTime start = LocalDate.now(ZoneOffset.UTC).minusDays(j.get("daysAgo").getAsLong()).atTime(LocalTime.parse(str(j, "time")));
                j.addProperty("startTime", start.format(TIME));
                j.addProperty("endTime", start.plusMinutes(j.get("minutes").getAsLong()).format(TIME));
            }
            // A system journey always carries its last change time (the app takes a blank one for a manual journey).
            if (str(j, "lastModifiedTime").isEmpty()) j.addProperty("lastModifiedTime", now());
        }

        s.on("GET", TRACKING + "journey/detailExpense", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            JsonArray items = new JsonArray();
            synchronized (d) {
                for (JsonObject j : mine(d.getAsJsonArray("journeys"), r.group(1), user)) {
                    if (inRange(str(j, "startTime"), r.query.get("startDate"), r.query.get("endDate"))) items.add(j.deepCopy());
                }
            }
            JsonObject out = new JsonObject();
            out.add("items", items);
            out.addProperty("totalCount", items.size());
            out.addProperty("totalPages", 1);
            return LocalServer.Response.ok(out);
        });

        s.on("POST", TRACKING + "journey/detailExpense", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            JsonArray answer = new JsonArray();
            synchronized (d) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject sent = e.getAsJsonObject();
                    JsonObject j = find(mine(d.getAsJsonArray("journeys"), r.group(1), user), str(sent, "id"));
                    if (j == null || "SUBMITTED".equals(str(j, "state"))) continue;
                    j.addProperty("classification", str(sent, "classification"));
                    j.addProperty("notes", str(sent, "notes"));
                    j.addProperty("purposeOfTrip", str(sent, "purposeOfTrip"));
                    j.addProperty("lastModifiedTime", now());
                    answer.add(j.deepCopy());
                }
            }
            return LocalServer.Response.ok(answer);
        });

        s.on("POST", TRACKING + "journey/submit", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            JsonObject sent = r.json().getAsJsonObject();
            String approver = approver(s, user);
            JsonArray unsubmitted = new JsonArray(), unsubmittedManual = new JsonArray();
            JsonArray submitted = new JsonArray();
            synchronized (d) {
                if (approver.isEmpty()) return error(400, "10010", "No approver email address");
                submit(mine(d.getAsJsonArray("journeys"), r.group(1), user), sent, "journeyIds", unsubmitted, submitted);
                submit(mine(d.getAsJsonArray("manualJourneys"), r.group(1), user), sent, "manualJourneyIds", unsubmittedManual, submitted);
                JsonObject claim = sent.deepCopy();
                claim.addProperty("customerId", r.group(1));
                claim.addProperty("personId", str(user, "personId"));
                claim.addProperty("approverEmailAddress", approver);
                claim.addProperty("submittedAt", now());
                claim.add("submitted", submitted);
                d.getAsJsonArray("claims").add(claim);
            }
            JsonObject out = new JsonObject();
            out.add("unsubmittedJourneyIds", unsubmitted);
            out.add("unsubmittedManualJourneyIds", unsubmittedManual);
            return LocalServer.Response.ok(out);
        });

        s.on("GET", TRACKING + "manualjourney", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            String since = r.query.get("ifModifiedSince");
            JsonArray out = new JsonArray();
            synchronized (d) {
                for (JsonObject j : mine(d.getAsJsonArray("manualJourneys"), r.group(1), user)) {
                    if (!inRange(str(j, "startDate"), r.query.get("startDate"), r.query.get("endDate"))) continue;
                    if (since != null && !since.isEmpty() && !str(j, "lastModifiedTime").isEmpty()
                            && key(str(j, "lastModifiedTime")).compareTo(key(since)) <= 0) continue;
                    out.add(j.deepCopy());
                }
            }
            return LocalServer.Response.ok(out);
        });

        s.on("POST", TRACKING + "manualjourney", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            JsonObject j = r.json().getAsJsonObject().deepCopy();
            synchronized (d) {
                JsonArray all = d.getAsJsonArray("manualJourneys");
                j.addProperty("id", "manual-" + (all.size() + 1));
                j.addProperty("customerId", r.group(1));
                j.addProperty("personId", str(user, "personId"));
                j.addProperty("state", "UNSUBMITTED");
                // the back end keeps journey times to the second, as its journeys have them
                j.addProperty("startDate", LocalDateTime.parse(str(j, "startDate")).format(TIME));
                if (!j.has("notes")) j.addProperty("notes", "");
                j.addProperty("lastModifiedTime", now());
                all.add(j);
                return LocalServer.Response.ok(j.deepCopy());
            }
        });

        s.on("PUT", TRACKING + "manualjourney", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            JsonObject sent = r.json().getAsJsonObject();
            synchronized (d) {
                JsonObject j = find(mine(d.getAsJsonArray("manualJourneys"), r.group(1), user), str(sent, "id"));
                if (j == null) return error(404, "10011", "Manual journey not found");
                for (String field : new String[] {"classification", "purposeOfTrip", "reasonForClaim", "notes",
                        "startAddressText", "endAddressText", "distanceClaimed", "startDate"}) {
                    if (sent.has(field) && !sent.get(field).isJsonNull()) j.add(field, sent.get(field).deepCopy());
                }
                j.addProperty("startDate", LocalDateTime.parse(str(j, "startDate")).format(TIME));
                j.addProperty("lastModifiedTime", now());
                return LocalServer.Response.ok(j.deepCopy());
            }
        });
    }

    /** Marks the listed journeys SUBMITTED; the ones not found or already submitted go back as unsubmitted. */
    private static void submit(java.util.List<JsonObject> journeys, JsonObject sent, String idsKey, JsonArray unsubmitted, JsonArray submitted) {
        if (!sent.has(idsKey)) return;
        for (JsonElement id : sent.getAsJsonArray(idsKey)) {
            JsonObject j = find(journeys, id.getAsString());
            if (j == null || "SUBMITTED".equals(str(j, "state")) || "UNCLASSIFIED".equals(str(j, "classification"))) {
                unsubmitted.add(id.getAsString());
                continue;
            }
            j.addProperty("state", "SUBMITTED");
            j.addProperty("submittedCurrencyCode", str(sent, "ccy"));
            j.add("submittedRate", sent.get("rate"));
            j.addProperty("lastModifiedTime", now());
            submitted.add(id.getAsString());
        }
    }

    /** The approver email of the driver's settings (SettingsRoutes' people, else the user entry). */
    private static String approver(LocalServer s, JsonObject user) {
        JsonObject settings = s.data.has("settings") ? s.data.getAsJsonObject("settings") : null;
        JsonObject people = settings != null && settings.has("people") ? settings.getAsJsonObject("people") : null;
        JsonObject person = people != null && people.has(str(user, "personId")) ? people.getAsJsonObject(str(user, "personId")) : null;
        String email = str(person, "approverEmailAddress");
        return email.isEmpty() ? str(user, "approverEmailAddress") : email;
    }

    /** The entries of this customer that belong to the user (an entry without personId belongs to every driver). */
    private static java.util.List<JsonObject> mine(JsonArray all, String customerId, JsonObject user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : all) {
            JsonObject j = e.getAsJsonObject();
            String customer = str(j, "customerId"), person = str(j, "personId");
            if ((customer.isEmpty() || customer.equals(customerId)) && (person.isEmpty() || person.equals(str(user, "personId")))) out.add(j);
        }
        return out;
    }

    private static JsonObject find(java.util.List<JsonObject> journeys, String id) {
        for (JsonObject j : journeys) if (str(j, "id").equals(id)) return j;
        return null;
    }

    /** Compares the first 19 characters (yyyy-MM-ddTHH:mm:ss), both ends included. */
    private static boolean inRange(String time, String start, String end) {
        String t = key(time);
        return (start == null || t.compareTo(key(start)) >= 0) && (end == null || t.compareTo(key(end)) <= 0);
    }

    private static String key(String time) {
        return time.length() > 19 ? time.substring(0, 19) : time;
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(MODIFIED);
    }

    private static LocalServer.Response unauthorised(LocalServer s, LocalServer.Request r) {
        LocalServer.Response refused = AuthRoutes.refuse(s, r);
        return refused != null ? refused : error(401, "401", "Not signed in");
    }

    private static LocalServer.Response error(int status, String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return LocalServer.Response.json(status, e);
    }
}
