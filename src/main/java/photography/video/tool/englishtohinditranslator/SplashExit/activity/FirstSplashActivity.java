/*
 * Shows a fullscreen splash that tries to display an interstitial ad before opening MainActivity.
 * The waitingForAd flag links three paths: the ad loading, a failed load followed by a
 * three-second delay, and a fifteen-second timeout. Whichever path runs first while the flag is
 * true opens MainActivity and clears the flag, so the later paths do nothing. When the ad loads,
 * MainActivity is started beneath it, and the splash finishes only when the ad is closed.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import photography.video.tool.englishtohinditranslator.R;

public class FirstSplashActivity extends AppCompatActivity {


    InterstitialAd interstitialAd;
    boolean waitingForAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which setView calls
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setView();
    }

    private void setView() {
        setContentView(R.layout.activity_first_splash);

        // Fifteen seconds is the longest the splash waits for an ad before it opens the main
        // screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (waitingForAd) {
                    HomeScreen();
                }
            }
        }, 15000);

        LoadAd();
    }

    private void LoadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        waitingForAd = true;

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Open the main screen underneath, then show the ad; it finishes this activity on close.
                if (interstitialAd.isLoaded() && waitingForAd) {
                    HomeScreenWithoutFinish();
                    waitingForAd = false;
                    interstitialAd.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {


                // After a failed load, the main screen opens three seconds later, unless another
                // path has already cleared the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (waitingForAd) {
                            HomeScreen();
                        }
                    }
                }, 3000);
            }


            @Override
            public void onAdClosed() {
                // MainActivity was already started when the ad loaded, so closing the ad only has
                // to remove the splash.
                finish();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }


    private void HomeScreenWithoutFinish(){
        // Clearing the flag first stops the pending timeout from starting MainActivity a second
        // time.
        waitingForAd = false;
        Intent in = new Intent(FirstSplashActivity.this, MainActivity.class);
        startActivity(in);
    }

    private void HomeScreen() {
        waitingForAd = false;
        Intent in = new Intent(FirstSplashActivity.this, MainActivity.class);
        startActivity(in);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending launches once the user has left the splash.
        waitingForAd = false;
    }
}
