package com.valtetro.android.config.style;

import com.valtetro.android.config.IntDeserializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Alert colours of the "dialogStyle" block.
 */
public final class DialogStyle {
  @JsonDeserialize(using = IntDeserializer.class)
  public int primaryColor;
  @JsonDeserialize(using = IntDeserializer.class)
  public int secondaryColor;
}
