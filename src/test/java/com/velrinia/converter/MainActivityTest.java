/*
 * Tests MainActivity's shell. A launch shows FragmentConvert in main_container, under a titleless
 * toolbar that serves as the action bar, with the Convert item checked. Each drawer item puts its
 * screen on the back stack, so back presses return through them in reverse order until the
 * activity finishes. The Convert keypad edits the amount text. shown() reads whichever fragment
 * currently fills main_container.
 */
package com.velrinia.converter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.velrinia.converter.fragments.FragmentConvert;
import com.velrinia.converter.fragments.FragmentHelp;
import com.velrinia.converter.fragments.FragmentRates;
import com.velrinia.converter.fragments.FragmentSettings;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void startShowsConvertUnderTheToolbarWithItsDrawer() throws Exception {
        launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();

        assertNotNull(activity.getSupportActionBar());
        assertTrue(toolbar.getTitle() == null || toolbar.getTitle().length() == 0);
        // Four items: Convert, Rates, Settings and Help.
        assertEquals(4, menu.size());
        assertTrue(menu.findItem(R.id.nav_menu_convertItem).isChecked());
        assertTrue(shown() instanceof FragmentConvert);

        // The indicator is the white ic_menu_91_foreground, and a tap on it opens the drawer.
        assertEquals(0xffffffff, centreColor(toolbar.getNavigationIcon()));
        // The navigation button is the toolbar's ImageButton child, so every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemsOpenTheirScreensOnTheBackStack() throws Exception {
        launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        int[] items = {R.id.nav_menu_ratesItem, R.id.nav_menu_settingsItem, R.id.nav_menu_helpItem};
        Class<?>[] screens = {FragmentRates.class, FragmentSettings.class, FragmentHelp.class};

        for (int i = 0; i < items.length; i++) {
            // Opening without animation means each selection starts from a fully open drawer; the
            // selection must then hide it completely.
            drawer.openDrawer(GravityCompat.START, false);
            open(items[i]);
            assertEquals(screens[i], shown().getClass());
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        }
        // After the loop Help is shown, and its root view is a TextView whose text begins with
        // "Convert:".
        assertTrue(((TextView) shown().getView()).getText().toString().startsWith("Convert:"));

        // Two presses pop Help and then Settings, which leaves Rates.
        activity.onBackPressed();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(FragmentRates.class, shown().getClass());

        // Back on the first screen leaves the app rather than showing an empty container.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(FragmentConvert.class, shown().getClass());
        activity.onBackPressed();
        // With only the start screen left, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keypadAppendsDigitsOneDotAndDeletes() throws Exception {
        launch();
        TextView amount = activity.findViewById(R.id.fragmentConvert_fromTxtView);
        // Presses 1 . 0 . 9 2: the second dot is ignored, so six presses give the five characters
        // "1.092".
        int[] presses = {R.id.fragmentConvert_Btn1, R.id.fragmentConvert_BtnDot, R.id.fragmentConvert_Btn0,
                R.id.fragmentConvert_BtnDot, R.id.fragmentConvert_Btn9, R.id.fragmentConvert_Btn2};
        for (int id : presses) activity.findViewById(id).performClick();
        assertEquals("1.092", amount.getText().toString());

        // Six deletes are one more than the five characters; a delete on empty text must leave it
        // empty without failing.
        for (int i = 0; i < 6; i++) activity.findViewById(R.id.fragmentConvert_BtnDel).performClick();
        assertEquals("", amount.getText().toString());
    }
}
