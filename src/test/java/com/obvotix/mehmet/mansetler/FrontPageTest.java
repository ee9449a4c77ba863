/*
 * Checks webs, the screen that shows a paper's front page. manset's list hands webs a position,
 * and webs loads an address built from today's date. It steps forward with uyu and back with uyum
 * through the same list, wrapping at the ends, and returns to manset on back. Taps and steps need
 * a connection. Every second opening of a list screen loads an interstitial, which a tap shows,
 * with the navigation going ahead after it is dismissed or fails to show.
 */
package com.obvotix.mehmet.mansetler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Calendar;

/** Jobs 4 to 6 and 17: front pages in webs, stepping through them, the privacy page and the interstitial. */
public class FrontPageTest extends AppTest {
    /**
     * Opens manset and taps the row at position; positions follow manset's list, for example 0
     * Sabah, 1 Sözcü, 3 Yeni Şafak and 4 Hürriyet.
     */
    static webs frontPage(int position) {
        manset screen = launch();
        tap(screen, position);
        return open(screen, webs.class);
    }

    static String page(webs screen) {
        return loaded(screen, R.id.tarayicim);
    }

    /**
     * The gallery address is built from the day of the month without padding, webs.ayal() for the
     * month, the year and a trailing dash.
     */
    static String gallery() {
        Calendar now = Calendar.getInstance();
        return "https://www.ntvspor.net/foto-galeri/sporun-mansetleri-" + now.get(Calendar.DAY_OF_MONTH) + "-" + webs.ayal() + "-" + now.get(Calendar.YEAR) + "-";
    }

