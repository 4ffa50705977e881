/*
 * Declares named int constants so other code can refer to each value by a name instead of a
 * literal number. Every field is public static final with a literal initializer. That makes each
 * one a compile-time constant, which the Java compiler copies into every class that reads it, so a
 * changed value reaches those classes only when they are recompiled too. The fields sit in blocks
 * whose values often run backwards or jump, so numeric order cannot be read off the text, and a
 * new value has to be checked against the whole class before use.
 */
package com.talvedor.yirenshi;

/**
 * Final, with no instance fields or methods, so only its static constants carry any data.
 */
public final class ResourceIds {

	/**
	 * This value, 2131165270, is one below anonymous_evaluation, which is declared much further
	 * down, and the next field jumps seventeen ahead to 2131165287.
	 */
	public static final int order_have_pay_notice = 2131165270;
    
    /**
     * The name is used exactly as written; its value 2131165287 sits between tv_submit_add_address
     * (2131165286) and rb_submit_choicetime (2131165288), which are both declared elsewhere in the
     * class.
     */
    public static final int rb_submit_40mit = 2131165287;

    /**
     * This field and the twelve after it take consecutive values in declaration order, from
     * 2131165304 up to 2131165316 for tv_no_goods_list.
     */
    public static final int hint_invoice_title = 2131165304;

    public static final int tv_pay_money = 2131165305;
    
    public static final int tv_goods_money = 2131165306;
    
    public static final int tv_order_amount = 2131165307;
    
    public static final int tv_order_num = 2131165308;
    
    public static final int tv_order_time = 2131165309;
    
    public static final int tv_order_type = 2131165310;
    
    public static final int btn_orderComplete_checkOrder = 2131165311;
    
    public static final int btn_orderComplete_toHomePage = 2131165312;
    
    public static final int tv_orderComplete_msg = 2131165313;
    
    public static final int tv_orderComplete_tips = 2131165314;
    
    public static final int tv_agreement = 2131165315;
    
    public static final int tv_no_goods_list = 2131165316;
	
	/**
	 * Here the declaration order stops following the values: this block starts at 2131165296 to
	 * 2131165298, steps back to 2131165293, 2131165291 and 2131165292, and then climbs through
	 * 2131165294, 2131165295 and 2131165299 to 2131165303.
	 */
	public static final int rb_have_invoice = 2131165296;
    
    public static final int rb_no_invoice = 2131165297;
    
    public static final int btn_next = 2131165298;
	
	public static final int rb_other_message = 2131165293;
	
	public static final int rb_submit_pay_online = 2131165291;
	
	public static final int rb_submit_pay_delivery = 2131165292;
	
	public static final int edt_other_message = 2131165294;
	
	public static final int tv_is_invoice = 2131165295;
	
	public static final int tv_invoice_type = 2131165299;
	
	public static final int tv_invoice_title = 2131165300;
	
	public static final int tv_invoice_msg = 2131165301;
	
    public static final int rb_invoice_personal = 2131165302;
    
    public static final int rb_invoice_company = 2131165303;

    public static final int anonymous_evaluation = 2131165271;
	
	/**
	 * rb_submit_choicetime, rb_submit_date and btn_submit fill 2131165288 to 2131165290, the gap
	 * between rb_submit_40mit and rb_submit_pay_online.
	 */
	public static final int rb_submit_choicetime = 2131165288;
	
	public static final int rb_submit_date = 2131165289;
	
	public static final int btn_submit = 2131165290;
	
	/**
	 * The two password fields declared together are 32 apart: 2131165249 for edt_password_old and
	 * 2131165217 for edt_password_new.
	 */
	public static final int edt_password_old = 2131165249;
	
	public static final int edt_password_new = 2131165217;
	
	/**
	 * The order_ fields cover 2131165263 to 2131165269; after order_code and order_realpay, the
	 * rest are declared in descending order.
	 */
	public static final int order_code = 2131165268;
	
