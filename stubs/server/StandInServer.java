// Stand-in for the app's story server and the account (sign-in) server, which can't be had here:
// one small HTTP server on this machine, its users, clients and stories read from data.json beside it.
// It makes and remembers tokens, counts praise and keeps collections per user. By hand:
// mvn -q compile exec:java -Dexec.mainClass=server.StandInServer  (port 18765, as the manifest says)
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

public class StandInServer {
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();        // access token -> user name
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> user name
    private final Map<String, Set<String>> collections = new HashMap<>();
    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        start(18765);
    }

    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            answer = answer(exchange);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = new JsonObject();
            answer.addProperty("message", refusal.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    private JsonObject answer(HttpExchange exchange) throws IOException, Refusal {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().split("/");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String user = auth == null ? null : tokens.get(auth.replace("Bearer ", ""));
        if (method.equals("POST") && exchange.getRequestURI().getPath().equals("/oauth/token")) {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            return token(params(body.hasNext() ? body.next() : null));
        }
        if (path.length == 3 && path[1].equals("user") && method.equals("GET")) {
            JsonObject account = data.getAsJsonObject("users").getAsJsonObject(signedIn(user));
            JsonObject answer = new JsonObject();
            String field = path[2].equals("info") ? "nickname" : "phone";
            answer.add(field, account.get(field));
            return answer;
        }
        if (path.length == 4 && path[1].equals("stories")) {
            JsonObject story = data.getAsJsonObject("stories").getAsJsonObject(path[2]);
            if (story == null) throw new Refusal(404, "没有这部小说");
            if (path[3].equals("chapters") && method.equals("GET")) {
                return chapters(path[2], story, params(exchange.getRequestURI().getRawQuery()));
            }
            if (path[3].equals("praise") && method.equals("POST")) {
                signedIn(user);
                story.addProperty("likes", story.get("likes").getAsInt() + 1);
                return story;
            }
            if (path[3].equals("collect")) {
                Set<String> collected = collections.computeIfAbsent(signedIn(user), k -> new HashSet<>());
                if (method.equals("POST")) collected.add(path[2]);
                else collected.remove(path[2]);
                JsonObject answer = new JsonObject();
                answer.addProperty("collected", collected.contains(path[2]));
                return answer;
            }
        }
        throw new Refusal(404, "Not found");
    }

    private static String signedIn(String user) throws Refusal {
        if (user == null) throw new Refusal(401, "请先登录");
        return user;
    }

    private JsonObject token(Map<String, String> form) throws Refusal {
        String grant = form.get("grant_type");
        String user;
        if ("client_credentials".equals(grant)) {
            JsonObject clients = data.getAsJsonObject("clients");
            String id = form.get("client_id");
            if (id == null || !clients.has(id) || !clients.get(id).getAsString().equals(form.get("client_secret")))
                throw new Refusal(401, "客户端认证失败");
            user = "";
        } else if ("password".equals(grant)) {
            user = form.get("username");
            JsonObject account = user == null ? null : data.getAsJsonObject("users").getAsJsonObject(user);
            if (account == null || !account.get("password").getAsString().equals(form.get("password")))
                throw new Refusal(401, "用户名或密码错误");
        } else if ("refresh_token".equals(grant)) {
            user = refreshTokens.remove(form.get("refresh_token"));
            if (user == null) throw new Refusal(401, "refresh_token无效");
        } else {
            throw new Refusal(400, "不支持的grant_type");
        }
        JsonObject answer = new JsonObject();
        String access = UUID.randomUUID().toString();
        answer.addProperty("access_token", access);
        if (!user.isEmpty()) {
            tokens.put(access, user);
            String refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, user);
            answer.addProperty("refresh_token", refresh);
        }
        return answer;
    }

    private static JsonObject chapters(String storyId, JsonObject story, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        JsonArray chapters = new JsonArray();
        for (int seq = (page - 1) * size + 1; seq <= Math.min(page * size, story.get("chapters").getAsInt()); seq++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("storyId", storyId);
            chapter.addProperty("seq", seq);
            chapter.addProperty("title", "第" + seq + "章");
            chapter.addProperty("url", "http://localhost/stories/" + storyId + "/chapters/" + seq);
            chapters.add(chapter);
        }
        JsonObject answer = new JsonObject();
        answer.add("chapters", chapters);
        return answer;
    }
}
