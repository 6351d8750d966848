/*
 * Shows an info screen with two tappable links: onCreate inflates the layout, builds an HTML
 * anchor string for each link, and parses it into its text view with Html.fromHtml.
 */
package com.torvivan.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.torvivan.hindirecipes.R;

public class Information extends Activity {
	
	TextView appLinkView,webLinkView;
	String appLinkHtml,webLinkHtml;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_info);
		appLinkView = findViewById(R.id.applink);
		webLinkView = findViewById(R.id.weblink);
		// The visible link text is written as Unicode escapes, and only the surrounding anchor
		// tags are parsed as markup.
		appLinkHtml = "<a href='https://play.google.com/store/apps/developer?id=Example+Studio'> " +
				"\u092F\u0939\u093E\u0902 \u0915\u094D\u0932\u093F\u0915 \u0915\u0930\u0947\u0902\u0964" +"</a>";
		webLinkHtml = "<a href='http://www.company.example/'>"+"\u0915\u0902\u092A\u0928\u0940 " +
				"\u0915\u0947 \u0935\u0947\u092C\u0938\u093E\u0907\u091F \u092A\u0930 \u091C\u093E\u0928\u0947 \u0915\u0947 \u0932\u093F\u090F \u092F\u0939\u093E \u0915\u094D\u0932\u093F\u0915 \u0915\u093F\u091C\u093F\u092F\u0947." +  "</a>";
		
		appLinkView.setClickable(true);
		// Without LinkMovementMethod, the parsed link would show as styled text but taps would
		// never reach it, so it could not open its target.
		appLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		appLinkView.setText(Html.fromHtml(appLinkHtml));
		
		webLinkView.setClickable(true);
		webLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		webLinkView.setText(Html.fromHtml(webLinkHtml));
	}
}
