/*
 * Translates typed or spoken text between English and Hindi, and lets the user copy, share, clear
 * or hear the result. The direction comes from the saved current language. The source is that
 * language, and the target is Hindi when it is "en" and English otherwise. doTranslate, speak and
 * speech each read it again on every call. doTranslate sends one GET per tap and writes the joined
 * segments of the JSON answer into tvOutputText, which copy, share and speak then read. The
 * TextToSpeech engine lives from onCreate until onDestroy shuts it down.
 */
package photography.video.tool.englishtohinditranslator;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import butterknife.ButterKnife;

public class MainActivity1 extends AppCompatActivity {

    /**
     * Request code that ties the recognizer's answer in onActivityResult to the launch in speech.
     */
    private static final int REQUEST_SPEECH = 100;

    PercentRelativeLayout btnTranslate;
    LinearLayout container;
    EditText edinputText;
    FrameLayout frame;
    ImageView imClear, imCopy, imEnglish, imRussian, imShare, imSpeak, imSpeech;
    ProgressBar progressBar;
    TextView tvOutputText;

    TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // Called after setContentView, because ButterKnife looks views up in the layout that is
        // already set.
        ButterKnife.bind(this);
        // Created once per activity. The listener ignores the init status, so speak later uses the
        // engine in whatever state it reached.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before the activity goes, so the engine is not left bound
        // after it.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    private String sourceLang() {
        return Utils.getCurrentLang(this);
    }

    private String targetLang() {
        // Any source other than "en" maps to English, so "hi" gives "en" and "en" gives "hi".
        return sourceLang().equals("en") ? "hi" : "en";
    }

    void doTranslate() {
        // The text is trimmed, so input of only spaces counts as empty and sends nothing.
        String text = edinputText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter text to translate", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Glob.CheckNet(this)) {
            Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            return;
        }
        String url;
        try {
            // Example: "hello world" from English builds
            // ...?client=gtx&sl=en&tl=hi&dt=t&q=hello+world, because URLEncoder turns spaces into
            // plus signs and multibyte characters into percent-escaped UTF-8 bytes.
            url = Glob.translateUrl + "?client=gtx&sl=" + sourceLang() + "&tl=" + targetLang()
                    + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            throw new IllegalStateException(e);
        }
        progressBar.setVisibility(View.VISIBLE);
        // A new queue is made for every translation and stopped in both callbacks, so its worker
        // threads end once this one request is done.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Volley delivers callbacks on the main thread, so the views can be updated here
                // directly.
                requestQueue.stop();
                progressBar.setVisibility(View.GONE);
                try {
                    // The first element lists the translated segments, each [translated text, source text, ...].
                    JSONArray segments = response.getJSONArray(0);
                    StringBuilder output = new StringBuilder();
                    for (int i = 0; i < segments.length(); i++) {
                        // Index 0 of each segment is the translated piece: ["नमस्ते ",...] and
                        // ["दुनिया",...] join to "नमस्ते दुनिया". Each piece carries its own
                        // spacing, so nothing is inserted between them.
                        output.append(segments.getJSONArray(i).getString(0));
                    }
                    tvOutputText.setText(output);
                } catch (JSONException e) {
                    Toast.makeText(MainActivity1.this, "Translation failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressBar.setVisibility(View.GONE);
                // Network failures and non-success HTTP codes end here and leave the output
                // unchanged.
                Toast.makeText(MainActivity1.this, "Translation failed", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    void clear() {
        edinputText.setText("");
        tvOutputText.setText("");
    }

    void copy() {
        String output = tvOutputText.getText().toString();
        if (output.isEmpty()) {
            Toast.makeText(this, "Nothing to copy", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("translation", output));
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Unlike copy and speak, this has no empty check. An empty output shares only the blank
        // lines and the link built from Glob.app_link and this package name.
        intent.putExtra(Intent.EXTRA_TEXT, tvOutputText.getText() + "\n\n" + Glob.app_link + getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    void speak() {
        String output = tvOutputText.getText().toString();
        if (output.isEmpty()) {
            Toast.makeText(this, "Nothing to speak", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output is in the target language, so the voice locale follows targetLang and is set
        // again on each call in case the direction changed.
        textToSpeech.setLanguage(new Locale(targetLang()));
        // QUEUE_FLUSH drops whatever is still being spoken, so a repeated tap restarts the speech
        // instead of queueing it.
        textToSpeech.speak(output, TextToSpeech.QUEUE_FLUSH, null, "output");
    }

    void speech() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The spoken words become input, so the recognizer is asked for the source language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sourceLang());
        try {
            // When no recognizer is installed, starting throws ActivityNotFoundException, which is
            // caught below to show a toast.
            startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Speech recognition is not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition, or one without data, is ignored.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // The recognizer lists its guesses best first, so only the first replaces the
                // input: ["hello", "yellow"] gives "hello".
                edinputText.setText(results.get(0));
            }
        }
    }
}
