/* Stand-in for the game's server: an HTTP server on localhost that logs every request it gets and answers "ok". */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer {
    /** Path and query of every request, in the order they came. */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpServer mServer;

    /** Port 0 takes a free one. */
    public GameServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString();
            System.out.println("game server <- " + request);
            requests.add(request);
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    public String url(String path) {
        return "http://localhost:" + mServer.getAddress().getPort() + path;
    }

    public void stop() {
        mServer.stop(0);
    }
}
