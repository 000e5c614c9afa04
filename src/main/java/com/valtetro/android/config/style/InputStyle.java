package com.valtetro.android.config.style;

import com.valtetro.android.config.IntDeserializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Input field colours of the "inputStyle" block.
 */
public final class InputStyle {
  @JsonDeserialize(using = IntDeserializer.class)
  public int textColor;
  @JsonDeserialize(using = IntDeserializer.class)
  public int backgroundColor;
}
