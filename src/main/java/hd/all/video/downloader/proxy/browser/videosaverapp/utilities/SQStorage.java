package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Browsing history and bookmarks in SQLite. Both tables have the columns _id, title, url,
 * visitedtime (ms) and image (PNG bytes of the favicon, or null); each url is kept once and a new
 * visit or bookmark of it updates its row. Lists come newest first.
 */
public final class SQStorage extends SQLiteOpenHelper {
    public static SQStorage instance;
    public static final String HISTORY = "history";
    public static final String FAVORITES = "favorites";

    public SQStorage(Context context) {
        super(context, "browser_store.db", null, 1);
    }

    public static synchronized SQStorage getSQInstance(Context context) {
        if (instance == null) {
            instance = new SQStorage(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{HISTORY, FAVORITES}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, visitedtime INTEGER, image BLOB)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Updates the row of url, or adds one: 2 updated, 1 added, 0 neither (no url, or a failed
     * write). A null icon, or an empty title, keeps the stored one.
     */
    private synchronized int save(String table, String title, String url, Bitmap icon) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        ContentValues values = new ContentValues();
        if (title != null && !title.isEmpty()) {
            values.put("title", title);
        }
        values.put("url", url);
        values.put("visitedtime", System.currentTimeMillis());
        if (icon != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            values.put("image", bytes.toByteArray());
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(table, values, "url = ?", new String[]{url}) > 0) {
            return 2;
        }
        return db.insert(table, null, values) != -1 ? 1 : 0;
    }

    /**
     * The last argument is false at every call and changes nothing.
     */
    public void addToHistory(String title, String url, Bitmap icon, boolean unused) {
        save(HISTORY, title, url, icon);
    }

    public int VerifyAndAddFavorite(String title, String url, Bitmap icon, boolean unused) {
        return save(FAVORITES, title, url, icon);
    }

    public Cursor GetAllHistory() {
        return getReadableDatabase().query(HISTORY, null, null, null, null, null, "visitedtime DESC, _id DESC");
    }

    public Cursor GetAllFavorites() {
        return getReadableDatabase().query(FAVORITES, null, null, null, null, null, "visitedtime DESC, _id DESC");
    }

    public void RemoveHistory(int id) {
        getWritableDatabase().delete(HISTORY, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void RemoveFavorite(int id) {
        getWritableDatabase().delete(FAVORITES, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void RemoveHistoryTable() {
        getWritableDatabase().delete(HISTORY, null, null);
    }
}
