// Stand-in for the content server (the files under CMSApp/30042/ARAppContent/ and crash reports) and a plain
// stand-in for the one-time-code sign-in service, on this machine. The app keeps its http://content.example/
// URLs; http.proxyHost=127.0.0.1 and http.proxyPort=<port> send them here.
// Start it from the project's root: java stubs/server/stubserver/ContentServer.java 8089
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentServer {
    public final List<String> crashReports = new CopyOnWriteArrayList<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> accounts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final File root;

    public ContentServer(int port, File root) throws IOException {
        this.root = root;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ContentServer(Integer.parseInt(args[0]), new File("stubs/content"));
        System.out.println("Content server on 127.0.0.1:" + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        String mobile = form.get("MobileNo");
        String answer;
        if (path.endsWith("/RegisterValidateLogin")) {
            if (mobile != null && mobile.matches("\\d+")) {
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(mobile, code);
                System.out.println("One-time code for " + mobile + ": " + code);
                answer = "{\"ResponseCode\":" + accounts.computeIfAbsent(mobile, m -> accounts.size() + 1)
                        + ",\"ResponseMessage\":\"Code sent\"}";
            } else {
                answer = "{\"ResponseCode\":0,\"ResponseMessage\":\"Mobile number must be digits only\"}";
            }
        } else if (path.endsWith("/RegisterValidateLoginOTP")) {
            if (codes.containsKey(mobile) && codes.get(mobile).equals(form.get("OTP"))) {
                answer = "{\"ResponseCode\":1,\"ResponseMessage\":\"Verified\",\"UserAccountID\":" + accounts.get(mobile) + "}";
            } else {
                answer = "{\"ResponseCode\":0,\"ResponseMessage\":\"Wrong code\"}";
            }
        } else if (path.endsWith("/CrashReport")) {
            crashReports.add(body);
            System.out.println("Crash report: " + body);
            answer = "{}";
        } else {
            File file = new File(root, path);
            reply(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
