/*
 * Checks the two favourite lists: "favori" for front pages and "favorim" for sites, each kept in
 * preferences as names joined by commas. A long press on a row opens a dialog whose positive
 * button appends the name once and whose negative button changes nothing. Favori and Favorim list
 * those names and remove one by finishing and restarting themselves. They open a paper with a
 * marker extra, so the page screen steps through the favourites and back returns to the list.
 * Tests that go to a list directly first put "f" at 2; otherwise a hint dialog comes first, as the
 * last test shows.
 */
package com.obvotix.mehmet.mansetler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 8, 10, 11 and 14: adding, listing, opening and removing favourites, and the hints. */
public class FavouritesTest extends AppTest {

    /**
     * A long press, then the positive button; the outcome shows only as a toast and in
     * preferences.
     */
    static void add(android.app.Activity screen, int position) {
        longPress(screen, position);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Removes the row at position with SİL and opens the list that the screen restarts. */
    static <T extends android.app.Activity> T remove(T screen, int position, Class<T> type) {
        longPress(screen, position);
        press(AlertDialog.BUTTON_POSITIVE);
        // The screen removes the row by finishing and starting itself again, so the list read
        // afterwards comes from the new instance.
        assertTrue(screen.isFinishing());
        return open(screen, type);
    }

    @Test
    public void longPressOnAFrontPageAddsItOnce() {
        manset screen = launch();
        longPress(screen, 3);
        assertEquals("Yeni Şafak", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Yeni Şafak eklendi.", ShadowToast.getTextOfLatestToast());
        // On a fresh install the stored list already begins with Hürriyet, and the added name
        // follows after a comma.
        assertEquals("Hürriyet,Yeni Şafak", prefs().getString("favori", null));

        add(screen, 3);
        assertEquals("Yeni Şafak daha önce eklendi..", ShadowToast.getTextOfLatestToast());
        add(screen, 4);
        // Position 4 is Hürriyet, so the already-added check also covers names that were never
        // added by hand.
        assertEquals("Hürriyet daha önce eklendi..", ShadowToast.getTextOfLatestToast());
        longPress(screen, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Hürriyet,Yeni Şafak", prefs().getString("favori", null));
    }

    @Test
    public void favoriListsOpensAndRemovesFavouriteFrontPages() {
        manset screen = launch();
        add(screen, 3);
        add(screen, 0);
        // With "f" at 2 the fav button skips the hint and opens Favori straight away.
        prefs().edit().putInt("f", 2).commit();
        click(screen, R.id.fav);
        Favori favourites = open(screen, Favori.class);
        ListAdapter rows = list(favourites).getAdapter();
        // Three rows in stored order: Hürriyet, Yeni Şafak, then Sabah added from position 0.
        assertEquals(3, rows.getCount());
        assertEquals("Yeni Şafak", rows.getItem(1));
        assertEquals(R.drawable.hurriyet, logo(favourites, 0));
        assertEquals(R.drawable.yenisafak, logo(favourites, 1));
        assertEquals(R.drawable.sabah, logo(favourites, 2));

        // Removing row 2 drops Sabah, leaving "Hürriyet,Yeni Şafak" and two rows.
        favourites = remove(favourites, 2, Favori.class);
        assertEquals("Hürriyet,Yeni Şafak", prefs().getString("favori", null));
        assertEquals(2, list(favourites).getAdapter().getCount());
        assertEquals(R.drawable.yenisafak, logo(favourites, 1));

        tap(favourites, 1);
        Intent sent = shadowOf(favourites).peekNextStartedActivity();
        // Favori marks the Intent with "fav" set to true, which makes webs step through the
        // favourites instead of the full list.
        assertTrue(sent.getBooleanExtra("fav", false));
        webs page = open(favourites, webs.class);
        assertEquals(STORAGE + today("yyyy-MM-dd") + "/yeni-safak.jpg", FrontPageTest.page(page));
    }

    @Test
    public void favouritesModeStepsThroughTheFavouritesAndBackReturnsToFavori() {
        prefs().edit().putString("favori", "Hürriyet,Yeni Şafak,Sabah").commit();
        manset screen = launch();
        prefs().edit().putInt("f", 2).commit();
        click(screen, R.id.fav);
        Favori favourites = open(screen, Favori.class);
        tap(favourites, 1);
        webs page = open(favourites, webs.class);
        click(page, R.id.uyu);
        // From Yeni Şafak, next goes to Sabah, the following name in the stored list, and next
        // again wraps to Hürriyet at its start.
        assertEquals(SABAH_FRONT_PAGE + today("yyyy/MM/dd") + "/1", FrontPageTest.page(page));
        click(page, R.id.uyu);
        assertEquals("https://gazete.bik.gov.tr/first_pages/YYN-000399.jpg", FrontPageTest.page(page));
        // In favourites mode back leads to Favori rather than manset.
        back(page);
        open(page, Favori.class);
    }

    @Test
    public void longPressOnASiteAddsItOnce() {
        MainActivity sites = sites();
        add(sites, 1);
        assertEquals("En Son Haber eklendi.", ShadowToast.getTextOfLatestToast());
        // Like "favori", the stored "favorim" already begins with Hürriyet; position 1 of the
        // sites list is En Son Haber.
        assertEquals("Hürriyet,En Son Haber", prefs().getString("favorim", null));
        add(sites, 1);
        assertEquals("En Son Haber daha önce eklendi..", ShadowToast.getTextOfLatestToast());
        assertEquals("Hürriyet,En Son Haber", prefs().getString("favorim", null));
    }

    @Test
    public void favorimListsOpensAndRemovesFavouriteSites() {
        prefs().edit().putString("favorim", "Yeni Şafak,Halk TV,Sabah").putInt("f", 2).commit();
        MainActivity sites = sites();
        click(sites, R.id.fav);
        Favorim favourites = open(sites, Favorim.class);
        assertEquals(3, list(favourites).getAdapter().getCount());
        assertEquals(R.drawable.halktv, logo(favourites, 1));

        favourites = remove(favourites, 2, Favorim.class);
        assertEquals("Yeni Şafak,Halk TV", prefs().getString("favorim", null));
        assertEquals(R.drawable.yenisafak, logo(favourites, 0));

        tap(favourites, 1);
        Intent sent = shadowOf(favourites).peekNextStartedActivity();
        // Favorim sends "fav" as 3 where the sites list sends 2, and sends "mans" empty, so sayfa
        // hides the front-page button and back returns to Favorim.
        assertEquals(3, sent.getIntExtra("fav", 0));
        assertEquals("", sent.getStringExtra("mans"));
        sayfa page = open(favourites, sayfa.class);
        assertEquals("https://halktv.com.tr", loaded(page, R.id.tarayici));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.mano).getVisibility());
        back(page);
        open(page, Favorim.class);
    }

    @Test
    public void favouriteButtonsShowTheHintTwiceThenOpenTheFavourites() {
        manset screen = launch();
        // The first press shows the hint, and its negative button still goes on to Favori.
        click(screen, R.id.fav);
        assertEquals("FAVORİ EKLEME", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        Favori favourites = open(screen, Favori.class);

        // Favori's fav button leads to the sites list, where the hint shows a second time.
        click(favourites, R.id.fav);
        MainActivity sites = open(favourites, MainActivity.class);
        click(sites, R.id.fav);
        AlertDialog hint = dialog();
        assertEquals("FAVORİ EKLEME", shadowOf(hint).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        // The positive button only closes the hint; the sites list stays open.
        assertTrue(!hint.isShowing() && !sites.isFinishing());

        click(sites, R.id.fav);
        // After two hints no new dialog appears: the latest dialog is still the closed one, and
        // Favorim opens.
        assertEquals(hint, dialog());
        open(sites, Favorim.class);
    }
}
