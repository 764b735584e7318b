// Stand-in for the remote config server of MyApplication.JSON_URL (an ad and cross-promotion
// service): serves a JSON data file, and the icon it names, on 127.0.0.1.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {
    /** The stubs/config-server folder: Maven runs with the project root as user.dir. */
    public static final File HOME = new File(System.getProperty("user.dir"), "stubs/config-server");

    /**
     * Starts a new server on a free port serving the files of dir by name (GET /NAME, 404 when
     * missing), with "{base}" in .json files replaced by "http://127.0.0.1:PORT".
     * Returns "http://127.0.0.1:PORT/".
     */
    public static String start(File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> serve(exchange, dir, base));
        // A thread is a daemon when the thread that made it is: started from a daemon thread,
        // the server's dispatcher (which also runs the handler) never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return base + "/";
    }

    private static void serve(HttpExchange exchange, File dir, String base) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        boolean json = name.endsWith(".json");
        if (json) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", json ? "application/json; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
