/*
 * Runs as a startup screen that rebuilds the "Gazetecisin" table of news sources and then moves on
 * to the manset screen. onCreate first empties the table through resetTables, then starts a
 * background thread that fills a 54-row string table and inserts each row through kayıtEkleme.
 * That thread closes the database afterwards, starts manset and finishes this activity. The shared
 * db field is reassigned by every helper call, so each method uses whichever handle was opened
 * last.
 */
package com.obvotix.mehmet.mansetler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * Shown while the table is being rebuilt; the layout acilis stays on screen until the loader
 * thread calls finish.
 */
public class Database extends Activity {

    /**
     * Helper that opens the database; it is created in onCreate, so every database method here
     * must run after that point.
     */
    Veritabani dbHelper;
    /**
     * Shared handle that resetTables and kayıtEkleme overwrite on each call; the loader thread
     * closes the last one it received.
     */
    SQLiteDatabase db;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set from the stored "ilk" value in onCreate; 1 is the value it holds before that read.
     */
    int firstLaunch = 1;
    boolean ready = true;
    Thread loaderThread;
    /**
     * Each row has six columns in a fixed order: number, drawable name, display name, mobile URL,
     * web URL and front-page image source. The image source may be an empty string.
     */
    String sites[][];

    /**
     * Inserts one news source, mapping the six arguments to the columns numara, ad, mobil, web,
     * resim and gazete; resim stores the numeric drawable id rather than the name.
     */
    private void kayıtEkleme(String giden_siteNumarası, int siteResId, String siteAdı, String siteMobil, String siteWeb, String siteBaskı) {
        db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("numara", giden_siteNumarası);
        cv.put("ad", siteAdı);
        cv.put("mobil", siteMobil);
        cv.put("web", siteWeb);
        cv.put("resim", siteResId);
        cv.put("gazete", siteBaskı);
        // insertOrThrow throws on a failed insert instead of returning -1. The loader loop has no
        // catch, so a failure there ends the thread before the remaining rows are inserted and
        // before navigation happens.
        db.insertOrThrow("Gazetecisin", null, cv);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acilis);

        dbHelper = new Veritabani(this);

