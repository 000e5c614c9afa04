/*
 * Holds a song's title, artist and album, which the constructor normalises so null becomes an
 * empty string, plus a search URL built from artist and title. Equality and hash use only the
 * three text fields.
 */
package com.bridania.master.radio;

public final class SongInfo {
	public String song;
	public String artist;
	public String album;
	public String extraInfo = null;
	public String itunesSearchUrl;

	SongInfo(String song, String artist, String album) {
		this.song = song;
		this.artist = artist;
		this.album = album;

		if (artist == null || song == null) {
			itunesSearchUrl = null;
		} else {
			// Built before the null fields are replaced, so it is null when artist or title is
			// missing; for example artist A B and song C give the term A+B+C.
			itunesSearchUrl = "http://itunes.apple.com/search?term=" + artist.replaceAll(" ", "+") + "+" + song.replaceAll(" ", "+");
		}

		if (this.song == null) {
			this.song = "";
		}

		if (this.artist == null) {
			this.artist = "";
		}

		if (this.album == null) {
			this.album = "";
		}
	}

	public static SongInfo of(String song, String artist, String album) {
		return new SongInfo(song, artist, album);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null || !(o instanceof SongInfo)) {
			return false;
		}
		SongInfo other = (SongInfo) o;

		if (other == null) {
			return true;
		}

		return song.equals(other.song) && artist.equals(other.artist) && album.equals(other.album);
	}

	@Override
	public final int hashCode() {
		return song.hashCode() + artist.hashCode() + album.hashCode();
	}

	@Override
	public final String toString() {
		return "{" + extraInfo + ", " + itunesSearchUrl + "}";
	}
}
