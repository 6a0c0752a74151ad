/*
 * Shows a fixed web address in a WebView with FLAG_SECURE set, and sends every link navigation
 * back to that same address.
 */
package com.selnevio.emargapp.post;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnevio.emargapp.R;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.post_activity_web_view);
        webView = (WebView) findViewById(R.id.webView);

        // For each link navigation, the client loads the fixed home address into the view and then
        // returns false.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl("https://emarg.gov.in");
                return false;
            }

        });
        webView.loadUrl("https://emarg.gov.in");
    }
}
