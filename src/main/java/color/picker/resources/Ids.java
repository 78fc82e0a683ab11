/*
 * Lists named int constants for view and option identifiers, in a block commented as widget IDs,
 * one commented as dialog button IDs, and a long run of further names. Each value is a
 * compile-time constant that Java copies into any class that uses it, so a changed number only
 * takes effect in callers after they are rebuilt. Nothing here links names to each other; where
 * values line up, as with rgb and rgbEditIcon, it is only because the literals were written that
 * way.
 */
package color.picker.resources;

/**
 * Final and holding only static fields, so identifiers are read as Ids.hueBar and there is no
 * state beyond these constants.
 */
public final class Ids
{
    // Widget IDs.
    public static final int appRoot = 2131296304;
    /**
     * scrollView is 2131296493, well above appRoot's 2131296304, so the numbers do not follow the
     * order they are written in.
     */
    public static final int scrollView = 2131296493;
    public static final int colorPickerRoot = 2131296367;
    public static final int colorEditorRoot = 2131296366;
    public static final int colorComponents = 2131296365;

    /**
     * colorPreviewBox is 2131296368, right after colorPickerRoot at 2131296367, while
     * oldColorPreviewBox jumps to 2131296459; similar names do not mean close values.
     */
    public static final int colorPreviewBox = 2131296368;
    public static final int oldColorPreviewBox = 2131296459;
    public static final int doneEditing = 2131296393;
    public static final int cancelEditing = 2131296354;

    /**
     * rgbEditIcon 2131296480 is one above rgb at 2131296479 further down, and hsvEditIcon
     * 2131296422 is one above hsv at 2131296421; each pair is still two separate constants, so
     * changing one leaves the other as it is.
     */
    public static final int rgbEditIcon = 2131296480;
    public static final int hsvEditIcon = 2131296422;
    public static final int satValBox = 2131296485;
    public static final int hueBar = 2131296424;
    public static final int opacityBar = 2131296460;
    /**
     * hexHolder 2131296416 and hexVal 2131296417 follow hex at 2131296415, three successive values
     * declared in two places.
     */
    public static final int hexHolder = 2131296416;
    public static final int hexVal = 2131296417;

    // Dialog button IDs.
    public static final int pickButton = 2131296468;
    /**
     * cancelButton 2131296353 is far from pickButton 2131296468 but one below cancelEditing at
     * 2131296354, so no value range marks which block a constant came from; only the name does.
     */
    public static final int cancelButton = 2131296353;

    public static final int cancel_action = 2131296355;
    public static final int end_padder = 2131296396;
    public static final int image = 2131296429;
    public static final int line1 = 2131296438;
    public static final int line3 = 2131296439;
    public static final int media_actions = 2131296443;
    public static final int action_divider = 2131296315;
    /**
     * name1 to name3 run from 2131296448 to 2131296450 but are declared among alpha, red and blue,
     * which hold unrelated values, so the numbered names can't be reached by offsets from a color
     * name's value.
     */
    public static final int name1 = 2131296448;
    public static final int alpha = 2131296334;
    /**
     * val1, val2 and val3 are 2131296562 to 2131296564, and plain val is 2131296561, one below
     * val1; suffix1 to suffix3 likewise run from 2131296524 to 2131296526.
     */
    public static final int val1 = 2131296562;
    public static final int suffix1 = 2131296524;

    public static final int red = 2131296477;
    public static final int name2 = 2131296449;

    public static final int green = 2131296413;
    public static final int val2 = 2131296563;
    public static final int suffix2 = 2131296525;

    public static final int blue = 2131296340;
    public static final int name3 = 2131296450;

    public static final int rgb = 2131296479;
    public static final int hsv = 2131296421;
    public static final int val3 = 2131296564;
    public static final int hex = 2131296415;

    public static final int sat = 2131296484;

    /**
     * hue 2131296423 is one below hueBar at 2131296424 and two above hsv at 2131296421, while sat
     * 2131296484 is one below satValBox at 2131296485.
     */
    public static final int hue = 2131296423;
    public static final int val = 2131296561;
    public static final int suffix3 = 2131296526;


    /**
     * scrollable is 2131296494, one above scrollView at 2131296493, so a comparison against
     * scrollView alone will not match it.
     */
    public static final int scrollable =2131296494;
    public static final int snap = 2131296513;
    public static final int action0 = 2131296305;

    public static final int action_bar_activity_content =2131296307;
    public static final int action_bar_container =2131296308;
    public static final int action_bar_root = 2131296309;

    /**
     * action_bar is 2131296306, yet it is declared after action_bar_root at 2131296309; moving
     * these lines is harmless, but editing a literal changes which identifier every rebuilt caller
     * uses.
     */
    public static final int action_bar = 2131296306;
    public static final int action_bar_title = 2131296312;
    public static final int action_mode_bar_stub =2131296320;
    public static final int action_mode_bar = 2131296319;

    public static final int action_context_bar = 2131296314;

