/*
 * Stores favourites in one SQLite table, where a recipe is identified by the pair (position, idx)
 * and not by its name. addFavourite reports whether the row was new. The list getters each run
 * their own query ordered by _id, so lists read one after another line up row for row.
 * AUTOINCREMENT stops ids from being reused, so insertion order survives deletions.
 */
package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite recipes: each a name, a position (the category, from 0) and an index (the row in
 * the category). Rows are read in the order they were added.
 */
public class FavouriteDatabase extends SQLiteOpenHelper {

    public FavouriteDatabase(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE pair is what rejects duplicates: the same category and row under another name
        // still counts as a duplicate.
        db.execSQL("CREATE TABLE favourite (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " position INTEGER, idx INTEGER, UNIQUE (position, idx))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a recipe; false when it is a favourite already. */
    public boolean addFavourite(String name, int position, int index) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("position", position);
        values.put("idx", index);
        // CONFLICT_IGNORE makes a duplicate insert return -1 instead of throwing, and that becomes
        // false here.
        return getWritableDatabase().insertWithOnConflict("favourite", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public void removeFavourite(int position, int index) {
        getWritableDatabase().delete("favourite", "position = ? AND idx = ?",
                new String[]{String.valueOf(position), String.valueOf(index)});
    }

    /**
     * getNames, getPositions and getIndexes query separately; they stay aligned only if no row is
     * added or removed between the calls.
     */
    public ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = rows()) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    public ArrayList<Integer> getPositions() {
        return column(1);
    }

    public ArrayList<Integer> getIndexes() {
        return column(2);
    }

    /**
     * Rereads the whole column for one value; a row outside the list makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public int getPositionAt(int row) {
        return getPositions().get(row);
    }

    public int getIndexAt(int row) {
        return getIndexes().get(row);
    }

    private ArrayList<Integer> column(int column) {
        ArrayList<Integer> values = new ArrayList<>();
        try (Cursor cursor = rows()) {
            while (cursor.moveToNext()) {
                values.add(cursor.getInt(column));
            }
        }
        return values;
    }

    /**
     * The projection order fixes the column numbers: 0 is name, 1 is position and 2 is idx, which
     * column(1) and column(2) rely on.
     */
    private Cursor rows() {
        return getReadableDatabase().query("favourite", new String[]{"name", "position", "idx"},
                null, null, null, null, "_id");
    }
}
