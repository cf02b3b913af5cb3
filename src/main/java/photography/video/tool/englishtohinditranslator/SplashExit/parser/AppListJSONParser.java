/*
 * Downloads a JSON list of apps with Volley, caches the raw reply in preferences and turns its
 * data array into AppList objects. SelectAllApps builds the URL from Globals and sends one GET on
 * a request queue made for that call. Whichever callback fires stops that queue. Each outcome ends
 * in an OnAppListReceived call on the context, which must implement AppListListener, or the cast
 * fails. A null result marks any failure, and isExit is passed back so one listener can tell the
 * splash request from the exit request.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.parser;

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
import photography.video.tool.englishtohinditranslator.SplashExit.model.AppList;

public class AppListJSONParser {

    /**
     * Cast from the context again at each callback; it carries no state between requests.
     */
    AppListListener listener;

    public interface AppListListener {
        public void OnAppListReceived(ArrayList<AppList> result, boolean isExit);
    }

    public AppListJSONParser() {
    }

    // JSON array parser...
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {

        // Any failure, such as a missing key, an element that is not an object or a null array,
        // discards the whole list and returns null; an empty array yields an empty list.
        ArrayList<AppList> appList = new ArrayList<AppList>();
        AppList app;

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                app = new AppList();
                app.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
                app.setAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                app.setAppImage(jsonArray.getJSONObject(i).getString("icon_link"));
                appList.add(app);
            }
        } catch (Exception e) {
            return null;
        }
        return appList;
    }

    public void SelectAllApps(final Context context, String path, final boolean isExit) {
        try {
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            // For example, path "x" gives Globals.strURL followed by "x/" and then Globals.APP_ID.
            String url = Globals.strURL + path + "/" + Globals.APP_ID;

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Each call makes its own queue, so stopping it here ends only this request's
                    // dispatch threads.
                    requestQueue.stop();
                    try {
                        Log.e("reponse1", response.toString());
                        if (response != null) {
                            if (isExit) {
                                // The raw reply is cached before status is checked, so even a
                                // status-false reply replaces the stored JSON; isExit picks which
                                // key it is stored under.
                                Globals.setPrefString(context, "exit_json", response.toString());
                            } else {
                                Globals.setPrefString(context, "splash_json", response.toString());
                            }

                            // A missing status, privacy_link, ac_link or data key throws and lands
                            // in the catch below, which reports null.
                            if (response.getBoolean("status")) {
                                // These Globals values change only when status is true.
                                Globals.privacyPolicy = response.getString("privacy_link");
                                Globals.accountLink = response.getString("ac_link");
                                JSONArray jArray = response.getJSONArray("data");
                                if (jArray != null) {


                                    listener = (AppListListener) context;
                                    listener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jArray), isExit);
                                } else {

                                    listener = (AppListListener) context;
                                    listener.OnAppListReceived(null, isExit);
                                }
                            } else {
                                listener = (AppListListener) context;
                                listener.OnAppListReceived(null, isExit);
                            }
                        } else {
                            listener = (AppListListener) context;
                            listener.OnAppListReceived(null, isExit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener = (AppListListener) context;
                        listener.OnAppListReceived(null, isExit);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    requestQueue.stop();
                    // Network and HTTP failures report null with the same isExit flag a success
                    // would carry.
                    listener = (AppListListener) context;
                    listener.OnAppListReceived(null, isExit);
                }
            });

            requestQueue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached if creating the queue or the request throws; the listener then gets null
            // synchronously, before SelectAllApps returns.
            listener = (AppListListener) context;
            listener.OnAppListReceived(null, isExit);
        }
    }

}
