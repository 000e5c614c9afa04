/*
 * Describes one view's look: a font name, padding, text and icon sizes, border width, corner
 * radius and elevation as ints, plus enabled and visible flags. Ints go through IntDeserializer
 * and flags through LenientBooleanDeserializer. A missing key leaves 0, false or null, so a style
 * object without "visible" leaves visible false.
 */
package com.valtetro.android.config.style;

import com.valtetro.android.config.IntDeserializer;
import com.valtetro.android.config.LenientBooleanDeserializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public final class ViewStyle {
  public String fontName;

  @JsonDeserialize(using = IntDeserializer.class)
  public int paddingLeft;

  @JsonDeserialize(using = IntDeserializer.class)
  public int paddingRight;

  @JsonDeserialize(using = IntDeserializer.class)
  public int paddingTop;

  @JsonDeserialize(using = IntDeserializer.class)
  public int paddingBottom;

  @JsonDeserialize(using = LenientBooleanDeserializer.class)
  public boolean enabled;

  @JsonDeserialize(using = LenientBooleanDeserializer.class)
  public boolean visible;

  @JsonDeserialize(using = IntDeserializer.class)
  public int textSize;

  @JsonDeserialize(using = IntDeserializer.class)
  public int iconSize;

  @JsonDeserialize(using = IntDeserializer.class)
  public int borderWidth;

  @JsonDeserialize(using = IntDeserializer.class)
  public int cornerRadius;

  @JsonDeserialize(using = IntDeserializer.class)
  public int elevation;
}
