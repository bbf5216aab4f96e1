/*
 * Drives the game's SDK jobs end to end under Robolectric. Each test enters through the static
 * GameSDKProxy methods and checks the JavaScript callbacks captured in
 * Cocos2dxJavascriptJavaBridge.scripts, along with started activities, dialogs, toasts, logs and
 * the role logs BackendStandIn recorded. setUp starts the backend, empties the captured scripts
 * and starts DaldaraActivity, so every test begins with the game on screen and an empty script
 * list. logIn and open are the shared steps: logIn goes through init, the login screen and its
 * play-now button, and open turns the next started intent into a live activity that shows a
 * fragment. SDK work finishes asynchronously, so checks go through waitFor and idle.
 */
package com.daldara;

import static online.drasavel.sdk.SdkTestSupport.idle;
import static online.drasavel.sdk.SdkTestSupport.shownFragment;
import static online.drasavel.sdk.SdkTestSupport.startBackend;
import static online.drasavel.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;

import com.bririrex.sdk.GameSDKProxy;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.juhe.JuheSdkBridge;
import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.main.activity.MainSDKActivity;
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity;
import online.drasavel.sdk.ui.main.fragment.main.EventSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.WebViewSDKFragment;
import standin.backend.BackendStandIn;
import unnamed.LoginFragment;

