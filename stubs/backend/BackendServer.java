/*
 * The constructor reads the whole data file once and binds to a free loopback port, so baseUrl is
 * known once construction finishes, but start must run before the app can call the server. Each
 * request under /api/v1/ goes through handle. The token path issues a fresh UUID and records a
 * Session for it. Any other path needs that UUID as a Bearer header, and answer then builds the
 * reply from the session's employer or user entry. Read state lives in readMessages under the
 * session's account, which for a session without a user is the token itself, so expireTokens also
 * leaves that read state unreachable.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine
 * that serves the calls the app makes from a data file (stubs/backend/data.json). It hands out
 * tokens for an employer key or a signed-in user's session cookie, refuses every other call
 * without a live bearer token, and keeps the read state of each account's messages. Image URLs in
 * the data name the server as {base}, so the app fetches nothing from elsewhere.
 */
public final class BackendServer {
    public static final String ANONYMOUS_USER_ID = "00000000-0000-0000-0000-000000000000";
    private static final int SEARCH_PAGE_SIZE = 5;
    private static final int MAX_SUGGESTIONS = 5;

    /** A live token: whose it is. */
    private static final class Session {
        final JsonObject employer;
        final JsonObject user;
        final String account;

        Session(JsonObject employer, JsonObject user, String account) {
            this.employer = employer;
            this.user = user;
            this.account = account;
        }
    }

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> readMessages = new ConcurrentHashMap<>();

