/*
 * Wraps one SharedPreferences file with a single Editor created per instance, and reads fall back
 * to built-in defaults when a key is absent.
 */
package com.velrinia.converter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the base currency and the addresses of the exchange-rate and flag servers in the private
 * "settings" preferences.
 */
public class Settings {

    private final String NAME_BASE_CURR = "Base_Currency";
    public static final String NAME_RATES_ADDRESS = "Rates_Address";
    public static final String NAME_FLAGS_ADDRESS = "Flags_Address";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public Settings(Context context) {
        sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setCurrency(String base) {
        editor.putString(NAME_BASE_CURR, base);
        // commit writes synchronously before returning, so a later Settings instance reads the new
        // base at once.
        editor.commit();
    }

    public String getCurrency() {
        // Returns EUR while no base currency has been stored.
        return sharedPreferences.getString(NAME_BASE_CURR, "EUR");
    }

    public String getRatesAddress() {
        return sharedPreferences.getString(NAME_RATES_ADDRESS, "https://api.exchangerate.host/");
    }

    public String getFlagsAddress() {
        // Used as a URL prefix by FlagsApi, so a stored value must end with a slash.
        return sharedPreferences.getString(NAME_FLAGS_ADDRESS, "https://flagcdn.com/");
    }
}
