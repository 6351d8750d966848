/*
 * Robolectric tests for the splash screen (MainActivity), the app start in BaseApp and
 * FirebasePushService. Each start is driven by `start()`, which creates the activity and then
 * drains the main looper so the database reads queued there are delivered before any assertion. A
 * start shows one of three outcomes: the other-apps grid, or a quiz card with one of two banners.
 * Grid data comes from the JSON file named by the `firebase.database` system property, which one
 * test changes and `@After` clears. The last tests watch the token log and feed push intents
 * straight to the service.
 */
package com.torvivan.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torvivan.app.BaseApp;
import com.torvivan.utils.content_provider.ContextInitializer;
import com.torvivan.utils.push_service.FirebasePushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Robolectric's application; the grid taps and the notification's tap start their activities
     * through it, so the tests read those starts from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void provider() {
        // Android creates the manifest's provider before the app runs; Robolectric does not.
        Robolectric.setupContentProvider(ContextInitializer.class);
    }

    /**
     * Without this, a test run after the unreadable-data test would still read the missing file
     * instead of the default database file.
     */
    @After
    public void sampleData() {
        System.clearProperty("firebase.database");
    }

    private static MainActivity start() {
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        // The database reads post their results to the main looper, so without this idle the grid
        // would not be filled yet.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Starts the splash until it shows the other-apps grid; a third of the starts do. */
    private static MainActivity startWithTheGrid() {
        // If a third of the starts show the grid, 60 misses in a row has a chance of (2/3)^60,
        // about 2.7e-11.
        for (int i = 0; i < 60; i++) {
            MainActivity splash = start();
            // The tests treat a non-null `gamezopCard` field as the mark of the grid outcome.
            if (splash.gamezopCard != null) {
                return splash;
            }
        }
        throw new AssertionError("the grid never showed");
    }

    @Test
    public void gridShowsTheOtherAppsAndOpensTheTappedOne() {
        MainActivity splash = startWithTheGrid();
        assertEquals(View.GONE, splash.gamezopCard.getVisibility());
        RecyclerView grid = splash.findViewById(R.id.rv);
        // Robolectric does not lay out views by itself, and the RecyclerView binds no children
        // until layout; 1000 by 1000 pixels is room for all three items.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(3, grid.getChildCount());
        TextView second = (TextView) grid.getChildAt(1);
        assertEquals("\u0939\u093F\u0902\u0926\u0940 \u091A\u0941\u091F\u0915\u0941\u0932\u0947", second.getText().toString());
        // The loaded list is also cached as JSON in preferences, with the first app's entry first.
        String saved = splash.getSharedPreferences("other_apps_data", Context.MODE_PRIVATE).getString("other_apps", "");
        assertTrue(saved, saved.startsWith("[{\"name\":\"\u0939\u093F\u0902\u0926\u0940 \u0915\u0939\u093E\u0928\u093F\u092F\u093E\u0901\""));
        assertTrue(saved.contains("com.example.yoga"));

        // Tapping an item opens that app's Play Store page as an ACTION_VIEW intent.
        second.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.hindijokes", opened.getDataString());
    }

    @Test
    public void unreadableDataLeavesTheGridEmptyAndIsReported() {
        // A path that does not exist makes the read fail, so the listener gets `onCancelled`
        // instead of data.
        System.setProperty("firebase.database", "target/no-such-database.json");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With autoflush on, every println reaches the buffer at once.
        System.setOut(new PrintStream(printed, true));
        MainActivity splash;
        try {
            splash = startWithTheGrid();
        } finally {
            // Restored in `finally`, so a failing start does not leave standard output captured
            // for the later tests.
            System.setOut(out);
        }
        assertNull(((RecyclerView) splash.findViewById(R.id.rv)).getAdapter());
        // The error's message begins with the file path, so the output reads "Failed to load
        // Data." followed by that path.
        assertTrue(printed.toString().contains("Failed to load Data.target/no-such-database.json"));
    }

    @Test
    public void startsShowEachOutcomeAndEachQuizOpensItsOwnAddress() {
        Set<String> seen = new HashSet<>();
        // Stops as soon as all three outcomes have been seen, and otherwise after 60 starts.
        for (int i = 0; i < 60 && seen.size() < 3; i++) {
            MainActivity splash = start();
            if (splash.gamezopCard != null) {
                seen.add("grid");
                continue;
            }
            assertEquals("Play Quiz", ((TextView) splash.findViewById(R.id.textPlaceholder)).getText().toString());
            // The id of the drawable behind the banner tells which of the two quizzes this start
            // chose.
            int banner = shadowOf(splash.findViewById(R.id.adsimage).getBackground()).getCreatedFromResId();
            splash.findViewById(R.id.gamezopCardView).performClick();
            String address = shadowOf(splash).getNextStartedActivity().getDataString();
            // Each banner must open its own URL string resource, never the other one's.
            if (banner == R.drawable.gamezop_banner) {
                assertEquals(splash.getString(R.string.gamezop_url), address);
                seen.add("gamezop");
            } else {
                assertEquals(R.drawable.querekabanner, banner);
                assertEquals(splash.getString(R.string.quereka_url), address);
                seen.add("quereka");
            }
        }
        assertEquals(3, seen.size());
    }

    @Test
    public void playOpensTheMenuAndFinishesTheSplash() {
        MainActivity splash = start();
        splash.findViewById(R.id.ply).performClick();
        assertEquals(DispMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startSubscribesAndLogsTheTokenOffTheMainThread() throws Exception {
        // A one-element array lets the anonymous stream below record the thread, since a captured
        // local must be effectively final.
        final Thread[] logged = new Thread[1];
        // ShadowLog copies every log line to this stream, and `write` notes the thread that logged
        // the token line.
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] bytes, int off, int len) {
                if (new String(bytes, off, len, StandardCharsets.UTF_8).contains("FirebaseMessaging Token: ")) {
                    logged[0] = Thread.currentThread();
                }
            }
        }, true);
        ((BaseApp) app).onCreate();
        // Waits at most 100 × 50 ms = 5 s for the token to be logged in the background.
        for (int i = 0; i < 100 && logged[0] == null; i++) {
            Thread.sleep(50);
        }
        // Reset so later tests do not write their logs into this stream.
        ShadowLog.stream = null;
        assertTrue(FirebaseMessaging.getInstance().getSubscriptions().contains("HindiRecipes"));
        assertNotEquals(null, logged[0]);
        assertNotEquals(Looper.getMainLooper().getThread(), logged[0]);
        boolean token = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A token is 32 lowercase hex digits, for example a random UUID with its four dashes
            // removed.
            token |= item.msg.matches("FirebaseMessaging Token: [0-9a-f]{32}");
        }
        assertTrue(token);
    }

    /**
     * With a null title the intent has no extras, so the message carries no notification.
     */
    private static Intent message(String title, String body) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        if (title != null) {
            intent.putExtra("title", title).putExtra("body", body);
        }
        return intent;
    }

    @Test
    public void aNotificationMessageIsPostedAndItsTapOpensTheApp() throws Exception {
        // `startCommand` hands the intent to `onStartCommand`, which turns it into a message for
        // `onMessageReceived`.
        Robolectric.buildService(FirebasePushService.class, message("New recipe", "Try kheer today")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("121212", posted.getChannelId());
        assertEquals("New recipe", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try kheer today", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the tap intent and then idling the looper performs the activity start that the
        // tap would trigger.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The start comes from outside an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aMessageWithoutANotificationPostsNone() {
        Robolectric.buildService(FirebasePushService.class, message(null, null)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
