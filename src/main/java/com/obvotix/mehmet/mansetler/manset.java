/*
 * Builds a list screen from rows of the Gazetecisin table whose gazete column is not empty.
 * onCreate reads the ad, resim and mobil columns into parallel collections, capped at 34 rows
 * each, and hands them to a Customlistmnst adapter. Each click handler that navigates writes
 * nextIntent first; showAdOrOpen then either shows a preloaded interstitial, whose callbacks start
 * nextIntent, or starts it at once. loadad runs only on even launch counts kept in the "saklaXML"
 * preferences. Long-pressing a row appends its name to a comma-separated "favori" preference, and
 * a FiveStarsDialog prompt sends low ratings to onNegativeReview.
 */
package com.obvotix.mehmet.mansetler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both review listeners so the FiveStarsDialog built in onCreate can call back into
 * this activity.
 */
public class manset extends Activity implements NegativeReviewListener, ReviewListener {
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Raw ad values; index i here matches list position i, and headlines is built from this list.
     */
    List<String> names;
    List<String> titles;
    List<String> mobiles;
    List<String> mobileItems;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SQLiteDatabase database;
    Veritabani dbHelper;
    Button favButton;
    Button manButton;
    String[] mobileArray;
    String[] headlines;
    String[] favorites;
    String[] headlineTitles;
    Integer[] images;
    /**
     * Cached by kayitsec across calls, which is why a lookup with no matching row returns the
     * previous value.
     */
    String result;
    String selectedName;
    /**
     * Shared navigation target: click handlers set it, and showAdOrOpen and the interstitial
     * callbacks read it later.
     */
    Intent nextIntent;
    /**
     * Launch counter persisted under "air"; its parity decides whether an interstitial is loaded.
     */
    int launchCount = 0;
    int favoriteCount = 0;
    int favoriteHintCount = 0;
    /**
     * Never reset, so the first back press is ignored and the second, at any later time, closes
     * the screen.
     */
    int backPressCount = 0;
    int index = 0;


