package com.velrinia.converter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the base currency in the private "settings" preferences.
 */
public class Settings {

    private final String NAME_BASE_CURR = "Base_Currency";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public Settings(Context context) {
        sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setCurrency(String base) {
        editor.putString(NAME_BASE_CURR, base);
        // commit writes synchronously, so the value is stored before this returns.
        editor.commit();
    }

    public String getCurrency() {
        // Falls back to "EUR" when nothing has been saved.
        return sharedPreferences.getString(NAME_BASE_CURR, "EUR");
    }

}
