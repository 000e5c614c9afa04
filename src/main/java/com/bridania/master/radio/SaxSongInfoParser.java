/*
 * Parses a song feed with a SAX reader, letting SaxSongHandler fill a three-element array that
 * becomes a SongInfo of title, artist and album. Configuration, parse and I/O errors are printed
 * and yield null, and the stream is closed in every case.
 */
package com.bridania.master.radio;

import com.bridania.master.util.DateFormatter;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxSongInfoParser implements SongInfoParser {
	public static final String TAG = SaxSongInfoParser.class.getSimpleName();

	@Override
	public final SongInfo parse(InputStream iStream) {
		SongInfo song = null;

		try {
			// Shared with the handler; if the feed has no SONG element, all slots stay null and
			// SongInfo.of turns them into empty strings.
			String[] result = new String[3];
			SaxSongHandler handler = new SaxSongHandler(this, result);
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// Do not resolve external entities from the downloaded feed
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setContentHandler(handler);
			reader.parse(new InputSource(iStream));
			song = SongInfo.of(result[0], result[1], result[2]);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (iStream != null) {
				DateFormatter.closeQuietly(iStream);
			}
		}

		return song;
	}

}
