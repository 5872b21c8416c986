/*
 * Stand-in for the back end's person-settings and report calls (local server, see LocalServer), under
 * the CWS prefix /cws/:
 *   GET  v2/person/settings                              the signed-in person's settings
 *   POST v1/customer/{c}/person/settings                 updates them (email, mobile, units, currency,
 *                                                        mileage rate, approver, purposes), answers them
 *   POST v1/customer/{c}/journey/summary/driver/triggerEmail, .../journey/detail/..., .../speeding/detail/...,
 *        .../idling/detail/..., v1/ecodrive/summary/driver/triggerEmail
 *                                                        records a report request for the date range sent
 * The person is the user the request's bearer token was issued to (AuthRoutes.user); its personId and
 * customerId come from that user entry.
 * Data file, top-level key "settings":
 *   people:         {personId: settings}  enabledFeatures, emailAddress, mobileNumber, unitSettings,
 *                                         currency, mileageRate, approverEmailAddress, purposes, ...;
 *                                         a person without an entry gets one from the user entry
 *   reportRequests: [request, ...]        kept here: report, customerId, personId, emailAddress,
 *                                         startDate, endDate
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import static com.lorvarix.stubserver.LocalServer.str;

public final class SettingsRoutes {
    private static final String CWS = "/cws/";
    /** The fields a settings update may change. */
    private static final String[] UPDATABLE = {
        "unitSettings", "emailAddress", "approverEmailAddress", "personalPurposes", "businessPurposes",
        "mileageRate", "currency", "mobileNumber"
    };
    private static final int MAX_PURPOSES = 12;

    public static void install(LocalServer s) {
        JsonObject d = s.data.has("settings") ? s.data.getAsJsonObject("settings") : new JsonObject();
        s.data.add("settings", d);
        if (!d.has("people")) d.add("people", new JsonObject());
        if (!d.has("reportRequests")) d.add("reportRequests", new JsonArray());

        s.on("GET", CWS + "v2/person/settings", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            synchronized (d) {
                return LocalServer.Response.ok(person(d, user));
            }
        });

        s.on("POST", CWS + "v1/customer/([^/]+)/person/settings", r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            if (!r.group(1).equals(str(user, "customerId"))) return error(403, "10003", "Not a person of this customer");
            JsonObject sent = r.json().getAsJsonObject();
            for (String list : new String[] {"personalPurposes", "businessPurposes"}) {
                if (sent.has(list) && sent.get(list).isJsonArray() && sent.getAsJsonArray(list).size() > MAX_PURPOSES) {
                    return error(400, "10001", "At most " + MAX_PURPOSES + " " + list);
                }
            }
            synchronized (d) {
                JsonObject person = person(d, user);
                for (String key : UPDATABLE) {
                    if (sent.has(key) && !sent.get(key).isJsonNull()) person.add(key, sent.get(key).deepCopy());
                }
                return LocalServer.Response.ok(person);
            }
        });

        String email = "/driver/triggerEmail";
        report(s, d, "journeySummary", CWS + "v1/customer/([^/]+)/journey/summary" + email);
        report(s, d, "journeyDetail", CWS + "v1/customer/([^/]+)/journey/detail" + email);
        report(s, d, "speedingDetail", CWS + "v1/customer/([^/]+)/speeding/detail" + email);
        report(s, d, "idlingDetail", CWS + "v1/customer/([^/]+)/idling/detail" + email);
        report(s, d, "ecoDriveSummary", CWS + "v1/ecodrive/summary" + email);
    }

    /** A report request: checks the date range, keeps the request and answers that it is on its way. */
    private static void report(LocalServer s, JsonObject d, String name, String pathRegex) {
        s.on("POST", pathRegex, r -> {
            JsonObject user = AuthRoutes.user(s, r);
            if (user == null) return unauthorised(s, r);
            if (r.match.groupCount() > 0 && !r.group(1).equals(str(user, "customerId"))) {
                return error(403, "10003", "Not a person of this customer");
            }
            JsonObject range = r.json().getAsJsonObject();
            LocalDateTime start, end;
            try {
                start = LocalDateTime.parse(str(range, "startDate"));
                end = LocalDateTime.parse(str(range, "endDate"));
            } catch (DateTimeParseException e) {
                return error(400, "10002", "startDate and endDate must be ISO date-times");
            }
            if (start.isAfter(end)) return error(400, "10002", "startDate is after endDate");
            JsonObject request = new JsonObject();
            request.addProperty("report", name);
            request.addProperty("customerId", str(user, "customerId"));
            request.addProperty("personId", str(user, "personId"));
            synchronized (d) {
                request.addProperty("emailAddress", str(person(d, user), "emailAddress"));
                request.addProperty("startDate", start.toString());
                request.addProperty("endDate", end.toString());
                d.getAsJsonArray("reportRequests").add(request);
            }
            return LocalServer.Response.ok(new JsonPrimitive("Report " + name + " will be e-mailed to " + str(request, "emailAddress")));
        });
    }

    /** The user's settings entry, made from the user entry the first time. */
    private static JsonObject person(JsonObject d, JsonObject user) {
        JsonObject people = d.getAsJsonObject("people");
        String personId = str(user, "personId");
        if (!people.has(personId)) {
            JsonObject p = new JsonObject();
            p.addProperty("name", (str(user, "firstName") + " " + str(user, "lastName")).trim());
            p.addProperty("emailAddress", str(user, "email"));
            p.add("enabledFeatures", user.has("enabledFeatures") ? user.get("enabledFeatures").deepCopy() : new JsonArray());
            people.add(personId, p);
        }
        JsonObject p = people.getAsJsonObject(personId);
        p.addProperty("customerId", str(user, "customerId"));
        p.addProperty("personId", personId);
        return p;
    }

    /** 401 for a missing or dead token (the app then refreshes it). */
    private static LocalServer.Response unauthorised(LocalServer s, LocalServer.Request r) {
        LocalServer.Response refused = AuthRoutes.refuse(s, r);
        return refused != null ? refused : error(401, "401", "Not signed in");
    }

    private static LocalServer.Response error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", String.valueOf(status));
        body.addProperty("errorCode", code);
        body.addProperty("error", message);
        return LocalServer.Response.json(status, body);
    }
}
