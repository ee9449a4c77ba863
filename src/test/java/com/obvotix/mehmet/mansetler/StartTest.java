/*
 * Checks the start. basla finishes itself and starts Database when the stored "vers" is missing or
 * older than 264, and starts manset otherwise. Database fills the Gazetecisin table with 54 papers
 * on its loader thread, then starts manset, whose list shows 32 of them as front pages.
 */
package com.obvotix.mehmet.mansetler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1 to 3: the start, the load of the papers and the front-page list. */
public class StartTest extends AppTest {

    /**
     * Returns the class basla started, after checking that basla finishes itself.
     */
    private static String nextAfterStart() {
        basla start = Robolectric.buildActivity(basla.class).setup().get();
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startLoadsOnAFirstRunOrAnUpgradeElseOpensManset() {
        assertEquals(Database.class.getName(), nextAfterStart());
        // After the first start "vers" is 264, so the next start goes to manset; setting it to 263
        // brings the load back.
        assertEquals(264, prefs().getInt("vers", 0));
        assertEquals(manset.class.getName(), nextAfterStart());

        prefs().edit().putInt("vers", 263).commit();
        assertEquals(Database.class.getName(), nextAfterStart());
        assertEquals(264, prefs().getInt("vers", 0));
        assertEquals(manset.class.getName(), nextAfterStart());
    }

    @Test
    public void databaseRefillsTheTableWithThe54PapersThenOpensManset() throws Exception {
        basla start = Robolectric.buildActivity(basla.class).setup().get();
        SQLiteDatabase before = new Veritabani(context()).getWritableDatabase();
        // The extra row is gone after the load, and the count of 54 shows the table is emptied and
        // refilled, not added to.
        before.execSQL("INSERT INTO Gazetecisin (ad, gazete) VALUES ('Eski', '/eski.jpg')");
        before.close();

        Database loader = open(start, Database.class);
        // Joins the loader thread, then idles the main looper so Database finishes and starts
        // manset.
        loader.loaderThread.join();
        ShadowLooper.idleMainLooper();
        assertTrue(loader.isFinishing());
        open(loader, manset.class);

        SQLiteDatabase db = new Veritabani(context()).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT numara, resim, ad, mobil, web, gazete FROM Gazetecisin", null);
        assertEquals(54, rows.getCount());
        rows.moveToFirst();
        // numara reads back as the string "1" and resim as a drawable id; gazete for Sabah is its
        // front-page base address.
        assertEquals("1", rows.getString(0));
        assertEquals(R.drawable.sabah, rows.getInt(1));
        assertEquals("Sabah", rows.getString(2));
        assertEquals("https://m.sabah.com.tr", rows.getString(3));
        assertEquals("https://www.sabah.com.tr", rows.getString(4));
        assertEquals(SABAH_FRONT_PAGE, rows.getString(5));
        // Every later row has a non-zero image id, and the paper's name is the failure message.
        while (rows.moveToNext()) {
            assertTrue(rows.getString(2), rows.getInt(1) != 0);
        }
        rows.moveToLast();
        assertEquals("Nesine", rows.getString(2));
        assertEquals(R.drawable.sporsondakika, rows.getInt(1));
        rows.close();
        db.close();
    }

    @Test
    public void mansetListsThe32FrontPagesWithTheirLogos() {
        manset screen = launch();
        ListAdapter adapter = list(screen).getAdapter();
        // There are 32 rows, from "Sabah Manşet" to "Istiklal Manşet".
        assertEquals(32, adapter.getCount());
        android.view.View first = adapter.getView(0, null, list(screen));
        assertEquals("Sabah Manşet", ((TextView) first.findViewById(R.id.txt)).getText().toString());
        assertEquals(R.drawable.sabah, logo(screen, 0));
        android.view.View last = adapter.getView(31, null, list(screen));
        assertEquals("Istiklal Manşet", ((TextView) last.findViewById(R.id.txt)).getText().toString());
        assertEquals(R.drawable.istiklal, logo(screen, 31));
        for (int i = 0; i < adapter.getCount(); i++) {
            // No row is En Son Haber, which is row 1 of the sites list.
            assertFalse(adapter.getItem(i).toString(), adapter.getItem(i).toString().startsWith("En Son Haber"));
        }
    }
}
