/*
 * Maps resource names to fixed int identifiers, with one nested holder class per resource kind
 * (XML, styles, strings, layouts, view IDs, drawables, animations), so other code can name a
 * resource instead of writing its number. There are no methods and no run-time state. Each field
 * is a static final int set from a literal, which makes it a compile-time constant that javac
 * copies into every class that reads it; a changed value reaches those readers only when they are
 * recompiled too. Within each holder a value is that holder's base plus a small entry index, and
 * fields are listed mostly by name rather than by number.
 */
package com.obbevel.common;

/**
 * The holders' bases differ by whole multiples of 65536. For example, the StringRes base
 * 2131165184 minus the LayoutRes base 2130903040 is 262144, which is 4 × 65536. So a constant from
 * one holder cannot equal one from another as long as every entry index stays below 65536. The
 * largest index shown anywhere here is 215.
 */
public final class R2
{
	/**
	 * Two entries sit on the base 2131034112 (0x7F050000): app_tracker is entry 0 and
	 * global_tracker is entry 1, exactly one higher.
	 */
	public static final class XmlRes
	{
		public static final int app_tracker = 2131034112;
		public static final int global_tracker = 2131034113;
	}

	/**
	 * Values run without a gap from 2131427328 (entry 0) to 2131427347 (entry 19), but the fields
	 * are ordered by name, not by number. For example, AnimationPopup comes first yet is entry 10
	 * (2131427338 − 2131427328), while the first TextAppearance field is entry 0.
	 */
	public static final class StyleRes
	{
		public static final int AnimationPopup = 2131427338;
		public static final int ExitFont = 2131427339;
		public static final int MenuFont = 2131427340;
		public static final int Popup = 2131427341;
		public static final int PopupTop = 2131427342;
		/**
		 * The TextAppearance_Compat_Notification group takes entries 0 to 7, except Line2 and
		 * Line2_Media, which sit at 15 and 16 (2131427343 − 2131427328 = 15). These names
		 * therefore do not form one contiguous numeric block, and a value cannot be derived from
		 * the field just above.
		 */
		public static final int TextAppearance_Compat_Notification = 2131427328;
		public static final int TextAppearance_Compat_Notification_Info = 2131427329;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131427330;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131427343;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427344;
		public static final int TextAppearance_Compat_Notification_Media = 2131427331;
		public static final int TextAppearance_Compat_Notification_Time = 2131427332;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131427333;
		public static final int TextAppearance_Compat_Notification_Title = 2131427334;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131427335;
		/**
		 * Theme_IAPTheme, ThemeDialogCustom and Transparent hold entries 17, 18 and 19, the
		 * highest in this holder, after Line2_Media at 16.
		 */
		public static final int Theme_IAPTheme = 2131427345;
		public static final int ThemeDialogCustom = 2131427346;
		public static final int Transparent = 2131427347;
		/**
		 * The two Widget_Compat entries are 8 and 9, directly after Title_Media at entry 7 and
		 * before AnimationPopup at 10.
		 */
		public static final int Widget_Compat_NotificationActionContainer = 2131427336;
		public static final int Widget_Compat_NotificationActionText = 2131427337;
	}

