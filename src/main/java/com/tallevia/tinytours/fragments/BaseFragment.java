package com.tallevia.tinytours.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    // True when the fragment used the Back press itself.
    public boolean isBackPressHandle() {
        return false;
    }
}
