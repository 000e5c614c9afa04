/*
 * Background task that builds a SoundCloud API URL from preferences and the activity's source type
 * and username, downloads the JSON, and parses its tracks into the activity's shared songs list.
 * Back on the main thread it either broadcasts the list under the DATA_RECEIVE action and keeps
 * that intent on the activity, or shows a toast and finishes the activity. The url field is
 * extended in place by fetchSongs, so each instance serves a single run, which AsyncTask also
 * enforces.
 */
package com.bridania.master.soundcloud;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SoundcloudDataTask extends AsyncTask {
    final SoundcloudActivity activity;
    private String clientId;
    private String secretToken;
    private String url;

    @Override
    protected final Object doInBackground(Object[] args) {
        return fetchSongs();
    }

    @Override
    protected final void onPostExecute(Object dataSuccess) {
        // fetchSongs assigns true or false on every path, so this unboxing always has a value.
        Boolean result = (Boolean) dataSuccess;
        super.onPostExecute(result);

        if (result) {
            Intent songIntent = new Intent("com.bridania.master.soundcloud.action.DATA_RECEIVE");
            songIntent.putExtra("soundcloud_data_flag", true);
            songIntent.putParcelableArrayListExtra("soundcloud_song_list", activity.songs);

            // Kept on the activity so a SoundcloudRootFragment that attaches after the broadcast
            // can replay it in onAttach.
            activity.songData = songIntent;
            activity.sendBroadcast(songIntent);
        } else {
            Toast.makeText(AppContextHolder.context, "Artist not available", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    public SoundcloudDataTask(SoundcloudActivity activity) {
        this.clientId = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_KEYS_SOUNDCLOUD_CLIENT_ID);
        this.secretToken = PreferencesRegistry.getUserPrefs().getSoundcloudSecretToken();
        // Resolve endpoint prefix; fetchSongs appends the page to resolve after "url=", or
        // replaces it entirely for a private playlist.
        this.url = "http://api.soundcloud.com/resolve.json?url=";
        this.activity = activity;
    }

    private Boolean fetchSongs() {
        final String radioUrl = PreferencesRegistry.getUserPrefs().getRadioStreamUrl();
        final String username = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_SOUNDCLOUD_USERNAME);
        if (activity.type == SoundcloudSourceType.ARTIST) {
            if (activity.username != null && !"".equalsIgnoreCase(activity.username))
                this.url += "http://soundcloud.com/" + activity.username + "/tracks&client_id=" + this.clientId;
            else
                this.url += radioUrl + "&client_id=" + this.clientId;
        } else {
            // RADIO
            if (this.secretToken != null && !"".equalsIgnoreCase(this.secretToken)) {
                // With a secret token, the preference username is used as the playlist path
                // segment and the resolve prefix is discarded; this endpoint answers with an
                // object, handled below.
                this.url = "https://api.soundcloud.com/playlists/" + username + ".json?secret_token=" + this.secretToken + "&client_id=" + this.clientId;
            } else {
                if (username != null && !"".equalsIgnoreCase(username))
                    this.url += "http://soundcloud.com/" + username + "/tracks&client_id=" + this.clientId;
                else
                    this.url += radioUrl + "&client_id=" + this.clientId;
            }
        }


        new StringBuilder("Fetching soundcloud data from ").append(this.url);
        final String json = DateFormatter.fetchContent(this.url);
        Boolean result;
        // A missing body, an empty array or a body that is neither a track array nor a playlist
        // object counts as failure. Any other body counts as success, even if no track parses.
        if (json != null && !json.equals("[]")) {
            // A resolved tracks page returns a bare array, so that form is tried first.
            JSONArray tracks = null;
            try {
                tracks = new JSONArray(json);
            } catch (JSONException notAnArray) {
                // a playlist response wraps its tracks in an object
                try {
                    JSONObject playlist = new JSONObject(json);
                    tracks = playlist.getJSONArray("tracks");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (tracks != null) {
                try {
                    // Cleared only once a track array was found, so an unparseable body leaves the
                    // previous list in place.
                    activity.songs.clear();
                    for (int i = 0; i < tracks.length(); i++) {
                        JSONObject trackItem = tracks.getJSONObject(i);

                        // A missing streamable flag counts as playable; only an explicit false
                        // skips the track.
                        if (!trackItem.optBoolean("streamable", true)) {
                            continue;
                        }

                        SoundcloudSong song = new SoundcloudSong();
                        // Any missing required field throws, which ends the loop at the catch
                        // below: tracks parsed so far stay in the list and the result is still
                        // success, since it depends only on tracks being non-null.
                        song.id = trackItem.getLong("id");
                        // Milliseconds to seconds by integer division before the floor, e.g.
                        // 215999 becomes 215.
                        song.duration = (int) Math.floor(trackItem.getLong("duration") / 1000);
                        song.title = trackItem.getString("title");
                        song.streamUrl = trackItem.getString("stream_url");
                        song.artworkUrl = trackItem.getString("artwork_url");
                        // Missing counts add 0, so a track with 3 favoritings and no comment count
                        // scores 3.
                        song.popularity = trackItem.optInt("favoritings_count", 0) + trackItem.optInt("comment_count", 0);
                        song.createdAt = DateFormatter.parseDate(trackItem.getString("created_at"));

                        JSONObject user = trackItem.optJSONObject("user");
                        song.description = trackItem.optString("description");
                        // Without a user object the song's user fields are left as SoundcloudSong
                        // sets them.
                        if (user != null) {
                            song.user.username = user.optString("username");
                            song.user.uri = user.optString("uri");
                            song.user.avatarUrl = user.optString("avatar_url");
                        }

                        activity.songs.add(song);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result = tracks != null;
        } else {
            Log.e(SoundcloudActivity.TAG, "SoundCloudData download failed for " + this.activity.username);
            result = false;
        }

        return result;
    }
}
