/*
 * A settings screen that chooses the default currency kept in Settings, deletes all saved codes
 * and opens an email app. onCreate reads the currency list from the codes.txt asset, and
 * onViewCreated fills the spinner, preselects the saved currency and wires the two buttons. Each
 * spinner selection is written back to Settings at once.
 */
package com.velrinia.converter.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import carbon.widget.Button;

import com.velrinia.converter.R;
import com.velrinia.converter.Settings;
import com.velrinia.converter.SqliteHelper;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FragmentSettings extends Fragment {

    Settings settings;

    PowerSpinnerView currenciesSpinner;
    Button deleteRatesBtn,contactButton;

    List<String> currencies;

    /**
     * Used as the mailto: address by the contact button.
     */
    String email = "contact@mail.example";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currencies = new ArrayList<>();

        // The fragment is attached when onCreate runs, so requireActivity inside the loader
        // returns the activity.
        loadCurrenciesToList();

        settings = new Settings(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings,container,false);

        currenciesSpinner = view.findViewById(R.id.fragmentSettings_currSpinner);

        deleteRatesBtn = view.findViewById(R.id.fragmentSettings_delRatesBtn);

        contactButton = view.findViewById(R.id.fragmentSettings_contactBtn);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        currenciesSpinner.setItems(currencies);
        currenciesSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int oldIndex, @Nullable Object oldItem, int newIndex, Object newItem) {

                settings.setCurrency(newItem.toString());
            }
        });

        // indexOf returns -1 when the saved code is not in the list.
        int index = currencies.indexOf(settings.getCurrency());

        currenciesSpinner.selectItemByIndex(index);

        deleteRatesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The table is shared with the rates screen, which keeps showing its items until
                // its next refresh.
                new SqliteHelper(getContext()).removeAllRates();

                Toast.makeText(getContext(), "Saved rates has been deleted!", Toast.LENGTH_SHORT).show();
            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // ACTION_SENDTO with a mailto: URI is handled only by apps that send email.
                Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:" + email));

                try
                {
                    // With no app to handle the intent, startActivity throws
                    // ActivityNotFoundException, which the catch shows as a toast.
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                    System.out.println(e.getMessage());
                }
            }
        });
    }

    private void loadCurrenciesToList()
    {
        // Reads the same asset as the convert screen, one code per line; on an IOException the
        // codes read so far are kept.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(requireActivity().getAssets().open("codes.txt"))))
        {
            String code;
            while ((code = bufferedReader.readLine())!=null)
            {
                currencies.add(code);
            }
        }
        catch (IOException e)
        {
            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
