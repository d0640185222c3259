package com.quaranor.jobswork;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Runs the app against the API stand-in on a free port, with the app's proxy setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = startServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static ApiServer startServer(int port) throws Exception {
        ApiServer server = new ApiServer(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        return server;
    }

    /** Runs the main thread's due work until the condition holds, as answers come from other threads. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 500)
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            Thread.sleep(10);
            later(0);
        }
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The text views that a person sees, in order. */
    public static List<TextView> textViews(View view, List<TextView> found) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView)
            found.add((TextView) view);
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            textViews(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /** What they show: a field's hint while it is empty. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        textViews(view, new ArrayList<>()).forEach(text -> texts.add("" + (text.length() > 0 ? text.getText() : text.getHint())));
        return texts;
    }

    public static void click(View view, String text) {
        textViews(view, new ArrayList<>()).stream().filter(found -> found.getText().toString().equals(text)).findFirst().get().performClick();
        later(0);
    }
}
