/*
 * Receives a fetched content item, or null when no content was obtained.
 */
package com.garmevel.sdk.internal;

import com.garmevel.sdk.GarmevelContent;

interface ContentCallback {
    void onContent(GarmevelContent content);
}
