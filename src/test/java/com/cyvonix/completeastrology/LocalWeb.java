package com.cyvonix.completeastrology;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

/**
 * Test helper: a local web server for the app's https URLs. Every https://HOST/PATH is served from
 * src/test/resources/web/HOST/PATH by a server on the loopback address (404 when there is no such
 * file), so nothing reaches another host. A horoscope JSON under
 * s3-us-west-2.amazonaws.com/idz-horoscopes/ without its own file is served from the file set by
 * serveHoroscope (web/horoscope.json by default).
 */
public class LocalWeb {
    private static final String PORT = "localweb.port", HOROSCOPE = "localweb.horoscope";

    /**
     * Starts the server and routes https to it, once per JVM: Robolectric reloads this class in
     * each sandbox, but the URL handler factory and the system properties are JVM-wide.
     */
    public static int start() throws IOException {
        if (System.getProperty(PORT) == null) {
            final InetAddress lo = InetAddress.getLoopbackAddress();
            final File root = new File("src/test/resources/web");
            HttpServer server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                File file = new File(root, path);
                if (!file.isFile() && path.startsWith("/s3-us-west-2.amazonaws.com/idz-horoscopes/")
                        && path.endsWith(".json")) {
                    file = new File(root, System.getProperty(HOROSCOPE, "horoscope.json"));
                }
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            final int port = server.getAddress().getPort();
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", lo.getHostAddress(), port, "/" + u.getHost() + u.getFile()).openConnection();
                }
            });
            System.setProperty(PORT, String.valueOf(port));
        }
        return Integer.parseInt(System.getProperty(PORT));
    }

    /** Selects the file under web/ served for the daily horoscope JSON, e.g. "bad.json". */
    public static void serveHoroscope(String fileName) {
        System.setProperty(HOROSCOPE, fileName);
    }
}
