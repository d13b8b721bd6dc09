/*
 * Stand-in for the moments server: a local HTTP server at the chat host setting's address that
 * answers /moments and /moments_pb requests. Like a licence server, it refuses: a marked payload
 * (header byte other than 0) gets the status byte REFUSED, and it stores no moments, so a plain
 * one gets HTTP 501.
 */
package cn.wildfirechat.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;

public class MomentsServer {
    public static final byte REFUSED = 1;
    private static HttpServer server;

    /** Starts the server on serverHost ("name:port") once per process. */
    public static synchronized void start(String serverHost) throws IOException {
        if (server != null) {
            return;
        }
        String[] parts = serverHost.split(":");
        try {
            server = HttpServer.create(new InetSocketAddress(parts[0], Integer.parseInt(parts[1])), 0);
        } catch (BindException e) {
            return; // another copy of this class in this process already serves the address
        }
        server.createContext("/moments", MomentsServer::handle);
        server.createContext("/moments_pb", MomentsServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int header;
        try (InputStream in = exchange.getRequestBody()) {
            header = in.read();
        }
        if (header == 0) {
            exchange.sendResponseHeaders(501, -1);
        } else {
            exchange.sendResponseHeaders(200, 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(REFUSED);
            }
        }
        exchange.close();
    }
}
