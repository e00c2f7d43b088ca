/*
 * The base of every test class here. Each test runs under Robolectric with a new ShopServer built
 * with port 0, and the value that start() returns is stored in the jjx.server system property. It
 * also gives subclasses waitFor, which polls for replies that arrive from background threads, and
 * texts, which collects the visible text of a view tree.
 */
package com.britenor.jjx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Starts a fresh stubs/ shop server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;

    @Before
    public void startServer() {
        // A server per test means data that one test changes, such as added goods or deleted
        // history, is gone in the next.
        server = new ShopServer(0);
        System.setProperty("jjx.server", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds (replies arrive from android-query's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds of wall-clock time. Each round moves the main looper clock on
        // by 50 ms so that posted and delayed work runs, checks the condition, then sleeps 20 ms
        // so the background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Every visible text under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // A view that is not visible hides its whole subtree. Empty texts are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
