/*
 * Shows one web page in a WebView from the "sayfa" URL extra, remembering the "mans" source name
 * and the "fav" origin code. Each open increments the "g" counter in the shared "saklaXML"
 * preferences, wrapping so it stays between 1 and 9. Links load inside the same WebView, and back
 * walks that history first before returning to a screen chosen by origin: 3 opens Favorim, 2 opens
 * MainActivity, anything else opens manset. The list, main and back paths clear the WebView's
 * cache, history and views before starting the next activity and finishing.
 */
package com.obvotix.mehmet.mansetler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

public class sayfa extends Activity {

    WebView webView;
    ProgressBar progressBar;
    Button mainButton;
    Button listButton;
    Button shareButton;
    String pageUrl;
    String sourceName;
    /**
     * Origin code read with getInt, so a missing "fav" extra gives 0 and the default manset route.
     */
    int origin;
    int visits = 0;
    int pageCount = 0;
    Intent nextIntent;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sayfa);


        final Bundle bundle = getIntent().getExtras();
        pageUrl = bundle.getString("sayfa");
        sourceName = bundle.getString("mans");
        origin = bundle.getInt("fav");



        webView = findViewById(R.id.tarayici);
        webView.getSettings().setBuiltInZoomControls(true);
        progressBar = findViewById(R.id.progressBar1);
        mainButton = findViewById(R.id.mano);
        // An empty source name hides the main button; INVISIBLE keeps its space in the layout.
        if ("".equals(sourceName)) {
            mainButton.setVisibility(View.INVISIBLE);

        }
        prefs = getSharedPreferences("saklaXML", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // A failed read falls back to 0.
        try {

            pageCount = prefs.getInt("g", 0);
        } catch (Exception e) {

            pageCount=0;
        }
        // Worked example: stored 9 resets to 0 and is saved as 1; stored 3 is saved as 4.
        if (pageCount > 8) {

            pageCount = 0;
        }

        prefsEditor.putInt("g", ++pageCount);
        prefsEditor.apply();

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // KitKat and later use a hardware layer, older versions a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else {

            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }

        webView.setWebViewClient(new myWebClient());
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings wSettings = webView.getSettings();

        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Sends the fixed user agent "Android" instead of the default one.
        wSettings.setUserAgentString("Android");
        wSettings.setJavaScriptEnabled(true);
        // Pages load from the network rather than from cache.
        wSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSettings.setAppCacheEnabled(true);
        webView.loadUrl(pageUrl);

        listButton = findViewById(R.id.webo);
        // With an empty URL the list button is retitled and routes by origin like the back key;
        // otherwise it always opens MainActivity.
        if ("".equals(pageUrl)) {
            listButton.setText(" GAZETELER ");
            listButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (origin == 3) {
                        nextIntent = new Intent(getApplicationContext(), Favorim.class);
                    } else if (origin == 2) {
                        nextIntent = new Intent(getApplicationContext(), MainActivity.class);
                    } else {
                        nextIntent = new Intent(getApplicationContext(), manset.class);
                    }
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.clearView();
                    System.gc();
                    startActivity(nextIntent);

                    finish();
                }
            });
        } else
            listButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.clearView();
                    startActivity(intent);

                    finish();
                }
            });

        mainButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Returns to webs with the source name as "webim".
                final Intent intent = new Intent(getApplicationContext(), webs.class);
                intent.putExtra("webim", sourceName);
                webView.clearCache(true);
                webView.clearHistory();
                webView.removeAllViews();
                webView.clearView();
                startActivity(intent);
                finish();
            }


        });
        shareButton = findViewById(R.id.pay);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares webView.getUrl(), the page currently shown after any in-view navigation,
                // not necessarily the starting URL.
                intent.putExtra(Intent.EXTRA_TEXT, "HABERE BAKIN: " + webView.getUrl() + "  BURDA OKUDUM  " + "https://play.google.com/store/apps/details?id=com.example.haberler");
                startActivity(Intent.createChooser(intent, "PAYLAŞ"));

            }
        });

    }

    /**
     * Shows the progress bar while a page loads and hides it when loading finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Keys other than back get default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Without page history, return to the list this page was opened from
        if (origin == 3) {

            nextIntent = new Intent(getApplicationContext(), Favorim.class);
        } else if (origin == 2) {

            nextIntent = new Intent(getApplicationContext(), MainActivity.class);
        } else {
            nextIntent = new Intent(getApplicationContext(), manset.class);
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.clearView();
        startActivity(nextIntent);
        System.gc();

        finish();
        // The back event still reaches super after the next activity has been started and this one
        // finished.
        return super.onKeyDown(keyCode, event);
    }


}
