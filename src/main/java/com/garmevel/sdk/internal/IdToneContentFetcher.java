/*
 * Fetches content for ID tones from the API and republishes it as local broadcasts. Two paths lead
 * into fetchContent: a tone-appeared broadcast, handled only while the fetcher is enabled, and an
 * explicit requestContent call. Both requestContent and setEnabled refuse to run while the core is
 * unconfigured. ContentFetchCallback reduces each API result to the first content item or null and
 * passes it on to a ContentCallback. The detection path broadcasts only when content arrives,
 * while the requested path broadcasts either a fetched action or a failure action.
 */
package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garmevel.sdk.GarmevelContent;
import com.garmevel.sdk.GarmevelIDTone;
import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.internal.models.ContentResponse;

import java.util.ArrayList;

import retrofit2.Response;

public class IdToneContentFetcher {

    /**
     * Created lazily by getInstance; the public constructor can still build more instances, and
     * each one registers its own receiver.
     */
    protected static IdToneContentFetcher instance;
    Context context;
    /**
     * Starts false, so detected tones are ignored until setEnabled(true) succeeds.
     */
    private boolean enabled;
    private BroadcastReceiver idToneReceiver = new IdToneReceiver(this);

    public IdToneContentFetcher(Context context) {
        this.context = context;
        LocalBroadcastManager.getInstance(context).registerReceiver(idToneReceiver, new IntentFilter("ACTION_ID_TONE_DID_APPEAR"));
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static IdToneContentFetcher getInstance(Context context) {
        if(instance == null)
        {
            instance = new IdToneContentFetcher(context);
        }
        return instance;
    }

    /**
     * Every fetch, whatever started it, goes through ContentFetchCallback, which settles on
     * content or null before the given callback runs.
     */
    final void fetchContent(long toneId, final ContentCallback callback) {
        ApiClient.getInstance().fetchContent(toneId, new ContentFetchCallback(this, callback));
    }

    /**
     * Throws before any network call when the status is UNCONFIGURED; otherwise the outcome
     * arrives later as a fetched or failure broadcast carrying toneId.
     */
    public void requestContent(final long toneId) throws InvalidConfigurationException {
        if (GarmevelCore.getInstance().getStatus() == GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            throw new InvalidConfigurationException();
        }
        fetchContent(toneId, new RequestedToneContentCallback(this, toneId));
    }

    /**
     * Uses the same guard as requestContent, so the flag cannot be changed in either direction
     * while unconfigured.
     */
    public void setEnabled(boolean manualEnabled) throws InvalidConfigurationException {
        if (GarmevelCore.getInstance().getStatus() == GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            throw new InvalidConfigurationException();
        }
        this.enabled = manualEnabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    static class IdToneReceiver extends BroadcastReceiver {
        final IdToneContentFetcher fetcher;

        IdToneReceiver(IdToneContentFetcher fetcher) {
            super();
            this.fetcher = fetcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A disabled fetcher drops the broadcast, and a missing tone extra also ends handling
            // without a fetch.
            if (fetcher.isEnabled()) {
                GarmevelIDTone idTone = intent.getParcelableExtra("EXTRA_ID_TONE_HEARD");
                if (idTone != null) {
                    fetcher.fetchContent(idTone.getToneId(), new DetectedToneContentCallback(this, idTone, context));
                }
            }
        }
    }

    /**
     * Handles results for tones heard by the detector; a null result sends no broadcast, so
     * listeners hear only successes.
     */
    static class DetectedToneContentCallback implements ContentCallback {
        final IdToneReceiver receiver;
        final GarmevelIDTone idTone;
        final Context context;

        DetectedToneContentCallback(IdToneReceiver receiver, GarmevelIDTone idTone, Context context) {
            this.receiver = receiver;
            this.idTone = idTone;
            this.context = context;
        }

        @Override
        public void onContent(GarmevelContent content) {
            if (content != null) {
                getClass().getSimpleName();
                new StringBuilder("Content received for ID tone ").append(idTone.getToneId());
                // Both the content and the tone id go into the intent, so listeners can match
                // content to the tone that triggered it.
                Intent detailsIntent = new Intent("ACTION_PORTAL_CONTENT_ACTIVATED");
                detailsIntent.putExtra("EXTRA_PORTAL_CONTENT_OBJECT", content);
                detailsIntent.putExtra("EXTRA_PORTAL_CONTENT_TONE_ID", idTone.getToneId());
                LocalBroadcastManager.getInstance(context).sendBroadcast(detailsIntent);
            }
        }
    }

    /**
     * Handles results for requestContent: non-null content sends ACTION_PORTAL_CONTENT_FETCHED
     * with content and id, and null sends ACTION_PORTAL_CONTENT_FETCH_FAILURE with only the id.
     */
    static class RequestedToneContentCallback implements ContentCallback {
        final IdToneContentFetcher fetcher;
        final long toneId;

        RequestedToneContentCallback(IdToneContentFetcher fetcher, long toneId) {
            this.fetcher = fetcher;
            this.toneId = toneId;
        }

        @Override
        public void onContent(GarmevelContent content) {
            if (content != null) {
                getClass().getSimpleName();
                new StringBuilder("Content fetched for ID tone ").append(toneId);
                Intent detailsintentSuccess = new Intent("ACTION_PORTAL_CONTENT_FETCHED");
                detailsintentSuccess.putExtra("EXTRA_PORTAL_CONTENT_OBJECT", content);
                detailsintentSuccess.putExtra("EXTRA_PORTAL_CONTENT_TONE_ID", toneId);
                LocalBroadcastManager.getInstance(fetcher.context).sendBroadcast(detailsintentSuccess);
            } else {
                // An API error, a missing response and an empty content list all arrive here as
                // null and produce the same failure broadcast.
                Intent detailsIntentFailure = new Intent("ACTION_PORTAL_CONTENT_FETCH_FAILURE");
                detailsIntentFailure.putExtra("EXTRA_PORTAL_CONTENT_TONE_ID", toneId);
                LocalBroadcastManager.getInstance(fetcher.context).sendBroadcast(detailsIntentFailure);
            }
        }
    }

    static class ContentFetchCallback extends ApiCallback<ContentResponse> {
        final IdToneContentFetcher fetcher;
        final ContentCallback callback;

        ContentFetchCallback(IdToneContentFetcher fetcher, ContentCallback callback) {
            super();
            this.fetcher = fetcher;
            this.callback = callback;
        }

        @Override
        public void onResult(boolean isResponseSuccessful, Throwable t, Response<ContentResponse> response) {
            // Success needs both the flag and a non-null response; anything else, including a
            // thrown error, is reported as null.
            if (isResponseSuccessful && response != null) {
                ContentResponse contentResponse = response.body();
                ArrayList<GarmevelContent> contentList = contentResponse.getContent();
                // Only the first item is used: a list of three items delivers item 0 and ignores
                // the other two, and an empty list reports null.
                if (contentList.size() > 0) {
                    GarmevelContent content = contentList.get(0);
                    callback.onContent(content);
                } else {
                    //No content for this iteration
                    callback.onContent(null);
                }
            } else {
                callback.onContent(null);
            }
        }
    }
}
