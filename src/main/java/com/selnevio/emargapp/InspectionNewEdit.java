/*
 * Lets the user pick a new or an edit inspection. Each choice stores "new" or "edit" through the
 * database helper and then swaps in InspectionNewEditClick, which reads that mode back to decide
 * where its taps lead. The back button starts NavMainActivity instead of popping a fragment.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AppDatabaseHelper;

import unnamed.AppUtils;
import android.content.Intent;
import com.selnevio.emargapp.pre.NavMainActivity;

public class InspectionNewEdit extends Fragment {

    private View rootView;
    private Context context;
    private Activity activity;
    private AppUtils cmnBehv;
    private LinearLayout new_layout,edit_layout;
    private AppDatabaseHelper dbHelper;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_emarg_new_edit_inspection, container, false);
        activity = getActivity();
        context = container.getContext();
        cmnBehv = new AppUtils(context);
        // The helper keeps the new or edit mode in the database, so the choice outlives this
        // fragment.
        dbHelper=new AppDatabaseHelper(context);

        new_layout = (LinearLayout)rootView.findViewById(R.id.new_layout);
        edit_layout = (LinearLayout)rootView.findViewById(R.id.edit_layout);


        new_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode must be written before the next fragment appears, because that fragment
                // reads it as soon as one of its options is tapped.
                dbHelper.updateNewEdit("new");
                InspectionNewEditClick fragment = new InspectionNewEditClick();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).commit();
            }
        });

        edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.updateNewEdit("edit");
                InspectionNewEditClick fragment = new InspectionNewEditClick();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).commit();
            }
        });

        // The layout must contain this button, or the cast and the listener set-up below fail.
        Button back_button = (Button) rootView.findViewById(R.id.back_button);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Back" always opens the home screen.
                startActivity(new Intent(getActivity(), NavMainActivity.class));
            }
        });
        return rootView;
    }
}