        // Private preferences file; it is only read here, and the editor taken from it is not
        // committed anywhere in this class.
        prefs = getSharedPreferences("saklaXML", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        try {
            // A missing "ilk" key yields 2, which differs from the field's initial 1.
            firstLaunch = prefs.getInt("ilk", 2);

            // This runs inside the same try, so a failure while reading prefs skips the reset; any
            // exception from either step is silently dropped and loading continues.
            resetTables();

        } catch (Exception e) {
        }

        // The inserts and the screen change run off the UI thread, so the acilis layout can render
        // while the table is filled.
        loaderThread = new Thread() {

            @Override
            public void run() {
                try {
                    // The short pause gives the activity time to display its layout. The real work
                    // sits in finally, so an interrupt here is only logged and loading still
                    // proceeds.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Rows are numbered "1" to "54" in the order they are inserted. Column 1 must
                    // match a drawable resource name for the image lookup to succeed.
                    sites = new String[][]{

                            {"1", "sabah", "Sabah", "https://m.sabah.com.tr", "https://www.sabah.com.tr", "http://egazete.sabah.com.tr/eGazete/image/www_sabah_com_tr/"},
                            {"2", "ensonhaber", "En Son Haber", "https://m.ensonhaber.com/", "https://m.ensonhaber.com//", ""},
                            {"3", "sozcu", "Sözcü", "https://www.sozcu.com.tr/", "http://sozcu.com.tr/", "/sozcu.jpg"},
                            {"4", "aksam", "Akşam", "https://www.aksam.com.tr/", "http://www.aksam.com.tr", "/aksam.jpg"},
                            {"5", "yenisafak", "Yeni Şafak", "https://www.yenisafak.com/", "https://www.yenisafak.com.tr", "/yeni-safak.jpg"},
                            {"6", "cnnturk", "CNNTurk", "https://www.cnnturk.com/", "http://www.cnnturk.com/", ""},
                            {"7", "ntv", "NTV", "https://www.ntv.com.tr", "http://www.ntvmsnbc.com", ""},
                            {"8", "hurriyet", "Hürriyet", "https://www.hurriyet.com.tr/", "http://www.hurriyet.com.tr", "https://gazete.bik.gov.tr/first_pages/YYN-000399.jpg"},
                            {"9", "milliyet", "Milliyet", "https://m.milliyet.com.tr", "http://www.milliyet.com.tr", "https://gazete.bik.gov.tr/first_pages/YYN-000559.jpg"},
                            {"10", "posta", "Posta", "https://www.posta.com.tr", "https://www.posta.com.tr", "https://gazete.bik.gov.tr/first_pages/YYN-000630.jpg"},
                            {"11", "turkiye", "Türkiye", "https://m.turkiyegazetesi.com.tr", "http://www.turkiyegazetesi.com/", "/turkiye-gazetesi.jpg"},
                            {"12", "akit", "Yeni Akit", "https://m.yeniakit.com.tr", "https://www.yeniakit.com.tr", "/yeni-akit.jpg"},
                            {"13", "yenicag", "Yeni çağ", "https://www.yenicaggazetesi.com.tr/mobi", "http://www.yenicaggazetesi.com.tr/?ua=1", "/yenicag.jpg"},
                            {"14", "milligazete", "Milli Gazete", "https://www.milligazete.com.tr/", "http://www.milligazete.com.tr/", "/milli-gazete.jpg"},
                            {"15", "takvim", "Takvim", "https://www.takvim.com.tr", "https://www.takvim.com.tr", "http://egazete.takvim.com.tr/eGazete/image/www_takvim_com_tr/"},
                            {"16", "karar", "Karar", "https://m.karar.com/", "http://www.karar.com", "/karar.jpg"},
                            {"17", "turkgun", "Tükgun", "https://www.turkgun.com", "https://www.turkgun.com", "/turkgun.jpg"},
                            {"18", "sol", "Korkusuz", "https://www.korkusuz.com.tr", "http://www.korkusuz.com.tr", "/korkusuz.jpg"},

                            {"19", "cumhuriyet", "Cumhuriyet", "http://www.cumhuriyet.com.tr/m/", "http://www.cumhuriyet.com.tr", "/cumhuriyet.jpg"},
                            {"20", "aydinlik", "Aydınlık", "https://www.aydinlik.com.tr/", "https://www.aydinlik.com.tr/", "/aydinlik-gazetesi.jpg"},
                            {"21", "birgun", "BirGün", "https://www.birgun.net/", "http://www.birgun.net", "/birgun.jpg"},
                            {"22", "evrensel", "Evrensel", "https://www.evrensel.net/", "http://www.evrensel.net", "/evrensel.jpg"},
                            {"23", "milatgazetesi", "Milat", "https://www.milatgazetesi.com/", "http://www.milatgazetesi.com/default.asp", "/milat.jpg"},
                            {"24", "vahdet", "Dirilis Postası", "https://www.dirilispostasi.com/", "https://www.dirilispostasi.com/", "/dirilis-postasi.jpg"},
                            {"25", "dogruhaber", "Doğru Haber", "https://dogruhaber.com.tr/", "https://dogruhaber.com.tr/", "https://gazete.bik.gov.tr/first_pages/YYN-003542.jpg"},
                            {"26", "taraf", "Yeni Birlik", "https://www.gazetebirlik.com", "http://www.gazetebirlik.com", "https://gazete.bik.gov.tr/first_pages/YYN-003306.jpg"},
                            {"27", "analiz", "Analiz", "https://www.analizgazetesi.com.tr/", "https://www.analizgazetesi.com.tr/", "https://gazete.bik.gov.tr/first_pages/YYN-003341.jpg"},
                            {"28", "yenimesaj", "Yeni Mesaj", "https://www.yenimesaj.com.tr/", "http://www.yenimesaj.com.tr/", "https://gazete.bik.gov.tr/first_pages/YYN-000819.jpg"},

                            {"29", "dunya", "Dünya", "https://m.dunya.com/", "http://www.dunya.com", "/dunya.jpg"},
                            {"30", "vatan", "Yeni Söz", "https://www.yenisoz.com.tr/", "http://www.yenisoz.com.tr/", ""},
                            {"31", "haberturk", "Habertürk", "https://m.haberturk.com", "http://www.haberturk.com", ""},
                            {"32", "odatv", "Odatv", "https://odatv4.com", "https://odatv4.com", ""},
                            {"33", "ortadogu", "Ortadoğu", "https://www.ortadogugazetesi.com/m/", "http://www.ortadogugazetesi.net", ""},
                            {"34", "yeniasir", "Yeni Asır", "https://www.yeniasir.com.tr/?ismobile=true", "http://www.yeniasir.com.tr", ""},
                            {"35", "t24", "T24", "https://t24.com.tr", "http://t24.com.tr", ""},
                            {"36", "yurt", "Yurt", "https://www.yurtgazetesi.com.tr/m/", "https://www.yurtgazetesi.com.tr/", ""},
                            {"37", "halktv", "Halk TV", "https://halktv.com.tr", "https://halktv.com.tr/", ""},

                            {"38", "yeniasya", "Yeni Asya", "http://www.yeniasya.com.tr/", "https://www.yeniasya.com.tr/", "/yeni-asya.jpg"},
                            {"39", "trthaber", "TRT", "https://www.trthaber.com", "https://www.trthaber.com", ""},
                            {"40", "gercek", "Gerçek Gündem", "https://m.gercekgundem.com/", "https://www.gercekgundem.com/", ""},
                            {"41", "internethaber", "Internet Haber", "https://www.internethaber.com/amp", "https://www.internethaber.com", ""},
                            {"42", "star", "Star", "https://m.star.com.tr/", "http://www.stargazete.com", ""},
                            {"43", "haberlercom", "Haberler.com", "https://m.haberler.com", "https://www.haberler.com", ""},
                            {"44", "haber7", "Haber7", "https://m.haber7.com/#", "https://www.haber7.com/#", ""},

                            ////////////////////////////////////////// spor
                            {"45", "amk", "Skor", "https://skor.sozcu.com.tr/amp/", "http://www.amkspor.com.tr", ""},
                            {"46", "sporx", "Sporx", "https://m.sporx.com", "http://www.sporx.com", ""},
                            {"47", "ligtv", "Bein Sports", "https://m.tr.beinsports.com/", "http://tr.beinsports.com", ""},
                            {"48", "fotomac", "Fotomaç", "https://www.fotomac.com.tr/", "https://www.fotomac.com.tr", "http://egazete.fotomac.com.tr/eGazete/image/www_fotomac_com_tr/"},
                            {"49", "fanatik", "Fanatik", "https://www.fanatik.com.tr", "https://www.fanatik.com.tr", "https://www.ntvspor.net/foto-galeri/sporun-mansetleri-"},
                            //////////////////////////////////////// diger
                            {"50", "meteor", "Meteoroloji", "https://www.mgm.gov.tr", "https://www.mgm.gov.tr/", ""},

                            {"51", "anayurt", "Anayurt", "http://www.anayurtgazetesi.com/", "http://www.anayurtgazetesi.com/", "/anayurt.jpg"},
                            {"52", "hurses", "Hürses", "https://www.hurses.com.tr/", "https://www.hurses.com.tr/", "/hurses.jpg"},
                            {"53", "istiklal", "Istiklal", "https://www.istiklal.com.tr/", "https://www.istiklal.com.tr/", "/istiklal-gazetesi.jpg"},
                            {"54", "sporsondakika", "Nesine", "https://www.nesine.com/iddaa/canli-mac-sonuclari/futbol", "https://www.nesine.com/iddaa/canli-mac-sonuclari/futbol", ""},
                    };


                    // The bound is hard-coded to the row count. Adding rows leaves the extra rows
                    // uninserted, and removing rows makes sites[i] throw
                    // ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < 54; i++) {
                        // getIdentifier returns 0 when no drawable has that name, so such a row is
                        // stored with resim = 0. For example, at i = 2 the name in sites[2][1] is
                        // looked up and its id goes into the row numbered "3".
                        int siteResId = getResources().getIdentifier(sites[i][1], "drawable", getPackageName());
                        // Each call opens a writable handle again, so the database is never closed
                        // between inserts.
                        kayıtEkleme(sites[i][0], siteResId, sites[i][2], sites[i][3], sites[i][4], sites[i][5]);
                    }

                    // This closes the handle from the last kayıtEkleme call; it must come after
                    // the loop because every insert uses that shared field.
                    db.close();

                    // Create intent
                    Intent intent = new Intent();
                    // Set source and destination
                    intent.setClass(getApplicationContext(), manset.class);
                    // Start activity
                    startActivity(intent);
                    // Removes this screen from the back stack, so Back from manset does not return
                    // to the loading screen.
                    finish();
                }
            }
        };

        // Started only after resetTables has returned on the UI thread, so the deletion finishes
        // before any insert begins.
        loaderThread.start();

    }

    /**
     * Empties the table so that the loader can reinsert all 54 rows on every launch without
     * inserting them a second time.
     */
    public void resetTables() {
        db = dbHelper.getWritableDatabase();

        // A null where-clause matches every row, so the whole table is cleared.
        db.delete("Gazetecisin", null, null); // Deletes records in Gazetecisin table
        // The loader thread later obtains its own handle through getWritableDatabase in
        // kayıtEkleme.
        db.close();
    }
}
