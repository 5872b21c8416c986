/*
 * Local-server routes of the jobs part (stand-in for the jobs GraphQL back end, the OpenID-token
 * endpoint, Cognito's GetCredentialsForIdentity and S3 object storage):
 *   POST /aws/openIdToken   an OpenID token and Cognito identity for the signed-in driver
 *   POST /aws/cognito       Cognito GetCredentialsForIdentity: session credentials for that identity
 *   PUT|GET|DELETE /s3/BUCKET/KEY   object storage (photos, thumbnails, signatures)
 *   POST /jobs/graphql      the job store: list queries, job/image/signature mutations, and
 *                           subscriptions as a long poll ({"cursor": n} -> {"events": [...], "cursor": m})
 * Data file keys: "jobs" (jobs in the shape of the JobResult fragment; a scheduledStart may be written
 * "@today HH:mm" for today's date, UTC) and "jobsDriver" (the personId the OpenID token is issued for when
 * the access token is not one the sign-in routes issued; else the signed-in user's auth.users personId). Tests change jobs on the server side with
 * putJob / removeJob, which send the subscription events as a back-end change would.
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the jobs routes of one LocalServer from a jobs array that it also stores in server.data,
 * so changes made through either are seen by both. A caller first trades a sign-in access token at
 * openIdToken for a token bound to an identity derived from the person id (the same person always
 * gets the same identity). It then trades that token at cognito for a session token, which graphql
 * needs in X-Amz-Security-Token to find the person. Mutations, putJob and removeJob change jobs
 * under the instance's lock and append deep copies of the job to an event list, waking
 * long-polling subscriptions that wait on the same monitor. The static helpers look the instance
 * up by server, so install must have run for that server first.
 */
public final class JobsRoutes {
    private static final Map<LocalServer, JobsRoutes> INSTANCES = new ConcurrentHashMap<>();
    private static final Map<String, String> TYPENAMES = new HashMap<>();
    static {
        String[][] t = {{"assignee", "AssignedEntity"}, {"location", "Coordinates"}, {"statusHistory", "JobStatusChange"},
            {"info", "JobInfo"}, {"attachments", "JobAttachments"}, {"signature", "Signature"}, {"images", "Attachment"},
            {"source", "S3ObjectCustom"}, {"thumbnailSource", "S3ObjectCustom"}, {"jobType", "JobType"},
            {"statuses", "JobTypeStatus"}, {"substatuses", "JobTypeSubStatus"}, {"actions", "JobTypeSubStatus"},
            {"workflow", "Workflow"}, {"subStatus", "MapType"}};
        for (String[] p : t) TYPENAMES.put(p[0], p[1]);
    }
    private static final Pattern ROOT_FIELD = Pattern.compile("^\\s*(query|mutation|subscription)\\b[^{]*\\{\\s*(\\w+)");

    private final LocalServer server;
    private final JsonArray jobs;
    /** OpenID token -> identity, identity -> person, session token -> identity. */
    private final Map<String, String> identityOfOpenIdToken = new ConcurrentHashMap<>();
    private final Map<String, String> personOfIdentity = new ConcurrentHashMap<>();
    private final Map<String, String> identityOfSession = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();

    private JobsRoutes(LocalServer server) {
        this.server = server;
        JsonElement j = server.data.get("jobs");
        this.jobs = j != null && j.isJsonArray() ? j.getAsJsonArray() : new JsonArray();
        server.data.add("jobs", jobs);
        for (JsonElement e : jobs) normalise(e.getAsJsonObject(), "Job");
    }

    public static void install(LocalServer s) {
        JobsRoutes r = new JobsRoutes(s);
        INSTANCES.put(s, r);
        s.on("POST", "/aws/openIdToken", r::openIdToken);
        s.on("POST", "/aws/cognito/?", r::cognito);
        s.on("*", "/s3/([^/]+)/(.+)", r::s3);
        s.on("POST", "/jobs/graphql", r::graphql);
    }

