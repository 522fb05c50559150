/*
 * Maps named text entries to fixed int identifiers through public static final int fields of a
 * final class that has no methods. Other code reads a field by name and passes the int wherever
 * such an identifier is expected. Each field is a constant variable set from a literal, so the
 * Java compiler copies the number into every class that reads it, and callers built earlier keep
 * the old number until they are recompiled. Values rise strictly, in the same order as the field
 * names sort, from 2131820544 to 2131821714, so no two fields share a value. The class holds no
 * mutable state and needs no call order.
 */
package pl.milerio.base;

/**
 * Being final, the class cannot be subclassed, but with no constructor declared it still gets the
 * implicit public no-argument one, and an instance carries no data; read fields through the class
 * name. Because every field is a constant variable, reading one does not trigger initialization of
 * this class, and any field can serve as a case label in a switch. The values are strictly
 * ascending, so no two case labels taken from here can collide. The 1162 fields all lie between
 * 2131820544 and 2131821714, which leaves room for 1171 values.
 */
public final class StringResources {
    /**
     * The lowest value in the class, and the base for any offset taken from it: subtracting it
     * from a field gives an index from 0 up to 1170. A table indexed that way needs 1171 slots,
     * and 9 of them match no field, because the sequence skips numbers at five points further
     * down. Every value is positive, so 0 or a negative number used as a "none" marker can never
     * equal a field here.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    /**
     * This field comes right after the one above it, at 2131820548 and 2131820549, because the
     * underscore sorts before the letter c. The sort compares character codes, so an underscore
     * also sorts before every lower-case letter, while digits and capitals sort before the
     * underscore. That rule settles where each name falls, and so which number it holds,
     * throughout the class.
     */
    public static final int abc_activitychooserview_choose_application = 2131820549;
    /**
     * The off and on pair sit at 2131820550 and 2131820551: "off" sorts before "on", so off is on
     * minus one. No number is free between them, so a new name that sorts between these two could
     * not fit without breaking the ascending order.
     */
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    /**
     * Nine fields, from here through the sym label, take 2131820552 to 2131820560 with no skipped
     * number, and the prepend label follows at 2131820561. Their order is alphabetical by the word
     * in the middle (alt, ctrl, delete, enter, function, meta, shift, space, sym), not any order
     * of keys on a keyboard, so the value cannot be used to rank modifiers.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int access_subscription = 2131820571;
    public static final int action_favorite_add = 2131820572;
    public static final int action_label_permission_settings = 2131820573;
    public static final int activity_add_flashcard_label = 2131820574;
    public static final int activity_add_flashcard_widget = 2131820575;
    public static final int activity_learning_plan_title = 2131820576;
    public static final int activity_lessons_title = 2131820577;
    public static final int activity_remote_config_title = 2131820578;
    /**
     * The four ad_ fields, 2131820579 to 2131820584, come before every add_ field because the
     * underscore after "ad" sorts before the letter d. So add_flashcard_activity_login_need_toast,
     * the first add_ field, starts at 2131820585 directly after ad_reward_production.
     */
    public static final int ad_app_id = 2131820579;
    public static final int ad_cant_be_displayed = 2131820580;
    /**
     * Each debug field is one below its production partner: interstitial is 2131820581 and
     * 2131820582, reward is 2131820583 and 2131820584, since "debug" sorts before "production".
     * Code that switches by build should name the wanted field rather than add or subtract one,
     * because the pairing is positional only while nothing sorts between the two names.
     */
    public static final int ad_interstitial_debug = 2131820581;
    public static final int ad_interstitial_production = 2131820582;
    public static final int ad_reward_debug = 2131820583;
    public static final int ad_reward_production = 2131820584;
    public static final int add_flashcard_activity_login_need_toast = 2131820585;
    public static final int add_flashcard_added = 2131820586;
    public static final int add_flashcard_answer_example_tip = 2131820587;
    public static final int add_flashcard_answer_hint_tip = 2131820588;
    public static final int add_flashcard_choose = 2131820589;
    public static final int add_flashcard_error_empty_fields = 2131820590;
    public static final int add_flashcard_flashcards_suggestion = 2131820591;
    public static final int add_flashcard_method_choose_photo = 2131820592;
    public static final int add_flashcard_method_from_photo = 2131820593;
    public static final int add_flashcard_method_take_a_photo = 2131820594;
    public static final int add_flashcard_method_type_manually = 2131820595;
    public static final int add_flashcard_question_example_tip = 2131820596;
    public static final int add_flashcard_question_hint_tip = 2131820597;
    /**
     * The last add_flashcard_ field, 2131820598, is directly followed by add_flashcards_answer at
     * 2131820599, because the underscore after "add_flashcard" sorts before the s of
     * "add_flashcards". The singular and plural prefixes therefore form two separate runs of
     * values rather than one interleaved run.
     */
    public static final int add_flashcard_shortut_user_not_logged_msg = 2131820598;
    public static final int add_flashcards_answer = 2131820599;
    public static final int add_flashcards_answer_hint = 2131820600;
    public static final int add_flashcards_answer_without_eg = 2131820601;
    public static final int add_flashcards_choose_from_database = 2131820602;
    public static final int add_flashcards_choose_from_gallery = 2131820603;
    public static final int add_flashcards_choose_method = 2131820604;
    public static final int add_flashcards_max_flashcards_info = 2131820605;
    public static final int add_flashcards_max_flashcards_upgrade_account = 2131820606;
    public static final int add_flashcards_method_by_voice = 2131820607;
    public static final int add_flashcards_method_by_voice_description = 2131820608;
    public static final int add_flashcards_method_choose_photo_with_text = 2131820609;
    public static final int add_flashcards_method_choose_photo_with_text_description = 2131820610;
    public static final int add_flashcards_method_picture_of_text = 2131820611;
    public static final int add_flashcards_method_picture_of_text_description = 2131820612;
    public static final int add_flashcards_question = 2131820613;
    public static final int add_flashcards_question_hint = 2131820614;
    public static final int add_flashcards_question_without_eg = 2131820615;
    public static final int add_flashcards_take_a_photo = 2131820616;
    public static final int add_flashcards_title = 2131820617;
    public static final int add_lesson_cant_change_to_private = 2131820618;
    public static final int add_lesson_choose_folder = 2131820619;
    public static final int add_lesson_choose_lesson = 2131820620;
    public static final int add_lesson_created_by_me = 2131820621;
    public static final int add_lesson_flashcards = 2131820622;
    public static final int add_lesson_folder_create_new = 2131820623;
    public static final int add_lesson_folder_creating_new = 2131820624;
    public static final int add_lesson_language_answers = 2131820625;
    public static final int add_lesson_language_questions = 2131820626;
    public static final int add_lesson_lesson_title = 2131820627;
    public static final int add_lesson_method_by_text = 2131820628;
    public static final int add_lesson_method_by_voice = 2131820629;
    public static final int add_lesson_no_my_lessons = 2131820630;
    public static final int add_lesson_public = 2131820631;
    public static final int add_lesson_save_in_directory = 2131820632;
    public static final int add_lesson_title = 2131820633;
    public static final int android_animations_lib_name = 2131820634;
    /**
     * app_name holds 2131820635 and application_name holds 2131820637, with
     * appbar_scrolling_view_behavior between them at 2131820636. The four application_name fields
     * that follow (plain, _dev, _stable, _to_upgrade) run 2131820637 to 2131820640. Each name is a
     * separate identifier with its own number, so passing one where another is expected selects a
     * different entry.
     */
    public static final int app_name = 2131820635;
    public static final int appbar_scrolling_view_behavior = 2131820636;
    public static final int application_name = 2131820637;
    public static final int application_name_dev = 2131820638;
    public static final int application_name_stable = 2131820639;
    public static final int application_name_to_upgrade = 2131820640;
    public static final int application_privacy_policy_link = 2131820641;
    public static final int application_terms_link = 2131820642;
    /**
     * The audio_player_ group has thirteen fields on consecutive values, 2131820643 to 2131820655.
     * The answer and answer_example fields (2131820644 and 2131820645) and the question and
     * question_example fields (2131820652 and 2131820653) each form a pair one apart. They are not
     * next to each other as a group, because field, loop and the others sort between them.
     */
    public static final int audio_player_advanced_settings = 2131820643;
    public static final int audio_player_answer = 2131820644;
    public static final int audio_player_answer_example = 2131820645;
    public static final int audio_player_failed = 2131820646;
    public static final int audio_player_field = 2131820647;
    public static final int audio_player_loop = 2131820648;
    public static final int audio_player_no_premium_buy = 2131820649;
    public static final int audio_player_no_premium_msg = 2131820650;
    public static final int audio_player_pause = 2131820651;
    public static final int audio_player_question = 2131820652;
    public static final int audio_player_question_example = 2131820653;
    public static final int audio_player_repeat = 2131820654;
    public static final int audio_player_speed = 2131820655;
    public static final int banner_negative_button = 2131820656;
    public static final int banner_positive_btn = 2131820657;
    public static final int banner_premium_btn = 2131820658;
    public static final int banner_premium_label = 2131820659;
    public static final int banner_rate_title = 2131820660;
    public static final int base64_public_key = 2131820661;
    /**
     * This field is one above the field before it, 2131820662 against 2131820661, because the
     * digit 6 in that name sorts ahead of the underscore here. Digits sort before the underscore,
     * which in turn sorts before lower-case letters, so names that differ only by a digit or an
     * underscore at the same position are ordered in that way.
     */
    public static final int base_flashcards_example_hint = 2131820662;
    public static final int bottom_sheet_behavior = 2131820663;
    public static final int branch_key = 2131820664;
    public static final int branch_key_test = 2131820665;
    public static final int branch_scheme = 2131820666;
    /**
     * The three level buttons are not contiguous. Advanced is 2131820667 and beginner is
     * 2131820668, but btn_import_from_text takes 2131820669 before intermediate at 2131820670. So
     * a level chosen by offset from advanced would reach the import field at offset two. The
     * values follow spelling and have no tie to the difficulty order.
     */
    public static final int btn_advanced_level = 2131820667;
    public static final int btn_beginner_level = 2131820668;
    public static final int btn_import_from_text = 2131820669;
    public static final int btn_intermediate_level = 2131820670;
    public static final int btn_learning_plan_start_quiz = 2131820671;
    public static final int btn_login = 2131820672;
    public static final int btn_positive_rate_view = 2131820673;
    public static final int btn_splash_start = 2131820674;
    public static final int bullet = 2131820675;
    public static final int buy = 2131820676;
    public static final int cancel = 2131820677;
    public static final int card_content_descriptor = 2131820678;
    public static final int cell_existing_lesson_last_lessons_header = 2131820679;
    public static final int cell_learning_plan_header = 2131820680;
    public static final int cell_learning_plan_repeats_header = 2131820681;
    public static final int character_counter_content_description = 2131820682;
    public static final int character_counter_overflowed_content_description = 2131820683;
    public static final int character_counter_pattern = 2131820684;
    public static final int chip_text = 2131820685;
    public static final int choose_lesson_title = 2131820686;
    /**
     * The dialog field for never is 2131820687 and for rounds is 2131820688. The similar names
     * settings_run_cleaning_round and settings_run_cleaning_round_never sit much later at
     * 2131821613 and 2131821614. Names that look related are only related by spelling; their
     * numbers lie wherever the sort puts them.
     */
    public static final int cleaning_rounds_dialog_never = 2131820687;
    public static final int cleaning_rounds_dialog_rounds = 2131820688;
    public static final int clear_text_end_icon_content_description = 2131820689;
    public static final int close = 2131820690;
    /**
     * Here the sequence steps by two, from 2131820690 on the field above to 2131820692. No field
     * in this class takes 2131820691, so nothing may assume that neighbouring fields always differ
     * by one. This is the first of five such steps; the others come after data_saving, after
     * filter_sort_type_name, after fragment_search_tip and after progress_flashcard_from_photo.
     */
    public static final int com_facebook_device_auth_instructions = 2131820692;
    public static final int com_facebook_image_download_unknown_error = 2131820693;
    public static final int com_facebook_internet_permission_error_message = 2131820694;
    public static final int com_facebook_internet_permission_error_title = 2131820695;
    public static final int com_facebook_like_button_liked = 2131820696;
    public static final int com_facebook_like_button_not_liked = 2131820697;
    public static final int com_facebook_loading = 2131820698;
    public static final int com_facebook_loginview_cancel_action = 2131820699;
    public static final int com_facebook_loginview_log_in_button = 2131820700;
    public static final int com_facebook_loginview_log_in_button_continue = 2131820701;
    public static final int com_facebook_loginview_log_in_button_long = 2131820702;
    public static final int com_facebook_loginview_log_out_action = 2131820703;
    public static final int com_facebook_loginview_log_out_button = 2131820704;
    public static final int com_facebook_loginview_logged_in_as = 2131820705;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820706;
    public static final int com_facebook_send_button_text = 2131820707;
    public static final int com_facebook_share_button_text = 2131820708;
    public static final int com_facebook_smart_device_instructions = 2131820709;
    public static final int com_facebook_smart_device_instructions_or = 2131820710;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131820711;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820712;
    public static final int com_facebook_smart_login_confirmation_title = 2131820713;
    public static final int com_facebook_tooltip_default = 2131820714;
    /**
     * The fifteen fields sharing the prefix on this line run without a skipped number from
     * 2131820715 to 2131820729. They sort by the word after the prefix: enable, install,
     * notification, unknown, unsupported, update, updating, wear. So the button, text and title
     * triples for one action are adjacent, ordered button then text then title.
     */
    public static final int common_google_play_services_enable_button = 2131820715;
    public static final int common_google_play_services_enable_text = 2131820716;
    public static final int common_google_play_services_enable_title = 2131820717;
    public static final int common_google_play_services_install_button = 2131820718;
    public static final int common_google_play_services_install_text = 2131820719;
    public static final int common_google_play_services_install_title = 2131820720;
    public static final int common_google_play_services_notification_channel_name = 2131820721;
    public static final int common_google_play_services_notification_ticker = 2131820722;
    public static final int common_google_play_services_unknown_issue = 2131820723;
    public static final int common_google_play_services_unsupported_text = 2131820724;
    public static final int common_google_play_services_update_button = 2131820725;
    public static final int common_google_play_services_update_text = 2131820726;
    public static final int common_google_play_services_update_title = 2131820727;
    public static final int common_google_play_services_updating_text = 2131820728;
    public static final int common_google_play_services_wear_update_text = 2131820729;
    public static final int common_open_on_phone = 2131820730;
    public static final int common_signin_button_text = 2131820731;
    public static final int common_signin_button_text_long = 2131820732;
    public static final int continue_learning = 2131820733;
    public static final int continue_learning_widget = 2131820734;
    public static final int copy = 2131820735;
    public static final int copy_toast_msg = 2131820736;
    public static final int course_audio_category_difficult_description = 2131820737;
    public static final int course_audio_category_new_description = 2131820738;
    public static final int course_audio_category_repeats_description = 2131820739;
    public static final int course_audio_tip = 2131820740;
    public static final int course_count = 2131820741;
    public static final int course_detail_discount = 2131820742;
    public static final int course_details_add_lesson = 2131820743;
    public static final int course_details_all_learned_dialog = 2131820744;
    public static final int course_details_buy_course = 2131820745;
    public static final int course_details_buy_dialog = 2131820746;
    /**
     * Most labels in this group are followed directly by their description at the next value: hard
     * 2131820748 and hard_description 2131820749, new 2131820750 and 2131820751, repeats
     * 2131820752 and 2131820753. The all_description field at 2131820747 has no label field beside
     * it in this class, so the label-plus-one pattern does not hold for every member.
     */
    public static final int course_details_category_all_description = 2131820747;
    public static final int course_details_category_hard = 2131820748;
    public static final int course_details_category_hard_description = 2131820749;
    public static final int course_details_category_new = 2131820750;
    public static final int course_details_category_new_description = 2131820751;
    public static final int course_details_category_repeats = 2131820752;
    public static final int course_details_category_repeats_description = 2131820753;
    public static final int course_details_change_name = 2131820754;
    public static final int course_details_changing_name = 2131820755;
    public static final int course_details_delete = 2131820756;
    public static final int course_details_delete_message = 2131820757;
    public static final int course_details_deleting = 2131820758;
    public static final int course_details_extend_premium = 2131820759;
    public static final int course_details_hidden_course_msg = 2131820760;
    public static final int course_details_hide = 2131820761;
    public static final int course_details_learn_dialog = 2131820762;
    public static final int course_details_lesson_restricted = 2131820763;
    public static final int course_details_reset = 2131820764;
    public static final int course_details_reset_done_message = 2131820765;
    public static final int course_details_reset_message = 2131820766;
    public static final int course_details_restore = 2131820767;
    public static final int course_details_restored_course_msg = 2131820768;
    public static final int course_details_settings = 2131820769;
    /**
     * The three settings fields for new flashcards, count, in_order and randomly, hold 2131820770
     * to 2131820772. The preference name fields pref_course_count_new_flashcards and
     * pref_course_choose_new_flashcards_randomly are far later at 2131821283 and 2131821282.
     * Because "choose" sorts before "count", the random field is the lower number there but the
     * higher one here.
     */
    public static final int course_details_settings_count_new_flashcards = 2131820770;
    public static final int course_details_settings_new_flashcards_in_order = 2131820771;
    public static final int course_details_settings_new_flashcards_randomly = 2131820772;
    public static final int course_details_settings_saving_error = 2131820773;
    /**
     * The course tabs run audio 2131820774, learning 2131820775, lessons 2131820776. The lesson
     * tabs run audio 2131821146, flashcards 2131821147, flashcards_count 2131821148, learning
     * 2131821149. Both follow spelling, so the values say nothing about which tab sits where and
     * cannot be used to order tabs.
     */
    public static final int course_tab_audio = 2131820774;
    public static final int course_tab_learning = 2131820775;
    public static final int course_tab_lessons = 2131820776;
    public static final int course_title = 2131820777;
    public static final int create = 2131820778;
    public static final int create_account = 2131820779;
    public static final int create_folder_err_msg = 2131820780;
    public static final int create_lesson_new = 2131820781;
    /**
     * Eighteen credits_ fields take 2131820782 to 2131820799 with no skipped number. The hiring
     * entries are split by spelling: the general email subject at 2131820787 opens them, the six
     * role names follow from 2131820788 to 2131820793, and the specific email subject closes them
     * at 2131820794, since "specific" sorts after the roles.
     */
    public static final int credits_android_developers_section_name = 2131820782;
    public static final int credits_api_and_backend_section_name = 2131820783;
    public static final int credits_design_and_ux_section_name = 2131820784;
    public static final int credits_erasmus_interns_section_name = 2131820785;
    public static final int credits_head_of_content_section_name = 2131820786;
    public static final int credits_hiring_email_subject = 2131820787;
    public static final int credits_hiring_general = 2131820788;
    public static final int credits_hiring_linguist = 2131820789;
    public static final int credits_hiring_manager = 2131820790;
    public static final int credits_hiring_marketer = 2131820791;
    public static final int credits_hiring_programmer = 2131820792;
    public static final int credits_hiring_seller = 2131820793;
    public static final int credits_hiring_specific_email_subject = 2131820794;
    public static final int credits_linguists_and_natives_section_name = 2131820795;
    public static final int credits_product_owner_section_name = 2131820796;
    public static final int credits_special_thanks_section_name = 2131820797;
    public static final int credits_support_section_name = 2131820798;
    public static final int credits_testing_section_name = 2131820799;
    public static final int data_loading_failed = 2131820800;
    public static final int data_saving = 2131820801;
    /**
     * The sequence steps by two again, from data_saving at 2131820801 to 2131820803 here. No field
     * takes the number in between, so an index built by subtracting the first value meets an empty
     * slot at offset 258.
     */
    public static final int define_fastadapter = 2131820803;
    public static final int delete = 2131820804;
    public static final int delete_account_dialog_msg = 2131820805;
    public static final int delete_account_dialog_reason_hint = 2131820806;
    public static final int delete_account_dialog_title = 2131820807;
    public static final int delete_flashcard_question = 2131820808;
    public static final int delete_lesson_from_directory = 2131820809;
    public static final int deleted = 2131820810;
    public static final int demo = 2131820811;
    public static final int dialog_enabling_widget_no_btn_label = 2131820812;
    public static final int dialog_enabling_widget_yes_btn_label = 2131820813;
    public static final int dialog_fragment_dont_show_again_text = 2131820814;
    public static final int dialog_guarantee_msg = 2131820815;
    public static final int dialog_guarantee_title = 2131820816;
    public static final int dialog_premium_30_days_guarantee = 2131820817;
    public static final int dialog_premium_30_days_guarantee_sub_text = 2131820818;
    /**
     * The access durations sort by spelling, not by length of time: 2_years 2131820819, forever
     * 2131820820, half_year 2131820821, month 2131820822, quarter 2131820823, year 2131820824. The
     * digit 2 sorts before every letter, which is why the two-year entry comes first. Any ordering
     * by duration has to be written out explicitly rather than derived from these values.
     */
    public static final int dialog_premium_access_2_years = 2131820819;
    public static final int dialog_premium_access_forever = 2131820820;
    public static final int dialog_premium_access_half_year = 2131820821;
    public static final int dialog_premium_access_month = 2131820822;
    public static final int dialog_premium_access_quarter = 2131820823;
    public static final int dialog_premium_access_year = 2131820824;
    public static final int dialog_premium_google = 2131820825;
    public static final int dialog_premium_one_time_payment = 2131820826;
    public static final int dialog_premium_paypal = 2131820827;
    public static final int dialog_premium_payu = 2131820828;
    /**
     * The three purchase response fields are consecutive: already_owned 2131820829, error
     * 2131820830, success 2131820831. A switch that maps a result onto one of them must name each
     * field; the error field is not a fallback by position and sits in the middle of the three.
     */
    public static final int dialog_premium_response_already_owned = 2131820829;
    public static final int dialog_premium_response_error = 2131820830;
    public static final int dialog_premium_response_success = 2131820831;
    public static final int dialog_premium_special_offer = 2131820832;
    public static final int dialog_premium_title_buy = 2131820833;
    public static final int dialog_premium_title_buy_simplified_checkout = 2131820834;
    public static final int dialog_premium_title_extend = 2131820835;
    public static final int dialog_rate_negative_btn_cant = 2131820836;
    public static final int dialog_rate_negative_hint_a = 2131820837;
    public static final int dialog_rate_negative_title_a = 2131820838;
    public static final int dialog_rate_positive_btn = 2131820839;
    public static final int dialog_rate_positive_hint_a = 2131820840;
    public static final int dialog_rate_positive_title_a = 2131820841;
    public static final int dialog_title_remove_from_learning = 2131820842;
    public static final int dialog_widget_enabling_msg = 2131820843;
    public static final int download_failed_no_network = 2131820844;
    public static final int edit = 2131820845;
    public static final int edit_flashcard_title = 2131820846;
    public static final int edit_lesson_title = 2131820847;
    public static final int email = 2131820848;
    public static final int error_icon_content_description = 2131820849;
    public static final int existing_lesson_fragment_create_lesson_btn = 2131820850;
    public static final int exit = 2131820851;
    /**
     * Sixteen exo_controls_ fields run from 2131820852 to 2131820867. The repeat modes take all
     * 2131820859, off 2131820860 and one 2131820861, and the shuffle pair takes off 2131820864 and
     * on 2131820865. Within each family "off" sorts before "on" and "one", so the value order does
     * not follow any cycle of modes.
     */
    public static final int exo_controls_fastforward_description = 2131820852;
    public static final int exo_controls_fullscreen_description = 2131820853;
    public static final int exo_controls_hide = 2131820854;
    public static final int exo_controls_next_description = 2131820855;
    public static final int exo_controls_pause_description = 2131820856;
    public static final int exo_controls_play_description = 2131820857;
    public static final int exo_controls_previous_description = 2131820858;
    public static final int exo_controls_repeat_all_description = 2131820859;
    public static final int exo_controls_repeat_off_description = 2131820860;
    public static final int exo_controls_repeat_one_description = 2131820861;
    public static final int exo_controls_rewind_description = 2131820862;
    public static final int exo_controls_show = 2131820863;
    public static final int exo_controls_shuffle_off_description = 2131820864;
    public static final int exo_controls_shuffle_on_description = 2131820865;
    public static final int exo_controls_stop_description = 2131820866;
    public static final int exo_controls_vr_description = 2131820867;
    public static final int exo_download_completed = 2131820868;
    public static final int exo_download_description = 2131820869;
    public static final int exo_download_downloading = 2131820870;
    public static final int exo_download_failed = 2131820871;
    public static final int exo_download_notification_channel_name = 2131820872;
    public static final int exo_download_removing = 2131820873;
    public static final int exo_item_list = 2131820874;
    public static final int exo_track_bitrate = 2131820875;
    public static final int exo_track_mono = 2131820876;
    public static final int exo_track_resolution = 2131820877;
    public static final int exo_track_role_alternate = 2131820878;
    public static final int exo_track_role_closed_captions = 2131820879;
    public static final int exo_track_role_commentary = 2131820880;
    public static final int exo_track_role_supplementary = 2131820881;
    public static final int exo_track_selection_auto = 2131820882;
    public static final int exo_track_selection_none = 2131820883;
    public static final int exo_track_selection_title_audio = 2131820884;
    public static final int exo_track_selection_title_text = 2131820885;
    public static final int exo_track_selection_title_video = 2131820886;
    /**
     * The channel layouts run stereo 2131820887, surround 2131820888, surround_5_point_1
     * 2131820889 and surround_7_point_1 2131820890. Here the spelling order matches growing
     * channel count because the digits 5 and 7 compare as single characters. A name with a
     * two-digit number would break that match, as the learning_notification_ fields further down
     * show.
     */
    public static final int exo_track_stereo = 2131820887;
    public static final int exo_track_surround = 2131820888;
    public static final int exo_track_surround_5_point_1 = 2131820889;
    public static final int exo_track_surround_7_point_1 = 2131820890;
    public static final int exo_track_unknown = 2131820891;
    public static final int expand_button_title = 2131820892;
    public static final int exposed_dropdown_menu_content_description = 2131820893;
    public static final int fab_add_course = 2131820894;
    public static final int fab_add_flashcards = 2131820895;
    public static final int fab_add_lesson = 2131820896;
    public static final int fab_import_flashcards = 2131820897;
    public static final int fab_transformation_scrim_behavior = 2131820898;
    public static final int fab_transformation_sheet_behavior = 2131820899;
    public static final int facebook_app_id = 2131820900;
    public static final int fallback_menu_item_copy_link = 2131820901;
    public static final int fallback_menu_item_open_in_browser = 2131820902;
    public static final int fallback_menu_item_share_link = 2131820903;
    public static final int fastadapter_lib_version = 2131820904;
    public static final int fb_login_protocol_scheme = 2131820905;
    public static final int fcm_fallback_notification_channel_label = 2131820906;
    public static final int fcm_sender_id = 2131820907;
    /**
     * The filter group starts here at 2131820908. The four sort types run for_today 2131820913,
     * last_modified 2131820914, learned_flashcards 2131820915 and name 2131820916, in spelling
     * order. The next field jumps to 2131820918, so a loop that walks sort types by adding one
     * from for_today must stop after four.
     */
    public static final int filter = 2131820908;
    public static final int filter_course_name = 2131820909;
    public static final int filter_own_courses = 2131820910;
    public static final int filter_purchased = 2131820911;
    public static final int filter_sort_by = 2131820912;
    public static final int filter_sort_type_for_today = 2131820913;
    public static final int filter_sort_type_last_modified = 2131820914;
    public static final int filter_sort_type_learned_flashcards = 2131820915;
    public static final int filter_sort_type_name = 2131820916;
    /**
     * The step from filter_sort_type_name at 2131820916 to this field's 2131820918 is two. This is
     * the third place where the sequence skips a number, and it matters to any code that walks
     * values or sizes a table by difference from a base.
     */
    public static final int flashcard_language_change_msg = 2131820918;
    public static final int flashcards_add_edit_stay_on_screen_switch = 2131820919;
    public static final int flashcards_cant_edit_user = 2131820920;
    public static final int flashcards_deleting = 2131820921;
    public static final int flashcards_empty_list = 2131820922;
    /**
     * Five answer fields sit on consecutive values: i_didnt 2131820923, i_dont 2131820924, i_knew
     * 2131820925, i_know 2131820926, im_right 2131820927. The "i_" names come first because the
     * underscore sorts before m, and "knew" comes before "know" because e sorts before o. So past
     * and present forms are not paired by position.
     */
    public static final int flashcards_i_didnt = 2131820923;
    public static final int flashcards_i_dont = 2131820924;
    public static final int flashcards_i_knew = 2131820925;
    public static final int flashcards_i_know = 2131820926;
    public static final int flashcards_im_right = 2131820927;
    public static final int flashcards_modes = 2131820928;
    public static final int flashcards_neg_dialog_desc = 2131820929;
    public static final int flashcards_neg_dialog_title = 2131820930;
    public static final int flashcards_next = 2131820931;
    public static final int flashcards_positive_dialog_desc = 2131820932;
    public static final int flashcards_positive_dialog_title = 2131820933;
    public static final int flashcards_prev = 2131820934;
    public static final int flashcards_round = 2131820935;
    public static final int flashcards_show_answer = 2131820936;
    /**
     * The four status labels run deleted 2131820937, favourite 2131820938, message 2131820939,
     * normal 2131820940. The message field sits between favourite and normal only because of
     * spelling. A status value mapped to these by offset from deleted would land on message at
     * offset two instead of normal.
     */
    public static final int flashcards_status_deleted = 2131820937;
    public static final int flashcards_status_favourite = 2131820938;
    public static final int flashcards_status_message = 2131820939;
    public static final int flashcards_status_normal = 2131820940;
    public static final int flashcards_summ_failed = 2131820941;
    public static final int flashcards_write_hint = 2131820942;
    public static final int forbidden_access = 2131820943;
    public static final int fragment_course_motivation_hint = 2131820944;
    public static final int fragment_course_motivation_prefix = 2131820945;
    public static final int fragment_course_study_btn = 2131820946;
    public static final int fragment_courses_subtitle = 2131820947;
    public static final int fragment_create_folder_hint = 2131820948;
    public static final int fragment_megapacks_subtitle = 2131820949;
    public static final int fragment_naming_lesson_empty = 2131820950;
    public static final int fragment_naming_lesson_hint = 2131820951;
    public static final int fragment_naming_lesson_success = 2131820952;
    public static final int fragment_naming_lesson_tip = 2131820953;
    public static final int fragment_profile_premium_label = 2131820954;
    public static final int fragment_quiz_back_to_curent_flashcard_btn = 2131820955;
    public static final int fragment_quiz_delete_from_learning = 2131820956;
    public static final int fragment_quiz_flashcard_status_set_favorite = 2131820957;
    public static final int fragment_quiz_flashcard_status_set_normal = 2131820958;
    public static final int fragment_quiz_flashcard_status_set_removed = 2131820959;
    /**
     * The plan toggles take disable 2131820960, disabled 2131820961, enable 2131820962 and enabled
     * 2131820963: a name that is a prefix of another sorts first. The action and its confirmation
     * are therefore one apart in both pairs, but the enable pair comes after the disable pair.
     */
    public static final int fragment_quiz_learnin_plan_disable = 2131820960;
    public static final int fragment_quiz_learnin_plan_disabled = 2131820961;
    public static final int fragment_quiz_learnin_plan_enable = 2131820962;
    public static final int fragment_quiz_learnin_plan_enabled = 2131820963;
    public static final int fragment_search_lesson_add = 2131820964;
    public static final int fragment_search_tip = 2131820965;
    /**
     * The largest step in the class: from fragment_search_tip at 2131820965 to 2131820971 here.
     * Five numbers in between belong to no field, so this one gap makes up five of the nine unused
     * slots between the lowest and the highest value.
     */
    public static final int google_web_client_id = 2131820971;
    public static final int guarantee_cofounder = 2131820972;
    public static final int hello_blank_fragment = 2131820973;
    public static final int help_course_listen_flashcards = 2131820974;
    public static final int help_my_course_create_new_flashcards = 2131820975;
    public static final int help_my_course_open_course = 2131820976;
    public static final int help_my_course_search = 2131820977;
    public static final int help_my_course_start_learning = 2131820978;
    public static final int help_quiz_change_mode = 2131820979;
    public static final int help_quiz_favorutie_primary = 2131820980;
    public static final int help_quiz_flip_flashcard = 2131820981;
    public static final int help_quiz_listen_flashcard_queue = 2131820982;
    public static final int help_quiz_previous_flashcard = 2131820983;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820984;
    public static final int hint_image_gallery = 2131820985;
    public static final int hiring_email = 2131820986;
    public static final int icon_content_description = 2131820987;
    public static final int images_gallery_no_images = 2131820988;
    public static final int images_gallery_title = 2131820989;
    /**
     * Each import method here is followed by its _desc field at the next value: gallery 2131820990
     * and 2131820991, photo 2131820992 and 2131820993, voice 2131820994 and 2131820995. The
     * pattern holds because the suffix only lengthens the name, and no other field sorts between a
     * name and its extension.
     */
    public static final int import_by_gallery = 2131820990;
    public static final int import_by_gallery_desc = 2131820991;
    public static final int import_by_photo = 2131820992;
    public static final int import_by_photo_desc = 2131820993;
    public static final int import_by_voice = 2131820994;
    public static final int import_by_voice_desc = 2131820995;
    public static final int import_default_webpage = 2131820996;
    public static final int import_empty_text_err = 2131820997;
    public static final int import_flashcards_camera_btn = 2131820998;
    public static final int import_flashcards_gallery_btn = 2131820999;
    public static final int import_flashcards_photo_source_btn = 2131821000;
    /**
     * The import_from_ group runs text 2131821001, text_desc 2131821002, text_hint 2131821003, web
     * 2131821004, web_desc 2131821005. The text source has a hint field and web does not, so the
     * same offset from each base does not reach the same kind of entry: text plus two is the hint,
     * while web plus two lands beyond the group.
     */
    public static final int import_from_text = 2131821001;
    public static final int import_from_text_desc = 2131821002;
    public static final int import_from_text_hint = 2131821003;
    public static final int import_from_web = 2131821004;
    public static final int import_from_web_desc = 2131821005;
    public static final int import_lesson_from_photo = 2131821006;
    public static final int import_lesson_from_photo_desc = 2131821007;
    public static final int install_app = 2131821008;
    public static final int install_vocapp_content = 2131821009;
    public static final int install_vocapp_download = 2131821010;
    public static final int install_vocapp_hide = 2131821011;
    public static final int install_vocapp_title = 2131821012;
    public static final int intro_fragment_start_btn = 2131821013;
    /**
     * The three intro pages take 2131821014 to 2131821016 in page order. This works only because
     * each number is one digit; a tenth page named intro_page_10 would sort between pages 1 and 2
     * and take the slot after page 1.
     */
    public static final int intro_page_1 = 2131821014;
    public static final int intro_page_2 = 2131821015;
    public static final int intro_page_3 = 2131821016;
    public static final int invitation_html_content = 2131821017;
    public static final int invitation_link = 2131821018;
    public static final int invitation_message = 2131821019;
    public static final int invitation_title = 2131821020;
    public static final int joda_time_android_date_time = 2131821021;
    public static final int joda_time_android_preposition_for_date = 2131821022;
    public static final int joda_time_android_preposition_for_time = 2131821023;
    public static final int joda_time_android_relative_time = 2131821024;
    public static final int label_hours_duration_preference = 2131821025;
    public static final int label_learning_anguage_secondary_title = 2131821026;
    public static final int label_minutes_duration_preference = 2131821027;
    public static final int label_my_language_level_is = 2131821028;
    public static final int label_user_profile_free = 2131821029;
    public static final int label_user_profile_premium = 2131821030;
    public static final int langauges_grid_item_featured_title = 2131821031;
    public static final int langauges_grid_item_others_title = 2131821032;
    public static final int language_select_step_one = 2131821033;
    public static final int language_select_step_two = 2131821034;
    /**
     * The grade fields a, b and c take 2131821035 to 2131821037. Single letters keep spelling
     * order and letter order the same, so grade a plus two gives grade c, but only while no name
     * sorts between them.
     */
    public static final int languages_grade_a = 2131821035;
    public static final int languages_grade_b = 2131821036;
    public static final int languages_grade_c = 2131821037;
    public static final int languages_list_others = 2131821038;
    public static final int languages_list_popular = 2131821039;
    public static final int languages_list_title = 2131821040;
    public static final int languages_swap = 2131821041;
    public static final int languages_title = 2131821042;
    /**
     * Thirty-six learnbox_widget_ fields run with no skipped number from 2131821043 to 2131821078.
     * Both leading and trailing parts of the name decide their order, so related words such as
     * snooze and snoozed form two adjacent runs, with snooze_reseted at 2131821061 coming before
     * snoozed_hours at 2131821062.
     */
    public static final int learnbox_widget_aku = 2131821043;
    public static final int learnbox_widget_autostart_xiaomi = 2131821044;
    public static final int learnbox_widget_back = 2131821045;
    public static final int learnbox_widget_battery_saver_huawei = 2131821046;
    public static final int learnbox_widget_close = 2131821047;
    public static final int learnbox_widget_close_info = 2131821048;
    public static final int learnbox_widget_content = 2131821049;
    public static final int learnbox_widget_permission = 2131821050;
    public static final int learnbox_widget_permission_display_over_apps = 2131821051;
    public static final int learnbox_widget_permission_xiaomi = 2131821052;
    /**
     * The reminder intervals sort as text, not as durations: 1h 2131821053, 24h 2131821054, 3h
     * 2131821055, 5min 2131821056, always 2131821057. The digits are compared one by one, so "24h"
     * comes before "3h". Code that lists reminders shortest first must order the fields itself
     * rather than rely on ascending values.
     */
    public static final int learnbox_widget_remind_1h = 2131821053;
    public static final int learnbox_widget_remind_24h = 2131821054;
    public static final int learnbox_widget_remind_3h = 2131821055;
    public static final int learnbox_widget_remind_5min = 2131821056;
    public static final int learnbox_widget_remind_always = 2131821057;
    public static final int learnbox_widget_snooze = 2131821058;
    public static final int learnbox_widget_snooze_hours = 2131821059;
    public static final int learnbox_widget_snooze_minutes = 2131821060;
    public static final int learnbox_widget_snooze_reseted = 2131821061;
    public static final int learnbox_widget_snoozed_hours = 2131821062;
    public static final int learnbox_widget_snoozed_minutes = 2131821063;
    public static final int learnbox_widget_snoozed_until = 2131821064;
    public static final int learnbox_widget_source = 2131821065;
    public static final int learnbox_widget_source_latest = 2131821066;
    public static final int learnbox_widget_source_max = 2131821067;
    public static final int learnbox_widget_swipe = 2131821068;
    public static final int learnbox_widget_title = 2131821069;
    public static final int learnbox_widget_turn_off = 2131821070;
    /**
     * The turn-off intervals repeat the same text order: 1h 2131821071, 24h 2131821072, 3h
     * 2131821073, 5min 2131821074, never 2131821075. The plain turn_off field at 2131821070 comes
     * before them because a prefix sorts first, and turn_off_snooze follows at 2131821076.
     */
    public static final int learnbox_widget_turn_off_1h = 2131821071;
    public static final int learnbox_widget_turn_off_24h = 2131821072;
    public static final int learnbox_widget_turn_off_3h = 2131821073;
    public static final int learnbox_widget_turn_off_5min = 2131821074;
    public static final int learnbox_widget_turn_off_never = 2131821075;
    public static final int learnbox_widget_turn_off_snooze = 2131821076;
    public static final int learnbox_widget_turn_on = 2131821077;
    public static final int learnbox_widget_turn_on_text = 2131821078;
    public static final int learnind_modes_dialog_no_premium_audio_speed = 2131821079;
    public static final int learnind_modes_dialog_no_premium_question_mode = 2131821080;
    public static final int learning_drops_not_learned = 2131821081;
    public static final int learning_drops_title = 2131821082;
    /**
     * The learning mode fields run from 2131821083 to 2131821095. Each of the four modes with a
     * description has its _desc field at the next value, such as lookup 2131821085 and lookup_desc
     * 2131821086. The options without descriptions (playback speed, random order, sound, switch
     * side) take single values in between.
     */
    public static final int learning_mode_know_dontknow = 2131821083;
    public static final int learning_mode_know_downknow_desc = 2131821084;
    public static final int learning_mode_lookup = 2131821085;
    public static final int learning_mode_lookup_desc = 2131821086;
    public static final int learning_mode_one_from_many = 2131821087;
    public static final int learning_mode_one_from_many_desc = 2131821088;
    public static final int learning_mode_playback_speeed = 2131821089;
    public static final int learning_mode_random_order = 2131821090;
    public static final int learning_mode_sound = 2131821091;
    public static final int learning_mode_switch_side = 2131821092;
    public static final int learning_mode_title = 2131821093;
    public static final int learning_mode_writing = 2131821094;
    public static final int learning_mode_writing_desc = 2131821095;
    /**
     * The sixteen notification texts sort with two-digit numbers before single digits from 2
     * upward: _1 is 2131821096, _10 to _16 are 2131821097 to 2131821103, and _2 to _9 are
     * 2131821104 to 2131821111. So _1 plus one is _10, not _2. For n from 2 to 9 the field is
     * 2131821104 plus n minus 2; for n from 10 to 16 it is 2131821097 plus n minus 10.
     */
    public static final int learning_notification_1 = 2131821096;
    public static final int learning_notification_10 = 2131821097;
    public static final int learning_notification_11 = 2131821098;
    public static final int learning_notification_12 = 2131821099;
    public static final int learning_notification_13 = 2131821100;
    public static final int learning_notification_14 = 2131821101;
    public static final int learning_notification_15 = 2131821102;
    public static final int learning_notification_16 = 2131821103;
    public static final int learning_notification_2 = 2131821104;
    public static final int learning_notification_3 = 2131821105;
    public static final int learning_notification_4 = 2131821106;
    public static final int learning_notification_5 = 2131821107;
    public static final int learning_notification_6 = 2131821108;
    public static final int learning_notification_7 = 2131821109;
    public static final int learning_notification_8 = 2131821110;
    public static final int learning_notification_9 = 2131821111;
    public static final int learning_notification_title = 2131821112;
    /**
     * The plan messages take 2131821113 to 2131821118. The added messages for heart and learning
     * come first, then dont_show_cb and no_selected_flashcard, then the removed messages. So each
     * added message is four below its removed partner, not one, because two other fields sort
     * between "added" and "removed".
     */
    public static final int learning_plan_added_to_heart_msg = 2131821113;
    public static final int learning_plan_added_to_learning_msg = 2131821114;
    public static final int learning_plan_dont_show_cb = 2131821115;
    public static final int learning_plan_no_selected_flashcard = 2131821116;
    public static final int learning_plan_removed_from_heart_msg = 2131821117;
    public static final int learning_plan_removed_from_learning_msg = 2131821118;
    public static final int less = 2131821119;
    public static final int lesson_audio_category_all_description = 2131821120;
    public static final int lesson_audio_category_difficult_description = 2131821121;
    public static final int lesson_audio_category_new_description = 2131821122;
    public static final int lesson_details_add_flashcard = 2131821123;
    public static final int lesson_details_cant_edit = 2131821124;
    /**
     * The lesson detail categories all, hard and new take 2131821125 to 2131821127 with no
     * description fields between them, unlike the course detail categories, where each label is
     * followed by its description. The lesson descriptions sit under lesson_audio_category_ at
     * 2131821120 to 2131821122, so the distance from label to description differs between the two
     * groups.
     */
    public static final int lesson_details_category_all = 2131821125;
    public static final int lesson_details_category_hard = 2131821126;
    public static final int lesson_details_category_new = 2131821127;
    public static final int lesson_details_course = 2131821128;
    public static final int lesson_details_delete = 2131821129;
    public static final int lesson_details_delete_from_folder = 2131821130;
    public static final int lesson_details_delete_message = 2131821131;
    public static final int lesson_details_not_found = 2131821132;
    public static final int lesson_details_register = 2131821133;
    public static final int lesson_details_share = 2131821134;
    public static final int lesson_details_share_msg = 2131821135;
    public static final int lesson_details_share_proposal_msg = 2131821136;
    public static final int lesson_details_share_proposal_no = 2131821137;
    public static final int lesson_details_share_proposal_yes = 2131821138;
    public static final int lesson_details_title = 2131821139;
    public static final int lesson_fragment_added_lesson_msg = 2131821140;
    public static final int lesson_fragment_delete_lesson_from_folder_msg = 2131821141;
    public static final int lesson_fragment_empty_lesson_name_err = 2131821142;
    public static final int lesson_spinner_default_course = 2131821143;
    public static final int lesson_spinner_default_lesson = 2131821144;
    public static final int lesson_spinner_selected_header = 2131821145;
    public static final int lesson_tab_audio = 2131821146;
    public static final int lesson_tab_flashcards = 2131821147;
    public static final int lesson_tab_flashcards_count = 2131821148;
    public static final int lesson_tab_learning = 2131821149;
    public static final int lessons_list_no_data = 2131821150;
    /**
     * Eleven library_ fields run from 2131821151 to 2131821161. Capital letters inside these names
     * sort before lower-case letters, so libraryDescription, libraryName, libraryVersion and
     * libraryWebsite follow the spelling of their capitals, after author, authorWebsite and
     * isOpenSource.
     */
    public static final int library_fastadapter_author = 2131821151;
    public static final int library_fastadapter_authorWebsite = 2131821152;
    public static final int library_fastadapter_isOpenSource = 2131821153;
    public static final int library_fastadapter_libraryDescription = 2131821154;
    public static final int library_fastadapter_libraryName = 2131821155;
    public static final int library_fastadapter_libraryVersion = 2131821156;
    public static final int library_fastadapter_libraryWebsite = 2131821157;
    public static final int library_fastadapter_licenseId = 2131821158;
    public static final int library_fastadapter_owner = 2131821159;
    public static final int library_fastadapter_repositoryLink = 2131821160;
    public static final int library_fastadapter_year = 2131821161;
    /**
     * Twelve login fields take 2131821162 to 2131821173. The plain login field comes first because
     * it is a prefix of every other one. The failure texts failed, failed_desc and failed_login
     * sit together at 2131821165 to 2131821167, ahead of login_forgotten_pass.
     */
    public static final int login = 2131821162;
    public static final int login_after_reg_failed_desc = 2131821163;
    public static final int login_email_username = 2131821164;
    public static final int login_failed = 2131821165;
    public static final int login_failed_desc = 2131821166;
    public static final int login_failed_login = 2131821167;
    public static final int login_forgotten_pass = 2131821168;
    public static final int login_in = 2131821169;
    public static final int login_no_account = 2131821170;
    public static final int login_password = 2131821171;
    public static final int login_password_reset_failed = 2131821172;
    public static final int login_title = 2131821173;
    public static final int main_course_created_toast = 2131821174;
    public static final int main_open_course = 2131821175;
    /**
     * The night mode toasts take turning_off 2131821176 and turning_on 2131821177: "off" sorts
     * before "on". Choosing between them from a boolean has to name both fields; adding one to the
     * off field gives the on field only while nothing sorts between these two names.
     */
    public static final int main_turning_off_night_mode = 2131821176;
    public static final int main_turning_on_night_mode = 2131821177;
    public static final int megapack_detail_extend = 2131821178;
    public static final int megapack_detail_get_access = 2131821179;
    public static final int megapack_detail_try_flashcards = 2131821180;
    public static final int megapack_detail_valid_to = 2131821181;
    public static final int megapacks_tab_courses = 2131821182;
    public static final int megapacks_tab_details = 2131821183;
    public static final int megapacks_title = 2131821184;
    public static final int menu_popup_view_existing_lesson = 2131821185;
    public static final int messenger_send_button_text = 2131821186;
    public static final int modal_content_descriptor = 2131821187;
    public static final int modal_inner_content_descriptor = 2131821188;
    public static final int more = 2131821189;
    public static final int mtrl_badge_numberless_content_description = 2131821190;
    public static final int mtrl_chip_close_icon_content_description = 2131821191;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821192;
    /**
     * Thirty-one mtrl_picker_ fields run from 2131821193 to 2131821223 with no skipped number. The
     * range header variants (only_end_selected, only_start_selected, selected, title, unselected)
     * take 2131821208 to 2131821212, in spelling order rather than the order of selection steps.
     */
    public static final int mtrl_picker_a11y_next_month = 2131821193;
    public static final int mtrl_picker_a11y_prev_month = 2131821194;
    public static final int mtrl_picker_announce_current_selection = 2131821195;
    public static final int mtrl_picker_cancel = 2131821196;
    public static final int mtrl_picker_confirm = 2131821197;
    public static final int mtrl_picker_date_header_selected = 2131821198;
    public static final int mtrl_picker_date_header_title = 2131821199;
    public static final int mtrl_picker_date_header_unselected = 2131821200;
    public static final int mtrl_picker_day_of_week_column_header = 2131821201;
    public static final int mtrl_picker_invalid_format = 2131821202;
    public static final int mtrl_picker_invalid_format_example = 2131821203;
    public static final int mtrl_picker_invalid_format_use = 2131821204;
    public static final int mtrl_picker_invalid_range = 2131821205;
    public static final int mtrl_picker_navigate_to_year_description = 2131821206;
    public static final int mtrl_picker_out_of_range = 2131821207;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821208;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821209;
    public static final int mtrl_picker_range_header_selected = 2131821210;
    public static final int mtrl_picker_range_header_title = 2131821211;
    public static final int mtrl_picker_range_header_unselected = 2131821212;
    public static final int mtrl_picker_save = 2131821213;
    public static final int mtrl_picker_text_input_date_hint = 2131821214;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821215;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821216;
    public static final int mtrl_picker_text_input_day_abbr = 2131821217;
    public static final int mtrl_picker_text_input_month_abbr = 2131821218;
    public static final int mtrl_picker_text_input_year_abbr = 2131821219;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821220;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821221;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821222;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821223;
    public static final int my_course_aku_header = 2131821224;
    public static final int my_course_deleted = 2131821225;
    public static final int my_course_done_trial_dialog_msg = 2131821226;
    public static final int my_course_done_trial_dialog_title = 2131821227;
    public static final int my_course_fragment_tap_target_start_learning_hint = 2131821228;
    public static final int my_course_hidden = 2131821229;
    public static final int my_course_start_suggested_course_btn = 2131821230;
    public static final int my_course_undo_delete = 2131821231;
    public static final int my_course_unlock = 2131821232;
    /**
     * The my_courses_ fields run from 2131821233 to 2131821241. The field right after them at
     * 2131821242 has a name that sorts later because of its third and fourth letters, so it is not
     * part of the my_courses_ run, even though it shares the leading "my_c".
     */
    public static final int my_courses_hidden_without_refresh_msg = 2131821233;
    public static final int my_courses_hide_hidden = 2131821234;
    public static final int my_courses_learning_header_label = 2131821235;
    public static final int my_courses_list_bravo_tv = 2131821236;
    public static final int my_courses_list_learn_button = 2131821237;
    public static final int my_courses_restore = 2131821238;
    public static final int my_courses_restored_without_refresh_msg = 2131821239;
    public static final int my_courses_show_hidden = 2131821240;
    public static final int my_courses_title = 2131821241;
    public static final int my_curses_list_add_lesson = 2131821242;
    public static final int naming_lesson_no_btn = 2131821243;
    public static final int naming_lesson_title = 2131821244;
    public static final int naming_lesson_yes_btn = 2131821245;
    public static final int native_language_title = 2131821246;
    public static final int nav_courses = 2131821247;
    public static final int nav_premium = 2131821248;
    public static final int nav_professional_flashcards = 2131821249;
    public static final int nav_settings = 2131821250;
    public static final int next = 2131821251;
    /**
     * The no field at 2131821252 is the start of several names that begin with "no":
     * no_flashcards_to_learn, the three permission fields and the four no_premium_dialog_ fields
     * follow up to 2131821260. The yes field is at 2131821713, so yes and no are not a pair by
     * value.
     */
    public static final int no = 2131821252;
    public static final int no_flashcards_to_learn = 2131821253;
    public static final int no_permission_for_choosing_photo = 2131821254;
    public static final int no_permission_for_flashcard_from_camera = 2131821255;
    public static final int no_permissions_go_to_settings = 2131821256;
    public static final int no_premium_dialog_buy = 2131821257;
    public static final int no_premium_dialog_msg = 2131821258;
    public static final int no_premium_dialog_not_now = 2131821259;
    public static final int no_premium_dialog_title = 2131821260;
    /**
     * This field follows no_premium_dialog_title (2131821260) at 2131821261, because the
     * underscore after "no" sorts before the t of "not". So every "no_" name comes before
     * "not_set", however long it is.
     */
    public static final int not_set = 2131821261;
    public static final int number_milion_abbreviation = 2131821262;
    public static final int number_thousands_abbreviation = 2131821263;
    public static final int offer50 = 2131821264;
    public static final int ok = 2131821265;
    public static final int open_photo_failed = 2131821266;
    public static final int operation_failed_desc = 2131821267;
    public static final int password_toggle_content_description = 2131821268;
    public static final int path_password_eye = 2131821269;
    public static final int path_password_eye_mask_strike_through = 2131821270;
    public static final int path_password_eye_mask_visible = 2131821271;
    public static final int path_password_strike_through = 2131821272;
    public static final int payments_title = 2131821273;
    public static final int please_wait = 2131821274;
    /**
     * One hundred and one pref_ fields run without a skipped number from 2131821275 to 2131821375.
     * They sort as one block, so subgroups such as pref_learnbox_widget_, pref_night_mode_ and
     * pref_remote_config_ sit inside it in spelling order, each on a consecutive run of its own.
     */
    public static final int pref_account_status = 2131821275;
    public static final int pref_app_version = 2131821276;
    public static final int pref_app_version_to_check = 2131821277;
    public static final int pref_base_api = 2131821278;
    public static final int pref_chosen_languages = 2131821279;
    public static final int pref_codes = 2131821280;
    public static final int pref_color_flashcard = 2131821281;
    public static final int pref_course_choose_new_flashcards_randomly = 2131821282;
    public static final int pref_course_count_new_flashcards = 2131821283;
    public static final int pref_create_flashcard_shortcut_stay_in_app = 2131821284;
    public static final int pref_credits = 2131821285;
    public static final int pref_delete_account = 2131821286;
    public static final int pref_download_vocapp = 2131821287;
    public static final int pref_feedback = 2131821288;
    public static final int pref_first_login = 2131821289;
    public static final int pref_first_open = 2131821290;
    public static final int pref_flashcard_suggest_examples = 2131821291;
    public static final int pref_flashcard_suggest_flashcards = 2131821292;
    public static final int pref_flashcard_suggest_image = 2131821293;
    public static final int pref_flashcard_suggest_translation = 2131821294;
    public static final int pref_guest_register = 2131821295;
    public static final int pref_ignore_empty_subtitle = 2131821296;
    public static final int pref_invite = 2131821297;
    public static final int pref_language = 2131821298;
    /**
     * The nineteen pref_learnbox_widget_ fields run from 2131821299 to 2131821317. The
     * settings_learnbox_widget_ group also has nineteen fields, but their names do not pair one to
     * one. For example, dont_show is 2131821300 here and 2131821574 there, a gap of 274, while
     * turn_on is 2131821316 here and 2131821588 there, a gap of 272. No single offset maps one
     * group onto the other.
     */
    public static final int pref_learnbox_widget_category = 2131821299;
    public static final int pref_learnbox_widget_dont_show = 2131821300;
    public static final int pref_learnbox_widget_dont_show_after_notification = 2131821301;
    public static final int pref_learnbox_widget_dont_show_between_hours = 2131821302;
    public static final int pref_learnbox_widget_dont_show_in_not_disturb = 2131821303;
    public static final int pref_learnbox_widget_flashcards_count = 2131821304;
    public static final int pref_learnbox_widget_last_load_date = 2131821305;
    public static final int pref_learnbox_widget_last_use_time = 2131821306;
    public static final int pref_learnbox_widget_option = 2131821307;
    public static final int pref_learnbox_widget_pause_until = 2131821308;
    public static final int pref_learnbox_widget_play_sounds_automatically = 2131821309;
    public static final int pref_learnbox_widget_remove_ads = 2131821310;
    public static final int pref_learnbox_widget_reset_snooze = 2131821311;
    public static final int pref_learnbox_widget_show_summary = 2131821312;
    public static final int pref_learnbox_widget_source = 2131821313;
    public static final int pref_learnbox_widget_statistics = 2131821314;
    public static final int pref_learnbox_widget_troubleshooting = 2131821315;
    public static final int pref_learnbox_widget_turn_on = 2131821316;
    public static final int pref_learnbox_widget_xiaomi = 2131821317;
    public static final int pref_learning_notification = 2131821318;
    public static final int pref_learning_notification_ignore = 2131821319;
    public static final int pref_learning_notification_time = 2131821320;
    public static final int pref_log_off = 2131821321;
    public static final int pref_native_language = 2131821322;
    /**
     * The pref_night_mode_ fields run from 2131821323 to 2131821327, and their
     * settings_night_mode_ counterparts from 2131821597 to 2131821601. The offset between partners
     * changes from 274 (base and auto) to 273 (duration and from), because block_auto_change_until
     * sits only in this group. A lookup from a pref_ field to its settings_ field must name each
     * pair explicitly.
     */
    public static final int pref_night_mode = 2131821323;
    public static final int pref_night_mode_auto = 2131821324;
    public static final int pref_night_mode_block_auto_change_until = 2131821325;
    public static final int pref_night_mode_duration = 2131821326;
    public static final int pref_night_mode_from = 2131821327;
    public static final int pref_play_examples_of_use = 2131821328;
    public static final int pref_play_sounds_automatically = 2131821329;
    public static final int pref_play_words_in_native_lang = 2131821330;
    public static final int pref_rate_us = 2131821331;
    /**
     * Twenty-five pref_remote_config_ fields run from 2131821332 to 2131821356, then seven
     * pref_remote_ fields for the premium banner, button and trial continue up to 2131821363. The
     * split follows the letter after "pref_remote_": c for config comes before p and t.
     */
    public static final int pref_remote_config_ad_interstitial_enabled = 2131821332;
    public static final int pref_remote_config_ad_reward_enabled = 2131821333;
    public static final int pref_remote_config_lead_magnet_mode = 2131821334;
    public static final int pref_remote_config_lead_magnet_text = 2131821335;
    public static final int pref_remote_config_lead_magnet_url = 2131821336;
    public static final int pref_remote_config_learning_plan_enabled = 2131821337;
    public static final int pref_remote_config_main_fabs_v2_enabled = 2131821338;
    public static final int pref_remote_config_mock_enabled = 2131821339;
    public static final int pref_remote_config_my_course_aku_label_enabled = 2131821340;
    public static final int pref_remote_config_premium_tab_icon = 2131821341;
    public static final int pref_remote_config_premium_v11 = 2131821342;
    public static final int pref_remote_config_purchase_badge = 2131821343;
    public static final int pref_remote_config_purchase_open_payment_on_click = 2131821344;
    public static final int pref_remote_config_quiz_default_mode = 2131821345;
    /**
     * The rate banner fields take 2131821346, 2131821347 for _enabled and 2131821348 for _slot.
     * The remote_config_settings_ fields with similar names sit at 2131821502 and 2131821503, an
     * offset of 155 between the two enabled fields. Their names differ in more than a prefix, so
     * they are not paired by any rule this class enforces.
     */
    public static final int pref_remote_config_rate_banner = 2131821346;
    public static final int pref_remote_config_rate_banner_enabled = 2131821347;
    public static final int pref_remote_config_rate_banner_slot = 2131821348;
    public static final int pref_remote_config_settings = 2131821349;
    public static final int pref_remote_config_simplified_checkout_vocapp_mini = 2131821350;
    /**
     * The four subscription_7_days_ fields, 2131821351 to 2131821354, come before
     * subscription_enabled at 2131821355 because the digit 7 sorts ahead of the letter e. Any list
     * of subscription settings that wants the enable switch first must order the fields itself.
     */
    public static final int pref_remote_config_subscription_7_days_frequency = 2131821351;
    public static final int pref_remote_config_subscription_7_days_offer_open = 2131821352;
    public static final int pref_remote_config_subscription_7_days_offer_text = 2131821353;
    public static final int pref_remote_config_subscription_7_days_offer_title = 2131821354;
    public static final int pref_remote_config_subscription_enabled = 2131821355;
    public static final int pref_remote_config_widget_continue_learning = 2131821356;
    public static final int pref_remote_premium_banner_open_checkout = 2131821357;
    public static final int pref_remote_premium_banner_title_course = 2131821358;
    public static final int pref_remote_premium_banner_title_my_course = 2131821359;
    public static final int pref_remote_premium_banner_title_pro_course = 2131821360;
    public static final int pref_remote_premium_banner_title_profile = 2131821361;
    public static final int pref_remote_premium_button_version = 2131821362;
    public static final int pref_remote_trial_rewards_ads = 2131821363;
    public static final int pref_run_cleaning_round = 2131821364;
    public static final int pref_see_whats_new = 2131821365;
    public static final int pref_sent_premium_tab_clicked_event = 2131821366;
    public static final int pref_show_enable_widget_dialog = 2131821367;
    public static final int pref_show_examples_of_use = 2131821368;
    public static final int pref_show_hints = 2131821369;
    public static final int pref_show_images = 2131821370;
    public static final int pref_show_learning_plan = 2131821371;
    public static final int pref_subscription = 2131821372;
    public static final int pref_text_ignore = 2131821373;
    public static final int pref_tutorial_test_variant = 2131821374;
    public static final int pref_vibrations = 2131821375;
    /**
     * This field at 2131821376 follows the whole pref_ block, because the underscore in "pref_"
     * sorts before the e in "prefe". So it is the first number after the block's last field,
     * pref_vibrations at 2131821375, not part of the block.
     */
    public static final int preference_copied = 2131821376;
    public static final int premium_dialog_course_exchange_email_intent_title = 2131821377;
    public static final int premium_dialog_course_exchange_mail_subject = 2131821378;
    public static final int premium_extend_access = 2131821379;
    public static final int premium_for_school = 2131821380;
    public static final int premium_fragment_account = 2131821381;
    public static final int premium_get_access = 2131821382;
    public static final int premium_title = 2131821383;
    public static final int premium_valid_to = 2131821384;
    public static final int price_item_best_value = 2131821385;
    public static final int price_item_bestseller = 2131821386;
    public static final int price_item_monthly = 2131821387;
    public static final int price_item_most_convenient = 2131821388;
    public static final int price_item_total_cost = 2131821389;
    /**
     * The pro field at 2131821390 sorts before its two pro_course_ extensions at 2131821391 and
     * 2131821392, and all three come before the professional_ fields starting at 2131821393, since
     * the underscore after "pro" sorts before f.
     */
    public static final int pro = 2131821390;
    public static final int pro_course_see_content = 2131821391;
    public static final int pro_course_watch_add = 2131821392;
    public static final int professional_course_detail_add_course_btn = 2131821393;
    public static final int professional_course_detail_course_added_info = 2131821394;
    public static final int professional_course_detail_extend = 2131821395;
    public static final int professional_course_detail_get_access = 2131821396;
    /**
     * The megapack_version_b1 field at 2131821397 comes before megapacks_a1, c1 and d1 at
     * 2131821398 to 2131821400, because the underscore after "megapack" sorts before s. So the
     * letters a, b, c, d do not match the value order, and the b1 entry is the lowest of the four.
     */
    public static final int professional_course_detail_megapack_version_b1 = 2131821397;
    public static final int professional_course_detail_megapacks_a1 = 2131821398;
    public static final int professional_course_detail_megapacks_c1 = 2131821399;
    public static final int professional_course_detail_megapacks_d1 = 2131821400;
    /**
     * The price labels run new_price_label 2131821401, new_price_label_v2 2131821402 and
     * price_label 2131821403. The _v2 field extends the first name, so it follows it directly; the
     * plain price_label sorts after both because n comes before p.
     */
    public static final int professional_course_detail_new_price_label = 2131821401;
    public static final int professional_course_detail_new_price_label_v2 = 2131821402;
    public static final int professional_course_detail_price_label = 2131821403;
    public static final int professional_course_detail_valid_to = 2131821404;
    public static final int professional_course_details_already_signed_up = 2131821405;
    public static final int professional_course_details_sign_up = 2131821406;
    public static final int professional_course_free_badge = 2131821407;
    public static final int professional_course_list_open_course = 2131821408;
    public static final int professional_course_more_header_title = 2131821409;
    public static final int professional_course_startes_trial_msg = 2131821410;
    public static final int professional_course_tab_description = 2131821411;
    public static final int professional_course_tab_lessons = 2131821412;
    public static final int professional_courses_full_access_badge = 2131821413;
    public static final int professional_courses_title = 2131821414;
    public static final int professional_courses_trial_badge = 2131821415;
    public static final int profile_aku_label = 2131821416;
    public static final int profile_grit_label = 2131821417;
    public static final int profile_learning_days_streak = 2131821418;
    public static final int profile_my_knowledge_label = 2131821419;
    public static final int profile_points_and_ranking_label = 2131821420;
    public static final int profile_ranking_global_label = 2131821421;
    public static final int profile_ranking_points_label = 2131821422;
    public static final int profile_ranking_today_label = 2131821423;
    public static final int profile_ranking_week_label = 2131821424;
    public static final int profile_title = 2131821425;
    public static final int profile_updated_profile_msg = 2131821426;
    public static final int progress_flashcard_from_photo = 2131821427;
    /**
     * The sequence steps by two from progress_flashcard_from_photo at 2131821427 to this field's
     * 2131821429. It is the last of the five skipped numbers; from here to the end every field is
     * one above the previous one.
     */
    public static final int promo_guarantee = 2131821429;
    public static final int promo_megapack_title = 2131821430;
    public static final int promo_premium_title = 2131821431;
    public static final int promo_valid_to = 2131821432;
    public static final int promotion = 2131821433;
    public static final int provider_path = 2131821434;
    public static final int puchase_buy_btn = 2131821435;
    /**
     * The two discount fields take 2131821436 and 2131821437, and the smaller percentage is the
     * lower value. That holds only because both numbers have two digits; a three-digit percentage
     * would sort by its first digit instead.
     */
    public static final int purchase_50_percentage_discount = 2131821436;
    public static final int purchase_75_percentage_discount = 2131821437;
    public static final int purchase_buy_course_label = 2131821438;
    public static final int purchase_package_subscription_label = 2131821439;
    public static final int purchase_package_subscription_label_bolded_part = 2131821440;
    public static final int purchase_premium_lifetime_label = 2131821441;
    public static final int purchase_premium_subscription_label = 2131821442;
    public static final int pushwoosh_id = 2131821443;
    public static final int quiz_do_you_want_to_save_progress = 2131821444;
    public static final int quiz_no_premium_preview_flashcard_toast = 2131821445;
    public static final int quiz_sound_favorite_secondary = 2131821446;
    public static final int quiz_summary_buy_full_access = 2131821447;
    public static final int rate_app_cancel = 2131821448;
    public static final int rate_app_message = 2131821449;
    public static final int rate_app_no = 2131821450;
    public static final int rate_app_ok = 2131821451;
    public static final int rate_app_remind_later = 2131821452;
    public static final int rate_app_title = 2131821453;
    public static final int rate_thanks = 2131821454;
    public static final int register = 2131821455;
    public static final int register_email = 2131821456;
    public static final int register_guest = 2131821457;
    public static final int register_no_account = 2131821458;
    public static final int register_password_hint = 2131821459;
    public static final int register_tos = 2131821460;
    public static final int register_username = 2131821461;
    public static final int registration = 2131821462;
    public static final int registration_failed = 2131821463;
    public static final int registration_failed_email = 2131821464;
    public static final int registration_failed_pass = 2131821465;
    public static final int registration_failed_username = 2131821466;
    /**
     * Forty-eight remote_config_ fields run from 2131821467 to 2131821514, and
     * remote_configs_settings_restart_app_needed_msg follows at 2131821515, because the underscore
     * after "config" sorts before s. Variant families inside this run use _0, _1 and _2 suffixes
     * on consecutive values.
     */
    public static final int remote_config_my_course_aku_label = 2131821467;
    public static final int remote_config_premium_banner_title_course = 2131821468;
    public static final int remote_config_premium_banner_title_my_course = 2131821469;
    public static final int remote_config_premium_banner_title_pro_courses = 2131821470;
    public static final int remote_config_premium_banner_title_profile = 2131821471;
    /**
     * Here a base name is followed by its three variants: base 2131821472, _0 2131821473, _1
     * 2131821474, _2 2131821475, so variant k is the base plus k plus one. The same layout holds
     * for lead_magnet_mode (2131821479 and up) and widget_continue_learning (2131821511 and up).
     * It holds only for single-digit suffixes with no other name between.
     */
    public static final int remote_config_premium_button_version = 2131821472;
    public static final int remote_config_premium_button_version_0 = 2131821473;
    public static final int remote_config_premium_button_version_1 = 2131821474;
    public static final int remote_config_premium_button_version_2 = 2131821475;
    public static final int remote_config_settings_ad_interstitial = 2131821476;
    public static final int remote_config_settings_ad_reward = 2131821477;
    public static final int remote_config_settings_banner_rate_days = 2131821478;
    public static final int remote_config_settings_lead_magnet_mode = 2131821479;
    public static final int remote_config_settings_lead_magnet_mode_0 = 2131821480;
    public static final int remote_config_settings_lead_magnet_mode_1 = 2131821481;
    public static final int remote_config_settings_lead_magnet_mode_2 = 2131821482;
    public static final int remote_config_settings_lead_magnet_text = 2131821483;
    public static final int remote_config_settings_lead_magnet_url = 2131821484;
    public static final int remote_config_settings_learning_plan_enabled = 2131821485;
    public static final int remote_config_settings_main_fabs_v2_enabled = 2131821486;
    /**
     * These megapack variants have no base field: _0, _1 and _2 take 2131821487 to 2131821489, and
     * price_type follows at 2131821490. So the variant-plus-one rule of the button version family
     * does not apply here; variant k is 2131821487 plus k.
     */
    public static final int remote_config_settings_megapacks_0 = 2131821487;
    public static final int remote_config_settings_megapacks_1 = 2131821488;
    public static final int remote_config_settings_megapacks_2 = 2131821489;
    public static final int remote_config_settings_megapacks_price_type = 2131821490;
    public static final int remote_config_settings_mock_enable = 2131821491;
    public static final int remote_config_settings_premium_banner_open_checkout = 2131821492;
    /**
     * The premium tab icon variants _0 to _2 take 2131821493 to 2131821495, and the _text field
     * comes after them at 2131821496, because digits sort before letters. The quiz default mode
     * family has the same layout with two variants, 2131821499 and 2131821500, and its _text at
     * 2131821501.
     */
    public static final int remote_config_settings_premium_tab_icon_0 = 2131821493;
    public static final int remote_config_settings_premium_tab_icon_1 = 2131821494;
    public static final int remote_config_settings_premium_tab_icon_2 = 2131821495;
    public static final int remote_config_settings_premium_tab_icon_text = 2131821496;
    public static final int remote_config_settings_purchase_bagde = 2131821497;
    public static final int remote_config_settings_purchase_open_on_click = 2131821498;
    public static final int remote_config_settings_quiz_default_mode_0 = 2131821499;
    public static final int remote_config_settings_quiz_default_mode_1 = 2131821500;
    public static final int remote_config_settings_quiz_default_mode_text = 2131821501;
    public static final int remote_config_settings_rate_banner_enabled = 2131821502;
    public static final int remote_config_settings_rate_banner_slot = 2131821503;
    public static final int remote_config_settings_simplified_checkout_vocapp_mini = 2131821504;
    public static final int remote_config_settings_subscription_enabled = 2131821505;
    public static final int remote_config_settings_trial_rewards_ads_enabled = 2131821506;
    public static final int remote_config_subscription_7_days_frequency = 2131821507;
    public static final int remote_config_subscription_7_days_offer_open = 2131821508;
    public static final int remote_config_subscription_7_days_offer_text = 2131821509;
    public static final int remote_config_subscription_7_days_offer_title = 2131821510;
    public static final int remote_config_widget_continue_learning = 2131821511;
    public static final int remote_config_widget_continue_learning_0 = 2131821512;
    public static final int remote_config_widget_continue_learning_1 = 2131821513;
    public static final int remote_config_widget_continue_learning_2 = 2131821514;
    public static final int remote_configs_settings_restart_app_needed_msg = 2131821515;
    /**
     * Eight report_error_ fields run from 2131821516 to 2131821523. The four flashcard-specific
     * ones (hint, issue_title, other_title, success) sit together between failed and the general
     * hint. So the general and flashcard success messages are 2 apart, not adjacent.
     */
    public static final int report_error_empty_description = 2131821516;
    public static final int report_error_failed = 2131821517;
    public static final int report_error_flashcard_hint = 2131821518;
    public static final int report_error_flashcard_issue_title = 2131821519;
    public static final int report_error_flashcard_other_title = 2131821520;
    public static final int report_error_flashcard_success = 2131821521;
    public static final int report_error_hint = 2131821522;
    public static final int report_error_success = 2131821523;
    public static final int reset_failed = 2131821524;
    public static final int reset_password = 2131821525;
    public static final int reset_password_desc = 2131821526;
    public static final int reseting_password = 2131821527;
    public static final int results_not_found = 2131821528;
    public static final int s1 = 2131821529;
    public static final int s2 = 2131821530;
    public static final int s3 = 2131821531;
    public static final int s4 = 2131821532;
    public static final int s5 = 2131821533;
    public static final int s6 = 2131821534;
    public static final int s7 = 2131821535;
    /**
     * This field at 2131821536 comes right after the seven two-character fields above it, which
     * end at 2131821535, because the digits in those names sort before the letter a. Search and
     * its tab fields follow from 2131821537.
     */
    public static final int save = 2131821536;
    public static final int search = 2131821537;
    public static final int search_menu_title = 2131821538;
    public static final int search_tab_flashcards = 2131821539;
    public static final int search_tab_lessons = 2131821540;
    public static final int select_courses = 2131821541;
    public static final int select_courses_confirm_btn = 2131821542;
    public static final int send = 2131821543;
    public static final int sending_photo = 2131821544;
    /**
     * Seventy-five settings_ fields run without a skipped number from 2131821545 to 2131821619.
     * Their subgroups (account, learnbox_widget, night_mode and others) sit in spelling order
     * inside the run. Their offsets from matching pref_ fields change from group to group, as
     * shown at the night mode fields.
     */
    public static final int settings_account = 2131821545;
    public static final int settings_account_premium_type_summary_placeholder = 2131821546;
    public static final int settings_account_status = 2131821547;
    public static final int settings_account_status_free = 2131821548;
    public static final int settings_account_status_premium = 2131821549;
    public static final int settings_add_flashcard = 2131821550;
    public static final int settings_add_flashcard_shortcut_stay_in_app = 2131821551;
    public static final int settings_app_version = 2131821552;
    public static final int settings_chosen_languages = 2131821553;
    public static final int settings_color_flashcard = 2131821554;
    public static final int settings_credits = 2131821555;
    public static final int settings_enable_learning_notifications = 2131821556;
    public static final int settings_enable_learning_notifications_ignore = 2131821557;
    public static final int settings_enable_learning_notifications_time = 2131821558;
    public static final int settings_enable_widget_notifications = 2131821559;
    public static final int settings_enter_code = 2131821560;
    public static final int settings_feedback = 2131821561;
    public static final int settings_feedback_title = 2131821562;
    public static final int settings_flashcard = 2131821563;
    public static final int settings_flashcard_suggest_examples = 2131821564;
    public static final int settings_flashcard_suggest_flashcards = 2131821565;
    public static final int settings_flashcard_suggest_image = 2131821566;
    public static final int settings_flashcard_suggest_translation = 2131821567;
    public static final int settings_ignore = 2131821568;
    public static final int settings_informations = 2131821569;
    public static final int settings_invite = 2131821570;
    public static final int settings_language_interface = 2131821571;
    public static final int settings_languages_settings = 2131821572;
    /**
     * The nineteen settings_learnbox_widget_ fields take 2131821573 to 2131821591. Several carry a
     * _summary extension right after their base name. For example dont_show_after_notification is
     * 2131821575 and its summary 2131821576, statistics is 2131821585 and its summary 2131821586.
     */
    public static final int settings_learnbox_widget = 2131821573;
    public static final int settings_learnbox_widget_dont_show = 2131821574;
    public static final int settings_learnbox_widget_dont_show_after_notification = 2131821575;
    public static final int settings_learnbox_widget_dont_show_after_notification_summary = 2131821576;
    public static final int settings_learnbox_widget_dont_show_between_hours = 2131821577;
    public static final int settings_learnbox_widget_dont_show_in_not_disturb = 2131821578;
    public static final int settings_learnbox_widget_flashcards_count = 2131821579;
    public static final int settings_learnbox_widget_notification = 2131821580;
    public static final int settings_learnbox_widget_notification_title = 2131821581;
    public static final int settings_learnbox_widget_remove_ads = 2131821582;
    public static final int settings_learnbox_widget_reset_snooze = 2131821583;
    public static final int settings_learnbox_widget_show_summary = 2131821584;
    public static final int settings_learnbox_widget_statistics = 2131821585;
    public static final int settings_learnbox_widget_statistics_summary = 2131821586;
    public static final int settings_learnbox_widget_troubleshooting = 2131821587;
    public static final int settings_learnbox_widget_turn_on = 2131821588;
    public static final int settings_learnbox_widget_turn_on_summary = 2131821589;
    public static final int settings_learnbox_widget_wait = 2131821590;
    public static final int settings_learnbox_widget_xiaomi = 2131821591;
    public static final int settings_learning_notifications = 2131821592;
    public static final int settings_learning_settings = 2131821593;
    public static final int settings_log_off = 2131821594;
    public static final int settings_multilanguage_vocapp = 2131821595;
    public static final int settings_native_language = 2131821596;
    public static final int settings_night_mode = 2131821597;
    public static final int settings_night_mode_auto = 2131821598;
    public static final int settings_night_mode_duration = 2131821599;
    public static final int settings_night_mode_from = 2131821600;
    public static final int settings_night_mode_on_off = 2131821601;
    public static final int settings_no_premium_show_widget_sumary = 2131821602;
    public static final int settings_notification_channel_offers = 2131821603;
    public static final int settings_option_available_after_logged_in_msg = 2131821604;
    public static final int settings_other = 2131821605;
    public static final int settings_play_examples_of_use = 2131821606;
    public static final int settings_play_sounds_automatically = 2131821607;
    public static final int settings_play_words_in_native_lang = 2131821608;
    public static final int settings_rate_us = 2131821609;
    public static final int settings_remote_config_settings = 2131821610;
    public static final int settings_remove_account = 2131821611;
    public static final int settings_rewriting_options = 2131821612;
    /**
     * The run_cleaning_round field at 2131821613 and its _never variant at 2131821614 are one
     * apart. The pref_run_cleaning_round name field sits at 2131821364, so the same setting is
     * spread over three unrelated values with the dialog fields.
     */
    public static final int settings_run_cleaning_round = 2131821613;
    public static final int settings_run_cleaning_round_never = 2131821614;
    public static final int settings_show_examples_of_use = 2131821615;
    public static final int settings_show_hints = 2131821616;
    public static final int settings_show_images = 2131821617;
    public static final int settings_subscription_manage = 2131821618;
    public static final int settings_vibrations = 2131821619;
    public static final int signed_up_for_free_course = 2131821620;
    public static final int skip = 2131821621;
    public static final int smart_study_widget = 2131821622;
    public static final int spinnner_native_lang = 2131821623;
    public static final int splash_create_account = 2131821624;
    public static final int splash_login = 2131821625;
    public static final int splash_try_without_registration = 2131821626;
    public static final int status_bar_notification_info_overflow = 2131821627;
    public static final int subscription_manage = 2131821628;
    public static final int subscription_message_lower_price_message = 2131821629;
    public static final int subscription_month = 2131821630;
    public static final int subscription_offer_processing_payment_msg = 2131821631;
    public static final int subscription_year = 2131821632;
    public static final int suggested_flashcard_add_to_lesson = 2131821633;
    public static final int suggested_flashcard_suggested = 2131821634;
    public static final int suggestion_enter_email = 2131821635;
    public static final int summary_collapsed_preference_list = 2131821636;
    public static final int summary_question_hard_flashcards = 2131821637;
    public static final int summary_question_hard_flashcards_repeat = 2131821638;
    public static final int summary_question_hard_flashcards_title = 2131821639;
    public static final int summary_tutorial_back = 2131821640;
    public static final int tab_title_search_tab_users = 2131821641;
    public static final int tagmanager_preview_dialog_button = 2131821642;
    public static final int tagmanager_preview_dialog_message = 2131821643;
    public static final int tagmanager_preview_dialog_title = 2131821644;
    public static final int test_login = 2131821645;
    public static final int test_password = 2131821646;
    /**
     * Eight text_ignore_ fields run from 2131821647 to 2131821654 in spelling order. The single
     * pref_text_ignore field at 2131821373 is the only pref_ entry for them, so code that reads or
     * writes these options by index has to keep its own order, which will not match these values
     * unless it is alphabetical.
     */
    public static final int text_ignore_brackets = 2131821647;
    public static final int text_ignore_case_size = 2131821648;
    public static final int text_ignore_lack_of_article = 2131821649;
    public static final int text_ignore_national_characters = 2131821650;
    public static final int text_ignore_order = 2131821651;
    public static final int text_ignore_punctiation = 2131821652;
    public static final int text_ignore_unify_the_shortcuts = 2131821653;
    public static final int text_ignore_whitespace = 2131821654;
    public static final int title_credits_activity = 2131821655;
    public static final int title_download_vocapp = 2131821656;
    public static final int title_rate_view_like_app = 2131821657;
    public static final int title_rate_view_rate_app = 2131821658;
    public static final int title_select_courses = 2131821659;
    public static final int title_user_details = 2131821660;
    public static final int title_what_new_activity = 2131821661;
    public static final int tooltip_grit_help = 2131821662;
    public static final int tooltip_user_profile_aku = 2131821663;
    public static final int try_again = 2131821664;
    /**
     * Each tutorial entry has its _title field at the next value: new_flashcards 2131821665 and
     * 2131821666, retry_flashcards 2131821667 and 2131821668, show_answer 2131821669 and
     * 2131821670. Here the title follows its body because the suffix extends the name.
     */
    public static final int tutorial_new_flashcards = 2131821665;
    public static final int tutorial_new_flashcards_title = 2131821666;
    public static final int tutorial_retry_flashcards = 2131821667;
    public static final int tutorial_retry_flashcards_title = 2131821668;
    public static final int tutorial_show_answer = 2131821669;
    public static final int tutorial_show_answer_title = 2131821670;
    /**
     * Eight primary splash titles take 2131821671 to 2131821678, sorted by their two-letter
     * suffix, and the secondary title follows at 2131821679. Choosing one from a suffix needs an
     * explicit mapping; the value carries no part of the suffix and adding an index works only for
     * this exact spelling order.
     */
    public static final int tv_splash_primary_title_de = 2131821671;
    public static final int tv_splash_primary_title_en = 2131821672;
    public static final int tv_splash_primary_title_es = 2131821673;
    public static final int tv_splash_primary_title_fr = 2131821674;
    public static final int tv_splash_primary_title_it = 2131821675;
    public static final int tv_splash_primary_title_pt = 2131821676;
    public static final int tv_splash_primary_title_ru = 2131821677;
    public static final int tv_splash_primary_title_zh = 2131821678;
    public static final int tv_splash_secondary_title = 2131821679;
    public static final int undo = 2131821680;
    public static final int unlock_pro_get_premium = 2131821681;
    public static final int unlock_pro_message = 2131821682;
    public static final int unlock_pro_watch_ad = 2131821683;
    /**
     * The two use_ fields at 2131821684 and 2131821685 come before every user_ field, which starts
     * at 2131821686, because the underscore after "use" sorts before r.
     */
    public static final int use_facebook_account = 2131821684;
    public static final int use_google_account = 2131821685;
    public static final int user_deleted_msg = 2131821686;
    public static final int user_details_intrest_label = 2131821687;
    public static final int user_details_last_seen_label = 2131821688;
    public static final int user_lessons_no_public_lesson_label = 2131821689;
    public static final int user_profile_created_flashcards_label = 2131821690;
    public static final int user_profile_email_chang_link_sent_info = 2131821691;
    public static final int user_profile_empty_email_err = 2131821692;
    public static final int user_profile_empty_username_err = 2131821693;
    public static final int user_profile_followers_label = 2131821694;
    public static final int user_profile_following_label = 2131821695;
    public static final int user_profile_influence_label = 2131821696;
    public static final int user_profile_motovation_hint = 2131821697;
    public static final int user_profile_my_achievemets_label = 2131821698;
    public static final int user_profile_my_goals_label = 2131821699;
    public static final int user_profile_remove_image_btn = 2131821700;
    public static final int user_tabs_public_lessons = 2131821701;
    public static final int user_tabs_user_tab = 2131821702;
    /**
     * The off and on fields take 2131821703 and 2131821704: as elsewhere in this class, "off" is
     * one below "on" because nothing sorts between the two names.
     */
    public static final int v7_preference_off = 2131821703;
    public static final int v7_preference_on = 2131821704;
    public static final int view_course_access_forever_access = 2131821705;
    public static final int view_course_access_get_lifetime_access = 2131821706;
    public static final int view_course_access_trial_access = 2131821707;
    public static final int view_subscription_next_year_price_label = 2131821708;
    public static final int vocapp_package_name = 2131821709;
    public static final int warning = 2131821710;
    public static final int whats_new_dialog_show_details = 2131821711;
    public static final int whats_new_dialog_title = 2131821712;
    public static final int yes = 2131821713;
    /**
     * The highest value in the class, and the last of 1162 fields. It is 1170 above the lowest, so
     * a table indexed by difference needs 1171 slots. Up to the largest int, 2147483647, 15661933
     * numbers remain, so adding an offset of that size or more to this value overflows and wraps
     * to a negative int.
     */
    public static final int your_device_does_not_support_this_feature = 2131821714;
}
