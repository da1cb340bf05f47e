package com.velrinia.converter.fragments;

import androidx.fragment.app.Fragment;

import com.velrinia.converter.R;

/**
 * Help screen: shows the fragment_help layout.
 */
public class FragmentHelp extends Fragment {

    public FragmentHelp() {
        super(R.layout.fragment_help);
    }
}
