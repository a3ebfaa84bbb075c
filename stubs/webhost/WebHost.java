// Stand-in for the app's web host, www.app-host.example, which can't be had here: a small HTTPS
// server on this machine. POST /assets/api_android.php answers with the settings file
// stubs/<settings>.json chosen when it starts (web, native or blocked); GET of the three policy
// pages answers with stubs/assets/; anything else is 404. It prints each request's method, path
// and body. The JVM that talks to it points the host's name at this machine
// (-Djdk.net.hosts.file=stubs/hosts) and trusts its certificate (target/trust.p12); both that and
// its key (target/webhost.p12) are made by scripts/resources.sh.
package webhost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebHost {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Set<String> PAGES =
            Set.of("/assets/privacy-policy.html", "/assets/rg.html", "/assets/terms.html");

    /** Each request as printed: method, path with its query, and body. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    public WebHost(String settings) throws Exception {
        byte[] answer = Files.readAllBytes(Path.of("stubs", settings + ".json"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/webhost.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String line = method + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("web host: " + line);
            log.add(line);
            byte[] body = null;
            if (method.equals("POST") && path.equals("/assets/api_android.php")) {
                body = answer;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (method.equals("GET") && PAGES.contains(path)) {
                body = Files.readAllBytes(Path.of("stubs" + path));
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new WebHost(args.length > 0 ? args[0] : "web");
    }
}
