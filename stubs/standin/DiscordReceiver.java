// Stand-in for Discord's webhook endpoint, not Discord: an HTTPS receiver on 127.0.0.1:443.
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** Keeps and prints each JSON body POSTed to /api/webhooks/; its key store is the JVM's trust store. */
public final class DiscordReceiver implements AutoCloseable {
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final HttpsServer server;

    public DiscordReceiver() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("javax.net.ssl.trustStore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Any path under /api/webhooks/ is accepted with no webhook id, token or body check, and
        // each POST gets 204 as Discord gives without wait=true, whereas Discord answers an
        // unknown webhook or invalid body with an error.
        server.createContext("/api/webhooks/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean post = exchange.getRequestMethod().equals("POST");
            exchange.sendResponseHeaders(post ? 204 : 405, -1);
            exchange.close();
            if (post) {
                System.out.println("[Discord stand-in] " + exchange.getRequestURI() + " " + body);
                received.add(body);
            }
        });
        server.start();
    }

    @Override
    public void close() { server.stop(0); }

    public static void main(String[] args) throws Exception {
        new DiscordReceiver();
        System.out.println("[Discord stand-in] listening on https://127.0.0.1:443/api/webhooks/");
    }
}
