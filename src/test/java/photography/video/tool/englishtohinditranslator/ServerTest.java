/*
 * Base for Robolectric tests whose network calls must be answered. Before each test it starts an
 * HTTP server on a free local port and records the path and query of every request. It answers
 * from a path-to-body map that the test fills, and it rewrites the app's static server addresses
 * and shared flags. After the test it stops the server. Its helpers build app-list answers,
 * simulate losing the network, count requests by prefix, and run the main looper until a condition
 * holds.
 */
package photography.video.tool.englishtohinditranslator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photography.video.tool.englishtohinditranslator.SplashExit.global.Globals;

/** Serves each test's own answers from 127.0.0.1 and points the app's server settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Paths the app requests for the start-screen list, the exit list and the ads, each ending in
     * the application id.
     */
    public static final String SPLASH = "/app_link/link_aadharcard_to_mobile_splash/" + Globals.APP_ID;
    public static final String EXIT = "/app_link/link_aadharcard_to_mobile_exit/" + Globals.APP_ID;
    public static final String ADS = "/app_link/link_aadharcard_to_mobile_ads/" + Globals.APP_ID;

    /**
     * Written from the server's threads and read from the test thread, hence a thread-safe list.
     */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private HttpServer server;
    protected String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // Answers are matched on the path alone, so the query string of a translation does not
            // affect which body is sent.
            byte[] body = answers.get(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // Paths that are not served get status 500 with length -1, meaning no body. A test
            // that serves nothing therefore sees every translation fail.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These statics would otherwise carry one test's values into the next, so every shared
        // field the tests depend on is reset here.
        Globals.strURL = base;
        Globals.strBanner = base + "img/";
        Glob.translateUrl = base + "translate";
        Globals.isRate = false;
        Globals.privacyPolicy = null;
        Globals.exitAppList = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected void serve(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    protected void servePng(String path) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 image is enough to decode as a valid icon or banner.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        answers.put(path, png.toByteArray());
    }

    /** A list answer naming each app, its link, icon, banner and description as the server does. */
    protected String apps(String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            // Example: apps("Alpha", "Beta") gives two entries joined by one comma. Each icon is a
            // full address under img/, while each banner is a bare file name that the tests serve
            // under img/, where strBanner points.
            data.append(data.length() == 0 ? "" : ",").append("{\"application_name\":\"").append(name)
                    .append("\",\"application_link\":\"market://details?id=").append(name)
                    .append("\",\"icon_link\":\"").append(base).append("img/").append(name)
                    .append(".png\",\"banner\":\"").append(name).append("-banner.png\",\"desc\":\"About ")
                    .append(name).append("\"}");
        }
        // The data array is wrapped with status true and with privacy and account links under the
        // server base.
        return "{\"status\":true,\"privacy_link\":\"" + base + "privacy\",\"ac_link\":\"" + base
                + "account\",\"data\":[" + data + "]}";
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity checks report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected long count(String path) {
        // Prefix match, so requests that add a query or suffix still count.
        return requests.stream().filter(r -> r.startsWith(path)).count();
    }

    /** Runs the main looper until the condition holds, as Volley and Glide answer on it. */
    public static void await(BooleanSupplier condition) {
        // The test fails after ten seconds of waiting.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each pass idles the main looper to deliver queued callbacks, then sleeps briefly so
            // the server and worker threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