	public static final int order_realpay = 2131165269;
	
	public static final int order_storename = 2131165267;
	
	public static final int order_2b_evaluation = 2131165266;
	
	public static final int order_2b_receipt = 2131165265;
	
	public static final int order_2b_pay = 2131165264;
	
	public static final int order_2b_send = 2131165263;
	
	/**
	 * From tv_submit_add_address to hint_evaluation_content, each field is one less than the one
	 * before, running from 2131165286 down to 2131165278.
	 */
	public static final int tv_submit_add_address = 2131165286;
	
	public static final int tv_submit_change_address = 2131165285;
	
	public static final int tv_submit_invoice = 2131165284;
	
	public static final int tv_submit_message = 2131165283;
	
	public static final int tv_submit_pay = 2131165282;
	
	public static final int tv_submit_sendtime = 2131165281;
	
	public static final int tv_submit_address = 2131165280;
	
	public static final int tv_no_address = 2131165279;
	
	public static final int hint_evaluation_content = 2131165278;

    /**
     * The six fields from send_comment to score_for_product go up by one, from 2131165272 to
     * 2131165277, filling the gap below hint_evaluation_content.
     */
    public static final int send_comment = 2131165272;
    
    public static final int score_for_store = 2131165273;
    
    public static final int score_for_salerservice = 2131165274;
    
    public static final int score_for_sendspeed = 2131165275;
    
    public static final int score_for_product_same = 2131165276;
    
    public static final int score_for_product = 2131165277;

	/**
	 * From turnover_time to btn_agree the values count down by one, from 2131165248 to 2131165215,
	 * skipping only 2131165217, which belongs to edt_password_new above.
	 */
	public static final int turnover_time = 2131165248;
	
	public static final int bug_quantity = 2131165247;
	
	public static final int customer_name = 2131165246;
	
	public static final int title_main_right = 2131165245;
	
	public static final int title_main_search_hint = 2131165244;
	
	public static final int search = 2131165243;
	
	public static final int search_hint = 2131165242;
	
	public static final int tv_mansong_name = 2131165241;
	
	public static final int btn_pay = 2131165240;
	
	public static final int tv_freight = 2131165239;
	
	public static final int tv_sum = 2131165238;
	
	public static final int tv_totalNum = 2131165237;
	
	public static final int tv_gift = 2131165236;
	
	public static final int btn_dialogName_cancel = 2131165235;
	
	public static final int btn_dialogName_done = 2131165234;
	
	public static final int edt_dialog_name = 2131165233;
	
	public static final int tv_dialog_name = 2131165232;
	
	public static final int btn_bingding_phone = 2131165231;
	
	public static final int btn_logout = 2131165230;
	
	public static final int tv_userPhone = 2131165229;
	
	public static final int tv_userSex = 2131165228;
	
	public static final int tv_userName = 2131165227;
	
	public static final int tv_headPortrait = 2131165226;
	
	public static final int tv_contactUs = 2131165225;
	
	public static final int tv_changePsw = 2131165224;
	
	public static final int tv_browsingHistory = 2131165223;
	
	public static final int tv_addressAdministration = 2131165222;
	
	public static final int tv_myCollection = 2131165221;
	
	public static final int tv_myOrder = 2131165220;
	
	public static final int btn_edit_psw = 2131165219;
	
	public static final int btn_reset_psw = 2131165218;
	
	public static final int btn_agree_quit = 2131165216;
	
	public static final int btn_agree = 2131165215;
	
	/**
	 * tv_agreement_title is 2131165214; the fields below it then use 2131165211 to 2131165213,
	 * then 2131165209 and 2131165210, and edt_name takes 2131165208.
	 */
	public static final int tv_agreement_title = 2131165214;
	
	public static final int btn_regist = 2131165211;
	
	public static final int tv_regist_protocol = 2131165212;
	
	public static final int tv_regist_tips = 2131165213;
	
