/*
 * Fragment entry menu for renewals. The new choice swaps RenewalNewEditClick into frame_container,
 * and the edit choice swaps in SavedDraftImagesRenewalActivity. The back button starts
 * NavMainActivity. This menu and RenewalNewEditClick form a two-screen menu: each one's back
 * button replaces the other in the same container, so the screens move by swapping fragments
 * rather than by stacking them.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevio.emargapp.pre.NavMainActivity;

import unnamed.AppUtils;

public class RenewalNewEdit extends Fragment {
    private AppUtils cmnBehv;
    private Activity activity;
    private Context context;
    private View rootView;
    private LinearLayout new_layout,edit_layout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_emarg_new_edit_renewal, container, false);

        activity = getActivity();
        // The context is read from container, so the fragment must be inflated into a parent view;
        // with no container this line throws.
        context = container.getContext();
        cmnBehv = new AppUtils(context);


        new_layout = (LinearLayout)rootView.findViewById(R.id.new_layout);
        edit_layout = (LinearLayout)rootView.findViewById(R.id.edit_layout);
        new_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh sub-menu fragment is built on every click, with no arguments, so it
                // carries no state over from this screen.
                RenewalNewEditClick rnc = new RenewalNewEditClick();
                FragmentTransaction ftransaction = getFragmentManager().beginTransaction();
                // commit() queues the replace for the next main-thread pass and throws
                // IllegalStateException if the host activity has already saved its state.
                ftransaction.replace(R.id.frame_container, rnc).commit();
            }
        });

        edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedDraftImagesRenewalActivity savedDraftImagesActivityRenewal = new SavedDraftImagesRenewalActivity();
                FragmentTransaction ftransaction = getFragmentManager().beginTransaction();
                ftransaction.replace(R.id.frame_container, savedDraftImagesActivityRenewal).commit();
            }
        });


        Button backButtonLogin = (Button) rootView.findViewById(R.id.back_button);

        // Because no transaction here is on the back stack, this button is the way back to the
        // home screen.
        backButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent has no flags, so a new NavMainActivity is placed on top of the
                // current activity in the task instead of returning to an existing one.
                startActivity(new Intent(getActivity(), NavMainActivity.class));
            }
        });

        return rootView;
    }


}
