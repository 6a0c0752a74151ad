/*
 * Shows a static contact screen in the post-module status bar colour. back(View) only finishes the
 * activity, and its View parameter lets a layout onClick attribute call it.
 */
package com.selnevio.emargapp.post;

import android.os.Bundle;
import android.view.View;

import com.selnevio.emargapp.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class ContactUsActivity extends AppCompatActivity {

    public void back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContactUsActivity.this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        getWindow().setFlags(8192, 8192);
        setContentView(R.layout.post_activity_contact_us);
    }
}
