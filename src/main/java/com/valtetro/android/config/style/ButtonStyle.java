package com.valtetro.android.config.style;

import com.valtetro.android.config.IntDeserializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Button colours of the "buttonStyle" block: background normal and pressed, and text.
 */
public final class ButtonStyle {
  @JsonDeserialize(using = IntDeserializer.class)
  public int normalColor;
  @JsonDeserialize(using = IntDeserializer.class)
  public int pressedColor;
  @JsonDeserialize(using = IntDeserializer.class)
  public int textColor;
}
