/*
 * Fetches the SoundCloud tracks of adapter.soundcloudUsername in the background and parses the
 * streamable ones into SoundcloudSong objects in adapter.songs. Then, on the main thread, it
 * points RadioPlayer at them and plays adapter.currentSong. It keeps no copy of its inputs: the
 * user name and client id are read from the adapter when the request is built, and the results are
 * written back into the adapter's songs and currentSong. adapter.songs must therefore be non-null
 * before it runs.
 */
package com.bridania.master.discover.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.soundcloud.SoundcloudRootFragment;
import com.bridania.master.soundcloud.SoundcloudSong;
import com.bridania.master.soundcloud.SoundcloudSourceType;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SoundcloudResolveTask extends AsyncTask {
    final DiscoverAdapter adapter;
    /**
     * Set when the JSON cannot be parsed; onPostExecute then skips playback.
     */
    private boolean parseFailed;

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchTracks();
    }

    public SoundcloudResolveTask(DiscoverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void)result);

        if (parseFailed) {
            Log.e("Soundclound", "Track list could not be parsed!");
            return;
        }
        // Playback needs a stream URL on currentSong; without one, the task logs and stops.
        if (adapter.currentSong == null || adapter.currentSong.streamUrl == null) {
            Log.e("Soundclound", "Song url is null!");
            return;
        }

        // DiscoverAdapter and PlayButtonClickListener compare the stream name set here with the
        // row's user to pick the pause icon or to stop playback.
        RadioPlayer.setSoundcloudPlayer(SoundcloudSourceType.ARTIST);
        RadioPlayer.setStreamName(adapter.soundcloudUsername);
        // The player's songs list becomes the adapter's songs list object itself.
        RadioPlayer.getInstance(AppContextHolder.context).songs = adapter.songs;

        // currentSong is the last streamable track parsed, so that is the one played; its stream
        // URL gets the client id appended.
        RadioPlayer.getInstance(AppContextHolder.context).playMp3(SoundcloudRootFragment.appendClientId(adapter.currentSong.streamUrl), adapter.currentSong.id);
    }

    private Void fetchTracks() {


        String url = "https://api.soundcloud.com/resolve.json?url=http://soundcloud.com/"+adapter.soundcloudUsername+"/tracks&client_id="+adapter.soundcloudClientId;

        // A null response skips parsing without setting parseFailed, leaving the stream URL check
        // to decide.
        String response = DateFormatter.fetch(url);
        if(response != null) {
            try {
                JSONArray jsonArray = null;

                // The response may be a bare array or an object with a "tracks" array. If it is
                // neither, the JSONException reaches the outer catch.
                try {
                    jsonArray = new JSONArray(response);
                } catch (JSONException e) {
                    jsonArray = new JSONObject(response).getJSONArray("tracks");
                }

                // The list is cleared before refilling, so a failure part way through leaves only
                // the tracks parsed so far.
                adapter.songs.clear();

                for (int scIndex = 0 ; scIndex < jsonArray.length() ; scIndex++) {
                    JSONObject object = jsonArray.getJSONObject(scIndex);

                    // A track without a "streamable" key counts as streamable.
                    boolean streamable = object.optBoolean("streamable", true);

                    if(!streamable) {
                        continue;
                    }

                    // Each track gets its own song object, and the last one stays currentSong.
                    adapter.currentSong = new SoundcloudSong();
                    // id, duration, title, stream_url, artwork_url and created_at are read with
                    // get methods, so one missing key ends the whole parse with parseFailed set.
                    adapter.currentSong.id = object.getLong("id");
                    // Duration arrives in milliseconds and is cut to whole seconds, so 215999
                    // becomes 215.
                    adapter.currentSong.duration = (int) Math.floor(object.getLong("duration") / 1000);
                    adapter.currentSong.title = object.getString("title");
                    adapter.currentSong.streamUrl = object.getString("stream_url");
                    adapter.currentSong.artworkUrl = object.getString("artwork_url");
                    // Popularity adds favourites and comments, each counted as 0 when absent, so
                    // 12 and 3 give 15.
                    adapter.currentSong.popularity = object.optInt("favoritings_count", 0) + object.optInt("comment_count", 0);
                    adapter.currentSong.createdAt = DateFormatter.parseDate(object.getString("created_at"));

                    JSONObject user = object.optJSONObject("user");
                    adapter.currentSong.description = object.optString("description");
                    if (user != null) {
                        adapter.currentSong.user.username = user.optString("username");
                        adapter.currentSong.user.uri = user.optString("uri");
                        adapter.currentSong.user.avatarUrl = user.optString("avatar_url");
                    }

                    adapter.songs.add(adapter.currentSong);
                }
            } catch (JSONException e) {
                parseFailed = true;
                e.printStackTrace();
            }
        }
        return null;
    }
}
