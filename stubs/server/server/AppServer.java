// Stand-in for the app's server: a small HTTP server on localhost:18765 answering from stubs/server/catalogue.json
// (compiled with the tests; the start command runs main).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST / with {"type", "params", "next"} answers {"data": ..., "next": ...} for DATA_GETTING, PLAY_IT2, YT_SEARCH,
 * INAPP_EVENT and NEW_APPS_4_U; GET /img/* a PNG, /audio/* a WAV; any other path the ad mediation config
 * (stubs/server/ad_config.json). /_test/fail?on=true|false makes every other answer an HTTP 500,
 * /_test/events lists the recorded INAPP_EVENT params, /_test/hits counts the requests per path, /_test/reset clears them. Tests use the static helpers,
 * which go over HTTP, so they work from any class loader that did not start the server.
 */
public final class AppServer {
    public static final int PORT = 18765;
    private static final Path DIR = Paths.get("stubs/server");
    private static HttpServer server;
    private static volatile boolean failing;
    private static final JSONArray events = new JSONArray();
    private static final Map<String, Integer> hits = new ConcurrentHashMap<>();

    private AppServer() {
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("server stand-in on http://localhost:" + PORT + "/");
    }

    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            server.createContext("/", AppServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (BindException e) {
            // already listening: started in this JVM by another class loader, or by the start command
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setFailing(boolean on) {
        control("fail?on=" + on);
    }

    public static JSONArray events() {
        try {
            return new JSONArray(control("events"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int hits(String path) {
        try {
            return new JSONObject(control("hits")).optInt(path);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() {
        control("reset");
    }

    private static String control(String what) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/_test/" + what).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        int status = 200;
        String type = "application/json";
        byte[] out;
        if (!path.startsWith("/_test/")) {
            hits.merge(path, 1, Integer::sum);
        }
        try {
            if (path.startsWith("/_test/")) {
                if (path.endsWith("/fail")) {
                    failing = "on=true".equals(query);
                } else if (path.endsWith("/reset")) {
                    failing = false;
                    synchronized (events) {
                        while (events.length() > 0) events.remove(0);
                        hits.clear();
                    }
                }
                synchronized (events) {
                    out = (path.endsWith("/hits") ? new JSONObject(hits) : events).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (failing) {
                status = 500;
                out = "{\"error\":\"failing on purpose\"}".getBytes(StandardCharsets.UTF_8);
            } else if ("POST".equals(ex.getRequestMethod()) && path.equals("/")) {
                JSONObject answer = api(new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                if (answer == null) {
                    status = 404;
                    answer = new JSONObject().put("error", "not found");
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                type = "image/png";
                out = png(path);
            } else if (path.startsWith("/audio/")) {
                type = "audio/wav";
                out = wav();
            } else {
                Path config = DIR.resolve("ad_config.json");
                out = Files.exists(config) ? Files.readAllBytes(config) : "{\"version\":1,\"units\":{}}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // The answer to one API request, or null when what it asks for does not exist.
    private static JSONObject api(JSONObject request) throws JSONException, IOException {
        JSONObject params = request.optJSONObject("params");
        if (params == null) params = new JSONObject();
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(DIR.resolve("catalogue.json")), StandardCharsets.UTF_8));
        JSONObject categories = catalogue.getJSONObject("categories");
        JSONObject tracks = catalogue.getJSONObject("tracks");
        int from = Integer.parseInt(request.optString("next", "0"));
        int pageSize = catalogue.getInt("pageSize");
        JSONObject data = new JSONObject();
        JSONArray list = new JSONArray();
        switch (request.getString("type")) {
            case "DATA_GETTING": {
                JSONObject category = categories.optJSONObject(params.optString("id"));
                if (category == null) return null;
                JSONArray ids = category.getJSONArray("items");
                for (int i = from; i < Math.min(ids.length(), from + pageSize); i++) {
                    String id = ids.getString(i);
                    boolean browsable = categories.has(id);
                    JSONObject e = browsable ? categories.getJSONObject(id) : tracks.getJSONObject(id);
                    list.put(new JSONObject().put("id", id).put("title", e.optString("title")).put("subtitle", e.optString("subtitle"))
                            .put("image", e.optString("image")).put("canBeBrowsed", browsable));
                }
                data.put("items", list).put("numOfC", category.optInt("numOfC", 2));
                break;
            }
            case "YT_SEARCH": {
                String q = params.optString("q").toLowerCase(Locale.ROOT);
                JSONArray names = tracks.names();
                int found = 0;
                for (int i = 0; names != null && i < names.length(); i++) {
                    JSONObject t = tracks.getJSONObject(names.getString(i));
                    if ((t.optString("title") + " " + t.optString("subtitle")).toLowerCase(Locale.ROOT).contains(q) && found++ >= from && list.length() < pageSize) {
                        list.put(new JSONObject().put("trackId", names.getString(i)).put("title", t.optString("title"))
                                .put("subtitle", t.optString("subtitle")).put("imgUrl", t.optString("image")));
                    }
                }
                data.put("data", list);
                break;
            }
            case "PLAY_IT2":
                data = tracks.optJSONObject(params.optString("id"));
                if (data == null) return null;
                return new JSONObject().put("data", data);
            case "INAPP_EVENT":
                synchronized (events) {
                    events.put(params);
                }
                return new JSONObject().put("data", data);
            case "NEW_APPS_4_U":
                return new JSONObject().put("data", data.put("uri", catalogue.getString("newApps")));
            default:
                return null;
        }
        // the paged answers: the next request continues where this page ended
        return new JSONObject().put("data", data).put("next", String.valueOf(from + list.length()));
    }

    // A small PNG in a colour of its own for each path.
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    // One second of silence: 8 kHz, 8 bit, mono.
    private static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }
}
