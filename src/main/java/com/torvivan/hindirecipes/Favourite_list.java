/*
 * Lists the recipes saved as favourites and lets the user open, delete or share them. onCreate
 * reads three parallel lists (names, positions, indexes) from FavouriteDatabase and hands them,
 * with arrayResIds, to FavouriteAdapter; a tap opens FortDetail with the entries at the same list
 * index. A long tap stores the row in selectedPosition and opens the context menu built in
 * onCreateContextMenu, and onContextItemSelected then acts on that stored row. After a delete the
 * activity finishes and starts itself again, so the lists are read afresh from the database.
 */
package com.torvivan.hindirecipes;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import helpers.FavouriteAdapter;
import helpers.FavouriteDatabase;

import java.util.ArrayList;

public class Favourite_list extends AppCompatActivity {
    int recipeIdToDelete;
    int deletedIndex;
    /**
     * Row of the last long-pressed list item; it is set before the context menu opens and read
     * when a menu item is chosen.
     */
    int selectedPosition;
    ListView listView;
    int[] imageIds;
    FavouriteDatabase favDb;
    /**
     * Three parallel lists from FavouriteDatabase; a tap reads all three with the same index i, so
     * they must keep equal length and matching order.
     */
    ArrayList<String> itemNames = new ArrayList<>();
    ArrayList<Integer> itemPositions = new ArrayList<>();
    ArrayList<Integer> itemIndexes = new ArrayList<>();

    /**
     * Twenty image-array resources, ordered as RecipeList_Activity maps category indexes 0 to 19,
     * with arry01 rather than an arr19 in the last slot.
     */
    static Integer[] arrayResIds = new Integer[]{
            R.array.arr0,
            R.array.arr1,
            R.array.arr2,
            R.array.arr3,
            R.array.arr4,
            R.array.arr5,
            R.array.arr6,
            R.array.arr7,
            R.array.arr8,
            R.array.arr9,
            R.array.arr10,
            R.array.arr11,
            R.array.arr12,
            R.array.arr13,
            R.array.arr14,
            R.array.arr15,
            R.array.arr16,
            R.array.arr17,
            R.array.arr18,
            R.array.arry01


    };
    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        Intent intent=null;
        // Actions are matched on the title text of the inflated menu item, so the titles in
        // R.menu.context_menu must read exactly "Delete" and "Share".
        if (aItem.getTitle().equals("Delete")) {
            // The stored position and index of the selected row together identify which favourite
            // removeFavourite deletes.
            recipeIdToDelete = favDb.getPositionAt(selectedPosition);
            deletedIndex = favDb.getIndexAt(selectedPosition);

            favDb.removeFavourite(recipeIdToDelete, deletedIndex);
            // finish followed by starting getIntent() recreates this screen, so onCreate reloads
            // the lists without the removed entry.
            finish();
             intent = getIntent();
            startActivity(intent);
        } else if (aItem.getTitle().equals("Share")) {
             intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT," Hindi Recipes - https://play.google.com/store/apps/details?id=com.torvivan.hindirecipes");
            intent.setType("text/plain");

            startActivity(intent);
        } else {

            // Any other item is not handled here; returning false lets the framework continue its
            // normal handling of the selection.
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recipie_list);
        Bundle extras = new Bundle();
        extras.putString("npa","1");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFF940'>" + "मनपसंद  रेसिपीज" + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));
        favDb = new FavouriteDatabase(this);
        itemNames = favDb.getNames();
        itemPositions = favDb.getPositions();
        itemIndexes = favDb.getIndexes();
        listView = findViewById(R.id.mainicon);

        FavouriteAdapter adapter=new FavouriteAdapter(this,imageIds,itemNames,arrayResIds,itemPositions,itemIndexes);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(Favourite_list.this, FortDetail.class);
                // Uses the same extra keys as RecipeList_Activity: "lstpos" carries the stored
                // index, "position" the stored position value and "lstval" the name.
                intent.putExtra("lstpos", itemIndexes.get(i));
                intent.putExtra("position", itemPositions.get(i));
                intent.putExtra("lstval", itemNames.get(i));
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i;
                // The list is registered for context menus here, and openContextMenu then calls
                // onCreateContextMenu to build the menu for the stored row.
                registerForContextMenu(listView);
                openContextMenu(listView);

                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });

    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, contextMenu);
        contextMenu.setHeaderTitle("Select Action");
        contextMenu.setHeaderIcon(R.drawable.ic_launcher);

    }


}
