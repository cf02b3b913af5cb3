/*
 * Robolectric tests that drive the translator screen through clicks on its views, then check the
 * requests, views, clipboard, intents and speech that result. Each test gets a new activity in
 * open and a local server from ServerTest. Translation answers are served per test, and anything
 * not served fails with HTTP 500. The click and translate helpers end the current looper turn
 * before each click, so each of several clicks in one test is handled.
 */
package photography.video.tool.englishtohinditranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class MainActivity1Test extends ServerTest {

    private MainActivity1 screen;

    @Before
    public void open() {
        // setupActivity runs create, start and resume, so the views and fields are ready.
        screen = Robolectric.setupActivity(MainActivity1.class);
    }

    /** ButterKnife takes one click per turn of the main looper, and the turn must end before the next test. */
    @After
    public void endTurn() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // Ends the previous turn first, because otherwise a second click in the same test would be
        // swallowed.
        endTurn();
        screen.findViewById(id).performClick();
    }

    private void translate(String text) {
        screen.edinputText.setText(text);
        click(R.id.btnTranslate);
    }

    @Test
    public void translatesTwoWordsFromEnglishOrFromSavedHindi() {
        serve("/translate", "[[[\"नमस्ते \",\"hello \",null,null],[\"दुनिया\",\"world\",null,null]],null,\"en\"]");
        translate("hello world");
        // The bar shows as soon as the request is queued, before any answer arrives.
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        await(() -> screen.tvOutputText.length() > 0);
        assertEquals("नमस्ते दुनिया", screen.tvOutputText.getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // The space in "hello world" is sent as a plus sign, and the query string is recorded
        // exactly as sent.
        assertEquals("/translate?client=gtx&sl=en&tl=hi&dt=t&q=hello+world", requests.get(0));

        // Saving Hindi as the current language swaps the direction to sl=hi&tl=en for the next
        // request.
        Utils.saveCurrentLang(screen, "hi");
        translate("नमस्ते");
        await(() -> requests.size() == 2);
        // Only the start of the percent-encoded Hindi query is checked, and the recorded request
        // is passed as the failure message.
        assertTrue(requests.get(1), requests.get(1).startsWith("/translate?client=gtx&sl=hi&tl=en&dt=t&q=%E0%A4"));
    }

    @Test
    public void emptyInputOrNoNetworkSendsNothing() {
        // Two spaces trim to empty, so a toast shows and no request is made.
        translate("  ");
        assertEquals("Please enter text to translate", ShadowToast.getTextOfLatestToast());
        offline();
        translate("hello");
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // The bar never became visible, because the network check returns before that step.
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void serverErrorHidesProgress() {
        translate("hello"); // nothing is served: the server answers 500
        // Waiting for GONE works only because translate has already made the bar visible.
        await(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("Translation failed", ShadowToast.getTextOfLatestToast());
        // The output stays empty after the failed request.
        assertEquals("", screen.tvOutputText.getText().toString());
    }

    @Test
    public void clearEmptiesInputAndOutput() {
        screen.edinputText.setText("hello");
        screen.tvOutputText.setText("नमस्ते");
        click(R.id.imClear);
        assertEquals("", screen.edinputText.getText().toString());
        assertEquals("", screen.tvOutputText.getText().toString());
    }

    @Test
    public void copyPutsOutputOnClipboardAndEmptyOutputOnlyWarns() {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        click(R.id.imCopy);
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast());
        // With empty output, the clipboard is not touched.
        assertFalse(clipboard.hasPrimaryClip());

        screen.tvOutputText.setText("नमस्ते");
        click(R.id.imCopy);
        assertEquals("नमस्ते", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsOutputWithTheStoreLink() {
        screen.tvOutputText.setText("नमस्ते");
        click(R.id.imShare);
        // The chooser intent carries the send intent in EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("नमस्ते\n\n" + Glob.app_link + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speakReadsTheOutputAloud() {
        screen.tvOutputText.setText("नमस्ते");
        click(R.id.imSpeak);
        ShadowTextToSpeech speech = shadowOf(screen.textToSpeech);
        assertEquals("नमस्ते", speech.getLastSpokenText());
        // The default language is English, so the voice is set for Hindi, the target.
        assertEquals("hi", speech.getCurrentLanguage().getLanguage());
    }

    @Test
    public void speechResultFillsTheInput() {
        click(R.id.imSpeech);
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The recognizer is asked for the source language, English by default.
        assertEquals("en", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("hello", "yellow"))));
        // Of the two guesses, only the first fills the input.
        assertEquals("hello", screen.edinputText.getText().toString());
    }
}
