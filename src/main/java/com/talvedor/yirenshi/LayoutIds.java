/*
 * Assigns each layout name a fixed int constant. All values share the high part 0x7f03, and the
 * low part counts up by one in declaration order with no gaps or repeats, from 0x7f030000 to
 * 0x7f030033.
 */
package com.talvedor.yirenshi;

/**
 * Layout resource constants.
 */

public final class LayoutIds {
	/**
	 * These are static final ints with literal values, so Java inlines them into any class that
	 * reads them; changing a number here takes effect in a caller only after that caller is
	 * recompiled.
	 */
	public static final int actiivty_goods_evalutionlog=0x7f030000;
	public static final int actiivty_goods_salelog=0x7f030001;
	public static final int activity_about_us=0x7f030002;
	public static final int activity_address_edit=0x7f030003;
	public static final int activity_address_mgr=0x7f030004;
	public static final int activity_change_bind_phone=0x7f030005;
	public static final int activity_editpsw=0x7f030006;
	public static final int activity_evaluation=0x7f030007;
	public static final int activity_forgetpsw=0x7f030008;
	public static final int activity_goods_detail=0x7f030009;
	/**
	 * The low part 0x000a is decimal 10, so activity_home is the eleventh constant, counting from
	 * 0x0000 for the first.
	 */
	public static final int activity_home=0x7f03000a;
	public static final int activity_login=0x7f03000b;
	public static final int activity_order_complete=0x7f03000c;
	public static final int activity_order_invoice=0x7f03000d;
	public static final int activity_order_login=0x7f03000e;
	public static final int activity_order_submit=0x7f03000f;
	public static final int activity_orderlist=0x7f030010;
	public static final int activity_personaldata=0x7f030011;
	public static final int activity_popupwindow_left=0x7f030012;
	public static final int activity_regist=0x7f030013;
	public static final int activity_splash=0x7f030014;
	public static final int activity_user_agreement=0x7f030015;
	/**
	 * Names shift from activity_ prefixes to smaller pieces here, while the numbering runs on
	 * unbroken at 0x0016, decimal 22.
	 */
	public static final int category_goods_top=0x7f030016;
	public static final int category_tab=0x7f030017;
	public static final int common_top=0x7f030018;
	public static final int dialog_username=0x7f030019;
	public static final int fragment_cart=0x7f03001a;
	public static final int fragment_category_goods=0x7f03001b;
	public static final int fragment_home=0x7f03001c;
	public static final int fragment_orderlist=0x7f03001d;
	public static final int fragment_setting=0x7f03001e;
	public static final int item_address_info=0x7f03001f;
	public static final int item_category_popwindow_list=0x7f030020;
	public static final int item_evaluation_order=0x7f030021;
	public static final int item_home_category=0x7f030022;
	public static final int item_home_goodscategory_gridview=0x7f030023;
	public static final int item_orderlist=0x7f030024;
	public static final int item_orderlist_order=0x7f030025;
	/**
	 * The low part 0x0026 is decimal 38, one past item_orderlist_order at 0x0025, keeping the
	 * sequence contiguous.
	 */
	public static final int layout_goods_cart_item=0x7f030026;
	public static final int layout_goods_eval_item=0x7f030027;
	public static final int layout_goods_grid=0x7f030028;
	public static final int layout_goods_grid_item=0x7f030029;
	public static final int layout_goods_grid_search=0x7f03002a;
	public static final int layout_goods_salelog_item=0x7f03002b;
	public static final int layout_homepage_goods_grid=0x7f03002c;
	public static final int layout_main_title_bar=0x7f03002d;
	public static final int popwindow_top=0x7f03002e;
	public static final int pull_to_refresh_header_horizontal=0x7f03002f;
	public static final int pull_to_refresh_header_vertical=0x7f030030;
	public static final int view_banner=0x7f030031;
	public static final int view_cycle_viewpager_contet=0x7f030032;
	/**
	 * The last low part, 0x0033, is decimal 51, so the class holds 52 constants; a new entry
	 * appended below would take 0x7f030034.
	 */
	public static final int view_cycle_viewpager_indicator=0x7f030033;
}
