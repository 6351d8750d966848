/*
 * Lists favourite recipes stored across four private preference files: Favourite holds titles,
 * Images holds raw image names, and Sahitya and Kruti hold the two text parts. onCreate loads each
 * file into a key list and a value list sorted by key. Tapping a row sends that row's values to
 * Recipe. A long press records the row and opens a context menu, whose delete action removes the
 * row from every file and every list.
 */
package com.torvivan.hindirecipes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.adapters.Recipe;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Favourites come from four preference files: Favourite, Images, Sahitya, Kruti. Rows are matched
 * by list index, each file read in key order.
 */
public class FavouriteRecipe extends Activity {

	/**
	 * These are parallel lists indexed by row. A removal must hit all eight at the same index, as
	 * removeSelectedFavourite does, or later rows would pair the wrong title, image and texts.
	 */
	ArrayList<String> titles,imageValues,krutiKeys, favouriteKeys, sahityaKeys, krutiValues, sahityaValues,imageKeys; 
	ListView listView;
	FavouriteAdapter adapter;
	SharedPreferences sahityaPrefs,krutiPrefs,favouritePrefs,imagesPrefs;
	SharedPreferences.Editor favouriteEditor,sahityaEditor,krutiEditor,imagesEditor;
	/**
	 * Set by the long-click listener before the context menu opens, and read later by
	 * removeSelectedFavourite.
	 */
	private int selectedPosition;

	/**
	 * First removes the key at selectedPosition from each preference file and commits all four,
	 * then removes that index from the eight lists. The keys are read before any list shrinks,
	 * which keeps the index valid. Example: deleting row 1 of 3 removes the second key of each
	 * file, and the old row 2 then becomes row 1.
	 */
	private void removeSelectedFavourite() {
		// A new editor for Favourite is created here because onCreate does not make one; the other
		// three editors come from onCreate.
		favouriteEditor = favouritePrefs.edit();
		
		favouriteEditor.remove(favouriteKeys.get(selectedPosition)); //favorite preference
		imagesEditor.remove(imageKeys.get(selectedPosition));
		sahityaEditor.remove(sahityaKeys.get(selectedPosition));
		krutiEditor.remove(krutiKeys.get(selectedPosition));

		favouriteEditor.commit();
		krutiEditor.commit();
		sahityaEditor.commit();
		imagesEditor.commit();
		
		//refresh listview
		titles.remove(selectedPosition);
		favouriteKeys.remove(selectedPosition);
		imageKeys.remove(selectedPosition);
		imageValues.remove(selectedPosition);
		sahityaKeys.remove(selectedPosition);
		sahityaValues.remove(selectedPosition);
		krutiKeys.remove(selectedPosition);
		krutiValues.remove(selectedPosition);
		adapter.notifyDataSetChanged();
		listView.invalidateViews();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Only delete_action is handled here; any other id falls through to the default handling.
		switch (item.getItemId()) {
		case R.id.delete_action:
			removeSelectedFavourite();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Suppresses the lint check on the literal duration passed to Toast.makeText further down.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		listView = findViewById(R.id.listview);
		titles = new ArrayList<String>();
		krutiKeys = new ArrayList<String>();
		favouriteKeys = new ArrayList<String>();
		sahityaKeys = new ArrayList<String>();
		imageKeys = new ArrayList<String>();
		
		sahityaValues = new ArrayList<String>();
		krutiValues = new ArrayList<String>();
		imageValues = new ArrayList<String>();

		imagesPrefs = getSharedPreferences("Images", Context.MODE_PRIVATE);
		imagesEditor = imagesPrefs.edit();
		// getAll returns a map with no guaranteed order, so each file is sorted by key to keep its
		// entries in the same order as the other files'.
		for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(imagesPrefs.getAll()).entrySet()) {  
			imageKeys.add(entry.getKey());
			imageValues.add(entry.getValue().toString());
			Log.e("image values:", entry.getValue().toString());
		}

		favouritePrefs = getSharedPreferences("Favourite", Context.MODE_PRIVATE);
		sahityaPrefs = getSharedPreferences("Sahitya", Context.MODE_PRIVATE);
		sahityaEditor = sahityaPrefs.edit();
		krutiPrefs = getSharedPreferences("Kruti", Context.MODE_PRIVATE);
		krutiEditor = krutiPrefs.edit();
		Map<String, ?> allEntriesSahitya = new TreeMap<String, Object>(sahityaPrefs.getAll());
		for (Map.Entry<String, ?> entry : allEntriesSahitya.entrySet()) {
			sahityaKeys.add(entry.getKey());
			sahityaValues.add(entry.getValue().toString());
		}
		Map<String, ?> allEntriesKruti = new TreeMap<String, Object>(krutiPrefs.getAll());
		for (Map.Entry<String, ?> entry : allEntriesKruti.entrySet()) {
			krutiKeys.add(entry.getKey());
			krutiValues.add(entry.getValue().toString());
		}

		// The Favourite file supplies both the key list and the titles shown in the rows.
		Map<String, ?> allEntries = new TreeMap<String, Object>(favouritePrefs.getAll());
		for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
			favouriteKeys.add(entry.getKey());
			titles.add(entry.getValue().toString());
		}
		adapter = new FavouriteAdapter(this, titles,imageValues);
		listView.setAdapter(adapter);

