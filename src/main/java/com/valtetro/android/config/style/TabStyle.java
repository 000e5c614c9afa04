package com.valtetro.android.config.style;

import com.valtetro.android.config.IntDeserializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Tab colours of the "tabStyle" block: background and text, selected and not.
 */
public final class TabStyle {
  @JsonDeserialize(using = IntDeserializer.class)
  public int selectedColor;
  @JsonDeserialize(using = IntDeserializer.class)
  public int unselectedColor;
  @JsonDeserialize(using = IntDeserializer.class)
  public int textColor;
  @JsonDeserialize(using = IntDeserializer.class)
  public int selectedTextColor;
}
