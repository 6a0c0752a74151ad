/*
 * Lists notifications held in a local database, lets the user copy or delete one through a context
 * menu or a long press, and clear them all with a button. onCreateView must run first: it creates
 * dbHelper, helper, listView and adapter, which the dialogs and menu handlers then use. The items
 * list backs the adapter, so every change to it is followed by notifyDataSetChanged, and its
 * indices match the list positions that the menu handlers receive. uploadData builds an encoded
 * request with listeners that map the reply or error to dialogs and toasts.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Fragment;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationListFragment extends Fragment {
    Context context;
    ListView listView;
    Bitmap bitmap;
    int selectedPosition;
    private AppDatabaseHelper dbHelper;
    /**
     * Filled by dbHelper.loadNotifications and then copied entry by entry into items.
     */
    private ArrayList<NotificationEntry> notifications;
    private AppUtils helper;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    NotificationListAdapter adapter;
    /**
     * The adapter's own list; list positions from clicks and menus are used directly as indices
     * into it.
     */
    ArrayList<NotificationEntry> items = new ArrayList<NotificationEntry>();
    /**
     * Holds the dialog most recently built by showErrorAndRestart or showInfoDialog, so their OK
     * handlers dismiss whichever of those dialogs was created last.
     */
    private AlertDialog alertDialog = null;
    long lastUpdateTime = 0;
    ClipData clipData;

    /**
     * OK finishes the host activity. The dialog cannot be cancelled, so OK is the only way out.
     */
    private void showErrorAndRestart(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogStyler.styleDialog(builder, s, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the field rather than the dialog argument, so this dismisses the
                        // last dialog stored there.
                        alertDialog.dismiss();
                        getActivity().finish();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Like showErrorAndRestart, but OK also starts the host activity again from its own intent,
     * which reloads this screen, and the dialog is built directly instead of through DialogStyler.
     */
    private void showInfoDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.dismiss();
                        getActivity().finish();
                        // getActivity() still returns the same activity right after finish(), so
                        // its own intent can be reused to open a fresh copy of the screen.
                        startActivity(getActivity().getIntent());
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The value -1 is what the clear button passes, and it means clear every row. Any other
     * value is an index into items.
     */
    public void confirmDelete(final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage("Are you sure want to delete ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clears both lists and refreshes the view before wiping the table, so the
                        // list empties at once.
                        if (position == -1) {
                            notifications.clear();
                            items.clear();
                            listView.refreshDrawableState();
                            adapter.notifyDataSetChanged();

                            dbHelper.clearNotifications();
                        } else {
                            // The row is removed from the database by matching its date and
                            // message, not by id, and the list is then rebuilt from the database
                            // so items matches what is stored.
                            dbHelper.deleteNotification(items.get(position).getDate(),items.get(position).getMessage());
                            helper.showToast("Deleted successfully");
                            // Both lists are emptied before the reload so it starts from nothing
                            // and no old rows remain.
                            notifications.clear();
                            items.clear();
                            listView.refreshDrawableState();
                            adapter.notifyDataSetChanged();
                            dbHelper.loadNotifications(notifications);
                            for (NotificationEntry er : notifications) {
                                er.getId();
                                er.getTitle();
                                er.getDate();
                                er.getMessage();
                                items.add(er);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No does nothing beyond closing the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setIcon(R.drawable.information).show();
    }

    public void showLogoutDialog(final String message) {
        new AlertDialog.Builder(this.getActivity())
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this exact message, in any letter case, wipes the session; for any
                        // other message OK just closes the dialog. handleResponse passes this same
                        // text when the server reports "pwChanged".
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            // Clears the preferences file named after the package, then the
                            // helper's preferences and every database table, before opening the
                            // login screen and closing this one.
                            prefs = getActivity().getSharedPreferences("" + getActivity().getPackageName(), Context.MODE_PRIVATE);
                            prefs.edit().clear().apply();

                            helper.getAppPrefs().edit().clear().apply();
                            dbHelper.deleteAllTablesFull();
                            startActivity(new Intent(getActivity(), SSoLoginActivity.class));
                            getActivity().finish();
                        }
                    }
                }).setIcon(R.drawable.information).show();
    }

    /**
     * Shows a progress dialog and prepares a request. The request body is an empty JSON object
     * "{}", UTF-8 encoded and passed through Base64Cipher.encode.
     */
    public void uploadData(final Context context) {
        // The progress dialog is shown before the request is built; the success and error
        // listeners each dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject jsonObject;
        String requestBody;
        try {
            jsonObject = new JSONObject();
            jsonObject.toString();
            requestBody = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String obj) {
                    handleResponse((String) obj);
                }

                // The reply is decoded with Base64Cipher.decode and parsed as JSON. Example: a
                // decoded reply {"status":false,"msg":"PWCHANGED"} reaches the second branch and
                // shows the logout dialog; with status true the message goes to showInfoDialog,
                // which restarts the activity. A missing key or invalid JSON throws and ends in
                // the toast below.
                public void handleResponse(String strResponse) {
                    try {
                        progressDialog.dismiss();
                        String decryptResponse = Base64Cipher.decode(strResponse);
                        JSONObject jsnobject = new JSONObject(decryptResponse);
                        if (jsnobject.getBoolean("status")) {
                            showInfoDialog(jsnobject.getString("msg"));
                        } else if (jsnobject.getString("msg") != null && jsnobject.getString("msg").equalsIgnoreCase("pwChanged")) {
                            showLogoutDialog("You have changed your password please login again");
                        } else {
                            helper.showUserTypeAlert(jsnobject.getString("msg"));
                        }
                    } catch (Exception e) {
                        helper.showToast("There is some issues in data.");
                        progressDialog.dismiss();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The checks run in order, testing both the error type and its cause, and the
                    // first match decides the toast. Example: a NoConnectionError while the device
                    // has an active network gives "Server is not connected to internet."
                    progressDialog.dismiss();
                    String message = null;
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = null;
                        // getSystemService may return null, in which case the device is reported
                        // as offline.
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            message = "Server is not connected to internet.";
                        } else {
                            message = "Your device is not connected to internet.";
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        message = "Bad Request.";
                    } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        message = "Parse Error (because of invalid json or xml).";
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        message = "Out Of Memory Error.";
                    } else if (error instanceof AuthFailureError) {
                        message = "server couldn't find the authenticated request.";
                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        message = "Server is not responding.";
                    } else {
                        message = "An unknown error occurred.";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            };
            // Method 1 is Volley's POST; getBody sends the UTF-8 bytes of the encoded body string.
            StringRequest jsonPost = new StringRequest(1, "", listener, errorListener) {
                @Override
                public byte[] getBody() {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Timeout of 600,000 ms (ten minutes), one retry, and a backoff multiplier of 1.0, so
            // the retry uses the same timeout.
            jsonPost.setRetryPolicy(new DefaultRetryPolicy(1000 * 600,
                    1,
                    1.0f));

        } catch (Exception e) {

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // info.position is the row's index in the list and is used directly on items.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
            // The add entry is consumed but does nothing.
            case R.id.add:

                return true;
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                ClipData clip = ClipData.newPlainText("copied",
                        "" + items.get(info.position).getMessage());
                clipboard.setPrimaryClip(clip);
                helper.showToast("Copied to Clipboard !");
                return true;
            case R.id.delete:
                confirmDelete(info.position);

                return true;
            default:
                return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        switch (v.getId()) {
            // The menu is inflated only for the notification list view.
            case R.id.list_grid:
                getActivity().getMenuInflater().inflate(R.menu.contextmenu, menu);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.notificationlist_lay, viewGroup, false);
        listView = (ListView) view.findViewById(R.id.list_grid);
        registerForContextMenu(listView);

        // The field is assigned its own current value here.
        this.context = context;

        try {
            dbHelper = new AppDatabaseHelper(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs = getActivity().getSharedPreferences("" + getActivity().getPackageName(), Context.MODE_PRIVATE);
        helper = new AppUtils(getActivity());

        notifications = new ArrayList<NotificationEntry>();
        // items is a field kept by the fragment object, so it is emptied here in case the view is
        // created again; otherwise rows would be added twice.
        items.clear();
        notifications.clear();
        Button btnBack = (Button) view.findViewById(R.id.back_button);
        Button clearbtn = (Button) view.findViewById(R.id.clear_button);
        TextView txtHeader = (TextView) view.findViewById(R.id.textview);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        clearbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(-1);
            }
        });

        //Load notifications from database
        dbHelper.loadNotifications(notifications);
        for (NotificationEntry er : notifications) {
            er.getId();
            er.getTitle();
            er.getDate();
            er.getMessage();
            items.add(er);
        }
        // An empty database shows a dialog whose OK closes the activity.
        if (items.size() == 0) {
            showErrorAndRestart("No notification found.");
        }
        // The adapter is still attached when the list is empty, behind the dialog.
        adapter = new NotificationListAdapter(getActivity(), R.layout.screen_list, items);
        listView.setAdapter(adapter);

        // A plain tap records the position and opens the same context menu for that row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectedPosition = position;
                getActivity().openContextMenu(v);
            }
        });
        //listviewItemCopy
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Copies the message silently; returning false leaves the long press unconsumed, so
            // the context menu registered on the list still opens afterwards.
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copied",
                        "" + items.get(position).getMessage());
                clipboard.setPrimaryClip(clip);
                return false;
            }
        });

        return view;
    }


}
