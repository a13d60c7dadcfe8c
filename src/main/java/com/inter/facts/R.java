package com.inter.facts;

public final class R {
    public static final class array {
        public static final int Eight=0x7f07000a;
        public static final int Eighteen=0x7f070012;
        public static final int Eleven=0x7f07000c;
        public static final int Fifteen=0x7f07000f;
        public static final int Fifth=0x7f070005;
        public static final int First=0x7f070001;
        public static final int Forth=0x7f070004;
        public static final int Fourteen=0x7f07000d;
        public static final int Group_Names=0x7f070000;
        public static final int Nine=0x7f070007;
        public static final int Nineteen=0x7f070017;
        public static final int Second=0x7f070002;
        public static final int Seven=0x7f070009;
        public static final int Seventeen=0x7f070011;
        public static final int Six=0x7f070006;
        public static final int Sixteen=0x7f070010;
        public static final int Ten=0x7f070008;
        public static final int Third=0x7f070003;
        public static final int Thirteen=0x7f07000e;
        public static final int Twelve=0x7f07000b;
        public static final int font=0x7f070015;
        public static final int font_values=0x7f070016;
        public static final int themes=0x7f070013;
        public static final int themes_values=0x7f070014;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
    }
    public static final class drawable {
        public static final int arrowleft=0x7f020000;
        public static final int arrowright=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_menu_about=0x7f020003;
        public static final int ic_menu_add=0x7f020004;
        public static final int ic_menu_error=0x7f020005;
        public static final int ic_menu_font=0x7f020006;
        public static final int ic_menu_info=0x7f020007;
        public static final int ic_menu_link=0x7f020008;
        public static final int ic_menu_rate=0x7f020009;
        public static final int ic_menu_search=0x7f02000a;
        public static final int ic_menu_settings=0x7f02000b;
        public static final int ic_menu_theme=0x7f02000c;
        public static final int ic_menu_upgrade=0x7f02000d;
    }
    public static final class id {
        public static final int GeneralText=0x7f0a0009;
        public static final int RelativeLayout1=0x7f0a0006;
        public static final int about=0x7f0a001b;
        public static final int adView=0x7f0a0005;
        public static final int add=0x7f0a0018;
        public static final int button1=0x7f0a0002;
        public static final int button2=0x7f0a0003;
        public static final int editText1=0x7f0a0001;
        public static final int error=0x7f0a0017;
        public static final int expandableListView1=0x7f0a0004;
        public static final int linearLayout1=0x7f0a000f;
        public static final int linearLayout2=0x7f0a0014;
        public static final int link=0x7f0a001c;
        public static final int listView1=0x7f0a000e;
        public static final int next=0x7f0a0008;
        public static final int prev=0x7f0a000a;
        public static final int progressBar1=0x7f0a0015;
        public static final int rate=0x7f0a001d;
        public static final int scrollView1=0x7f0a0007;
        public static final int search=0x7f0a0016;
        public static final int search_button=0x7f0a0013;
        public static final int search_edit=0x7f0a0012;
        public static final int settings=0x7f0a001a;
        public static final int stop=0x7f0a0010;
        public static final int textView1=0x7f0a0000;
        public static final int textView2=0x7f0a000d;
        public static final int textView3=0x7f0a0011;
        public static final int textViewAd=0x7f0a000b;
        public static final int timePicker1=0x7f0a000c;
        public static final int upgrade=0x7f0a0019;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_settings=0x7f030001;
        public static final int main=0x7f030002;
        public static final int notif=0x7f030003;
        public static final int search=0x7f030004;
    }
    public static final class menu {
        public static final int error=0x7f090000;
        public static final int icon_menu=0x7f090001;
    }
    public static final class string {
        public static final int About=0x7f060002;
        public static final int Cancel=0x7f06000a;
        public static final int FontDialogTitle=0x7f06001c;
        public static final int FontSummary=0x7f06001d;
        public static final int FontTitle=0x7f06001b;
        public static final int Getnot=0x7f060005;
        public static final int Message=0x7f06000b;
        public static final int Next=0x7f060003;
        public static final int Previous=0x7f060004;
        public static final int ProVersion=0x7f06001f;
        public static final int ProVersionName=0x7f060020;
        public static final int Restart=0x7f06001a;
        public static final int Seenot=0x7f060006;
        public static final int Sent=0x7f060009;
        public static final int Settings=0x7f060001;
        public static final int Start=0x7f060007;
        public static final int Stop=0x7f060008;
        public static final int ThemeDialogTitle=0x7f060019;
        public static final int ThemeSummary=0x7f060018;
        public static final int ThemeTitle=0x7f060017;
        public static final int Upgrade=0x7f060021;
        public static final int add=0x7f06000d;
        public static final int admob_publisher_id=0x7f060022;
        public static final int app_name=0x7f060000;
        public static final int error=0x7f06000c;
        public static final int link=0x7f060012;
        public static final int menu_settings=0x7f060016;
        public static final int novote=0x7f06000e;
        public static final int opinion=0x7f060010;
        public static final int rate=0x7f060011;
        public static final int search=0x7f060015;
        public static final int subject=0x7f060014;
        public static final int text=0x7f060013;
        public static final int title_activity_main=0x7f060023;
        public static final int upgrade=0x7f06001e;
        public static final int vote=0x7f06000f;
    }
    public static final class style {
        public static final int AppBaseTheme1=0x7f080000;
        public static final int AppBaseTheme2=0x7f080001;
        public static final int AppTheme1=0x7f080002;
        public static final int AppTheme2=0x7f080003;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
