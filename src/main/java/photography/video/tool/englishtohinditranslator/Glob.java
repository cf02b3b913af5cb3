/*
 * Holds app-wide static values and small helpers: boolean and int flags kept in a private
 * SharedPreferences file named after the app's package, plus a network check. All four getters and
 * setters open that same file, so a key written by setPref or setBoolPref is read back by getPref
 * or getBoolPref.
 */
package photography.video.tool.englishtohinditranslator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Glob {
    public static boolean dialog = true;
    public static String Edit_Folder_name = "EnglishToHindi";
    public static String app_name = "QR Code Scanner and Generator";
    public static String app_link = "https://play.google.com/store/apps/details?id=";
    // Address of the translation web service.
    public static String translateUrl = "http://localhost:8765/translate_a/single";
    public static String shareuri;
    public static Bitmap finalBitmap;

    /**
     * Returns false when the key has never been written.
     */
    public static boolean getBoolPref(Context context, String pref) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(pref, false);
    }

    public static void setBoolPref(Context context, String pref, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(pref, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getBoolPref call straight after sees the new value.
        editor.apply();
    }

    /**
     * An unset key reads as 1, not 0, so a caller cannot tell a stored 1 from a missing value.
     */
    public static int getPref(Context context, String pref) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(pref, 1);
    }

    public static void setPref(Context context, String pref, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(pref, value);
        editor.apply();
    }
    public static Boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; the null test turns that
        // case into false instead of throwing.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

}
