/*
 * Hosts the app's four screens in one container and switches between them from a side drawer.
 * onCreate builds each screen fragment once, sends drawer item taps to replaceFragment by the
 * item's menu order, shows the convert screen first, and sets a custom toolbar button that opens
 * the drawer.
 */
package com.velrinia.converter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.velrinia.converter.fragments.FragmentConvert;
import com.velrinia.converter.fragments.FragmentHelp;
import com.velrinia.converter.fragments.FragmentRates;
import com.velrinia.converter.fragments.FragmentSettings;

public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navigationView;
    /**
     * Indexed by menu order: 0 convert, 1 rates, 2 settings, 3 help.
     */
    Fragment[] fragments;

    Fragment fragmentConvert = null;
    Fragment fragmentRates = null;
    Fragment fragmentSettings = null;
    Fragment fragmentHelp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        setTitle(null);

        fragmentConvert = new FragmentConvert();
        fragmentRates = new FragmentRates();
        fragmentSettings = new FragmentSettings();
        fragmentHelp = new FragmentHelp();

        fragments = new Fragment[] {fragmentConvert, fragmentRates, fragmentSettings, fragmentHelp};

        //navigation view
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The menu item's order must match its index in fragments, or a tap shows the
                // wrong screen or throws ArrayIndexOutOfBoundsException.
                replaceFragment(item.getOrder());
                return true;
            }
        });
        // Marks convert as checked to match the screen shown by replaceFragment(0) below.
        navigationView.setCheckedItem(R.id.nav_menu_convertItem);
        replaceFragment(0);

        //navigation burger button
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        // The toggle shows the custom indicator only in place of its drawer arrow, and then hands a
        // tap on it to this listener.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        actionBarDrawerToggle.setHomeAsUpIndicator(R.mipmap.ic_menu_91_foreground);
        // syncState applies the indicator settings above to the toolbar now, instead of waiting
        // for a drawer event.
        actionBarDrawerToggle.syncState();
        // Registered so the toggle follows drawer open, close and slide events.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
    }


    private void replaceFragment(int order) {
        // Each switch after the first screen goes on the back stack, so Back returns to the
        // previous screen, and Back on the first screen leaves. The drawer then closes.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragments[order]);
        // Checked before commit, so the container still holds the outgoing screen when there is
        // one.
        if(getSupportFragmentManager().findFragmentById(R.id.main_container) != null) transaction.addToBackStack(null);
        // commit is asynchronous, and the replacement runs on a later main-thread pass.
        transaction.commit();
        // Closing does nothing harmful when the drawer is already closed, as on the first call
        // from onCreate.
        drawerLayout.closeDrawer(GravityCompat.START);
    }


}
