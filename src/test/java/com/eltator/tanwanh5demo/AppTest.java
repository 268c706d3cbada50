/*
 * Robolectric tests that start MainActivity against a local MockWebServer and check the SDK's
 * requests, callbacks and reports. The server picks each answer by the form field "do" from the
 * answers map, so a test enables a request by putting its answer first. Reports are checked
 * through lines logged under the AppLog tag. Background answers are awaited by idling the main
 * looper in rounds. Before each test the server starts and the user is cleared, and afterwards the
 * billing flag is reset.
 */
package com.eltator.tanwanh5demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.pay.BillingStub;
import com.eltator.gamesdk.webview.js.WebJs;
import com.eltator.jrtt.JrttLogReportSDK;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.security.Permission;
import java.util.*;
import java.util.concurrent.*;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * A successful fast-reg answer; tw_player is the username the tests expect back.
     */
    private static final String USER = "{\"ret\":1,\"uid\":\"1001\",\"username\":\"tw_player\"}";
    private final Map<String, String> answers = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private WebJs twAnd;

    @Before
    public void startServer() throws Exception {
        answers.put("fast_reg", USER);
        answers.put("game_reg", "{\"ret\":1,\"msg\":\"ok\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A missing entry gives HTTP 500, which TwHttpUtils turns into an IOException for
                // the callback.
                String answer = answers.get(field(request, "do"));
                return answer == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answer);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 38517); // the setting tw_base_url
        // TWSDK is a static singleton and can keep an earlier test's user, so it is cleared so
        // that awaitUser waits for a fresh sign-in.
        TWSDK.getInstance().setUser(null);
    }

    @After
    public void stopServer() throws Exception {
        // BillingStub.paid is static; resetting it keeps one test's paid state out of the next.
        setPaid(false);
        server.shutdown();
    }

    private WebView launch() throws Exception {
        // setup() runs onCreate, which starts the fast-reg request on a background thread.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The object that MainActivity registered as twAnd, used to drive the SDK the way page
        // script would.
        twAnd = (WebJs) shadowOf(webView).getJavascriptInterface("twAnd");
        awaitUser();
        return webView;
    }

    private static void awaitUser() throws Exception {
        // Up to 500 rounds of 10 ms, about 5 s, for the fast-reg callback to store the user.
        assertTrue(idleUntil(() -> TWSDK.getInstance().getUser() != null, 500));
    }

    private static String field(RecordedRequest request, String name) {
        // Reads the form body as a query string behind a placeholder URL; clone() leaves the
        // recorded body readable for later calls.
        return HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8()).queryParameter(name);
    }

    private RecordedRequest take(String doValue) throws Exception {
        // Requests with another do value are consumed and skipped, so they cannot be taken later.
        // A 5 s wait with nothing queued ends the loop with a failure.
        for (RecordedRequest request; (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (doValue.equals(field(request, "do")))
                return request;
        }
        throw new AssertionError("no request do=" + doValue);
    }

    private static boolean idleUntil(Callable<Boolean> condition, int rounds) throws Exception {
        // Each round sleeps so worker threads can finish, then runs queued main-looper tasks such
        // as posted callbacks; the condition is checked once more at the end.
        for (int i = 0; i < rounds && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.call();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private static boolean reported(String event) {
        return logged("AppLog", event);
    }

    private static void setPaid(boolean paid) throws Exception {
        java.lang.reflect.Field field = BillingStub.class.getDeclaredField("paid");
        field.setAccessible(true);
        // The target is null because the field is static.
        field.set(null, paid);
    }

    @Test
    public void startSignsInAndShowsTheGame() throws Exception {
        WebView webView = launch();
        assertEquals("tw_player", TWSDK.getInstance().getUser().getUsername());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://127.0.0.1:38517/game/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(reported("init aid=164012 channel=1803"));
        // The sign-in is expected to lead to a game_reg request whose ext field carries the
        // username.
        assertEquals("tw_player", field(take("game_reg"), "ext"));
        assertTrue(idleUntil(() -> reported("register [eltator, true]"), 500));
    }

    @Test
    public void registrationFailuresReportNoSuccess() throws Exception {
        // With an empty uid, the test expects the registration to be reported as unsuccessful.
        answers.put("fast_reg", "{\"ret\":1,\"uid\":\"\"}");
        launch();
        assertTrue(reported("register [eltator, false]"));
        answers.put("fast_reg", USER);
        answers.put("game_reg", "{\"ret\":0,\"msg\":\"refused\"}");
        // This sign-in's follow-up game_reg answer has ret 0, which must be logged with its do
        // value and must not report success.
        twAnd.switchUser();
        awaitUser();
        take("game_reg");
        assertTrue(idleUntil(() -> logged("eltator", "ret is 0 msg is refused, do=game_reg"), 500));
        assertFalse(reported("register [eltator, true]"));
    }

    @Test
    public void switchUserSignsInAgain() throws Exception {
        launch();
        twAnd.switchUser();
        // Checked right after the call, since the new answer's callback waits for the main looper
        // to be idled.
        assertNull(TWSDK.getInstance().getUser());
        // Two fast_reg requests: the one from launch, never taken, and the one from switchUser.
        take("fast_reg");
        take("fast_reg");
        awaitUser();
    }

    private void pay(String price, String level) {
        // Only price and role level vary, both as text, so tests can send values such as "six" or
        // "3.5".
        twAnd.pay("1", "ext", price, "p1", "Gems", "60 gems", "r1", level, "Hero", "s1", "S1", "0");
    }

    @Test
    public void payReportsTheOrderAndOnlyAPaidPurchase() throws Exception {
        launch();
        pay("six", "3");
        pay("6", "3.5");
        // Both bad calls must be refused with this log line and no checkout report.
        assertTrue(logged("eltator", "pay params--  price , BuyNum , RoleLevel  -- error!!!"));
        assertFalse(reported("checkout"));
        answers.put("getRegPayMon", "{\"ret\":1,\"data\":{\"money\":\"12.5\"}}");
        pay("6", "3");
        assertTrue(reported("checkout [60 gems, Gems, p1, 1, true, Gems, RMB, true, 6]"));

        setPaid(true);
        // With paid set, the purchase report takes its amount from the server's money "12.5",
        // reported as 12.
        pay("6", "3");
        RecordedRequest regPay = take("getRegPayMon");
        assertEquals("tw_player", field(regPay, "uname"));
        assertTrue(logged("BillingStub", "order " + field(regPay, "ext") + " paid"));
        assertTrue(idleUntil(() -> reported("purchase [Gems, Gems, p1, 1, billing-stand-in, RMB, true, 12]"), 500));
        // A money value that is not a number must not add a second purchase report.
        answers.put("getRegPayMon", "{\"ret\":1,\"data\":{\"money\":\"lots\"}}");
        pay("6", "3");
        take("getRegPayMon");
        // Idles 30 rounds, about 0.3 s, so a late callback would have time to log before the
        // count.
        idleUntil(() -> false, 30);
        assertEquals(1, ShadowLog.getLogsForTag("AppLog").stream().filter(item -> item.msg.startsWith("purchase")).count());
    }

    @Test
    public void purchaseWithoutRefreshIsReportedAtOnce() {
        TWPayParams params = new TWPayParams();
        params.setPrice(30);
        params.setProductName("Coins");
        // Calls the plugin directly with refresh off, so no server request is made and the amount
        // comes from the price.
        new JrttLogReportSDK().onPayReport(params, "card", false);
        assertTrue(reported("purchase [Coins, Coins, null, 0, card, RMB, false, 30]"));
    }

    @Test
    public void reportUserInfoPostsRoleEventsAndExtensions() throws Exception {
        launch();
        answers.put("upt_role", "{\"ret\":1}");
        // dataType 2 posts upt_role with the username as ext.
        twAnd.reportUserInfo("{\"dataType\":\"2\",\"roleID\":\"r1\"}");
        assertEquals("tw_player", field(take("upt_role"), "ext"));
        // dataType 4 posts upt_role_level with the level, and the test also expects a purchase
        // report.
        twAnd.reportUserInfo("{\"dataType\":\"4\",\"roleLevel\":\"12\",\"additional_parameters\":\"{\\\"isTest\\\":true}\"}");
        assertEquals("12", field(take("upt_role_level"), "role_level"));
        assertTrue(reported("purchase [钻石, 钻石, null, 0, payChannel, RMB, true, 1]"));
        // "[1]" is valid JSON but an array, so it must be logged instead of passed to onExtension.
        twAnd.reportUserInfo("{\"dataType\":\"3\",\"additional_parameters\":\"[1]\"}");
        assertTrue(logged("eltator", "additional_parameters is not a JSON object: [1]"));
    }

    @Test
    public void exitGameFinishesAndExits() throws Exception {
        launch();
        SecurityManager old = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the test process survives and can read the
        // status; checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            twAnd.exitGame();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Besides attempting exit(0), exitGame must leave the activity finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeCacheClearsOnlyForTwo() throws Exception {
        launch();
        // The cache folder that the cache library uses under java.io.tmpdir in these tests.
        File page = new File(System.getProperty("java.io.tmpdir"), "CacheWebViewCache/page.html");
        page.getParentFile().mkdirs();
        assertTrue(page.createNewFile());
        twAnd.removeCache("{\"strInfo\":1}");
        assertTrue(page.exists());
        twAnd.removeCache("{\"strInfo\":2}");
        assertFalse(page.exists());
    }

    @Test
    public void openUrlShowsThePageInTwCommonWebActivity() throws Exception {
        launch();
        // An empty url with type 1, and type 0 with a url, must both start nothing.
        twAnd.extensionAction("{\"action\":\"open_url\",\"data\":{\"type\":1,\"url\":\"\"}}");
        twAnd.extensionAction("{\"action\":\"open_url\",\"data\":{\"type\":0,\"url\":\"http://127.0.0.1/a\"}}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        twAnd.extensionAction("{\"action\":\"open_url\",\"data\":{\"type\":1,\"url\":\"http://127.0.0.1/b\"}}");
        // The intent MainActivity started is replayed into a real TwCommonWebActivity to read the
        // page it loads.
        TwCommonWebActivity web = Robolectric.buildActivity(TwCommonWebActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/b", shadowOf(page).getLastLoadedUrl());
    }
}
