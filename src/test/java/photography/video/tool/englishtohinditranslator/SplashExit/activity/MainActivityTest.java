/*
 * Robolectric tests of the start screen. They cover its app grid online and from cache, the
 * in-house ad shown over the translator, ad load failures, and fetching again on connectivity
 * broadcasts. Answers, images and request counts come from ServerTest.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import photography.video.tool.englishtohinditranslator.MainActivity1;
import photography.video.tool.englishtohinditranslator.R;
import photography.video.tool.englishtohinditranslator.ServerTest;
import photography.video.tool.englishtohinditranslator.SplashExit.pubads.PubAdsListJSONParser;
import photography.video.tool.englishtohinditranslator.SplashExit.pubads.PublisherInterstitial;

public class MainActivityTest extends ServerTest {

    @Test
    public void listsServerAppsOnlineAndCachedAppsOfflineAndTapOpensTheAppsLink() {
        serve(SPLASH, apps("Alpha", "Beta"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rvAppList);
        await(() -> list.getChildCount() == 2);
        // Rows follow the server's order, so the second row is Beta.
        assertEquals("Beta", ((TextView) list.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=Beta", shadowOf(main).getNextStartedActivity().getDataString());

        offline();
        RecyclerView cached = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.rvAppList);
        await(() -> cached.getChildCount() == 2);
        // The offline screen shows the two cached apps although the list was fetched only once.
        assertEquals(1, count(SPLASH));
    }

    @Test
    public void translatorOpensWithTheLoadedInHouseAdOnTop() throws Exception {
        serve(ADS, apps("Alpha"));
        // Both the icon and the banner are served, so the ad can finish loading.
        servePng("/img/Alpha.png");
        servePng("/img/Alpha-banner.png");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        await(() -> main.publisherInterstitial != null && main.publisherInterstitial.isAdLoaded());
        List<String> closed = new ArrayList<>();
        // Replacing the listener lets the test record the close callback.
        main.publisherInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdClosed() {
                closed.add("closed");
            }
        });
        main.findViewById(R.id.btnTranslator).performClick();
        // Robolectric hands the started activities back last first: the ad, then the translator beneath it.
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The ad is a separate activity, built here from the intent that was started.
        ActivityController<PublisherInterstitial> shownAd = Robolectric.buildActivity(PublisherInterstitial.class, shown).setup();
        PublisherInterstitial ad = shownAd.get();
        assertTrue(((TextView) ad.findViewById(R.id.txtAdsAppName)).getText().toString().startsWith("Alpha"));
        // The description shows the server's desc after a leading space.
        assertEquals(" About Alpha", ((TextView) ad.findViewById(R.id.txtAdsDescription)).getText().toString());
        ad.findViewById(R.id.txtAdsInstall).performClick();
        assertEquals("market://details?id=Alpha", shadowOf(ad).getNextStartedActivity().getDataString());
        View policy = ad.findViewById(R.id.txtAdsPolicy);
        ad.findViewById(R.id.ivAdsInfo).performClick();
        // Each click on the info button toggles the policy text between visible and gone.
        assertEquals(View.VISIBLE, policy.getVisibility());
        ad.findViewById(R.id.ivAdsInfo).performClick();
        assertEquals(View.GONE, policy.getVisibility());
        ad.findViewById(R.id.ivAdsClose).performClick();
        assertTrue(ad.isFinishing());
        shownAd.pause().stop().destroy();
        // After the ad is closed and torn down, exactly one close has been reported.
        assertEquals(List.of("closed"), closed);
    }

    @Test
    public void noAdsOrAFailedImageLeaveNoAdLoaded() throws Exception {
        List<String> failures = new CopyOnWriteArrayList<>();
        PublisherInterstitial loader = new PublisherInterstitial(RuntimeEnvironment.getApplication());
        loader.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdFailedToLoad(String errorCode) {
                failures.add(errorCode);
            }
        });
        PublisherInterstitial.pubAdsList = new ArrayList<>();
        loader.loadPubAd();
        // An empty ads list fails at once with "No Ads Found".
        assertEquals(List.of("No Ads Found"), failures);

        servePng("/img/Alpha.png"); // the banner is not served
        PublisherInterstitial.pubAdsList = new PubAdsListJSONParser()
                .SetAppListPropertiesFromJSONArray(new JSONObject(apps("Alpha")).getJSONArray("data"));
        loader.loadPubAd();
        // The missing banner produces a second failure, which arrives asynchronously.
        await(() -> failures.size() == 2);
        assertFalse(loader.isAdLoaded());
    }

    @Test
    public void connectivityBroadcastMakesTheShownScreenFetchAgain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> count(SPLASH) == 1);
        // While the start screen is resumed, a connectivity broadcast makes it fetch its list
        // again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> count(SPLASH) == 2);

        // Pausing the start screen unregisters its receiver.
        main.pause();
        Robolectric.setupActivity(ExitActivity.class);
        await(() -> count(EXIT) == 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> count(EXIT) == 2);
        // Only the resumed exit screen fetched again, and the start-screen count stayed at 2.
        assertEquals(2, count(SPLASH));
    }
}
