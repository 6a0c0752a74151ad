/*
 * Shows the contact screen with a toolbar whose up arrow runs the normal back handling, and keeps
 * the window out of screenshots.
 */
package com.selnevio.emargapp.pre;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.selnevio.emargapp.R;

import androidx.appcompat.app.AppCompatActivity;

public class ContactUsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow and hidden title are set only when
        // a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> handleNavigationClick(view));



    }



private void handleNavigationClick(View view) {

    onBackPressed();
}


    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs; it ends
     * the activity directly.
     */
    public void back(View view) {
        finish();
    }
}
