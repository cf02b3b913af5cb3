/*
 * Fetches the ads JSON with Volley, caches the raw reply under ADS_JSON and turns its data array
 * into PubAdsList entries. SelectAdsAllApps sends one GET to a URL built from Globals and the
 * given path, on a queue created for that call and stopped in whichever callback fires. Results go
 * to OnPubAdsListReceived on the context, which must implement PubAdsListListener, and a null
 * result marks any failure.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.pubads;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import photography.video.tool.englishtohinditranslator.SplashExit.global.Globals;

public class PubAdsListJSONParser {

    PubAdsListListener listener;

    /**
     * Preference key under which the raw ads reply is stored.
     */
    public static final String ADS_JSON = "ads_json";

    public interface PubAdsListListener {
        public void OnPubAdsListReceived(ArrayList<PubAdsList> result);
    }

    public PubAdsListJSONParser() {
    }

    // JSON array parser...
    public ArrayList<PubAdsList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {

        // All five keys must be present on every element; one missing key or bad element makes the
        // whole result null, while an empty array returns an empty list.
        ArrayList<PubAdsList> appList = new ArrayList<PubAdsList>();
        PubAdsList app;

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                app = new PubAdsList();
                app.setAdsAppName(jsonArray.getJSONObject(i).getString("application_name"));
                app.setAdsAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                app.setAdsAppImage(jsonArray.getJSONObject(i).getString("icon_link"));
                // For example, a banner value of "b.png" is stored as Globals.strBanner followed
                // by "b.png".
                app.setAdsBanner(Globals.strBanner + jsonArray.getJSONObject(i).getString("banner"));
                app.setAdsDescription(jsonArray.getJSONObject(i).getString("desc"));
                appList.add(app);
            }
        } catch (Exception e) {
            return null;
        }
        return appList;
    }

    public void SelectAdsAllApps(final Context context, String path) {
        try {
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            // Follows the same pattern as the app list: strURL, then path, a slash and APP_ID.
            String url = Globals.strURL + path + "/" + Globals.APP_ID;

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Stopping this queue, made for this call only, releases its threads; a later
                    // call builds a new queue.
                    requestQueue.stop();
                    try {
                        Log.e("reponseads", response.toString());
                        if (response != null) {
                            // Cached before status is checked, so a status-false reply still
                            // overwrites the stored ads JSON.
                            Globals.setPrefString(context, ADS_JSON, response.toString());
                            // A missing status or data key throws into the catch below, which
                            // reports null.
                            if (response.getBoolean("status")) {
                                JSONArray jArray = response.getJSONArray("data");
                                if (jArray != null) {


                                    listener = (PubAdsListListener) context;
                                    listener.OnPubAdsListReceived(SetAppListPropertiesFromJSONArray(jArray));
                                } else {

                                    listener = (PubAdsListListener) context;
                                    listener.OnPubAdsListReceived(null);
                                }
                            } else {
                                listener = (PubAdsListListener) context;
                                listener.OnPubAdsListReceived(null);
                            }
                        } else {
                            listener = (PubAdsListListener) context;
                            listener.OnPubAdsListReceived(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener = (PubAdsListListener) context;
                        listener.OnPubAdsListReceived(null);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network and HTTP errors also end with a null result after the queue is
                    // stopped.
                    requestQueue.stop();
                    listener = (PubAdsListListener) context;
                    listener.OnPubAdsListReceived(null);
                }
            });

            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Runs synchronously if creating the queue or the request throws, so the listener can
            // be called before SelectAdsAllApps returns.
            listener = (PubAdsListListener) context;
            listener.OnPubAdsListReceived(null);
        }
    }

}
