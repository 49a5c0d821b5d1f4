package com.im.possible.radiobollywood;

	public final class R {
		
	public static final class attr {}
	
	public static final class color {
		public static final int body=2131230722;
		public static final int header_end=2131230721;
		public static final int header_start=2131230720;
		public static final int tab=2131230723;
		public static final int tab_center=2131230724;
	}
	
	public static final class dimen {
		public static final int activity_horizontal_margin=2131034112;
		public static final int activity_vertical_margin=2131034113;
	}
	
	public static final class drawable {
		public static final int add_radio=2130837504;
		public static final int bar_next_icon=2130837505;
		public static final int bar_play_icon=2130837506;
		public static final int bar_prev_icon=2130837507;
		public static final int bar_stop_icon=2130837508;
		public static final int button_bar_style=2130837509;
		public static final int divider=2130837510;
		public static final int exit_radio=2130837511;
		public static final int fav_no_radio=2130837512;
		public static final int fav_radio=2130837513;
		public static final int fav_user_radio=2130837514;
		public static final int header_style=2130837515;
		public static final int ic_launcher=2130837516;
		public static final int icon=2130837517;
		public static final int list_play=2130837518;
		public static final int list_stop=2130837519;
		public static final int radio_list_style=2130837520;
		public static final int send_back_radio=2130837521;
		public static final int tab_background=2130837522;
		public static final int tab_sel_background=2130837523;
	}
	
	public static final class id {
		public static final int action_settings=2131361817;
		public static final int adView=2131361808;
		public static final int addStation=2131361794;
		public static final int bi_next=2131361812;
		public static final int bi_play=2131361811;
		public static final int bi_prev=2131361809;
		public static final int bi_stop=2131361810;
		public static final int blankListContainer=2131361807;
		public static final int buttonbar=2131361803;
		public static final int favIcon=2131361816;
		public static final int favouriteList=2131361806;
		public static final int favouriteListContainer=2131361805;
		public static final int header=2131361798;
		public static final int metadata=2131361815;
		public static final int oldStationTitle=2131361795;
		public static final int oldStationUrl=2131361796;
		public static final int play=2131361813;
		public static final int radioList=2131361804;
		public static final int radioListContainer=2131361802;
		public static final int stationTitle=2131361792;
		public static final int stationUrl=2131361793;
		public static final int tab_all_radio=2131361800;
		public static final int tab_fav_radio=2131361801;
		public static final int tabs=2131361799;
		public static final int title=2131361814;
		public static final int updateStation=2131361797;
	}
	
	public static final class layout {
		public static final int layout_add_station=2130903040;
		public static final int layout_edit_station=2130903041;
		public static final int layout_radioactivity=2130903042;
		public static final int layout_radiolist=2130903043;
	}
	
	public static final class menu {
		public static final int radio=2131296256;
	}
	
	public static final class string {
		public static final int action_settings=2131099649;
		public static final int add_button=2131099657;
		public static final int add_fav_inst=2131099667;
		public static final int app_name=2131099648;
		public static final int company=2131099650;
		public static final int edit_station_details=2131099662;
		public static final int leaving=2131099666;
		public static final int new_station_details=2131099661;
		public static final int next_icon=2131099655;
		public static final int play_icon=2131099652;
		public static final int please_wait=2131099656;
		public static final int prev_icon=2131099654;
		public static final int radio_icon=2131099651;
		public static final int radio_option=2131099665;
		public static final int station_title=2131099663;
		public static final int station_url=2131099664;
		public static final int stop_icon=2131099653;
		public static final int tab_all_radio=2131099659;
		public static final int tab_favourite=2131099660;
		public static final int update_button=2131099658;
	}
	
	public static final class style {
		public static final int AppBaseTheme=2131165184;
		public static final int AppTheme=2131165185;
	}
	
	public static final class xml {
		public static final int bollywood=2130968576;
		public static final int favourite=2130968577;
	}
	}
