/*
 * Checks that GameActivity hands its lifecycle and the static GameSDKProxy calls to an injected
 * SdkPlatform, and sends answers back as script strings collected in
 * Cocos2dxJavascriptJavaBridge.scripts. A dynamic proxy implements the platform and records the
 * names of its non-default methods in call order. The platform is injected between create and
 * start, so that start and resume reach it and are recorded.
 */
package gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririrex.sdk.GameSDKProxy;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void proxyCallsReachThePlatformAndAnswersReachTheScript() {
        List<String> calls = new ArrayList<>();
        // Records the platform's own methods; GameSDKProxy's names run the interface's defaults.
        SdkPlatform platform = (SdkPlatform) Proxy.newProxyInstance(SdkPlatform.class.getClassLoader(),
                new Class<?>[]{SdkPlatform.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    calls.add(method.getName());
                    // A proxy handler cannot return null for a primitive boolean, so those methods
                    // answer false and all the others answer null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
        GameActivity activity = controller.get();
        activity.setSdkPlatform(platform);
        controller.start().resume();
        // Cleared after start and resume, so a script sent while the activity starts does not
        // shift the indexes checked below.
        Cocos2dxJavascriptJavaBridge.scripts.clear();

        GameSDKProxy.initSDK("");
        GameSDKProxy.submitData("{}");
        GameSDKProxy.onInitSDKResult(0);
        GameSDKProxy.loadPhoneInfo("");
        activity.onBackPressed();
        // Runs any work that the calls above posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("setActivity", "onStart", "onResume", "initialize", "reportRoleInfo", "confirmExit"), calls);
        assertTrue(activity.glThreadReady);
        // onInitSDKResult(0) becomes the first script, with the code 0 placed in a JSON object.
        assertEquals("cc.shalou.Java2CCCallback('onInitResult',{\"code\":0});", Cocos2dxJavascriptJavaBridge.scripts.get(0));
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.get(1).startsWith("cc.shalou.Java2CCCallback('onPhoneInfoResult',{"));
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.get(1).contains("\"os\":\"android\""));
        assertEquals(2, Cocos2dxJavascriptJavaBridge.scripts.size());
    }
}
