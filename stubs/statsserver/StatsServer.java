package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the stats and error server that com.solsarex.yhfgdtad.HttpUtils posts to, on the
 * JDK's HTTP server at 127.0.0.1. It takes POST /api/tyAd and /api/zyError with the form that
 * HttpUtils.getHttpParams builds, prints and keeps each report, and answers {"code":"200","msg":...},
 * for /api/zyError with "data":{"status":N}: N is this server's setting, 1 telling the app to retry
 * with its fallback placement. A report without one of the fields getHttpParams always sends gets
 * code 400 and a message naming the field.
 * Start: java -cp target/classes statsserver.StatsServer [port, 7003] [status, 0]; the app reaches
 * it with -Dyhfgdtad.server=http://127.0.0.1:PORT.
 */
public class StatsServer {
    private static final String[] FIELDS = {"adid", "appId", "appVersion", "osVersion", "osType", "uid",
            "type", "unitId", "event", "earn", "time"};

    public final List<Map<String, String>> tyAd = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> zyError = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile int status;

    public StatsServer(int port, int status) throws IOException {
        this.status = status;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/tyAd", exchange -> answer(exchange, tyAd, ""));
        server.createContext("/api/zyError", exchange -> answer(exchange, zyError, ",\"data\":{\"status\":" + this.status + "}"));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, List<Map<String, String>> reports, String data) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        System.out.println("stats server " + exchange.getRequestURI().getPath() + " " + form);
        String answer = null;
        for (String field : FIELDS) {
            if (answer == null && !form.containsKey(field)) {
                answer = "{\"code\":\"400\",\"msg\":\"missing field " + field + "\"}";
            }
        }
        if (answer == null) {
            reports.add(form);
            answer = "{\"code\":\"200\",\"msg\":\"ok\"" + data + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StatsServer server = new StatsServer(args.length > 0 ? Integer.parseInt(args[0]) : 7003,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stats server at " + server.url());
    }
}
