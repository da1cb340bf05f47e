/*
 * Tests the Rates screen. Codes saved through SqliteHelper before launch are listed with rates
 * from RatesServer, alternating row backgrounds and flags. It also covers swipe refresh, the
 * last-update counter and its timer, the add dialog, and a failure reply that arrives after the
 * screen is left. openRates saves the codes, launches, opens Rates and keeps the ListView in list;
 * row() settles before every read so that replies have a chance to bind.
 */
package com.velrinia.converter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrinia.converter.AppTestBase;
import com.velrinia.converter.DialogAddRate;
import com.velrinia.converter.R;
import com.velrinia.converter.SqliteHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.TimerTask;

public class FragmentRatesTest extends AppTestBase {

    /**
     * Set by openRates; rows are read by position.
     */
    private ListView list;

    private FragmentRates openRates(String... saved) throws Exception {
        // Codes are saved before launch so the first load already lists them, each through a new
        // helper on the application context.
        for (String code : saved) new SqliteHelper(RuntimeEnvironment.getApplication()).insertRate(code);
        launch();
        open(R.id.nav_menu_ratesItem);
        list = activity.findViewById(R.id.fragmentRates_listView);
        return (FragmentRates) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private String row(int i, int id) {
        settle();
        View row = list.getChildAt(i);
        // Gives null while the row is not laid out yet, so waitFor keeps polling instead of
        // failing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View view) {
        // Row backgrounds are BitmapDrawables, so the corner pixel gives the row colour.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void savedCodesShowTheirRatesAndSwipeRefreshes() throws Exception {
        openRates("EUR", "GBP");
        // Waiting on row 1 covers the delay of the reply; row 0 can then be read directly.
        waitFor(() -> "75.00".equals(row(1, R.id.itemRate_rate_txtView)));
        assertEquals("86.00", row(0, R.id.itemRate_rate_txtView));
        assertEquals("EUR", row(0, R.id.itemRate_countryCurr_txtView));
        // The country column shows the code's first two letters in lower case, "gb" for GBP.
        assertEquals("gb", row(1, R.id.itemRate_countryCod_txtView));
        // Even rows are grey and odd rows white.
        assertEquals(0xffe0e0e0, color(list.getChildAt(0)));
        assertEquals(0xffffffff, color(list.getChildAt(1)));
        assertEquals(FLAG_COLOR, centreColor(list.getChildAt(0).findViewById(R.id.itemRate_countryImageView)));
        assertEquals(FLAG_COLOR, centreColor(activity.findViewById(R.id.fragmentRates_USDImageView)));
        assertEquals("Last update: just now.", ((TextView) activity.findViewById(R.id.fragmentRates_lastUpdateTxtView)).getText());

        new SqliteHelper(activity).insertRate("JPY");
        // The refresh listener is private, so reflection reads mListener and calls onRefresh as a
        // swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.fragmentRates_swipRefreshLayout))).onRefresh();
        // The newly saved JPY appears as the third row after the refresh.
        waitFor(() -> "15,520.00".equals(row(2, R.id.itemRate_rate_txtView)));
    }

    @Test
    public void codeWithoutRateGetsZeroAndTheLauncherIcon() throws Exception {
        // XXX gets no rate in the reply; its row shows zero, and the EUR row still loads.
        openRates("XXX", "EUR");
        waitFor(() -> "86.00".equals(row(1, R.id.itemRate_rate_txtView)));
        // Zero is formatted without an integer digit, as ".00".
        assertEquals(".00", row(0, R.id.itemRate_rate_txtView));
        assertEquals("Please refresh!", ShadowToast.getTextOfLatestToast());
        assertEquals(LAUNCHER_COLOR, centreColor(list.getChildAt(0).findViewById(R.id.itemRate_countryImageView)));
    }

    @Test
    public void lastUpdateCountsMinutesUntilOutdatedAndEachViewCountsAnew() throws Exception {
        FragmentRates rates = openRates();
        TextView status = activity.findViewById(R.id.fragmentRates_lastUpdateTxtView);
        // updateStatus takes minutes: 1 reads "1 min" and 60 reads "outdated!".
        rates.updateStatus(1);
        assertEquals("Last update: 1 min", status.getText().toString());
        rates.updateStatus(60);
        assertEquals("Last update: outdated!", status.getText().toString());

        // Going away and back creates a new FragmentRates whose counter starts again at "just
        // now".
        open(R.id.nav_menu_settingsItem);
        open(R.id.nav_menu_ratesItem);
        status = activity.findViewById(R.id.fragmentRates_lastUpdateTxtView);
        assertEquals("Last update: just now.", status.getText().toString());

        // Leaving the screen stops its counter, whose ticks need the activity.
        activity.onBackPressed();
        settle();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, which shows
        // that leaving the screen cancelled it.
        assertThrows(IllegalStateException.class, () -> rates.timer.schedule(new TimerTask() {
            public void run() {}
        }, 0));
    }

    @Test
    public void failureAfterLeavingTheScreenShowsNothing() throws Exception {
        FragmentRates rates = openRates();
        activity.onBackPressed();
        settle();
        // The failure callback is called by hand after the fragment is gone; the test passes only
        // if it returns without throwing.
        rates.callback.onFailure(rates.call, new IOException("offline"));
    }

    @Test
    public void addDialogSavesThePickedCodeAndListsItsRate() throws Exception {
        FragmentRates rates = openRates("EUR");
        activity.findViewById(R.id.fragmentRates_fabAdd).performClick();
        settle();
        // The dialog is a child fragment of FragmentRates, added under the tag "TAG".
        DialogAddRate dialog = (DialogAddRate) rates.getChildFragmentManager().findFragmentByTag("TAG");
        Spinner spinner = dialog.getView().findViewById(R.id.dialogAddRate_spinner);
        assertEquals(codes().size(), spinner.getAdapter().getCount());

        // Settling lets the spinner's selection take effect before Add is pressed.
        spinner.setSelection(codes().indexOf("GBP"));
        settle();
        dialog.getView().findViewById(R.id.dialogAddRate_buttonAdd).performClick();
        // GBP is appended after the saved EUR, and the dialog closes.
        waitFor(() -> "75.00".equals(row(1, R.id.itemRate_rate_txtView)));
        assertEquals("GBP", row(1, R.id.itemRate_countryCurr_txtView));
        assertNull(rates.getChildFragmentManager().findFragmentByTag("TAG"));
    }

    @Test
    public void addWithNoCodeSelectedToastsAndStaysOpen() throws Exception {
        FragmentRates rates = openRates();
        activity.findViewById(R.id.fragmentRates_fabAdd).performClick();
        // Running the pending transactions, with no settle, shows the dialog while its spinner
        // still has nothing selected.
        rates.getChildFragmentManager().executePendingTransactions();
        DialogAddRate dialog = (DialogAddRate) rates.getChildFragmentManager().findFragmentByTag("TAG");

        dialog.getView().findViewById(R.id.dialogAddRate_buttonAdd).performClick();
        assertEquals("No item selected!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
    }
}