/** The game's jobs as the game script calls them through GameSDKProxy, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * A role report with its last value, stateTag, left open. Tests append 0} or 1} to pick the
     * state and replace r7 to get a role id of their own.
     */
    private static final String ROLE = "{\"userId\":\"u1\",\"roleId\":\"r7\",\"roleName\":\"Hero\",\"accountType\":\"1\",\"sex\":1,"
            + "\"roleLevel\":3,\"serverId\":\"s1\",\"serverName\":\"S1\",\"createTime\":1700000000,\"atkPwr\":50,\"stateTag\":";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This static list outlives each test, which is why setUp clears it.
     */
    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
    private ActivityController<? extends DaldaraActivity> game;

    @Before
    public void setUp() {
        startBackend();
        scripts.clear();
        // setup() takes the activity through create, start and resume, which the lifecycle test
        // relies on.
        game = Robolectric.buildActivity(DaldaraActivity.class).setup();
        idle();
    }

    @Test
    public void startSetsTheBridgeAndForwardsLifecycleAndPermissions() {
        // sdkPlat is already set by the time the activity has started, before any SDK call.
        assertTrue(GameSDKProxy.sdkPlat instanceof JuheSdkBridge);
        game.pause().stop();
        // Only the callbacks after create are forwarded, and they arrive in this order.
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop"), logs("JuhePlatform"));

        String[] both = {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE};
        // Request code 100 with both permissions granted.
        game.get().onRequestPermissionsResult(100, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !scripts.isEmpty());
        // Both granted: the SDK starts once.
        assertEquals(List.of("cc.shalou.Java2CCCallback('onInitResult',{\"code\":0});"), scripts);
        assertFalse(game.get().isFinishing());
        // One denied: the game ends, and the grant after it starts nothing more.
        game.get().onRequestPermissionsResult(100, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(game.get().isFinishing());
        assertEquals(1, scripts.size());
    }

    @Test
    public void initReportsAndChecksForUpdateOnce() {
        // A latest version code of 2 makes init show the update popup. The finally resets the code
        // so other tests see no update.
        BackendStandIn.setLatestVersionCode(2);
        try {
            GameSDKProxy.initSDK("");
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertEquals(List.of("cc.shalou.Java2CCCallback('onInitResult',{\"code\":0});"), scripts);

            // A second init reports the same result again but shows no second popup, since the
            // latest dialog is still the first one.
            GameSDKProxy.initSDK("");
            idle();
            assertEquals(2, scripts.size());
            assertEquals(scripts.get(0), scripts.get(1));
            assertEquals(popup, ShadowDialog.getLatestDialog());
        } finally {
            BackendStandIn.setLatestVersionCode(0);
        }
    }

    @Test
    public void loginReplayAndLogout() throws Exception {
        JSONObject login = logIn();
        assertEquals(0, login.getInt("code"));
        assertFalse(login.getString("userId").isEmpty());
        // A play-now login returns an account equal to its user id.
        assertEquals(login.getString("userId"), login.getString("account"));
        assertFalse(login.getString("token").isEmpty());
        assertTrue(login.has("name"));

        // A second login replays the user without a screen.
        GameSDKProxy.login("");
        idle();
        // No activity starts, because the stored user is sent back to the script directly.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(scripts.get(0), scripts.get(1));

        GameSDKProxy.logout("");
        idle();
        // Logout asks for confirmation first, and only a click on that popup's confirm button
        // sends onLogoutResult.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        idle();
        assertEquals("cc.shalou.Java2CCCallback('onLogoutResult',{\"code\":0,\"msg\":\"退出登录\"});", scripts.get(2));
        // Logged out, login opens the login screen again.
        GameSDKProxy.login("");
        // The started intent is read at once, with no idle, so the login screen is started
        // synchronously within the login call.
        assertEquals(MainSDKActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payOpensThePaymentScreenAndRoleReportsReachTheServer() throws Exception {
        JSONObject login = logIn();
        // This pay text lacks its closing brace and opens no screen. Only the full call below
        // does, as the null check after the extras shows.
        GameSDKProxy.pay("{\"productName\":\"Gems\",\"productId\":\"pack_1\"");
        GameSDKProxy.pay("{\"productName\":\"Gems\",\"productId\":\"pack_1\",\"productDes\":\"100 gems\",\"serverId\":\"s1\","
                + "\"serverName\":\"S1\",\"roleId\":\"r7\",\"roleName\":\"Hero\",\"roleLevel\":3,\"amount\":20000,"
                + "\"extInfo\":\"ext-1\",\"coinNum\":100}");
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentSDKActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pack_1", pay.getStringExtra(PaymentSDKActivity.EXTRA_PACKAGE));
        // The SDK generates the order id, so only its length of 32 is checked.
        assertEquals(32, pay.getStringExtra(PaymentSDKActivity.EXTRA_ORDER).length());
        assertEquals("s1", pay.getStringExtra(PaymentSDKActivity.EXTRA_SERVER));
        // extInfo travels Base64-encoded in EXTRA_OTHER_DATA.
        assertEquals("ext-1", new String(Base64.decode(pay.getStringExtra(PaymentSDKActivity.EXTRA_OTHER_DATA), Base64.DEFAULT)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A fresh role id keeps this test's role logs apart from any the backend already holds.
        String role = "r-" + UUID.randomUUID();
        GameSDKProxy.submitData(ROLE.replace("r7", role) + "0}");
        GameSDKProxy.submitData(ROLE.replace("r7", role) + "1}");
        // A report with only roleId and stateTag reaches no server log, as the last assertion
        // shows.
        GameSDKProxy.submitData("{\"roleId\":\"" + role + "-x\",\"stateTag\":0}");
        // stateTag 0 and 1 produce the role-create and role-login entries checked below.
        waitFor(() -> logsOf(role).size() == 2);
        List<String> logs = logsOf(role);
        assertTrue(logs.contains("/log/role-create " + role + " Hero s1 " + login.getString("userId")));
        assertTrue(logs.contains("/log/role-login " + role + " Hero s1 " + login.getString("userId")));
        assertTrue(logsOf(role + "-x").isEmpty());
    }

    @Test
    public void exitNeedsASecondCallWithinTwoSeconds() {
        // ExitingGame's finish throws GameEnded, so ending the game surfaces as an exception in
        // this thread.
        Robolectric.buildActivity(ExitingGame.class).setup();
        GameSDKProxy.exitGame("");
        assertEquals("Bấm thêm lần nữa sẽ thoát game", ShadowToast.getTextOfLatestToast());
        // 2.1 s of looper time passes, which is longer than the two-second window, so the next
        // call counts as a first press again and shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        GameSDKProxy.exitGame("");
        assertEquals(2, ShadowToast.shownToastCount());
        // A call within two seconds of that toast ends the game instead of showing a third toast.
        assertThrows(GameEnded.class, () -> GameSDKProxy.exitGame(""));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void feedbackRunsTheReviewFlowToItsResult() {
        GameSDKProxy.initSDK("");
        idle();
        GameSDKProxy.feedbackApp("");
        // No Play Store here: the review request fails and the SDK reports that.
        waitFor(() -> logs("[SDK_LOG_DEBUG]").contains("onFeedbackAppResult: false, In-App Request Failed"));
    }

    @Test
    public void vipBannerAndEventScreens() throws Exception {
        GameSDKProxy.initSDK("");
        idle();
        // Without a user the event screen asks for a login first.
        GameSDKProxy.showPopUpEvent("");
        // open() builds the started MainSDKActivity, whose shown fragment is the login screen.
        assertTrue(shownFragment(open()) instanceof LoginFragment);
        logIn();
        GameSDKProxy.showVipMemberBanner("");
        // The VIP banner opens MainSDKActivity on a WebViewSDKFragment that is expected to load
        // the backend's /web/vip page.
        MainSDKActivity vip = open();
        // Until a screen has loaded, its parts may not be there yet: errors mean not yet.
        waitFor(true, () -> (BackendStandIn.ADDRESS + "/web/vip").equals(
                shadowOf(((WebViewSDKFragment) shownFragment(vip)).getBinding().webView).getLastLoadedUrl()));
        GameSDKProxy.showPopUpEvent("");
        // The event screen shown after login, checked for four tabs.
        MainSDKActivity events = open();
        // The event tabs come from the event config the screen fetches for the user.
        waitFor(true, () -> ((EventSDKFragment) shownFragment(events)).getBinding().viewPager.getAdapter().getCount() == 4);
    }

    @Test
    public void phoneInfoClipboardConfigAndPlatformCalls() throws Exception {
        GameSDKProxy.loadPhoneInfo("");
        idle();
        String phone = scripts.get(0);
        assertTrue(phone.startsWith("cc.shalou.Java2CCCallback('onPhoneInfoResult',{"));
        // The callback ends with });, so cutting from the first { up to the last ) leaves exactly
        // the JSON object.
        JSONObject info = new JSONObject(phone.substring(phone.indexOf('{'), phone.lastIndexOf(')')));
        assertEquals("android", info.getString("os"));
        // deviceId and imei carry the same value.
        assertEquals(info.getString("deviceId"), info.getString("imei"));

        GameSDKProxy.copyToClipboard("gift-code-42");
        // paste fills the text that getPasteText then returns.
        GameSDKProxy.paste();
        assertEquals("gift-code-42", GameSDKProxy.getPasteText());

        // getPlatConfig returns the configured keys as the text of a JSON object.
        assertEquals("100000000000000", new JSONObject(GameSDKProxy.getPlatConfig("")).getString("com.facebook.sdk.ApplicationId"));

        // Back on the game goes through the same double-press exit as exitGame.
        game.get().onBackPressed();
        idle();
        assertEquals("Bấm thêm lần nữa sẽ thoát game", ShadowToast.getTextOfLatestToast());
        // The platform has no account centre, pay callback address or orientation change.
        GameSDKProxy.showAccountCenter("");
        GameSDKProxy.setPayCbUrl("http://127.0.0.1:18088/pay-cb");
        GameSDKProxy.changeOrientation(1);
        idle();
        // Only the phone-info callback is there, because none of these three calls answers the
        // script.
        assertEquals(1, scripts.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The game whose end is seen: finish throws before the process would be killed. */
    public static class ExitingGame extends DaldaraActivity {
        @Override
        public void finish() {
            throw new GameEnded();
        }
    }

    static class GameEnded extends RuntimeException {
    }

    /** Logs in with "play now" on the login screen the script's login opens; returns what the script got. */
    private JSONObject logIn() throws Exception {
        GameSDKProxy.initSDK("");
        idle();
        // Clearing after init puts the login callback at index 0.
        scripts.clear();
        GameSDKProxy.login("");
        MainSDKActivity main = open();
        // Play now is clicked only once the screen has its config and an enabled account button;
        // before that the click may not log in.
        waitFor(true, () -> main.getConfig() != null && shownFragment(main) instanceof LoginFragment
                && shownFragment(main).requireView().findViewById(R.id.btnAccount).isEnabled());
        shownFragment(main).requireView().findViewById(R.id.btnPlayNow).performClick();
        waitFor(() -> !scripts.isEmpty());
        String login = scripts.get(0);
        assertTrue(login.startsWith("cc.shalou.Java2CCCallback('onLoginResult',{"));
        return new JSONObject(login.substring(login.indexOf('{'), login.lastIndexOf(')')));
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A open() {
        // Takes the next started intent, builds that activity with it through setup, and waits
        // until the activity shows a fragment. An unknown class becomes an assertion failure.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            A activity = (A) Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            waitFor(() -> shownFragment(activity) != null);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages are kept in the order ShadowLog captured them for that tag.
            messages.add(item.msg);
        }
        return messages;
    }

    /** The role logs the backend accepted for that role: path, role, name, server and user. */
    private static List<String> logsOf(String roleId) throws JSONException {
        List<String> logs = new ArrayList<>();
        JSONArray all = new JSONArray(BackendStandIn.roleLogs());
        for (int i = 0; i < all.length(); i++) {
            JSONObject log = all.getJSONObject(i);
            // Filtering by role id keeps out logs that other tests left in the backend.
            if (log.getString("RoleID").equals(roleId)) {
                logs.add(log.getString("path") + " " + roleId + " " + log.getString("RoleName") + " "
                        + log.getString("ServerID") + " " + log.getString("UserID"));
            }
        }
        return logs;
    }
}
