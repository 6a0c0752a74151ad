/*
 * Shows the notifications stored in the local database as a list and lets the user copy one
 * message or delete one or all of them. onCreate loads rows through AppDatabaseHelper2 into
 * notifications, copies them into notificationList, which backs NotificationAdapter, and switches
 * between the list and an empty placeholder. A tap opens the context menu, whose copy and delete
 * items lead to confirmDelete; that method changes the database and refills both lists before
 * notifying the adapter. postNotificationRequest builds a Volley POST whose response can open an
 * info dialog or the logout flow, which wipes preferences, tables and session before starting
 * SSoLoginActivity. The static accessors let the anonymous listeners reach private fields of this
 * activity.
 */
package com.selnevio.emargapp.post;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import com.android.volley.ParseError;
import unnamed.Base64Cipher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import unnamed.ConfigLoader;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.NoConnectionError;
import unnamed.NotificationAdapter;
import unnamed.NotificationEntry;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.AuthFailureError;

public class NotificationActivity extends AppCompatActivity
{
     ImageView  resetImage;
     NotificationAdapter adapter;
     TextView emptyText;
     ImageView emptyImage;
     ListView listView;
    private Context context;
    /**
     * The adapter is built over this list in onCreate, and every later change clears and refills
     * this same object before notifyDataSetChanged is called.
     */
    ArrayList<NotificationEntry> notificationList=new ArrayList<NotificationEntry>();
   private AppUtils helper;
    private AppDatabaseHelper2 dbHelper;
    private SharedPreferences prefs;
      /**
       * Named like the class; holds the dialog most recently created by showCustomDialog or
       * showInfoDialog so their OK handlers can dismiss it through getAlertDialog. It is null
       * until one of them runs.
       */
      private android.app.AlertDialog AlertDialog=null;
      private ProgressDialog progressDialog;
      /**
       * Raw rows as loaded from the database; notificationList is filled from it, so both hold the
       * same entries in the same order after each load.
       */
      private ArrayList<NotificationEntry> notifications;
    /**
     * Written by the item click listener; onContextItemSelected takes its index from the menu info
     * instead.
     */
    int selectedPosition;
    long lastTime=0;
    ClipData clipData;
    Bitmap bitmap;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and screen capture of this window, which shows the user's
        // notification texts.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        Window window = getWindow();
        window.setStatusBarColor(
                ContextCompat.getColor(this, R.color.colorPrimaryPost)
        );

        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.post_activity_notification);
          listView = (ListView)findViewById(R.id.list_grid);
       emptyText=(TextView) findViewById(R.id.textView);
        emptyImage=(ImageView) findViewById(R.id.imageView);
        resetImage=(ImageView) findViewById(R.id.reset);
       // Registering the list lets openContextMenu in the click listener, and long presses on a
       // row, show the menu built in onCreateContextMenu.
       registerForContextMenu(listView);
       this.context=this.context;
        try {

            dbHelper = new AppDatabaseHelper2(this);
        }
        catch (Exception e)
        {
            // On failure only this toast is shown and dbHelper stays null for the rest of
            // onCreate.
            Toast.makeText(NotificationActivity.this,"There is some technical glitch...Not 01 !", Toast.LENGTH_LONG).show();
        }
        // Preferences file named after the package and private to the app; showLogoutDialog opens
        // the same file again before clearing it.
        prefs = getSharedPreferences("" + getPackageName(), Context.MODE_PRIVATE);
        helper=new AppUtils(this);
        notifications=new ArrayList<NotificationEntry>();
        notificationList.clear();
        notifications.clear();
          // loadNotifications fills notifications, and the loop below copies each entry into
          // notificationList in the same order.
          dbHelper.loadNotifications(notifications);
           for(NotificationEntry x:notifications)
          {
              // The getters run on each item before it is added to the list shown.
              x.getId();
              x.getDate();
              x.getTitle();
              x.getMessage();
                 notificationList.add(x);
          }
           // With zero rows the placeholder image and text appear and the reset control turns
           // INVISIBLE, keeping its layout space. Otherwise the placeholder is GONE and reset is
           // shown.
           if(notificationList.size()==0)
           {
               emptyImage.setVisibility(View.VISIBLE);
               emptyText.setVisibility(View.VISIBLE);
               Toast.makeText(this,"No Notifications found",Toast.LENGTH_LONG).show();
               resetImage.setVisibility(View.INVISIBLE);
           }
           else
           {
               emptyImage.setVisibility(View.GONE);
               emptyText.setVisibility(View.GONE);
               resetImage.setVisibility(View.VISIBLE);
           }
           // Each row is drawn with the post_new_notification layout from the entries in
           // notificationList.
           adapter = new NotificationAdapter(NotificationActivity.this,
                    R.layout.post_new_notification,
                     notificationList);


              listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap stores the row index and opens the context menu for the tapped row view;
                // the menu info later carries that same position.
                selectedPosition = position;

                    openContextMenu(view);

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The prefix "" + turns whatever getMessage() returns into a string, so the clipboard
                // always receives text.
                ClipData clip = ClipData.newPlainText("copied", "" + notificationList.get(position).getMessage());
                clipboard.setPrimaryClip(clip);
                // Returning false leaves the long press unconsumed, so after the copy the list
                // goes on to show the registered context menu.
                return false;
            }
        });


    }
    /**
     * Click handler for the back control; it closes this screen.
     */
    public void back(View v){

        finish();
    }
    /**
     * This and the static helpers below read or replace private fields of the given activity; the
     * dialog and request callbacks in this class use them to reach its state.
     */
    public static  android.app.AlertDialog getAlertDialog(NotificationActivity activity)
                {
                       return activity.AlertDialog;
                }
    public static ProgressDialog getProgressDialog(NotificationActivity activity)
    {
        return activity.progressDialog;
    }
    /**
     * Routes to showInfoDialog, whose OK button restarts this activity.
     */
    public static void showMessageDialog( NotificationActivity activity, String message)
    {
        activity.showInfoDialog( message);
    }
    public static AppUtils getHelper(NotificationActivity activity) {
        return activity.helper;
    }
    public static SharedPreferences getPrefs(NotificationActivity activity) {
        return activity.prefs;
    }

    /**
     * Replaces the activity's preferences reference and returns the new value.
     */
    public static SharedPreferences setPrefs(NotificationActivity activity,SharedPreferences value) {
        activity.prefs=value;
        return activity.prefs;
    }
    public static AppDatabaseHelper2 getDbHelper(NotificationActivity activity) {
        return activity.dbHelper;
    }

    /**
     * Returns a raw ArrayList, so callers cast it before iterating, as confirmDelete does.
     */
    public static ArrayList getNotifications(NotificationActivity activity)
          {
                         return activity.notifications;
          }

  /**
   * DialogStyler applies the message, title, non-cancelable flag and icon to the builder and
   * returns it, so the positive button is added to that same builder. The dialog is stored in the
   * AlertDialog field before show so the OK handler can dismiss it.
   */
  private void showCustomDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        DialogStyler.styleDialog(
                builder,
                message,
                "Information",
                false,
                R.drawable.information
        ).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                 getAlertDialog( NotificationActivity.this).dismiss();
                // Finishing and then starting the same intent creates a fresh instance whose
                // onCreate reloads the list from the database.
                NotificationActivity.this.finish();
                startActivity(NotificationActivity.this.getIntent());
            }


        });
        AlertDialog  = builder.create();
        AlertDialog.show();
    }
    /**
     * Same behaviour as showCustomDialog, but with the builder configured directly; OK dismisses
     * the stored dialog and relaunches this screen.
     */
    private void showInfoDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder
                .setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getAlertDialog( NotificationActivity.this).dismiss();
                        NotificationActivity.this.finish();
                          startActivity(NotificationActivity.this.getIntent());
                    }
                });
        AlertDialog=builder.create();
        AlertDialog.show();
    }

    /**
     * Click handler for the reset control; it asks for confirmation of clearing every
     * notification.
     */
    public void reset(View v)
    {
        confirmDelete(-1);
    }
    /**
     * Asks Yes or No with a non-cancelable dialog; No just closes it, and only Yes changes the
     * database or the lists.
     */
    public void confirmDelete(final int position)
    {
            new AlertDialog.Builder(this)
                    .setTitle("")
                   .setMessage("Are you sure want to delete ?")
                    .setCancelable(false)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                   {
                        // -1 is the value reset() passes to mean "delete everything". Any other
                        // value is treated as a row index into notificationList.
                        if(position==-1)//means we want to clear all
                           {
                               // Clear-all empties both in-memory lists and the stored table, then
                               // notifies the adapter so the list shows no rows.
                               getNotifications(NotificationActivity.this).clear();
                               notificationList.clear();
                               listView.refreshDrawableState();
                               getDbHelper(NotificationActivity.this).clearNotifications();
                               adapter.notifyDataSetChanged();
                               getHelper(NotificationActivity.this).showToast("Deleted successfully");
                           }
                        else
                          {
                              // The stored row is matched by the entry's date and message, not its
                              // id. Both are read before the lists are cleared, because position
                              // indexes notificationList.
                              getDbHelper(NotificationActivity.this).deleteNotification(notificationList.get(position).getDate(),notificationList.get(position).getMessage());
                              getHelper(NotificationActivity.this).showToast("Deleted successfully");
                              // After the delete, both lists are rebuilt from the database so the
                              // display matches what is stored. For example, deleting position 1
                              // of 3 rows reloads the 2 remaining rows in the order the database
                              // returns them.
                              getNotifications(NotificationActivity.this).clear();
                              notificationList.clear();
                              listView.refreshDrawableState();
                              adapter.notifyDataSetChanged();
                              getDbHelper(NotificationActivity.this).loadNotifications(getNotifications(NotificationActivity.this));
                              for (NotificationEntry x : (ArrayList<NotificationEntry>) getNotifications((NotificationActivity.this))) {
                                  x.getId();
                                  x.getDate();
                                  x.getTitle();
                                  x.getMessage();
                                  notificationList.add(x);
                              }
                              adapter.notifyDataSetChanged();
                          }
                           }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }
        /**
         * The OK handler only acts when the message equals, ignoring case, the text that
         * onResponse passes for a pwChanged reply; for any other message OK just closes the
         * dialog.
         */
        public void showLogoutDialog(final String message)
        {
        new android.app.AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                  {
                        if(message!=null &&message.equalsIgnoreCase("You have changed your password please login again"))
                          {
                            // Reopens the package preferences and stores them in prefs before
                            // clearing, so the file opened in onCreate is the one emptied.
                            setPrefs(NotificationActivity.this, getSharedPreferences("" + getPackageName(), Context.MODE_PRIVATE));
                            getPrefs(NotificationActivity.this).edit().clear().apply();
                            getHelper(NotificationActivity.this).getAppPrefs().edit().clear().apply();
                              getDbHelper(NotificationActivity.this).clearAllTables();
                              // An exception from clearSession is printed and the flow still goes
                              // on to the login screen.
                              try {
                                  clearSession();
                              }
                              catch (Exception e)
                              {
                                  e.printStackTrace();
                              }
                            // finishAffinity closes this activity and those below it in the task
                            // that share its affinity, so going back from the login screen does
                            // not return to them.
                            NotificationActivity.this.finishAffinity();
                              Intent intent = new Intent(NotificationActivity.this, SSoLoginActivity.class);
                              startActivity(intent);
                              finish();
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }

    /**
     * Empties both preference stores of AppSessionStore and deletes every table through
     * AppDatabaseHelper, a different helper from the AppDatabaseHelper2 used elsewhere in this
     * class.
     */
    public void clearSession() {
        AppSessionStore store = new AppSessionStore(this);

        store.getUserPrefs().edit().clear().apply();
        store.getAppPrefs().edit().clear().apply();

        new AppDatabaseHelper(this).deleteAllTablesFull();
    }

    public void postNotificationRequest(final Context context) {

            // Kept in a field so the response and error callbacks can dismiss it through
            // getProgressDialog; touching outside does not close it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Uploading ...");
            DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            new ConfigLoader();

            try {
                final String encoded;

                final JSONObject jsonBody = new JSONObject();

                jsonBody.toString();
                // The body is an empty JSONObject, serialized, trimmed, encoded as UTF-8 bytes and
                // passed through Base64Cipher.encode.
                encoded = Base64Cipher.encode(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8));

                // The request is configured here but not submitted to a queue.
                StringRequest jsonObjectRequest = new StringRequest(1, "", new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The progress dialog is dismissed first, so it closes even if parsing
                            // below throws.
                            getProgressDialog(NotificationActivity.this).dismiss();
                            // Replies are Base64Cipher-encoded JSON. A true status shows msg in an
                            // info dialog, a msg of pwChanged starts the logout dialog, and any
                            // other msg goes to showUserTypeAlert. A missing key throws
                            // JSONException, which ends in the catch and its toast.
                            JSONObject my_obj = new JSONObject(Base64Cipher.decode(response));
                            if (my_obj.getBoolean("status") == true) {
                                showMessageDialog(NotificationActivity.this, my_obj.getString("msg"));
                            } else if (my_obj.getString("msg") != null && my_obj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showLogoutDialog("You have changed your password please login again");
                            } else {
                                getHelper(NotificationActivity.this).showUserTypeAlert(my_obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            getHelper(NotificationActivity.this).showToast("There is some issues in data.");
                            getProgressDialog(NotificationActivity.this).dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // The first matching branch picks the toast text, so order matters. A
                        // NoConnectionError is checked before any cause, and AuthFailureError only
                        // after the parse checks.
                        getProgressDialog(NotificationActivity.this).dismiss();
                        String message = null;
                        if (e instanceof NoConnectionError) {
                            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // A null ConnectivityManager counts as no network, giving the
                            // device-not-connected message.
                            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                message = "Server is not connected to internet.";
                            } else {
                                message = "Your device is not connected to internet.";
                            }
                        } else if (e.getCause() instanceof MalformedURLException) {
                            message = "Bad Request.";
                        } else if (e instanceof ParseError || e.getCause() instanceof IllegalStateException || e.getCause() instanceof JSONException || e.getCause() instanceof XmlPullParserException) {
                            message = "Parse Error (because of invalid json or xml).";
                        } else if (e.getCause() instanceof OutOfMemoryError) {
                            message = "Out Of Memory Error.";
                        } else if (e instanceof AuthFailureError) {
                            message = "server couldn't find the authenticated request.";
                        } else if (e instanceof ServerError || e.getCause() instanceof ServerError) {
                            message = "Server is not responding.";
                        } else {
                            message = "An unknown error occurred.";
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }

                    @Override
                    public byte[] getBody() {
                        // Sends the UTF-8 bytes of the Base64Cipher output; a null value sends no
                        // body.
                        return encoded == null ? null : encoded.getBytes(StandardCharsets.UTF_8);
                    }
                };
                // Timeout 10 * 60 * 1000 = 600000 ms, ten minutes, with one retry. A backoff
                // multiplier of 1 keeps the retry's timeout the same.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1f));
            } catch (Exception e) {
                e.toString();
            }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //info.position will give the index of selected item
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId())
        {
            // Same copy as the long press, but it also confirms it with a toast.
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copied", "" + notificationList.get(info.position).getMessage());
                clipboard.setPrimaryClip(clip);
                helper.showToast("Copied to Clipboard !");
                return true;
            case R.id.delete:
                confirmDelete(info.position);
                return true;
            // The add item is consumed without any action.
            case R.id.add:
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the list with id list_grid gets the contextmenu items; any other view adds none
        // here.
        if (v.getId() == R.id.list_grid)
        {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.contextmenu, menu);
        }
    }


}