    // ---- server-side changes (tests, runs) ----

    /** Adds or replaces a job (by id) as the back end would, and sends the subscription events. */
    public static void putJob(LocalServer s, JsonObject job) {
        JobsRoutes r = INSTANCES.get(s);
        synchronized (r) {
            r.normalise(job, "Job");
            JsonObject old = r.find(str(job, "id"));
            if (old == null) {
                r.jobs.add(job);
                r.publishChange(null, job);
            } else {
                JsonObject before = old.deepCopy();
                for (String k : new ArrayList<>(old.keySet())) old.remove(k);
                for (Map.Entry<String, JsonElement> e : job.entrySet()) old.add(e.getKey(), e.getValue());
                r.publishChange(before, old);
            }
        }
    }

    /** Removes a job and sends the delete events. */
    public static void removeJob(LocalServer s, String id) {
        JobsRoutes r = INSTANCES.get(s);
        synchronized (r) {
            JsonObject job = r.find(id);
            if (job == null) return;
            r.jobs.remove(job);
            r.event("onDeleteJob", "personId", str(job, "personId"), job);
            r.event("onDeleteVehicleJob", "assetId", str(job, "assetId"), job);
        }
    }

    /** The job as the server holds it, or null. */
    public static JsonObject job(LocalServer s, String id) {
        JobsRoutes r = INSTANCES.get(s);
        synchronized (r) {
            return r.find(id);
        }
    }

    /** A stored object's bytes (S3 stand-in), or null. */
    public static byte[] object(LocalServer s, String bucket, String key) {
        return INSTANCES.get(s).objects.get(bucket + "/" + key);
    }

    // ---- OpenID token, Cognito, S3 ----

    private LocalServer.Response openIdToken(LocalServer.Request req) {
        JsonObject body = req.json().getAsJsonObject();
        String accessToken = str(body, "accessToken");
        String person = personForToken(accessToken);
        if (person == null) return LocalServer.Response.json(401, single("message", "unknown access token"));
        String identity = "eu-west-1:" + UUID.nameUUIDFromBytes(person.getBytes(StandardCharsets.UTF_8));
        String token = "oidc-" + UUID.randomUUID();
        identityOfOpenIdToken.put(token, identity);
        personOfIdentity.put(identity, person);
        JsonObject out = new JsonObject();
        out.addProperty("openIdToken", token);
        out.addProperty("identityId", identity);
        out.addProperty("message", "OK");
        return LocalServer.Response.ok(out);
    }

