/*
 * Names raw-resource constants, split into a Fonts group and an unheaded group of other entries,
 * so other code can refer to each by name instead of by number. As compile-time constants they are
 * inlined into the classes that read them, so an edited value reaches a reader only when that
 * reader is recompiled.
 */
package com.bridania.master;

/**
 * Resource IDs of the raw resources in res/raw.
 */
public final class RawResources {

    public static final int my_keystore = 2131165232;

    /**
     * Fonts
     */
    public static final int avenir_next = 2131165185;
    public static final int bebas_neue = 2131165186;
    public static final int blue_highway = 2131165187;
    public static final int brandon_bld = 2131165188;
    public static final int brandon_blk = 2131165189;
    public static final int brothers = 2131165190;
    public static final int cabin_bold = 2131165191;
    public static final int cabin_medium = 2131165192;
    public static final int caviar_dreams_bold = 2131165193;
    public static final int chunk = 2131165194;
    public static final int cinzel_bold = 2131165195;
    public static final int desdemona_black = 2131165196;
    public static final int eames_century_modern_extra_bold = 2131165197;
    public static final int elderkin_bold = 2131165198;
    /**
     * The seven fest_font constants are numbered in suffix order (otf, otf_1, otf_2, ttf, ttf_1,
     * ttf_2, ttf_3) from 2131165199 to 2131165205, not in the order declared here.
     */
    public static final int fest_font_ttf = 2131165202;
    public static final int fest_font_otf = 2131165199;
    public static final int fest_font_ttf_3 = 2131165205;
    public static final int fest_font_ttf_1 = 2131165203;
    public static final int fest_font_otf_2 = 2131165201;
    public static final int fest_font_otf_1 = 2131165200;
    public static final int fest_font_ttf_2 = 2131165204;
    public static final int ff_din_black = 2131165206;
    public static final int fhmgr_3_cond_6_semi_bold = 2131165207;
    public static final int fjalla_one_regular = 2131165208;
    public static final int franchise = 2131165209;
    public static final int futura = 2131165211;
    public static final int futura_medium = 2131165212;
    public static final int garda_black = 2131165213;
    public static final int gill_sans_bold = 2131165214;
    public static final int gobold = 2131165215;
    public static final int gothamrnd_bold = 2131165216;
    public static final int helve_neu_bol_con = 2131165219;
    public static final int helve_neue_lt_pro_blk_cn = 2131165220;
    public static final int helvetica_rounded_black = 2131165221;
    public static final int interstate_black = 2131165222;
    public static final int kirsty_bold = 2131165224;
    public static final int kreon_bold = 2131165225;
    public static final int kreon_light = 2131165226;
    public static final int kreon_regular = 2131165227;
    public static final int lato_black = 2131165228;
    public static final int neuzeit_gro_bla = 2131165233;
    public static final int nexa_bold = 2131165234;
    public static final int open_sans_extra_bold = 2131165235;
    public static final int kameron_bold = 2131165223;
    public static final int oswald_bold = 2131165236;
    public static final int poller_one = 2131165238;
    public static final int public_gothic_square = 2131165239;
    public static final int quicksand_bold = 2131165240;
    public static final int ranger_dave_regular = 2131165241;
    public static final int refrigerator_deluxe_heavy = 2131165242;
    /**
     * The roboto values, 2131165243 to 2131165253, are not in declaration order: roboto_light is
     * 2131165248 and roboto_thin is 2131165253.
     */
    public static final int roboto_bold = 2131165243;
    public static final int roboto_condensed_bold = 2131165244;
    public static final int roboto_condensed_italic = 2131165245;
    public static final int roboto_condensed_light = 2131165246;
    public static final int roboto_condensed_regular = 2131165247;
    public static final int roboto_regular = 2131165250;
    public static final int roboto_medium = 2131165249;
    public static final int roboto_thin = 2131165253;
    public static final int roboto_light = 2131165248;
    public static final int roboto_slab = 2131165251;
    public static final int roboto_slab_bold = 2131165252;
    public static final int rye_regular = 2131165256;
    public static final int rokkitt_regular = 2131165254;
    public static final int ropa_sans_regular = 2131165255;
    public static final int steelfish_rg = 2131165257;
    public static final int texgyreadventor_bold = 2131165258;
    public static final int tide_sans_700_mondo = 2131165259;
    public static final int titling_gothic_fb_condensed_med = 2131165260;
    public static final int trade_gothic_lt_std_bd_cn_20 = 2131165261;
    public static final int trocchi_bold = 2131165262;
    public static final int tungsten_medium = 2131165263;
    /**
     * Although declared near the end of the fonts, heavy_dock11 holds 2131165218, which falls
     * between gtm_analytics and helve_neu_bol_con.
     */
    public static final int heavy_dock11 = 2131165218;
    public static final int ubuntu_bold = 2131165267;
    public static final int ultra = 2131165268;
    public static final int variety_killer = 2131165269;


    /**
     * At 2131165184, application_configuration is the lowest value in the class.
     */
    public static final int application_configuration = 2131165184;
    /**
     * franklin_atf_extra_condensed_bq_regular is declared outside the Fonts group, yet its value
     * 2131165210 falls between franchise (2131165209) and futura (2131165211).
     */
    public static final int franklin_atf_extra_condensed_bq_regular =
            2131165210;
    public static final int gtm_analytics = 2131165217;
    /**
     * map_configuration, map_configuration_update and map_titles hold three consecutive values,
     * 2131165229 to 2131165231.
     */
    public static final int map_configuration = 2131165229;
    public static final int map_configuration_update = 2131165230;
    public static final int map_titles = 2131165231;
    public static final int pin_color_configuration = 2131165237;
    public static final int tw__cacerts = 2131165264;
    public static final int twitter_mentions = 2131165265;
    public static final int twitter_timeline = 2131165266;
    /**
     * At 2131165270, zxing_beep is the highest value; every number from 2131165184 up to it is
     * used exactly once in this class, so no two names share a value.
     */
    public static final int zxing_beep = 2131165270;
}
