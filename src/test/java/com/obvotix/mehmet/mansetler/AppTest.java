/*
 * Shared base for the screen tests: launch and sites reach the two lists the way a user does, and
 * every later screen is entered through open, which consumes the Intent the previous activity
 * started and builds the named class from it. The helpers drive the UI through Robolectric
 * shadows. Those that click, tap or press idle the main looper afterwards, so toasts, dialogs and
 * started activities are in place before the caller asserts. Preferences are read from the
 * "saklaXML" file, and each test runs with the default time zone moved to local midday and
 * restored afterwards.
 */
package com.obvotix.mehmet.mansetler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Walks the app as a user does: each screen is opened from the Intent the previous one started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String SABAH_FRONT_PAGE = "http://egazete.sabah.com.tr/eGazete/image/www_sabah_com_tr/";
    static final String STORAGE = "https://i.f5haber.com/storage/newspapers/";
    private TimeZone savedZone;

    /** The front-page addresses use today's date; a zone where it is midday keeps the early-hours rule out. */
    @Before
    public void middayZone() {
        savedZone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // With 12 minus the UTC hour as offset the local hour is 12: at 05:40 UTC the zone is
        // "GMT+07:00" and local time 12:40, and at 23:10 UTC it is "GMT-11:00" and local time
        // 12:10; %+03d always writes the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("saklaXML", 0);
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Starts the app at basla and follows it, through Database's load on a first run, to manset. */
    static manset launch() {
        basla start = Robolectric.buildActivity(basla.class).setup().get();
        // Peeks rather than takes, so the Intent stays queued for open to consume below.
        Intent next = shadowOf(start).peekNextStartedActivity();
        if (next.getComponent().getClassName().equals(Database.class.getName())) {
            Database loader = open(start, Database.class);
            try {
                // Joining the loader thread means the table is filled before idleMainLooper runs
                // the main-thread work the loader left, after which Database has finished and
                // started manset.
                loader.loaderThread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            return open(loader, manset.class);
        }
        return open(start, manset.class);
    }

    /** The websites list, opened from manset's man button. */
    static MainActivity sites() {
        manset screen = launch();
        click(screen, R.id.man);
        return open(screen, MainActivity.class);
    }

    /** Opens the activity that from started last, checking that it is of the given class. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen is
        // opened once, and a second call from the same screen takes the next queued Intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building with that Intent hands its extras, such as "fav" and "mans", to the new screen,
        // and setup takes it through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static ListView list(Activity screen) {
        return screen.findViewById(R.id.iller);
    }

    static void tap(Activity screen, int position) {
        shadowOf(list(screen)).performItemClick(position);
        ShadowLooper.idleMainLooper();
    }

    /** The drawable resource that the list row at position shows as its logo. */
    static int logo(Activity screen, int position) {
        // Asks the adapter for a fresh row with no view to reuse, so the result doesn't depend on
        // what the list has on screen.
        View row = list(screen).getAdapter().getView(position, null, list(screen));
        // getCreatedFromResId gives the resource the drawable was made from, so callers compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }

    static void longPress(Activity screen, int position) {
        ListView list = list(screen);
        // Calls the listener directly, with a null view and the position doubling as the row id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    static AlertDialog dialog() {
        // Null when no dialog has been shown in the test, which the rate test relies on for the
        // first four openings.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String loaded(Activity screen, int webViewId) {
        WebView webView = screen.findViewById(webViewId);
        return shadowOf(webView).getLastLoadedUrl();
    }

    static void back(Activity screen) {
        key(screen, KeyEvent.KEYCODE_BACK);
    }

    static void key(Activity screen, int code) {
        // Goes straight to the screen's onKeyDown with only a key-down event.
        screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's connection check treats as offline, as the
        // "İnternet bağlantınızı kontrol edin" toasts in the tests show.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
