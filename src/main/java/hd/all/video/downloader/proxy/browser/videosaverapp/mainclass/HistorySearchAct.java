/*
 * Shows the saved browsing history as a list and, when a row is picked, hands its URL back to the
 * calling activity as a result. The storage handle is fetched, and the list filled by loadHistory,
 * only after the first layout pass of the screen. The list field is shared with the adapter, so
 * every change to it is followed by an adapter notify call and a refresh of the empty-state view.
 * Row clicks arrive with an action code that decides whether to return, share, copy or delete that
 * row's URL.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DialogButtonColorizer;
import app.listeners.DialogButtonListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SQStorage;

import java.util.ArrayList;

public class HistorySearchAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * The adapter is given this same list instance, so it must be changed in place (clear, add,
     * remove) and never reassigned, or the adapter would keep showing the old list.
     */
    public final ArrayList<SearchHistoryModel> historyItems = new ArrayList<>();
    /**
     * Stays null until the first global layout has run, so code that can run earlier must check it
     * first.
     */
    public SQStorage storage;
    public ImageView deleteButton;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public SearchHistoryAdapter historyAdapter;

    // Layout manager that ignores exceptions thrown while laying out children
    public static class SafeLayoutManager extends LinearLayoutManager {
        public SafeLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {}
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty default means no language was saved, and then the locale is left as it is.
        String language = PreferenceManager.getDefaultSharedPreferences(
                        S4Class.getInstance())
                .getString("app_language", "");
        if (!language.isEmpty()) {
            // This runs before the layout is inflated and strings are read, so any locale change
            // it makes applies to them.
            UtilsClass.setLocaleForPreNougat(
                    HistorySearchAct.this, language);
        }

        setContentView(R.layout.act_history_list);

        recyclerView = findViewById(R.id.recyclerView);
        deleteButton = findViewById(R.id.imgDelete);
        errorView = findViewById(R.id.relative_error);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.history));

        ((TextView) findViewById(R.id.txtHeadetText))
                .setText(getResources().getString(R.string.no_browsing_history));

        SafeLayoutManager layoutManager = new SafeLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        recyclerView.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // -1 is RecyclerView.NO_POSITION, sent when the clicked row has no adapter
                // position, and using it as an index would throw.
                if (position == -1) return;

                SearchHistoryModel model = historyItems.get(position);
                // Codes 0 and 21 both finish with RESULT_OK and differ only in the extra key,
                // "open_url" or "new_open_url", so the caller can tell from the key how to open
                // the URL.
                if (action == 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("open_url", model.getUrl());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    return;
                }

                if (action == 21) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("new_open_url", model.getUrl());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    return;
                }

                if (action == 22) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, model.getUrl());
                    sendIntent.setType("text/plain");
                    // A failure to start the chooser is only printed, so the history screen stays
                    // open.
                    try {
                        startActivity(Intent.createChooser(
                                sendIntent,
                                getResources().getString(R.string.share_url)
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action == 23) {
                    try {
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(
                                        ClipData.newPlainText("link", model.getUrl())
                                );
                        UtilsClass.showToastMsg(
                                getResources().getString(R.string.url_copied),
                                HistorySearchAct.this,
                                false
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action == 24) {
                    // The row is deleted from the database before the list; if storage is not yet
                    // set, only the on-screen list changes.
                    if (storage != null) {
                        storage.RemoveHistory(model.get_id());
                    }

                    // Bounds check for a stale position: for example, position 3 in a list now
                    // holding 3 items is skipped rather than throwing.
                    if (position < historyItems.size()) {
                        historyItems.remove(position);
                        // Only the removed row is animated out; the empty view then follows the
                        // remaining size, so deleting the only item shows it.
                        historyAdapter.notifyItemRemoved(position);

                        if (historyItems.size() > 0) {
                            errorView.setVisibility(View.GONE);
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        deleteButton.setOnClickListener(this);

        // Loading waits for the first global layout so the screen is drawn before the database is
        // read; the listener removes itself first so that later layout passes do not reload.
        final View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        storage = SQStorage.getSQInstance(HistorySearchAct.this);
                        loadHistory();
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * Builds the list from all stored history rows, so an empty table empties the list; a failure
     * partway keeps the rows read so far, and the cursor is always closed.
     */
    @SuppressLint("Range")
    public final void loadHistory() {
        // Requires storage to be set, which the first-layout listener does just before calling
        // this.
        Cursor cursor = storage.GetAllHistory();
        // Cleared before reading so a repeated call rebuilds the list instead of appending
        // duplicates.
        historyItems.clear();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        historyItems.add(new SearchHistoryModel(
                                cursor.getInt(cursor.getColumnIndex("_id")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                cursor.getString(cursor.getColumnIndex("url")),
                                cursor.getLong(cursor.getColumnIndex("visitedtime")),
                                cursor.getBlob(cursor.getColumnIndex("image"))
                        ));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (historyAdapter != null) {
            // The whole list may have changed, so every row is rebound rather than notifying
            // single items.
            historyAdapter.notifyDataSetChanged();
        }
        // The error view carries the no-browsing-history text set in onCreate.
        if (historyItems.size() > 0) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgDelete) {
            // Asks for confirmation before anything is cleared; the Yes handler receives this
            // activity and the code 1.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    HistorySearchAct.this,
                    R.style.AlertDialogCustom
            );
            builder.setTitle(getResources().getString(R.string.clear_history));
            builder.setMessage(getResources().getString(R.string.clear_history_delete));
            builder.setPositiveButton(
                    getResources().getString(R.string.Yes),
                    new ConfirmClickListener(HistorySearchAct.this, 1)
            );
            builder.setNegativeButton(
                    getResources().getString(R.string.No),
                    DialogButtonListener.dismissHistoryDialog
            );
            AlertDialog dialog = builder.create();
            // Attached before show() so it runs when the dialog appears.
            dialog.setOnShowListener(new DialogButtonColorizer(dialog, 0));
            dialog.show();
        }
    }
}
