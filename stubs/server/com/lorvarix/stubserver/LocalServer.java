/*
 * Stand-in for the app's back end, which can't be had here: one small HTTP server on a free loopback
 * port that answers the calls the app makes (sign-in token endpoint, the REST services, the OpenID-token
 * endpoint, the jobs GraphQL endpoint, S3 storage). It starts from a JSON data file (people, vehicles,
 * checklists, jobs, ...), keeps what it is sent in memory and answers from it. Each part of the app adds
 * its calls in a *Routes class of this package (a static install(LocalServer) method).
 * Every service URL of the app's environment configuration points here, under its own prefix:
 *   /auth/ /aws/ /cws/ /ev/ /jobs/ /jobsaddon/ /vehiclechecks/ /smarttire/ /test/ /s3/
 * The same routes also answer on a second, TLS port (s3Host()): the AWS SDK reaches the endpoints of its
 * regions file over HTTPS only. Its certificate is self-signed, made once per run with the JDK's keytool (tls()).
 * Run alone: java ... com.lorvarix.stubserver.LocalServer DATA_FILE [PORT]
 */
package com.lorvarix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LocalServer {
    /** The parts' route classes; each has a static install(LocalServer). */
    private static final String[] ROUTES = {
        "AuthRoutes", "HomeRoutes", "SettingsRoutes", "VehicleCheckRoutes", "JobsRoutes", "JobsAddonRoutes", "MileageRoutes", "BehaviourRoutes"
    };
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler { Response handle(Request request) throws Exception; }

    public static final class Request {
        public final String method, path;
        public final Map<String, String> query, headers;
        public final byte[] body;
        public Matcher match;
        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method; this.path = path; this.query = query; this.headers = headers; this.body = body;
        }
        public String text() { return new String(body, StandardCharsets.UTF_8); }
        public JsonElement json() { return JsonParser.parseString(text()); }
        public String header(String name) { return headers.get(name.toLowerCase()); }
        public String group(int i) { return match.group(i); }
    }

    public static final class Response {
        public final int status; public final String contentType; public final byte[] body;
        /** Extra response headers (e.g. S3's ETag). */
        public final Map<String, String> headers = new LinkedHashMap<>();
        public Response(int status, String contentType, byte[] body) { this.status = status; this.contentType = contentType; this.body = body; }
        public static Response json(int status, Object value) {
            String s = value instanceof JsonElement || !(value instanceof String) ? GSON.toJson(value) : (String) value;
            return new Response(status, "application/json", s.getBytes(StandardCharsets.UTF_8));
        }
        public static Response ok(Object value) { return json(200, value); }
        public static Response status(int status) { return new Response(status, "text/plain", new byte[0]); }
    }

    private static final class Route {
        final String method; final Pattern pattern; final Handler handler;
        Route(String method, Pattern pattern, Handler handler) { this.method = method; this.pattern = pattern; this.handler = handler; }
    }

    /** The data file's content; routes read and change it. */
    public final JsonObject data;
    /** Every request received, in order. */
    public final List<Request> received = new CopyOnWriteArrayList<>();
    /** Asked before the routes; a non-null answer is sent instead (AuthRoutes refuses run-out sign-in tokens). */
    public volatile Handler gate;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private HttpsServer tlsServer;
    private static SSLContext tls;

    public LocalServer(JsonObject data) throws Exception {
        this.data = data;
        for (String name : ROUTES) {
            Class<?> c;
            try { c = Class.forName(LocalServer.class.getPackage().getName() + "." + name); }
            catch (ClassNotFoundException notYetWritten) { continue; }
            c.getMethod("install", LocalServer.class).invoke(null, this);
        }
    }

    public static LocalServer fromFile(String path) throws Exception {
        return new LocalServer(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** Adds a route: method ("GET", "POST", ... or "*") and a regular expression over the whole path. */
    public synchronized void on(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    public LocalServer start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.setExecutor(Executors.newCachedThreadPool());
        tlsServer.createContext("/", this::serve);
        tlsServer.start();
        return this;
    }

    /** S3's endpoint on the TLS port, as a regions file names it (host:port/path, no scheme). */
    public String s3Host() { return "127.0.0.1:" + tlsServer.getAddress().getPort() + "/s3"; }

    /** The TLS context of both sides: the server's self-signed key, and the trust that clients on this machine give it. */
    public static synchronized SSLContext tls() throws Exception {
        if (tls != null) return tls;
        char[] pass = "localserver".toCharArray();
        File file = File.createTempFile("localserver", ".p12");
        file.delete();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "localserver", "-alias", "local",
            "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-validity", "7").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) { keys.load(in, pass); }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("local", keys.getCertificate("local"));
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return tls = context;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        if (server != null) server.stop(0);
        if (tlsServer != null) tlsServer.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Response response;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Request request = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    parseQuery(ex.getRequestURI().getRawQuery()), Collections.unmodifiableMap(headers), readAll(ex.getRequestBody()));
            received.add(request);
            response = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.json(500, Collections.singletonMap("error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) ex.getResponseBody().write(response.body);
        ex.close();
    }

    private Response dispatch(Request request) throws Exception {
        Response refused = gate == null ? null : gate.handle(request);
        if (refused != null) return refused;
        List<Route> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(routes); }
        for (Route route : snapshot) {
            if (!route.method.equals("*") && !route.method.equalsIgnoreCase(request.method)) continue;
            Matcher m = route.pattern.matcher(request.path);
            if (m.matches()) { request.match = m; return route.handler.handle(request); }
        }
        return Response.json(404, Collections.singletonMap("error", "no route for " + request.method + " " + request.path));
    }

    /** A member's text, or "" when [o], the member or its value is missing. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        LocalServer s = fromFile(args[0]).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("local server at " + s.baseUrl());
    }
}
