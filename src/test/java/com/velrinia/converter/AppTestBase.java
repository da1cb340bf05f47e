/*
 * Base class for the Robolectric UI tests. launch() starts a RatesServer on loopback and stores
 * its address in the "settings" preferences for both rates and flags. It then builds MainActivity
 * through its full start-up and runs the main looper until it is empty. Subclasses drive the UI
 * with open() and settle(), and poll for replies from other threads with waitFor. The @After hook
 * stops the server kept in the field, and centreColor tells which image a view shows by sampling
 * one pixel.
 */
package com.velrinia.converter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.RatesServer;

/**
 * Starts the server stand-in, points the app's settings at it and launches MainActivity as the
 * launcher does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * Expected centre-pixel colours: FLAG_COLOR for images loaded from the server's flag path, and
     * LAUNCHER_COLOR where a view falls back to the launcher icon.
     */
    protected static final int FLAG_COLOR = 0xff1e88e5, LAUNCHER_COLOR = 0xff43a047;

    protected RatesServer server;
    protected MainActivity activity;

    protected void launch() throws IOException {
        server = new RatesServer();
        launch(server.address());
    }

    /**
     * Only the rates address varies between tests; flags always come from the field's server,
     * which is created here only when a test has not already set one.
     */
    protected void launch(String ratesAddress) throws IOException {
        if (server == null) server = new RatesServer();
        // commit() writes synchronously, so the activity built on the next line already reads
        // these two addresses.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString(Settings.NAME_RATES_ADDRESS, ratesAddress)
                .putString(Settings.NAME_FLAGS_ADDRESS, server.address()).commit();
        // setup() takes the activity through create, start, resume and visible, so its first
        // fragment is attached before the looper runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Idles the main looper until the condition holds: replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The bound is 200 tries of 25 ms each, about five seconds, before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Checking once more makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Picks a drawer item as a user would. */
    protected void open(int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(itemId, 0);
        // Settling lets the drawer's close and the fragment transaction finish before the caller
        // inspects the screen.
        settle();
    }

    protected List<String> codes() throws IOException {
        // codes.txt holds one code per line; tests use its size and indexOf to match spinner
        // counts and positions.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("codes.txt")))) {
            return reader.lines().collect(Collectors.toList());
        }
    }

    /** Runs the main looper for a second, drawing the window as a device would between frames. */
    protected void settle() {
        // Ten 100 ms steps make one second; the window is drawn into the same bitmap after each
        // step, so work that runs only when the window is drawn also takes place.
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    /** The colour at the centre of what the view shows, once it shows something. */
    protected static int centreColor(ImageView view) throws InterruptedException {
        // Images load asynchronously, so this first waits until the view has any drawable.
        waitFor(() -> view.getDrawable() != null);
        return centreColor(view.getDrawable());
    }

    protected static int centreColor(Drawable drawable) {
        // Scaling the drawable to 16×16 makes the result independent of the image's size, and
        // pixel (8,8) is its centre.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }
}
