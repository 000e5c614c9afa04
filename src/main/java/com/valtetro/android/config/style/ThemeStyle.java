package com.valtetro.android.config.style;

import com.valtetro.android.config.IntDeserializer;
import com.valtetro.android.config.LenientBooleanDeserializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * A screen's colour and logo block of the styles (the "theme", "general", "level", "seatTheme" and
 * other groups the screens read). Only the members the screens read are here; a key a group does
 * not use stays at its default.
 */
public final class ThemeStyle {
  @JsonDeserialize(using=IntDeserializer.class)
  public int accentColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int activeColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int addButtonColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int background;
  @JsonDeserialize(using=IntDeserializer.class)
  public int backgroundColor;
  @JsonDeserialize(using=LenientBooleanDeserializer.class)
  public boolean blackLogo;
  @JsonDeserialize(using=IntDeserializer.class)
  public int borderColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int buttonColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int buttonIconColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int buttonTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int cartTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int closeTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int contentBackgroundColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int costColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int countTextColor;
  @JsonDeserialize(using=LenientBooleanDeserializer.class)
  public boolean customTopBar;
  @JsonDeserialize(using=LenientBooleanDeserializer.class)
  public boolean darkLogo;
  @JsonDeserialize(using=IntDeserializer.class)
  public int dateColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int descriptionColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int disabledButtonColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int fieldBackgroundColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int fieldTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int headerColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int headerTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int iconColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int inactiveColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int itemNameColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int itemTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int labelColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int listBackgroundColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int logoTextColor;
  public String logoUrl;
  @JsonDeserialize(using=IntDeserializer.class)
  public int nameColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int primaryColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int refundedColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int removeButtonColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int rowBackgroundColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int rowTitleColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int seatTitleColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int secondaryColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int sectionTitleColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int selectedBackground;
  @JsonDeserialize(using=IntDeserializer.class)
  public int selectedBorderColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int selectedTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int separatorColor;
  @JsonDeserialize(using=LenientBooleanDeserializer.class)
  public boolean showAppetizeLogo;
  @JsonDeserialize(using=IntDeserializer.class)
  public int textColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int titleColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int titleTextColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int totalColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int unselectedTextColor;
  @JsonDeserialize(using=LenientBooleanDeserializer.class)
  public boolean useAppetizeLogo;
  @JsonDeserialize(using=LenientBooleanDeserializer.class)
  public boolean useBlackLogo;
  @JsonDeserialize(using=LenientBooleanDeserializer.class)
  public boolean useDefaultLogo;
  @JsonDeserialize(using=IntDeserializer.class)
  public int venueNameColor;
  @JsonDeserialize(using=IntDeserializer.class)
  public int wheelBackgroundColor;
}
