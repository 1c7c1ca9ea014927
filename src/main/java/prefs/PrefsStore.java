/*
 * Reads and writes strings in named private SharedPreferences files through App.instance, so it
 * can be used only after the App has been created. putString writes with apply, which updates
 * memory at once and saves to disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennora.whousemywifi.wifidetector.App;

/** String values kept in the app's SharedPreferences files. */
public class PrefsStore {

    private static final PrefsStore INSTANCE = new PrefsStore();

    public static PrefsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(String file) {
        return App.instance.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }
}
