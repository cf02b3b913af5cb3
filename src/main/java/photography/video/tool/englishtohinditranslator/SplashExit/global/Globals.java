/*
 * Shared static settings and preference helpers for the app-list, ads, rate and exit screens. The
 * server and banner bases are plain mutable fields, so they can be pointed elsewhere at run time.
 * The other fields hold state set while the app runs.
 */
package photography.video.tool.englishtohinditranslator.SplashExit.global;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import photography.video.tool.englishtohinditranslator.Glob;
import photography.video.tool.englishtohinditranslator.SplashExit.model.AppList;

public class Globals {
    // Base address of the app-list and ads server, and of the ads' banner images.
    public static String strURL = "http://localhost:8765/";
    public static String strBanner = "http://localhost:8765/img/";
    /**
     * Equals the package name, and is appended to the app-list and ads request paths.
     */
    public static String APP_ID = "photography.video.tool.englishtohinditranslator";

    public static String privacyPolicy;
    public static String accountLink;
    /**
     * Held in memory only, so it is false again in each new run of the app.
     */
    public static boolean isRate = false;
    public static ArrayList<AppList> exitAppList = new ArrayList<>();

    public static Boolean CheckNet(Context context) {
        return Glob.CheckNet(context);
    }

    public static boolean getPrefBoolean(Context context, String pref) {
        return Glob.getBoolPref(context, pref);
    }

    public static void setPrefBoolean(Context context, String pref, boolean value) {
        Glob.setBoolPref(context, pref, value);
    }

    public static String getPrefString(Context context, String pref) {
        // Uses a private preferences file named after the package. A missing key returns an empty
        // string, never null.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(pref, "");
    }

    public static void setPrefString(Context context, String pref, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(pref, value);
        // apply writes to disk in the background, but the new value can be read at once from the
        // same preferences.
        editor.apply();
    }
}
