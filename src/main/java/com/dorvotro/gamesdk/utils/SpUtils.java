/*
 * Lazily created singleton that reads and writes strings in the app's private "gamesdk"
 * SharedPreferences.
 */
package com.dorvotro.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvotro.game.App;

/**
 * 本地存储，保存在应用的SharedPreferences中
 */
public class SpUtils {
    private static final String SP_NAME = "gamesdk";
    private static SpUtils instance;

    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    /**
     * The preferences are fetched from App on every call, so App.onCreate must already have run.
     */
    private SharedPreferences getPreferences() {
        return App.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        // A missing key gives an empty string, not null.
        return getPreferences().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply() changes the in-memory value at once and writes it to disk in the background.
        getPreferences().edit().putString(key, value).apply();
    }
}
