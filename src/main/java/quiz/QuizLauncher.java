package quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torvivan.hindirecipes.R;

/**
 * Opens the two quiz sites that the splash screen's banner offers.
 */
public class QuizLauncher {
    /**
     * Both addresses stay null until init runs, so init must come before either open method.
     */
    private static String gamezopUrl;
    private static String querekaUrl;

    /** Reads the quiz addresses from the string resources. */
    public static void init(Context context) {
        gamezopUrl = context.getString(R.string.gamezop_url);
        querekaUrl = context.getString(R.string.quereka_url);
    }

    public static void openGamezop(Activity activity) {
        open(activity, gamezopUrl);
    }

    public static void openQuereka(Activity activity) {
        open(activity, querekaUrl);
    }

    private static void open(Activity activity, String url) {
        // No NEW_TASK flag is needed because this starts from an activity.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
