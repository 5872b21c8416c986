/*
 * Stand-in for the back end's home calls (local server, see LocalServer): the fleet's vehicles,
 * the driver's assignment (default and temporary vehicle, temporary privacy), temporary assignment
 * and unassignment, and the driver's current vehicle with its latest live data.
 * Data file, top-level key "home":
 *   vehicles: {customerId: [vehicle, ...]}   the fleet (id, registration, name, type, groupId,
 *                                            groupName, defaultDriverId, tempDriverId, status, ...)
 *   drivers:  {personId: assignment}         id, customerId, name, defaultVehicleId, tempVehicleId,
 *                                            tempVehicleNextJourneyOnly, tempPrivateMode, ...
 *   live:     {vehicleId: {trackingLive, vehicle}}  the latest tracking point and the vehicle's
 *                                            details (make, model, energy, latestEvents, ...)
 * A temporary assignment or privacy the app sets is kept in "drivers" (and the vehicle's
 * tempDriverId); the driver's vehicle is answered from the assignment and "live".
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneOffset;

import static com.lorvarix.stubserver.LocalServer.str;

public final class HomeRoutes {
    private static final String CWS = "/cws/v1/customer/([^/]+)/";
    private static final String LIVE = "/connect-webservices/services/public/v1/customer/([^/]+)/";

    public static void install(LocalServer s) {
        JsonObject d = s.data.has("home") ? s.data.getAsJsonObject("home") : new JsonObject();
        s.data.add("home", d);
        for (String key : new String[] {"vehicles", "drivers", "live"}) {
            if (!d.has(key)) d.add(key, new JsonObject());
        }

        s.on("GET", CWS + "vehicle", r -> {
            JsonArray fleet = fleet(d, r.group(1));
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", fleet.size());
            out.add("items", fleet);
            return LocalServer.Response.ok(out);
        });

        s.on("GET", CWS + "driver/([^/]+)", r -> {
            synchronized (d) {
                JsonObject driver = driver(d, r.group(1), r.group(2));
                driver.addProperty("hasKeyOrDefaultVehicleId", !str(driver, "defaultVehicleId").isEmpty());
                return LocalServer.Response.ok(driver);
            }
        });

        s.on("POST", CWS + "driver/([^/]+)/vehicle/([^/]+)/temporary", r -> {
            String customerId = r.group(1), driverId = r.group(2), vehicleId = r.group(3);
            boolean nextJourneyOnly = !"TODAY".equals(r.query.get("duration"));
            synchronized (d) {
                JsonObject vehicle = find(fleet(d, customerId), vehicleId);
                if (vehicle == null) return error(404, "12004", "Vehicle not found");
                String defaultDriver = str(vehicle, "defaultDriverId"), tempDriver = str(vehicle, "tempDriverId");
                if ((!defaultDriver.isEmpty() && !defaultDriver.equals(driverId))
                        || (!tempDriver.isEmpty() && !tempDriver.equals(driverId))) {
                    return error(409, "12004", "Vehicle is assigned to another driver");
                }
                JsonObject driver = driver(d, customerId, driverId);
                release(d, customerId, driver);
                vehicle.addProperty("tempDriverId", driverId);
                driver.addProperty("tempVehicleId", vehicleId);
                driver.addProperty("tempVehicleNextJourneyOnly", nextJourneyOnly);
                driver.addProperty("tempVehicleExpiry", LocalDate.now(ZoneOffset.UTC).plusDays(1) + "T00:00:00");
            }
            return LocalServer.Response.status(204);
        });

        s.on("DELETE", CWS + "driver/([^/]+)/vehicle/temporary", r -> {
            synchronized (d) {
                JsonObject driver = driver(d, r.group(1), r.group(2));
                if (str(driver, "tempVehicleId").isEmpty()) return error(404, "12005", "No temporary vehicle");
                release(d, r.group(1), driver);
            }
            return LocalServer.Response.status(204);
        });

        s.on("POST", CWS + "driver/([^/]+)/temporaryPrivacy", r -> {
            synchronized (d) {
                JsonObject driver = driver(d, r.group(1), r.group(2));
                driver.addProperty("tempPrivateMode", true);
                driver.addProperty("tempPrivateModeNextJourneyOnly", !"TODAY".equals(r.query.get("duration")));
            }
            return LocalServer.Response.status(204);
        });

        s.on("DELETE", CWS + "driver/([^/]+)/temporaryPrivacy", r -> {
            synchronized (d) {
                JsonObject driver = driver(d, r.group(1), r.group(2));
                driver.addProperty("tempPrivateMode", false);
                driver.addProperty("tempPrivateModeNextJourneyOnly", false);
            }
            return LocalServer.Response.status(204);
        });

        s.on("GET", LIVE + "driver/([^/]+)/vehicle", r -> {
            synchronized (d) {
                JsonObject driver = driver(d, r.group(1), r.group(2));
                String temp = str(driver, "tempVehicleId"), vehicleId = temp.isEmpty() ? str(driver, "defaultVehicleId") : temp;
                if (vehicleId.isEmpty()) return LocalServer.Response.status(204);
                JsonObject fleetVehicle = find(fleet(d, r.group(1)), vehicleId);
                JsonObject live = d.getAsJsonObject("live").has(vehicleId)
                        ? d.getAsJsonObject("live").getAsJsonObject(vehicleId) : new JsonObject();
                JsonObject vehicle = live.has("vehicle") ? live.getAsJsonObject("vehicle").deepCopy() : new JsonObject();
                if (fleetVehicle != null) {
                    for (String key : new String[] {"registration", "name", "type", "groupId", "groupName", "status"}) {
                        if (!vehicle.has(key) && fleetVehicle.has(key)) vehicle.add(key, fleetVehicle.get(key));
                    }
                }
                vehicle.addProperty("id", vehicleId);
                if (!vehicle.has("latestEvents")) vehicle.add("latestEvents", new JsonArray());
                JsonObject tracking = live.has("trackingLive") ? live.getAsJsonObject("trackingLive").deepCopy() : null;
                if (tracking != null && driver.has("tempPrivateMode") && driver.get("tempPrivateMode").getAsBoolean()) {
                    tracking.addProperty("privacy", true);
                }
                JsonObject out = new JsonObject();
                out.addProperty("assignedVehicleType", temp.isEmpty() ? "DEFAULT" : "TEMPORARY");
                out.add("trackingLive", tracking);
                out.add("vehicle", vehicle);
                return LocalServer.Response.ok(out);
            }
        });
    }

    private static JsonArray fleet(JsonObject d, String customerId) {
        JsonObject vehicles = d.getAsJsonObject("vehicles");
        if (!vehicles.has(customerId)) vehicles.add(customerId, new JsonArray());
        return vehicles.getAsJsonArray(customerId);
    }

    /** The driver's assignment record, made empty on first use. */
    private static JsonObject driver(JsonObject d, String customerId, String driverId) {
        JsonObject drivers = d.getAsJsonObject("drivers");
        if (!drivers.has(driverId)) {
            JsonObject driver = new JsonObject();
            driver.addProperty("id", driverId);
            driver.addProperty("customerId", customerId);
            driver.addProperty("active", true);
            drivers.add(driverId, driver);
        }
        JsonObject driver = drivers.getAsJsonObject(driverId);
        for (String key : new String[] {"defaultVehicleId", "tempVehicleId", "tempVehicleExpiry"}) {
            if (!driver.has(key) || driver.get(key).isJsonNull()) driver.addProperty(key, "");
        }
        return driver;
    }

    /** Ends the driver's temporary assignment, freeing the vehicle. */
    private static void release(JsonObject d, String customerId, JsonObject driver) {
        JsonObject previous = find(fleet(d, customerId), str(driver, "tempVehicleId"));
        if (previous != null) previous.remove("tempDriverId");
        driver.addProperty("tempVehicleId", "");
        driver.addProperty("tempVehicleExpiry", "");
        driver.addProperty("tempVehicleNextJourneyOnly", false);
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static LocalServer.Response error(int status, String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.addProperty("errorMessage", message);
        return LocalServer.Response.json(status, out);
    }
}
