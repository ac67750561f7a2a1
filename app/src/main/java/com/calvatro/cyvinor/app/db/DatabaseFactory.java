/*
 * SQLite store behind a process-wide singleton: http_cache maps a request id to its response text,
 * and poi keeps picked addresses in insertion order. Every public data method is synchronized on
 * the single instance, so reads and writes from different threads run one at a time.
 */
package com.calvatro.cyvinor.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvatro.cyvinor.app.bean.HttpCache;
import com.calvatro.cyvinor.app.main.activity.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: cached HTTP responses and the history of picked addresses (POIs).
 */
public class DatabaseFactory extends SQLiteOpenHelper {

    private static final String DB_NAME = "ody_app.db";
    /**
     * Raising this runs onUpgrade, which drops both tables, losing the cached responses and the
     * address history.
     */
    private static final int DB_VERSION = 1;
    private static final String T_CACHE = "http_cache";
    private static final String T_POI = "poi";
    /**
     * Order matters: getPoiList reads the columns by these indexes.
     */
    private static final String[] POI_COLUMNS = {"name", "location", "address", "cityname", "pname", "adname"};

    private static DatabaseFactory instance;

    private DatabaseFactory(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseFactory getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the instance holds no activity.
            instance = new DatabaseFactory(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, which updateHttpCache relies on to replace an existing row.
        db.execSQL("CREATE TABLE " + T_CACHE + " (id TEXT PRIMARY KEY, response TEXT)");
        // The autoincrement _id records insertion order, which getPoiList sorts on.
        db.execSQL("CREATE TABLE " + T_POI + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, location TEXT,"
                + " address TEXT, cityname TEXT, pname TEXT, adname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + T_CACHE);
        db.execSQL("DROP TABLE IF EXISTS " + T_POI);
        onCreate(db);
    }

    /**
     * null when nothing is cached under the id.
     */
    public synchronized HttpCache getHttpCache(String id) {
        // Only the response column is read; the returned entry takes its id from the argument.
        Cursor c = getReadableDatabase().query(T_CACHE, new String[]{"response"}, "id = ?", new String[]{id}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            HttpCache cache = new HttpCache();
            cache.setId(id);
            cache.setResponse(c.getString(0));
            return cache;
        } finally {
            // Closed in finally, so the cursor is released on the early return too.
            c.close();
        }
    }

    /**
     * Inserts the entry or replaces the one with the same id.
     */
    public synchronized void updateHttpCache(HttpCache cache) {
        ContentValues values = new ContentValues();
        values.put("id", cache.getId());
        values.put("response", cache.getResponse());
        // A conflict on id replaces the old row, so one id holds only the latest response.
        getWritableDatabase().insertWithOnConflict(T_CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void addPoi(Poi poi) {
        ContentValues values = new ContentValues();
        values.put("name", poi.getName());
        values.put("location", poi.getLocation());
        // The address is stored only when it is a String; any other value becomes SQL NULL.
        values.put("address", poi.getAddress() instanceof String ? (String) poi.getAddress() : null);
        values.put("cityname", poi.getCityname());
        values.put("pname", poi.getPname());
        values.put("adname", poi.getAdname());
        // Each call adds a row, so picking the same place twice gives two entries.
        getWritableDatabase().insert(T_POI, null, values);
    }

    /**
     * Newest first.
     */
    public synchronized List<Poi> getPoiList() {
        List<Poi> list = new ArrayList<>();
        // The order comes from sorting on _id descending, not on any stored time.
        Cursor c = getReadableDatabase().query(T_POI, POI_COLUMNS, null, null, null, null, "_id DESC");
        try {
            while (c.moveToNext()) {
                Poi poi = new Poi();
                poi.setName(c.getString(0));
                poi.setLocation(c.getString(1));
                // Read back as a String; a NULL address gives null.
                poi.setAddress(c.getString(2));
                poi.setCityname(c.getString(3));
                poi.setPname(c.getString(4));
                poi.setAdname(c.getString(5));
                list.add(poi);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized void deleteAllPoi() {
        // A null where clause deletes every row of poi; the cache table is untouched.
        getWritableDatabase().delete(T_POI, null, null);
    }
}
