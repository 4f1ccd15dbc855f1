/*
 * Full-screen activity that shows a privacy policy page in a WebView, with a spinner visible until
 * a page load finishes. The back button is sized from the 1080x1920 reference. Leaving by that
 * button or by system back starts MainActivity and finishes this activity.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PolicyAct extends Activity {

    ImageView back;
    private Context mContext;
    private WebView webview;
    public ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_policy);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        back = findViewById(R.id.back);
        // 80 reference units in each direction; for example, a 1440-pixel-wide screen gives
        // 1440*80/1080 = 106 pixels.
        back.setLayoutParams(new RelativeLayout.LayoutParams(
                (getResources().getDisplayMetrics().widthPixels) * 80 / 1080,
                (getResources().getDisplayMetrics().heightPixels) * 80 / 1920));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the button and system back take the same path to
                // MainActivity.
                onBackPressed();
            }
        });
        TextView textview = findViewById(R.id.header);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mContext = PolicyAct.this;
        // initUi must run first, because init uses the webview and progress_bar fields that it
        // sets.
        initUi();
        init();
    }

    private void initUi() {
        progress_bar = findViewById(R.id.progress_bar);
        webview = findViewById(R.id.wv_privacy_policy);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes every load fetch from the network instead of local cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);

        // Hardware layers from API 19 upward, software layers below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //enable hardware acceleration
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            //older android version, disable hardware acceleration
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void init() {
        String url = "https://app-policy.example/privacy-policy.html";
        webview.loadUrl(url);
        webview.requestFocus();
        progress_bar.setVisibility(View.VISIBLE);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    progress_bar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; a new MainActivity is then started in
        // its place.
        super.onBackPressed();
        Intent intent=new Intent(PolicyAct.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
