/*
 * Holds 489 int constants, one per drawable name, with values running without a gap from
 * 2131230802 on the first field to 2131231290 on the last. Each value is one above the value
 * before it, and the names are in ascending character-code order, so position and value move
 * together. Every field is static final and set from a literal, which makes each a compile-time
 * constant that javac copies into any class reading it. A changed value therefore reaches callers
 * only once they are recompiled. There is no method and no mutable state; the class is only a
 * table from names to numbers.
 */
package pl.milerio.base;

// Drawable resource ids.
public final class DrawableResources {
  /**
   * This is the lowest value in the table, and any field's value equals 2131230802 plus the number
   * of fields above it. For example, abc_btn_check_material sits three rows down and holds
   * 2131230802 + 3 = 2131230805.
   */
  public final static int abc_ab_share_pack_mtrl_alpha = 2131230802;
  public final static int abc_action_bar_item_background_material = 2131230803;
  public final static int abc_btn_borderless_material = 2131230804;
  public final static int abc_btn_check_material = 2131230805;
  /**
   * abc_btn_check_material_anim follows abc_btn_check_material because a name that is a prefix of
   * a longer one sorts first. It precedes abc_btn_check_to_on_mtrl_000 because m (109) is below t
   * (116), so its value falls between theirs.
   */
  public final static int abc_btn_check_material_anim = 2131230806;
  public final static int abc_btn_check_to_on_mtrl_000 = 2131230807;
  public final static int abc_btn_check_to_on_mtrl_015 = 2131230808;
  public final static int abc_btn_colored_material = 2131230809;
  public final static int abc_btn_default_mtrl_shape = 2131230810;
  public final static int abc_btn_radio_material = 2131230811;
  public final static int abc_btn_radio_material_anim = 2131230812;
  public final static int abc_btn_radio_to_on_mtrl_000 = 2131230813;
  public final static int abc_btn_radio_to_on_mtrl_015 = 2131230814;
  public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230815;
  public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230816;
  public final static int abc_cab_background_internal_bg = 2131230817;
  public final static int abc_cab_background_top_material = 2131230818;
  public final static int abc_cab_background_top_mtrl_alpha = 2131230819;
  public final static int abc_control_background_material = 2131230820;
  public final static int abc_dialog_material_background = 2131230821;
  public final static int abc_edit_text_material = 2131230822;
  public final static int abc_ic_ab_back_material = 2131230823;
  public final static int abc_ic_arrow_drop_right_black_24dp = 2131230824;
  public final static int abc_ic_clear_material = 2131230825;
  public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230826;
  public final static int abc_ic_go_search_api_material = 2131230827;
  public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230828;
  public final static int abc_ic_menu_cut_mtrl_alpha = 2131230829;
  public final static int abc_ic_menu_overflow_material = 2131230830;
  public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230831;
  public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230832;
  public final static int abc_ic_menu_share_mtrl_alpha = 2131230833;
  public final static int abc_ic_search_api_material = 2131230834;
  public final static int abc_ic_star_black_16dp = 2131230835;
  public final static int abc_ic_star_black_36dp = 2131230836;
  public final static int abc_ic_star_black_48dp = 2131230837;
  public final static int abc_ic_star_half_black_16dp = 2131230838;
  public final static int abc_ic_star_half_black_36dp = 2131230839;
  public final static int abc_ic_star_half_black_48dp = 2131230840;
  public final static int abc_ic_voice_search_api_material = 2131230841;
  public final static int abc_item_background_holo_dark = 2131230842;
  public final static int abc_item_background_holo_light = 2131230843;
  public final static int abc_list_divider_material = 2131230844;
  public final static int abc_list_divider_mtrl_alpha = 2131230845;
  public final static int abc_list_focused_holo = 2131230846;
  public final static int abc_list_longpressed_holo = 2131230847;
  public final static int abc_list_pressed_holo_dark = 2131230848;
  public final static int abc_list_pressed_holo_light = 2131230849;
  public final static int abc_list_selector_background_transition_holo_dark = 2131230850;
  public final static int abc_list_selector_background_transition_holo_light = 2131230851;
  public final static int abc_list_selector_disabled_holo_dark = 2131230852;
  public final static int abc_list_selector_disabled_holo_light = 2131230853;
  public final static int abc_list_selector_holo_dark = 2131230854;
  public final static int abc_list_selector_holo_light = 2131230855;
  public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230856;
  public final static int abc_popup_background_mtrl_mult = 2131230857;
  public final static int abc_ratingbar_indicator_material = 2131230858;
  public final static int abc_ratingbar_material = 2131230859;
  public final static int abc_ratingbar_small_material = 2131230860;
  public final static int abc_scrubber_control_off_mtrl_alpha = 2131230861;
  public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230862;
  public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230863;
  public final static int abc_scrubber_primary_mtrl_alpha = 2131230864;
  public final static int abc_scrubber_track_mtrl_alpha = 2131230865;
  public final static int abc_seekbar_thumb_material = 2131230866;
  public final static int abc_seekbar_tick_mark_material = 2131230867;
  public final static int abc_seekbar_track_material = 2131230868;
  public final static int abc_spinner_mtrl_am_alpha = 2131230869;
  public final static int abc_spinner_textfield_background_material = 2131230870;
  public final static int abc_switch_thumb_material = 2131230871;
  public final static int abc_switch_track_mtrl_alpha = 2131230872;
  public final static int abc_tab_indicator_material = 2131230873;
  public final static int abc_tab_indicator_mtrl_alpha = 2131230874;
  public final static int abc_text_cursor_material = 2131230875;
  public final static int abc_text_select_handle_left_mtrl_dark = 2131230876;
  public final static int abc_text_select_handle_left_mtrl_light = 2131230877;
  public final static int abc_text_select_handle_middle_mtrl_dark = 2131230878;
  public final static int abc_text_select_handle_middle_mtrl_light = 2131230879;
  public final static int abc_text_select_handle_right_mtrl_dark = 2131230880;
  public final static int abc_text_select_handle_right_mtrl_light = 2131230881;
  public final static int abc_textfield_activated_mtrl_alpha = 2131230882;
  public final static int abc_textfield_default_mtrl_alpha = 2131230883;
  public final static int abc_textfield_search_activated_mtrl_alpha = 2131230884;
  public final static int abc_textfield_search_default_mtrl_alpha = 2131230885;
  public final static int abc_textfield_search_material = 2131230886;
  /**
   * abc_vector_test closes the abc_ run at 2131230887, offset 85 from the first field.
   * accent_selector on the next line takes 2131230888, so moving to a new prefix leaves no hole in
   * the numbering.
   */
  public final static int abc_vector_test = 2131230887;
  public final static int accent_selector = 2131230888;
  public final static int aku_separator = 2131230889;
  public final static int alphabetical = 2131230890;
  public final static int avd_hide_password = 2131230891;
  public final static int avd_show_password = 2131230892;
  /**
   * The eight background_offer_ entries differ only in their two-letter suffix and take 2131230893
   * through 2131230900 in sorted suffix order. For example, background_offer_fr is fourth, so its
   * value is 2131230893 + 3 = 2131230896.
   */
  public final static int background_offer_de = 2131230893;
  public final static int background_offer_en = 2131230894;
  public final static int background_offer_es = 2131230895;
  public final static int background_offer_fr = 2131230896;
  public final static int background_offer_it = 2131230897;
  public final static int background_offer_pt = 2131230898;
  public final static int background_offer_ru = 2131230899;
  public final static int background_offer_zh = 2131230900;
  public final static int blue_rounded = 2131230901;
  /**
   * The btn_checkbox_ entries come after blue_rounded because the second letters compare l (108)
   * below t (116). The leading letter alone does not decide the order.
   */
  public final static int btn_checkbox_checked_mtrl = 2131230902;
  public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230903;
  public final static int btn_checkbox_unchecked_mtrl = 2131230904;
  public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230905;
  public final static int btn_clear = 2131230906;
  public final static int btn_radio_off_mtrl = 2131230907;
  public final static int btn_radio_off_to_on_mtrl_animation = 2131230908;
  public final static int btn_radio_on_mtrl = 2131230909;
  public final static int btn_radio_on_to_off_mtrl_animation = 2131230910;
  public final static int category_all = 2131230911;
  public final static int category_hard = 2131230912;
  public final static int category_new = 2131230913;
  public final static int category_repeats = 2131230914;
  /**
   * circle, at 2131230915, precedes circle_gray at 2131230916. A bare name sorts ahead of every
   * longer name that begins with it, so the shortest member of each family gets the lowest number.
   */
  public final static int circle = 2131230915;
  public final static int circle_gray = 2131230916;
  public final static int circle_language = 2131230917;
  public final static int circle_light_gray = 2131230918;
  public final static int circle_outline = 2131230919;
  public final static int circle_white = 2131230920;
  public final static int circle_white_gray = 2131230921;
  public final static int collapse = 2131230922;
  public final static int com_facebook_auth_dialog_background = 2131230923;
  public final static int com_facebook_auth_dialog_cancel_background = 2131230924;
  public final static int com_facebook_auth_dialog_header_background = 2131230925;
  public final static int com_facebook_button_background = 2131230926;
  public final static int com_facebook_button_icon = 2131230927;
  public final static int com_facebook_button_like_background = 2131230928;
  public final static int com_facebook_button_like_icon_selected = 2131230929;
  public final static int com_facebook_button_send_background = 2131230930;
  public final static int com_facebook_button_send_icon_blue = 2131230931;
  public final static int com_facebook_button_send_icon_white = 2131230932;
  public final static int com_facebook_close = 2131230933;
  public final static int com_facebook_favicon_blue = 2131230934;
  public final static int com_facebook_profile_picture_blank_portrait = 2131230935;
  public final static int com_facebook_profile_picture_blank_square = 2131230936;
  public final static int com_facebook_send_button_icon = 2131230937;
  public final static int com_facebook_tooltip_black_background = 2131230938;
  public final static int com_facebook_tooltip_black_bottomnub = 2131230939;
  public final static int com_facebook_tooltip_black_topnub = 2131230940;
  public final static int com_facebook_tooltip_black_xout = 2131230941;
  public final static int com_facebook_tooltip_blue_background = 2131230942;
  public final static int com_facebook_tooltip_blue_bottomnub = 2131230943;
  public final static int com_facebook_tooltip_blue_topnub = 2131230944;
  public final static int com_facebook_tooltip_blue_xout = 2131230945;
  public final static int common_full_open_on_phone = 2131230946;
  public final static int common_google_signin_btn_icon_dark = 2131230947;
  public final static int common_google_signin_btn_icon_dark_focused = 2131230948;
  public final static int common_google_signin_btn_icon_dark_normal = 2131230949;
  public final static int common_google_signin_btn_icon_dark_normal_background = 2131230950;
  public final static int common_google_signin_btn_icon_disabled = 2131230951;
  public final static int common_google_signin_btn_icon_light = 2131230952;
  public final static int common_google_signin_btn_icon_light_focused = 2131230953;
  public final static int common_google_signin_btn_icon_light_normal = 2131230954;
  public final static int common_google_signin_btn_icon_light_normal_background = 2131230955;
  public final static int common_google_signin_btn_text_dark = 2131230956;
  public final static int common_google_signin_btn_text_dark_focused = 2131230957;
  public final static int common_google_signin_btn_text_dark_normal = 2131230958;
  public final static int common_google_signin_btn_text_dark_normal_background = 2131230959;
  public final static int common_google_signin_btn_text_disabled = 2131230960;
  public final static int common_google_signin_btn_text_light = 2131230961;
  public final static int common_google_signin_btn_text_light_focused = 2131230962;
  public final static int common_google_signin_btn_text_light_normal = 2131230963;
  public final static int common_google_signin_btn_text_light_normal_background = 2131230964;
  public final static int course_de = 2131230965;
  /**
   * course_default, at 2131230966, sits between course_de and course_en. course_de is a prefix of
   * it, and d is below e, so this entry splits the language-suffixed run instead of following it.
   */
  public final static int course_default = 2131230966;
  public final static int course_en = 2131230967;
  public final static int course_es = 2131230968;
  public final static int course_fr = 2131230969;
  public final static int course_it = 2131230970;
  public final static int course_pt = 2131230971;
  public final static int course_ru = 2131230972;
  public final static int course_zh = 2131230973;
  public final static int design_bottom_navigation_item_background = 2131230974;
  public final static int design_fab_background = 2131230975;
  public final static int design_ic_visibility = 2131230976;
  public final static int design_ic_visibility_off = 2131230977;
  public final static int design_password_eye = 2131230978;
  public final static int design_snackbar_background = 2131230979;
  /**
   * The exo_ names occupy 2131230980 through 2131231018, which is 39 values with no other name
   * between them. The block stays contiguous only while no new name sorts inside that prefix.
   */
  public final static int exo_controls_fastforward = 2131230980;
  public final static int exo_controls_fullscreen_enter = 2131230981;
  public final static int exo_controls_fullscreen_exit = 2131230982;
  public final static int exo_controls_next = 2131230983;
  public final static int exo_controls_pause = 2131230984;
  public final static int exo_controls_play = 2131230985;
  public final static int exo_controls_previous = 2131230986;
  public final static int exo_controls_repeat_all = 2131230987;
  public final static int exo_controls_repeat_off = 2131230988;
  public final static int exo_controls_repeat_one = 2131230989;
  public final static int exo_controls_rewind = 2131230990;
  public final static int exo_controls_shuffle_off = 2131230991;
  public final static int exo_controls_shuffle_on = 2131230992;
  public final static int exo_controls_vr = 2131230993;
  public final static int exo_edit_mode_logo = 2131230994;
  public final static int exo_icon_circular_play = 2131230995;
  public final static int exo_icon_fastforward = 2131230996;
  public final static int exo_icon_fullscreen_enter = 2131230997;
  public final static int exo_icon_fullscreen_exit = 2131230998;
  public final static int exo_icon_next = 2131230999;
  public final static int exo_icon_pause = 2131231000;
  public final static int exo_icon_play = 2131231001;
  public final static int exo_icon_previous = 2131231002;
  public final static int exo_icon_repeat_all = 2131231003;
  public final static int exo_icon_repeat_off = 2131231004;
  public final static int exo_icon_repeat_one = 2131231005;
  public final static int exo_icon_rewind = 2131231006;
  public final static int exo_icon_shuffle_off = 2131231007;
  public final static int exo_icon_shuffle_on = 2131231008;
  public final static int exo_icon_stop = 2131231009;
  public final static int exo_icon_vr = 2131231010;
  public final static int exo_notification_fastforward = 2131231011;
  public final static int exo_notification_next = 2131231012;
  public final static int exo_notification_pause = 2131231013;
  public final static int exo_notification_play = 2131231014;
  public final static int exo_notification_previous = 2131231015;
  public final static int exo_notification_rewind = 2131231016;
  public final static int exo_notification_small_icon = 2131231017;
  public final static int exo_notification_stop = 2131231018;
  public final static int fab_add = 2131231019;
  public final static int flashcard_failure = 2131231020;
  public final static int flashcard_failure_small = 2131231021;
  public final static int flashcard_placeholder_small = 2131231022;
  public final static int flashcard_success = 2131231023;
  public final static int flashcard_success_small = 2131231024;
  public final static int focus_marker_fill = 2131231025;
  public final static int focus_marker_outline = 2131231026;
  public final static int googleg_disabled_color_18 = 2131231027;
  public final static int googleg_standard_color_18 = 2131231028;
  public final static int grade_border = 2131231029;
  public final static int gray_rounded = 2131231030;
  /**
   * Inserting a name here in sorted order would push every later value up by one. Any of these
   * numbers kept outside the compiled code would then map to a different drawable, while names
   * above the insertion point keep their values.
   */
  public final static int ic_action_announcement = 2131231031;
  public final static int ic_action_close = 2131231032;
  public final static int ic_action_delete = 2131231033;
  public final static int ic_action_edit = 2131231034;
  public final static int ic_action_reorder = 2131231035;
  public final static int ic_action_search = 2131231036;
  public final static int ic_action_voice = 2131231037;
  /**
   * ic_add holds 2131231038, and 2131231038 - 2131230802 = 236 matches the 236 fields above it.
   * Checking that subtraction against a field's position shows quickly whether an id is off by
   * one.
   */
  public final static int ic_add = 2131231038;
  public final static int ic_add_circle_blue_24dp = 2131231039;
  public final static int ic_add_white_24dp = 2131231040;
  public final static int ic_arrow_down = 2131231041;
  public final static int ic_arrow_down_24dp = 2131231042;
  public final static int ic_arrow_down_black_32dp = 2131231043;
  /**
   * ic_arrow_downward comes after ic_arrow_down_black_32dp rather than straight after
   * ic_arrow_down. Past the shared ic_arrow_down, an underscore (95) sorts below w (119), so all
   * three underscore variants are numbered first.
   */
  public final static int ic_arrow_downward = 2131231044;
  public final static int ic_arrow_drop_down_white_24dp = 2131231045;
  public final static int ic_arrow_negative = 2131231046;
  public final static int ic_arrow_positive = 2131231047;
  public final static int ic_arrow_right = 2131231048;
  public final static int ic_arrow_up_black_32dp = 2131231049;
  public final static int ic_author = 2131231050;
  public final static int ic_auto_fix = 2131231051;
  public final static int ic_autorenew = 2131231052;
  public final static int ic_autorenew_black_24dp = 2131231053;
  public final static int ic_baseline_remove_24 = 2131231054;
  public final static int ic_bookmark_border = 2131231055;
  public final static int ic_bubble = 2131231056;
  public final static int ic_calendar_black_24dp = 2131231057;
  public final static int ic_camera_24dp = 2131231058;
  public final static int ic_camera_alt = 2131231059;
  public final static int ic_camera_outline = 2131231060;
  public final static int ic_check_24dp = 2131231061;
  public final static int ic_check_plain = 2131231062;
  public final static int ic_clear_black_24dp = 2131231063;
  public final static int ic_close = 2131231064;
  public final static int ic_cloud = 2131231065;
  public final static int ic_cloud_queue_black_24dp = 2131231066;
  public final static int ic_confirm_motivation = 2131231067;
  public final static int ic_count = 2131231068;
  public final static int ic_cross = 2131231069;
  public final static int ic_crown = 2131231070;
  public final static int ic_delete_24dp = 2131231071;
  public final static int ic_discount = 2131231072;
  public final static int ic_edit_black_24dp = 2131231073;
  public final static int ic_expansion_header_indicator_grey_24dp = 2131231074;
  public final static int ic_fab_add_course_gray = 2131231075;
  public final static int ic_fab_add_course_white = 2131231076;
  public final static int ic_fab_add_flashcard_gray = 2131231077;
  public final static int ic_fab_add_flashcard_white = 2131231078;
  public final static int ic_fab_add_lesson_gray = 2131231079;
  public final static int ic_fab_add_lesson_white = 2131231080;
  public final static int ic_facebook_blue = 2131231081;
  public final static int ic_filter = 2131231082;
  public final static int ic_filter_selected = 2131231083;
  public final static int ic_gesture_swipe_right = 2131231084;
  public final static int ic_gift = 2131231085;
  public final static int ic_gift_white = 2131231086;
  public final static int ic_google_colored = 2131231087;
  public final static int ic_grade = 2131231088;
  public final static int ic_grit = 2131231089;
  public final static int ic_guarantee = 2131231090;
  public final static int ic_heart = 2131231091;
  public final static int ic_heart_border = 2131231092;
  public final static int ic_help_outline = 2131231093;
  public final static int ic_icon_profile = 2131231094;
  public final static int ic_icon_search = 2131231095;
  public final static int ic_image = 2131231096;
  public final static int ic_import_from_cam = 2131231097;
  public final static int ic_import_from_photo = 2131231098;
  public final static int ic_import_from_record = 2131231099;
  public final static int ic_import_from_text = 2131231100;
  public final static int ic_import_from_web = 2131231101;
  public final static int ic_info = 2131231102;
  public final static int ic_info_outline = 2131231103;
  public final static int ic_keyboard_arrow_down = 2131231104;
  public final static int ic_keyboard_arrow_left = 2131231105;
  public final static int ic_keyboard_arrow_left_black_24dp = 2131231106;
  public final static int ic_keyboard_arrow_right = 2131231107;
  public final static int ic_keyboard_arrow_right_black_24dp = 2131231108;
  public final static int ic_keyboard_arrow_up = 2131231109;
  public final static int ic_knowledge = 2131231110;
  /**
   * The ic_lang_accent_ run spans 2131231111 through 2131231118, with the same suffix order as the
   * other language-suffixed groups. ic_language_mode follows it at 2131231119 because, after
   * ic_lang, the underscore (95) is below u (117).
   */
  public final static int ic_lang_accent_de = 2131231111;
  public final static int ic_lang_accent_en = 2131231112;
  public final static int ic_lang_accent_es = 2131231113;
  public final static int ic_lang_accent_fr = 2131231114;
  public final static int ic_lang_accent_it = 2131231115;
  public final static int ic_lang_accent_pt = 2131231116;
  public final static int ic_lang_accent_ru = 2131231117;
  public final static int ic_lang_accent_zh = 2131231118;
  public final static int ic_language_mode = 2131231119;
  public final static int ic_learning_notification = 2131231120;
  public final static int ic_learning_plan_disabled = 2131231121;
  public final static int ic_learning_plan_enabled = 2131231122;
  public final static int ic_link_black = 2131231123;
  public final static int ic_list_black_24dp = 2131231124;
  public final static int ic_lock = 2131231125;
  public final static int ic_logo_vocapp_premium = 2131231126;
  public final static int ic_menu_24dp = 2131231127;
  public final static int ic_menu_arrow_down_black_24dp = 2131231128;
  public final static int ic_menu_arrow_up_black_24dp = 2131231129;
  public final static int ic_menu_premium = 2131231130;
  public final static int ic_menu_settings = 2131231131;
  public final static int ic_mic = 2131231132;
  public final static int ic_more_vert_black_24dp = 2131231133;
  public final static int ic_mtrl_checked_circle = 2131231134;
  public final static int ic_mtrl_chip_checked_black = 2131231135;
  public final static int ic_mtrl_chip_checked_circle = 2131231136;
  public final static int ic_mtrl_chip_close_circle = 2131231137;
  public final static int ic_my_achievements = 2131231138;
  public final static int ic_my_goals = 2131231139;
  public final static int ic_my_influence = 2131231140;
  public final static int ic_nav_course = 2131231141;
  public final static int ic_nav_premium_a = 2131231142;
  public final static int ic_nav_premium_b = 2131231143;
  public final static int ic_nav_premium_c = 2131231144;
  public final static int ic_nav_professinal_flashcards = 2131231145;
  public final static int ic_outline_link_off = 2131231146;
  public final static int ic_person_add_white_24dp = 2131231147;
  public final static int ic_person_outline_black_24dp = 2131231148;
  public final static int ic_play_speaker = 2131231149;
  public final static int ic_plus_flashcard_create_widget = 2131231150;
  public final static int ic_plus_widget_create = 2131231151;
  public final static int ic_points = 2131231152;
  public final static int ic_premium_btn_crown = 2131231153;
  public final static int ic_premium_check = 2131231154;
  public final static int ic_radio_button_checked = 2131231155;
  public final static int ic_radio_button_unchecked = 2131231156;
  public final static int ic_repeat_disabled = 2131231157;
  public final static int ic_repeat_enabled = 2131231158;
  public final static int ic_revert_motivation = 2131231159;
  public final static int ic_scan = 2131231160;
  public final static int ic_scroll = 2131231161;
  public final static int ic_search = 2131231162;
  public final static int ic_search_light_gray_24dp = 2131231163;
  public final static int ic_search_mic = 2131231164;
  public final static int ic_settings_outline = 2131231165;
  public final static int ic_share_white_24dp = 2131231166;
  public final static int ic_shopping_cart = 2131231167;
  public final static int ic_shuffle = 2131231168;
  public final static int ic_smart_creator = 2131231169;
  public final static int ic_smart_creator_gray = 2131231170;
  public final static int ic_speaker = 2131231171;
  public final static int ic_speaker_blue_32dp = 2131231172;
  public final static int ic_speaker_gray_32dp = 2131231173;
  public final static int ic_speaker_outline = 2131231174;
  public final static int ic_speaker_quiz = 2131231175;
  public final static int ic_star = 2131231176;
  public final static int ic_star_border = 2131231177;
  public final static int ic_subscription_decoration = 2131231178;
  public final static int ic_switch = 2131231179;
  public final static int ic_take_from_camera = 2131231180;
  public final static int ic_take_from_gallery = 2131231181;
  public final static int ic_take_from_voice = 2131231182;
  public final static int ic_tick = 2131231183;
  public final static int ic_trophy = 2131231184;
  public final static int ic_turtle = 2131231185;
  public final static int ic_undo_24dp = 2131231186;
  public final static int ic_visibility_24dp = 2131231187;
  public final static int ic_visibility_off_24dp = 2131231188;
  public final static int ic_visibility_off_outline = 2131231189;
  public final static int ic_web = 2131231190;
  public final static int image_placeholder = 2131231191;
  /**
   * The three intro_part_ values are consecutive, so for these three part number n maps to
   * 2131231191 + n. For example, part 3 gives 2131231194. This holds only while no name sorts
   * between them.
   */
  public final static int intro_part_1 = 2131231192;
  public final static int intro_part_2 = 2131231193;
  public final static int intro_part_3 = 2131231194;
  public final static int learning_progress_background = 2131231195;
  public final static int left_side_divider_background = 2131231196;
  public final static int logo = 2131231197;
  public final static int marcin_podpis = 2131231198;
  public final static int messenger_bubble_large_blue = 2131231199;
  public final static int messenger_bubble_large_white = 2131231200;
  public final static int messenger_bubble_small_blue = 2131231201;
  public final static int messenger_bubble_small_white = 2131231202;
  public final static int messenger_button_blue_bg_round = 2131231203;
  public final static int messenger_button_blue_bg_selector = 2131231204;
  public final static int messenger_button_send_round_shadow = 2131231205;
  public final static int messenger_button_white_bg_round = 2131231206;
  public final static int messenger_button_white_bg_selector = 2131231207;
  /**
   * The four mode_ entries take 2131231208 through 2131231211, ordered know, lookup, one_many,
   * write by first letter. Their relative order, not any meaning of the words, fixes the values.
   */
  public final static int mode_know = 2131231208;
  public final static int mode_lookup = 2131231209;
  public final static int mode_one_many = 2131231210;
  public final static int mode_write = 2131231211;
  public final static int motivation_circle_gray_with_border = 2131231212;
  public final static int motivation_circle_gray_without_border = 2131231213;
  public final static int motto = 2131231214;
  public final static int mtrl_dialog_background = 2131231215;
  public final static int mtrl_dropdown_arrow = 2131231216;
  public final static int mtrl_ic_arrow_drop_down = 2131231217;
  public final static int mtrl_ic_arrow_drop_up = 2131231218;
  public final static int mtrl_ic_cancel = 2131231219;
  public final static int mtrl_ic_error = 2131231220;
  public final static int mtrl_popupmenu_background = 2131231221;
  public final static int mtrl_popupmenu_background_dark = 2131231222;
  public final static int mtrl_tabs_default_indicator = 2131231223;
  public final static int navigation_empty_icon = 2131231224;
  public final static int no_photo = 2131231225;
  public final static int notification_action_background = 2131231226;
  public final static int notification_bg = 2131231227;
  public final static int notification_bg_low = 2131231228;
  public final static int notification_bg_low_normal = 2131231229;
  public final static int notification_bg_low_pressed = 2131231230;
  public final static int notification_bg_normal = 2131231231;
  public final static int notification_bg_normal_pressed = 2131231232;
  public final static int notification_icon_background = 2131231233;
  public final static int notification_template_icon_bg = 2131231234;
  public final static int notification_template_icon_low_bg = 2131231235;
  public final static int notification_tile_bg = 2131231236;
  public final static int notify_panel_notification_icon_bg = 2131231237;
  public final static int plus_zielony_obwodka = 2131231238;
  public final static int preference_list_divider_material = 2131231239;
  public final static int premium_top_graphic = 2131231240;
  public final static int professional_flashcards_tab_background = 2131231241;
  public final static int progressbar_round = 2131231242;
  public final static int purchase_promo_badge = 2131231243;
  public final static int rect_outline = 2131231244;
  public final static int rect_outline_accent = 2131231245;
  public final static int red_rounded = 2131231246;
  public final static int rounded_corners_background = 2131231247;
  public final static int rounded_layout = 2131231248;
  public final static int scrollbar_thumb_vertical = 2131231249;
  public final static int search_et_background = 2131231250;
  public final static int selector_accent_blue_text = 2131231251;
  public final static int selector_blue_button = 2131231252;
  public final static int selector_blue_text = 2131231253;
  public final static int selector_chip = 2131231254;
  public final static int selector_chip_text = 2131231255;
  public final static int selector_fab_add_course = 2131231256;
  public final static int selector_fab_add_flashcards = 2131231257;
  public final static int selector_fab_add_lesson = 2131231258;
  public final static int selector_fab_import_flashcards = 2131231259;
  public final static int selector_navy_button = 2131231260;
  public final static int selector_pager_indicator = 2131231261;
  public final static int selector_primary_border_button = 2131231262;
  public final static int selector_radio_custom = 2131231263;
  /**
   * selector_red2_button, at 2131231264, precedes selector_red_button at 2131231265. The digit 2
   * (50) sorts below the underscore (95), so the order follows character codes rather than
   * word-by-word reading.
   */
  public final static int selector_red2_button = 2131231264;
  public final static int selector_red_button = 2131231265;
  public final static int selector_repeat = 2131231266;
  public final static int selector_speaker = 2131231267;
  public final static int selector_transparent_button = 2131231268;
  public final static int selector_white_border_button = 2131231269;
  public final static int selector_white_button = 2131231270;
  public final static int selector_white_button_rounded = 2131231271;
  public final static int shadow = 2131231272;
  public final static int splash = 2131231273;
  public final static int splash_char = 2131231274;
  public final static int switch_thumb = 2131231275;
  public final static int switch_track = 2131231276;
  public final static int test_custom_background = 2131231277;
  public final static int text_color_secondary = 2131231278;
  public final static int text_color_selector = 2131231279;
  public final static int tooltip_background = 2131231280;
  public final static int tooltip_frame_dark = 2131231281;
  public final static int tooltip_frame_light = 2131231282;
  public final static int user_profile_photo_edit_background = 2131231283;
  public final static int vocapp_icon = 2131231284;
  public final static int white_rect_top_shadow = 2131231285;
  public final static int white_rounded_bottom = 2131231286;
  public final static int widget_background = 2131231287;
  public final static int widget_home_add_flashcard = 2131231288;
  public final static int widget_overlay_background = 2131231289;
  /**
   * This is the highest value, 488 above the first, which gives 489 fields in all. It is 16252357
   * below Integer.MAX_VALUE (2147483647), so every value here fits an int with room to spare.
   */
  public final static int widget_toolbar_background = 2131231290;
}
