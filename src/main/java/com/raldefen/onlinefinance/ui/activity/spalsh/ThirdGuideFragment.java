/*
 * Supplies the third guide page: onCreateView inflates guidance_page3_layout without attaching it
 * to the container, which adds it itself. The empty public constructor allows the framework to
 * recreate the fragment.
 */
package com.raldefen.onlinefinance.ui.activity.spalsh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;

public class ThirdGuideFragment extends Fragment {

    public ThirdGuideFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guidance_page3_layout, container, false);
        return view;
    }

}
