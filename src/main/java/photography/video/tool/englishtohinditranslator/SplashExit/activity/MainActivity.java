/*
 * Start screen that shows a three-column grid of promoted apps, opens the translator, and may show
 * an in-house interstitial ad on top of it. setNetworkdetail picks the source. When online, it
 * asks AppListJSONParser and PubAdsListJSONParser to fetch, and they answer through
 * OnAppListReceived and OnPubAdsListReceived. When offline, it rebuilds the list from the JSON
 * saved under "splash_json". A NetworkChangeReceiver is registered only while the screen is
 * resumed, and the back key always goes through ExitActivity.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import photography.video.tool.englishtohinditranslator.MainActivity1;
import photography.video.tool.englishtohinditranslator.R;
import photography.video.tool.englishtohinditranslator.SplashExit.adapter.AppListAdapterSplash;
import photography.video.tool.englishtohinditranslator.SplashExit.global.Globals;
import photography.video.tool.englishtohinditranslator.SplashExit.model.AppList;
import photography.video.tool.englishtohinditranslator.SplashExit.parser.AppListJSONParser;
import photography.video.tool.englishtohinditranslator.SplashExit.pubads.PubAdsList;
import photography.video.tool.englishtohinditranslator.SplashExit.pubads.PubAdsListJSONParser;
import photography.video.tool.englishtohinditranslator.SplashExit.pubads.PublisherInterstitial;
import photography.video.tool.englishtohinditranslator.SplashExit.reciever.NetworkChangeReceiver;

public class MainActivity extends AppCompatActivity implements AppListJSONParser.AppListListener, PubAdsListJSONParser.PubAdsListListener {

    RecyclerView rvAppList;
    AppListJSONParser appListParser;
    /**
     * Stays null until an ads list arrives, which is why the click handler checks it.
     */
    PublisherInterstitial publisherInterstitial;

    BroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appListParser = new AppListJSONParser();
        rvAppList = findViewById(R.id.rvAppList);
        rvAppList.setLayoutManager(new GridLayoutManager(this, 3));

        findViewById(R.id.btnTranslator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The translator starts first, so the ad activity started next is placed above it.
                startActivity(new Intent(MainActivity.this, MainActivity1.class));
                // The ad opens on top of the translator.
                if (publisherInterstitial != null && publisherInterstitial.isAdLoaded()) {
                    publisherInterstitial.showPubAds();
                }
            }
        });

        setNetworkdetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is made on each resume and paired with the unregister in onPause.
        // Unregistering a receiver that is not registered throws, so the two calls must stay
        // balanced.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    public void setNetworkdetail() {
        if (Globals.CheckNet(MainActivity.this)) {
            // The list already shown stays until the server answers.
            appListParser.SelectAllApps(this, "app_link/link_aadharcard_to_mobile_splash", false);
            // Both fetches report back to this activity through the listener methods below.
            new PubAdsListJSONParser().SelectAdsAllApps(this, "app_link/link_aadharcard_to_mobile_ads");
        } else {
            // Offline, nothing is fetched and only the cached list can be shown.
            showMoreApps();
        }
    }

    private void showMoreApps() {
        // A missing key reads as an empty string, which skips the rest.
        String strJson = Globals.getPrefString(this, "splash_json");
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject json = new JSONObject(strJson);
                // A cached answer with status false, or a parsed list that is null or empty,
                // leaves the grid as it was.
                if (json.getBoolean("status")) {
                    ArrayList<AppList> list = appListParser.SetAppListPropertiesFromJSONArray(json.getJSONArray("data"));
                    if (list != null && list.size() > 0) {
                        setRecyclerView(list);
                    }
                }
            } catch (JSONException e) {
                // Malformed cached JSON is only logged, and the grid stays as it was.
                e.printStackTrace();
            }
        }
    }

    private void setRecyclerView(ArrayList<AppList> list) {
        // A new adapter replaces the old one each time, so the grid shows exactly the given list.
        rvAppList.setAdapter(new AppListAdapterSplash(this, list));
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit) {
        // A null list becomes an empty one, which clears the grid instead of keeping old entries.
        // isExit is not used here.
        setRecyclerView(appList != null ? appList : new ArrayList<AppList>());
    }

    @Override
    public void OnPubAdsListReceived(ArrayList<PubAdsList> result) {
        if (result != null) {
            // The list goes into the shared static field before loading, because loadPubAd works
            // from PublisherInterstitial.pubAdsList and takes no list parameter.
            PublisherInterstitial.pubAdsList = result;
            publisherInterstitial = new PublisherInterstitial(this);
            // A default listener is set before loading, and callers may replace it later.
            publisherInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener());
            publisherInterstitial.loadPubAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. It opens ExitActivity and finishes this screen.
        startActivity(new Intent(MainActivity.this, ExitActivity.class));
        finish();
    }
}