    /** The person of a sign-in token the auth routes issued (auth.tokens -> auth.users.personId); else "jobsDriver". */
    private String personForToken(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) return null;
        JsonObject auth = server.data.has("auth") ? server.data.getAsJsonObject("auth") : new JsonObject();
        JsonObject token = auth.has("tokens") ? obj(auth.getAsJsonObject("tokens"), accessToken) : null;
        JsonObject user = token == null || !auth.has("users") ? null : obj(auth.getAsJsonObject("users"), str(token, "user"));
        if (user != null && str(user, "personId") != null) return str(user, "personId");
        JsonElement d = server.data.get("jobsDriver");
        return d != null && !d.isJsonNull() ? d.getAsString() : null;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        JsonElement e = key == null ? null : parent.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private LocalServer.Response cognito(LocalServer.Request req) {
        String target = String.valueOf(req.header("X-Amz-Target"));
        JsonObject body = req.json().getAsJsonObject();
        // Only GetCredentialsForIdentity is answered; any other Cognito target gets
        // InvalidParameterException here, whereas the real service serves its other actions.
        if (!target.endsWith("GetCredentialsForIdentity")) {
            return LocalServer.Response.json(400, single("__type", "InvalidParameterException"));
        }
        String identity = str(body, "IdentityId");
        JsonObject logins = body.has("Logins") ? body.getAsJsonObject("Logins") : new JsonObject();
        boolean known = false;
        // Any Logins entry whose token was issued for this identity is accepted, and the provider
        // name used as the key is not checked, whereas Cognito matches it against the providers
        // configured for the identity pool.
        for (Map.Entry<String, JsonElement> e : logins.entrySet()) {
            known |= identity != null && identity.equals(identityOfOpenIdToken.get(e.getValue().getAsString()));
        }
        if (!known) return new LocalServer.Response(400, "application/x-amz-json-1.1",
            "{\"__type\":\"NotAuthorizedException\",\"message\":\"Invalid login token.\"}".getBytes(StandardCharsets.UTF_8));
        String session = "session-" + UUID.randomUUID();
        identityOfSession.put(session, identity);
        JsonObject creds = new JsonObject();
        creds.addProperty("AccessKeyId", "ASIA" + Long.toHexString(session.hashCode() & 0xffffffffL).toUpperCase(Locale.ROOT));
        creds.addProperty("SecretKey", UUID.randomUUID().toString());
        creds.addProperty("SessionToken", session);
        creds.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
        JsonObject out = new JsonObject();
        out.addProperty("IdentityId", identity);
        out.add("Credentials", creds);
        return new LocalServer.Response(200, "application/x-amz-json-1.1", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * No request signature is checked on any method, whereas S3 rejects a request whose SigV4
     * signature does not match.
     */
    private LocalServer.Response s3(LocalServer.Request req) throws Exception {
        String id = req.group(1) + "/" + req.group(2);
        if ("PUT".equals(req.method)) {
            byte[] bytes = req.body;
            String sha = req.header("x-amz-content-sha256");
            String enc = req.header("content-encoding");
            // The chunk signatures inside an aws-chunked body are dropped unread, whereas S3
            // verifies each one.
            if ((sha != null && sha.startsWith("STREAMING-")) || (enc != null && enc.contains("aws-chunked"))) bytes = unchunk(bytes);
            objects.put(id, bytes);
            LocalServer.Response r = LocalServer.Response.status(200);
            r.headers.put("ETag", "\"" + md5(bytes) + "\"");
            return r;
        }
        if ("DELETE".equals(req.method)) {
            objects.remove(id);
            return LocalServer.Response.status(204);
        }
        byte[] bytes = objects.get(id);
        if (bytes == null) {
            return new LocalServer.Response(404, "application/xml",
                "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>".getBytes(StandardCharsets.UTF_8));
        }
        // GET answers image/jpeg whatever Content-Type came with the PUT, since only the bytes are
        // stored, whereas S3 returns the stored Content-Type and other metadata.
        LocalServer.Response r = new LocalServer.Response(200, "image/jpeg", bytes);
        r.headers.put("ETag", "\"" + md5(bytes) + "\"");
        return r;
    }

    /** Decodes aws-chunked bodies: "hex-size;chunk-signature=...\r\n<data>\r\n" ... "0;...\r\n\r\n". */
    private static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < in.length) {
            int eol = i;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) eol++;
            String header = new String(in, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(in, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- GraphQL ----

    private LocalServer.Response graphql(LocalServer.Request req) throws Exception {
        String session = req.header("X-Amz-Security-Token");
        String identity = session == null ? null : identityOfSession.get(session);
        if (identity == null) return LocalServer.Response.json(401, single("message", "not authorised"));
        String person = personOfIdentity.get(identity);
        JsonObject body = req.json().getAsJsonObject();
        String query = str(body, "query");
        JsonObject vars = body.has("variables") && body.get("variables").isJsonObject() ? body.getAsJsonObject("variables") : new JsonObject();
        Matcher m = ROOT_FIELD.matcher(query == null ? "" : query);
        if (!m.find()) return LocalServer.Response.ok(error("can't read the operation"));
        String kind = m.group(1), field = m.group(2);
        if (kind.equals("subscription")) return subscription(field, vars, body.get("cursor"));
        JsonElement result;
        synchronized (this) {
            switch (field) {
                case "listJobsForDriver":
                    result = list(person, null, vars);
                    break;
                case "listJobsForVehicle":
                case "listActiveJobsForVehicle":
                    result = list(null, str(vars, "assetId"), vars);
                    break;
                case "getJob":
                    result = find(str(vars, "id"));
                    break;
                case "updateDriverJob":
                case "updateVehicleJob":
                    result = updateJob(person, vars.getAsJsonObject("input"));
                    break;
                case "createJobImage":
                    result = createImage(vars.getAsJsonObject("input"));
                    break;
                case "deleteJobImage":
                    result = deleteImage(vars.getAsJsonObject("input"));
                    break;
                case "updateJobSignature":
                    result = updateSignature(vars.getAsJsonObject("input"));
                    break;
                default:
                    return LocalServer.Response.ok(error("operation " + field + " is not served"));
            }
        }
        if (result == null) return LocalServer.Response.ok(error(field + ": no such job"));
        JsonObject data = new JsonObject();
        data.add(field, result);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return LocalServer.Response.ok(out);
    }

    private JsonObject list(String person, String assetId, JsonObject vars) {
        String from = null, to = null;
        JsonObject filter = vars.has("filter") && vars.get("filter").isJsonObject() ? vars.getAsJsonObject("filter") : null;
        if (filter != null && filter.has("scheduledStart") && filter.get("scheduledStart").isJsonObject()) {
            JsonElement between = filter.getAsJsonObject("scheduledStart").get("between");
            if (between != null && between.isJsonArray() && between.getAsJsonArray().size() == 2) {
                from = between.getAsJsonArray().get(0).getAsString();
                to = between.getAsJsonArray().get(1).getAsString();
            }
        }
        int limit = vars.has("limit") && !vars.get("limit").isJsonNull() ? vars.get("limit").getAsInt() : 100;
        JsonArray items = new JsonArray();
        for (JsonElement e : jobs) {
            JsonObject job = e.getAsJsonObject();
            if (person != null && !person.equals(str(job, "personId"))) continue;
            if (assetId != null && !assetId.equals(str(job, "assetId"))) continue;
            String start = str(job, "scheduledStart");
            if (from != null && (start == null || start.compareTo(from) < 0 || start.compareTo(to) > 0)) continue;
            if (items.size() < limit) items.add(job);
        }
        JsonObject connection = new JsonObject();
        connection.addProperty("__typename", "JobConnection");
        connection.add("items", items);
        connection.add("nextToken", JsonNull.INSTANCE);
        return connection;
    }

    private JsonObject updateJob(String person, JsonObject input) {
        JsonObject job = find(str(input, "id"));
        if (job == null) return null;
        JsonObject before = job.deepCopy();
        for (String k : new String[] {"status", "actualStart", "actualEnd", "statusChangeId", "statusChangeTimestamp"}) {
            if (input.has(k) && !input.get(k).isJsonNull()) job.add(k, input.get(k));
        }
        if (input.has("info") && input.get("info").isJsonObject()) {
            JsonObject info = obj(job, "info", "JobInfo");
            for (Map.Entry<String, JsonElement> e : input.getAsJsonObject("info").entrySet()) info.add(e.getKey(), e.getValue());
        }
        if (input.has("subStatus") && input.get("subStatus").isJsonObject()) {
            JsonObject sub = input.getAsJsonObject("subStatus").deepCopy();
            sub.addProperty("__typename", "MapType");
            job.add("subStatus", sub);
            job.add("subStatusCode", sub.get("key"));
            job.add("subStatusLabel", sub.get("value"));
        }
        if (!str(before, "status", "").equals(str(job, "status", ""))) {
            JsonObject change = new JsonObject();
            change.addProperty("__typename", "JobStatusChange");
            change.add("status", job.get("status"));
            change.addProperty("date", input.has("statusChangeTimestamp") && !input.get("statusChangeTimestamp").isJsonNull()
                ? input.get("statusChangeTimestamp").getAsString() : now());
            change.addProperty("personId", person);
            if (!job.has("statusHistory") || !job.get("statusHistory").isJsonArray()) job.add("statusHistory", new JsonArray());
            job.getAsJsonArray("statusHistory").add(change);
        }
        publishChange(before, job);
        return job;
    }

    private JsonObject createImage(JsonObject input) {
        JsonObject job = find(str(input, "id"));
        if (job == null) return null;
        JsonObject source = s3Object(input.getAsJsonObject("source"));
        String key = str(source, "key");
        String thumbKey = key.replaceFirst("^image/", "thumbnail/");
        byte[] bytes = objects.get(str(source, "bucket") + "/" + key);
        if (bytes != null) objects.put(str(source, "bucket") + "/" + thumbKey, bytes);
        JsonObject thumb = source.deepCopy();
        thumb.addProperty("key", thumbKey);
        JsonObject image = new JsonObject();
        image.addProperty("__typename", "Attachment");
        image.add("source", source);
        image.add("thumbnailSource", thumb);
        image.add("uploadDateTime", input.has("uploadDateTime") ? input.get("uploadDateTime") : new JsonPrimitive(now()));
        attachments(job).getAsJsonArray("images").add(image);
        publishChange(null, job, true);
        return job;
    }

    private JsonObject deleteImage(JsonObject input) {
        JsonObject job = find(str(input, "id"));
        if (job == null) return null;
        JsonArray images = attachments(job).getAsJsonArray("images");
        String key = str(input, "key");
        for (int i = images.size() - 1; i >= 0; i--) {
            JsonObject source = images.get(i).getAsJsonObject().getAsJsonObject("source");
            if (source != null && key.equals(str(source, "key"))) {
                images.remove(i);
                objects.remove(str(source, "bucket") + "/" + key);
                objects.remove(str(source, "bucket") + "/" + key.replaceFirst("^image/", "thumbnail/"));
            }
        }
        publishChange(null, job, true);
        return job;
    }

    private JsonObject updateSignature(JsonObject input) {
        JsonObject job = find(str(input, "id"));
        if (job == null) return null;
        JsonObject signature = new JsonObject();
        signature.addProperty("__typename", "Signature");
        signature.add("signerName", input.get("signerName"));
        signature.add("uploadDateTime", input.has("uploadDateTime") ? input.get("uploadDateTime") : new JsonPrimitive(now()));
        signature.add("source", s3Object(input.getAsJsonObject("source")));
        attachments(job).add("signature", signature);
        publishChange(null, job, true);
        return job;
    }

    private static JsonObject s3Object(JsonObject in) {
        JsonObject o = new JsonObject();
        o.addProperty("__typename", "S3ObjectCustom");
        o.add("bucket", in.get("bucket"));
        o.add("key", in.get("key"));
        o.add("region", in.get("region"));
        o.addProperty("url", "s3/" + str(in, "bucket") + "/" + str(in, "key"));
        return o;
    }

    private static JsonObject attachments(JsonObject job) {
        JsonObject a = obj(job, "attachments", "JobAttachments");
        if (!a.has("images") || !a.get("images").isJsonArray()) a.add("images", new JsonArray());
        if (!a.has("signature")) a.add("signature", JsonNull.INSTANCE);
        return a;
    }

    // ---- subscriptions ----

    private LocalServer.Response subscription(String field, JsonObject vars, JsonElement cursor) throws InterruptedException {
        String arg = vars.keySet().isEmpty() ? null : vars.keySet().iterator().next();
        String value = arg == null ? null : str(vars, arg);
        JsonArray out = new JsonArray();
        int next;
        synchronized (this) {
            if (cursor == null || cursor.isJsonNull()) {
                next = events.size();
            } else {
                int from = cursor.getAsInt();
                long until = System.currentTimeMillis() + 20000;
                while (events.size() <= from && System.currentTimeMillis() < until) wait(until - System.currentTimeMillis());
                for (int i = from; i < events.size(); i++) {
                    JsonObject e = events.get(i);
                    if (field.equals(str(e, "field")) && (value == null || value.equals(str(e, "value")))) {
                        JsonObject data = new JsonObject();
                        data.add(field, e.get("job"));
                        out.add(single("data", data));
                    }
                }
                next = events.size();
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("events", out);
        answer.addProperty("cursor", next);
        return LocalServer.Response.ok(answer);
    }

    private void publishChange(JsonObject before, JsonObject job) {
        publishChange(before, job, false);
    }

    private void publishChange(JsonObject before, JsonObject job, boolean attachmentsOnly) {
        String person = str(job, "personId"), asset = str(job, "assetId");
        if (before == null && !attachmentsOnly) {
            event("onCreateJob", "personId", person, job);
            event("onCreateVehicleJob", "assetId", asset, job);
            return;
        }
        String oldPerson = before == null ? person : str(before, "personId");
        String oldAsset = before == null ? asset : str(before, "assetId");
        if (oldPerson != null && !oldPerson.equals(person)) {
            job.addProperty("previousPersonId", oldPerson);
            event("onJobReassigned", "previousPersonId", oldPerson, job);
            event("onCreateJob", "personId", person, job);
        }
        if (oldAsset != null && !oldAsset.equals(asset)) {
            event("onVehicleJobReassigned", "previousAssetId", oldAsset, job);
            event("onCreateVehicleJob", "assetId", asset, job);
        }
        event("onUpdateJob", "personId", person, job);
        event("onUpdateVehicleJob", "assetId", asset, job);
    }

    private synchronized void event(String field, String arg, String value, JsonObject job) {
        if (value == null) return;
        JsonObject e = new JsonObject();
        e.addProperty("field", field);
        e.addProperty("value", value);
        e.add("job", job.deepCopy());
        events.add(e);
        notifyAll();
    }

    // ---- helpers ----

    private JsonObject find(String id) {
        for (JsonElement e : jobs) if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    /** Adds __typename to the job and its nested objects, and fills "@today HH:mm" dates. */
    private void normalise(JsonObject o, String typename) {
        if (!o.has("__typename")) o.addProperty("__typename", typename);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String t = TYPENAMES.get(e.getKey());
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("@today")) {
                e.setValue(new JsonPrimitive(today(e.getValue().getAsString().substring(6).trim())));
            }
            if (t == null) continue;
            if (e.getValue().isJsonObject()) normalise(e.getValue().getAsJsonObject(), t);
            if (e.getValue().isJsonArray()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) normalise(x.getAsJsonObject(), t);
            }
        }
        if ("Job".equals(typename)) {
            attachments(o);
            if (!o.has("connectCustomerId")) o.addProperty("connectCustomerId", "");
        }
    }

    private static JsonObject obj(JsonObject parent, String name, String typename) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) {
            JsonObject o = new JsonObject();
            o.addProperty("__typename", typename);
            parent.add(name, o);
        }
        return parent.getAsJsonObject(name);
    }

    private static String today(String hhmm) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        return day.format(new Date()) + "T" + (hhmm.isEmpty() ? "09:00" : hhmm) + ":00.000Z";
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static JsonObject error(String message) {
        JsonArray errors = new JsonArray();
        errors.add(single("message", message));
        JsonObject out = new JsonObject();
        out.add("data", JsonNull.INSTANCE);
        out.add("errors", errors);
        return out;
    }

    private static JsonObject single(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof JsonElement) o.add(k, (JsonElement) v); else o.addProperty(k, String.valueOf(v));
        return o;
    }

    private static String str(JsonObject o, String k) {
        return str(o, k, null);
    }

    private static String str(JsonObject o, String k, String dflt) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? dflt : e.getAsString();
    }
}
