/*
 * Fetches recent Instagram media for the configured user or the configured search tag and turns
 * the JSON reply into a list of FeedItem objects. Both public entry points call fetchMedia with
 * the stored token and an attempt counter of 0. On a 200 response the whole body is read and
 * passed to parseMedia. On a 503 response, loadCredentials downloads a credential list and
 * parseCredentials stores its tokens in the shared SocialListState preference; fetchMedia then
 * moves to the next stored token and retries. At most five requests are made, and any other
 * status, exception or parse failure yields null.
 */
package com.bridania.master.social;

import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.util.DateFormatter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstagramMediaClient {

	private static final String TAG = InstagramMediaClient.class.getSimpleName();

	public static List<FeedItem> getUserMedia(int count) {
		// The token is read from the social preferences under SP_KEYS_INSTAGRAM_TOKEN. The count
		// goes straight into the count query parameter.
		return fetchMedia("users/" + PreferencesRegistry.getSocialPrefs().getInstagramId(), 
						  PreferencesRegistry.getSocialPrefs().getStringRes(StringRes.SP_KEYS_INSTAGRAM_TOKEN), count, 0);
	}

	public static List<FeedItem> getTagMedia(int count) {
		return fetchMedia("tags/" + PreferencesRegistry.getSocialPrefs().getTwitterSearchTag(), 
						  PreferencesRegistry.getSocialPrefs().getStringRes(StringRes.SP_KEYS_INSTAGRAM_TOKEN), count, 0);
	}

	/**
	 * n counts attempts. Calls with n from 0 to 4 send a request, so a run of 503 replies stops
	 * after five requests and falls through to return null.
	 */
	private static List<FeedItem> fetchMedia(String path, String token, int count, int n) {
		if (n < 5) {
			SocialListState socialState;

			StringBuilder sb = new StringBuilder();
			HttpParams params = DateFormatter.newHttpParams();
			// Each attempt builds its own client. Because the retry recursion happens inside the
			// try, an outer client stays open until the nested attempt returns, and its finally
			// block then shuts it down.
			HttpClient client = new DefaultHttpClient(params);

			try {
				// The path and token are inserted into the URL as given, so they must not contain
				// characters that need escaping.
				HttpGet httpGet = new HttpGet("https://api.instagram.com/v1/" + path + "/media/recent?access_token=" + token + "&count=" + count);
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();

				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					InputStreamReader reader = new InputStreamReader(content);
					BufferedReader br = new BufferedReader(reader);
					String line = null;
					// Lines are joined without separators. JSON parsing does not depend on line
					// breaks, so the joined text parses the same.
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}

					return parseMedia(sb.toString());
				} else if (statusCode == 503) {

					// Refresh the creds
					loadCredentials();

					// See if there are creds to use
					socialState = PreferencesRegistry.getCorePrefs().getSocialListState();
					// A retry needs a stored state whose selectedIndex is not -1 and which holds
					// at least one token. Otherwise control leaves the if chain and the method
					// returns null.
					if (socialState != null && socialState.selectedIndex != -1 && socialState.labels != null && socialState.labels.size() > 0) {

						// Increment the page index
						socialState.pageIndex = socialState.pageIndex + 1;
						// pageIndex wraps around the token list. For example, with 3 tokens and
						// pageIndex 2, the increment gives 3, which is greater than 2, so it
						// resets to 0.
						if (socialState.pageIndex > socialState.labels.size() - 1) {
							socialState.pageIndex = 0;
						}

						// Store the new index
						PreferencesRegistry.getCorePrefs().setSocialListState(socialState);

						// Try again
						return fetchMedia(path, socialState.labels.get(socialState.pageIndex), count, ++n);
					}
				} else {
					// Any status other than 200 or 503 returns null without a retry.
					return null;
				}
			} catch (Exception e) {
				// Network and read errors end here as null. So do runtime errors that parseMedia
				// does not catch, such as a non-numeric created_time.
				return null;
			} finally {
				client.getConnectionManager().shutdown();
			}
		}

		return null;
	}

	/**
	 * Downloads the credential document from SocialPreferences.getInstagramUrl() and passes a 200
	 * body to parseCredentials. Any other status leaves the stored state untouched, and exceptions
	 * are logged.
	 */
	private static void loadCredentials() {
		StringBuilder sb = new StringBuilder();
		HttpParams params = DateFormatter.newHttpParams();
		HttpClient client = new DefaultHttpClient(params);

		try {
			PreferencesRegistry.getSocialPrefs();
			String url = SocialPreferences.getInstagramUrl();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				InputStreamReader reader = new InputStreamReader(content);
				BufferedReader br = new BufferedReader(reader);
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				parseCredentials(sb.toString());
			}
		} catch (Exception e) {
			Log.e(TAG, "Error loading creds", e);
		} finally {
			client.getConnectionManager().shutdown();
		}

	}

	/**
	 * Expects an object with an int "version" and an "android" array of objects that each hold an
	 * "access_token". The stored selectedIndex holds the last version applied, and only a strictly
	 * higher version replaces the tokens. For example, with 3 stored, an incoming 3 is ignored and
	 * an incoming 4 is applied.
	 */
	private static void parseCredentials(String data) {
		try {
			SocialListState socialState = PreferencesRegistry.getCorePrefs().getSocialListState();
			ArrayList<String> labels = new ArrayList<String>();

			JSONObject jsonObject = new JSONObject(data);
			int version = jsonObject.getInt("version");

			if (version > socialState.selectedIndex) {
				JSONArray credentials = jsonObject.getJSONArray("android");

				for (int i = 0; i < credentials.length(); i++) {
					// A missing access_token throws before anything is saved, because the state is
					// written only after the loop completes.
					labels.add(credentials.getJSONObject(i).getString("access_token"));
				}

				socialState.selectedIndex = version;
				socialState.labels = labels;
				// The index resets to the first token of the new list, so the retry in fetchMedia
				// starts the new set from index 1 after its increment, unless the list has a
				// single token.
				socialState.pageIndex = 0;

				// Save
				PreferencesRegistry.getCorePrefs().setSocialListState(socialState);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Instagram Creds Error", e);
		}
	}

	/**
	 * Returns a list with one item per entry of "data", or an empty list when "data" is empty. Any
	 * JSONException discards the whole list and returns null.
	 */
	private static List<FeedItem> parseMedia(String data) {
		List<FeedItem> mediaList = null;

		try {
			mediaList = new ArrayList<FeedItem>();
			JSONObject jsonObject = new JSONObject(data);
			JSONArray mediaData = jsonObject.getJSONArray("data");

			for (int i = 0; i < mediaData.length(); i++) {
				// Item
				FeedItem item = new FeedItem();

				// JSON objects
				JSONObject objectData = mediaData.getJSONObject(i);
				// "user", "comments", "likes" and "images" are required. If one is missing,
				// getJSONObject throws and the method returns null.
				JSONObject userData = objectData.getJSONObject("user");
				JSONObject commentData = objectData.getJSONObject("comments");
				JSONObject likeData = objectData.getJSONObject("likes");

				// Created Time
				long created = Long.valueOf(objectData.getString("created_time"));
				// created_time is a string of seconds since the epoch and is scaled to
				// milliseconds. For example, "1400000000" becomes 1400000000000 ms.
				item.createdTime = new Date(created * 1000);

				// Link
				item.link = objectData.getString("link");

				// Media ID
				item.id = objectData.getString("id");

				// Caption
				try {
					// The caption is read as an object's "text" when it is an object. If that
					// fails, the raw value is read as a string, and a JSON null comes back as the
					// text "null".
					item.caption = objectData.getJSONObject("caption").getString("text");
				} catch (JSONException e) {
					item.caption = objectData.getString("caption");
				}
				// The text "null" produced by a JSON null caption is turned back into a Java null.
				if ("null".equals(item.caption)) {
					item.caption = null;
				}

				// Image URL
				item.imageUrl = objectData.getJSONObject("images").getJSONObject("standard_resolution").getString("url");

				// User
				item.username = userData.getString("username");
				item.profilePicture = userData.getString("profile_picture");

				// Comment count
				item.commentCount = commentData.getInt("count");

				// Like count
				item.likeCount = likeData.getInt("count");

				mediaList.add(item);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Instagram Parsing Error", e);
			mediaList = null;
		}

		return mediaList;
	}

}
