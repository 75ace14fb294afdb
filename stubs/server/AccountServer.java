// Stand-in for the game's account server (README: stubs/): the server is not rebuilt. It answers
// the five calls that the app makes, on 127.0.0.1, with accounts kept in memory, one per game code
// and id. Run: java stubs/server/AccountServer.java PORT [LOCKED_ID ...]
// A locked id (a Facebook id or a phone number) answers errorCode 7 at login.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AccountServer {
    static final int ERROR_UNKNOWN_TOKEN = 5;
    static final int ERROR_ALREADY_BOUND = 6;
    static final int ERROR_LOCKED = 7;

    /** token -> game code of each account */
    private final Map<String, String> accounts = new HashMap<>();
    /** "gameCode|fb:ID" or "gameCode|phone:NUMBER" -> token of the account that id belongs to */
    private final Map<String, String> ids = new HashMap<>();
    private final Set<String> locked;

    AccountServer(Set<String> locked) {
        this.locked = locked;
    }

    public static void main(String[] args) throws IOException {
        AccountServer accounts = new AccountServer(new HashSet<>(Arrays.asList(args).subList(1, args.length)));
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", accounts::handle);
        server.start();
        System.out.println("account server on http://127.0.0.1:" + server.getAddress().getPort() + "/FBAccountKitAPI/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        String gameCode = form.get("gameCode");
        String answer;
        switch (name) {
            case "TokenLoginCheck": answer = success(newAccount(gameCode)); break;
            case "FBLoginCheck": answer = login(gameCode, "fb", form.get("uid")); break;
            case "LoginCheck": answer = login(gameCode, "phone", form.get("code")); break;
            case "FBBind": answer = bind(gameCode, "fb", form.get("uid"), form.get("token")); break;
            case "AccountKitBind": answer = bind(gameCode, "phone", form.get("code"), form.get("token")); break;
            default: answer = null;
        }
        System.out.println("POST " + path + " " + form + " -> " + answer);
        byte[] body = (answer == null ? "no such API" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The account of that id, made at its first login. The stand-in's phone code is the number. */
    private String login(String gameCode, String kind, String id) {
        if (locked.contains(id)) {
            return failure(ERROR_LOCKED);
        }
        return success(ids.computeIfAbsent(gameCode + "|" + kind + ":" + id, key -> newAccount(gameCode)));
    }

    /** The id joins the account of that token, unless it belongs to another account already. */
    private String bind(String gameCode, String kind, String id, String token) {
        if (token == null || !accounts.containsKey(token) || !accounts.get(token).equals(gameCode)) {
            return failure(ERROR_UNKNOWN_TOKEN);
        }
        String owner = ids.putIfAbsent(gameCode + "|" + kind + ":" + id, token);
        if (owner != null && !owner.equals(token)) {
            return failure(ERROR_ALREADY_BOUND);
        }
        return success(token);
    }

    /** Tokens are the game code and the account's number, e.g. G1-1, so a game file can name one. */
    private String newAccount(String gameCode) {
        String token = gameCode + "-" + (accounts.size() + 1);
        accounts.put(token, gameCode);
        return token;
    }

    private static String success(String token) {
        return "{\"result\":true,\"token\":\"" + token + "\"}";
    }

    private static String failure(int errorCode) {
        return "{\"result\":false,\"token\":\"\",\"errorCode\":" + errorCode + "}";
    }
}
