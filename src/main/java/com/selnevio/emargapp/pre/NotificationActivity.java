/*
 * Shows the stored notifications in a list whose adapter holds the shared items list, so every
 * change goes through reload, which refills that same list from the database and redraws it. Rows
 * are matched to the context menu by adapter position, and each deletion, single or total, first
 * asks for confirmation and then reloads so positions match the database again.
 */
package com.selnevio.emargapp.pre;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selnevio.emargapp.R;

import java.util.ArrayList;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.NotificationEntry;
import unnamed.NotificationListAdapter;

/**
 * The notifications stored in the pre database, opened from the drawer and the toolbar bell of
 * NavMainActivity. A tap or long press on a row opens copy/delete; the clear button deletes all.
 */
public class NotificationActivity extends AppCompatActivity {
    private AppDatabaseHelper dbHelper;
    private AppUtils helper;
    private ListView listView;
    private NotificationListAdapter adapter;
    private final ArrayList<NotificationEntry> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps screenshots and the recent-apps preview of this screen blank.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.notificationlist_lay);
        dbHelper = new AppDatabaseHelper(this);
        helper = new AppUtils(this);
        listView = findViewById(R.id.list_grid);
        // Long press opens the menu through this registration; the tap listener below opens the
        // same menu.
        registerForContextMenu(listView);
        // The adapter keeps a reference to items, so reload must change that list in place rather
        // than assign a new one.
        adapter = new NotificationListAdapter(this, R.layout.screen_list, items);
        listView.setAdapter(adapter);
        // Runs after setAdapter so that notifyDataSetChanged reaches the adapter.
        reload();
        // Checked only once at creation, so clearing all rows later shows no such message.
        if (items.isEmpty()) {
            Toast.makeText(this, "No Notifications found", Toast.LENGTH_LONG).show();
        }
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        findViewById(R.id.clear_button).setOnClickListener(v -> confirmDelete(-1));
        listView.setOnItemClickListener((parent, view, position, id) -> openContextMenu(view));
    }

    /** loadNotifications appends, so the list is emptied first. */
    private void reload() {
        items.clear();
        dbHelper.loadNotifications(items);
        adapter.notifyDataSetChanged();
    }

    /** A position of -1 clears every notification; any other value deletes that row. */
    private void confirmDelete(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure want to delete ?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> {
                    if (position < 0) {
                        dbHelper.clearNotifications();
                    } else {
                        // The position comes from the menu opened on the list, so it indexes the
                        // same items the adapter shows.
                        NotificationEntry item = items.get(position);
                        // The database row is found by its date and message, not by its list
                        // position.
                        dbHelper.deleteNotification(item.getDate(), item.getMessage());
                    }
                    reload();
                    helper.showToast("Deleted successfully");
                })
                .setNegativeButton("No", null)
                .setIcon(R.drawable.information)
                .show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the list gets the copy/delete menu; other views keep the default.
        if (v.getId() == R.id.list_grid) {
            getMenuInflater().inflate(R.menu.contextmenu, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getItemId() == R.id.copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The string concatenation turns a null message into the text "null" instead of
            // failing.
            clipboard.setPrimaryClip(ClipData.newPlainText("copied", "" + items.get(info.position).getMessage()));
            helper.showToast("Copied to Clipboard !");
            return true;
        } else if (item.getItemId() == R.id.delete) {
            confirmDelete(info.position);
            return true;
        } else if (item.getItemId() == R.id.add) {
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
