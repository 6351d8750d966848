/*
 * Wraps a read-only recipe database. On first open, SQLiteOpenHelper calls onCreate, which runs
 * the raw SQL script to build the tables. Recipes within a category are ordered by _id, so
 * getRecipeNames' list position i and getRecipe(category, i) name the same recipe. Callers convert
 * zero-based screen positions by adding 1 to get the category.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvivan.hindirecipes.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The recipe database, recipe_db1.sqlite, built on first open from res/raw/recipe_data.sql.
 * Categories count from 1; recipes keep their order within a category.
 */
public class RecipeDatabase extends SQLiteOpenHelper {
    private final Context context;

    public RecipeDatabase(Context context) {
        super(context, "recipe_db1.sqlite", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getResources().openRawResource(R.raw.recipe_data)) {
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Statements must end with ";" followed directly by a newline. Blank pieces, such as
            // the text after the last statement, are skipped.
            for (String statement : script.split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A read failure aborts database creation by turning the IOException into an unchecked
            // exception.
            throw new IllegalStateException("Cannot read the recipe data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<String> getRecipeNames(int category) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM recipe WHERE category = ? ORDER BY _id", new String[]{String.valueOf(category)})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    public String getCategoryInfo(int category) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT info FROM category WHERE _id = ?", new String[]{String.valueOf(category)})) {
            // A category with no row gives an empty string, not null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /** The ingredients and method of the row-th recipe (from 0) of a category, or null. */
    public String[] getRecipe(int category, int row) {
        // OFFSET skips rows in _id order. For example, category 3 and row 1 skips one recipe and
        // returns the second; a row past the end gives null.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ingredients, method FROM recipe WHERE category = ? ORDER BY _id LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(category), String.valueOf(row)})) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }
}
