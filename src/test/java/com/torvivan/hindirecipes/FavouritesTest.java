/*
 * Robolectric tests of favourites. One set adds recipes through FortDetail's star item, then
 * checks that Favourite_list lists each one once, opens it, deletes it and shares it. The other
 * set writes SharedPreferences entries directly and checks FavouriteRecipe's list, its Recipe
 * screen and its delete. The counts assume each test starts with no stored favourites. The row,
 * tap and colour helpers come from RecipesTest.
 */
package com.torvivan.hindirecipes;

import static com.torvivan.hindirecipes.RecipesTest.colour;
import static com.torvivan.hindirecipes.RecipesTest.row;
import static com.torvivan.hindirecipes.RecipesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ApplicationPackageManager;
import android.content.Context;
import android.content.Intent;
import android.os.IRemoteCallback;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.torvivan.adapters.Recipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Builds FortDetail with the three extras and clicks options item 0, the star, so the row is
     * stored through the same addFavourite path a user tap takes.
     */
    private static void addFromFortDetail(int position, int lstpos, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FortDetail.class)
                .putExtra("lstpos", lstpos).putExtra("position", position).putExtra("lstval", name);
        RecipesTest.clickMenuItem(Robolectric.buildActivity(FortDetail.class, intent).setup().get(), 0);
    }

    /**
     * Stores A (category 0, row 0), B (5, 2) and C (9, 1) in that order, so Favourite_list rows 0,
     * 1 and 2 are A, B and C by insertion order.
     */
    private static Favourite_list favourites() {
        addFromFortDetail(0, 0, "A");
        addFromFortDetail(5, 2, "B");
        addFromFortDetail(9, 1, "C");
        return Robolectric.setupActivity(Favourite_list.class);
    }

    /** Long-presses a row, then picks the context menu's item with that title. */
    private static void longPressAndPick(Activity activity, ListView list, int row, String title) {
        // Calls the long-click listener directly with a freshly built row. The context menu is
        // expected to appear as an AlertDialog whose list is then searched by title.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, row), row, row);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                tap(items, i);
                return;
            }
        }
        // A missing title fails the test instead of silently doing nothing.
        throw new AssertionError("no context menu item " + title);
    }

    @Test
    public void recipesAddedFromFortDetailAreListedOnce() {
        addFromFortDetail(0, 0, "A");
        addFromFortDetail(5, 2, "B");
        // The second add of B hits the unique (position, idx) pair and is ignored, so the latest
        // toast is the one shown for a rejected add.
        addFromFortDetail(5, 2, "B");
        assertEquals("\u092A\u0939\u0932\u0947 \u0938\u0947 \u092E\u0928\u092A\u0938\u0902\u0926 \u092E\u0947\u0902 \u0939\u0948", ShadowToast.getTextOfLatestToast());

        ListView list = Robolectric.setupActivity(Favourite_list.class).listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("B", ((TextView) row(list, 1).findViewById(R.id.list_txt)).getText().toString());
        // Row 0 (category 0, index 0) must match raw picture a1, and row 1 (category 5, index 2)
        // must match f3.
        assertEquals(colour("a1"), colour(((ImageView) row(list, 0).findViewById(R.id.list_img)).getDrawable()));
        assertEquals(colour("f3"), colour(((ImageView) row(list, 1).findViewById(R.id.list_img)).getDrawable()));
    }

    @Test
    public void tappedFavouriteOpensItsRecipe() {
        Favourite_list favourites = favourites();
        // Row 1 is B, so the opened intent must carry the position 5 and row 2 that were stored
        // with it.
        tap(favourites.listView, 1);
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FortDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("lstpos", -1));
        assertEquals(5, opened.getIntExtra("position", -1));
        assertEquals("B", opened.getStringExtra("lstval"));
    }

    @Test
    public void deleteRemovesExactlyThatFavourite() {
        Favourite_list favourites = favourites();
        // Deleting row 1 (B) is expected to finish the activity and restart it; the restarted list
        // must hold A then C.
        longPressAndPick(favourites, favourites.listView, 1, "Delete");
        assertTrue(favourites.isFinishing());
        Intent reopened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Favourite_list.class.getName(), reopened.getComponent().getClassName());
        // The restarted activity is built from the captured intent, because Robolectric does not
        // launch it by itself.
        ListView list = Robolectric.buildActivity(Favourite_list.class, reopened).setup().get().listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("A", list.getAdapter().getItem(0));
        assertEquals("C", list.getAdapter().getItem(1));
    }

    @Test
    public void shareSendsTheText() {
        Favourite_list favourites = favourites();
        // Sharing row 0 must send a plain-text ACTION_SEND whose text contains "Hindi Recipes".
        longPressAndPick(favourites, favourites.listView, 0, "Share");
        Intent sent = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Hindi Recipes"));
    }

    /**
     * Writes one entry under the same key into four preference files: title, image name and two
     * text fields. commit writes synchronously, so the activity built next reads the values.
     */
    private static void writeOldFavourite(String key, String title, String image, String sahitya, String kruti) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Favourite", Context.MODE_PRIVATE).edit().putString(key, title).commit();
        app.getSharedPreferences("Images", Context.MODE_PRIVATE).edit().putString(key, image).commit();
        app.getSharedPreferences("Sahitya", Context.MODE_PRIVATE).edit().putString(key, sahitya).commit();
        app.getSharedPreferences("Kruti", Context.MODE_PRIVATE).edit().putString(key, kruti).commit();
    }

    /**
     * The framework's ShareActionProvider registers a package monitor, which Robolectric's package
     * manager does not support: here the registration does nothing.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class ShadowPackageMonitorManager extends ShadowApplicationPackageManager {
        /**
         * The empty body turns the framework's package-monitor registration into a no-op for tests
         * that use this shadow.
         */
        @Implementation
        protected void registerPackageMonitorCallback(IRemoteCallback callback, int userId) {
        }
    }

    @Test
    @Config(shadows = ShadowPackageMonitorManager.class)
    public void olderFavouritesAreListedOpenedAndDeleted() {
        writeOldFavourite("k1", "Kheer", "f2", "milk, rice", "boil slowly");
        FavouriteRecipe old = Robolectric.setupActivity(FavouriteRecipe.class);
        assertEquals(1, old.listView.getAdapter().getCount());
        assertEquals("Kheer", ((TextView) row(old.listView, 0).findViewById(R.id.list_txt)).getText().toString());
        // The older list shows its picture as the image view's background, so the check uses
        // getBackground rather than getDrawable.
        assertEquals(colour("f2"), colour(row(old.listView, 0).findViewById(R.id.list_img).getBackground()));

        tap(old.listView, 0);
        Intent opened = shadowOf(old).getNextStartedActivity();
        assertEquals(Recipe.class.getName(), opened.getComponent().getClassName());
        Recipe recipe = Robolectric.buildActivity(Recipe.class, opened).setup().get();
        assertEquals("Kheer", recipe.getActionBar().getTitle().toString());
        assertEquals("milk, rice", ((TextView) recipe.findViewById(R.id.txtsahity)).getText().toString());
        assertEquals("boil slowly", ((TextView) recipe.findViewById(R.id.txtkruti)).getText().toString());
        assertEquals(colour("f2"), colour(((ImageView) recipe.findViewById(R.id.imgvw)).getDrawable()));
        // A framework MenuBuilder is passed, and the test checks that the inflated share item
        // carries a ShareActionProvider.
        MenuBuilder menu = new MenuBuilder(recipe);
        assertTrue(recipe.onCreateOptionsMenu(menu));
        assertTrue(menu.findItem(R.id.action_share).getActionProvider() instanceof ShareActionProvider);

        // Deleting the only older entry must empty both the list and the Favourite preference
        // file.
        longPressAndPick(old, old.listView, 0, "Delete");
        assertEquals(0, old.listView.getAdapter().getCount());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Favourite", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    /**
     * The four files use different key names (fav, img, sahitya, kruti plus n), and the test does
     * not assume a row order. It checks that each row's extras come from the same number n.
     */
    @Test
    public void olderFavouritesKeepTheirRowsTogether() {
        Context app = RuntimeEnvironment.getApplication();
        for (int n = 1; n <= 6; n++) {
            app.getSharedPreferences("Favourite", Context.MODE_PRIVATE).edit().putString("fav" + n, "T" + n).commit();
            app.getSharedPreferences("Images", Context.MODE_PRIVATE).edit().putString("img" + n, "a" + n).commit();
            app.getSharedPreferences("Sahitya", Context.MODE_PRIVATE).edit().putString("sahitya" + n, "S" + n).commit();
            app.getSharedPreferences("Kruti", Context.MODE_PRIVATE).edit().putString("kruti" + n, "K" + n).commit();
        }
        FavouriteRecipe old = Robolectric.setupActivity(FavouriteRecipe.class);
        for (int row = 0; row < 6; row++) {
            tap(old.listView, row);
            Intent opened = shadowOf(old).getNextStartedActivity();
            // Example: a tapped title of T4 gives n = 4, so the extras must read S4, K4 and a4.
            String n = opened.getStringExtra("value").substring(1);
            assertEquals("S" + n + " K" + n + " a" + n, opened.getStringExtra("sahitya") + " "
                    + opened.getStringExtra("kruti") + " " + opened.getStringExtra("ipos"));
        }
    }

    @Test
    public void noOlderFavouritesSaysSo() {
        // With no older entries, the activity must show the "No Favorite Items" toast.
        Robolectric.setupActivity(FavouriteRecipe.class);
        assertEquals("No Favorite Items", ShadowToast.getTextOfLatestToast());
    }
}
