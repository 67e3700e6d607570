// Plain stand-in for the AR renderer on the camera (com.otis.ardemo), which no registry serves:
// a fragment that shows a label, so that ArVideoActivity runs.
package com.otis.ardemo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ArVideoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        view.setText("AR view");
        return view;
    }
}
