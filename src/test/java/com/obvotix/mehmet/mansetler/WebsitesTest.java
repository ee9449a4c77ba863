/*
 * Checks the sites list MainActivity, the page screens sayfa and sayfaold, and the buttons that
 * move between the four lists. A tap on a site passes "fav" as 2 and the paper's front-page base
 * as "mans". The page screen loads the mobile address and can share it. It opens the front page
 * through webs when "mans" is not empty, and returns to the list on back.
 */
package com.obvotix.mehmet.mansetler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 9, 12, 13 and 15: the websites list, the page screens and the screen buttons. */
public class WebsitesTest extends AppTest {
    @Test
    public void sitesListsAllPapersAndATapOpensTheMobileSite() {
        MainActivity sites = sites();
        ListAdapter rows = list(sites).getAdapter();
        // The list has all 54 rows of the table, from Sabah to Nesine.
        assertEquals(54, rows.getCount());
        View last = rows.getView(53, null, list(sites));
        assertEquals("Nesine", ((TextView) last.findViewById(R.id.txt)).getText().toString());
        assertEquals(R.drawable.sporsondakika, logo(sites, 53));

        tap(sites, 0);
        Intent sent = shadowOf(sites).peekNextStartedActivity();
        assertEquals(2, sent.getIntExtra("fav", 0));
        assertEquals(SABAH_FRONT_PAGE, sent.getStringExtra("mans"));
        sayfa page = open(sites, sayfa.class);
        // sayfa loads the mobil column, not the web one.
        assertEquals("https://m.sabah.com.tr", loaded(page, R.id.tarayici));
    }

    @Test
    public void pageSharesOpensItsFrontPageAndReturnsToTheList() {
        MainActivity sites = sites();
        tap(sites, 0);
        sayfa page = open(sites, sayfa.class);
        click(page, R.id.pay);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is "HABERE BAKIN: ", then the address, then a space before what follows.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("HABERE BAKIN: https://m.sabah.com.tr "));

        // With a non-empty "mans" the front-page button shows, and it opens today's Sabah page in
        // webs.
        assertEquals(View.VISIBLE, page.findViewById(R.id.mano).getVisibility());
        click(page, R.id.mano);
        webs front = open(page, webs.class);
        assertEquals(SABAH_FRONT_PAGE + today("yyyy/MM/dd") + "/1", loaded(front, R.id.tarayicim));

        sites = sites();
        tap(sites, 1);
        page = open(sites, sayfa.class);
        // For En Son Haber the front-page button is hidden, and webo returns to the sites list.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.mano).getVisibility());
        click(page, R.id.webo);
        sites = open(page, MainActivity.class);
        tap(sites, 1);
        page = open(sites, sayfa.class);
        back(page);
        open(page, MainActivity.class);
    }

    @Test
    public void oldPageScreenTakesTheSameExtras() {
        MainActivity sites = sites();
        tap(sites, 0);
        Intent sent = shadowOf(sites).getNextStartedActivity();
        // Retargets the same Intent at sayfaold, which takes the same extras.
        sent.setClass(context(), sayfaold.class);
        sayfaold page = Robolectric.buildActivity(sayfaold.class, sent).setup().get();
        assertEquals("https://m.sabah.com.tr", loaded(page, R.id.tarayici));
        click(page, R.id.mano);
        webs front = open(page, webs.class);
        assertEquals(SABAH_FRONT_PAGE + today("yyyy/MM/dd") + "/1", loaded(front, R.id.tarayicim));

        // A fresh instance is needed because the first one has already left for webs.
        page = Robolectric.buildActivity(sayfaold.class, sent).setup().get();
        // Volume up is ignored, and back returns to the sites list.
        key(page, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        back(page);
        open(page, MainActivity.class);
    }

    @Test
    public void screenButtonsLeadWhereTheySay() {
        // With "f" at 2 every fav button skips the hint and opens its target directly.
        prefs().edit().putInt("f", 2).commit();
        MainActivity sites = sites();
        // man always leads to manset. fav opens Favori on manset, the sites list on Favori and
        // Favorim, and Favorim on the sites list.
        click(sites, R.id.fav);
        Favorim favorim = open(sites, Favorim.class);
        click(favorim, R.id.man);
        manset fronts = open(favorim, manset.class);
        click(fronts, R.id.fav);
        Favori favori = open(fronts, Favori.class);
        click(favori, R.id.man);
        fronts = open(favori, manset.class);
        click(fronts, R.id.fav);
        favori = open(fronts, Favori.class);
        click(favori, R.id.fav);
        sites = open(favori, MainActivity.class);
        click(sites, R.id.fav);
        favorim = open(sites, Favorim.class);
        click(favorim, R.id.fav);
        sites = open(favorim, MainActivity.class);
        click(sites, R.id.man);
        open(sites, manset.class);
    }
}
