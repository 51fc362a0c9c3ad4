/*
 * Stand-in for the developer's more-apps server, which can't be had here. Start it from the
 * project's root with: java stubs/server/MoreAppsServer.java [port]   (8080 by default)
 *
 * GET /moreapps?package=P answers {"developer": ..., "data": [{"name", "applink", "icon"}]} with
 * P's developer and that developer's other apps, read from apps.tsv beside this file; a package
 * that apps.tsv doesn't list gets 404. GET /icons/NAME serves the icons that apps.tsv names.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MoreAppsServer {

    static final Path DIR = Paths.get("stubs", "server");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        List<String[]> apps = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("apps.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                apps.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/moreapps", exchange -> moreApps(exchange, apps));
        server.createContext("/icons/", exchange -> {
            Path icon = DIR.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("more-apps stand-in on http://localhost:" + port + "/");
    }

    static void moreApps(HttpExchange exchange, List<String[]> apps) throws IOException {
        String asked = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("package=")) {
                asked = URLDecoder.decode(pair.substring(8), "UTF-8");
            }
        }
        String developer = null;
        for (String[] app : apps) {
            if (app[1].equals(asked)) {
                developer = app[0];
            }
        }
        if (developer == null) {
            send(exchange, 404, "application/json", "{\"error\":\"unknown package\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
        StringBuilder json = new StringBuilder("{\"developer\":").append(quote(developer)).append(",\"data\":[");
        String separator = "";
        for (String[] app : apps) {
            if (app[0].equals(developer) && !app[1].equals(asked)) {
                json.append(separator).append("{\"name\":").append(quote(app[2]))
                        .append(",\"applink\":").append(quote(app[3]))
                        .append(",\"icon\":").append(quote(iconBase + app[4])).append('}');
                separator = ",";
            }
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
