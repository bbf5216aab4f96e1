/*
 * Runs the game by hand under Robolectric. start installs an exit hook, then play launches
 * DaldaraActivity and feeds each call from the calls property to GameSDKProxy through reflection.
 * After every call, settle advances the main looper in step with real time while keeping a stack
 * of live activity controllers, so started activities are built and finished ones destroyed as on
 * a device. report then prints the new script lines and the top screen. The activity stack,
 * scriptsSeen and the captured scripts carry over from one call to the next.
 */
package com.daldara;

import static online.drasavel.sdk.SdkTestSupport.shownFragment;
import static online.drasavel.sdk.SdkTestSupport.startBackend;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bririrex.sdk.GameSDKProxy;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start (README): launches the game as a device would, with the backend stand-in on loopback,
 * and plays the game script's part given in the system property "calls", e.g.
 * {@code initSDK ""; login ""; pay {"productId":"pack_1",…}}: each call runs the GameSDKProxy
 * method of that name as the engine's JS bridge calls it, then prints what the script received and
 * the activity and fragment on top. Not a test: surefire's default patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activity controllers with the topmost first; push, peek and pop work on the head.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /**
     * How many captured scripts report has already printed, so each line is printed only once.
     */
    private int scriptsSeen;

    @Test
    public void start() {
        // The game ends itself with System.exit, which here would end the test JVM unreported.
        SecurityManager exitSeen = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turning exit into an exception unwinds the stack back to the catch in start.
                throw new GameEnded(status);
            }
        };
        try {
            System.setSecurityManager(exitSeen);
        } catch (UnsupportedOperationException e) {
            // Java 18+ without -Djava.security.manager=allow: the game's exit ends the run.
        }
        try {
            play();
        } catch (GameEnded e) {
            System.out.println(e.getMessage());
        } finally {
            // Only the manager installed here is removed, so a failed install leaves any other
            // manager in place.
            if (System.getSecurityManager() == exitSeen) {
                System.setSecurityManager(null);
            }
        }
    }

    private void play() {
        startBackend();
        // The script list is static and may still hold lines from an earlier run in the same JVM.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        activities.push(Robolectric.buildActivity(DaldaraActivity.class).setup());
        settle();
        report();
        // With no calls property, the game only starts and is reported once.
        for (String call : split(System.getProperty("calls", ""))) {
            System.out.println("> " + call);
            try {
                Object returned = invoke(call);
                if (returned != null) {
                    System.out.println("returned: " + returned);
                }
            } catch (IllegalArgumentException e) {
                System.out.println("error: " + e.getMessage());
                // A call that matched no method changed nothing, so settle and report are skipped.
                continue;
            } catch (InvocationTargetException e) {
                // Reflection wraps a GameEnded thrown by a call, and rethrowing it unwrapped ends
                // play just as an exit would.
                if (e.getCause() instanceof GameEnded) {
                    throw (GameEnded) e.getCause();
                }
                System.out.println("error: " + e.getCause());
            }
            settle();
            report();
        }
    }

    private static class GameEnded extends SecurityException {
        GameEnded(int status) {
            super("the game ended: System.exit(" + status + ")");
        }
    }

    /** Calls the public static GameSDKProxy method named first, with the argument text after it. */
    private static Object invoke(String call) throws InvocationTargetException {
        // For "pay {...}" the name is pay and arg is the rest, trimmed. A call with no whitespace
        // has an empty arg.
        String name = call.split("\\s", 2)[0];
        String arg = call.substring(name.length()).trim();
        // getMethods lists public methods only, inherited ones included, and the first static
        // overload whose parameters fit the argument is called.
        for (Method method : GameSDKProxy.class.getMethods()) {
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            try {
                if (types.length == 0 && arg.isEmpty()) {
                    return method.invoke(null);
                } else if (types.length == 1 && types[0] == String.class && !arg.isEmpty()) {
                    // A quoted argument is read as one JSON string literal with its escapes
                    // decoded. Unquoted text, such as a JSON object, goes in as written.
                    return method.invoke(null, arg.startsWith("\"") ? jsonString(arg) : arg);
                } else if (types.length == 1 && types[0] == int.class && arg.matches("-?\\d+")) {
                    // An int parameter takes a whole number, negative allowed, as in
                    // changeOrientation 1.
                    return method.invoke(null, Integer.parseInt(arg));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached when no static method of that name fits, including when the argument matches
        // none of the three forms above.
        throw new IllegalArgumentException("no GameSDKProxy method " + name + " takes "
                + (arg.isEmpty() ? "no argument" : "the argument " + arg));
    }

    private static String jsonString(String text) {
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            // Anything after the literal, such as a second word, makes the argument invalid.
            if (value instanceof String && !tokener.more()) {
                return (String) value;
            }
        } catch (JSONException e) {
            // reported below
        }
        throw new IllegalArgumentException("not a string: " + text);
    }

    /** The calls, split at ';' or line ends outside double quotes. */
    private static List<String> split(String calls) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < calls.length(); i++) {
            char c = calls.charAt(i);
            // Inside quotes, a backslash and the character after it are copied together, so an
            // escaped quote does not end the quoted part.
            if (quoted && c == '\\' && i + 1 < calls.length()) {
                current.append(c).append(calls.charAt(++i));
                continue;
            }
            // The quote itself is kept in the call text, so jsonString later sees the whole
            // literal.
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == ';' || c == '\n')) {
                // For example, a "x;y"; b splits into a "x;y" and b.
                add(list, current);
                continue;
            }
            current.append(c);
        }
        add(list, current);
        return list;
    }

    private static void add(List<String> list, StringBuilder call) {
        // Blank pieces, such as those from ;; or a trailing newline, are dropped.
        if (call.toString().trim().length() > 0) {
            list.add(call.toString().trim());
        }
        call.setLength(0);
    }

    /**
     * Runs the main looper with its clock following real time, starting the activities asked for
     * and ending the finished ones, until nothing has changed for a second (at most 20 s).
     */
    private void settle() {
        // A hard limit of 20 s applies even if the state keeps changing.
        long end = System.currentTimeMillis() + 20_000L;
        long quietSince = System.currentTimeMillis();
        String state = state();
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000L) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long now = System.currentTimeMillis();
            // The looper clock moves forward by the real time since the last pass, so posted
            // delays such as the two-second exit window run as they would on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // One started intent is handled per pass, and any others wait for the next 20 ms pass.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                launch(started);
            }
            // Finished activities come off the top through pause, stop and destroy, and the one
            // beneath is resumed, as when a device returns to it.
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) {
                    activities.peek().resume();
                }
            }
            String current = state();
            // Any change in script count, top screen or stack size restarts the one-second quiet
            // period.
            if (!current.equals(state)) {
                state = current;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The manifest launch mode, together with the intent's flag, decides whether the top
            // activity is reused.
            int launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            if (!activities.isEmpty() && singleTop && activities.peek().get().getClass() == type) {
                // The activity on top gets the intent instead of a new instance.
                activities.peek().newIntent(intent);
                return;
            }
            if (!activities.isEmpty()) {
                // The covered activity is only paused, not stopped.
                activities.peek().pause();
            }
            activities.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            // An activity class or manifest entry that cannot be found is printed and skipped.
            System.out.println("error: no activity " + intent.getComponent());
        }
    }

    private String state() {
        // The text settle compares between passes to tell whether anything changed.
        return Cocos2dxJavascriptJavaBridge.scripts.size() + " " + top() + " " + activities.size();
    }

    private String top() {
        if (activities.isEmpty()) {
            return "(the game has ended)";
        }
        Activity activity = activities.peek().get();
        Fragment shown = shownFragment(activity);
        return activity.getClass().getSimpleName() + (shown == null ? "" : " / " + shown.getClass().getSimpleName());
    }

    private void report() {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
        // Prints only the lines added since the last report.
        for (; scriptsSeen < scripts.size(); scriptsSeen++) {
            System.out.println("script: " + scripts.get(scriptsSeen));
        }
        System.out.println("top: " + top());
    }
}
