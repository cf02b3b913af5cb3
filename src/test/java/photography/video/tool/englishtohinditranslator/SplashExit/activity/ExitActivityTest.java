/*
 * Robolectric tests of the exit screen that the start screen leads to. They cover its app list
 * online and from cache, the rate dialog, the privacy link, and the No and Yes buttons. The tests
 * rely on the server and static resets of ServerTest, and read dialogs through ShadowDialog.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photography.video.tool.englishtohinditranslator.R;
import photography.video.tool.englishtohinditranslator.ServerTest;
import photography.video.tool.englishtohinditranslator.SplashExit.global.Globals;

public class ExitActivityTest extends ServerTest {

    @Test
    public void backOpensExitWhichListsServerAppsOnlineAndCachedAppsOffline() {
        serve(EXIT, apps("Alpha", "Beta", "Gamma"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        // Back finishes the start screen after starting the exit screen.
        assertTrue(main.isFinishing());
        Intent exit = shadowOf(main).getNextStartedActivity();
        GridView grid = Robolectric.buildActivity(ExitActivity.class, exit).setup().get().findViewById(R.id.gvAppList);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        offline();
        GridView cached = Robolectric.setupActivity(ExitActivity.class).findViewById(R.id.gvAppList);
        await(() -> cached.getAdapter() != null && cached.getAdapter().getCount() == 3);
        // The offline exit screen shows the same three apps although the exit list was fetched
        // only once, so they came from the saved answer.
        assertEquals(1, count(EXIT));
    }

    private static Dialog dialogAfterOneSecond() {
        // The rate dialog appears only after one second, so the looper is run that far before
        // looking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogShowsOnceAndRateNowIsRemembered() {
        Robolectric.setupActivity(ExitActivity.class);
        Dialog closed = dialogAfterOneSecond();
        closed.findViewById(R.id.ivCloseRate).performClick();
        assertFalse(closed.isShowing());
        Robolectric.setupActivity(ExitActivity.class);
        // The same dialog object is still the latest, so no new dialog appeared after closing
        // within the same run.
        assertSame(closed, dialogAfterOneSecond());

        Globals.isRate = false; // as in a new run of the app
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        Dialog rate = dialogAfterOneSecond();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.tv_rateNow).performClick();
        assertFalse(rate.isShowing());
        // Rate now opens the store page of this package.
        assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());

        Globals.isRate = false;
        Robolectric.setupActivity(ExitActivity.class);
        // Even in a new run no dialog appears once rate now was chosen, so that choice is kept
        // outside Globals.isRate.
        assertSame(rate, dialogAfterOneSecond());
    }

    @Test
    public void privacyPolicyOpensOnlyWhenOnlineAndKnown() {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        View privacy = exit.findViewById(R.id.txtPrivacyPolicy);
        privacy.performClick(); // the server has not named it
        assertNull(shadowOf(exit).getNextStartedActivity());
        // With no privacy address known, the click shows the no-connection toast even while
        // online.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());

        serve(EXIT, apps("Alpha"));
        exit.setNetworkdetail();
        // Fetching the exit list fills Globals.privacyPolicy from the answer's privacy_link.
        await(() -> Globals.privacyPolicy != null);
        privacy.performClick();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(exit).getNextStartedActivity()).setup().get();
        // WebActivity sets the WebView itself as its content, so the WebView is the first child of
        // the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base + "privacy", shadowOf(web).getLastLoadedUrl());

        offline();
        privacy.performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        // Offline, the click shows a second toast and starts nothing.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void noReturnsToStartScreenAndYesEndsWithThanksWhoseDoneCloses() {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        exit.findViewById(R.id.btnNo).performClick();
        // No goes back to a new start screen and closes the exit screen.
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        ExitActivity leaving = Robolectric.setupActivity(ExitActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // the ad service has no ad
        leaving.findViewById(R.id.btnYes).performClick();
        Dialog thanks = ShadowDialog.getLatestDialog();
        // The thanks dialog is recognized by its txt_1 view.
        assertNotNull(thanks.findViewById(R.id.txt_1));
        thanks.findViewById(R.id.ll_done).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(leaving.isFinishing());
    }
}
