/*
 * Fragment menu for pre-project work with two choices: a new entry starts RoadRegistrationActivity
 * as a separate activity, and editing swaps a SavedDraftImagesPreProjectWorkActivity fragment into
 * the host's frame_container. Both click handlers are wired once in onCreateView, right after the
 * layout is inflated.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevio.emargapp.pre.RoadRegistrationActivity;

import unnamed.AppUtils;

public class PreProjectNewEdit extends Fragment {
    private AppUtils cmnBehv;
    private Activity activity;
    private Context context;
    private View rootView;
    private LinearLayout new_layout, edit_layout;
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_emarg_new_edit_preprojectwork, container, false);

        activity = getActivity();
        // The context comes from container, so the fragment must be created inside a parent view
        // such as frame_container; a null container would throw here.
        context = container.getContext();
        cmnBehv = new AppUtils(context);
        // This opens the private preference file named after the app package, the same file
        // RenewalNewEditClick writes its flow choice to.
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        new_layout = (LinearLayout) rootView.findViewById(R.id.new_layout);
        edit_layout = (LinearLayout) rootView.findViewById(R.id.edit_layout);

        new_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new activity opens on top of the current one, so Back from it returns to
                // this menu.
                startActivity(new Intent(getActivity(), RoadRegistrationActivity.class));
            }
        });

        edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedDraftImagesPreProjectWorkActivity ppwn = new SavedDraftImagesPreProjectWorkActivity();
                FragmentTransaction ftransaction = getFragmentManager().beginTransaction();
                // No addToBackStack call is made, so Back does not bring this menu back after the
                // swap; commit() runs the replace on a later main-thread pass.
                ftransaction.replace(R.id.frame_container, ppwn).commit();
            }
        });


        Button backButtonLogin = (Button) rootView.findViewById(R.id.back_button);

        return rootView;
    }


}