	/**
	 * The base 2131165184 (0x7F070000) is the value of common_google_play_services_enable_button,
	 * entry 0. The largest value, x25 at 2131165399, is entry 215. Because fields are sorted by
	 * name, reading down the list does not visit the numbers in order, and several ranges of
	 * numbers are held by fields far apart in the list.
	 */
	public static final class StringRes
	{
		/**
		 * The fields from about down to ads_option fill entries 26 to 31, one apart in list order.
		 * For example, about_developed_by is 2131165211 − 2131165184 = 27.
		 */
		public static final int about = 2131165210;
		public static final int about_developed_by = 2131165211;
		public static final int about_obbevel = 2131165212;
		public static final int about_sasha = 2131165213;
		public static final int about_vadim = 2131165214;
		public static final int ads_option = 2131165215;
		/**
		 * app_name is entry 175 (2131165359 − 2131165184), far past its alphabetical neighbours,
		 * which are entries 31 and 32. A new constant must take its number from the rebuilt table, never
		 * by counting from the fields around it.
		 */
		public static final int app_name = 2131165359;
		/**
		 * From best_in_the_world (entry 32) onward, most name-sorted fields climb by one up to
		 * your_scores at entry 168. Fields with much higher entries are mixed in between them,
		 * such as classic_text just below.
		 */
		public static final int best_in_the_world = 2131165216;
		public static final int best_result = 2131165217;
		public static final int bonus1 = 2131165218;
		public static final int bonus2 = 2131165219;
		public static final int bonus4 = 2131165220;
		public static final int bonus_discovery = 2131165221;
		/**
		 * classic_text is entry 181, while its neighbours bonus_discovery and combo are 37 and 38.
		 */
		public static final int classic_text = 2131165365;
		public static final int combo = 2131165222;
		/**
		 * The common_google_play_services fields hold entries 0 to 14, the lowest in this holder.
		 * common_open_on_phone (15) and the two sign-in strings (16 and 17) follow them. They
		 * appear here only because of name order.
		 */
		public static final int common_google_play_services_enable_button = 2131165184;
		public static final int common_google_play_services_enable_text = 2131165185;
		public static final int common_google_play_services_enable_title = 2131165186;
		public static final int common_google_play_services_install_button = 2131165187;
		public static final int common_google_play_services_install_text = 2131165188;
		public static final int common_google_play_services_install_title = 2131165189;
		public static final int common_google_play_services_notification_channel_name = 2131165190;
		public static final int common_google_play_services_notification_ticker = 2131165191;
		public static final int common_google_play_services_unknown_issue = 2131165192;
		public static final int common_google_play_services_unsupported_text = 2131165193;
		public static final int common_google_play_services_update_button = 2131165194;
		public static final int common_google_play_services_update_text = 2131165195;
		public static final int common_google_play_services_update_title = 2131165196;
		public static final int common_google_play_services_updating_text = 2131165197;
		public static final int common_google_play_services_wear_update_text = 2131165198;
		public static final int common_open_on_phone = 2131165199;
		public static final int common_signin_button_text = 2131165200;
		public static final int common_signin_button_text_long = 2131165201;
		public static final int conn_to_globalscores_failed = 2131165223;
		public static final int could_not_retrieve_scores = 2131165224;
		public static final int crash_header = 2131165225;
		public static final int crash_subject = 2131165226;
		public static final int dialog_back = 2131165227;
		public static final int dialog_cancel = 2131165228;
		public static final int dialog_close = 2131165229;
		/**
		 * The three dialog_confirm fields jump to entries 182, 183 and 184, although they sit
		 * between dialog_close (45) and dialog_continue (46). Neighbouring dialog_ fields
		 * therefore give no hint of each other's values.
		 */
		public static final int dialog_confirm = 2131165366;
		public static final int dialog_confirm_message = 2131165367;
		public static final int dialog_confirm_title = 2131165368;
		public static final int dialog_continue = 2131165230;
		public static final int dialog_name_field = 2131165231;
		public static final int dialog_ok = 2131165232;
		public static final int dialog_rate = 2131165233;
		public static final int dialog_rate_message = 2131165234;
		public static final int dialog_rate_title = 2131165235;
		public static final int dialog_record_name_title = 2131165236;
		public static final int dialog_reward_text = 2131165237;
		public static final int dialog_reward_title = 2131165238;
		public static final int dialog_share = 2131165239;
		public static final int dialog_share_message = 2131165240;
		public static final int dialog_share_title = 2131165241;
		public static final int dialog_try_again = 2131165242;
		public static final int do_you_like = 2131165243;
		/**
		 * The duel_ fields run from entry 185 (2131165369) to 205 (2131165389). That is 21 values
		 * for 21 fields, contiguous and in name order.
		 */
		public static final int duel_cancel_button = 2131165369;
		public static final int duel_desc = 2131165370;
		public static final int duel_dialog_info_title = 2131165371;
		public static final int duel_dialog_text = 2131165372;
		public static final int duel_finish_opponent_text = 2131165373;
		public static final int duel_finish_text = 2131165374;
		public static final int duel_finish_title_text = 2131165375;
		public static final int duel_loose = 2131165376;
		public static final int duel_menu_item = 2131165377;
		public static final int duel_ok_button = 2131165378;
		public static final int duel_result_title = 2131165379;
		public static final int duel_results_loaded_text = 2131165380;
		public static final int duel_results_loaded_title_text = 2131165381;
		public static final int duel_tab = 2131165382;
		public static final int duel_text = 2131165383;
		public static final int duel_tie = 2131165384;
		public static final int duel_title_text = 2131165385;
		public static final int duel_vs_text = 2131165386;
		public static final int duel_wait_popup = 2131165387;
		public static final int duel_wait_result = 2131165388;
		public static final int duel_win = 2131165389;
		public static final int error_confirm = 2131165244;
		public static final int error_send = 2131165245;
		public static final int field_size = 2131165246;
		public static final int figures_desc = 2131165247;
		public static final int figures_no = 2131165248;
		public static final int game_over = 2131165249;
		public static final int game_over_moves = 2131165250;
		public static final int game_over_time = 2131165251;
		/**
		 * The gamehelper_ fields take entries 176 to 179, just after app_name at 175 and before
		 * rank at 180.
		 */
		public static final int gamehelper_app_misconfigured = 2131165360;
		public static final int gamehelper_license_failed = 2131165361;
		public static final int gamehelper_sign_in_failed = 2131165362;
		public static final int gamehelper_unknown_error = 2131165363;
		public static final int get = 2131165252;
		public static final int help = 2131165253;
		public static final int help_content = 2131165254;
		public static final int highscores = 2131165255;
		public static final int hint = 2131165256;
		public static final int hint_text = 2131165257;
		/**
		 * hint_title is entry 206, far from hint (72) and hint_text (73), which sit right above it
		 * in the list.
		 */
		public static final int hint_title = 2131165390;
		/**
		 * The next field is entry 74 (2131165258 − 2131165184), which falls between hint_text (73)
		 * and level (75). Its place in the list matches its number rather than its name.
		 */
		public static final int obbevel_default_ad = 2131165258;
		public static final int level = 2131165259;
		public static final int level_desc = 2131165260;
		public static final int level_loading = 2131165261;
		public static final int level_loading_fail = 2131165262;
		public static final int level_share_button = 2131165263;
		public static final int level_share_failed = 2131165264;
		public static final int level_share_text1 = 2131165265;
		public static final int level_share_text2 = 2131165266;
		public static final int link_text_obbevel = 2131165267;
		public static final int loading = 2131165268;
		public static final int menu_about = 2131165269;
		public static final int menu_exit = 2131165270;
		public static final int menu_global_scores = 2131165271;
		public static final int menu_help = 2131165272;
		public static final int menu_highscores = 2131165273;
		public static final int menu_more_games = 2131165274;
		public static final int menu_new = 2131165275;
		public static final int menu_no_ads = 2131165276;
		public static final int menu_settings = 2131165277;
		public static final int menu_title = 2131165278;
		public static final int more_item_label = 2131165279;
		public static final int moves_no = 2131165280;
		public static final int music = 2131165281;
		public static final int music_summary = 2131165282;
		/**
		 * name_error is entry 207 and noAds below is entry 208, both well above their name-sorted
		 * neighbours new_game (99) and no (102).
		 */
		public static final int name_error = 2131165391;
		public static final int new_game = 2131165283;
		public static final int new_highscore = 2131165284;
		public static final int next = 2131165285;
		public static final int no = 2131165286;
		public static final int noAds = 2131165392;
		public static final int no_connection_text = 2131165287;
		public static final int no_connection_title = 2131165288;
		/**
		 * no_hints is entry 172. No field in this holder has 2131165353 to 2131165355 or
		 * 2131165357 and 2131165358, so the high range does not follow on from your_scores (168)
		 * without a break.
		 */
		public static final int no_hints = 2131165356;
		public static final int no_records_yet = 2131165289;
		public static final int notif = 2131165290;
		public static final int noview = 2131165291;
		public static final int obstacle_discovery = 2131165292;
		public static final int offer_but_cancel = 2131165293;
		public static final int offer_but_download = 2131165294;
		public static final int offer_text = 2131165295;
		public static final int offer_title = 2131165296;
		public static final int ok = 2131165297;
		public static final int players_ahead = 2131165298;
		public static final int players_outperformed = 2131165299;
		/**
		 * The four price fields take entries 209 to 212, one apart.
		 */
		public static final int price0_99 = 2131165393;
		public static final int price1_99 = 2131165394;
		public static final int price2_99 = 2131165395;
		public static final int price3_99 = 2131165396;
		public static final int push_record_text = 2131165300;
		public static final int push_text = 2131165301;
		public static final int quit = 2131165302;
		public static final int quit_subgame = 2131165303;
		/**
		 * rank is entry 180, between gamehelper_unknown_error (179) and classic_text (181).
		 */
		public static final int rank = 2131165364;
		public static final int really_quit = 2131165304;
		public static final int really_quit_subgame = 2131165305;
		public static final int remove_add_note = 2131165306;
		public static final int reward_title = 2131165307;
		public static final int rows_desc = 2131165308;
		public static final int rows_no = 2131165309;
		/**
		 * s1 through s7 hold entries 18 to 24, one apart, directly after the sign-in strings at 16
		 * and 17.
		 */
		public static final int s1 = 2131165202;
		public static final int s2 = 2131165203;
		public static final int s3 = 2131165204;
		public static final int s4 = 2131165205;
		public static final int s5 = 2131165206;
		public static final int s6 = 2131165207;
		public static final int s7 = 2131165208;
		public static final int score = 2131165310;
		public static final int score2 = 2131165311;
		public static final int send_subj = 2131165312;
		public static final int send_text = 2131165313;
		public static final int send_to = 2131165314;
		public static final int settings = 2131165315;
		public static final int share_info = 2131165316;
		public static final int share_level_title = 2131165317;
		public static final int share_load_button = 2131165318;
		public static final int share_load_text = 2131165319;
		public static final int share_send_subj = 2131165320;
		public static final int share_send_text = 2131165321;
		public static final int sound = 2131165322;
		public static final int sound_summary = 2131165323;
		/**
		 * This field is entry 25, sitting numerically between s7 (24) and about (26).
		 */
		public static final int status_bar_notification_info_overflow = 2131165209;
		public static final int submit_high_score = 2131165324;
		public static final int submit_score_error = 2131165325;
		public static final int support_email = 2131165326;
		public static final int thank_you = 2131165327;
		public static final int top_players = 2131165328;
		public static final int top_ten = 2131165329;
		public static final int total_desc = 2131165330;
		public static final int total_score = 2131165331;
		public static final int total_score_all = 2131165332;
		public static final int total_score_game = 2131165333;
		public static final int total_tab = 2131165334;
		public static final int update_but_download = 2131165335;
		public static final int update_but_ignore = 2131165336;
		public static final int update_text = 2131165337;
		public static final int update_text_extension = 2131165338;
		public static final int update_title = 2131165339;
		public static final int vibration = 2131165340;
		public static final int vibration_summary = 2131165341;
		public static final int wait_for_service_reply = 2131165342;
		public static final int welcome = 2131165343;
		public static final int words_desc = 2131165344;
		public static final int world_na = 2131165345;
		public static final int worlds_no = 2131165346;
		public static final int worlds_rank = 2131165347;
		public static final int worlds_top = 2131165348;
		public static final int worlds_top_final = 2131165349;
		public static final int yes = 2131165350;
		public static final int your_new_record = 2131165351;
		public static final int your_scores = 2131165352;
		/**
		 * x10, x20 and x25 hold the three highest entries, 213 to 215. They are listed after
		 * your_scores even though x sorts before y by name.
		 */
		public static final int x10 = 2131165397;
		public static final int x20 = 2131165398;
		public static final int x25 = 2131165399;
	}

