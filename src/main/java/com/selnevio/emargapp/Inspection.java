/*
 * Landing fragment for inspections: it inflates the inspection layout, and tapping the routine
 * inspection area replaces the activity's frame_container with InspectionNewEdit.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.AppUtils;

public class Inspection extends Fragment {

    private View rootView;
    private Context context;
    private Activity activity;
    private AppUtils cmnBehv;
    private LinearLayout routine_inspection_layout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_emarg_inspection, container, false);
        activity = getActivity();
        // Takes the context from the container, so the fragment must be inflated into a parent
        // view.
        context = container.getContext();
        cmnBehv = new AppUtils(context);
        int color = Color.WHITE;
        getActivity().setTitleColor(color);
        routine_inspection_layout = (LinearLayout)rootView.findViewById(R.id.routine_inspection_layout);
        routine_inspection_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InspectionNewEdit fragment = new InspectionNewEdit();
                // The replace is not added to the back stack, so the system Back button does not
                // return to this screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).commit();
            }
        });
        return rootView;
    }
}
