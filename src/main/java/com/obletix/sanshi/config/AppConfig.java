/*
 * Keeps app settings and HTTP response caching in one SQLite database behind a lazily created
 * process-wide instance. The config table maps key to value; saveList fills it in bulk and
 * getString reads it. The cache table is keyed by URL and holds body, ETag and status code. Every
 * public method is synchronized on the instance, so calls from different threads run one at a
 * time. The full saveCache replaces a whole row, while the ETag-only saveCache leaves body and
 * code as they were.
 */
package com.obletix.sanshi.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.KeyValue;

import java.util.List;

/**
 * 应用配置和接口缓存(SQLite)：
 * config表保存系统参数(init接口的webDomain、resourceDomain等)，
 * cache表按请求地址保存响应体(body)和ETag
 */
public class AppConfig extends SQLiteOpenHelper {
    private static final String DB_NAME = "app_config.db";
    private static final String CONFIG = "config";
    private static final String CACHE = "cache";

    private static AppConfig instance;

    /**
     * Synchronized so that two threads making the first call cannot each create a helper.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(AppManager.getInstance());
        }
        return instance;
    }

    private AppConfig(Context context) {
        // Database version 1; onCreate builds both tables only when the database file is first
        // created.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key and url are primary keys, which is what lets CONFLICT_REPLACE overwrite an existing
        // row instead of adding a second one.
        db.execSQL("CREATE TABLE config (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE cache (url TEXT PRIMARY KEY, body TEXT, etag TEXT, code INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 没有保存过时返回""
     */
    public synchronized String getString(String key) {
        String value = queryOne(CONFIG, "value", "key", key);
        return value == null ? "" : value;
    }

    public synchronized void saveList(List<KeyValue> list) {
        // One transaction covers the whole list, so rows are committed together rather than one
        // commit per row. If anything throws before setTransactionSuccessful, endTransaction in
        // finally rolls back. Existing keys are replaced and other keys are kept.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (KeyValue keyValue : list) {
                ContentValues values = new ContentValues();
                values.put("key", keyValue.getKey());
                values.put("value", keyValue.getValue());
                db.insertWithOnConflict(CONFIG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存响应体，同时替换该地址的ETag
     */
    public synchronized void saveCache(String url, String body, String eTag, int code) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("body", body);
        values.put("etag", eTag);
        values.put("code", code);
        // REPLACE deletes and reinserts any row with this url, so all four columns are rewritten.
        getWritableDatabase().insertWithOnConflict(CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 只保存该地址的ETag，已有的响应体保留
     */
    public synchronized void saveCache(String url, String eTag) {
        ContentValues values = new ContentValues();
        values.put("etag", eTag);
        // Updating first keeps body and code. When no row has this url, the insert stores only url
        // and etag and leaves body and code null, so queryCache then returns null for that url.
        if (getWritableDatabase().update(CACHE, values, "url = ?", new String[]{url}) == 0) {
            values.put("url", url);
            getWritableDatabase().insert(CACHE, null, values);
        }
    }

    /**
     * 读取保存的ETag
     */
    public synchronized String readCache(String url) {
        return queryOne(CACHE, "etag", "url", url);
    }

    /**
     * 读取缓存的响应体
     */
    public synchronized String queryCache(String url) {
        return queryOne(CACHE, "body", "url", url);
    }

    public synchronized void removeCache(String url) {
        getWritableDatabase().delete(CACHE, "url = ?", new String[]{url});
    }

    /**
     * Returns the first matching row's column, or null when no row matches or the stored value is
     * null; getString turns that null into "". The cursor is closed in finally even if reading
     * throws.
     */
    private String queryOne(String table, String column, String keyColumn, String key) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{column}, keyColumn + " = ?",
                new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