	/**
	 * The base 2130903040 (0x7F030000) is about, entry 0, and the top value is submit_score at
	 * entry 41 (2130903081). 2130903048 and 2130903050 (entries 8 and 10) belong to no field here.
	 * As a result highscores is entry 9 and menu is entry 11, even though counting rows from about
	 * would give 8 and 9.
	 */
	public static final class LayoutRes
	{
		public static final int about = 2130903040;
		public static final int ad_unified = 2130903041;
		public static final int adoffer = 2130903042;
		public static final int connecterror = 2130903043;
		public static final int dialog = 2130903044;
		public static final int duel_start = 2130903045;
		public static final int endgame = 2130903046;
		public static final int finishgame = 2130903047;
		public static final int highscores = 2130903049;
		public static final int menu = 2130903051;
		public static final int menu_new = 2130903052;
		public static final int new_dialog = 2130903053;
		/**
		 * The notification_ layouts fill entries 14 to 28: 15 fields with 15 consecutive values in
		 * name order.
		 */
		public static final int notification_action = 2130903054;
		public static final int notification_action_tombstone = 2130903055;
		public static final int notification_media_action = 2130903056;
		public static final int notification_media_cancel_action = 2130903057;
		public static final int notification_template_big_media = 2130903058;
		public static final int notification_template_big_media_custom = 2130903059;
		public static final int notification_template_big_media_narrow = 2130903060;
		public static final int notification_template_big_media_narrow_custom = 2130903061;
		public static final int notification_template_custom_big = 2130903062;
		public static final int notification_template_icon_group = 2130903063;
		public static final int notification_template_lines_media = 2130903064;
		public static final int notification_template_media = 2130903065;
		public static final int notification_template_media_custom = 2130903066;
		public static final int notification_template_part_chronometer = 2130903067;
		public static final int notification_template_part_time = 2130903068;
		/**
		 * rate through submit_score continue without a gap from entry 29 to 41.
		 */
		public static final int rate = 2130903069;
		public static final int rewardvideo = 2130903070;
		public static final int score_submit = 2130903071;
		public static final int settings = 2130903072;
		public static final int settings2 = 2130903073;
		public static final int share = 2130903074;
		public static final int share_data_dialog = 2130903075;
		public static final int showhighscores = 2130903076;
		public static final int showvideo = 2130903077;
		public static final int startad = 2130903078;
		public static final int startup = 2130903079;
		public static final int statgame = 2130903080;
		public static final int submit_score = 2130903081;
	}

