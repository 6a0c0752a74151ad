/*
 * The choice is passed on through the private preference file named after the app package, which
 * PreProjectNewEdit also opens. It is written before the next activity starts, so that activity
 * can read it at startup. The way back to the parent menu replaces this fragment in
 * frame_container with RenewalNewEdit; it does not pop a back stack.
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

import com.selnevio.emargapp.post.Renewable_One;

import unnamed.AppUtils;

/**
 * Renewal sub-menu opened from RenewalNewEdit; choosing post-maintenance records the choice and
 * starts Renewable_One.
 */
public class RenewalNewEditClick extends Fragment {
    private AppUtils cmnBehv;
    private Activity activity;
    private Context context;
    private View rootView;
    private LinearLayout pre_mantianance_layout, post_mentainance_layout;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_emarg_new_edit_click_renewal, container, false);

        activity = getActivity();
        context = container.getContext();
        cmnBehv = new AppUtils(context);
        // The file is opened again each time the view is created; all writes below go to this one
        // handle.
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        pre_mantianance_layout = (LinearLayout) rootView.findViewById(R.id.pre_mantianance_layout);
        post_mentainance_layout = (LinearLayout) rootView.findViewById(R.id.post_mentainance_layout);
        post_mentainance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = prefs.edit();
                // This overwrites any earlier value of pre_post in the file, so the stored flag
                // always reflects the last write. A reader must match both strings exactly.
                editor.putString("pre_post", "post_renewal");

                // commit() writes synchronously, so the value is stored before Renewable_One
                // starts.
                editor.commit();

                // The activity starts on top of the current one; this fragment and its host stay
                // beneath it in the task.
                startActivity(new Intent(new Intent(getActivity(), Renewable_One.class)));

            }
        });
        Button backButtonLogin = (Button) rootView.findViewById(R.id.back_button);

        backButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent menu was never kept on a back stack, so a new instance is built here.
                // Its onCreateView runs again and wires all its listeners afresh.
                RenewalNewEdit zonal = new RenewalNewEdit();
                FragmentTransaction ftransaction = getFragmentManager().beginTransaction();
                // The replace removes this fragment from frame_container and destroys its view, so
                // the stored preference is the only thing that outlives it.
                ftransaction.replace(R.id.frame_container, zonal).commit();
            }
        });

        return rootView;
    }


}