    @Test
    public void tapOpensTodaysFrontPageOnlyWhenOnline() {
        webs screen = frontPage(0);
        // Sabah's front page is its base address plus the date as yyyy/MM/dd and "/1".
        assertEquals(SABAH_FRONT_PAGE + today("yyyy/MM/dd") + "/1", page(screen));
        assertEquals("Sabah açılıyor...", ShadowToast.getTextOfLatestToast());

        manset list = launch();
        // Offline, the tap only shows a toast: the list stays open and nothing is started.
        offline();
        tap(list, 0);
        assertEquals("İnternet bağlantınızı kontrol edin", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addressRulesHoldWhenOpeningAndStepping() {
        webs screen = frontPage(1);
        // Sözcü's page is the storage address plus the date as yyyy-MM-dd and the paper's file
        // name; position 4 uses a fixed address with no date, and position 28 uses the gallery.
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/sozcu.jpg", page(screen));
        screen = frontPage(4);
        assertEquals("https://gazete.bik.gov.tr/first_pages/YYN-000399.jpg", page(screen));
        screen = frontPage(28);
        assertEquals(gallery(), page(screen));
        assertTrue(webs.ayal().matches("[a-z]+"));

        screen = frontPage(27);
        // From 27, next gives the gallery at 28 and then Anayurt at 29. Previous goes back through
        // the gallery to Fotomaç at 27 and Yeni Asya at 26, and next then returns to Fotomaç.
        click(screen, R.id.uyu);
        assertEquals(gallery(), page(screen));
        click(screen, R.id.uyu);
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/anayurt.jpg", page(screen));
        click(screen, R.id.uyum);
        assertEquals(gallery(), page(screen));
        click(screen, R.id.uyum);
        assertEquals("http://egazete.fotomac.com.tr/eGazete/image/www_fotomac_com_tr/" + today("yyyy/MM/dd") + "/1", page(screen));
        click(screen, R.id.uyum);
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/yeni-asya.jpg", page(screen));
        click(screen, R.id.uyu);
        assertEquals("http://egazete.fotomac.com.tr/eGazete/image/www_fotomac_com_tr/" + today("yyyy/MM/dd") + "/1", page(screen));
    }

    @Test
    public void nextAndPreviousStepThroughThePapersAndBackReturnsToManset() {
        webs screen = frontPage(3);
        // Volume up neither closes the screen nor starts another one.
        key(screen, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(screen, R.id.uyu);
        assertEquals("https://gazete.bik.gov.tr/first_pages/YYN-000399.jpg", page(screen));
        click(screen, R.id.uyum);
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/yeni-safak.jpg", page(screen));
        back(screen);
        assertTrue(screen.isFinishing());
        open(screen, manset.class);
    }

    @Test
    public void steppingWrapsAtBothEnds() {
        webs screen = frontPage(31);
        View next = screen.findViewById(R.id.uyu);
        // From the last paper, next leads to Sözcü's page, and the next button is hidden there.
        click(screen, R.id.uyu);
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/sozcu.jpg", page(screen));
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Two previous steps from there reach İstiklal, where next stays hidden; one more step
        // reaches Hürses, and next shows again.
        click(screen, R.id.uyum);
        click(screen, R.id.uyum);
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/istiklal-gazetesi.jpg", page(screen));
        assertEquals(View.INVISIBLE, next.getVisibility());
        click(screen, R.id.uyum);
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/hurses.jpg", page(screen));
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void stepsNeedAConnection() {
        webs screen = frontPage(0);
        offline();
        // Offline, both buttons only show the toast, and the page stays on Sabah.
        click(screen, R.id.uyu);
        assertEquals("İnternet bağlantınızı kontrol edin", ShadowToast.getTextOfLatestToast());
        // The reset shows that the second toast comes from the previous button.
        ShadowToast.reset();
        click(screen, R.id.uyum);
        assertEquals("İnternet bağlantınızı kontrol edin", ShadowToast.getTextOfLatestToast());
        assertEquals(SABAH_FRONT_PAGE + today("yyyy/MM/dd") + "/1", page(screen));
    }

    @Test
    public void privacyPolicyShowsTheBundledPageAndBackReturnsToManset() throws Exception {
        manset list = launch();
        click(list, R.id.webi);
        webs screen = open(list, webs.class);
        // The privacy page is a bundled asset, and the previous button is hidden on it.
        assertEquals("file:///android_asset/policy.html", page(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.uyum).getVisibility());
        try (InputStream policy = context().getAssets().open("policy.html")) {
            assertTrue(new String(policy.readAllBytes(), "UTF-8").contains("Gizlilik"));
        }
        back(screen);
        open(screen, manset.class);
    }

    @Test
    public void everySecondOpeningLoadsAnInterstitialAndNavigatesOnItsDismissal() {
        manset first = launch();
        // The first opening has no interstitial and the second has one; the tap shows it, clears
        // the field and moves on to webs.
        assertNull(ReflectionHelpers.getField(first, "mInterstitialAd"));
        manset second = launch();
        assertNotNull(ReflectionHelpers.getField(second, "mInterstitialAd"));
        tap(second, 0);
        assertNull(ReflectionHelpers.getField(second, "mInterstitialAd"));
        assertTrue(second.isFinishing());
        open(second, webs.class);

        // The third opening has none, but the sites list opened from it is the fourth opening and
        // has one, so the count runs across both list screens.
        manset third = launch();
        assertNull(ReflectionHelpers.getField(third, "mInterstitialAd"));
        click(third, R.id.man);
        MainActivity sites = open(third, MainActivity.class);
        assertNotNull(ReflectionHelpers.getField(sites, "mInterstitialAd"));
        tap(sites, 0);
        assertNull(ReflectionHelpers.getField(sites, "mInterstitialAd"));
        open(sites, sayfa.class);
    }

    /** Swaps the loaded interstitial for one that reports that it failed to show. */
    static void failToShow(Activity screen) {
        // Reflection reaches the activity's private field and the callback the app gave the loaded
        // ad, so the replacement reports its failure to the app's own callback.
        InterstitialAd loaded = ReflectionHelpers.getField(screen, "mInterstitialAd");
        final FullScreenContentCallback callback = ReflectionHelpers.getField(loaded, "callback");
        ReflectionHelpers.setField(screen, "mInterstitialAd", new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        });
    }

    @Test
    public void anInterstitialThatFailsToShowStillNavigates() {
        // Uses up one opening, so the next launch holds an interstitial.
        launch();
        manset fronts = launch();
        failToShow(fronts);
        tap(fronts, 0);
        // Even when the ad can't be shown, the field is cleared and webs is started.
        assertNull(ReflectionHelpers.getField(fronts, "mInterstitialAd"));
        open(fronts, webs.class);

        // sites() launches manset a third time, with no ad, and the sites list opened from it is
        // the fourth opening, which has one.
        MainActivity sites = sites();
        failToShow(sites);
        tap(sites, 0);
        assertNull(ReflectionHelpers.getField(sites, "mInterstitialAd"));
        open(sites, sayfa.class);
    }
}
