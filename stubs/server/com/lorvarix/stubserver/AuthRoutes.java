/*
 * Stand-in for the sign-in service (local server, see LocalServer): a plain OAuth2 authorisation-code
 * server with PKCE, enough for the app's sign-in library to run. It is no real identity provider.
 *   GET  /auth/login                                   the login page (a form) for the app's sign-in URL
 *   POST /auth/login                                   checks the user, then a page linking to redirect_uri?code&state
 *   POST /auth/masternauth-oauth/oauth/accessToken     grants tokens for a code (checked against the PKCE
 *                                                      challenge) or for a refresh token (rotated)
 *   POST /auth/masternauth-oauth/oauth/invalidate      invalidates an access token and its refresh token
 * Every other route is gated (LocalServer.gate): a request whose bearer token this server issued and that
 * has expired or was invalidated gets 401 (the app then refreshes); other requests pass.
 * Data file, top-level key "auth":
 *   clients: {clientId: {redirectUris: [uri, ...]}}
 *   users:   {userName: {password, ...anything the other routes want, e.g. personId, customerId}}
 *   tokenLifetimeSeconds: how long an access token lives (3600 if absent)
 * It keeps what it issues: "codes" {code: request}, "tokens" {accessToken: {user, refreshToken,
 * expiresAt, revoked}}, "refreshTokens" {refreshToken: {user, accessToken, revoked}}. A test may change
 * them (expiresAt in epoch ms) to let a token run out.
 */
package com.lorvarix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.lorvarix.stubserver.LocalServer.str;

public final class AuthRoutes {
    private static final String TOKEN_PATH = "/auth/masternauth-oauth/oauth/";

    public static void install(LocalServer s) {
        JsonObject d = s.data.has("auth") ? s.data.getAsJsonObject("auth") : new JsonObject();
        s.data.add("auth", d);
        for (String key : new String[] {"clients", "users", "codes", "tokens", "refreshTokens"}) {
            if (!d.has(key)) d.add(key, new JsonObject());
        }
        // Every other service answers 401 to a token of ours that has run out or was invalidated.
        s.gate = r -> r.path.startsWith("/auth/") ? null : refuse(s, r);

        s.on("GET", "/auth/login/?", r -> {
            String refusal = checkClient(d, r.query);
            if (refusal != null) return page(400, "<p>" + esc(refusal) + "</p>");
            return page(200, form(r.query, ""));
        });

        s.on("POST", "/auth/login/?", r -> {
            Map<String, String> f = formFields(r.text());
            String refusal = checkClient(d, f);
            if (refusal != null) return page(400, "<p>" + esc(refusal) + "</p>");
            JsonObject user = obj(d.getAsJsonObject("users"), f.get("username"));
            if (user == null || !str(user, "password").equals(f.getOrDefault("password", ""))) {
                return page(200, form(f, "Wrong user name or password"));
            }
            String target;
            if (!"code".equals(f.get("response_type"))) {
                target = f.get("redirect_uri") + "?error=unsupported_response_type&state=" + enc(f.get("state"));
            } else {
                String code = UUID.randomUUID().toString();
                JsonObject grant = new JsonObject();
                for (String k : new String[] {"client_id", "redirect_uri", "code_challenge", "code_challenge_method"}) {
                    grant.addProperty(k, f.get(k));
                }
                grant.addProperty("user", f.get("username"));
                synchronized (d) { d.getAsJsonObject("codes").add(code, grant); }
                target = f.get("redirect_uri") + "?code=" + enc(code) + "&state=" + enc(f.get("state"));
            }
            // LocalServer sends no Location header: the page links on, as a browser's redirect would.
            return page(200, "<meta http-equiv=\"refresh\" content=\"0;url=" + esc(target) + "\">"
                    + "<a id=\"redirect\" href=\"" + esc(target) + "\">Continue</a>");
        });

        s.on("POST", TOKEN_PATH + "accessToken", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String grantType = str(body, "grant_type");
            synchronized (d) {
                if ("authorization_code".equals(grantType)) {
                    JsonObject grant = obj(d.getAsJsonObject("codes"), str(body, "code"));
                    if (grant == null) return refused(400, "invalid_grant", "unknown or used code");
                    d.getAsJsonObject("codes").remove(str(body, "code"));
                    if (!str(grant, "client_id").equals(str(body, "client_id"))
                            || !str(grant, "redirect_uri").equals(str(body, "redirect_uri"))) {
                        return refused(400, "invalid_grant", "client or redirect URI differs from the login");
                    }
                    String challenge = "S256".equals(str(grant, "code_challenge_method"))
                            ? sha256(str(body, "code_verifier")) : str(body, "code_verifier");
                    if (!challenge.equals(str(grant, "code_challenge"))) {
                        return refused(400, "invalid_grant", "code verifier does not match the challenge");
                    }
                    return LocalServer.Response.ok(issue(d, str(grant, "user")));
                }
                if ("refresh_token".equals(grantType)) {
                    JsonObject refresh = obj(d.getAsJsonObject("refreshTokens"), str(body, "refresh_token"));
                    if (refresh == null || refresh.get("revoked").getAsBoolean()) {
                        return refused(400, "invalid_grant", "unknown or invalidated refresh token");
                    }
                    refresh.addProperty("revoked", true);
                    JsonObject old = obj(d.getAsJsonObject("tokens"), str(refresh, "accessToken"));
                    if (old != null) old.addProperty("revoked", true);
                    return LocalServer.Response.ok(issue(d, str(refresh, "user")));
                }
                return refused(400, "unsupported_grant_type", "grant type " + grantType);
            }
        });