	/**
	 * The base 2131492864 (0x7F0C0000) is line1, entry 0, and the top value is endgame_title at
	 * entry 146 (2131493010). Here consecutive numbers mostly belong to fields far apart in this
	 * name-sorted list. For example, setting_layout (110) and setting_title (111) are followed
	 * numerically by textView_vibro (112) and checkBox_vibro (113).
	 */
	public static final class IdRes
	{
		/**
		 * action0 is entry 75 (2131492939 − 2131492864). It comes just after action_container
		 * (72), action_image (73) and action_text (74), so the list order and the number order
		 * disagree for these four fields.
		 */
		public static final int action0 = 2131492939;
		public static final int action_container = 2131492936;
		public static final int action_divider = 2131492943;
		public static final int action_image = 2131492937;
		public static final int action_text = 2131492938;
		public static final int actions = 2131492953;
		/**
		 * ad_app_icon, ad_image and ad_media are entries 21 to 23. linearLayout2 takes 24, and
		 * ad_headline, ad_body and ad_call_to_action follow at 25 to 27.
		 */
		public static final int ad_app_icon = 2131492885;
		public static final int ad_body = 2131492890;
		public static final int ad_call_to_action = 2131492891;
		public static final int ad_headline = 2131492889;
		public static final int ad_image = 2131492886;
		public static final int ad_media = 2131492887;
		public static final int adLayout = 2131492924;
		/**
		 * adjust_height and adjust_width are entries 10 and 11. none, icon_only, standard, wide,
		 * auto, dark and light continue from 12 to 18, spread across this list by name.
		 */
		public static final int adjust_height = 2131492874;
		public static final int adjust_width = 2131492875;
		public static final int adoffer = 2131492892;
		/**
		 * async, blocking, forever, italic and normal are entries 5 to 9, just above title at 4.
		 */
		public static final int async = 2131492869;
		public static final int auto = 2131492880;
		public static final int bestResult = 2131493001;
		public static final int blocking = 2131492870;
		public static final int buttons = 2131492965;
		public static final int cancel_action = 2131492940;
		/**
		 * Each settings checkBox_ field is one above its textView_ partner: vibro 112/113, sound
		 * 114/115, ads 116/117, notif 118/119 and hint 120/121. noview is the exception, with
		 * checkBox_noview at 99 one below textView_noview at 100.
		 */
		public static final int checkBox_ads = 2131492981;
		public static final int checkBox_hint = 2131492985;
		public static final int checkBox_noview = 2131492963;
		public static final int checkBox_notif = 2131492983;
		public static final int checkBox_sound = 2131492979;
		public static final int checkBox_vibro = 2131492977;
		public static final int chronometer = 2131492948;
		public static final int connect_error = 2131492894;
		public static final int dark = 2131492881;
		public static final int duel_cancel = 2131492915;
		public static final int duel_ok = 2131492916;
		public static final int duel_start = 2131492912;
		public static final int duel_text = 2131492914;
		public static final int duel_title = 2131492913;
		public static final int end_padder = 2131492955;
		public static final int enddialog = 2131492917;
		public static final int endgame_title = 2131493010;
		public static final int error_close = 2131492897;
		public static final int error_text = 2131492896;
		public static final int error_title = 2131492895;
		public static final int finish_game = 2131492918;
		public static final int finishgame_best = 2131492920;
		public static final int finishgame_ok = 2131492922;
		public static final int finishgame_send = 2131492923;
		public static final int finishgame_title = 2131492919;
		public static final int forever = 2131492871;
		public static final int highscores = 2131492999;
		public static final int highscores_layout = 2131492904;
		public static final int highscores_ok = 2131493002;
		public static final int highscores_send = 2131493003;
		public static final int highscores_title = 2131493000;
		public static final int icon = 2131492950;
		public static final int icon_group = 2131492954;
		public static final int icon_only = 2131492877;
		public static final int info = 2131492949;
		public static final int italic = 2131492872;
		/**
		 * l2 is entry 64. 2131492927 (entry 63) has no field in this holder, so l2 does not
		 * directly follow record at 62.
		 */
		public static final int l2 = 2131492928;
		public static final int layout_root = 2131492883;
		public static final int level_share = 2131492998;
		public static final int light = 2131492882;
		/**
		 * line1 and line3 are entries 0 and 1, and text, text2 and title follow at 2 to 4, the
		 * lowest values here.
		 */
		public static final int line1 = 2131492864;
		public static final int line3 = 2131492865;
		public static final int linearLayout1 = 2131492884;
		public static final int linearLayout2 = 2131492888;
		public static final int linearLayout3 = 2131492921;
		/**
		 * mainMenu is entry 144. It is surrounded numerically by startdialog (142), textClooner
		 * (143), splash (145) and endgame_title (146).
		 */
		public static final int mainMenu = 2131493008;
		public static final int media_actions = 2131492942;
		/**
		 * menu through menu_play run from entry 34 to 47, with highscores_layout taking 40 in the
		 * middle. menu_newgame and menu_allgames jump to 65 and 66.
		 */
		public static final int menu = 2131492898;
		public static final int menu_about_noads = 2131492903;
		public static final int menu_allgames = 2131492930;
		public static final int menu_exit = 2131492902;
		public static final int menu_global = 2131492906;
		public static final int menu_help = 2131492900;
		public static final int menu_newgame = 2131492929;
		public static final int menu_play = 2131492911;
		public static final int menu_privacy = 2131492907;
		public static final int menu_rate = 2131492910;
		public static final int menu_record = 2131492905;
		public static final int menu_settings = 2131492901;
		public static final int menu_share = 2131492909;
		public static final int menu_title = 2131492899;
		public static final int menu_tos = 2131492908;
		public static final int name = 2131492925;
		public static final int new_close = 2131492934;
		public static final int new_ok = 2131492933;
		public static final int new_text = 2131492932;
		public static final int new_title = 2131492931;
		public static final int none = 2131492876;
		public static final int normal = 2131492873;
		/**
		 * The notification and action fields cluster between action_container (72) and end_padder
		 * (91), interleaved by number rather than grouped by name.
		 */
		public static final int notification_background = 2131492952;
		public static final int notification_main_column = 2131492945;
		public static final int notification_main_column_container = 2131492944;
		public static final int noview = 2131492962;
		public static final int offer_text = 2131493005;
		public static final int offer_title = 2131493004;
		/**
		 * rate, rate_title, rate_text, rate_close and rate_ok are entries 92 to 96 in that order.
		 */
		public static final int rate = 2131492956;
		public static final int rate_close = 2131492959;
		public static final int rate_ok = 2131492960;
		public static final int rate_text = 2131492958;
		public static final int rate_title = 2131492957;
		public static final int record = 2131492926;
		public static final int reward_close = 2131492966;
		public static final int reward_ok = 2131492967;
		public static final int rewardvideo = 2131492961;
		public static final int right_icon = 2131492951;
		public static final int right_side = 2131492946;
		public static final int scroll_linear = 2131492893;
		/**
		 * setting_close is entry 123, one above settings_more (122) and below textView_volume
		 * (124).
		 */
		public static final int setting_close = 2131492987;
		public static final int setting_layout = 2131492974;
		public static final int setting_title = 2131492975;
		public static final int settings_more = 2131492986;
		/**
		 * share through share_level_text fill entries 126 to 133. level_share (134), highscores
		 * (135) and the highscores_ and offer_ fields continue up to offer_text at 141.
		 */
		public static final int share = 2131492990;
		public static final int share_close = 2131492993;
		public static final int share_level_text = 2131492997;
		public static final int share_level_title = 2131492996;
		public static final int share_main = 2131492995;
		public static final int share_ok = 2131492994;
		public static final int share_text = 2131492992;
		public static final int share_title = 2131492991;
		public static final int splash = 2131493009;
		public static final int sponsored_close = 2131492935;
		public static final int standard = 2131492878;
		public static final int startdialog = 2131493006;
		public static final int status_bar_latest_event_content = 2131492941;
		/**
		 * The submit_score fields take entries 104 to 109: the container first, then title, name,
		 * edit, ok and cancel.
		 */
		public static final int submit_score = 2131492968;
		public static final int submit_score_cancel = 2131492973;
		public static final int submit_score_edit = 2131492971;
		public static final int submit_score_name = 2131492970;
		public static final int submit_score_ok = 2131492972;
		public static final int submit_score_title = 2131492969;
		public static final int text = 2131492866;
		public static final int text2 = 2131492867;
		public static final int textClooner = 2131493007;
		public static final int textView_ads = 2131492980;
		public static final int textView_hint = 2131492984;
		public static final int textView_noview = 2131492964;
		public static final int textView_notif = 2131492982;
		public static final int textView_sound = 2131492978;
		public static final int textView_vibro = 2131492976;
		/**
		 * textView_volume and volume_seekBar are entries 124 and 125, a pair one apart like the
		 * checkBox and textView pairs.
		 */
		public static final int textView_volume = 2131492988;
		public static final int time = 2131492947;
		public static final int title = 2131492868;
		public static final int volume_seekBar = 2131492989;
		public static final int wide = 2131492879;
	}

