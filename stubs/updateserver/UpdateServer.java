/*
 * STAND-IN for the app's update server (www.billiards-app.example), which cannot be had here.
 * A plain HTTP server on 127.0.0.1 that answers /android/version_pcg.htm with the version text it
 * was started with and records the query of each /stat/update_userstat.php call, answered with an
 * empty page. The app's addresses stay as written: useAsProxy() points the JVM's standard
 * http.proxyHost and http.proxyPort settings at this server.
 */
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UpdateServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String> statQueries = new CopyOnWriteArrayList<>();

    private UpdateServer(String version) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            int status = 200;
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/android/version_pcg.htm")) {
                body = version.getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/stat/update_userstat.php")) {
                statQueries.add(exchange.getRequestURI().getRawQuery());
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts a server that names this version as the newest one. */
    public static UpdateServer start(String version) throws IOException {
        return new UpdateServer(version);
    }

    /** Sends the JVM's plain http requests through this server. */
    public UpdateServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    /** The queries of the statistics calls, oldest first. */
    public List<String> statQueries() {
        return statQueries;
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
