/*
 * Opens the e6ai.net site in a WebView with JavaScript on and a fixed user-agent string, and gives
 * the close button a ClickAction.
 */
package se.fenvefen.twais;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ClickAction;
import unnamed.ThemeHelper;

public class WebViewActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public AppSettings settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        WebView webView = findViewById(R.id.webview);
        Button closeBtn = findViewById(R.id.close_btn);

        // A plain WebViewClient keeps followed links inside this view instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("The Wolf's AI Stash beta-4.16.4 (by SampleAuthor)");;
        settings = new AppSettings(this);
        webView.loadUrl("https://e6ai.net");

        closeBtn.setOnClickListener(new ClickAction(this, 16));
    }
}
