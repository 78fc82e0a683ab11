/*
 * Holds a fixed table of named int constants for drawables, each a literal that callers read
 * directly; nothing here computes, checks or changes them. Because every field is static final
 * with a constant initializer, Java inlines each value into any class that uses it, so a number
 * edited here only reaches other classes once they are recompiled.
 */
package color.picker.resources;

/**
 * Final and made of static fields only, so each value is read as Drawables.thumb without creating
 * an instance.
 */
public final class Drawables
{
    /**
     * Declared apart from the list below, yet its value 2131230881 is the largest in the class;
     * where a constant is declared has no effect on its value.
     */
    public static final int transparent = 2131230881;

    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * Suffixes are not offsets: _000 is 2131230730 and _015 is 2131230731, one apart, so a value
     * can't be worked out from a name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    /**
     * Values skip numbers: this is 2131230748 and the next entry is 2131230750, with no constant
     * here for 2131230749, so the table is not a dense run and an entry can't be found by
     * counting.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_textfield_search_material = 2131230807;
    public static final int design_fab_background = 2131230838;
    public static final int design_snackbar_background = 2131230842;

    public static final int ic_mode_edit_white_24dp = 2131230848;

    public static final int notification_template_icon_bg = 2131230861;

    /**
     * The four opacity constants run from 2131230865 to 2131230868, with each _land name exactly
     * one above the name without it.
     */
    public static final int opacity_box_bg = 2131230865;
    public static final int opacity_box_bg_land = 2131230866;
    public static final int opacity_gradient_bg = 2131230867;
    public static final int opacity_gradient_bg_land = 2131230868;

    public static final int slider_thumb = 2131230871;
    public static final int slider_thumb_deprecated = 2131230872;

    /**
     * thumb, thumb_pressed and thumb_unpressed are 2131230873 to 2131230875, and the white set
     * below follows at 2131230876 to 2131230878. Since these are compile-time constants, any of
     * them can serve as a switch case label, and two equal values in one switch would not compile.
     */
    public static final int thumb = 2131230873;
    public static final int thumb_pressed = 2131230874;
    public static final int thumb_unpressed = 2131230875;

    public static final int thumb_white = 2131230876;
    public static final int thumb_white_pressed = 2131230877;
    public static final int thumb_white_unpressed = 2131230878;

    /**
     * This block repeats the abc_ prefix but starts lower, from 2131230726, than the entries above
     * it; declaration order and numeric order differ throughout, so sorted order can't be assumed.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
}
