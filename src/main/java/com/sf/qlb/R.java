package com.sf.qlb;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int cardBackgroundColor=0x7f010000;
        public static final int cardCornerRadius=0x7f010001;
        public static final int cardElevation=0x7f010002;
        public static final int cardMaxElevation=0x7f010003;
        public static final int cardPreventCornerOverlap=0x7f010005;
        public static final int cardUseCompatPadding=0x7f010004;
        public static final int contentPadding=0x7f010006;
        public static final int contentPaddingBottom=0x7f01000a;
        public static final int contentPaddingLeft=0x7f010007;
        public static final int contentPaddingRight=0x7f010008;
        public static final int contentPaddingTop=0x7f010009;
    }
    public static final class color {
        public static final int cardview_dark_background=0x7f040000;
        public static final int cardview_light_background=0x7f040001;
        public static final int cardview_shadow_end_color=0x7f040002;
        public static final int cardview_shadow_start_color=0x7f040003;
    }
    public static final class dimen {
        public static final int cardview_compat_inset_shadow=0x7f050000;
        public static final int cardview_default_elevation=0x7f050001;
        public static final int cardview_default_radius=0x7f050002;
    }
    public static final class drawable {
        public static final int ic_fire=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int mainCardView1=0x7f080004;
        public static final int mainCardView2=0x7f080000;
        public static final int mainEditText1=0x7f080003;
        public static final int mainTextView1=0x7f080001;
        public static final int mainTextView2=0x7f080002;
        public static final int startCardView1=0x7f080005;
        public static final int startTextView1=0x7f080006;
        public static final int startTextView2=0x7f080007;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int start=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int start_name=0x7f070001;
    }
    public static final class style {
        public static final int AppTheme=0x7f060003;
        public static final int CardView=0x7f060000;
        public static final int CardView_Dark=0x7f060001;
        public static final int CardView_Light=0x7f060002;
        public static final int DarkTheme=0x7f060004;
        public static final int DialogDarkTheme=0x7f060006;
        public static final int DialogTheme=0x7f060005;
    }
    public static final class styleable {
        public static final int CardView_cardBackgroundColor=0;
        public static final int CardView_cardCornerRadius=1;
        public static final int CardView_cardElevation=2;
        public static final int CardView_cardMaxElevation=3;
        public static final int CardView_cardPreventCornerOverlap=5;
        public static final int CardView_cardUseCompatPadding=4;
        public static final int CardView_contentPadding=6;
        public static final int CardView_contentPaddingBottom=10;
        public static final int CardView_contentPaddingLeft=7;
        public static final int CardView_contentPaddingRight=8;
        public static final int CardView_contentPaddingTop=9;
        public static final int[] CardView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a
        };
    }
}
