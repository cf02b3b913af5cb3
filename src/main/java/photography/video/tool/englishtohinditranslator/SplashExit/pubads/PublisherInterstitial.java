/*
 * Picks one entry from the shared ad list, downloads its banner and icon with Glide, and shows
 * them on a full-screen screen with install, info and close controls. On the instance built with a
 * Context, loadPubAd checks the network, the listener and that no ad is showing, then hands a
 * random entry to loadDetails. loadDetails fills the static text fields and starts both image
 * downloads. Each download callback calls setLoaded, which reports onPubAdLoad once all the
 * content is present. showPubAds starts the screen, and closing it resets the shared state through
 * clear and tells the loader's listener.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.pubads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import photography.video.tool.englishtohinditranslator.R;

/**
 * Full-screen ad screen that also acts as the loader. Ad content sits in static fields, so the
 * instance built with a Context can load an ad and the instance Android creates for showing it
 * reads the same content. Instance fields such as context are not shared between them; the shown
 * instance reaches the loader's listener through the loader that showed it.
 */
public class PublisherInterstitial extends AppCompatActivity {

    private static String adsAppName = "", adsDescription = "", adsAppUrl = "";
    private static Bitmap adsBannerBitmap, adsIconBitmap;
    public static ArrayList<PubAdsList> pubAdsList = new ArrayList<>();

    /**
     * isShow blocks loadPubAd while an ad screen is started. isAdLoad lets setLoaded report
     * onPubAdLoad at most once per load, because setLoaded runs from loadDetails and again from
     * each bitmap callback.
     */
    private static boolean isShow = false, isAdLoad = false;
    private boolean isPolicy;

    /**
     * True selects the first layout and appends a download count to the app name; false selects
     * the second layout with a review count and stars.
     */
    private boolean adType = false;

    private TextView txtAdsAppName, txtAdsDescription, txtAdsPolicy;
    private ImageView ivAdsIcon, ivAdsBanner, ivAdsClose, ivAdsInfo;
    private static CountDownTimer countDownTimer;

    private Context context;
    private OnPubAdListener objOnPubAdListener;

    /**
     * Holds the loader instance that called showPubAds, so the instance Android creates can reach
     * that loader's listener in onDestroy, where it is set back to null.
     */
    private static PublisherInterstitial publisherInterstitial;

    /**
     * The default onPubAdClosed resets the shared ad state; an override that does not call super
     * skips that reset.
     */
    public static class OnPubAdListener {
        public void onPubAdLoad() {
        }

        public void onPubAdClosed() {
            clear();
        }

        public void onPubAdFailedToLoad(String errorCode) {
        }
    }

    public PublisherInterstitial() {
    }

    public PublisherInterstitial(Context act) {
        context = act;
        // Discards ad content left in the static fields by any earlier instance.
        clear();
    }

