/*
 * Plays the host's side in tests: a started Activity, and a WXSDKInstance on it whose fireEvent
 * keeps the detail of each onAdCallback event. Static helpers drive the main looper. idle runs the
 * work that is due now, idleFor also runs work delayed up to the given time, and await keeps
 * idling until a condition holds, so results handed back from other threads get delivered. record
 * and Callback turn listener calls and script results into strings that tests compare whole.
 */
package testhost;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's side in tests: a page with its Weex instance, what the script side gets, and the main looper. */
public final class Host {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** The detail of each event the page's components fire, as the script side gets it. */
    public final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    public final WXSDKInstance instance = new WXSDKInstance(activity) {
        @Override
        @SuppressWarnings("unchecked")
        public void fireEvent(String type, Map<String, Object> params) {
            // Other event types are ignored. The unchecked cast assumes each component puts a Map
            // under "detail".
            if ("onAdCallback".equals(type)) {
                events.add((Map<String, Object>) params.get("detail"));
            }
        }
    };

    public Host() {
        GDTADManager.getInstance().initWith(activity, ""); // each test starts with the ad SDK not started
    }

    /**
     * Joins each detail's code with single spaces, giving for example "200 210". trim drops the
     * last space and gives "" when there are no events.
     */
    public String eventCodes() {
        StringBuilder codes = new StringBuilder();
        events.forEach(detail -> codes.append(detail.get("code")).append(' '));
        return codes.toString().trim();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on as the given time passes, for work posted for later. */
    public static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until done holds, for work that other threads hand back to it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, then again after each 20 ms sleep, and the wait fails
        // after 10 s. Each pass idles the main looper so that callbacks posted there from worker
        // threads run.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
        }
    }

    /** A listener of the given interface that writes each call as "name" or "name:code:message". */
    public static <T> T record(Class<T> type, List<String> calls) {
        // Each call is recorded as the method name followed by ":" and each Integer or String
        // argument, with an AdError shown by its error code. Other argument types are dropped, so
        // onVideoReady(long) records only its name. The handler returns null, which suits the void
        // listener methods recorded here.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // Proxy passes null for methods that take no arguments, so an empty array is used in
            // its place.
            for (Object arg : args == null ? new Object[0] : args) {
                Object shown = arg instanceof AdError ? ((AdError) arg).getErrorCode() : arg;
                if (shown instanceof Integer || shown instanceof String) {
                    call.append(':').append(shown);
                }
            }
            calls.add(call.toString());
            return null;
        }));
    }

    /** A script-side callback that keeps what it is given. */
    public static class Callback implements JSCallback {
        public final List<JSONObject> got = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object data) {
            // Both delivery forms keep the result the same way, and the data must be a JSONObject.
            got.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            got.add((JSONObject) data);
        }

        /**
         * Reads each result's "code" as a string and joins them with single spaces, giving for
         * example "success 210 200".
         */
        public String codes() {
            StringBuilder codes = new StringBuilder();
            got.forEach(data -> codes.append(data.getString("code")).append(' '));
            return codes.toString().trim();
        }
    }
}
