/*
 * Shows a splash screen that blocks rooted devices and otherwise routes the user onward. On a
 * rooted device it shows a non-cancelable alert that sends the user to the home screen. Otherwise
 * a background thread waits, opens the encrypted database once, and starts the main or login
 * screen based on the stored "login" preference. The destroyed flag, set in onDestroy, is shared
 * with that thread so it skips routing once the activity is gone.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import sqlite.DBHelper;

import utills.CommomBehav;
import utills.DesEncrypter;
import utills.EncriptionDecriptionUtils;
import utills.RootChecker;

public class SplashScreenActivity extends Activity {
	/**
	 * Milliseconds the routing thread sleeps before acting: 3000 gives a three-second splash.
	 */
	private static int SPLASH_TIME_OUT=3000;
	private CommomBehav cmnBehv;
	private SharedPreferences prefs ;
	private EncriptionDecriptionUtils edu;
	DesEncrypter desEncrypter ;
	Boolean isUpdate = false;
	/**
	 * Volatile because onDestroy writes it on the main thread while the routing thread reads it.
	 */
	private volatile boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cmnBehv=new CommomBehav(this);
		setContentView(R.layout.activity_emarg_splash);
		prefs = getSharedPreferences("com.selnevio.emargapp", MODE_PRIVATE);
		boolean isRooted = RootChecker.isRooted();
		if (isRooted) {
			showAlertDialogAndExitApp("This device is rooted. You can't use this app.");
			// Returning here means the routing thread never starts, so a rooted device cannot
			// reach either screen.
			return;
		}

		new Thread() {
			public void run() {
				try {
					sleep(SPLASH_TIME_OUT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				   
				}
				finally{
					// If the activity was destroyed during the sleep, it neither opens the
					// database nor starts another screen.
					if (destroyed) {
						return;
					}
					// Open the encrypted database once, then route by stored login state
					 DBHelper dbHelper = new DBHelper(SplashScreenActivity.this);
			    		dbHelper.getWritableDatabase(getResources().getString(R.string.enc_key));
			    		 dbHelper.close();
					 
						 
						    Log.d(prefs.getString("login", ""),"");
						   // Only a stored "yes", in any letter case, opens the main screen; a
						   // missing key defaults to "" and leads to login.
						   if(prefs.getString("login", "").equalsIgnoreCase("yes")){
							   SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this,NavMainActivity.class));
			            	 // Finishing keeps Back from returning to the splash.
			            	 SplashScreenActivity.this.finish();
			             }
			            else{
			            	 SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this,LoginActivity.class));
			            	 SplashScreenActivity.this.finish();
			             }
				}
			}
		}.start();
		
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * App exit after all dialog close
	 */
	public void exit(){
		finish();

	}

	/**
	 * Show Alert dialog and exit application
	 * @param message
	 */
	public void showAlertDialogAndExitApp(String message){
		final AlertDialog exitDailog = new AlertDialog.Builder(this).create();
		exitDailog.setTitle("Alert");
		exitDailog.setMessage(message);
		exitDailog.setCanceledOnTouchOutside(false);
		exitDailog.setCancelable(false);
		exitDailog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Launching the home screen, then finishing, leaves the user at the launcher.
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(homeIntent);
				finish();

			}
		});
		exitDailog.show();
	}

}