    //Check Net connection
    public Boolean CheckNet(Context context) {
        // Reports false when there is no active network or it is not connected; the context must
        // not be null.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null &&
                activeNetwork.isConnected());
    }

    //Start the ad activity
    public void showPubAds() {
        // Instances created by Android through the no-arg constructor have no context, so only the
        // Context-built loader can start the screen.
        if (context != null) {
            Intent in = new Intent(context, PublisherInterstitial.class);
            // Set before startActivity so that the new screen's onDestroy finds this loader.
            publisherInterstitial = this;
            context.startActivity(in);
            isShow = true;
        }
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//set full screen without status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Even values are 50 of the 100 possible results, so each layout is chosen about half the
        // time.
        if (new Random().nextInt(100) % 2 == 0) {
            setContentView(R.layout.publisher_interstitial1);
            adType = true;
        } else {
            setContentView(R.layout.publisher_interstitial2);
            adType = false;
            ((TextView) findViewById(R.id.txtAdsCount)).setText("(" + (new Random().nextInt(500001) + 500000) + ")");
            if (new Random().nextInt(100) % 2 == 0) {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_4);
            } else {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_5);
            }
        }

        ivAdsIcon = findViewById(R.id.ivAdsIcon);
        ivAdsBanner = findViewById(R.id.ivAdsBanner);
        ivAdsClose = findViewById(R.id.ivAdsClose);
        ivAdsInfo = findViewById(R.id.ivAdsInfo);
        txtAdsPolicy = findViewById(R.id.txtAdsPolicy);
        txtAdsAppName = findViewById(R.id.txtAdsAppName);
        txtAdsDescription = findViewById(R.id.txtAdsDescription);

        if (adType) {
            // For example, nextInt returning 37 shows "Name (370K)".
            txtAdsAppName.setText(adsAppName + " (" + (new Random().nextInt(100)) + "0K)");
        } else {
            txtAdsAppName.setText(adsAppName);
        }

        txtAdsDescription.setText(adsDescription);
        ivAdsBanner.setImageBitmap(adsBannerBitmap);
        ivAdsIcon.setImageBitmap(adsIconBitmap);

        // A one-shot timer of 2000 ms with unused ticks: it hides the policy text two seconds
        // after the info button shows it.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isPolicy) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                }
            }
        };

        ivAdsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press toggles the policy text, and the timer is started or cancelled to
                // match.
                if (txtAdsPolicy.getVisibility() == View.VISIBLE) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                    countDownTimer.cancel();
                } else {
                    txtAdsPolicy.setVisibility(View.VISIBLE);
                    isPolicy = true;
                    countDownTimer.start();
                }
            }
        });

        txtAdsPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/")));
            }
        });

        ivAdsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDestroy runs clear again and also notifies the listener, so this close path
                // ends in onPubAdClosed.
                clear();
                finish();
            }
        });

        findViewById(R.id.txtAdsInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // adsAppUrl comes from the chosen ad entry; the exception is thrown when no
                // installed app handles that URI.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adsAppUrl)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(PublisherInterstitial.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared content and then tells the loader's listener that the ad closed;
        // dropping the reference lets the next showPubAds set a new loader.
        clear();
        if (publisherInterstitial != null && publisherInterstitial.objOnPubAdListener != null)
            publisherInterstitial.objOnPubAdListener.onPubAdClosed();
        publisherInterstitial = null;
    }

    //set Ads Listener
    public void setPubAdListener(OnPubAdListener listener) {
        objOnPubAdListener = listener;
    }

    //load Ads
    public void loadPubAd() {

        // Needs a non-null context, so it must be called on the Context-built instance.
        if (CheckNet(context)) {
            if (objOnPubAdListener != null) {
                // The three guard failures below are only logged and clear isAdLoad; the
                // listener's failure callback is not called for them.
                if (!isShow) {
                    if ((pubAdsList != null) && (pubAdsList.size() > 0)) {
                        // Shuffling reorders the shared list in place, so index 0 is a random
                        // entry each time.
                        Collections.shuffle(pubAdsList);
                        try {
                            if (pubAdsList.get(0) != null)
                                loadDetails(pubAdsList.get(0));
                            else
                                adLoadFailed("No Ads Found");
                        } catch (Exception e) {
                            adLoadFailed(e.getMessage() + "");
                        }

                    } else if (pubAdsList == null) {
                        adLoadFailed("No Ads Found");
                    } else if (pubAdsList.size() <= 0) {
                        adLoadFailed("No Ads Found");
                    }
                } else {
                    isAdLoad = false;
                    Log.v("PubAdInterstitial", "Can't load while showing ad.");
                }
            } else {
                isAdLoad = false;
                Log.v("PubAdInterstitial", "First you have to set PubAdListener.");
            }
        } else {
            isAdLoad = false;
            Log.v("PubAdInterstitial", "Check your internet connection.");
        }
    }

    private void loadDetails(PubAdsList pubAdsDetailsList) {
        try {
            // Both downloads run asynchronously, so the setLoaded call below usually finds the
            // bitmaps still missing and reports nothing; the image callbacks call setLoaded again.
            saveBanner(pubAdsDetailsList.getAdsBanner());
            saveIcon(pubAdsDetailsList.getAdsAppImage());
            adsAppName = pubAdsDetailsList.getAdsAppName();
            // The leading space means adsDescription is never empty on this path, so setLoaded's
            // description check cannot fail after loadDetails.
            adsDescription = " " + pubAdsDetailsList.getAdsDescription();
            adsAppUrl = pubAdsDetailsList.getAdsAppUrl();
            setLoaded();
        } catch (Exception e) {
            adLoadFailed(e.getMessage() + "");
        }
    }

    private void setLoaded() {
        if (!isAdLoad) {
            Log.e("error", this + " " + adsAppName + " " + adsDescription + " " + adsAppUrl + " " + adsBannerBitmap + " " + adsIconBitmap);
            // All three strings and both bitmaps are required. For example, after only the banner
            // arrives the icon is still null, so nothing is reported until the icon callback runs.
            if (adsAppName.equalsIgnoreCase("") || adsDescription.equalsIgnoreCase("") || adsAppUrl.equalsIgnoreCase("") || adsBannerBitmap == null || adsIconBitmap == null) {
                isAdLoad = false;
            } else {
                isAdLoad = true;
                if (objOnPubAdListener != null)
                    objOnPubAdListener.onPubAdLoad();

            }
        }
    }

    private void saveBanner(String banner) {
        // Without a context no download starts, so the ad never reaches the loaded state.
        if (context != null) {
            Glide.with(context)
                    .load(banner)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            adsBannerBitmap = resource;
                            setLoaded();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            adLoadFailed("Can't load ad try again");
                        }
                    });
        }
    }

    private void saveIcon(String icon) {
        if (context != null) {
            Glide.with(context)
                    .load(icon)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            adsIconBitmap = resource;
                            setLoaded();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            adLoadFailed("Can't load ad1 try again");
                        }
                    });
        }
    }

    private void adLoadFailed(String error) {
        // Clearing first means isAdLoaded returns false by the time the listener hears about the
        // failure.
        clear();
        if (objOnPubAdListener != null)
            objOnPubAdListener.onPubAdFailedToLoad(error);
    }

    //is adloaded
    public boolean isAdLoaded() {
        return isAdLoad;
    }

    /**
     * Static so it can run from the listener class and from any instance. Resetting isShow lets
     * loadPubAd run again.
     */
    private static void clear() {
        adsAppName = "";
        adsDescription = "";
        adsAppUrl = "";
        adsBannerBitmap = null;
        adsIconBitmap = null;
        isShow = false;
        isAdLoad = false;
    }
}
