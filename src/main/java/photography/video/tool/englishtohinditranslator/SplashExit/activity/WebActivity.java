/*
 * Shows the privacy policy page whose address is held in Globals.privacyPolicy, in a WebView built
 * in code and used as the whole content view.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import photography.video.tool.englishtohinditranslator.SplashExit.global.Globals;

public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Globals.privacyPolicy);
    }
}
