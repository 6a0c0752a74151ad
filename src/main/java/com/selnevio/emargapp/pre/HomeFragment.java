/*
 * Builds the home screen from values kept Base64Cipher-encoded in the app's package-named
 * preferences: a greeting, a designation and an avatar chosen from the decoded title. When either
 * stored access scope decodes to "00", the performance-evaluation and road-registration tiles and
 * both cards are hidden. Each of the four tiles starts a different activity, and the routine and
 * performance tiles first write pre_post = "pre" to the same preferences. Repeat taps are damped:
 * three tiles disable themselves for 2000 ms, and the road tile ignores taps within 2000 ms of the
 * last accepted one. The guideline text opens a web page.
 */
package com.selnevio.emargapp.pre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.selnevio.emargapp.R;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.Base64Cipher;

public class HomeFragment extends Fragment {

    private Activity hostActivity;
    private Context appContext;
    private LinearLayout routineInspectionLayout;
    private LinearLayout renewalInspectionLayout;
    private LinearLayout performanceEvaluationLayout;
    private LinearLayout roadRegistrationLayout;
    private View rootView;
    private AppUtils userHelper;
    private AppDatabaseHelper formHelper;
    private SharedPreferences userPrefs;
    private TextView fullNameText;
    private TextView designationText;
    private TextView guidelineText;
    private TextView titleText;
    LinearLayout unusedLayout;
    CardView rrCard;
    CardView riCard;
    /**
     * elapsedRealtime of the last accepted road-registration tap; starting at 0 lets the first tap
     * through once the device has been up more than 2000 ms.
     */
    private long lastClickTime = 0L;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ((View) rootView.findViewById(R.id.scrollView)).startAnimation(AnimationUtils.loadAnimation((Context) this.getActivity(), R.anim.fade_in));
        hostActivity = this.getActivity();
        this.appContext = container.getContext();
        this.userHelper = new AppUtils(this.appContext);
        try {
            this.formHelper = new AppDatabaseHelper(this.appContext);
            // Private-mode file named after the package; every key read below is decoded with
            // Base64Cipher before use.
            this.userPrefs = this.getActivity().getSharedPreferences(this.getActivity().getPackageName(), 0);
            final ImageView userImage = (ImageView) rootView.findViewById(R.id.userimg);
            this.routineInspectionLayout = (LinearLayout) rootView.findViewById(R.id.routine_inspection_optional);
            this.performanceEvaluationLayout = (LinearLayout) rootView.findViewById(R.id.performance_evaluation_lay);
            this.roadRegistrationLayout = (LinearLayout) rootView.findViewById(R.id.road_Registration_layout);
            this.renewalInspectionLayout = (LinearLayout) rootView.findViewById(R.id.renewal_inspection_lay);
            rrCard = (CardView) rootView.findViewById(R.id.card_rr);
            riCard = (CardView) rootView.findViewById(R.id.card_ri);
            this.fullNameText = (TextView) rootView.findViewById(R.id.full_name);
            this.designationText = (TextView) rootView.findViewById(R.id.designation);
            this.guidelineText = (TextView) rootView.findViewById(R.id.guideline_txt);
            final String userInitial = this.userPrefs.getString("INITIAL", "");
            final String userName = this.userPrefs.getString("NAME", "");
            final String userDesignation = this.userPrefs.getString("Designation", "");
            // Greeting and avatar are set only when all three values are non-blank; otherwise the
            // layout's own text and image stay.
            if (!userInitial.equalsIgnoreCase("") && !userInitial.trim().isEmpty() && !userName.equalsIgnoreCase("") && !userName.trim().isEmpty() && !userDesignation.equalsIgnoreCase("") && !userDesignation.trim().isEmpty()) {
                final String decodedInitial = Base64Cipher.decode(userInitial);
                // Example: an initial decoding to "Mrs." and a name decoding to "N" give "Welcome
                // Mrs. N".
                final String fullName = "Welcome " + decodedInitial + " " + Base64Cipher.decode(userName);
                this.fullNameText.setText(fullName);
                final String designation = Base64Cipher.decode(userDesignation);
                this.designationText.setText(designation);
                if (decodedInitial.equalsIgnoreCase("Ms.")) {
                    userImage.setImageResource(R.drawable.female);
                } else {
                    userImage.setImageResource(R.drawable.icon);
                }
                // This second test sets the final image: "Mrs." or "Ms." in any case gets the
                // female drawable and anything else gets demoimage, replacing what the test above
                // set.
                if (decodedInitial.equalsIgnoreCase("Mrs.") || decodedInitial.equalsIgnoreCase("Ms.")) {
                    userImage.setImageResource(R.drawable.female);
                } else {
                    userImage.setImageResource(R.drawable.demoimage);
                }
            }
            // A state scope decoding to "00" hides the two tiles and both cards; any other value,
            // or an empty key, leaves them visible.
            final String stateScopeParam = this.userPrefs.getString("StateAccessScope", "");
            try {
                if (!stateScopeParam.equalsIgnoreCase("") && !stateScopeParam.trim().isEmpty()) {
                    if (Base64Cipher.decode(stateScopeParam).equalsIgnoreCase("00")) {
                        // 4 is View.INVISIBLE and 8 is View.GONE; GONE is set last, so each view
                        // ends up taking no space.
                        this.performanceEvaluationLayout.setVisibility(4);
                        this.roadRegistrationLayout.setVisibility(4);
                        this.performanceEvaluationLayout.setVisibility(8);
                        this.roadRegistrationLayout.setVisibility(8);
                        this.rrCard.setVisibility(4);
                        this.rrCard.setVisibility(8);
                        this.riCard.setVisibility(4);
                        this.riCard.setVisibility(8);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Tested the same way and independently of the state scope, so "00" in either key
            // hides the same views.
            final String districtScopeParam = this.userPrefs.getString("DistrictAccessScope", "");
            try {
                if (!districtScopeParam.equalsIgnoreCase("") && !districtScopeParam.trim().isEmpty()) {
                    if (Base64Cipher.decode(districtScopeParam).equalsIgnoreCase("00")) {
                        this.performanceEvaluationLayout.setVisibility(4);
                        this.roadRegistrationLayout.setVisibility(4);
                        this.performanceEvaluationLayout.setVisibility(8);
                        this.roadRegistrationLayout.setVisibility(8);
                        this.rrCard.setVisibility(4);
                        this.rrCard.setVisibility(8);
                        this.riCard.setVisibility(4);
                        this.riCard.setVisibility(8);
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // apply() writes asynchronously but updates the in-memory preferences at once, so the
            // started activity already sees pre_post = "pre".
            this.routineInspectionLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public void onClick(final View v) {
                    final SharedPreferences.Editor e = HomeFragment.this.userPrefs.edit();
                    e.putString("pre_post", "pre");
                    e.apply();
                    // Disabled for 2000 ms so a quick double tap cannot start the activity twice;
                    // the posted Runnable enables it again.
                    HomeFragment.this.routineInspectionLayout.setEnabled(false);
                    final Handler handler = new Handler();
                    handler.postDelayed((Runnable) new Runnable() {
                        @Override
                        public void run() {
                            HomeFragment.this.routineInspectionLayout.setEnabled(true);
                        }
                    }, 2000L);
                    final Intent i = new Intent(HomeFragment.this.getActivity(), InspectionPreOne.class);
                    HomeFragment.this.startActivity(i);
                }
            });
            // Same 2000 ms disable as the routine tile, but no pre_post value is written before
            // Feedback_Activity starts.
            this.renewalInspectionLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public void onClick(final View v) {
                    HomeFragment.this.renewalInspectionLayout.setEnabled(false);
                    final Handler handler = new Handler();
                    handler.postDelayed((Runnable) new Runnable() {
                        @Override
                        public void run() {
                            HomeFragment.this.renewalInspectionLayout.setEnabled(true);
                        }
                    }, 2000L);
                    final Intent i = new Intent(HomeFragment.this.getActivity(), Feedback_Activity.class);
                    HomeFragment.this.startActivity(i);
                }
            });
            // Writes the same pre_post value as the routine tile, then opens
            // Routine_Inspection_Pre_One with the same 2000 ms disable.
            this.performanceEvaluationLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public void onClick(final View v) {
                    final SharedPreferences.Editor e = HomeFragment.this.userPrefs.edit();
                    e.putString("pre_post", "pre");
                    e.apply();
                    HomeFragment.this.performanceEvaluationLayout.setEnabled(false);
                    final Handler handler = new Handler();
                    handler.postDelayed((Runnable) new Runnable() {
                        @Override
                        public void run() {
                            HomeFragment.this.performanceEvaluationLayout.setEnabled(true);
                        }
                    }, 2000L);
                    final Intent i = new Intent(HomeFragment.this.getActivity(), Routine_Inspection_Pre_One.class);
                    HomeFragment.this.startActivity(i);
                }
            });
            this.roadRegistrationLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public void onClick(final View v) {
                    // Time-based debounce instead of disabling the view. Example: lastClickTime
                    // 10000 and a tap at 11500 gives 1500 < 2000, so it is ignored; a tap at 12100
                    // is accepted and lastClickTime becomes 12100.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000L) {
                        return;
                    }
                    HomeFragment.this.lastClickTime = SystemClock.elapsedRealtime();
                    final Intent i = new Intent(HomeFragment.this.getActivity(), RoadRegistrationActivity.class);
                    HomeFragment.this.startActivity(i);
                }
            });
        } catch (Exception e4) {
            // Any failure while wiring the views is only printed; the guideline setup below still
            // runs.
            e4.printStackTrace();
        }
        // A VIEW intent in the BROWSABLE category, so a browser opens the guidelines page.
        this.guidelineText.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public void onClick(final View v) {
                final Intent browserIntent = new Intent();
                browserIntent.setAction("android.intent.action.VIEW");
                browserIntent.addCategory("android.intent.category.BROWSABLE");
                browserIntent.setData(Uri.parse("https://emarg.gov.in/instructionsEmarg.htm"));
                HomeFragment.this.startActivity(browserIntent);
            }
        });
        // The anchor has an empty href and only styles the text as a link; opening the page is
        // done by the click listener above.
        this.guidelineText.setText(Html.fromHtml("<a href=''> Guidelines For Emarg Mobile App </a>"));
        this.guidelineText.setLinkTextColor(this.getResources().getColor(R.color.blue));
        this.guidelineText.setTextSize(14.0f);
        return this.rootView;
    }
}
