package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

public final class R {
    private R() {
    }

    public static final class array {
        public static int list_drawing_colortype_entries = 0x7f030000;
        public static int list_drawing_colortype_values = 0x7f030001;
        public static int list_drawing_direction_entries = 0x7f030002;
        public static int list_drawing_direction_values = 0x7f030003;
        public static int list_drawing_interval_entries = 0x7f030004;
        public static int list_drawing_interval_values = 0x7f030005;
        public static int list_drawing_num_entries = 0x7f030006;
        public static int list_drawing_num_values = 0x7f030007;
        public static int list_drawing_pen_thickness_entries = 0x7f030008;
        public static int list_drawing_pen_thickness_values = 0x7f030009;
        public static int list_drawing_skill_entries = 0x7f03000a;
        public static int list_drawing_skill_values = 0x7f03000b;

        private array() {
        }
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int colorAccent = 0x7f060030;
        public static int colorPrimary = 0x7f060031;
        public static int colorPrimaryDark = 0x7f060032;
        public static int light_blue_200 = 0x7f060063;
        public static int light_blue_50 = 0x7f060064;
        public static int light_blue_600 = 0x7f060065;
        public static int light_blue_900 = 0x7f060066;
        public static int purple_200 = 0x7f0602ff;
        public static int purple_500 = 0x7f060300;
        public static int purple_700 = 0x7f060301;
        public static int teal_200 = 0x7f06030e;
        public static int teal_700 = 0x7f06030f;
        public static int white = 0x7f060312;

        private color() {
        }
    }

