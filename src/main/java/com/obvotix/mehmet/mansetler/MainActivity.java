/*
 * Shows a list of newspapers read from the local SQLite table, with a banner ad on screen and an
 * interstitial ad loaded on every second launch. onCreate fills images and paperNames through
 * kayitresim and kayitad, hands both arrays to Customlist, then wires the list and two buttons. A
 * tap builds nextIntent from three kayitsec lookups and passes it to showAdOrNext, which either
 * shows the interstitial or starts the page at once; the callbacks set up in loadad complete the
 * navigation after an ad. A long press can add the name to a comma-separated favourites string
 * kept in the "saklaXML" preferences, which also hold the launch counter and the favourites-hint
 * counter.
 */
package com.obvotix.mehmet.mansetler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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

public class MainActivity extends Activity{
    /**
     * Name from the latest long press; the dialog's EKLE button reads it, so it is set before the
     * dialog is shown.
     */
    String selectedName;
    //Intent/String/Integer/Int burada
    Intent nextIntent;
    /**
     * Last value found by kayitsec; when a lookup matches no row, kayitsec returns whatever this
     * already held, which is null before any match.
     */
    String selectedValue;
    /**
     * Back presses seen so far; only the second one closes the activity.
     */
    int backPressCount = 0;
    /**
     * Number of entries in the split favourites string, recomputed on each EKLE press.
     */
    int favoriteCount = 0;
    /**
     * In-memory copy of the "f" preference, counting how many times the favourites hint dialog has
     * appeared.
     */
    int favoriteAttempts = 0;
    /**
     * In-memory copy of the "air" preference that counts launches of this activity.
     */
    int launchCount =0;
    /**
     * Image resource ids from column resim, matched to paperNames by index.
     */
    Integer [] images;
    String [] paperNames;
    String [] favoriteNames;
    List<String> nameList;

    //Botonlar
    Button manButton;
    Button favButton;

    //sqlite ve açılış gerekli
    SharedPreferences prefs;
    /**
     * One editor shared by every write in this activity; the launch counter is saved with apply(),
     * the favourites and hint counter with commit().
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Reassigned by each query helper from dbHelper and closed by the item click handler after its
     * lookups.
     */
    SQLiteDatabase database;
    Veritabani dbHelper;


    //Reklam bannerını tanımlarken kullanılır....
    private AdView mAdView;


