/*
 * The start command (README): starts the order server stand-in, launches App and
 * UnityPlayerActivity under Robolectric, then plays the game's calls given in -Dcalls (separated
 * by ';'), in order: the static methods of SDKManager, ADManager and PayManager, the activity's own
 * methods, and "unzip <zip> <dir>". It prints each UnitySendMessage, toast, started activity and log
 * line. After each call it lets ten seconds of app time pass, so loads, videos and splash finish.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.dorvotro.gamesdk.ADManager;
import com.dorvotro.gamesdk.PayManager;
import com.dorvotro.gamesdk.SDKManager;
import com.dorvotro.gamesdk.utils.UnZipMainThread;
import com.dorvotro.gamesdk.utils.UnZipUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import orderserver.OrderServer;

/**
 * The single test method is the command's whole run, and it uses Robolectric so the Android
 * classes work on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Counts the toasts already printed, so each settle prints only the new ones.
     */
    private int toastsShown;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        OrderServer.start();
        // setup() drives the activity through create, start and resume; settle then lets startup
        // work finish before the first call.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        settle();
        // With no property the split gives [""], which the empty-name check skips; ";Video;;
        // ShowBanner" runs Video and then ShowBanner.
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of 2 keeps the argument's inner spaces: "unzip a.zip out" gives ["unzip",
            // "a.zip out"].
            String[] nameAndArgument = call.trim().split("\\s+", 2);
            if (nameAndArgument[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            String argument = nameAndArgument.length > 1 ? nameAndArgument[1] : "";
            if (nameAndArgument[0].equals("unzip")) {
                // The argument splits on whitespace into a zip path and a directory; with only one
                // part, reading index 1 throws.
                unzip(argument.split("\\s+"));
            } else {
                invoke(activity, nameAndArgument[0], argument);
            }
            settle();
        }
    }

    private static void invoke(UnityPlayerActivity activity, String name, String argument) throws Exception {
        // The first matching method wins, searched in this class order, so a name found in several
        // classes runs only in the earliest one.
        for (Class<?> type : new Class<?>[]{SDKManager.class, ADManager.class, PayManager.class, UnityPlayerActivity.class}) {
            // Static methods are matched on the managers and instance methods on the activity,
            // through the != game test.
            boolean game = type == UnityPlayerActivity.class;
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() <= 1
                        && Modifier.isStatic(method.getModifiers()) != game
                        && !Modifier.isNative(method.getModifiers())) {
                    method.setAccessible(true);
                    Object[] arguments = new Object[method.getParameterCount()];
                    if (arguments.length == 1) {
                        Class<?> parameter = method.getParameterTypes()[0];
                        // An int parameter gets 1 when the argument is empty and the parsed number
                        // otherwise; a String[] parameter gets the argument split on commas, so
                        // "player3,50gold" becomes {"player3", "50gold"}; any other parameter gets
                        // the raw string.
                        arguments[0] = parameter == int.class ? (argument.isEmpty() ? 1 : Integer.parseInt(argument))
                                : parameter == String[].class ? argument.split(",") : argument;
                    }
                    method.invoke(game ? activity : null, arguments);
                    return;
                }
            }
        }
        System.out.println("unknown call: " + name);
    }

    private static void unzip(String[] zipAndDirectory) throws Exception {
        // The UnZipMainThread is built with empty arguments only to call getZipTrueSize, whose
        // result becomes UnZipFile's length argument.
        long length = new UnZipMainThread(0L, null, null, null).getZipTrueSize(zipAndDirectory[0]);
        CountDownLatch done = new CountDownLatch(1);
        UnZipUtils.UnZipFile(length, new FileInputStream(zipAndDirectory[0]), zipAndDirectory[1], new UnZipUtils.ZipListener() {
            public void zipStart() {
                System.out.println("zipStart");
            }

            public void zipProgress(int progress) {
                System.out.println("zipProgress " + progress);
            }

            public void zipSuccess() {
                System.out.println("zipSuccess");
                done.countDown();
            }

            public void zipFail() {
                System.out.println("zipFail");
                done.countDown();
            }
        });
        // The result of await is ignored, so after 30 seconds the run moves on to the next call
        // without printing anything.
        done.await(30, TimeUnit.SECONDS);
    }

    private void settle() throws InterruptedException {
        // 40 steps of 250 ms come to 10 seconds of app time; the 25 ms real sleeps let background
        // threads post to the main looper between steps.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        List<Toast> toasts = application.getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("Toast " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        Intent started;
        // getNextStartedActivity removes each intent it returns, so each started activity is
        // printed once.
        while ((started = application.getNextStartedActivity()) != null) {
            System.out.println("startActivity " + started.getComponent().getClassName() + " " + started.getExtras());
        }
    }
}
