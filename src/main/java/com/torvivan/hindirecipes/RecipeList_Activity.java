/*
 * Shows the recipes of one category, chosen by the int extra "itempos" (0 to 19), with the title
 * taken from "itemvalue". onCreate picks the category's image array, stores a letter for it in the
 * "ImageLetter" preferences, reads the names from RecipeDatabase with the 1-based category number,
 * and hands both to the inner RecipeAdapter, which pairs name i with image i and decodes each
 * image downsampled. A tap opens FortDetail, except that every fifth tap shows an ad through
 * AdHelper when one is loaded. The info action shows the category description in a popup, and
 * onDestroy recycles the typed arrays obtained here.
 */
package com.torvivan.hindirecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import helpers.RecipeDatabase;

import java.util.List;

import ads.AdHelper;

public class RecipeList_Activity extends AppCompatActivity {
    ListView listView;
    String title;
    /**
     * Counts taps on list rows; it is reset to 0 on the fifth tap.
     */
    int clickCount;
    /**
     * Zero-based category from the "itempos" extra; RecipeDatabase queries use categoryIndex + 1.
     */
    int categoryIndex;
    PopupWindow popup;
    TypedArray menuImages;
    TypedArray aImages;
    TypedArray bImages;
    TypedArray cImages;
    TypedArray dImages;
    TypedArray eImages;
    TypedArray fImages;
    TypedArray gImages;
    TypedArray hImages;
    TypedArray iImages;
    TypedArray jImages;
    TypedArray lImages;
    TypedArray mImages;
    TypedArray kImages;
    TypedArray oImages;
    TypedArray pImages;
    TypedArray qImages;
    TypedArray rImages;
    TypedArray wImages;
    TypedArray sImages;
    TypedArray vImages;
    /**
     * Points at whichever of the per-letter arrays above matched categoryIndex; it stays null if
     * none did, and it is the array the adapter and onDestroy use.
     */
    TypedArray currentImages;
    RecipeDatabase dbHelper;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RecipeAdapter adapter;
    List<String> itemNames;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.list_activity);
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        prefs = getSharedPreferences("ImageLetter", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        listView = findViewById(R.id.listview);
        menuImages = getResources().obtainTypedArray(R.array.menu_image);
        // getExtras must not be null here; a missing "itempos" key makes getInt return 0, so the
        // screen falls back to the first category.
        Bundle intentExtras = getIntent().getExtras();
        categoryIndex = intentExtras.getInt("itempos");
        title = intentExtras.getString("itemvalue");

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFF940'>" + title + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));
        Log.d("Index Value:", String.valueOf(categoryIndex));
        dbHelper = new RecipeDatabase(this);

        // Each branch writes a letter to "Letter", commits it synchronously, opens the matching
        // image array and makes it current. The letters do not follow index order: 10 is "l", 11
        // "m", 12 "k", 17 "w", 18 "s", and 19 uses R.array.arry01 with "v". An index outside 0 to
        // 19 matches no branch, leaving currentImages null and "Letter" unchanged.
        try {
            if (categoryIndex == 0) {
                prefsEditor.putString("Letter", "a");
                prefsEditor.commit();
                aImages = getResources().obtainTypedArray(R.array.arr0);
                // The first drawable is loaded and its result dropped; if this throws, the next
                // line is skipped and currentImages is not assigned for this category.
                aImages.getDrawable(0);
                currentImages = aImages;
            } else if (categoryIndex == 1) {
                prefsEditor.putString("Letter", "b");
                prefsEditor.commit();
                bImages = getResources().obtainTypedArray(R.array.arr1);
                bImages.getDrawable(0);
                currentImages = bImages;
            } else if (categoryIndex == 2) {
                prefsEditor.putString("Letter", "c");
                prefsEditor.commit();
                cImages = getResources().obtainTypedArray(R.array.arr2);
                cImages.getDrawable(0);
                currentImages = cImages;
            } else if (categoryIndex == 3) {
                prefsEditor.putString("Letter", "d");
                prefsEditor.commit();
                dImages = getResources().obtainTypedArray(R.array.arr3);
                dImages.getDrawable(0);
                currentImages = dImages;
            } else if (categoryIndex == 4) {
                prefsEditor.putString("Letter", "e");
                prefsEditor.commit();
                eImages = getResources().obtainTypedArray(R.array.arr4);
                eImages.getDrawable(0);
                currentImages = eImages;
            } else if (categoryIndex == 5) {
                prefsEditor.putString("Letter", "f");
                prefsEditor.commit();
                fImages = getResources().obtainTypedArray(R.array.arr5);
                fImages.getDrawable(0);
                currentImages = fImages;
            } else if (categoryIndex == 6) {
                prefsEditor.putString("Letter", "g");
                prefsEditor.commit();
                gImages = getResources().obtainTypedArray(R.array.arr6);
                gImages.getDrawable(0);
                currentImages = gImages;
            } else if (categoryIndex == 7) {
                prefsEditor.putString("Letter", "h");
                prefsEditor.commit();
                hImages = getResources().obtainTypedArray(R.array.arr7);
                hImages.getDrawable(0);
                currentImages = hImages;
            } else if (categoryIndex == 8) {
                prefsEditor.putString("Letter", "i");
                prefsEditor.commit();
                iImages = getResources().obtainTypedArray(R.array.arr8);
                iImages.getDrawable(0);
                currentImages = iImages;
            } else if (categoryIndex == 9) {
                prefsEditor.putString("Letter", "j");
                prefsEditor.commit();
                jImages = getResources().obtainTypedArray(R.array.arr9);
                jImages.getDrawable(0);
                currentImages = jImages;
            } else if (categoryIndex == 10) {
                prefsEditor.putString("Letter", "l");
                prefsEditor.commit();
                lImages = getResources().obtainTypedArray(R.array.arr10);
                lImages.getDrawable(0);
                currentImages = lImages;
            } else if (categoryIndex == 11) {
                prefsEditor.putString("Letter", "m");
                prefsEditor.commit();
                mImages = getResources().obtainTypedArray(R.array.arr11);
                mImages.getDrawable(0);
                currentImages = mImages;
            } else if (categoryIndex == 12) {
                prefsEditor.putString("Letter", "k");
                prefsEditor.commit();
                kImages = getResources().obtainTypedArray(R.array.arr12);
                kImages.getDrawable(0);
                currentImages = kImages;
            } else if (categoryIndex == 13) {
                prefsEditor.putString("Letter", "o");
                prefsEditor.commit();
                oImages = getResources().obtainTypedArray(R.array.arr13);
                oImages.getDrawable(0);
                currentImages = oImages;
            } else if (categoryIndex == 14) {
                prefsEditor.putString("Letter", "p");
                prefsEditor.commit();
                pImages = getResources().obtainTypedArray(R.array.arr14);
                pImages.getDrawable(0);
                currentImages = pImages;
            } else if (categoryIndex == 15) {
                prefsEditor.putString("Letter", "q");
                prefsEditor.commit();
                qImages = getResources().obtainTypedArray(R.array.arr15);
                qImages.getDrawable(0);
                currentImages = qImages;
            } else if (categoryIndex == 16) {
                prefsEditor.putString("Letter", "r");
                prefsEditor.commit();
                rImages = getResources().obtainTypedArray(R.array.arr16);
                rImages.getDrawable(0);
                currentImages = rImages;
            } else if (categoryIndex == 17) {
                prefsEditor.putString("Letter", "w");
                prefsEditor.commit();
                wImages = getResources().obtainTypedArray(R.array.arr17);
                wImages.getDrawable(0);
                currentImages = wImages;
            } else if (categoryIndex == 18) {
                prefsEditor.putString("Letter", "s");
                prefsEditor.commit();
                sImages = getResources().obtainTypedArray(R.array.arr18);
                sImages.getDrawable(0);
                currentImages = sImages;
            } else if (categoryIndex == 19) {
                prefsEditor.putString("Letter", "v");
                prefsEditor.commit();
                vImages = getResources().obtainTypedArray(R.array.arry01);
                vImages.getDrawable(0);
                currentImages = vImages;
            }

        } catch (Exception e) {
            // Errors are only printed; the list is still built below with whatever currentImages
            // holds.
            e.printStackTrace();
        }


        // Example: categoryIndex 10 queries category 11 and pairs those names with R.array.arr10.
        itemNames = dbHelper.getRecipeNames(categoryIndex + 1);
        adapter = new RecipeAdapter(RecipeList_Activity.this, itemNames, currentImages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String str;
                Intent intent;
                // The counter resets at the fifth tap, whether or not an ad is ready to show.
                clickCount++;


                // On the fifth tap with an ad loaded, only the ad is shown and this tap opens no
                // recipe; the next four taps open recipes as usual.
                if (clickCount == 5) {

                    clickCount = 0;

                    if (AdHelper.isAdLoaded()) {

                        AdHelper.showAd();


                    } else {

                        // getItemAtPosition returns the adapter's getItem, which is the name
                        // string at row i.
                        str = (String) listView.getItemAtPosition(i);
                        intent = new Intent(RecipeList_Activity.this, FortDetail.class);

                        // "lstpos" is the row within this category and "position" the category
                        // itself; Favourite_list sends the same keys from its stored values.
                        intent.putExtra("lstpos", i);
                        intent.putExtra("position", categoryIndex);
                        intent.putExtra("lstval", str);
                        startActivity(intent);


                    }
                } else {

                    str = (String) listView.getItemAtPosition(i);
                    intent = new Intent(RecipeList_Activity.this, FortDetail.class);

                    intent.putExtra("lstpos", i);
                    intent.putExtra("position", categoryIndex);
                    intent.putExtra("lstval", str);
                    startActivity(intent);

                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single untitled action with the info icon, placed in the app bar when there is room;
        // its listener shows the category info popup.
        MenuItem mi = menu.add("");
        mi.setIcon(R.drawable.info);
        mi.setOnMenuItemClickListener(infoClickListener);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        // Both arrays are recycled here; currentImages is checked first because an unmatched or
        // failed category leaves it null.
        menuImages.recycle();
        if (currentImages != null) {
            currentImages.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    MenuItem.OnMenuItemClickListener infoClickListener = new MenuItem.OnMenuItemClickListener() {


        public boolean onMenuItemClick(MenuItem item) {
            // A new RecipeDatabase is created on each tap to fetch the info text for the 1-based
            // category.
            String text = new RecipeDatabase(RecipeList_Activity.this.getApplication()).getCategoryInfo(categoryIndex + 1);
            LinearLayout viewGroup = findViewById(R.id.popup);
            LayoutInflater layoutInflater = (LayoutInflater) RecipeList_Activity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // R.id.popup is looked up in this activity's layout; when found, inflate attaches the
            // popup layout to it and returns that root, and when null it returns the inflated view
            // unattached.
            View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

            // Sized to its content and focusable, so the popup takes input focus; the field keeps
            // the latest popup so the close button dismisses that one.
            popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

            TextView tv = layout.findViewById(R.id.poptxt);
            ImageView ib = layout.findViewById(R.id.btnclose);
            tv.setText(text);

            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            // Returning false leaves the click unconsumed, so the framework may still pass it on
            // to the usual options-item handling.
            return false;

        }


    };


    /**
     * Adapter over the names list and the chosen TypedArray; row i shows items[i] with the image
     * at index i of the array, so the array order must follow the database name order.
     */
    public class RecipeAdapter extends BaseAdapter {
        List<String> items;
        Context context;
        LayoutInflater inflater;
        TypedArray images;

        public RecipeAdapter(Context context, List<String> itemNames, TypedArray images) {
            this.context = context;
            this.items = itemNames;
            this.images = images;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View vi = view;
            // A fresh holder is made on each call but replaced by the tagged one when a recycled
            // view is passed in; only new views are inflated and tagged.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                vi = inflater.inflate(R.layout.listview_item, null, true);
                holder.title = vi.findViewById(R.id.list_txt);
                holder.image = vi.findViewById(R.id.list_img);
                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.title.setText(items.get(i));
            // Each bind decodes the image again with a 70 by 70 target; getResourceId falls back
            // to 0 when index i holds no resource.
            Bitmap bitmap = decodeSampledBitmap(context.getResources(), images.getResourceId(i, 0), 70, 70);
            holder.image.setImageBitmap(bitmap);
            return vi;
        }

        /**
         * Returns the largest power of two that keeps both half dimensions above the request.
         * Example: a 400 wide, 300 high image at 70 by 70 gives halves 200 and 150; 1 passes (150
         * and 200 > 70), 2 passes (75 and 100 > 70), 4 fails (37), so the result is 4 and the
         * decode is 100 by 75, still at least the requested size.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;
            int halfHeight;
            int halfWidth;
            if (height > reqHeight || width > reqWidth) {
                halfHeight = height / 2;
                halfWidth = width / 2;
            } else {
                // An image no larger than the request in both dimensions is decoded at full size.
                return inSampleSize;
            }
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
            return inSampleSize;
        }


        public Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds into outWidth and outHeight without
            // allocating pixels; the second pass decodes the pixels with the computed sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(res, resId, options);
        }

        /**
         * Caches the row's views in the row's tag, so findViewById runs only when a row is first
         * inflated.
         */
        private class ViewHolder {
            protected TextView title;
            protected ImageView image;
        }
    }
}
