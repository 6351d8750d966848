/*
 * Robolectric tests of recipe browsing. They cover DispMenu's grid of 20 categories,
 * RecipeList_Activity per category with its info popup, FortDetail's recipe screen, and how a
 * loaded AdHelper ad takes over a tap. They also cover back on the menu and the Information
 * screen's links. The static helpers are shared with FavouritesTest: they compare pictures by one
 * pixel and build and tap rows without a layout pass.
 */
package com.torvivan.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.adapters.Information;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import ads.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    @After
    public void noAd() {
        // AdHelper's loaded flag is static, so it is cleared after each test to keep one test's ad
        // from reaching the next.
        AdHelper.setAdLoaded(false);
    }

    /** The first pixel's colour, which tells the placeholder pictures apart. */
    static int colour(Drawable drawable) {
        // Only the pixel at (1, 1) is compared, and the drawable must be a BitmapDrawable or the
        // cast throws.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
    }

    static int colour(String rawName) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Decodes the named raw picture so that it can be compared with a view's drawable; an
        // unknown name gives id 0 and decoding fails.
        return BitmapFactory.decodeResource(res, res.getIdentifier(rawName, "raw", "com.torvivan.hindirecipes")).getPixel(1, 1);
    }

    static View row(AdapterView<?> list, int i) {
        // Passing a null convertView builds a new row each time, so the result does not depend on
        // the list having laid out its children.
        return list.getAdapter().getView(i, null, list);
    }

    static void tap(AdapterView<?> list, int i) {
        // Clicks with the built row and uses the position as the id.
        list.performItemClick(row(list, i), i, i);
    }

    /** Clicks the index-th item of the activity's options menu. */
    static void clickMenuItem(Activity activity, int index) {
        // The menu is filled by the activity's own onCreateOptionsMenu, so index follows the order
        // in which that method adds items.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(index)).click();
    }

    /**
     * itempos is the zero-based category; itemvalue is only the title.
     */
    static Intent listIntent(int category) {
        return new Intent(RuntimeEnvironment.getApplication(), RecipeList_Activity.class)
                .putExtra("itempos", category).putExtra("itemvalue", "title");
    }

    @Test
    public void dispMenuShowsCategoriesAndOpensTheTappedOne() {
        DispMenu menu = Robolectric.setupActivity(DispMenu.class);
        GridView grid = menu.findViewById(R.id.gridView1);
        assertEquals(20, grid.getAdapter().getCount());
        // Category 19 is the grid's last cell of the 20.
        View last = row(grid, 19);
        assertEquals("\u092C\u093F\u0930\u094D\u092F\u093E\u0923\u0940, \u092A\u0941\u0932\u093E\u0935",
                ((TextView) last.findViewById(R.id.grid_txt)).getText().toString());
        assertEquals(menu.getString(R.string.menu1), ((TextView) row(grid, 0).findViewById(R.id.grid_txt)).getText().toString());
        assertTrue(((ImageView) last.findViewById(R.id.grid_img)).getDrawable() instanceof BitmapDrawable);

        tap(grid, 4);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(RecipeList_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("itempos", -1));
        assertEquals(menu.getString(R.string.menu5), opened.getStringExtra("itemvalue"));
        // Tapping position 4 must store "index" as 5 in the default preferences, which is the
        // position plus one.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(menu).getInt("index", 0));
    }

    @Test
    public void recipeListShowsItsCategorysRecipesWithTheirPictures() {
        ListView first = Robolectric.buildActivity(RecipeList_Activity.class, listIntent(0)).setup().get().listView;
        // Category 0 must list three recipes, and its row 1 must show raw picture a2.
        assertEquals(3, first.getAdapter().getCount());
        assertEquals("\u092A\u094B\u0939\u093E", first.getAdapter().getItem(0));
        assertEquals(colour("a2"), colour(((ImageView) row(first, 1).findViewById(R.id.list_img)).getDrawable()));

        // Category 19's row 2 must show raw picture v3.
        ListView last = Robolectric.buildActivity(RecipeList_Activity.class, listIntent(19)).setup().get().listView;
        assertEquals("\u092E\u091F\u0930 \u092A\u0941\u0932\u093E\u0935", last.getAdapter().getItem(1));
        assertEquals(colour("v3"), colour(((ImageView) row(last, 2).findViewById(R.id.list_img)).getDrawable()));
    }

    @Test
    public void infoItemShowsTheCategoryInfoUntilClosed() {
        RecipeList_Activity list = Robolectric.buildActivity(RecipeList_Activity.class, listIntent(16)).setup().get();
        // Options item 0 opens a popup with category 16's info text, and the close button must
        // dismiss it.
        clickMenuItem(list, 0);
        assertTrue(list.popup.isShowing());
        View content = list.popup.getContentView();
        assertEquals("\u0917\u0930\u092E\u093E-\u0917\u0930\u092E \u0914\u0930 \u0938\u0947\u0939\u0924\u092E\u0902\u0926 \u0938\u0942\u092A\u0964",
                ((TextView) content.findViewById(R.id.poptxt)).getText().toString());
        content.findViewById(R.id.btnclose).performClick();
        assertFalse(list.popup.isShowing());
    }

    @Test
    public void tappedRecipeOpensInFortDetail() {
        RecipeList_Activity list = Robolectric.buildActivity(RecipeList_Activity.class, listIntent(2)).setup().get();
        tap(list.listView, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        // Category 2 row 1 reaches FortDetail as position 2 and lstpos 1. FortDetail reads
        // database category 3 row 1, and picture c2 from image array 2.
        assertEquals(1, opened.getIntExtra("lstpos", -1));
        assertEquals(2, opened.getIntExtra("position", -1));

        FortDetail detail = Robolectric.buildActivity(FortDetail.class, opened).setup().get();
        assertEquals("\u0926\u093E\u0932 \u092E\u0916\u0928\u0940", detail.getSupportActionBar().getTitle().toString());
        assertTrue(((TextView) detail.findViewById(R.id.txtsahity)).getText().toString().startsWith("\u0938\u093E\u092C\u0941\u0924 \u0909\u0921\u093C\u0926"));
        assertTrue(((TextView) detail.findViewById(R.id.txtkruti)).getText().toString().startsWith("\u0926\u093E\u0932\u0947\u0902 \u0930\u093E\u0924"));
        assertEquals(colour("c2"), colour(((ImageView) detail.findViewById(R.id.imgvw)).getDrawable()));
    }

    @Test
    public void aLoadedAdTakesTheThirdMenuTapAndTheFifthListTap() {
        DispMenu menu = Robolectric.setupActivity(DispMenu.class);
        AdHelper.setAdLoaded(true);
        // With an ad loaded, the first two menu taps start activities, and the third starts none
        // and consumes the ad.
        tap(menu.gridView, 0);
        tap(menu.gridView, 1);
        assertEquals(2, count(menu));
        tap(menu.gridView, 2);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(AdHelper.isAdLoaded());

        RecipeList_Activity list = Robolectric.buildActivity(RecipeList_Activity.class, listIntent(0)).setup().get();
        AdHelper.setAdLoaded(true);
        // On the list, four taps start activities, and the fifth is taken by the ad.
        for (int i = 0; i < 4; i++) {
            tap(list.listView, 0);
        }
        assertEquals(4, count(list));
        tap(list.listView, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(AdHelper.isAdLoaded());
    }

    @Test
    public void aTapThatFindsNoAdStartsTheCountAgain() {
        DispMenu menu = Robolectric.setupActivity(DispMenu.class);
        // Menu trace: taps 1 and 2 start activities, and tap 3 finds no ad, so it opens normally
        // and the count restarts. Taps 4 and 5 count 1 and 2, and tap 6 is the third, so the
        // now-loaded ad takes it: 5 activities in all.
        for (int i = 0; i < 5; i++) {
            tap(menu.gridView, i);
        }
        AdHelper.setAdLoaded(true);
        tap(menu.gridView, 5);
        assertEquals(5, count(menu));
        assertFalse(AdHelper.isAdLoaded());

        RecipeList_Activity list = Robolectric.buildActivity(RecipeList_Activity.class, listIntent(0)).setup().get();
        // List trace: tap 5 finds no ad and restarts the count, taps 6 to 9 count 1 to 4, and tap
        // 10 is the fifth, so the loaded ad takes it: 9 activities.
        for (int i = 0; i < 9; i++) {
            tap(list.listView, 0);
        }
        AdHelper.setAdLoaded(true);
        tap(list.listView, 0);
        assertEquals(9, count(list));
        assertFalse(AdHelper.isAdLoaded());
    }

    private static int count(Activity activity) {
        int n = 0;
        // Draining empties the started-activity queue, so a later check sees only newer starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            n++;
        }
        return n;
    }

    @Test
    public void backOnTheMenuFinishesIt() {
        ActivityController<DispMenu> controller = Robolectric.buildActivity(DispMenu.class).setup();
        // Back on the menu must finish the activity.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void infoItemOpensTheTwoLinks() {
        DispMenu menu = Robolectric.setupActivity(DispMenu.class);
        // Options item 1 must open Information.
        clickMenuItem(menu, 1);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(Information.class.getName(), opened.getComponent().getClassName());

        Information info = Robolectric.buildActivity(Information.class, opened).setup().get();
        for (int id : new int[]{R.id.applink, R.id.weblink}) {
            TextView link = info.findViewById(id);
            // Each link view must use LinkMovementMethod and hold exactly one URLSpan, which is
            // what makes the link tappable.
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
            Spanned text = (Spanned) link.getText();
            assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
        }
    }
}
