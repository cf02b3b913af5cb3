/*
 * Stores and reads the current language code in a private preferences file named ENGLISH_TO_HINDI,
 * and returns en when no code has been saved.
 */
package photography.video.tool.englishtohinditranslator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {
    public static String prefname="ENGLISH_TO_HINDI";
    public static void saveCurrentLang(Context context,String lang){
        SharedPreferences sharedPreferences=context.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("current_lang",lang);
        // commit writes synchronously, so the value is on disk before the method returns, unlike
        // apply.
        editor.commit();
        Log.v("save current theme","OK");
    }
    public static String getCurrentLang(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        String lang=sharedPreferences.getString("current_lang","en");
        Log.d("get current theme",""+lang);
        return lang;
    }
}
