/*
 * Shows an artist biography as a styled HTML page in a WebView. onCreate reads the artist id from
 * the intent and loads the Artist model. It then builds a page from inline CSS, the title, an
 * image and the bio markup, and loads it. onDestroy releases the WebView.
 */
package com.bridania.master.lineup.artist;

import android.os.Bundle;
import android.webkit.WebView;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;

public class ArtistBioActivity extends AnalyticActivity {

	private WebView webView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.artist_bio_activity);

		// -1 marks a missing extra; the activity then closes without building anything.
		long artistId = getIntent().getLongExtra("OPEN_ARTIST_BY_ID", -1);
		if(artistId == -1) {
			finish();
		} else {

			Artist artist;
			try {
				artist = (Artist) ModelManager.getInstance().getModel(
						ModelType.ARTIST, artistId, true);
			} catch (Exception e) {
				// A failed model load closes the screen, and the return keeps the code below from
				// using an unset artist.
				e.printStackTrace();
				finish();
				return;
			}

			webView = (WebView)findViewById(IdRes.artist_bio_webview);

			// The websiteUrl text, placed below as the bio body, has white font tags switched to
			// black to match the #000 colour of .bio_content.
			String websiteResult = artist.websiteUrl.replace("<font color=\"white\">", "<font color=\"black\">");

			StringBuilder builder = new StringBuilder();
			builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><style>\n")

					.append(".artist_name {\n")
					.append("\tcolor: #36a5d0;\n")
					.append("\tfont-family: Sensibility, arial, helvetica;\n")
					.append("\tfont-weight: bold;\n")
					.append("\tfont-size:1.5em;\n")
					.append("\tpadding:.3em 0 .2em 0;\n")
					.append("\tborder-bottom: #eee solid .1em;\n")
					.append("\tmargin:0 .25em .4em .25em;\n")
					.append("}\n\n")

					.append(".bio_content {\n\n")
					.append("\tcolor: #000;\n")
					.append("\tfont-family: arial, helvetica, sans-serif;\n")
					.append("\tfont-size:1.0em;\n")
					.append("\tline-height:1.4em;\n")
					.append("\tmargin:0 .4em 0 .4em;\n")
					.append("}\n\n")

					.append(".artistimage {\n")
					.append("\tpadding:0 .5em 0em 0;\n")
					.append("\twidth:9em;\n")
					.append("}\n")
					.append("</style>")

					.append("\n\n<div class='artist_name'>").append(artist.getTitle()).append("</div>")
					.append("\n\n<div class='bio_content'><img src='").append(artist.contactEmail).append("' align='left' class='artistimage'>").append(websiteResult).append("</div>");

			String bioWebData = builder.toString();
			// Loads the built string as UTF-8 HTML with no base or history URL.
			webView.loadDataWithBaseURL(null, bioWebData, "text/html", "UTF-8", null);
		}
    }

    @Override
	protected void onDestroy() {
		// webView stays null when onCreate finished early, so it is only destroyed if it was
		// found.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
    
}