    //Reklam olacak yerde kullanılır...
    private InterstitialAd mInterstitialAd;
    /**
     * Builds a new nameList from column ad, in the order the query returns rows.
     */
    private void kayitad() {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT ad FROM Gazetecisin",null);
        nameList = new ArrayList<>();
        int sayac = 0;
        while (cursor.moveToNext()) {
            String veri = cursor.getString(cursor.getColumnIndex("ad"));
            nameList.add(veri);
            // The pre-increment makes the check true only once the 57th name has been added, so at
            // most 57 names are kept.
            if(++sayac>56)
                break;
        }
        cursor.close();
    }
    /**
     * Customlist pairs images with paperNames by index, so this query and kayitad must return rows
     * in the same order and keep the same 57-row cap. The array is sized from getCount(), so with
     * more than 57 rows the extra slots stay null.
     */
    private void kayitresim() {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT resim FROM Gazetecisin",null);
        images = new Integer[cursor.getCount()];
        int sayac =0;
        while (cursor.moveToNext()) {
            int resimK = cursor.getInt(cursor.getColumnIndex("resim"));
            images[sayac] = resimK;

            if(++sayac>56)
                break;
        }
        cursor.close();
    }
    /**
     * Returns one column of the row whose ad matches. The column name is spliced into the SQL
     * text, so column must be a column of Gazetecisin; only name goes in as a bound argument.
     */
    private String kayitsec(String column,String name) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT "+column+" FROM Gazetecisin WHERE ad=?",new String[]{name});
        cursor.moveToFirst();
        // Only the first matching row is used; further rows with the same ad are ignored.
        if (cursor.moveToFirst()) {
            selectedValue = cursor.getString(cursor.getColumnIndex(column));
        }
        cursor.close();
        return selectedValue;
    }
    /**
     * With a loaded interstitial, navigation waits for onAdDismissedFullScreenContent, or for
     * onAdFailedToShowFullScreenContent; without one, nextIntent is started at once. Either way
     * nextIntent must be set before this call.
     */
    void showAdOrNext()
    {
        // The field is non-null only from onAdLoaded until the ad is shown or fails to show, so
        // each loaded ad is offered once.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        } else {
            startActivity(nextIntent);
            // Finishing here means Back on the next page does not come back to this list.
            finish();
        }
    }
    /**
     * Loading is asynchronous, so a tap before onAdLoaded arrives takes the direct path in
     * showAdOrNext.
     */
    public void loadad(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback reads nextIntent when the ad closes, so it starts the
                        // intent built by the most recent tap.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Start the next activity once the ad is dismissed.
                                startActivity(nextIntent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                // Clearing the field first makes the showAdOrNext call below take
                                // its else branch and start nextIntent, instead of trying the same
                                // ad again.
                                mInterstitialAd = null;
                                showAdOrNext();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // A failed load leaves the field null, so every later tap navigates
                        // without an ad.
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    public void onBackPressed() {
        backPressCount++;
        // Exact equality: the first press only counts, the second runs the default Back handling.
        if (backPressCount == 2) {
            super.onBackPressed();
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Banner reklamı yükleniyor...
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Açılış gerekli değerler...
        prefs = getSharedPreferences("saklaXML", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        dbHelper = new Veritabani(this);
        database = dbHelper.getReadableDatabase();
        // Geçiş reklamı her iki açılışta bir yüklenir
        launchCount = prefs.getInt("air", 0);
        launchCount++;
        if(launchCount%2==0)
            loadad();
        // The incremented count is written back before the list is built, so it advances on every
        // launch.
        prefsEditor.putInt("air",launchCount);
        prefsEditor.apply();

        //Açılış verileri bitti..
        manButton = findViewById(R.id.man);
        favButton = findViewById(R.id.fav);
        manButton.setText("MANŞETLER");
        // Both helpers must run before paperNames is built, since Customlist receives both arrays
        // together.
        kayitresim();
        kayitad();
        // paperNames keeps the list order, so adapter position i indexes it directly in the click
        // handlers below.
        paperNames = nameList.toArray(new String[nameList.size()]);

        ListView listView = findViewById(R.id.iller);
        Customlist customlist = new Customlist(MainActivity.this, paperNames, images);
        listView.setAdapter(customlist);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Lollipop and later open sayfa; older releases open sayfaold with the same
                // extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    nextIntent = new Intent(getApplicationContext(), sayfa.class);
                else
                    nextIntent = new Intent(getApplicationContext(), sayfaold.class);

                // Three lookups on the row whose ad equals the tapped name send columns mobil, web
                // and gazete as extras "sayfa", "web" and "mans"; "mnst" carries the list
                // position.
                nextIntent.putExtra("sayfa", kayitsec("mobil",paperNames[i]));
                nextIntent.putExtra("web", kayitsec("web",paperNames[i]));
                nextIntent.putExtra("mans", kayitsec("gazete",paperNames[i]));
                nextIntent.putExtra("mnst",i);
                nextIntent.putExtra("fav",2);

                showAdOrNext();
                // This runs right after showAdOrNext, even while an ad is still on screen; later
                // queries fetch the database again through dbHelper.
                database.close();
                System.gc();

                // The toast is shown on both paths of showAdOrNext.
                Toast.makeText(getApplicationContext(), paperNames[i] + " açılıyor.", Toast.LENGTH_LONG).show();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                selectedName = paperNames[i];
                builder.setTitle(selectedName);
                builder.setMessage("FAVORiLERE EKLENSiN Mi?");
                builder.setPositiveButton("EKLE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        int set = 1;
                        // With nothing stored yet, a one-name default is used, so the list never
                        // starts empty.
                        String favorim =  prefs.getString("favorim", "Hürriyet");
                        favoriteNames = favorim.split(",");
                        favoriteCount = favoriteNames.length;

                        // Exact string match against each stored entry. Example: stored "A,B" and
                        // choosing "B" sets set to 0; choosing "C" stores "A,B,C", keeping the
                        // order in which names were added.
                        for(int x=0;x<favoriteCount;x++)
                            if (favoriteNames[x].equals(selectedName))
                                set = 0;

                        if(set!=0) {
                            prefsEditor.putString("favorim", favorim+","+selectedName);
                            Toast.makeText(getApplicationContext(), selectedName + " eklendi.", Toast.LENGTH_SHORT).show();
                            prefsEditor.commit();
                        }
                        else
                            Toast.makeText(getApplicationContext(), selectedName + " daha önce eklendi..", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("VAZGEÇ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire and open the page.
                return true;
            }
        });

        manButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path skips showAdOrNext and opens manset directly, with no interstitial.
                nextIntent = new Intent(getApplicationContext(), manset.class);
                startActivity(nextIntent);
                finish();
            }
        });

        favButton.setText("FAVORİLERİM");
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteAttempts = prefs.getInt("f", 0);
                // Example: f=0 shows the hint and stores 1; f=1 shows it and stores 2; from f=2
                // on, Favorim opens without the dialog.
                if (favoriteAttempts < 2) {
                    favoriteAttempts++;
                    prefsEditor.putInt("f", favoriteAttempts);
                    prefsEditor.commit();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("FAVORİ EKLEME");
                    builder.setMessage("Favorileri eklemek için gazetelerin üzerine basılı tutun ve görmek istediğiniz sıra ile ekleyin.");
                    // The positive button only closes the dialog, leaving the user on the list to
                    // long-press names.
                    builder.setPositiveButton("FAVORİ EKLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setNegativeButton("FAVORİMİ AÇ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(getApplicationContext(), Favorim.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.show();
                } else{
                    nextIntent = new Intent(getApplicationContext(), Favorim.class);
                    startActivity(nextIntent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