	public static final int rb_regist_man = 2131165209;
	
	public static final int rb_regist_woman = 2131165210;
	
	public static final int edt_name = 2131165208;

	/**
	 * tv_register holds 2131165198, so the fields after it start back at 2131165195 and then run
	 * from 2131165199 to 2131165207 once btn_login has taken 2131165197.
	 */
	public static final int tv_register = 2131165198;
    
    public static final int rb_login_account = 2131165195;
    
    public static final int rb_login_phone = 2131165196;
    
    public static final int btn_login = 2131165197;
    
    public static final int cb_auto_login = 2131165199;
    
    public static final int tv_forget_password = 2131165200;
    
    public static final int edt_account_phone = 2131165201;
    
    public static final int edt_account_password = 2131165202;
    
    public static final int edt_dynamicCode_phone = 2131165203;
    
    public static final int edt_dynamicCode_password = 2131165204;
    
    public static final int btn_get_authCode = 2131165205;
    
    public static final int edt_password_again = 2131165206;
    
    public static final int edt_password_regist = 2131165207;
	
	/**
	 * The fields from cart to pull_to_refresh_release_label hold 2131165184 to 2131165194, the
	 * lowest values in the class, declared in no single order.
	 */
	public static final int cart = 2131165193;
    
    public static final int setting = 2131165194;
    
    public static final int home_page = 2131165191;
    
    public static final int goods_category = 2131165192;
    
    public static final int app_name = 2131165190;
    
    public static final int pull_to_refresh_from_bottom_pull_label = 2131165187;
    
    public static final int pull_to_refresh_from_bottom_release_label = 2131165188;
    
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131165189;
    
    public static final int pull_to_refresh_refreshing_label = 2131165186;
    
    public static final int pull_to_refresh_pull_label = 2131165184;
    
    public static final int pull_to_refresh_release_label = 2131165185;
    
    /**
     * btn_check_update is declared first but holds 2131165330, between company_qq (2131165329) and
     * tv_contact_phone (2131165331); the fields from tv_versionName to company_qq run from
     * 2131165317 to 2131165329 in order.
     */
    public static final int btn_check_update = 2131165330;
    
    public static final int tv_versionName = 2131165317;
    
    public static final int tv_company_name = 2131165318;
    
    public static final int company_name = 2131165319;
    
    public static final int tv_company_address = 2131165320;
    
    public static final int company_address = 2131165321;
    
    public static final int tv_company_postcode = 2131165322;
    
    public static final int company_postcode = 2131165323;
    
    public static final int tv_company_tel = 2131165324;
    
    public static final int company_tel = 2131165325;
    
    public static final int tv_company_facsimile = 2131165326;
    
    public static final int company_facsimile = 2131165327;
    
    public static final int tv_company_qq = 2131165328;
    
    public static final int company_qq = 2131165329;
    
    public static final int tv_contact_phone = 2131165331;
    
    public static final int tv_contact_phone_number = 2131165332;
    
    public static final int tv_contact_number = 2131165333;


    /**
     * The address block covers 2131165250 to 2131165262: the three buttons declared first hold the
     * top three values, and btn_new_address through cb_address_default then go up from 2131165250
     * to 2131165259.
     */
    public static final int btn_address_save = 2131165260;
    public static final int btn_address_quit = 2131165261;
    public static final int btn_address_del = 2131165262;
    public static final int btn_new_address = 2131165250;
    public static final int tv_edit_address = 2131165251;
    public static final int tv_address_membername = 2131165252;
    public static final int tv_address_memberphone = 2131165253;
    public static final int tv_address_membersex = 2131165254;
    public static final int tv_address_areainfo = 2131165255;
    public static final int tv_address_address = 2131165256;
    public static final int tv_address_areainfo_info = 2131165257;
    public static final int tv_address_areainfo_address = 2131165258;
    public static final int cb_address_default = 2131165259;
}
