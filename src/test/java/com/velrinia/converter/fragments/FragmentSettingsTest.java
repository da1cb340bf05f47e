/*
 * Tests the Settings screen. The currency spinner lists every code, starts at EUR and saves a pick
 * through Settings, and the Convert screen's target spinner then starts with it. The delete button
 * removes every saved rate. The contact button starts an ACTION_SENDTO mail intent, or shows a
 * toast when no activity can take it.
 */
package com.velrinia.converter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.skydoves.powerspinner.PowerSpinnerView;
import com.velrinia.converter.AppTestBase;
import com.velrinia.converter.R;
import com.velrinia.converter.Settings;
import com.velrinia.converter.SqliteHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FragmentSettingsTest extends AppTestBase {

    @Test
    public void pickedCurrencyIsSavedAndStartsConvertsTarget() throws Exception {
        launch();
        open(R.id.nav_menu_settingsItem);
        PowerSpinnerView currencies = activity.findViewById(R.id.fragmentSettings_currSpinner);
        assertEquals(codes().size(), currencies.getSpinnerAdapter().getItemCount());
        assertEquals("EUR", currencies.getText().toString());

        currencies.selectItemByIndex(codes().indexOf("GBP"));
        // A fresh Settings reads the stored value, so the pick is saved as soon as it is selected.
        assertEquals("GBP", new Settings(activity).getCurrency());
        // Reopening Convert builds a new fragment, which reads the saved currency for its target
        // spinner.
        open(R.id.nav_menu_convertItem);
        assertEquals("GBP", ((PowerSpinnerView) activity.findViewById(R.id.fragmentConvert_toSpinner)).getText().toString());
    }

    @Test
    public void deleteRemovesEverySavedRate() throws Exception {
        new SqliteHelper(RuntimeEnvironment.getApplication()).insertRate("EUR");
        new SqliteHelper(RuntimeEnvironment.getApplication()).insertRate("GBP");
        launch();
        open(R.id.nav_menu_settingsItem);
        activity.findViewById(R.id.fragmentSettings_delRatesBtn).performClick();
        assertEquals("Saved rates has been deleted!", ShadowToast.getTextOfLatestToast());

        open(R.id.nav_menu_ratesItem);
        // After deletion the Rates list opens with no rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.fragmentRates_listView)).getAdapter().getCount());
    }

    @Test
    public void contactMailsTheDeveloperOrToastsWithoutMailApp() throws Exception {
        launch();
        open(R.id.nav_menu_settingsItem);
        activity.findViewById(R.id.fragmentSettings_contactBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:contact@mail.example", intent.getDataString());

        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException for intents that no activity resolves, so the second click has
        // no mail app and the test expects a toast instead of a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fragmentSettings_contactBtn).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