        s.on("POST", TOKEN_PATH + "invalidate", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject out = new JsonObject();
            synchronized (d) {
                JsonObject token = obj(d.getAsJsonObject("tokens"), str(body, "token"));
                if (token == null) {
                    out.addProperty("errorMsg", "unknown token");
                    return LocalServer.Response.json(400, out);
                }
                token.addProperty("revoked", true);
                JsonObject refresh = obj(d.getAsJsonObject("refreshTokens"), str(token, "refreshToken"));
                if (refresh != null) refresh.addProperty("revoked", true);
            }
            out.add("errorMsg", com.google.gson.JsonNull.INSTANCE);
            return LocalServer.Response.ok(out);
        });
    }

    /** A 401 answer when the request's bearer token was issued here and has expired or been invalidated. */
    public static LocalServer.Response refuse(LocalServer s, LocalServer.Request r) {
        JsonObject token = issuedToken(s, r);
        if (token == null) return null;
        if (token.get("revoked").getAsBoolean()) return refused(401, "invalid_token", "token invalidated");
        if (token.get("expiresAt").getAsLong() < System.currentTimeMillis()) return refused(401, "invalid_token", "token expired");
        return null;
    }

    /** The user entry ("users" of the data file) that the request's live token was issued to, or null. */
    public static JsonObject user(LocalServer s, LocalServer.Request r) {
        JsonObject token = issuedToken(s, r);
        if (token == null || refuse(s, r) != null) return null;
        return obj(s.data.getAsJsonObject("auth").getAsJsonObject("users"), str(token, "user"));
    }

    private static JsonObject issuedToken(LocalServer s, LocalServer.Request r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        return obj(s.data.getAsJsonObject("auth").getAsJsonObject("tokens"), header.substring(7).trim());
    }

    private static JsonObject issue(JsonObject d, String user) {
        long lifetime = d.has("tokenLifetimeSeconds") ? d.get("tokenLifetimeSeconds").getAsLong() : 3600;
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        JsonObject token = new JsonObject();
        token.addProperty("user", user);
        token.addProperty("refreshToken", refresh);
        token.addProperty("expiresAt", System.currentTimeMillis() + lifetime * 1000);
        token.addProperty("revoked", false);
        d.getAsJsonObject("tokens").add(access, token);
        JsonObject r = new JsonObject();
        r.addProperty("user", user);
        r.addProperty("accessToken", access);
        r.addProperty("revoked", false);
        d.getAsJsonObject("refreshTokens").add(refresh, r);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("expires_in", lifetime);
        out.addProperty("refresh_token", refresh);
        out.addProperty("success", true);
        out.addProperty("token_type", "bearer");
        return out;
    }

    /** Null when the client is known and the redirect URI is one of its own, else why not. */
    private static String checkClient(JsonObject d, Map<String, String> q) {
        JsonObject client = obj(d.getAsJsonObject("clients"), q.get("client_id"));
        if (client == null) return "Unknown client " + q.get("client_id");
        for (JsonElement uri : client.getAsJsonArray("redirectUris")) {
            if (uri.getAsString().equals(q.get("redirect_uri"))) return null;
        }
        return "Redirect URI not registered for this client";
    }

    private static String form(Map<String, String> q, String error) {
        StringBuilder b = new StringBuilder("<h1>Sign in</h1>");
        if (!error.isEmpty()) b.append("<p id=\"error\">").append(esc(error)).append("</p>");
        b.append("<form method=\"post\" action=\"/auth/login\">");
        for (String k : new String[] {"client_id", "redirect_uri", "response_type", "state", "code_challenge", "code_challenge_method"}) {
            b.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(q.getOrDefault(k, ""))).append("\">");
        }
        b.append("<input name=\"username\"><input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form>");
        return b.toString();
    }

    private static LocalServer.Response page(int status, String body) {
        return new LocalServer.Response(status, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static LocalServer.Response refused(int status, String error, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("status", String.valueOf(status));
        out.addProperty("success", false);
        out.addProperty("error", error);
        out.addProperty("error_description", description);
        return LocalServer.Response.json(status, out);
    }

    private static Map<String, String> formFields(String body) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            f.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    private static String sha256(String verifier) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    }

    private static JsonObject obj(JsonObject parent, String key) {
        JsonElement e = key == null ? null : parent.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String enc(String s) { return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
