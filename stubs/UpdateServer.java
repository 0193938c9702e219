// Stands in for the program's real update server, on loopback.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/shrines.xml");
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/LiveAartiServerCross/liveaarti", ex -> {
            String body;
            try {
                Map<String, String> q = new HashMap<>();
                String raw = ex.getRequestURI().getRawQuery();
                if (raw != null) {
                    for (String p : raw.split("&")) {
                        int i = p.indexOf('=');
                        if (i > 0) {
                            q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
                                  URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
                        }
                    }
                }
                String v = q.get("version"), o = q.get("operator");
                if (v == null || v.isEmpty() || o == null || o.isEmpty()) {
                    body = "-1";
                } else {
                    String x = Files.readString(file, StandardCharsets.UTF_8);
                    String cur = x.substring(x.indexOf("<version>") + 9, x.indexOf("</version>")).trim();
                    body = v.equals(cur) ? "0" : cur + x.substring(x.indexOf("<data>"), x.indexOf("</data>") + 7);
                }
            } catch (Exception e) {
                body = "-1";
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        System.out.println("UpdateServer listening on 127.0.0.1:" + port);
    }
}
