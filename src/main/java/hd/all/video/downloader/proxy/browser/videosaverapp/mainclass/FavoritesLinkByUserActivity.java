/*
 * Screen listing the user's saved links. After the first layout pass, the list is loaded from
 * SQStorage into favorites, which the adapter shares, and an empty-state view is shown or hidden
 * based on its size. A row tap returns the URL to the calling activity as the "open_url" result
 * and closes the screen. A settings tap deletes the entry from storage and from the list. The
 * saved locale is applied before the layout is inflated.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SQStorage;

import java.util.ArrayList;

public class FavoritesLinkByUserActivity extends AppCompatActivity implements  View.OnClickListener{
    public RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter; every change here must be followed by an adapter
     * notify call.
     */
    public final ArrayList<FavModel> favorites = new ArrayList<>();
    /**
     * Stays null until the first layout pass assigns it.
     */
    public SQStorage SQ_Storage;
    public FaveritLinksAdapter adapter;
    public RelativeLayout errorView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetch saved language code from preference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String langCode = prefs.getString("app_language", "");

        // Apply locale only if langCode is not empty.
        if (!langCode.isEmpty()) {
            // Applied before setContentView so that the inflated views and strings use the chosen
            // language.
            UtilsClass.setLocaleForPreNougat(this, langCode);
        }
        setContentView(R.layout.act_bookmark_list);
        recyclerView = findViewById(R.id.recyclerView);
        errorView = findViewById(R.id.relative_error);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.bookmarks));

        TextView textView = findViewById(R.id.txtHeadetText);
        textView.setText(getResources().getString(R.string.no_bookmark_found));
        SafeLayoutManager mLayoutManager = new SafeLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new FaveritLinksAdapter(favorites);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FaveritLinksAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemPos, int clickType) {
                // -1 comes from a row whose adapter position is gone, such as one just removed;
                // that click is ignored.
                if (itemPos!=-1){
                    FavModel savedLink = favorites.get(itemPos);
                    if (clickType == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("open_url", savedLink.getUrl());
                        // The caller receives the URL in its result callback; this screen does not
                        // open it itself.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (clickType == 32) {
                        // A settings tap before loading finishes leaves storage untouched, but the
                        // row is still removed below.
                        if (SQ_Storage != null){
                            SQ_Storage.RemoveFavorite(savedLink.get_id());
                        }
                        // Guards against a stale position; with 3 items, for example, an itemPos
                        // of 3 is skipped.
                        if (itemPos < favorites.size()) {
                            favorites.remove(itemPos);
                            adapter.notifyItemRemoved(itemPos);
                            // After the last entry is removed the size is 0, so the empty-state
                            // view appears.
                            if (favorites.size() > 0) errorView.setVisibility(View.GONE);
                            else errorView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        final View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself first, so the load runs once and not on every later
                // layout.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SQ_Storage = SQStorage.getSQInstance(FavoritesLinkByUserActivity.this);
                Cursor cursor = SQ_Storage.GetAllFavorites();
                try {

                    // A null or empty cursor leaves the list unchanged, and the size check below
                    // then shows the empty-state view.
                    if (cursor != null && cursor.getCount() > 0) {

                        favorites.clear();
                        if (cursor.moveToFirst()) {
                            do {

                                // Column names must match those returned by GetAllFavorites; any
                                // exception while reading is logged below, and the rows read so
                                // far are kept.
                                favorites.add(new FavModel(cursor.getInt(cursor.getColumnIndex("_id")),
                                        cursor.getString(cursor.getColumnIndex("title")),
                                        cursor.getString(cursor.getColumnIndex("url")),
                                        cursor.getLong(cursor.getColumnIndex("visitedtime")), cursor.getBlob(cursor.getColumnIndex("image"))));

                            } while (cursor.moveToNext());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed whether reading succeeded or threw.
                    if (cursor != null) cursor.close();
                }

                if (favorites.size() > 0) {
                    errorView.setVisibility(View.GONE);
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED; the toolbar home
        // button also routes here.
        finish();
    }
    public static class  SafeLayoutManager extends LinearLayoutManager{

        public SafeLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try{
                // Exceptions thrown while laying out children are caught and dropped, so a failed
                // layout pass does not end the screen.
                super.onLayoutChildren(recycler, state);
            }catch (Exception e){}
        }
    }
}
