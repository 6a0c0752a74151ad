/*
 * Shows the string passed in the "otp" intent extra; the back button closes the screen and ends
 * the app's process.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Message_layout_activity extends Activity {

	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	       
	        setContentView(R.layout.activity_message_layout);
	        Button btnback=(Button)findViewById(R.id.backbutton);
	        TextView text=(TextView)findViewById(R.id.text);

		    String updatedOTP = getIntent().getStringExtra("otp");

	        // A missing "otp" extra gives null, which setText shows as empty text.
	        text.setText(updatedOTP);
	        btnback.setOnClickListener(new View.OnClickListener() {
				   @Override
				    public void onClick(View v) {
					   finish();
					   // System.exit ends the whole process, not just this activity.
					   System.exit(0);

				   }

			   });

	   }
}