    public static final class dimen {
        public static int widget_margin = 0x7f070323;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int battery_setup = 0x7f080079;
        public static int battery_wait = 0x7f08007a;
        public static int ic_exp = 0x7f080091;
        public static int ic_exp_round = 0x7f080092;
        public static int ic_launcher = 0x7f080094;
        public static int ic_launcher_round = 0x7f080095;
        public static int icon = 0x7f08009e;
        public static int img_widget_exp_1 = 0x7f08009f;
        public static int img_widget_exp_2 = 0x7f0800a0;
        public static int img_widget_exp_3 = 0x7f0800a1;
        public static int previewimage = 0x7f0800eb;
        public static int r000 = 0x7f0800ec;
        public static int r001 = 0x7f0800ed;
        public static int r002 = 0x7f0800ee;
        public static int r003 = 0x7f0800ef;
        public static int r004 = 0x7f0800f0;
        public static int r005 = 0x7f0800f1;
        public static int r006 = 0x7f0800f2;
        public static int r007 = 0x7f0800f3;
        public static int r008 = 0x7f0800f4;
        public static int r009 = 0x7f0800f5;
        public static int r010 = 0x7f0800f6;
        public static int r011 = 0x7f0800f7;
        public static int r012 = 0x7f0800f8;
        public static int r013 = 0x7f0800f9;
        public static int r014 = 0x7f0800fa;
        public static int r015 = 0x7f0800fb;
        public static int r016 = 0x7f0800fc;
        public static int r017 = 0x7f0800fd;
        public static int r018 = 0x7f0800fe;
        public static int r019 = 0x7f0800ff;
        public static int r020 = 0x7f080100;
        public static int r021 = 0x7f080101;
        public static int r022 = 0x7f080102;
        public static int r023 = 0x7f080103;
        public static int r024 = 0x7f080104;
        public static int r025 = 0x7f080105;
        public static int r026 = 0x7f080106;
        public static int r027 = 0x7f080107;
        public static int r028 = 0x7f080108;
        public static int r029 = 0x7f080109;
        public static int r030 = 0x7f08010a;
        public static int r031 = 0x7f08010b;
        public static int r032 = 0x7f08010c;
        public static int r033 = 0x7f08010d;
        public static int r034 = 0x7f08010e;
        public static int r035 = 0x7f08010f;
        public static int r036 = 0x7f080110;
        public static int r037 = 0x7f080111;
        public static int r038 = 0x7f080112;
        public static int r039 = 0x7f080113;
        public static int r040 = 0x7f080114;
        public static int r041 = 0x7f080115;
        public static int r042 = 0x7f080116;
        public static int r043 = 0x7f080117;
        public static int r044 = 0x7f080118;
        public static int r045 = 0x7f080119;
        public static int r046 = 0x7f08011a;
        public static int r047 = 0x7f08011b;
        public static int r048 = 0x7f08011c;
        public static int r049 = 0x7f08011d;
        public static int r050 = 0x7f08011e;
        public static int r051 = 0x7f08011f;
        public static int r052 = 0x7f080120;
        public static int r053 = 0x7f080121;
        public static int r054 = 0x7f080122;
        public static int r055 = 0x7f080123;
        public static int r056 = 0x7f080124;
        public static int r057 = 0x7f080125;
        public static int r058 = 0x7f080126;
        public static int r059 = 0x7f080127;
        public static int r060 = 0x7f080128;
        public static int r061 = 0x7f080129;
        public static int r062 = 0x7f08012a;
        public static int r063 = 0x7f08012b;
        public static int r064 = 0x7f08012c;
        public static int r065 = 0x7f08012d;
        public static int r066 = 0x7f08012e;
        public static int r067 = 0x7f08012f;
        public static int r068 = 0x7f080130;
        public static int r069 = 0x7f080131;
        public static int r070 = 0x7f080132;
        public static int r071 = 0x7f080133;
        public static int r072 = 0x7f080134;
        public static int r073 = 0x7f080135;
        public static int r074 = 0x7f080136;
        public static int r075 = 0x7f080137;
        public static int r076 = 0x7f080138;
        public static int r077 = 0x7f080139;
        public static int r078 = 0x7f08013a;
        public static int r079 = 0x7f08013b;
        public static int r080 = 0x7f08013c;
        public static int r081 = 0x7f08013d;
        public static int r082 = 0x7f08013e;
        public static int r083 = 0x7f08013f;
        public static int r084 = 0x7f080140;
        public static int r085 = 0x7f080141;
        public static int r086 = 0x7f080142;
        public static int r087 = 0x7f080143;
        public static int r088 = 0x7f080144;
        public static int r089 = 0x7f080145;
        public static int r090 = 0x7f080146;
        public static int r091 = 0x7f080147;
        public static int r092 = 0x7f080148;
        public static int r093 = 0x7f080149;
        public static int r094 = 0x7f08014a;
        public static int r095 = 0x7f08014b;
        public static int r096 = 0x7f08014c;
        public static int r097 = 0x7f08014d;
        public static int r098 = 0x7f08014e;
        public static int r099 = 0x7f08014f;
        public static int r100 = 0x7f080150;
        public static int r999 = 0x7f080151;
        public static int s000 = 0x7f080152;
        public static int s001 = 0x7f080153;
        public static int s002 = 0x7f080154;
        public static int s003 = 0x7f080155;
        public static int s004 = 0x7f080156;
        public static int s005 = 0x7f080157;
        public static int s006 = 0x7f080158;
        public static int s007 = 0x7f080159;
        public static int s008 = 0x7f08015a;
        public static int s009 = 0x7f08015b;
        public static int s010 = 0x7f08015c;
        public static int s011 = 0x7f08015d;
        public static int s012 = 0x7f08015e;
        public static int s013 = 0x7f08015f;
        public static int s014 = 0x7f080160;
        public static int s015 = 0x7f080161;
        public static int s016 = 0x7f080162;
        public static int s017 = 0x7f080163;
        public static int s018 = 0x7f080164;
        public static int s019 = 0x7f080165;
        public static int s020 = 0x7f080166;
        public static int s021 = 0x7f080167;
        public static int s022 = 0x7f080168;
        public static int s023 = 0x7f080169;
        public static int s024 = 0x7f08016a;
        public static int s025 = 0x7f08016b;
        public static int s026 = 0x7f08016c;
        public static int s027 = 0x7f08016d;
        public static int s028 = 0x7f08016e;
        public static int s029 = 0x7f08016f;
        public static int s030 = 0x7f080170;
        public static int s031 = 0x7f080171;
        public static int s032 = 0x7f080172;
        public static int s033 = 0x7f080173;
        public static int s034 = 0x7f080174;
        public static int s035 = 0x7f080175;
        public static int s036 = 0x7f080176;
        public static int s037 = 0x7f080177;
        public static int s038 = 0x7f080178;
        public static int s039 = 0x7f080179;
        public static int s040 = 0x7f08017a;
        public static int s041 = 0x7f08017b;
        public static int s042 = 0x7f08017c;
        public static int s043 = 0x7f08017d;
        public static int s044 = 0x7f08017e;
        public static int s045 = 0x7f08017f;
        public static int s046 = 0x7f080180;
        public static int s047 = 0x7f080181;
        public static int s048 = 0x7f080182;
        public static int s049 = 0x7f080183;
        public static int s050 = 0x7f080184;
        public static int s051 = 0x7f080185;
        public static int s052 = 0x7f080186;
        public static int s053 = 0x7f080187;
        public static int s054 = 0x7f080188;
        public static int s055 = 0x7f080189;
        public static int s056 = 0x7f08018a;
        public static int s057 = 0x7f08018b;
        public static int s058 = 0x7f08018c;
        public static int s059 = 0x7f08018d;
        public static int s060 = 0x7f08018e;
        public static int s061 = 0x7f08018f;
        public static int s062 = 0x7f080190;
        public static int s063 = 0x7f080191;
        public static int s064 = 0x7f080192;
        public static int s065 = 0x7f080193;
        public static int s066 = 0x7f080194;
        public static int s067 = 0x7f080195;
        public static int s068 = 0x7f080196;
        public static int s069 = 0x7f080197;
        public static int s070 = 0x7f080198;
        public static int s071 = 0x7f080199;
        public static int s072 = 0x7f08019a;
        public static int s073 = 0x7f08019b;
        public static int s074 = 0x7f08019c;
        public static int s075 = 0x7f08019d;
        public static int s076 = 0x7f08019e;
        public static int s077 = 0x7f08019f;
        public static int s078 = 0x7f0801a0;
        public static int s079 = 0x7f0801a1;
        public static int s080 = 0x7f0801a2;
        public static int s081 = 0x7f0801a3;
        public static int s082 = 0x7f0801a4;
        public static int s083 = 0x7f0801a5;
        public static int s084 = 0x7f0801a6;
        public static int s085 = 0x7f0801a7;
        public static int s086 = 0x7f0801a8;
        public static int s087 = 0x7f0801a9;
        public static int s088 = 0x7f0801aa;
        public static int s089 = 0x7f0801ab;
        public static int s090 = 0x7f0801ac;
        public static int s091 = 0x7f0801ad;
        public static int s092 = 0x7f0801ae;
        public static int s093 = 0x7f0801af;
        public static int s094 = 0x7f0801b0;
        public static int s095 = 0x7f0801b1;
        public static int s096 = 0x7f0801b2;
        public static int s097 = 0x7f0801b3;
        public static int s098 = 0x7f0801b4;
        public static int s099 = 0x7f0801b5;
        public static int s100 = 0x7f0801b6;
        public static int s999 = 0x7f0801b7;

