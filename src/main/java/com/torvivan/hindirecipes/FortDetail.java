/*
 * Shows one recipe and lets the user save it as a favourite. onCreate reads the three extras
 * first, because both lookups depend on them. It loads the ingredients and method from
 * RecipeDatabase, using the category one higher than the zero-based position. It also picks the
 * picture from Favourite_list's per-category image arrays, which take the zero-based position. The
 * action bar's star item then stores the same position and row in FavouriteDatabase and shows a
 * toast that depends on whether the row was new.
 */
package com.torvivan.hindirecipes;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import helpers.FavouriteDatabase;
import helpers.RecipeDatabase;

/**
 * One recipe: its name, image, ingredients and method. Opened with the extras "lstpos" (the row
 * in its category), "position" (the category, from 0) and "lstval" (the name).
 */
public class FortDetail extends AppCompatActivity {
    int lstpos;
    int position;
    String lstval;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.favsahitykruti);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt gives 0 when a key is absent, so a missing extra silently opens the first
        // category or row.
        lstpos = extras.getInt("lstpos");
        position = extras.getInt("position");
        lstval = extras.getString("lstval");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFF940'>" + lstval + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));

        // Database categories count from 1, as in RecipeList_Activity.
        String[] recipe;
        // try-with-resources closes the helper as soon as the two strings are read; recipe[0] is
        // the ingredients and recipe[1] the method.
        try (RecipeDatabase db = new RecipeDatabase(this)) {
            recipe = db.getRecipe(position + 1, lstpos);
        }
        ((TextView) findViewById(R.id.txtsahity)).setText(recipe[0]);
        ((TextView) findViewById(R.id.txtkruti)).setText(recipe[1]);
        // Example: position 2 and lstpos 1 read entry 1 of arrayResIds[2]. getResourceId falls
        // back to 0 when there is no entry, and recycle releases the TypedArray once the id is
        // taken.
        TypedArray images = getResources().obtainTypedArray(Favourite_list.arrayResIds[position]);
        ((ImageView) findViewById(R.id.imgvw)).setImageResource(images.getResourceId(lstpos, 0));
        images.recycle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has an empty title, so only the favourite icon identifies it; it is the menu's
        // first item (index 0).
        menu.add("")
                .setIcon(R.drawable.fav)
                .setOnMenuItemClickListener(favouriteClickListener)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    MenuItem.OnMenuItemClickListener favouriteClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean added;
            try (FavouriteDatabase db = new FavouriteDatabase(FortDetail.this)) {
                // addFavourite returns false when (position, lstpos) is already stored, and the
                // toast text is chosen from that result. Returning true marks the click as
                // handled.
                added = db.addFavourite(lstval, position, lstpos);
            }
            Toast.makeText(FortDetail.this, added ? "मनपसंद में जोड़ा गया" : "पहले से मनपसंद में है",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
    };
}
