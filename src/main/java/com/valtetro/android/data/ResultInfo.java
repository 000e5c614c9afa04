/*
 * Jackson-bound result with a validity flag, detail and message texts, and an image URL read from
 * image_url.
 */
package com.valtetro.android.data;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("FieldCanBeLocal")
public final class ResultInfo {
    public boolean valid;
    public String detail;
    public String message;
    @JsonProperty("image_url")
    public String imageUrl;
}
