/*
 * Shows one web page in a WebView and adds three buttons around it: one to leave for a list
 * screen, one to open a headline page in webs, and one to share the current address. The page
 * address, the headline address and a return-target code come in as intent extras. Each launch
 * also bumps a counter stored under "g" in the "saklaXML" preferences. The back key first walks
 * back through the WebView's own history. Once that history is empty, both the back key and the
 * list button finish this activity and start the screen picked by favType.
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

public class sayfaold extends Activity {
    WebView webView;
    int pressCount = 0;
    Button mansetButton,shareButton,newspapersButton;
    String pageUrl,mansetUrl;
    /**
     * Chooses where leaving goes: 3 opens Favorim, 2 opens MainActivity, and any other value,
     * including 0 when the extra is absent, opens manset.
     */
    int favType;
    ProgressBar progressBar;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Launch counter kept under preference key "g"; it cycles through 1 to 9.
     */
    int visitCount;
    Intent nextIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sayfa);
        // Expects extras "sayfa" (page loaded now), "mans" (headline address handed to webs) and
        // "fav" (return target).
        Bundle paket = getIntent().getExtras();
        pageUrl = paket.getString("sayfa");
        mansetUrl = paket.getString("mans");
        favType = paket.getInt("fav");
        webView = findViewById(R.id.tarayici);
        webView.getSettings().setBuiltInZoomControls(true);
        progressBar=findViewById(R.id.progressBar1);
        mansetButton = findViewById(R.id.mano);
        // With no headline address the headline button is hidden, though its click listener below
        // is still attached.
        if ("".equals(mansetUrl)) {
            mansetButton.setVisibility(View.INVISIBLE);
        }
        prefs = getSharedPreferences("saklaXML",MODE_PRIVATE);
        prefsEditor= prefs.edit();
        try {
            visitCount =  prefs.getInt("g",0);
        } catch (Exception e) {
            visitCount =0;
        }
        // A stored 8 becomes 9, while a stored 9 wraps to 0 and is then raised to 1, so the saved
        // value stays within 1 to 9.
        if (visitCount >8) {
            visitCount=0;
        }
        visitCount= visitCount+1;
        prefsEditor.putInt("g", visitCount);
        prefsEditor.apply();
        // KitKat and later render on the hardware layer, Ice Cream Sandwich up to KitKat use the
        // software layer, and older versions keep the default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // myWebClient makes followed links load inside this view and drives the progress bar.
        webView.setWebViewClient(new myWebClient());
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        // Pages are fetched fresh on every load, even though the application cache is switched on
        // below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webView.loadUrl(pageUrl);
        newspapersButton = findViewById(R.id.webo);
        // With an empty page address the button is relabelled and returns through favType;
        // otherwise it always opens MainActivity.
        if ("".equals(pageUrl)) {
            newspapersButton.setText(" GAZETELER ");
            newspapersButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (favType ==3) {
                        nextIntent = new Intent(getApplicationContext(),
                                Favorim.class);
                    }else if (favType ==2) {
                        nextIntent = new Intent(getApplicationContext(),
                                MainActivity.class);
                    }else {
                        nextIntent = new Intent(getApplicationContext(),
                                manset.class);
                    }
                    // The WebView's cache, history and child views are dropped before this
                    // activity finishes and the next screen starts.
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.clearView();
                    System.gc();
                    startActivity(nextIntent);
                    finish();
                }

            });
        }else {
            newspapersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent gidilecek = new Intent(getApplicationContext(),
                            MainActivity.class);
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.clearView();
                    startActivity(gidilecek);
                    finish();
                }

            });
        }
        // Passes the headline address as "webim"; webs uses a non-empty "webim" directly instead
        // of looking one up by index.
        mansetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent gidilecek = new Intent(getApplicationContext(),
                        webs.class);
                gidilecek.putExtra("webim", mansetUrl);
                webView.clearCache(true);
                webView.clearHistory();
                webView.removeAllViews();
                webView.clearView();
                startActivity(gidilecek);
                finish();
            }

        });
        shareButton = findViewById(R.id.pay);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent paylas = new Intent(Intent.ACTION_SEND);
                paylas.setType("text/plain");
                // Shares whatever the WebView shows now, which may differ from pageUrl after
                // following links, followed by a fixed store link.
                String sayfam = webView.getUrl();
                paylas.putExtra(Intent.EXTRA_TEXT, "HABERE BAKIN: "+sayfam+""+"  BURDA OKUDUM "+" https://play.google.com/store/apps/details?id=com.obvotix.mehmet.gazetem");
                startActivity(Intent.createChooser(paylas, "PAYLAŞ"));
            }

        });
    }
    // geri tusunun algilanmasi  ---------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and consumes the key; only when no history is
        // left does it fall through to leaving.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Keys other than back get the default handling untouched.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Same favType mapping as the list button.
        if (favType ==3) {
            nextIntent = new Intent(getApplicationContext(),
                    Favorim.class);
        }else if (favType ==2) {
            nextIntent = new Intent(getApplicationContext(),
                    MainActivity.class);
        }else {
            nextIntent = new Intent(getApplicationContext(),
                    manset.class);
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.clearView();

        startActivity(nextIntent);
        System.gc();
        finish();
        // The activity is already finishing; the default handler's result is returned.
        return super.onKeyDown(keyCode, event);
    }
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Shown here for followed links only, so the first load from onCreate does not pass
            // through this method.
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            // Returning true after loading the address in the same view keeps navigation inside
            // the app rather than handing it to another browser.
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden for every finished load, including the first one.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
