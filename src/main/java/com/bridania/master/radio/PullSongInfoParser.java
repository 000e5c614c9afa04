/*
 * Reads a now-playing XML feed with Android's pull parser and turns its first nowplaying-info
 * entry into a SongInfo with an artist and a title but no album. The stream is closed when parsing
 * ends, whether it returns or throws.
 */
package com.bridania.master.radio;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullSongInfoParser implements SongInfoParser {

	private static final String TAG = PullSongInfoParser.class.getSimpleName();
	private static final String ns = null;

	@Override
	public final SongInfo parse(InputStream iStream) throws IOException, XmlPullParserException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// Namespaces are off, so require and getName match plain tag names and ns can stay
			// null.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(iStream, null);
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, ns, "nowplaying-info-list");
			// Returns as soon as a nowplaying-info entry is read; other start tags only log an
			// error, and the loop stops at the first end tag it meets, giving null.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				// Starts by looking for the entry tag
				if (name.equals("nowplaying-info")) {
					parser.nextTag();

					// Item belongs to nowplaying-info
					String artist = null;
					String title = null;
					// Artist is read only when the first child is a property whose name attribute
					// is track_artist_name; next() steps onto its text.
					if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("property") && parser.getAttributeValue(null, "name").equalsIgnoreCase("track_artist_name")) {
						parser.next();
						artist = parser.getText();
						parser.nextTag();
					}

					// Item Title belongs to nowplaying-info

					if (parser.getEventType() == XmlPullParser.END_TAG && "property".equalsIgnoreCase(parser.getName())) {
						parser.nextTag();
					}
					parser.getEventType();
					// A missing artist leaves artist null, which SongInfo turns into an empty
					// string with no search URL.
					if (parser.getName().equalsIgnoreCase("property") && parser.getAttributeValue(null, "name").equalsIgnoreCase("cue_title")) {
						parser.next();
						title = parser.getText();
						parser.nextTag();
					}
					return new SongInfo(title, artist, null);
				} else {
					Log.e(TAG, "No available xml");
				}
			}

			return null;
		} finally {
			if (iStream != null) {
				iStream.close();
			}
		}
	}

}
