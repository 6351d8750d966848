/*
 * Main category screen. onCreate sets up the action bar, makes sure the recipe database file
 * exists, and fills a grid with category titles and images through MenuGridAdapter. Tapping a cell
 * opens RecipeList_Activity with that cell's position and title, but every third tap shows an ad
 * through AdHelper instead when one is loaded. Each tap also saves a one-based index in the
 * default preferences. The options menu leads to the favourites and info screens. The images
 * TypedArray is shared with the adapter and recycled in onDestroy.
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
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.torvivan.adapters.Information;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import ads.AdHelper;
import ads.BackPressHandler;
import helpers.RecipeDatabase;

public class DispMenu extends AppCompatActivity{

	GridView gridView;
	TypedArray menuImages;
	Resources resources;
	/**
	 * Counts grid taps since the last reset; the third tap sets it back to 0.
	 */
	int clickCount;
	RecipeDatabase dbHelper;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Thread waitThread;
	MenuGridAdapter adapter;
	BackPressHandler adManager;
	
	private final String tag = MainActivity.class.getSimpleName();
	@Override
	public void onBackPressed() {
		// Back handling is left entirely to BackPressHandler. super.onBackPressed is not called
		// here, so whether the activity finishes depends on that handler.
		adManager.handleBackPress();
	}
	
	 
	/**
	 * Returns true so the click counts as consumed after Favourite_list is started.
	 */
	MenuItem.OnMenuItemClickListener favouriteClickListener = new MenuItem.OnMenuItemClickListener() 
	{	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent i = new Intent(getApplication(), Favourite_list.class);
		startActivity(i);
		return true;
	}
	};

	/**
	 * Checks whether the file recipe_db1.sqlite exists. Only when it is absent does
	 * getReadableDatabase run, which makes RecipeDatabase open or create it, as on a first launch.
	 * When the file already exists, the helper is built but nothing is opened here.
	 */
	private void initDatabase() {

		dbHelper = new RecipeDatabase(this);
		boolean dbExist = getApplicationContext().getDatabasePath("recipe_db1.sqlite").exists();
		if (!dbExist) {
			dbHelper.getReadableDatabase();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rec_menu_activity);
		adManager = BackPressHandler.getInstance(this);
		
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Html.fromHtml turns the font tag into a coloured span, so the colour applies to the
		// title text itself.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFF940'>"+ "\u0939\u093F\u0902\u0926\u0940 "+"\u0930\u0947\u0938\u093F\u092A\u0940\u091C" + "</font>"));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));
		initDatabase();
		
		Bundle extra = new Bundle();
		extra.putString("npa", "1");
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus complete) {
			}
		});
		
		
		
		// Waits up to about one second on its own monitor off the UI thread, then posts back to
		// it. onCreate carries on without waiting.
		waitThread = new Thread() {
			public void run() {
				try {
					synchronized (this) {
						wait(1000);
					}
				} catch (InterruptedException ex) {
				}

				runOnUiThread(new Runnable() {
					public void run() {
						
					}
				});
			}
		};
		waitThread.start();
		
		// There are 20 titles, and a title's index here is the position sent as itempos. The
		// adapter reads the image at the same index from menu_image, so that array must line up
		// with this order.
		final String[] values = new String[] {
				getResources().getString(R.string.menu1),
				getResources().getString(R.string.menu2),
				getResources().getString(R.string.menu3),
				getResources().getString(R.string.menu4),
				getResources().getString(R.string.menu5),
				getResources().getString(R.string.menu6),
				getResources().getString(R.string.menu7),
				getResources().getString(R.string.menu8),
				getResources().getString(R.string.menu9),
				getResources().getString(R.string.menu10),
				getResources().getString(R.string.menu11),
				getResources().getString(R.string.menu12),
				"\u092E\u093E\u0902\u0938\u093E\u0939\u093E\u0930\u0940",
				"\u0936\u0941\u0936\u094B\u0913 \u0915\u0947 \u092B\u0932\u093E\u0939\u093E\u0930",
				"\u092A\u0902\u091C\u093E\u092C\u0940 \u092B\u0932\u093E\u0939\u093E\u0930 ",
				"\u0938\u093E\u090A\u0925 \u0907\u0902\u0921\u093F\u092F\u0928 \u092B\u0932\u093E\u0939\u093E\u0930",
				"\u0938\u0942\u092A",
				"\u0917\u0941\u091C\u0930\u093E\u0924\u0940 \u0930\u0947\u0938\u093F\u092A\u0940",
				"\u092C\u0902\u0917\u093E\u0932\u0940 \u0930\u0947\u0938\u093F\u092A\u0940",
				"\u092C\u093F\u0930\u094D\u092F\u093E\u0923\u0940, \u092A\u0941\u0932\u093E\u0935"
		};
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		prefsEditor = prefs.edit();

		resources = getResources();
		gridView = findViewById(R.id.gridView1);
		// Kept open for the activity's whole lifetime because the adapter reads from it lazily in
		// getView; it is recycled in onDestroy.
		menuImages = resources.obtainTypedArray(R.array.menu_image);
		adapter= new MenuGridAdapter(this,values, menuImages);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String itemValue = null;
				Intent intent;

				// Every third click shows an ad instead of opening the list, if one is ready.
				if (++clickCount == 3) {
					clickCount = 0;
					if (AdHelper.isAdLoaded()) {
						AdHelper.showAd();
					} else {
						itemValue = (String) gridView.getItemAtPosition(position);
						intent = new Intent(DispMenu.this, RecipeList_Activity.class);
						intent.putExtra("itempos", position);
						intent.putExtra("itemvalue", itemValue);
						startActivity(intent);

					}

				} else {
					itemValue = (String) gridView.getItemAtPosition(position);
					intent = new Intent(DispMenu.this, RecipeList_Activity.class);
					intent.putExtra("itempos", position);
					intent.putExtra("itemvalue", itemValue);
					startActivity(intent);

				}
				// Stored one-based, so tapping the first cell saves 1. This runs on every tap,
				// whether or not an ad was shown, and commit writes synchronously.
				prefsEditor.putInt("index", position + 1);
				prefsEditor.commit();
			}

		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Both items have empty titles, so only their icons show. SHOW_AS_ACTION_IF_ROOM puts them
		// in the action bar when there is space.
		menu.add("")
		.setIcon(R.drawable.fav)
		.setOnMenuItemClickListener(favouriteClickListener)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.add("")
		.setIcon(R.drawable.info)
		.setOnMenuItemClickListener(infoClickListener)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


        return super.onCreateOptionsMenu(menu);

    }

	MenuItem.OnMenuItemClickListener infoClickListener = new MenuItem.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			Intent i = new Intent(DispMenu.this, Information.class);
			startActivity(i);
			// Returning false tells the framework the click was not consumed, so its normal menu
			// handling still runs after Information is started.
			return false;
		}

		
	};
	
	MenuItem.OnMenuItemClickListener aboutClickListener = new MenuItem.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			Intent i = new Intent(DispMenu.this, Information.class);
			startActivity(i);
			return false;
		}

		
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		menuImages.recycle();
		super.onDestroy();
	}


	/**
	 * Builds cell i from titles[i] and the image at index i of the shared TypedArray. Item ids are
	 * simply the positions.
	 */
	public class MenuGridAdapter extends BaseAdapter {

		Context context;
		String[] titles;
		private LayoutInflater inflater=null;

		TypedArray images;// grid item

		public class ViewHolder {
			TextView title;
			ImageView image;
		}

		public MenuGridAdapter(Context context,String[] titles, TypedArray images)	{

			this.context = context;
			this.titles = titles;
			this.images = images;
			inflater = (LayoutInflater)context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused: each call inflates a fresh cell and a fresh holder.
			ViewHolder v_holder = new ViewHolder();

			View v = inflater.inflate(R.layout.gridview_item, null);

			v_holder.title = v.findViewById(R.id.grid_txt);

			v_holder.image = v.findViewById(R.id.grid_img);

			v_holder.title.setText(titles[position]);

			// image size change
			v_holder.image.setImageBitmap(decodeSampledBitmap(context.getResources(), images.getResourceId(position, 1), 80, 80));

			return v;
		}

		/**
		 * Returns the largest power of two for which both half-dimensions, divided by it, still
		 * exceed the request. Example for a 400x300 image and an 80x80 request: the halves are
		 * 200x150, which passes with 1, so the size doubles to 2. Then 100>80 holds but 75>80
		 * fails, so 2 is returned and the image decodes to 200x150. An image already within 80x80
		 * gets 1.
		 */
		public int calculateSampleSize(BitmapFactory.Options options, int reqWidth,int reqheight) {
			int width = options.outWidth;
			int height = options.outHeight;
			int inSampleSize = 1;

			if (width > reqWidth || height > reqheight) {
				int halfWidth = width / 2;
				int halfHeight = height / 2;

				while ((halfWidth / inSampleSize) > reqWidth
						&& (halfHeight / inSampleSize) > reqheight) {
					inSampleSize = inSampleSize * 2;
				}
			}
			return inSampleSize;
		}

		/**
		 * Decodes in two passes. The first, with inJustDecodeBounds set, only fills outWidth and
		 * outHeight without allocating pixels. The sample size is then computed from those, and
		 * the second pass does the real decode.
		 */
		public Bitmap decodeSampledBitmap(Resources res, int resId, int reqwidth,int reqheight) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			options.inSampleSize = calculateSampleSize(options, reqwidth,
					reqheight);
			// This flag must be cleared; otherwise the second decode would also read only the
			// bounds and return no bitmap.
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(res, resId, options);
		}
	}
}
