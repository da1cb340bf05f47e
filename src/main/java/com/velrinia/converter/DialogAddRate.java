/*
 * Shows a dialog with a spinner of currency codes read from the app's codes.txt asset, and reports
 * the chosen code to the listener passed in the constructor. The spinner's selection callback
 * keeps currencyCode current, and the add button hands it to onAddRateListener and dismisses, or
 * shows a toast while it is still empty.
 */
package com.velrinia.converter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import carbon.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DialogAddRate extends DialogFragment {

    onAddRateListener addRateListener;
    List<String> codes;
    /**
     * Stays empty until the spinner reports a selection, and the add button treats empty as
     * nothing chosen.
     */
    String currencyCode = "";

    public DialogAddRate(onAddRateListener addRateListener) {
        this.addRateListener = addRateListener;
        codes = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_rate, container ,false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_round_dialog);

        // Filled before the adapter is built, so the spinner has its entries from the start.
        loadCodesToSpinner();

        Spinner spinner = view.findViewById(R.id.dialogAddRate_spinner);

        // The adapter shows the codes list itself, so index i in the selection callback indexes
        // that same list.
        ArrayAdapter<String> adapter = new ArrayAdapter(requireActivity() ,android.R.layout.simple_spinner_dropdown_item ,codes);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currencyCode = codes.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button buttonAdd = view.findViewById(R.id.dialogAddRate_buttonAdd);
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If codes.txt failed to load, the spinner is empty, the code stays empty and only
                // the toast appears.
                if (!currencyCode.isEmpty()) {
                    addRateListener.onRateAdded(currencyCode);
                    dismiss();
                }
                else Toast.makeText(getContext(), "No item selected!", Toast.LENGTH_SHORT).show();



            }
        });

        return view;
    }

    public interface onAddRateListener {
        void onRateAdded(String currencyCode);
    }

    private void loadCodesToSpinner() {
        // Each line of the asset becomes one spinner entry, blank lines included, and
        // try-with-resources closes the reader.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(requireActivity().getAssets().open("codes.txt")))) {
            String loadLine;
            while ((loadLine = reader.readLine()) != null) {
                codes.add(loadLine);
            }

        } catch (IOException e) {
            // Lines read before an I/O error stay in the list.
            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
