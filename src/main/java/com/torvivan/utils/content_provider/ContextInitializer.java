package com.torvivan.utils.content_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;

import logging.AppLog;

/**
 * Hands out the application Context to code that has no Context of its own. The field is set once
 * the platform creates this provider.
 */
public class ContextInitializer extends ContentProvider {
    /**
     * Starts as a reference to null, so getAppContext returns null until onCreate runs, not a
     * NullPointerException.
     */
    private static  WeakReference<Context> contextRef=new WeakReference<>(null);

    /**
     * @return Context
     */
    public static Context getAppContext() {
        // This may be null before onCreate, or if the referent has been collected. Callers must
        // check for null.
        return contextRef.get();
    }

    /**
     * @param uri           URI
     * @param selection     STR
     * @param selectionArgs array of STR
     * @return int
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rows are ever deleted, so 0 is always returned.
        return 0;
    }

    /**
     * @param uri URI
     * @return Mime type
     */
    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for any uri.
        return null;
    }

    /**
     * @param uri    URI
     * @param values Content values
     * @return URI
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored; null means no row was created.
        return null;
    }

    /**
     * This method is called to Initialise this content providers Context object
     *
     * @return boolean
     */
    @Override
    public boolean onCreate() {
        // Replaces the whole reference instead of mutating it. Readers see either the empty
        // reference or the filled one.
        contextRef=new WeakReference<>(getContext());
        AppLog.d("Content Provider Context Initialised");
        // Returning true reports the provider as loaded; false would mark the load as failed.
        return true;
    }

    /**
     * @param uri           URI
     * @param projection    string Array
     * @param selection     STR
     * @param selectionArgs Array of STR
     * @param sortOrder     STR
     * @return Cursor
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No data is served; callers get null, not an empty Cursor.
        return null;
    }

    /**
     * @param uri           URI
     * @param values        Content Values
     * @param selection     STR
     * @param selectionArgs  Array of STR
     * @return int
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No rows are ever updated, so 0 is always returned.
        return 0;
    }
}
