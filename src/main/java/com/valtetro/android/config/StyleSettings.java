/*
 * Holds the parsed "styles" object of the configuration JSON. ConfigurationManager.parseStyles
 * binds each top-level key to the field of the same name and stores the result on the session as
 * sessionStore. Keys without a field are ignored, and any field whose key is missing stays null,
 * so code reading a style group must allow for null.
 */
package com.valtetro.android.config;

import com.valtetro.android.config.style.ButtonStyle;
import com.valtetro.android.config.style.CardStyle;
import com.valtetro.android.config.style.DialogStyle;
import com.valtetro.android.config.style.FooterStyle;
import com.valtetro.android.config.style.HeaderStyle;
import com.valtetro.android.config.style.IconStyle;
import com.valtetro.android.config.style.ImageStyle;
import com.valtetro.android.config.style.InputStyle;
import com.valtetro.android.config.style.ListStyle;
import com.valtetro.android.config.style.TabStyle;
import com.valtetro.android.config.style.TextStyle;
import com.valtetro.android.config.style.ToggleStyle;
import com.valtetro.android.config.style.ThemeStyle;
import com.valtetro.android.config.style.ViewStyle;

public class StyleSettings {

  /**
   * Typed groups, each bound from a nested JSON object whose shape is set by its own class.
   */
  public ViewStyle viewStyle            ;
  public ButtonStyle buttonStyle        ;
  public TextStyle textStyle            ;
  public ImageStyle imageStyle          ;
  public IconStyle iconStyle            ;
  public HeaderStyle headerStyle        ;
  public FooterStyle footerStyle        ;
  public ListStyle listStyle            ;
  public CardStyle cardStyle            ;
  public TabStyle tabStyle              ;
  public DialogStyle dialogStyle        ;
  public InputStyle inputStyle          ;
  public ToggleStyle toggleStyle        ;
  /**
   * These slots all share the ThemeStyle type, so each key from accent to theme is read with the
   * same structure.
   */
  public ThemeStyle accent;
  public ThemeStyle accentTheme;
  public ThemeStyle actionBar;
  public ThemeStyle appStyle;
  public ThemeStyle appTheme;
  public ThemeStyle branding;
  public ThemeStyle buttonTheme;
  public ThemeStyle cartTheme;
  public ThemeStyle checkout;
  public ThemeStyle colors;
  public ThemeStyle content;
  public ThemeStyle counterTheme;
  public ThemeStyle general;
  public ThemeStyle inputTheme;
  public ThemeStyle itemDetails;
  public ThemeStyle level;
  public ThemeStyle listTheme;
  public ThemeStyle login;
  public ThemeStyle mainStyle;
  public ThemeStyle mainTheme;
  public ThemeStyle menuTheme;
  public ThemeStyle pastOrdersTheme;
  public ThemeStyle primaryTheme;
  public ThemeStyle screenTheme;
  public ThemeStyle seatTheme;
  public ThemeStyle theme;

}
