package com.garmevel.sdk.internal;

import com.garmevel.sdk.GarmevelContent;
import com.garmevel.sdk.internal.models.ContentResponse;

import java.util.ArrayList;

import retrofit2.Response;

class IdToneContentFetcher$3 extends ApiCallback<ContentResponse> {
    final IdToneContentFetcher fetcher;
    final ContentCallback callback;

    IdToneContentFetcher$3(IdToneContentFetcher fetcher, ContentCallback callback) {
        super();
        this.fetcher = fetcher;
        this.callback = callback;
    }

    /**
     * Turns the API reply into one callback: the first content item on success, or null for an
     * empty list, a failed call or a missing response. Further items are ignored.
     */
    @Override
    public void onResponse(boolean isResponseSuccessful, Throwable t, Response<ContentResponse> response) {
        if (isResponseSuccessful && response != null) {
            ContentResponse contentResponse = response.body();
            ArrayList<GarmevelContent> contentList = contentResponse.getContent();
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