    /**
     * Fills names and titles with at most 34 entries. The bound "" parameter drops rows with an
     * empty gazete; rows with a NULL gazete are dropped too, since NULL<>'' is not true in SQL.
     */
    private void kayitad() {

        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT ad FROM Gazetecisin WHERE gazete<>?", new String[]{""});
        int i = 0;
        names = new ArrayList<String>();
        titles = new ArrayList<String>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("ad"));
            names.add(name);
            // The label shown in the list is the name with a " Manşet" suffix; the bare name stays
            // in names for toasts and favorites.
            titles.add(name + " Manşet");
            i++;
            // i counts rows already added, so the loop stops after the 34th; a table with 50
            // matching rows yields 34 names.
            if (i > 33) break;
        }
        cursor.close();
    }

    /**
     * Uses the same filter and 34-row cap as kayitad, storing each resim value as an int in
     * images.
     */
    private void kayitresim() {

        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT resim FROM Gazetecisin WHERE gazete<>?", new String[]{""});
        // The array length comes from the cursor's full row count, not from the cap.
        images = new Integer[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            int image = cursor.getInt(cursor.getColumnIndex("resim"));
            images[i] = image;
            i++;
            if (i > 33) break;
        }
        cursor.close();

    }

    /**
     * Returns the given column of the row whose ad equals name. With no matching row it returns
     * whatever result held from the previous call, or null before any call.
     */
    private String kayitsec(String column, String name) {
        database = dbHelper.getReadableDatabase();

        // The column name is put into the SQL text while the name is bound as a parameter.
        Cursor kayitoku = database.rawQuery("SELECT " + column + " FROM Gazetecisin WHERE ad=?", new String[]{name});
        kayitoku.moveToFirst();

        // Only a row that exists overwrites result; the earlier moveToFirst call has no effect on
        // the outcome.
        if (kayitoku.moveToFirst()) {
            result = kayitoku.getString(kayitoku.getColumnIndex(column));
        }
        kayitoku.close();
        return result;
    }

    /**
     * Same filter and cap as the other loaders; mobiles and mobileItems receive identical values,
     * and only mobileItems feeds the adapter.
     */
    private void kayitweb() {

        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT mobil FROM Gazetecisin WHERE gazete<>?", new String[]{""});
        int i = 0;
        mobiles = new ArrayList<String>();
        mobileItems = new ArrayList<String>();
        while (cursor.moveToNext()) {
            String mobile = cursor.getString(cursor.getColumnIndex("mobil"));
            mobiles.add(mobile);
            mobileItems.add(mobile);
            i++;
            if (i > 33) break;
        }
        cursor.close();

    }

    /**
     * nextIntent must be set before calling. With a loaded interstitial, navigation happens in the
     * dismissal or failed-to-show callback; otherwise it happens at once.
     */
    void showAdOrOpen() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(manset.this);
        } else {
            startActivity(nextIntent);
            // Finishing removes this screen from the back stack once the next one starts.
            finish();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; with no active network getActiveNetworkInfo returns null.
     */
    public boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) return false;
        if (!networkInfo.isConnected()) return false;
        if (!networkInfo.isAvailable()) return false;
        return true;
    }

    /**
     * Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs and a tap
     * before that navigates without an ad.
     */
    public void loadad() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback is attached before any show, so dismissal is what starts
                        // nextIntent, whichever intent was set last.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startActivity(nextIntent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                Log.d("TAG", "The ad failed to show.");
                                // Clearing the ad first makes the retry in showAdOrOpen take its
                                // direct-navigation branch instead of showing again.
                                mInterstitialAd = null;
                                showAdOrOpen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared once shown so a later showAdOrOpen call navigates
                                // directly rather than reusing a consumed ad.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Left null on failure, so showAdOrOpen falls back to navigating
                        // immediately.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The first press only increments the counter; the second reaches super, which finishes
        // the activity.
        backPressCount = backPressCount + 1;
        if (backPressCount == 2) {
            super.onBackPressed();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The completion listener is empty, so the banner request below does not wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The helper must exist before the three loaders below, each of which opens a readable
        // database through it.
        dbHelper = new Veritabani(this);
        database = dbHelper.getReadableDatabase();
        // Same preference file name that sayfa uses, so both screens share these keys.
        prefs = getSharedPreferences("saklaXML", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        manButton = findViewById(R.id.man);
        favButton = findViewById(R.id.fav);

        // These calls must run before the array conversions below, which read the lists they
        // create.
        kayitresim();
        kayitad();
        kayitweb();


        // The interstitial is only loaded on every second launch
        launchCount = prefs.getInt("air", 0);
        // Worked example: stored 3 becomes 4, which is even, so an ad loads; stored 4 becomes 5
        // and no ad loads.
        launchCount = launchCount + 1;
        if (launchCount % 2 == 0) {
            loadad();
        }
        // Logs the remainder followed by the count, so launch 4 logs "04".
        Log.w("air", "" + launchCount % 2 + launchCount);

        // Written back asynchronously with apply; the next launch reads this value.
        prefsEditor.putInt("air", launchCount);
        prefsEditor.apply();

        headlineTitles = titles.toArray(new String[names.size()]);
        mobileArray = mobileItems.toArray(new String[names.size()]);
        headlines = names.toArray(new String[names.size()]);

        ListView listView = findViewById(R.id.iller);
        // Adapter position equals the index into headlines, which the click handlers rely on.
        Customlistmnst adapter = new Customlistmnst(this, headlineTitles, mobileArray, images);
        listView.setAdapter(adapter);

        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "destek@mail.example");
        fiveStarsDialog.setRateText("Uygulamamızı oylayıp bize destek vermek ister misiniz?")
                .setTitle("Uygulamamızı beğendiniz mi?")
                .setForceMode(true)
                .setSupportEmail("destek@mail.example")
                .setUpperBound(4)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(5);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Extras are the row position as "web", an empty "webim" and false for "fav".
                nextIntent = new Intent(getApplicationContext(), webs.class);
                nextIntent.putExtra("web", position);
                nextIntent.putExtra("webim", "");
                nextIntent.putExtra("fav", false);
                // Without a connection only a toast is shown and nextIntent is not used.
                if (isInternetAvailable(getApplicationContext())) {
                    showAdOrOpen();
                    database.close();
                    finish();
                    // The toast shows the bare name from headlines, not the suffixed title.
                    Toast.makeText(getApplicationContext(), headlines[position] + " açılıyor...", Toast.LENGTH_LONG).show();

                } else Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol edin", Toast.LENGTH_LONG).show();
            }

        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialog.Builder mandeal = new AlertDialog.Builder(manset.this);

                // Stored in a field because the positive button's listener reads it after this
                // method returns.
                mandeal.setTitle(selectedName = headlines[position]);
                mandeal.setMessage("FAVORiLERE EKLENSiN Mi?");
                mandeal.setPositiveButton("EKLE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // With no stored list a one-entry default is used, so the first addition
                        // produces two entries.
                        String fv = prefs.getString("favori", "Hürriyet");
                        boolean newRecord = true;
                        // Matching is exact per comma-split entry: stored "A,B" with selection "B"
                        // is a duplicate, while "C" yields "A,B,C", keeping insertion order.
                        favorites = fv.split(",");
                        favoriteCount = favorites.length;
                        for (int f = 0; f < favoriteCount; f++) {
                            if (favorites[f].equals(selectedName))
                                newRecord = false;
                        }

                        if (newRecord) {
                            prefsEditor.putString("favori", fv + "," + selectedName);
                            Toast.makeText(getApplicationContext(), selectedName + " eklendi.", Toast.LENGTH_SHORT).show();
                            // commit writes synchronously, so the new list is stored before the
                            // dialog closes.
                            prefsEditor.commit();
                        } else
                            Toast.makeText(getApplicationContext(), selectedName + " daha önce eklendi..", Toast.LENGTH_SHORT).show();
                    }
                });
                mandeal.setNegativeButton("VAZGEÇ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog dialog = mandeal.create();
                dialog.show();

                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
        findViewById(R.id.webi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(getApplicationContext(), webs.class);
                // Opens webs with position 99, going straight there without the ad path or a
                // connectivity check.
                nextIntent.putExtra("web", 99);
                nextIntent.putExtra("webim", "");
                nextIntent.putExtra("fav", false);
                Toast.makeText(getApplicationContext(), "Tüm Gazeteler Açılıyor..", Toast.LENGTH_SHORT).show();
                startActivity(nextIntent);
                finish();
            }
        });
        manButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes to MainActivity directly, without the interstitial path.
                nextIntent = new Intent(getApplicationContext(), MainActivity.class);
                Toast.makeText(getApplicationContext(), "Tüm Gazeteler Açılıyor..", Toast.LENGTH_SHORT).show();
                startActivity(nextIntent);
                finish();
            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Persisted hint counter under "f".
                favoriteHintCount = prefs.getInt("f", 0);

                // The hint dialog is shown only the first two times
                if (favoriteHintCount < 2) {
                    // Pre-increment stores 1 then 2; on the third tap the stored 2 fails the check
                    // and the favorites screen opens at once.
                    prefsEditor.putInt("f", ++favoriteHintCount);
                    prefsEditor.commit();


                    AlertDialog.Builder favdeal = new AlertDialog.Builder(manset.this);
                    favdeal.setTitle("FAVORİ EKLEME");
                    favdeal.setMessage("Favorileri eklemek için gazetelerin üzerine basılı tutun ve görmek istediğiniz sıra ile ekleyin.");
                    // The positive button only dismisses the hint.
                    favdeal.setPositiveButton("FAVORİ EKLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
                    // The negative button sets nextIntent to Favori and goes through the ad path.
                    favdeal.setNegativeButton("FAVORİMİ AÇ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            nextIntent = new Intent(getApplicationContext(), Favori.class);
                            showAdOrOpen();
                        }
                    });
                    favdeal.show();
                } else {
                    nextIntent = new Intent(getApplicationContext(), Favori.class);
                    showAdOrOpen();
                }
                System.gc();
            }
        });
    }

    @Override
    public void onNegativeReview(int stars) {
        AlertDialog.Builder deal = new AlertDialog.Builder(this);
        deal.setTitle("Destek");
        deal.setMessage("Uygulamamızı hakkında geri bildirim göndermek ister misiniz?");
        // A null listener means "Hayır" only dismisses the dialog.
        deal.setNegativeButton("Hayır", null);
        deal.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                try {
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "  destek");
                    sendIntent.setData(Uri.parse("mailto:destek@mail.example"));
                    startActivity(Intent.createChooser(sendIntent, "destek"));

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Başarısız", Toast.LENGTH_LONG).show();
                }
            }
        });
        deal.show();
    }

    /**
     * Positive reviews need no action here.
     */
    @Override
    public void onReview(int stars) {

    }
}
