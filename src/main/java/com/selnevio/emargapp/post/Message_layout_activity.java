/*
 * Shows a full-screen message whose text comes from the launching intent's "otp" string extra,
 * using the same window flag bits and status bar colour as the other post screens. Pressing the
 * back button finishes the activity and then ends the whole app process.
 */
package com.selnevio.emargapp.post;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnevio.emargapp.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Message_layout_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(8192, 8192);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        // Window features must be requested before setContentView adds content, which is why this
        // call sits above it.
        requestWindowFeature(1);
        setContentView(R.layout.post_activity_message_layout);
        Button finish = (Button) findViewById(R.id.backbutton);
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("otp"));
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message_layout_activity.this.finish();
                // Ends the entire process, not just this screen, so any other activities still in
                // the task are destroyed along with it.
                System.exit(0);
            }
        });
    }
}
