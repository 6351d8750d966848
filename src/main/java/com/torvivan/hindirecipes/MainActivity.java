/*
 * Splash screen: it runs fullscreen, and a blinking play button and a second view both open
 * DispMenu and close this screen. The lower area is chosen from Firebase Remote Config: when the
 * boolean flag is on, a random draw of 1 to 3 shows one of two quiz banners wired to QuizLauncher
 * or, on 3, the list of other apps; when the flag is off the app list is always shown.
 * loadOtherApps hides the quiz card and keeps a Realtime Database listener on "/OtherApps" that
 * fills a four-column grid and caches the list as JSON in the "other_apps_data" preferences.
 */
package com.torvivan.hindirecipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.torvivan.Model.OtherApps;

import helpers.OtherAppsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import quiz.QuizLauncher;

public class MainActivity extends Activity {
    RecyclerView recyclerView;
    private SharedPreferences prefs;
    DatabaseReference dbRef;
    List<OtherApps> otherApps = new ArrayList<>();
    /**
     * Remote Config singleton; settings and defaults are requested in onCreate before its values
     * are read, and this class starts no fetch.
     */
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    MaterialCardView gamezopCard;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Defaults come from R.xml.remote_config_defaults; the getString and getBoolean reads
        // below fall back to these when no fetched values are active.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash);
        final Button btnplay=findViewById(R.id.ply);
        prefs = getSharedPreferences("other_apps_data", Context.MODE_PRIVATE);
        View viewHindi=findViewById(R.id.newView);

        viewHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent =new Intent(MainActivity.this, DispMenu.class);

                startActivity(intent);
                // finish removes the splash from the back stack, so Back from DispMenu does not
                // return here.
                finish();

            }
        });

        // Alpha runs from 1 to 0 over 1000 ms and reverses forever, so the button fades out for
        // one second and back in for the next.
        Animation anim=new AlphaAnimation(1.0f,0.0f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        btnplay.startAnimation(anim);

        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(MainActivity.this, DispMenu.class);

                startActivity(intent);
                finish();


            }
        });

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);

        TextView textView = findViewById(R.id.textPlaceholder);
        ImageView imageView = findViewById(R.id.adsimage);

        String value = remoteConfig.getString("Hindi_Recipes_Old_Quizzop_URL");
        System.out.println("value recieved  ok "+value+" ");

         if (remoteConfig.getBoolean("Hindi_Recipes_Old_Quizzop")) {


             int min = 1;
             int max = 3;

             Random random = new Random();

             // QuizLauncher is initialised before either quiz banner's click handler can call it.
             QuizLauncher.init(this);

             System.out.println("Random value in int from " + min + " to " + max + ":");

             // Math.random is in [0,1), so random*3+1 falls in [1,4) and floor gives 1, 2 or 3
             // with equal chance; for example 0.70 gives 3.1, floor 3, which loads the app list.
             int randomValue = (int) Math.floor(Math.random() * (max - min + 1) + min);
             System.out.println("Random value is " + randomValue);

             if (randomValue == 1) {

                 textView.setText("Play Quiz");
                 //Play Quiz
                 recyclerView.setVisibility(View.GONE);
                 // With the grid hidden, the card shows a banner image and a tap on the card opens
                 // the first quiz; branch 2 does the same with the other banner and launcher.
                 imageView.setBackgroundResource(R.drawable.gamezop_banner);

                 findViewById(R.id.gamezopCardView).setOnClickListener(MainActivity.this:: openGamezopQuiz);

             } else if (randomValue == 2) {
                 //Play Quiz


                 textView.setText("Play Quiz");
                 recyclerView.setVisibility(View.GONE);
                 imageView.setBackgroundResource(R.drawable.querekabanner);
                 findViewById(R.id.gamezopCardView).setOnClickListener(MainActivity.this:: openQuerekaQuiz);

             } else {
                  loadOtherApps(recyclerView);
             }
         }
        else {

             loadOtherApps(recyclerView);

         }


    }


    /**
     * Hides the quiz card, sets up the grid again and attaches a value listener to "/OtherApps".
     * The listener stays attached, so each later change to that node runs onDataChange again and
     * replaces the shown list.
     */
    private void loadOtherApps(final RecyclerView recyclerView) {

        final Gson gson = new Gson();

        long saveTime = prefs.getLong("saved_time", 0);

        long currentTime = new Date().getTime();

        long diff =System.currentTimeMillis();
        long timeUnit=TimeUnit.DAYS.toMillis(7);

        gamezopCard = findViewById(R.id.gamezopCardView);
        gamezopCard.setVisibility(View.GONE);

        // Assigns the activity field from R.id.rv; the callback below sets its adapter through
        // this field.
        this.recyclerView = findViewById(R.id.rv);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        this.recyclerView.setHasFixedSize(true);
        dbRef = FirebaseDatabase.getInstance().getReference("/OtherApps");
        dbRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read only a message is printed; the grid is left as it was.
                System.out.println("Failed to load Data." + databaseError.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is cleared first, so a repeated data callback replaces the entries;
                // the adapter and saved JSON are rebuilt on each child.
                otherApps.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    otherApps.add(child.getValue(OtherApps.class));
                    String allOtherAppsString = gson.toJson(otherApps);
                    final OtherAppsAdapter adapter = new OtherAppsAdapter(getApplicationContext(), otherApps);
                    // After the last child, the preferences hold "saved_time" as the current epoch
                    // millis and "other_apps" as JSON of the full list; with no children nothing
                    // is written and no adapter is set.
                    prefs.edit().putLong("saved_time", System.currentTimeMillis()).putString("other_apps", allOtherAppsString).apply();
                    MainActivity.this.recyclerView.setAdapter(adapter);

                }
            }
        });
    }


    /**
     * Method-reference target for the card click in branch 1; the View argument is not used.
     */
    private void openGamezopQuiz(View view) {

        QuizLauncher.openGamezop(this);
    }

    private void openQuerekaQuiz(View view) {
        QuizLauncher.openQuereka(this);

    }


}
