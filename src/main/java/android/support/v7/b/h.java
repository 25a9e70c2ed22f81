/*
 * Declares a final class holding only public static final int constants. Most get their value
 * where they are declared, which makes them constant variables in the Java sense, usable in switch
 * case labels. Nine are blank finals assigned in the static block instead; those are not constant
 * expressions, so they cannot appear in case labels, and reading one forces this class to
 * initialise first.
 */
package android.support.v7.b;

public final class h {
   /**
    * Blank final: it gets its value in the static block, which must assign each such field exactly
    * once before class initialisation completes.
    */
   public static final int abc_action_bar_title_item;
   public static final int abc_action_bar_up_container = 2130968577;
   public static final int abc_action_bar_view_list_nav_layout = 2130968578;
   public static final int abc_action_menu_item_layout;
   public static final int abc_action_menu_layout;
   public static final int abc_action_mode_bar = 2130968581;
   public static final int abc_action_mode_close_item_material;
   public static final int abc_activity_chooser_view = 2130968583;
   public static final int abc_activity_chooser_view_list_item;
   public static final int abc_alert_dialog_button_bar_material = 2130968585;
   public static final int abc_alert_dialog_material = 2130968586;
   public static final int abc_dialog_title_material = 2130968587;
   public static final int abc_expanded_menu_layout = 2130968588;
   public static final int abc_list_menu_item_checkbox;
   public static final int abc_list_menu_item_icon;
   public static final int abc_list_menu_item_layout = 2130968591;
   public static final int abc_list_menu_item_radio;
   public static final int abc_popup_menu_item_layout;
   public static final int abc_screen_content_include = 2130968594;
   public static final int abc_screen_simple = 2130968595;
   public static final int abc_screen_simple_overlay_action_mode = 2130968596;
   public static final int abc_screen_toolbar = 2130968597;
   public static final int abc_search_dropdown_item_icons_2line = 2130968598;
   public static final int abc_search_view = 2130968599;
   public static final int abc_select_dialog_material = 2130968600;
   /**
    * This group continues past a gap. Counting the static block's assignments, the earlier run
    * rises by one per declaration from 2130968576 to 2130968600, so no two constants in the class
    * share a value.
    */
   public static final int notification_media_action = 2130968612;
   public static final int notification_media_cancel_action = 2130968613;
   public static final int notification_template_big_media = 2130968614;
   public static final int notification_template_big_media_narrow = 2130968615;
   public static final int notification_template_lines = 2130968616;
   public static final int notification_template_media = 2130968617;
   public static final int notification_template_part_chronometer = 2130968618;
   public static final int notification_template_part_time = 2130968619;
   public static final int select_dialog_item_material = 2130968623;
   public static final int select_dialog_multichoice_material = 2130968624;
   public static final int select_dialog_singlechoice_material = 2130968625;
   public static final int support_simple_spinner_dropdown_item = 2130968627;

   static {
      // Each value here fills the gap between its declared neighbours. For example, 2130968576
      // sits just before abc_action_bar_up_container's 2130968577.
      abc_action_bar_title_item = 2130968576;
      abc_action_menu_item_layout = 2130968579;
      abc_action_menu_layout = 2130968580;
      abc_action_mode_close_item_material = 2130968582;
      abc_activity_chooser_view_list_item = 2130968584;
      abc_list_menu_item_checkbox = 2130968589;
      abc_list_menu_item_icon = 2130968590;
      abc_list_menu_item_radio = 2130968592;
      abc_popup_menu_item_layout = 2130968593;
   }
}