	/**
	 * The base 2130837504 (0x7F020000) is b_get2, entry 0, and the top value is transparent at
	 * entry 125 (2130837629). Many values inside that range have no field here. Examples are
	 * 2130837513 (entry 9) between b_share2 (8) and background (10), and 2130837515 to 2130837534
	 * just after background.
	 */
	public static final class DrawableRes
	{
		public static final int b_get2 = 2130837504;
		public static final int b_menu = 2130837505;
		public static final int b_menu_ad = 2130837506;
		public static final int b_menu_fill2 = 2130837507;
		public static final int b_menu_no_fill2 = 2130837508;
		public static final int b_play2 = 2130837509;
		public static final int b_rate2 = 2130837510;
		public static final int b_rate_fill2 = 2130837511;
		public static final int b_share2 = 2130837512;
		/**
		 * background is entry 10, and the bg_dialog_ fields and bgdialog take 31 to 37.
		 */
		public static final int background = 2130837514;
		public static final int bg_dialog_fon = 2130837535;
		public static final int bg_dialog_fon2 = 2130837536;
		public static final int bg_dialog_game_sm1x = 2130837537;
		public static final int bg_dialog_menu1x = 2130837538;
		public static final int bg_dialog_rate = 2130837539;
		public static final int bg_header_menu1x = 2130837540;
		public static final int bgdialog = 2130837541;
		/**
		 * button is entry 45 and button_video 46. The common_ drawables after them fill 47 to 65:
		 * 19 fields, one apart.
		 */
		public static final int button = 2130837549;
		public static final int button_video = 2130837550;
		public static final int common_full_open_on_phone = 2130837551;
		public static final int common_google_signin_btn_icon_dark = 2130837552;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837553;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837554;
		public static final int common_google_signin_btn_icon_dark_normal_background = 2130837555;
		public static final int common_google_signin_btn_icon_disabled = 2130837556;
		public static final int common_google_signin_btn_icon_light = 2130837557;
		public static final int common_google_signin_btn_icon_light_focused = 2130837558;
		public static final int common_google_signin_btn_icon_light_normal = 2130837559;
		public static final int common_google_signin_btn_icon_light_normal_background = 2130837560;
		public static final int common_google_signin_btn_text_dark = 2130837561;
		public static final int common_google_signin_btn_text_dark_focused = 2130837562;
		public static final int common_google_signin_btn_text_dark_normal = 2130837563;
		public static final int common_google_signin_btn_text_dark_normal_background = 2130837564;
		public static final int common_google_signin_btn_text_disabled = 2130837565;
		public static final int common_google_signin_btn_text_light = 2130837566;
		public static final int common_google_signin_btn_text_light_focused = 2130837567;
		public static final int common_google_signin_btn_text_light_normal = 2130837568;
		public static final int common_google_signin_btn_text_light_normal_background = 2130837569;
		public static final int dialog_close_button = 2130837570;
		/**
		 * The duel_ drawables take entries 68 to 81 without a gap. 2130837571 (entry 67) after
		 * dialog_close_button (66) has no field.
		 */
		public static final int duel_cup = 2130837572;
		public static final int duel_duel_btn = 2130837573;
		public static final int duel_duel_down_btn = 2130837574;
		public static final int duel_more_btn = 2130837575;
		public static final int duel_play_btn = 2130837576;
		public static final int duel_play_down_btn = 2130837577;
		public static final int duel_ranks_btn = 2130837578;
		public static final int duel_rate_btn = 2130837579;
		public static final int duel_records_btn = 2130837580;
		public static final int duel_res_back = 2130837581;
		public static final int duel_share_btn = 2130837582;
		public static final int duel_user = 2130837583;
		public static final int duel_users = 2130837584;
		public static final int duel_watch_btn = 2130837585;
		public static final int edittext_border = 2130837586;
		public static final int exit_cross = 2130837587;
		public static final int googleg_disabled_color_18 = 2130837588;
		public static final int googleg_standard_color_18 = 2130837589;
		public static final int header_rate = 2130837590;
		public static final int hint_off = 2130837591;
		public static final int hint_on = 2130837592;
		/**
		 * This field and the next two hold entries 90, 91 and 92. 2130837593 (89) and 2130837597
		 * to 2130837603 (93 to 99) have no field, so menu_rate lands on 100.
		 */
		public static final int obbevel_240_37 = 2130837594;
		public static final int obbevel_320_50 = 2130837595;
		public static final int obbevel_480_75 = 2130837596;
		public static final int menu_rate = 2130837604;
		public static final int menu_share = 2130837605;
		/**
		 * notification_action_background through notification_icon_background fill entries 102 to
		 * 109. tile_bg and notify_panel continue at 110 and 111.
		 */
		public static final int notification_action_background = 2130837606;
		public static final int notification_bg = 2130837607;
		public static final int notification_bg_low = 2130837608;
		public static final int notification_bg_low_normal = 2130837609;
		public static final int notification_bg_low_pressed = 2130837610;
		public static final int notification_bg_normal = 2130837611;
		public static final int notification_bg_normal_pressed = 2130837612;
		public static final int notification_icon_background = 2130837613;
		/**
		 * These two are entries 123 and 124, listed before notification_tile_bg (110), so list
		 * order here runs against number order.
		 */
		public static final int notification_template_icon_bg = 2130837627;
		public static final int notification_template_icon_low_bg = 2130837628;
		public static final int notification_tile_bg = 2130837614;
		public static final int notify_panel_notification_icon_bg = 2130837615;
		/**
		 * push_icon is entry 113, record 114, score 116, stars 119 and title 120. The values in
		 * between (112, 115, 117, 118, 121) belong to no field in this holder.
		 */
		public static final int push_icon = 2130837617;
		public static final int record = 2130837618;
		public static final int score = 2130837620;
		public static final int stars = 2130837623;
		public static final int title = 2130837624;
		/**
		 * transparent is entry 125, the highest drawable, yet it is listed before trophy at 122.
		 */
		public static final int transparent = 2130837629;
		public static final int trophy = 2130837626;
	}

	/**
	 * The base 2130968576 (0x7F040000) is anim_appear, entry 0, and the top value is
	 * translate_out1 at 16. Entries 2 to 4 and 7 to 9 have no field, so push_up_in is entry 5
	 * although it is the third field.
	 */
	public static final class AnimRes
	{
		public static final int anim_appear = 2130968576;
		public static final int anim_up = 2130968577;
		public static final int push_up_in = 2130968581;
		public static final int push_up_out = 2130968582;
		/**
		 * scale_in through translate_out1 are seven fields with the seven consecutive entries 10
		 * to 16.
		 */
		public static final int scale_in = 2130968586;
		public static final int scale_out = 2130968587;
		public static final int shake = 2130968588;
		public static final int shake_easy = 2130968589;
		public static final int translate_in = 2130968590;
		public static final int translate_out = 2130968591;
		public static final int translate_out1 = 2130968592;
	}
}