        private drawable() {
        }
    }

    public static final class id {
        public static int MainImageView = 0x7f090006;
        public static int ok_button = 0x7f090120;
        public static int text_setting_general = 0x7f09019d;
        public static int text_setting_prevent = 0x7f09019e;
        public static int text_widget_exp_1 = 0x7f09019f;
        public static int text_widget_exp_2 = 0x7f0901a0;
        public static int text_widget_exp_3 = 0x7f0901a1;
        public static int text_widget_exp_4 = 0x7f0901a2;

        private id() {
        }
    }

    public static final class layout {
        public static int main_activity = 0x7f0c0033;
        public static int main_widget_provider = 0x7f0c0034;

        private layout() {
        }
    }

    public static final class string {
        public static int app_information = 0x7f0f001c;
        public static int app_my_app_web_summary = 0x7f0f001d;
        public static int app_my_app_web_title = 0x7f0f001e;
        public static int app_name = 0x7f0f001f;
        public static int app_series_app_web_summary = 0x7f0f0020;
        public static int app_series_app_web_title = 0x7f0f0021;
        public static int app_version_summary = 0x7f0f0022;
        public static int app_version_title = 0x7f0f0023;
        public static int array_drawing_colortype_1 = 0x7f0f0025;
        public static int array_drawing_colortype_2 = 0x7f0f0026;
        public static int array_drawing_direction_0 = 0x7f0f0027;
        public static int array_drawing_direction_1 = 0x7f0f0028;
        public static int array_drawing_direction_2 = 0x7f0f0029;
        public static int array_drawing_interval_10 = 0x7f0f002a;
        public static int array_drawing_interval_120 = 0x7f0f002b;
        public static int array_drawing_interval_15 = 0x7f0f002c;
        public static int array_drawing_interval_180 = 0x7f0f002d;
        public static int array_drawing_interval_20 = 0x7f0f002e;
        public static int array_drawing_interval_30 = 0x7f0f002f;
        public static int array_drawing_interval_300 = 0x7f0f0030;
        public static int array_drawing_interval_5 = 0x7f0f0031;
        public static int array_drawing_interval_60 = 0x7f0f0032;
        public static int array_drawing_interval_600 = 0x7f0f0033;
        public static int array_drawing_interval_900 = 0x7f0f0034;
        public static int array_drawing_interval_9999 = 0x7f0f0035;
        public static int array_drawing_num_0 = 0x7f0f0036;
        public static int array_drawing_num_1 = 0x7f0f0037;
        public static int array_drawing_num_2 = 0x7f0f0038;
        public static int array_drawing_pen_thickness_1 = 0x7f0f0039;
        public static int array_drawing_pen_thickness_2 = 0x7f0f003a;
        public static int array_drawing_pen_thickness_3 = 0x7f0f003b;
        public static int array_drawing_pen_thickness_4 = 0x7f0f003c;
        public static int array_drawing_pen_thickness_5 = 0x7f0f003d;
        public static int array_drawing_skill_0 = 0x7f0f003e;
        public static int array_drawing_skill_1 = 0x7f0f003f;
        public static int array_drawing_skill_3 = 0x7f0f0040;
        public static int array_drawing_skill_5 = 0x7f0f0041;
        public static int array_drawing_skill_7 = 0x7f0f0042;
        public static int board_preferences = 0x7f0f0043;
        public static int board_transparent_summary = 0x7f0f0044;
        public static int board_transparent_title = 0x7f0f0045;
        public static int board_use_summary = 0x7f0f0046;
        public static int board_use_title = 0x7f0f0047;
        public static int drawing_pen_preferences = 0x7f0f0059;
        public static int drawing_preferences = 0x7f0f005a;
        public static int drawing_transparent_summary = 0x7f0f005b;
        public static int drawing_transparent_title = 0x7f0f005c;
        public static int general_preferences = 0x7f0f0062;
        public static int ignore_optimize = 0x7f0f0065;
        public static int ignore_optimize_OK = 0x7f0f0066;
        public static int ignore_optimize_cancel = 0x7f0f0067;
        public static int ignore_optimize_disabled = 0x7f0f0068;
        public static int ignore_optimize_message = 0x7f0f0069;
        public static int ignore_optimize_need_message = 0x7f0f006a;
        public static int ignore_optimize_need_title = 0x7f0f006b;
        public static int ignore_optimize_noneed = 0x7f0f006c;
        public static int ignore_optimize_title = 0x7f0f006d;
        public static int ignore_summary = 0x7f0f006e;
        public static int important_preferences = 0x7f0f006f;
        public static int key_board_transparent = 0x7f0f0071;
        public static int key_board_use = 0x7f0f0072;
        public static int key_drawing_transparent = 0x7f0f0073;
        public static int key_list_drawing_colortype = 0x7f0f0074;
        public static int key_list_drawing_direction = 0x7f0f0075;
        public static int key_list_drawing_interval_2 = 0x7f0f0076;
        public static int key_list_drawing_num = 0x7f0f0077;
        public static int key_list_drawing_pen_thickness = 0x7f0f0078;
        public static int key_list_drawing_skill_2 = 0x7f0f0079;
        public static int key_statusbar_use = 0x7f0f007a;
        public static int list_drawing_colortype_dialog_title = 0x7f0f007b;
        public static int list_drawing_colortype_summary = 0x7f0f007c;
        public static int list_drawing_colortype_title = 0x7f0f007d;
        public static int list_drawing_direction_dialog_title = 0x7f0f007e;
        public static int list_drawing_direction_summary = 0x7f0f007f;
        public static int list_drawing_direction_title = 0x7f0f0080;
        public static int list_drawing_interval_dialog_title = 0x7f0f0081;
        public static int list_drawing_interval_summary = 0x7f0f0082;
        public static int list_drawing_interval_title = 0x7f0f0083;
        public static int list_drawing_num_dialog_title = 0x7f0f0084;
        public static int list_drawing_num_summary = 0x7f0f0085;
        public static int list_drawing_num_title = 0x7f0f0086;
        public static int list_drawing_pen_thickness_dialog_title = 0x7f0f0087;
        public static int list_drawing_pen_thickness_summary = 0x7f0f0088;
        public static int list_drawing_pen_thickness_title = 0x7f0f0089;
        public static int list_drawing_skill_dialog_title = 0x7f0f008a;
        public static int list_drawing_skill_summary = 0x7f0f008b;
        public static int list_drawing_skill_title = 0x7f0f008c;
        public static int main_desc = 0x7f0f009d;
        public static int msg_battery_wait = 0x7f0f00b4;
        public static int notify_text = 0x7f0f00f3;
        public static int other_preferences = 0x7f0f00f4;
        public static int remove_ntf_icon = 0x7f0f00fa;
        public static int remove_ntf_icon_OK = 0x7f0f00fb;
        public static int remove_ntf_icon_cancel = 0x7f0f00fc;
        public static int remove_ntf_icon_message = 0x7f0f00fd;
        public static int remove_ntf_icon_message_2 = 0x7f0f00fe;
        public static int remove_ntf_icon_noneed = 0x7f0f00ff;
        public static int remove_ntf_icon_summary = 0x7f0f0100;
        public static int remove_ntf_icon_title = 0x7f0f0101;
        public static int status_charging = 0x7f0f0109;
        public static int status_title = 0x7f0f010a;
        public static int statusbar_use_summary = 0x7f0f010b;
        public static int statusbar_use_title = 0x7f0f010c;
        public static int widget_exp = 0x7f0f010d;
        public static int widget_exp_1 = 0x7f0f010e;
        public static int widget_exp_2 = 0x7f0f010f;
        public static int widget_exp_3 = 0x7f0f0110;
        public static int widget_exp_4 = 0x7f0f0111;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f10000b;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;
        public static int main_widget_provider_info = 0x7f120002;
        public static int preferences = 0x7f120003;
        public static int preferences_imp = 0x7f120004;

        private xml() {
        }
    }
}