    public BackendServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's own address, which the token answer hands to the app as its base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Ends every live session, as when tokens expire. */
    public void expireTokens() {
        sessions.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("token")) {
                token(exchange, query);
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Session session = authorization == null || !authorization.startsWith("Bearer ")
                    ? null : sessions.get(authorization.substring("Bearer ".length()));
            if (session == null) {
                send(exchange, 401, error("Unauthorized"));
                return;
            }
            if (path.startsWith("messages/read/") && exchange.getRequestMethod().equals("POST")) {
                markRead(exchange, session, path.substring("messages/read/".length()));
                return;
            }
            JsonElement answer = answer(path, query, session);
            if (answer == null) {
                send(exchange, 404, error("Not found"));
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(String.valueOf(e)));
        }
    }

    private JsonElement answer(String path, Map<String, String> query, Session session) {
        JsonObject employer = session.employer;
        switch (path) {
            case "home":
                JsonObject home = employer.getAsJsonObject("home").deepCopy();
                home.add("plans", session.user == null ? new JsonArray() : session.user.get("plans"));
                return home;
            case "profile":
                return profile(session);
            case "concierge":
                JsonObject dst = new JsonObject();
                dst.add("parentNode", employer.get("concierge"));
                return dst;
            case "content":
                return employer.getAsJsonObject("content").get(query.getOrDefault("nodeId", ""));
            case "messages":
                return messages(session, Integer.parseInt(query.getOrDefault("numPage", "0")),
                        Integer.parseInt(query.getOrDefault("sizePage", "10")));
            case "search":
                return search(employer, query.getOrDefault("q", ""), Integer.parseInt(query.getOrDefault("page", "1")));
            case "search/suggestions":
                return suggestions(employer, query.getOrDefault("q", ""));
            case "articlesAndVideos":
                JsonObject articles = new JsonObject();
                articles.add("results", employer.get("articlesAndVideos"));
                return articles;
            case "categories":
                return "articlesAndVideos".equals(query.get("type")) ? employer.get("categories") : new JsonArray();
            default:
                return null;
        }
    }

    private void token(HttpExchange exchange, Map<String, String> query) throws IOException {
        String key = query.get("employerKey");
        JsonObject employer = null;
        JsonObject user = null;
        if (key != null) {
            employer = find(data.getAsJsonArray("employers"), "key", key);
        } else {
            String sessionCookie = cookies(exchange.getRequestHeaders().getFirst("Cookie")).get("Cookies");
            user = sessionCookie == null ? null : find(data.getAsJsonArray("users"), "session", sessionCookie);
            if (user != null) {
                employer = find(data.getAsJsonArray("employers"), "key", user.get("employer").getAsString());
            }
        }
        if (employer == null) {
            send(exchange, 400, error("Unknown employer key or session"));
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(employer, user, user == null ? token : user.get("id").getAsString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("userId", user == null ? ANONYMOUS_USER_ID : user.get("id").getAsString());
        answer.addProperty("baseUrl", baseUrl());
        answer.add("enrollUrl", employer.get("enrollUrl"));
        String whitelabelTokens = new Gson().toJson(employer.get("whitelabelTokens")).replace("{base}", baseUrl());
        answer.add("whitelabelTokens", new Gson().fromJson(whitelabelTokens, JsonElement.class));
        answer.addProperty("employerKey", employer.get("key").getAsString());
        send(exchange, 200, answer);
    }

    private JsonObject profile(Session session) {
        JsonObject profile = new JsonObject();
        if (session.user == null) {
            profile.addProperty("userId", ANONYMOUS_USER_ID);
        } else {
            for (String field : new String[] {"name", "hasSelectedAnyPlans", "hasCompletedPlanSelection"}) {
                profile.add(field, session.user.get(field));
            }
            profile.add("userId", session.user.get("id"));
        }
        return profile;
    }

    private JsonArray inbox(Session session) {
        return (session.user == null ? session.employer : session.user).getAsJsonArray("messages");
    }

    private JsonObject messages(Session session, int numPage, int sizePage) {
        JsonArray inbox = inbox(session);
        Set<String> read = readMessages.computeIfAbsent(session.account, account -> ConcurrentHashMap.newKeySet());
        JsonArray page = new JsonArray();
        int unread = 0;
        for (int i = 0; i < inbox.size(); i++) {
            JsonObject message = inbox.get(i).getAsJsonObject().deepCopy();
            boolean isRead = read.contains(message.get("messageId").getAsString());
            message.addProperty("isRead", isRead);
            unread += isRead ? 0 : 1;
            if (i >= numPage * sizePage && i < (numPage + 1) * sizePage) {
                page.add(message);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", page);
        answer.addProperty("totalMessageCount", inbox.size());
        answer.addProperty("unreadMessageCount", unread);
        return answer;
    }

    private void markRead(HttpExchange exchange, Session session, String messageId) throws IOException {
        if (find(inbox(session), "messageId", messageId) == null) {
            send(exchange, 404, error("Unknown message"));
            return;
        }
        readMessages.computeIfAbsent(session.account, account -> ConcurrentHashMap.newKeySet()).add(messageId);
        send(exchange, 200, null);
    }

    private JsonArray matches(JsonObject employer, String q) {
        String needle = q.toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement item : employer.getAsJsonArray("search")) {
            JsonObject result = item.getAsJsonObject();
            String text = result.get("title").getAsString() + " " + result.get("description").getAsString();
            if (!needle.isEmpty() && text.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(result);
            }
        }
        return found;
    }

    private JsonObject search(JsonObject employer, String q, int page) {
        JsonArray found = matches(employer, q);
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * SEARCH_PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * SEARCH_PAGE_SIZE); i++) {
            results.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("totalResults", found.size());
        answer.addProperty("page", page);
        answer.addProperty("totalPages", (found.size() + SEARCH_PAGE_SIZE - 1) / SEARCH_PAGE_SIZE);
        return answer;
    }

    private JsonArray suggestions(JsonObject employer, String q) {
        JsonArray titles = new JsonArray();
        for (JsonElement result : matches(employer, q)) {
            if (titles.size() < MAX_SUGGESTIONS) {
                titles.add(result.getAsJsonObject().get("title"));
            }
        }
        return titles;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonElement candidate = item.getAsJsonObject().get(field);
            if (candidate != null && candidate.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static Map<String, String> cookies(String header) {
        Map<String, String> cookies = new HashMap<>();
        if (header != null) {
            for (String cookie : header.split(";")) {
                int eq = cookie.indexOf('=');
                if (eq > 0) {
                    cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
                }
            }
        }
        return cookies;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