		// The toast appears only when Favourite, Sahitya and Kruti are all empty; the Images file
		// is not checked.
		if(allEntries.isEmpty() && allEntriesSahitya.isEmpty() && allEntriesKruti.isEmpty())
		{
			Toast.makeText(FavouriteRecipe.this, "No Favorite Items", 200).show();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				Log.d("Fav List", titles.get(position));  
				Log.d("FavList Postion", String.valueOf(position)); 
				// Sends the same row index from each list; ipos is the image resource name that
				// Recipe looks up in the raw resources.
				Intent i = new Intent(FavouriteRecipe.this, Recipe.class);
				i.putExtra("sahitya",sahityaValues.get(position));
				i.putExtra("kruti", krutiValues.get(position));
				i.putExtra("value", titles.get(position));
				i.putExtra("ipos", imageValues.get(position));
				startActivity(i);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				selectedPosition = position;
				// The list is registered for a context menu on every long press, just before the
				// menu opens; onCreateContextMenu then inflates the contextmenu resource.
				registerForContextMenu(listView);
				openContextMenu(listView);
				return true;
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.contextmenu, menu);
		menu.setHeaderTitle("Select Actions");
	}


	/**
	 * Reads the titles and image-name lists by reference, so changes the activity makes to them
	 * show up after notifyDataSetChanged.
	 */
	public class FavouriteAdapter extends BaseAdapter {

		Context context;

		private LayoutInflater inflater = null;
		ArrayList<String> titles;
		ArrayList<String> imageNames;
		Integer cachedPosition = null;
		Integer cachedCount = 0;

		Resources resources;

		public class ViewHolder {
			TextView title;
			ImageView image;
		}

		public FavouriteAdapter(Context context, ArrayList<String> titles, ArrayList<String> imageNames) {
			this.context = context;
			this.titles = titles;
			this.imageNames = imageNames;
			resources = context.getResources();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder v_holder = new ViewHolder();
			View v = inflater.inflate(R.layout.listview_item, null);
			v_holder.title = v.findViewById(R.id.list_txt);
			v_holder.image = v.findViewById(R.id.list_img);

			v_holder.title.setText(titles.get(position));					
			// The image is found by name among the raw resources on each call, and the identifier
			// is 0 when no resource matches. It is applied as the view's background rather than
			// its image content.
			int identifier = resources.getIdentifier(imageNames.get(position), "raw", context.getPackageName());
			v_holder.image.setBackgroundResource(identifier);

			return v;
		}
	}
}
