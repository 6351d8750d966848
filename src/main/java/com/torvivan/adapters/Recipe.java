/*
 * Displays one stored recipe. onCreate reads four string extras from the launching intent and puts
 * the title in the action bar, the two texts in their views, and an image found by name among the
 * raw resources. The options menu gives a share provider a fixed plain-text intent. Pressing back
 * also deletes a Shared_Images folder under external storage.
 */
package com.torvivan.adapters;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.torvivan.hindirecipes.R;

import java.io.File;

public class Recipe extends Activity {
	
	TextView sahityaView,krutiView;
	ImageView imageView;
	String sahitya,kruti,value,ipos;
	SharedPreferences sahityaPrefs,krutiPrefs;
	SharedPreferences.Editor  sahityaEditor, krutiEditor;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sahityaPrefs = getSharedPreferences("Sahitya", Context.MODE_PRIVATE);
		sahityaEditor = sahityaPrefs.edit();
		krutiPrefs = getSharedPreferences("Kruti", Context.MODE_PRIVATE);
		krutiEditor = krutiPrefs.edit();
		setContentView(R.layout.favsahitykruti);
		sahityaView = findViewById(R.id.txtsahity);
		krutiView=findViewById(R.id.txtkruti);
		imageView = findViewById(R.id.imgvw);
		
		// The launching intent must carry extras with the keys sahitya, kruti, value and ipos. The
		// ipos value is a resource name, not a number.
		Bundle extras = getIntent().getExtras();
		sahitya = extras.getString("sahitya");
		kruti = extras.getString("kruti");
		value = extras.getString("value");
		ipos = extras.getString("ipos");
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(value);
		
		sahityaView.setText(sahitya);
		krutiView.setText(kruti);
		// getIdentifier returns 0 when no raw resource has the name held in ipos.
		imageView.setImageResource(getResources().getIdentifier(ipos, "raw", getPackageName()));
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);

	    // Set the share intent on the provider.
	    MenuItem actionItem = menu.findItem(R.id.action_share);
	    // The cast assumes that the action_share item in the main menu declares a
	    // ShareActionProvider. The provider is given the intent once, when the menu is created.
	    ShareActionProvider actionProvider = (ShareActionProvider) actionItem.getActionProvider();
	    actionProvider.setShareIntent(createShareIntent());

	    return true;
	}

	// Builds the plain-text intent offered by the share action.
	
	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.example.recipes&hl=en");
		shareIntent.setType("text/plain");
	    return shareIntent;
	}


	/**
	 * Deletes depth-first: a directory's children go before the directory itself, because
	 * File.delete does not remove a directory that still has entries. For a path that does not
	 * exist, delete just returns false.
	 */
	private void deleteRecursively(File file) {
		
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				deleteRecursively(child);
			}
		}

		file.delete();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The folder is removed after super.onBackPressed has begun finishing the activity, and
		// the work runs on the UI thread as the screen exits.
		String sdCardDirectory = Environment.getExternalStorageDirectory().toString();
		File dir = new File(sdCardDirectory + "/Shared_Images");
		deleteRecursively(dir);
	}
}
