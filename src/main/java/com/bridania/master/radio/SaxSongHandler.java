/*
 * Collects the title, artist, album and label text of SONG elements and, when a SONG ends, writes
 * title, artist and album into the three-slot array owned by SaxSongInfoParser. Flags mark which
 * element is open so characters() knows which builder to fill, and element names match
 * case-insensitively. If a feed holds several SONG elements, the last one ends up in the array.
 */
package com.bridania.master.radio;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class SaxSongHandler extends DefaultHandler {

	final SaxSongInfoParser parser;
	/**
	 * Slots 0, 1 and 2 receive title, artist and album; they stay null if no SONG element ends.
	 */
	final String[] result;
	private boolean inSong = false;
	private boolean inArtist = false;
	private boolean inTitle = false;
	private boolean inAlbum = false;
	private boolean inLabel = false;
	private StringBuilder titleBuilder = new StringBuilder();
	private StringBuilder artistBuilder = new StringBuilder();
	private StringBuilder albumBuilder = new StringBuilder();
	private StringBuilder labelBuilder = new StringBuilder();

	SaxSongHandler(SaxSongInfoParser parser, String[] result) {
		this.parser = parser;
		this.result = result;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		if (inArtist) {
			for (int k = 0; k < length; k++) {
				artistBuilder.append(ch[start + k]);
			}
		} else if (inTitle) {
			for (int k = 0; k < length; k++) {
				titleBuilder.append(ch[start + k]);
			}
		} else if (inAlbum) {
			for (int k = 0; k < length; k++) {
				albumBuilder.append(ch[start + k]);
			}
		} else if (inLabel) {
			for (int k = 0; k < length; k++) {
				labelBuilder.append(ch[start + k]);
			}
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (inArtist && localName.equalsIgnoreCase("ARTIST")) {
			inArtist = false;
		}
		if (inTitle && localName.equalsIgnoreCase("TITLE")) {
			inTitle = false;
		}
		if (inAlbum && localName.equalsIgnoreCase("ALBUM")) {
			inAlbum = false;
		}
		if (inLabel && localName.equalsIgnoreCase("LABEL")) {
			inLabel = false;
		}
		// The builders are cleared when SONG and each element start, so each write holds only the
		// text of the current song.
		if (inSong && localName.equalsIgnoreCase("SONG")) {
			inSong = false;
			String album = albumBuilder.toString();
			String label = labelBuilder.toString();

			result[0] = titleBuilder.toString();
			result[1] = artistBuilder.toString();
			result[2] = albumBuilder.toString();

			// Use the label when no album was given
			if ((album == null || "".equalsIgnoreCase(album)) && label != null && !"".equalsIgnoreCase(label)) {
				result[2] = labelBuilder.toString();
			}
		}
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("SONG")) {
			inSong = true;
			titleBuilder.setLength(0);
			artistBuilder.setLength(0);
			albumBuilder.setLength(0);
			labelBuilder.setLength(0);
		}
		if (localName.equalsIgnoreCase("ARTIST")) {
			inArtist = true;
			artistBuilder.setLength(0);
		}
		if (localName.equalsIgnoreCase("TITLE")) {
			inTitle = true;
			titleBuilder.setLength(0);
		}
		if (localName.equalsIgnoreCase("ALBUM")) {
			inAlbum = true;
			albumBuilder.setLength(0);
		}
		if (localName.equalsIgnoreCase("LABEL")) {
			inLabel = true;
			labelBuilder.setLength(0);
		}
	}

}
