// Stand-in for the servers the app talks to, which cannot be had here; JDK only, run as
//   java stubs/server/StubServer.java [port]   (from the project's root; port 8765 by default)
// - the app-list and ads server: GET /app_link/<list>/<app id> answers every list with the apps of
//   stubs/catalog.tsv, and GET /img/<file> serves their icons and banners from stubs/img;
// - a plain stand-in for the translation web service (real translation is not rebuilt):
//   GET /translate_a/single?sl=..&tl=..&q=.. translates word by word with stubs/glossary.tsv,
//   English to Hindi or Hindi to English, leaving unknown words as they are.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    static final Path DIR = Path.of("stubs");
    static final Map<String, String> GLOSSARY = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("glossary.tsv"))) {
            String[] pair = line.split("\t");
            GLOSSARY.put(pair[0].toLowerCase(), pair[1]);
            GLOSSARY.put(pair[1], pair[0]);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/app_link/", StubServer::appList);
        server.createContext("/img/", exchange -> send(exchange, "image/png",
                Files.readAllBytes(DIR.resolve("img").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName()))));
        server.createContext("/translate_a/single", StubServer::translate);
        server.createContext("/privacy", exchange -> send(exchange, "text/html; charset=utf-8",
                "<p>The stand-in server keeps no data.</p>".getBytes(StandardCharsets.UTF_8)));
        server.start();
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }

    static void appList(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        StringBuilder data = new StringBuilder();
        for (String line : Files.readAllLines(DIR.resolve("catalog.tsv"))) {
            String[] app = line.split("\t"); // name, link, icon, banner, description
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"application_name\":").append(quote(app[0]))
                    .append(",\"application_link\":").append(quote(app[1]))
                    .append(",\"icon_link\":").append(quote(base + "img/" + app[2]))
                    .append(",\"banner\":").append(quote(app[3]))
                    .append(",\"desc\":").append(quote(app[4])).append("}");
        }
        String json = "{\"status\":true,\"privacy_link\":" + quote(base + "privacy") + ",\"ac_link\":"
                + quote(base) + ",\"data\":[" + data + "]}";
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String text = query.getOrDefault("q", "");
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String key = query.get("sl").equals("en") ? word.toLowerCase() : word;
            out.append(out.length() == 0 ? "" : " ").append(GLOSSARY.getOrDefault(key, word));
        }
        String json = "[[[" + quote(out.toString()) + "," + quote(text) + ",null,null]],null," + quote(query.get("sl")) + "]";
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
