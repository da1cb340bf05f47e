package com.velrinia.converter;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int black=2131034145;
        public static final int gray=2131034517;
        public static final int ic_add_64_background=2131034520;
        public static final int ic_clear_100_background=2131034521;
        public static final int ic_convert_64_background=2131034522;
        public static final int ic_help_64_background=2131034523;
        public static final int ic_launcher_background=2131034524;
        public static final int ic_menu_91_background=2131034525;
        public static final int ic_rates_64_background=2131034526;
        public static final int ic_replace_background=2131034527;
        public static final int ic_settings_64_background=2131034528;
        public static final int orange=2131035051;
        public static final int red=2131035062;
        public static final int white=2131035077;
        public static final int yellow=2131035078;
    }
    public static final class drawable {
        private drawable() {}
        public static final int background_box_grey=2131165306;
        public static final int background_box_setting=2131165307;
        public static final int background_button_contact=2131165308;
        public static final int background_button_convert=2131165309;
        public static final int background_button_del=2131165310;
        public static final int background_button_number=2131165311;
        public static final int background_convert_box=2131165312;
        public static final int background_dialog_button_red=2131165313;
        public static final int background_dialog_spin_grey=2131165314;
        public static final int background_dotted_grey_half=2131165315;
        public static final int background_dotted_round=2131165316;
        public static final int background_dotted_white=2131165317;
        public static final int background_fab=2131165318;
        public static final int background_flag_image_view=2131165319;
        public static final int background_header=2131165320;
        public static final int background_item_rate_grey=2131165321;
        public static final int background_item_rate_white=2131165322;
        public static final int background_list_view_round_top=2131165323;
        public static final int background_replace_btn=2131165324;
        public static final int background_round_dialog=2131165325;
        public static final int ic_launcher_background=2131165352;
        public static final int ic_launcher_foreground=2131165353;
        public static final int main_icon=2131165373;
        public static final int navigation_item_color=2131165422;
        public static final int navigation_item_padded=2131165423;
        public static final int navigation_item_tint=2131165424;
    }
    public static final class font {
        private font() {}
        public static final int noto_sans=2131230720;
    }
    public static final class id {
        private id() {}
        public static final int clipCorner=2131296463;
        public static final int dialogAddRate_buttonAdd=2131296499;
        public static final int dialogAddRate_spinner=2131296500;
        public static final int drawer_layout=2131296518;
        public static final int fragmentConvert_Btn0=2131296552;
        public static final int fragmentConvert_Btn1=2131296553;
        public static final int fragmentConvert_Btn2=2131296554;
        public static final int fragmentConvert_Btn3=2131296555;
        public static final int fragmentConvert_Btn4=2131296556;
        public static final int fragmentConvert_Btn5=2131296557;
        public static final int fragmentConvert_Btn6=2131296558;
        public static final int fragmentConvert_Btn7=2131296559;
        public static final int fragmentConvert_Btn8=2131296560;
        public static final int fragmentConvert_Btn9=2131296561;
        public static final int fragmentConvert_BtnDel=2131296562;
        public static final int fragmentConvert_BtnDot=2131296563;
        public static final int fragmentConvert_BtnReplace=2131296564;
        public static final int fragmentConvert_Button=2131296565;
        public static final int fragmentConvert_fromImgView=2131296566;
        public static final int fragmentConvert_fromSpinner=2131296567;
        public static final int fragmentConvert_fromTxtView=2131296568;
        public static final int fragmentConvert_guideline1=2131296569;
        public static final int fragmentConvert_guideline2=2131296570;
        public static final int fragmentConvert_guideline3=2131296571;
        public static final int fragmentConvert_guideline4=2131296572;
        public static final int fragmentConvert_toImgView=2131296573;
        public static final int fragmentConvert_toSpinner=2131296574;
        public static final int fragmentConvert_toTxtView=2131296575;
        public static final int fragmentRates_USDImageView=2131296576;
        public static final int fragmentRates_fabAdd=2131296577;
        public static final int fragmentRates_guideline1=2131296578;
        public static final int fragmentRates_guideline2=2131296579;
        public static final int fragmentRates_lastUpdateTxtView=2131296580;
        public static final int fragmentRates_listView=2131296581;
        public static final int fragmentRates_swipRefreshLayout=2131296582;
        public static final int fragmentSettings_contactBtn=2131296583;
        public static final int fragmentSettings_currSpinner=2131296584;
        public static final int fragmentSettings_delRatesBtn=2131296585;
        public static final int fragmentSettings_langSpinner=2131296586;
        public static final int h_i1=2131296599;
        public static final int helpGuideline_h=2131296601;
        public static final int helpGuideline_v=2131296602;
        public static final int itemRate_countryCod_txtView=2131296626;
        public static final int itemRate_countryCurr_txtView=2131296627;
        public static final int itemRate_countryImageView=2131296628;
        public static final int itemRate_rate_txtView=2131296629;
        public static final int main_container=2131296647;
        public static final int nav_menu_convertItem=2131296708;
        public static final int nav_menu_helpItem=2131296709;
        public static final int nav_menu_ratesItem=2131296710;
        public static final int nav_menu_settingsItem=2131296711;
        public static final int navigationView=2131296712;
        public static final int toolbar_main=2131296896;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_main=2131492892;
        public static final int activity_start=2131492893;
        public static final int dialog_add_rate=2131492962;
        public static final int fragment_convert=2131492964;
        public static final int fragment_help=2131492965;
        public static final int fragment_rates=2131492966;
        public static final int fragment_settings=2131492967;
        public static final int item_rate=2131492969;
        public static final int main_container=2131492975;
        public static final int navigation_header=2131493022;
    }
    public static final class menu {
        private menu() {}
        public static final int navigation_menu=2131623936;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_add_64=2131689472;
        public static final int ic_add_64_foreground=2131689473;
        public static final int ic_add_64_round=2131689474;
        public static final int ic_clear_100=2131689475;
        public static final int ic_clear_100_foreground=2131689476;
        public static final int ic_clear_100_round=2131689477;
        public static final int ic_convert_64=2131689478;
        public static final int ic_convert_64_foreground=2131689479;
        public static final int ic_convert_64_round=2131689480;
        public static final int ic_help_64=2131689481;
        public static final int ic_help_64_foreground=2131689482;
        public static final int ic_help_64_round=2131689483;
        public static final int ic_launcher=2131689484;
        public static final int ic_launcher_foreground=2131689485;
        public static final int ic_launcher_round=2131689486;
        public static final int ic_menu_91=2131689487;
        public static final int ic_menu_91_foreground=2131689488;
        public static final int ic_menu_91_round=2131689489;
        public static final int ic_rates_64=2131689490;
        public static final int ic_rates_64_foreground=2131689491;
        public static final int ic_rates_64_round=2131689492;
        public static final int ic_replace=2131689493;
        public static final int ic_replace_foreground=2131689494;
        public static final int ic_replace_round=2131689495;
        public static final int ic_settings_64=2131689496;
        public static final int ic_settings_64_foreground=2131689497;
        public static final int ic_settings_64_round=2131689498;
    }
    public static final class string {
        private string() {}
        public static final int app_name=2131886108;
        public static final int close=2131886121;
        public static final int language_str=2131886132;
        public static final int open=2131886229;
        public static final int theme_str=2131886244;
    }
    public static final class style {
        private style() {}
        public static final int Theme_VelriNia=2131952262;
    }
    public static final class xml {
        private xml() {}
        public static final int backup_rules=2132082688;
        public static final int data_extraction_rules=2132082689;
    }
}