    public static final int action_menu_presenter = 2131296318;
    public static final int action_menu_divider =2131296317;
    public static final int action_bar_spinner =2131296310;


    public static final int action_bar_subtitle =2131296311;


    public static final int up =2131296558;

    public static final int disableHome =2131296392;



    public static final int useLogo =2131296560;
    public static final int home =2131296418;

    public static final int homeAsUp =2131296419;

    public static final int action_mode_close_button =2131296321;


    public static final int edit_query =2131296394;
    public static final int parallax =2131296463;
    public static final int pin =2131296469;
    public static final int default_activity_button =2131296385;
    public static final int expand_activities_button =2131296400;
    public static final int ifRoom =2131296428;
    public static final int withText =2131296569;
    public static final int never =2131296452;
    public static final int select_dialog_listview =2131296505;

    public static final int search_badge =2131296495;
    public static final int search_bar =2131296496;
    public static final int search_button =2131296497;
    public static final int search_edit_frame =2131296499;
    public static final int search_plate =2131296502;
    public static final int submit_area =2131296523;
    public static final int search_close_btn =2131296498;
    public static final int search_src_text =2131296503;
    public static final int search_go_btn =2131296500;
    public static final int search_voice_btn =2131296504;
    public static final int search_mag_icon =2131296501;
    public static final int spacer =2131296514;
    public static final int customPanel =2131296377;
    public static final int topPanel =2131296549;
    public static final int title_template =2131296546;
    public static final int contentPanel =2131296373;
    public static final int scrollIndicatorUp =2131296492;
    public static final int textSpacerNoButtons =2131296535;

    public static final int custom =2131296376;

    public static final int scrollIndicatorDown =2131296491;

    public static final int alertTitle =2131296332;

    public static final int beginning =2131296338;
    public static final int middle =2131296445;
    public static final int buttonPanel =2131296350;
    public static final int time =2131296541;
    public static final int chronometer =2131296360;

    public static final int info =2131296432;
    public static final int title =2131296542;
    public static final int text =2131296528;
    public static final int text2 =2131296529;
    public static final int progress_horizontal =2131296475;
    public static final int progress_circular =2131296474;
    public static final int shortcut =2131296506;
    public static final int expanded_menu =2131296401;

    public static final int activity_chooser_view_content =2131296324;

    public static final int always =2131296335;

    public static final int status_bar_latest_event_content =2131296521;
    public static final int collapseActionView =2131296364;
    public static final int center =2131296356;
    public static final int listMode =2131296440;

    /**
     * clip_horizontal 2131296362 and clip_vertical 2131296363 are consecutive, as are
     * center_horizontal 2131296357 and center_vertical 2131296358 below, with center itself at
     * 2131296356.
     */
    public static final int clip_horizontal = 2131296362;
    public static final int clip_vertical = 2131296363;

    public static final int footer =2131296407;

    public static final int bottom =2131296341;
    public static final int center_horizontal =2131296357;
    public static final int center_vertical =2131296358;
    public static final int checkbox =2131296359;
    public static final int decor_content_parent =2131296384;
    public static final int design_menu_item_action_area =2131296387;
    public static final int design_menu_item_action_area_stub =2131296388;
    public static final int design_menu_item_text =2131296389;
    public static final int design_navigation_view =2131296390;
    public static final int end =2131296395;
    public static final int enterAlways =2131296397;
    public static final int enterAlwaysCollapsed =2131296398;
    public static final int exitUntilCollapsed =2131296399;
    public static final int fill =2131296403;
    public static final int fill_horizontal =2131296404;
    public static final int fill_vertical =2131296405;
    public static final int fixed =2131296406;
    public static final int horizontal =2131296420;
    public static final int icon =2131296425;
    public static final int imageView =2131296430;
    public static final int item_touch_helper_previous_elevation =2131296434;
    public static final int left =2131296436;
    public static final int list_item =2131296441;
    public static final int mini =2131296446;
    public static final int multiply =2131296447;
    public static final int navigation_header_container =2131296451;
    public static final int none =2131296454;
    public static final int normal =2131296455;
    public static final int parentPanel =2131296466;
    public static final int preview =2131296471;
    public static final int previewWithHex =2131296472;
    public static final int radio =2131296476;
    public static final int right =2131296481;
    public static final int screen =2131296489;
    public static final int scroll =2131296490;
    public static final int showCustom =2131296507;
    public static final int showHome =2131296508;
    public static final int showTitle =2131296509;
    public static final int snackbar_action =2131296511;
    public static final int snackbar_text =2131296512;
    public static final int split_action_bar =2131296515;
    public static final int src_atop =2131296516;
    public static final int src_in =2131296517;
    public static final int src_over =2131296518;
    public static final int start =2131296520;
    public static final int tabMode =2131296527;
    public static final int top =2131296548;
    public static final int vertical =2131296565;
    public static final int view_offset_helper =2131296566;
    /**
     * wrap_content, at 2131296570, is the largest value in this class, one above withText at
     * 2131296569.
     */
    public static final int wrap_content =2131296570;
}
