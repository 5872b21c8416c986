/*
 * Stand-in for the vehicle checks service (local server, see LocalServer): vehicle entitlement,
 * checklist templates, open-defect summary, submitted checks, photo upload and approver emails.
 * Data file, top-level key "vehicleChecks":
 *   entitlements: {customerId: [vehicle, ...]}          vehicles the driver may check
 *   templates:    [template, ...]                        a template's "vehicleIds" limits it to those vehicles
 *   openDefects:  {vehicleId: [itemDetail + "category"]} defects open before the run
 *   approvers:    {customerId: {personId: [email, ...]}}
 * It keeps what it is sent: submitted checks under "checks" (their failed items become open
 * defects of the vehicle) and photos under "images" (id, filename, size, check).
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VehicleCheckRoutes {
    private static final String P = "/vehiclechecks/v1/vehicle-checks/";

    public static void install(LocalServer s) {
        JsonObject d = s.data.has("vehicleChecks") ? s.data.getAsJsonObject("vehicleChecks") : new JsonObject();
        s.data.add("vehicleChecks", d);
        for (String key : new String[] {"entitlements", "openDefects", "approvers", "images"}) {
            if (!d.has(key)) d.add(key, new JsonObject());
        }
        for (String key : new String[] {"templates", "checks"}) {
            if (!d.has(key)) d.add(key, new JsonArray());
        }

        s.on("GET", P + "customer/([^/]+)/entitlement", r -> {
            JsonElement list = d.getAsJsonObject("entitlements").get(r.group(1));
            JsonObject out = new JsonObject();
            out.add("vehicleEntitlementDtoList", list == null ? new JsonArray() : list);
            return LocalServer.Response.ok(out);
        });

        s.on("GET", P + "checklists/all/?", r -> {
            String vehicleId = r.query.get("vehicleId");
            JsonArray out = new JsonArray();
            for (JsonElement t : d.getAsJsonArray("templates")) {
                JsonArray ids = t.getAsJsonObject().getAsJsonArray("vehicleIds");
                if (ids == null || ids.contains(new com.google.gson.JsonPrimitive(vehicleId))) out.add(t);
            }
            return LocalServer.Response.ok(out);
        });

        s.on("POST", P + "checks", r -> {
            JsonObject check = r.json().getAsJsonObject();
            synchronized (d) { d.getAsJsonArray("checks").add(check); }
            return LocalServer.Response.ok(new JsonObject());
        });

        s.on("POST", P + "checks/vehicleDefectSummary/([^/]+)", r -> {
            String vehicleId = r.group(1);
            JsonObject byCategory = new JsonObject();
            JsonArray preset = d.getAsJsonObject("openDefects").getAsJsonArray(vehicleId);
            if (preset != null) for (JsonElement item : preset) addDefect(byCategory, item.getAsJsonObject());
            synchronized (d) {
                for (JsonElement c : d.getAsJsonArray("checks")) {
                    JsonObject check = c.getAsJsonObject();
                    if (!vehicleId.equals(str(check, "assetId"))) continue;
                    for (JsonElement topic : array(check, "checks")) {
                        for (JsonElement i : array(topic.getAsJsonObject(), "issues")) {
                            JsonObject issue = i.getAsJsonObject();
                            String result = str(issue, "checkResult");
                            if (!"FAIL".equals(result) && !"CRITICAL_FAIL".equals(result)) continue;
                            JsonObject defect = issue.has("defect") && issue.get("defect").isJsonObject()
                                    ? issue.getAsJsonObject("defect") : new JsonObject();
                            JsonObject item = new JsonObject();
                            item.addProperty("category", str(topic.getAsJsonObject(), "topic"));
                            item.addProperty("id", str(issue, "issueId") + "-" + str(check, "submittedDate"));
                            item.addProperty("description", str(defect, "description"));
                            item.addProperty("issueDescription", str(issue, "name"));
                            item.addProperty("issueTopic", str(topic.getAsJsonObject(), "topic"));
                            item.addProperty("critical", "CRITICAL_FAIL".equals(result));
                            item.addProperty("closeableByDriver", false);
                            item.addProperty("status", "OPEN");
                            item.addProperty("submittedDate", str(check, "submittedDate"));
                            item.add("photoIds", defect.has("photoIds") ? defect.get("photoIds") : new JsonArray());
                            item.add("history", new JsonArray());
                            addDefect(byCategory, item);
                        }
                    }
                }
            }
            JsonArray open = new JsonArray();
            int count = 0;
            for (String category : byCategory.keySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("category", category);
                group.add("itemDetails", byCategory.get(category));
                count += byCategory.getAsJsonArray(category).size();
                open.add(group);
            }
            JsonObject out = new JsonObject();
            out.addProperty("closedDefectCount", 0);
            out.add("closedDefects", new JsonArray());
            out.addProperty("openDefectCount", count);
            out.add("openDefects", open);
            return LocalServer.Response.ok(out);
        });

        s.on("POST", P + "images/files", r -> {
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            Matcher meta = Pattern.compile("name=\"metadata\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(body);
            Matcher data = Pattern.compile("name=\"data\"; filename=\"([^\"]*)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(body);
            if (!meta.find() || !data.find()) return LocalServer.Response.status(400);
            JsonObject metadata = JsonParser.parseString(meta.group(1)).getAsJsonObject();
            String id = metadata.has("id") ? metadata.get("id").getAsString() : UUID.randomUUID().toString();
            JsonObject image = new JsonObject();
            image.addProperty("id", id);
            image.addProperty("filename", data.group(1));
            image.addProperty("size", data.group(2).length());
            synchronized (d) { d.getAsJsonObject("images").add(id, image); }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            return LocalServer.Response.ok(out);
        });

        s.on("GET", P + "customer/([^/]+)/submissions", r -> {
            JsonObject people = d.getAsJsonObject("approvers").getAsJsonObject(r.group(1));
            String personId = r.query.getOrDefault("personId", "");
            JsonObject out = new JsonObject();
            out.addProperty("personId", personId);
            JsonElement emails = people == null ? null : people.get(personId);
            out.add("emails", emails == null ? new JsonArray() : emails);
            return LocalServer.Response.ok(out);
        });

        s.on("POST", P + "customer/([^/]+)/submissions", r -> {
            JsonObject sent = r.json().getAsJsonObject();
            JsonObject approvers = d.getAsJsonObject("approvers");
            synchronized (d) {
                if (!approvers.has(r.group(1))) approvers.add(r.group(1), new JsonObject());
                approvers.getAsJsonObject(r.group(1)).add(str(sent, "personId"), sent.get("emails"));
            }
            return LocalServer.Response.ok("\"OK\"");
        });
    }

    private static void addDefect(JsonObject byCategory, JsonObject item) {
        String category = item.has("category") ? item.get("category").getAsString() : "";
        if (!byCategory.has(category)) byCategory.add(category, new JsonArray());
        byCategory.getAsJsonArray(category).add(item);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
