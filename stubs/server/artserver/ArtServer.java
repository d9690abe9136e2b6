package artserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stands in for the remote art server, on 127.0.0.1. It serves the paths and field names set in
 * stubs/app/cipher.properties: a session token, the styles (each a real per-pixel effect) with
 * their thumbnails, promotions, uploads and their results, and the privacy page.
 */
public final class ArtServer {

    public static final String[] TITLES = {"Grayscale", "Negative", "Sepia"};

    private static final int[] THUMB_COLOURS = {0x808080, 0x2040c0, 0xa07840};

    private final HttpServer server;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final Map<Long, Submission> submissions = new ConcurrentHashMap<>();

    private final AtomicLong ids = new AtomicLong();

    /**
     * An upload: result holds the styled PNG once the worker has made it.
     */
    private static final class Submission {
        volatile byte[] result;
        boolean polled;
    }

    private ArtServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /**
     * Starts a server on the port (0 = a free one) and points the app at it through the
     * "artserver.url" system property.
     */
    public static ArtServer start(int port) throws IOException {
        ArtServer artServer = new ArtServer(port);
        System.setProperty("artserver.url", artServer.url());
        return artServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Stops serving; the system property keeps this address, so the app then meets a server that
     * is down.
     */
    public void stop() {
        server.stop(0);
        worker.shutdownNow();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] upload = exchange.getRequestBody().readAllBytes();
        boolean signedIn = tokens.contains(String.valueOf(query.get("token")));
        if (path.equals("/api/session")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            json(exchange, "{\"data\":\"" + token + "\"}");
        } else if (path.equals("/api/styles")) {
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < TITLES.length; i++) {
                data.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"title\":\"")
                        .append(TITLES[i]).append("\",\"imagePath\":\"").append(i + 1).append(".png\"}");
            }
            json(exchange, "{\"data\":[" + data + "]}");
        } else if (path.equals("/api/promotions")) {
            json(exchange, "{\"data\":[{\"id\":1,\"title\":\"Print your artwork\"}]}");
        } else if (path.startsWith("/thumbs/")) {
            int style = Integer.parseInt(path.substring(8).replace(".png", "")) - 1;
            BufferedImage thumb = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                thumb.setRGB(i % 64, i / 64, THUMB_COLOURS[style]);
            }
            send(exchange, 200, "image/png", png(thumb));
        } else if (path.equals("/privacy.html")) {
            send(exchange, 200, "text/html", "<html><body>Privacy policy</body></html>".getBytes());
        } else if (!signedIn && (path.equals("/api/upload") || path.equals("/api/result"))) {
            send(exchange, 401, "text/plain", "no valid session token".getBytes());
        } else if (path.equals("/api/upload")) {
            final int style = Integer.parseInt(query.get("styleId")) - 1;
            final BufferedImage photo = ImageIO.read(new ByteArrayInputStream(upload));
            if (photo == null || style < 0 || style >= TITLES.length) {
                send(exchange, 400, "text/plain", "bad upload".getBytes());
                return;
            }
            long id = ids.incrementAndGet();
            final Submission submission = new Submission();
            submissions.put(id, submission);
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    submission.result = png(applyEffect(photo, style));
                }
            });
            json(exchange, "{\"data\":" + id + "}");
        } else if (path.equals("/api/result")) {
            long id = Long.parseLong(query.get("id"));
            Submission submission = submissions.get(id);
            if (submission == null) {
                send(exchange, 404, "text/plain", "no such submission".getBytes());
                return;
            }
            boolean ready;
            synchronized (submission) {
                ready = submission.result != null && submission.polled;
                submission.polled = true;
            }
            json(exchange, ready
                    ? "{\"data\":{\"imageId\":" + id + ",\"file\":\"" + id + ".png\",\"viewId\":\"view" + id + "\"}}"
                    : "{\"data\":{\"imageId\":null}}");
        } else if (path.startsWith("/results/")) {
            Submission submission = submissions.get(Long.parseLong(path.substring(9).replace(".png", "")));
            if (submission == null || submission.result == null) {
                send(exchange, 404, "text/plain", "no such result".getBytes());
            } else {
                send(exchange, 200, "image/png", submission.result);
            }
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    /**
     * Style 0 grayscale, 1 negative, 2 sepia, pixel by pixel.
     */
    public static BufferedImage applyEffect(BufferedImage photo, int style) {
        BufferedImage out = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int rgb = photo.getRGB(x, y);
                int r = rgb >> 16 & 255;
                int g = rgb >> 8 & 255;
                int b = rgb & 255;
                if (style == 0) {
                    r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
                } else if (style == 1) {
                    r = 255 - r;
                    g = 255 - g;
                    b = 255 - b;
                } else {
                    int sr = (r * 393 + g * 769 + b * 189) / 1000;
                    int sg = (r * 349 + g * 686 + b * 168) / 1000;
                    int sb = (r * 272 + g * 534 + b * 131) / 1000;
                    r = Math.min(255, sr);
                    g = Math.min(255, sg);
                    b = Math.min(255, sb);
                }
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
