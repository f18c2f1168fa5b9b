// Stand-in for the app's backend, serving from stubs/backend: the servers, audience and ad-ids files
// (AES-encrypted per request as NetworkDataRepo decrypts them), IP lookups from ip-table.json, and the
// country flag images (the app's own assets/flag pictures) for the flag_url setting.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ow.worldvpn.network.NetworkDataRepo;
import com.ow.worldvpn.utils.AES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class BackendServer {

    public static final int PORT = 8089;
    private static final Path DATA = Paths.get("stubs", "backend");
    // A system property, not a static field: each Robolectric sandbox loads this class again.
    private static final String STARTED = "stub.backend.started";

    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            serveFile(server, "/servers", "servers.json");
            serveFile(server, "/audience", "audience.json");
            serveFile(server, "/adsid", "adsid.json");
            server.createContext("/json", exchange -> {
                String ip = exchange.getRequestURI().getPath().substring("/json".length()).replaceFirst("^/", "");
                if (ip.isEmpty()) {
                    ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                }
                send(exchange, "application/json", lookup(ip).toString());
            });
            server.createContext("/flags", exchange -> {
                // /flags/{country code}/flat/64.png
                String code = exchange.getRequestURI().getPath().split("/")[2].toLowerCase();
                // Only the country code is read; the style and size parts of the path are ignored,
                // so every request gets the app's own asset picture.
                Path flag = Paths.get("src", "main", "assets", "flag", code + ".png");
                if (code.isEmpty() || !Files.exists(flag)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                send(exchange, "image/png", Files.readAllBytes(flag));
            });
            server.start();
            System.setProperty(STARTED, "true");
        } catch (BindException e) {
            // Another process on this machine serves the backend already (a second test run).
            System.setProperty(STARTED, "elsewhere");
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + PORT, e);
        }
    }

    private static void serveFile(HttpServer server, String path, String file) {
        server.createContext(path, exchange -> send(exchange, "text/plain",
                AES.encrypt(NetworkDataRepo.key, NetworkDataRepo.iv, Files.readString(DATA.resolve(file)))));
    }

    /** The row covering ip gives the place; an address no row covers (or a host name) gets none. */
    static JsonObject lookup(String ip) throws IOException {
        JsonObject answer = new JsonObject();
        long address = toLong(ip);
        // Places come only from the rows of ip-table.json, read again on each request, so an
        // address no row covers gets a fail answer.
        if (address >= 0) {
            JsonArray table = new JsonParser().parse(Files.readString(DATA.resolve("ip-table.json"))).getAsJsonArray();
            for (JsonElement element : table) {
                JsonObject row = element.getAsJsonObject();
                String[] range = row.get("range").getAsString().split("/");
                int bits = Integer.parseInt(range[1]);
                long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
                if ((address & mask) == (toLong(range[0]) & mask)) {
                    answer.addProperty("status", "success");
                    answer.addProperty("query", ip);
                    for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                        if (!field.getKey().equals("range")) {
                            answer.add(field.getKey(), field.getValue());
                        }
                    }
                    return answer;
                }
            }
        }
        answer.addProperty("status", "fail");
        answer.addProperty("message", "no place known for this address");
        answer.addProperty("query", ip);
        return answer;
    }

    /** The IPv4 literal as a number, or -1 for anything else. */
    private static long toLong(String ip) {
        if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return -1;
        }
        long value = 0;
        for (String part : ip.split("\\.")) {
            int octet = Integer.parseInt(part);
            if (octet > 255) {
                return -1;
            }
            value = (value << 8) | octet;
        }
        return value;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
