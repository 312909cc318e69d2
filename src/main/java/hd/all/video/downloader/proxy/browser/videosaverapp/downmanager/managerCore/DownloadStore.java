/*
 * Persists each download as one SQLite row keyed by id. Tasks call save on every change, delete
 * drops a row, and loadAll rebuilds DownloadInfo objects oldest first after a restart. One shared
 * instance comes from get, which finds the running application by reflection because callers pass
 * no Context.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records in the app's private database, so that the lists survive a restart.
 */
public class DownloadStore extends SQLiteOpenHelper {

    public static final String TABLE = "download_info";
    public static DownloadStore instance;

    public final Context context;

    public DownloadStore(Context context) {
        super(context, "pump_downloads.db", null, 1);
        this.context = context;
    }

    /** The store of the running application (Pump is set up without a Context). */
    public static synchronized DownloadStore get() {
        Context app;
        try {
            // Any failure of the reflective lookup, such as a missing class or method, becomes an
            // IllegalStateException with the cause kept.
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        if (instance == null || instance.context != app) {
            instance = new DownloadStore(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // loadAll reads these columns by position, 0 for id through 10 for headers, so the order
        // here and the index reads there must change together.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, file_path TEXT, status TEXT,"
                + " content_length INTEGER, completed_size INTEGER, create_time INTEGER, thread_num INTEGER,"
                + " retry_count INTEGER, retry_delay INTEGER, headers TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("url", info.url);
        values.put("file_path", info.filePath);
        values.put("status", info.status.name());
        values.put("content_length", info.contentLength);
        values.put("completed_size", info.completedSize);
        values.put("create_time", info.createTime);
        values.put("thread_num", info.threadNum);
        values.put("retry_count", info.retryCount);
        values.put("retry_delay", info.retryDelay);
        values.put("headers", info.headers);
        // CONFLICT_REPLACE makes this an upsert: saving the same id twice leaves a single row
        // holding the latest values.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    /** All records, oldest first. */
    public List<DownloadInfo> loadAll() {
        List<DownloadInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "create_time")) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo(c.getString(0), c.getString(1), c.getString(2));
                // save stores the enum name, so valueOf maps it back; a name that is not a Status
                // constant throws IllegalArgumentException and ends the whole load.
                info.status = DownloadInfo.Status.valueOf(c.getString(3));
                info.contentLength = c.getLong(4);
                info.completedSize = c.getLong(5);
                info.createTime = c.getLong(6);
                info.threadNum = c.getInt(7);
                info.retryCount = c.getInt(8);
                info.retryDelay = c.getInt(9);
                info.headers = c.getString(10);
                list.add(info);
            }
        }
        return list;
    }
}
