/*
 * Runs the exit screen. It shows a grid of other apps, asks the user to confirm leaving, and may
 * prompt once for a rating. The app list comes from the network through AppListJSONParser and its
 * OnAppListReceived callback, or, when offline, from JSON stored under the exit_json preference;
 * both paths end in setRecyclerView. Tapping Yes shows a preloaded interstitial ad if it is ready,
 * then the thanks dialog, whose Done button finishes with RESULT_OK. Tapping No opens
 * MainActivity, and a network receiver is registered in onResume and removed in onPause.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photography.video.tool.englishtohinditranslator.R;
import photography.video.tool.englishtohinditranslator.SplashExit.adapter.AppListAdapterBack;
import photography.video.tool.englishtohinditranslator.SplashExit.global.Globals;
import photography.video.tool.englishtohinditranslator.SplashExit.model.AppList;
import photography.video.tool.englishtohinditranslator.SplashExit.parser.AppListJSONParser;
import photography.video.tool.englishtohinditranslator.SplashExit.reciever.NetworkChangeReceiver;

public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    /**
     * Backing list for the grid adapter; setRecyclerView refills it in place, and the item click
     * handler indexes it by grid position.
     */
    ArrayList<AppList> appList;
    GridView gridAppList;
    /**
     * Holds the thanks dialog so that its Done listener can dismiss it.
     */
    private Dialog dialog;
    private TextView yes, no;
    private TextView txtPrivacyPolicy;
    AppListJSONParser appListParser;
    private InterstitialAd mInterstitialAdMob;

    /**
     * A new receiver is created in each onResume and unregistered in onPause, so each registration
     * has a matching unregistration.
     */
    BroadcastReceiver networkReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The ad is requested when the screen is created, so it can finish loading before the user
        // taps Yes.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        appListParser = new AppListJSONParser();
        // Must run before setNetworkdetail, because it creates appList and finds gridAppList,
        // which setRecyclerView uses.
        bindConfirmExit();

        setNetworkdetail();

        // The rating prompt appears only when neither the in-memory flag nor the saved isRate
        // preference is set, and it is posted one second after creation.
        if (!Globals.isRate && !Globals.getPrefBoolean(this, "isRate")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShowRateDialog(ExitActivity.this);
                }
            }, 1000);
        }

    }


    private void bindConfirmExit() {
        appList = new ArrayList<>();
        gridAppList = findViewById(R.id.gvAppList);
        no = findViewById(R.id.btnNo);
        yes = findViewById(R.id.btnYes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdmobInterstitial();
            }
        });

        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline device and a missing privacy link both show the same no-connection
                // toast.
                if (Globals.CheckNet(ExitActivity.this)) {
                    if (Globals.privacyPolicy != null) {
                        Intent in = new Intent(ExitActivity.this, WebActivity.class);
                        startActivity(in);
                    } else {
                        Toast.makeText(ExitActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No starts MainActivity and finishes this screen instead of just closing it.
                Intent intent = new Intent(ExitActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        gridAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The app's URL is opened with a view intent; if no activity can handle it,
                    // the toast reports that Google Play is missing.
                    Intent marketintent = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getAppUrl()));
                    startActivity(marketintent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * When online, any list already in Globals.exitAppList is shown at once, and a fresh request
     * is made whose callback replaces it. When offline, the stored JSON is used instead.
     */
    public void setNetworkdetail(){
        if (Globals.CheckNet(ExitActivity.this)) {
            if (Globals.exitAppList.size()>0){
                setRecyclerView(Globals.exitAppList);
            }
            requestAppListExit();
        }else {
            showMoreApps();
        }
    }

    private void showMoreApps() {
        // Expects an object with a true status, optional ac_link and privacy_link, and a data
        // array; a parse error is only logged and leaves the grid as it was.
        String strJson = Globals.getPrefString(this, "exit_json");
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject json = new JSONObject(strJson);
                if (json.getBoolean("status")) {
                    // optString gives an empty string for a missing key, so the isEmpty test keeps
                    // the current Globals value in that case.
                    if (json.optString("ac_link") != null && !TextUtils.isEmpty(json.optString("ac_link"))) {
                        Globals.accountLink = json.optString("ac_link");
                    }
                    if (json.optString("privacy_link") != null && !TextUtils.isEmpty(json.optString("privacy_link"))) {
                        Globals.privacyPolicy = json.optString("privacy_link");
                    }
                    JSONArray arr = json.getJSONArray("data");
                    // An empty data array leaves the grid unchanged.
                    if (arr.length() != 0) {
                        ArrayList<AppList> list = appListParser.SetAppListPropertiesFromJSONArray(arr);
                        setRecyclerView(list);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void requestAppListExit() {
        String url = "app_link/link_aadharcard_to_mobile_exit";
        appListParser.SelectAllApps(this, url, true);
    }

    private void setRecyclerView(ArrayList<AppList> list) {
        // Copies the entries into appList instead of replacing the reference, because the item
        // click listener reads appList.
        appList.clear();
        for (int i = 0; i < list.size(); i++) {
            appList.add(list.get(i));
            Log.d("size", "setRecyclerView: " + appList.size());
        }
        final AppListAdapterBack adp = new AppListAdapterBack(this, appList);
        // runOnUiThread applies the adapter on the UI thread, whatever thread calls
        // setRecyclerView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gridAppList.setAdapter(adp);
            }
        });
        gridAppList.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit) {
        // A null or empty result still resets the shared list and the grid to empty, so apps from
        // an earlier response are not shown.
        if (appList != null && appList.size() > 0) {
            // Storing the list in Globals lets setNetworkdetail show it at once the next time this
            // screen opens in the same process.
            Globals.exitAppList = appList;
            setRecyclerView(appList);
        } else {
            Globals.exitAppList = new ArrayList<>();
            setRecyclerView(Globals.exitAppList);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on the exit screen.
    }


    private void ShowRateDialog(final Context context) {
        // Set before the dialog is shown, so the prompt appears at most once per process even if
        // the user closes it; only Rate Now saves isRate for later launches.
        Globals.isRate = true;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dailog);
        dialog.setCancelable(false);
        ImageView ivCloseRate = dialog.findViewById(R.id.ivCloseRate);
        ImageView iv_rate = dialog.findViewById(R.id.iv_rate);
        TextView tv_rateNow = dialog.findViewById(R.id.tv_rateNow);
        // Spins the icon around its centre once every eight seconds, repeating forever.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(8000);
        rotate.setRepeatCount(Animation.INFINITE);
        iv_rate.startAnimation(rotate);

        tv_rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is saved before the store is launched, so a failed launch still
                // stops future prompts; finally dismisses the dialog in both cases.
                Globals.setPrefBoolean(ExitActivity.this, "isRate", true);
                try {
                    Intent marketintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketintent);
                } catch (Exception e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                } finally {
                    dialog.dismiss();
                }
            }
        });

        ivCloseRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }


    private void thanksDialog() {
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.layout_thank);
        // Stretches the dialog window to fill the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Consume every key event except the release of the back key.
                return keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP;
            }
        });
        // createFromAsset throws if the font file is not among the assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Sansation-Bold.ttf");
        TextView txt1 = dialog.findViewById(R.id.txt_1);
        TextView txt2 = dialog.findViewById(R.id.txt_2);
        TextView txt3 = dialog.findViewById(R.id.txt_3);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        txt3.setTypeface(typeface);


        LinearLayout ll_done = dialog.findViewById(R.id.ll_done);
        ll_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK tells a caller that started this screen for a result that the user
                // chose to exit.
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }


    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad leads to the same thanks dialog as the path where no ad was
                // shown.
                thanksDialog();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A load failure is only logged; isLoaded then stays false, so Yes goes straight
                // to the thanks dialog.
                super.onAdFailedToLoad(errorCode);
                Log.e("error", " " + errorCode);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // The ad is shown only once it has loaded; otherwise the thanks dialog appears at once, so
        // Yes always reaches the exit flow.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        } else {
            thanksDialog();
        }
    }
}
