/*
 * Gives named int constants for layouts, with the dialog entries first and the rest after. Each is
 * a compile-time constant that Java inlines into the classes that use it, so callers must be
 * recompiled to see a changed value.
 */
package color.picker.resources;

/**
 * Final with static fields only; values are read as Layouts.dialog_root, with no instance needed.
 */
public final class Layouts
{
    /**
     * dialog_root 2131427379 tops the dialog entries: dialod_edit_color_root 2131427376,
     * dialog_color_picker 2131427377 and dialog_edit_color 2131427378, the last declared far
     * below, so the four hold one run of consecutive values.
     */
    public static final int dialog_root = 2131427379;

    public static final int dialog_color_picker = 2131427377;
    /**
     * Its name differs from dialog_edit_color by one letter and by _root, and its value 2131427376
     * is two below that constant's 2131427378, so the two must be told apart by the full name.
     */
    public static final int dialod_edit_color_root = 2131427376;
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;



    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_bar_view_list_nav_layout =2131427330;
    public static final int abc_alert_dialog_button_bar_material =2131427337;
    public static final int abc_action_mode_bar =2131427333;
    public static final int abc_action_mode_close_item_material =2131427334;
    public static final int abc_activity_chooser_view =2131427335;
    public static final int abc_activity_chooser_view_list_item =2131427336;
    public static final int abc_dialog_title_material =2131427340;




    /**
     * The three select_dialog values are not in declaration order: item is 2131427405,
     * singlechoice 2131427407 and multichoice 2131427406.
     */
    public static final int select_dialog_item_material =2131427405;
    public static final int select_dialog_singlechoice_material =2131427407;
    public static final int select_dialog_multichoice_material =2131427406;
    public static final int design_menu_item_action_area =2131427365;
    public static final int design_navigation_item =2131427366;
    public static final int design_navigation_item_header =2131427367;
    public static final int design_navigation_item_separator =2131427368;
    public static final int design_navigation_item_subheader =2131427369;
    public static final int design_navigation_menu =2131427370;
    public static final int design_navigation_menu_item =2131427371;
    public static final int design_layout_snackbar =2131427361;
    public static final int design_layout_snackbar_include =2131427362;
    public static final int design_layout_tab_icon =2131427363;
    public static final int design_layout_tab_text =2131427364;
    public static final int dialog_edit_color =2131427378;


    public static final int support_simple_spinner_dropdown_item =2131427409;
    public static final int notification_template_big_media =2131427391;
    public static final int notification_template_big_media_narrow =2131427393;
    public static final int notification_template_media =2131427398;
    public static final int notification_template_part_chronometer =2131427400;
    public static final int notification_template_part_time =2131427401;
    public static final int notification_media_action =2131427389;
    public static final int notification_media_cancel_action =2131427390;

    /**
     * sat_val_thumb, at 2131427404, sits one below select_dialog_item_material at 2131427405,
     * though it is declared last.
     */
    public static final int sat_val_thumb =2131427404;


}
