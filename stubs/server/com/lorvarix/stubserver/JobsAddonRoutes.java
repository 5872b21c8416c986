/*
 * Stand-in for the jobs add-on REST service (part of the local server, see LocalServer): job types,
 * workflows with their states and tasks, address search over the data file's addresses, job creation
 * and deletion, visit results (workflow answers) and job documents. Paths are those of the app's
 * JobsAddonApi under the service prefix /jobsaddon/. Photo and signature files go to the S3 stand-in
 * of JobsRoutes.
 * Data keys: "jobTypes" (REST job types; an extra "workflowId" links a type to a workflow),
 * "workflows", "addresses", "visitResults" (kept per job id), "jobResources" (per job id) and the
 * job store "jobs", kept by JobsRoutes (the GraphQL list reads it): a created job is put there in the
 * GraphQL Job shape through JobsRoutes.putJob, which also sends the subscription events.
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Locale;
import java.util.UUID;

public final class JobsAddonRoutes {
    private static final String P = "/jobsaddon/jobs/";

    private JobsAddonRoutes() { }

    public static void install(LocalServer s) {
        s.on("GET", P + "jobTypes", r -> {
            JsonObject body = new JsonObject();
            body.add("jobTypes", array(s, "jobTypes"));
            return LocalServer.Response.ok(body);
        });
        s.on("GET", P + "workflow/([^/]+)", r -> {
            JsonObject workflow = findById(array(s, "workflows"), "id", r.group(1));
            return workflow == null ? notFound("workflow", r.group(1)) : LocalServer.Response.ok(workflow);
        });
        s.on("POST", P + "job/addressSearch", r -> LocalServer.Response.ok(searchAddresses(s, r.json().getAsJsonObject())));
        s.on("POST", P + "job/create", r -> createJob(s, r.json().getAsJsonObject()));
        s.on("DELETE", P + "job/delete/([^/]+)", r -> deleteJob(s, r.group(1)));
        s.on("POST", P + "job/updateVisitResults", r -> updateVisitResults(s, r.json().getAsJsonObject()));
        s.on("GET", P + "job/([^/]+)/resources", r -> {
            JsonElement resources = object(s, "jobResources").get(r.group(1));
            return LocalServer.Response.ok(resources == null ? new JsonArray() : resources);
        });
    }

    /** Addresses whose description holds every word of the input (case-insensitive), at most ten. */
    static JsonArray searchAddresses(LocalServer s, JsonObject request) {
        String input = text(request, "inputString").toLowerCase(Locale.ROOT).trim();
        JsonArray found = new JsonArray();
        if (input.isEmpty()) return found;
        synchronized (s.data) {
            for (JsonElement e : array(s, "addresses")) {
                JsonObject address = e.getAsJsonObject();
                String description = text(address, "description").toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : input.split("\\s+")) all &= description.contains(word);
                if (all && found.size() < 10) found.add(address);
            }
        }
        return found;
    }

    static LocalServer.Response createJob(LocalServer s, JsonObject request) {
        for (String field : new String[] {"jobTitle", "clientName", "address", "scheduledStartDateTime"}) {
            if (text(request, field).isBlank()) return error(field, field + " is required");
        }
        synchronized (s.data) {
            JsonObject jobType = null;
            if (!text(request, "jobTypeId").isEmpty()) {
                jobType = findById(array(s, "jobTypes"), "id", text(request, "jobTypeId"));
                if (jobType == null) return error("jobTypeId", "unknown job type");
            }
            JsonArray jobs = array(s, "jobs");
            String id = UUID.randomUUID().toString();
            String jobNumber = "J" + (1000 + jobs.size() + 1);

            JsonObject info = new JsonObject();
            info.addProperty("__typename", "JobInfo");
            for (String[] f : new String[][] {{"accountNumber", "accountNumber"}, {"contactName", "contactName"},
                    {"contactEmail", "contactEmail"}, {"contactPhone", "contactPhone"}, {"notes", "notes"}}) {
                info.add(f[1], valueOrNull(request, f[0]));
            }
            info.add("orderNumbers", request.has("orderNumbers") ? request.get("orderNumbers") : new JsonArray());
            info.add("driverNotes", JsonNull.INSTANCE);

            JsonObject assignee = new JsonObject();
            assignee.addProperty("__typename", "AssignedEntity");
            assignee.add("assetId", JsonNull.INSTANCE);
            assignee.add("assetName", JsonNull.INSTANCE);
            assignee.add("personId", valueOrNull(request, "personId"));
            assignee.add("personName", valueOrNull(request, "personName"));

            JsonObject job = new JsonObject();
            job.addProperty("__typename", "Job");
            job.addProperty("id", id);
            job.addProperty("jobNumber", jobNumber);
            job.addProperty("title", text(request, "jobTitle"));
            job.addProperty("customerName", text(request, "clientName"));
            job.addProperty("address", text(request, "address"));
            job.addProperty("scheduledStart", text(request, "scheduledStartDateTime"));
            job.add("jobDuration", valueOrNull(request, "jobDuration"));
            job.add("groupName", valueOrNull(request, "groupName"));
            job.add("personId", valueOrNull(request, "personId"));
            job.add("assetId", JsonNull.INSTANCE);
            job.addProperty("status", "ASSIGNED");
            job.add("assignee", assignee);
            job.add("info", info);
            job.add("jobType", jobType == null ? JsonNull.INSTANCE : graphQlJobType(s, jobType));
            job.add("actions", new JsonArray());
            job.add("statusHistory", new JsonArray());
            JobsRoutes.putJob(s, job);

            JsonObject created = request.deepCopy();
            created.addProperty("jobId", id);
            created.addProperty("jobNumber", jobNumber);
            JsonObject body = new JsonObject();
            body.add("job", created);
            return LocalServer.Response.ok(body);
        }
    }

    static LocalServer.Response deleteJob(LocalServer s, String jobNumber) {
        synchronized (s.data) {
            JsonArray jobs = array(s, "jobs");
            for (int i = 0; i < jobs.size(); i++) {
                JsonObject job = jobs.get(i).getAsJsonObject();
                if (jobNumber.equals(text(job, "jobNumber"))) {
                    JobsRoutes.removeJob(s, text(job, "id"));
                    JsonObject deleted = new JsonObject();
                    deleted.addProperty("jobId", text(job, "id"));
                    deleted.addProperty("jobNumber", jobNumber);
                    deleted.addProperty("jobTitle", text(job, "title"));
                    JsonObject body = new JsonObject();
                    body.add("job", deleted);
                    return LocalServer.Response.ok(body);
                }
            }
        }
        return notFound("job", jobNumber);
    }

    /** Keeps the answers under the job's id, in the order they arrive. */
    static LocalServer.Response updateVisitResults(LocalServer s, JsonObject request) {
        String jobId = text(request, "jobId");
        synchronized (s.data) {
            JsonObject job = findById(array(s, "jobs"), "id", jobId);
            if (job == null) return notFound("job", jobId);
            JsonObject results = object(s, "visitResults");
            if (!results.has(jobId)) results.add(jobId, new JsonArray());
            results.getAsJsonArray(jobId).add(request);

            JsonObject answer = new JsonObject();
            answer.addProperty("jobNumber", text(job, "jobNumber"));
            answer.addProperty("jobTitle", text(job, "title"));
            answer.addProperty("clientName", text(job, "customerName"));
            answer.addProperty("address", text(job, "address"));
            JsonObject body = new JsonObject();
            body.add("job", answer);
            return LocalServer.Response.ok(body);
        }
    }

    /** The job type as the GraphQL JobTypeResult fragment reads it. */
    private static JsonObject graphQlJobType(LocalServer s, JsonObject restType) {
        JsonObject t = new JsonObject();
        t.addProperty("__typename", "JobType");
        t.addProperty("id", text(restType, "id"));
        t.add("label", valueOrNull(restType, "label"));
        t.add("description", valueOrNull(restType, "description"));
        t.add("key", valueOrNull(restType, "key"));
        t.add("duration", valueOrNull(restType, "duration"));
        t.addProperty("isDisabled", restType.has("disabled") && restType.get("disabled").getAsBoolean());
        t.add("workflowId", valueOrNull(restType, "workflowId"));
        t.add("statuses", new JsonArray());
        return t;
    }

    private static LocalServer.Response error(String field, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("field", field);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        // The field errors are the body, as the app's create-job call reads them.
        return LocalServer.Response.json(400, errors);
    }

    private static LocalServer.Response notFound(String what, String id) {
        JsonObject e = new JsonObject();
        e.addProperty("error", what + " " + id + " not found");
        return LocalServer.Response.json(404, e);
    }

    private static JsonArray array(LocalServer s, String key) {
        synchronized (s.data) {
            if (!s.data.has(key) || !s.data.get(key).isJsonArray()) s.data.add(key, new JsonArray());
            return s.data.getAsJsonArray(key);
        }
    }

    private static JsonObject object(LocalServer s, String key) {
        synchronized (s.data) {
            if (!s.data.has(key) || !s.data.get(key).isJsonObject()) s.data.add(key, new JsonObject());
            return s.data.getAsJsonObject(key);
        }
    }

    private static JsonObject findById(JsonArray items, String idKey, String id) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && id.equals(text(e.getAsJsonObject(), idKey))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement valueOrNull(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }
}
