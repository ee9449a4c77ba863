/*
 * Shows one day's newspaper page in a full-screen WebView and lets the user step to the next or
 * previous paper. Paper names come from the Gazetecisin table through Veritabani, and favourite
 * names come from the comma-separated "favori" preference. An extra value of 99 shows the bundled
 * policy page instead and skips the list, the database and the buttons' listeners. For other
 * values, a stored address is turned into today's page. Addresses of the first tested form get a
 * slash date appended, relative paths get the base address and a dash date put in front, and
 * gallery addresses get a day-month-year suffix. Those three date strings are built once in
 * onCreate and reused by both buttons.
 */
package com.obvotix.mehmet.mansetler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class webs extends Activity {
	/**
	 * slashDate is "YYYY/MM/DD", dashDate "YYYY-MM-DD", and photoSuffix "d-month-YYYY-" with an
	 * unpadded day and the ASCII month name from ayal().
	 */
	String currentUrl, slashDate, dashDate, photoSuffix, baseUrl, webimUrl;
	WebView webView;
	String[] gazeteAdlarim,favoriAdlarim;
	/**
	 * index is the position in whichever list is being stepped through, or 99 for the policy page.
	 */
	int index,yil;
	int favoriSayisi;
	Intent intent;
	Boolean favi;
	ProgressBar progressBar;
	Veritabani vt;
	SQLiteDatabase db;
	String sec;
	List<String> adlar;
	String gun,paddedDay,paddedMonth;
	/**
	 * Counts back presses seen by onBackPressed; only the second one leaves.
	 */
	int backPressCount = 0;
	String favoriNames;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int initCount = 0,openCount=0;

	/**
	 * Gets the current month's name in the default locale, swaps each Turkish letter for its plain
	 * ASCII look-alike, and lowercases the result. In a Turkish locale "Ağustos" becomes "Agustos"
	 * and then "agustos". The swap happens before lowercasing, so the lowercase step never sees
	 * the dotted capital İ.
	 */
	public static String ayal() {
		DateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		String m = monthFormat.format(calendar.getTime());
		char[] trHarfler = new char[12];
		trHarfler[0] = 'İ';
		trHarfler[1] = 'ı';
		trHarfler[2] = 'ü';
		trHarfler[3] = 'Ü';
		trHarfler[4] = 'ç';
		trHarfler[5] = 'Ç';
		trHarfler[6] = 'Ğ';
		trHarfler[7] = 'ğ';
		trHarfler[8] = 'Ş';
		trHarfler[9] = 'ş';
		trHarfler[10] = 'ö';
		trHarfler[11] = 'Ö';
		char[] latinHarfler = new char[12];
		latinHarfler[0] = 'I';
		latinHarfler[1] = 'i';
		latinHarfler[2] = 'u';
		latinHarfler[3] = 'U';
		latinHarfler[4] = 'c';
		latinHarfler[5] = 'C';
		latinHarfler[6] = 'G';
		latinHarfler[7] = 'g';
		latinHarfler[8] = 'S';
		latinHarfler[9] = 's';
		latinHarfler[10] = 'o';
		latinHarfler[11] = 'O';
		for (int i = 0; i < 12; i++) {
			m = m.replace(trHarfler[i], latinHarfler[i]);
		}
		m = m.toLowerCase();
		return m;
	}

	/**
	 * Fills adlar with the names of rows whose gazete column is not empty, in cursor order. The
	 * loop stops after 32 names, because i reaches 32 once the 32nd is added. The database is
	 * closed afterwards, and kayitsec reopens it.
	 */
	private void kayitad() {
		String query = "SELECT ad FROM Gazetecisin WHERE gazete"
				+ "<>?";
		db = vt.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { "" });

		adlar = new ArrayList<String>();
		int i = 0;
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("ad"));
			adlar.add(name);
			i++;
			if (i > 31)
				break;
		}
		cursor.close();
		db.close();
	}

	/**
	 * column is pasted into the SQL and must be a real column; only name is bound. With no
	 * matching row the previous value of sec is returned, or null before any match.
	 */
	private String kayitsec(String column,String name) {
		String query = "SELECT " + column + " FROM Gazetecisin WHERE ad"
				+ "=?";
		db = vt.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { name });
		cursor.moveToFirst();

		// The second moveToFirst reports whether any row exists; when several rows share a name,
		// only the first is read.
		if (cursor.moveToFirst()) {
			sec = cursor.getString(cursor.getColumnIndex(column));
		}
		cursor.close();
		return sec;

	}

	/**
	 * Returns true only when an active network exists and reports being both connected and
	 * available.
	 */
	public boolean isInternetAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		if (!info.isConnected()) {
			return false;
		}
		if (!info.isAvailable()) {
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {//telefonun geri butonu algilama
		backPressCount++;
		// The first press is swallowed, the second one leaves, and any later press does nothing
		// because the count has moved past 2.
		if (backPressCount == 2) {
			super.onBackPressed();
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("tag", "config changed");
		super.onConfigurationChanged(newConfig);
		// Only logs the change; neither orientation has special handling.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.webs);
		Bundle paket = getIntent().getExtras();
		index = paket.getInt("web");
		favi = paket.getBoolean("fav");
		webimUrl = paket.getString("webim");
		webView = findViewById(R.id.tarayicim);
		progressBar=findViewById(R.id.progressBar1);
		FloatingActionButton onceki=findViewById(R.id.uyum);
		// The policy branch never opens the database or attaches the next button's listener, which
		// is why onKeyDown skips db.close() for index 99.
		if (index==99) {
			onceki.setVisibility(View.INVISIBLE);
			webView.loadUrl("file:///android_asset/policy.html");
			progressBar.setVisibility(ProgressBar.GONE);
		} else {
			prefs = getSharedPreferences("saklaXML",MODE_PRIVATE);
			prefsEditor= prefs.edit();
			baseUrl="https://i.f5haber.com/storage/newspapers/";
			webView.getSettings().setBuiltInZoomControls(true);
			// Falls back to the single favourite "Posta" when nothing is saved; favoriSayisi is
			// the number of comma-separated entries.
			favoriNames = prefs.getString("favori","Posta");
			favoriAdlarim=favoriNames.split(",");
			vt = new Veritabani(webs.this);
			db = vt.getReadableDatabase();
			favoriSayisi = favoriAdlarim.length;
			try {
				openCount =  prefs.getInt("ac",0);
			} catch (Exception e) {
				openCount =0;
			}
			// Stored values grow 0 to 1 to 2 and then stay at 2; commit writes them synchronously.
			if (openCount <2) {openCount=openCount+1;
				prefsEditor.putInt("ac", openCount);
				prefsEditor.commit();
			}
			kayitad();
			// Must run after kayitad, which is what fills adlar.
			gazeteAdlarim = adlar.toArray(new String[adlar.size()]);
			Calendar c = Calendar.getInstance();
			int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
			int month = c.get(Calendar.MONTH) + 1;
			yil = c.get(Calendar.YEAR);
			// gun and yil are taken from today before any shift below, so photoSuffix uses today's
			// day and year, and ayal() also reads the current month.
			gun = Integer.toString(dayOfMonth);
			if (dayOfMonth >= 1 && dayOfMonth<=9) {
				paddedDay = "0"+ dayOfMonth;
			} else {
				paddedDay = Integer.toString(dayOfMonth);
			}
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			String time = timeFormat.format(c.getTime());
			// The hour is the first two characters of the "HH:mm:ss" string, for example "04"
			// becomes 4.
			String saat = time.substring(0, 2);
			int hour=Integer.valueOf(saat);
			// before 06:00 the previous day's issue is shown
			if (hour>=0 && hour<=5){
				// At 04:00 on the 1st of March, c moves to the last day of February and month
				// becomes 2, so paddedMonth is "02". The year in slashDate and dashDate is read
				// from c afterwards, so it also steps back on 1 January.
				c.add(Calendar.DAY_OF_MONTH, -1);
				dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
				month = c.get(Calendar.MONTH) + 1;
				if (dayOfMonth >= 1 && dayOfMonth<=9) {
					paddedDay = "0"+ String.valueOf(dayOfMonth);
				} else {
					paddedDay = String.valueOf(dayOfMonth);
				}
			}
			if (month >= 1 && month<=9) {
				paddedMonth = "0"+ month;
			} else {
				paddedMonth = String.valueOf(month);
			}
			slashDate = Integer.toString(c.get(Calendar.YEAR)) + "/" + paddedMonth + "/"
					+ paddedDay;
			dashDate = new StringBuilder().append(Integer.toString(c.get(Calendar.YEAR))).append("-").append(paddedMonth).append("-")
					.append(paddedDay).toString();
			photoSuffix = new StringBuilder().append(gun).append("-").append(ayal()).append("-")
					.append(Integer.toString(yil)).append("-").toString();
			webView.setWebViewClient(new myWebClient());
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				webView.getSettings().setDisplayZoomControls(false) ;
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setUserAgentString("Android");
			webView.setWebChromeClient(new WebChromeClient());
			// A non-empty "webim" address, as sent by sayfaold's headline button, is used as is;
			// otherwise the name at index is looked up.
			if (webimUrl.equals("")) {
				currentUrl = kayitsec("gazete", gazeteAdlarim[index]);
			} else {
				currentUrl = webimUrl;
			}
			// Prefix rules are tried in order and at most one applies; any other address is loaded
			// unchanged.
			if (currentUrl.startsWith("http://egazete")) {
				currentUrl = currentUrl + slashDate + "/1";
			}else if (currentUrl.startsWith("/")) {
				currentUrl = baseUrl + dashDate + currentUrl;
			}else if (currentUrl.startsWith("https://www.ntvspor.net/foto-galeri")) {
				currentUrl = currentUrl + photoSuffix;
			}
			webView.loadUrl(currentUrl);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setDisplayZoomControls(false);
			final FloatingActionButton sonra=findViewById(R.id.uyu);
			sonra.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isInternetAvailable(getApplicationContext())) {
						// Favourites wrap from the last entry back to 0. With three favourites,
						// index 2 goes to 0.
						if (favi) {
							if (index < (favoriSayisi-1)) {
								index = index+1;
							} else {
								index = 0;
							}
							currentUrl = kayitsec("gazete",	favoriAdlarim[index]);
							if (currentUrl.startsWith("http://egazete")) {
								currentUrl = currentUrl + slashDate + "/1";
							}
							else if (currentUrl.startsWith("/")) {
								currentUrl = baseUrl + dashDate + currentUrl;
							} else if (currentUrl.startsWith("https://www.ntvspor.net/foto-galeri")) {
								currentUrl = currentUrl + photoSuffix;
							}
						} else {
							if (index < (gazeteAdlarim.length- 1)) {
								index = index + 1;
							} else {
								// The full list wraps to 1, not 0, and hides the next button. With
								// 32 names, index 31 goes to 1 and the button disappears.
								index = 1;
								sonra.setVisibility(View.INVISIBLE);
							}

							currentUrl = kayitsec("gazete",
									gazeteAdlarim[index]);
							if (currentUrl.startsWith("http://egazete")) {
								currentUrl = currentUrl + slashDate + "/1";
							} else if (currentUrl.startsWith("/")) {
								currentUrl = baseUrl + dashDate + currentUrl;
							} else if (currentUrl.startsWith("https://www.ntvspor.net/foto-galeri")) {
								currentUrl = currentUrl + photoSuffix;
							}

						}
						webView.loadUrl(currentUrl);
						progressBar.setVisibility(ProgressBar.VISIBLE);
					} else {
						Toast.makeText(getApplicationContext(),
								"İnternet bağlantınızı kontrol edin", Toast.LENGTH_LONG).show();
					}
					// History and cache are cleared on every tap, even when the toast reports no
					// connection and nothing new was loaded.
					webView.clearCache(true);
					webView.clearHistory();
					webView.clearView();
					System.gc();
				}

			});

			onceki.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isInternetAvailable(getApplicationContext())) {
						// Steps back through the full name list even when favi is set; from 0 or
						// below it jumps to the last position.
						index = (index <= 0 ? gazeteAdlarim.length : index)
								- 1;
						// The next button reappears when stepping back lands on the second-to-last
						// name, for example position 30 of 32.
						if (index == (gazeteAdlarim.length -2)) {
							sonra.setVisibility(View.VISIBLE);
						}
						currentUrl = kayitsec("gazete",
								gazeteAdlarim[index]);

						if (currentUrl.startsWith("http://egazete")) {
							currentUrl = currentUrl + slashDate + "/1";
						} else if (currentUrl.startsWith("/")) {
							currentUrl = baseUrl + dashDate + currentUrl;
						} else if (currentUrl.startsWith("https://www.ntvspor.net/foto-galeri")) {
							currentUrl = currentUrl + photoSuffix;
						}
						webView.loadUrl(currentUrl);
						progressBar.setVisibility(ProgressBar.VISIBLE);
						webView.clearCache(true);
						webView.clearHistory();
						webView.clearView();
						System.gc();
					} else {
						Toast.makeText(getApplicationContext(),
								"İnternet bağlantınızı kontrol edin", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
		public class myWebClient extends WebViewClient {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);  
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links stay in this WebView and show the progress bar until
				// onPageFinished hides it again.
				progressBar.setVisibility(ProgressBar.VISIBLE);
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(ProgressBar.GONE);
			}
		}
			// geri tusunun algilanmasi  ---------------------------------------------------------
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
			// The policy page returns to manset without cleanup, since no database was opened for
			// it.
			if (index==99){
				intent = new Intent(getApplicationContext(),manset.class);
			} else {
				// Favourites return to Favori; anything else returns to manset.
				if (favi) {
					intent = new Intent(getApplicationContext(),
							Favori.class);
					}else {
					intent = new Intent(getApplicationContext(), manset.class);
					}
				webView.clearCache(true);
				webView.clearHistory();
				webView.removeAllViews();
				webView.clearView();
				// Closes the connection that onCreate or kayitsec left open before this activity
				// finishes.
				db.close();
				System.gc();
			}
			// Every exit adds the extra "ad" = 1 to the next screen's intent.
			intent.putExtra("ad", 1);
			startActivity(intent);
			finish();
            // finish has already run.
            return super.onKeyDown(keyCode, event);
		}
}
