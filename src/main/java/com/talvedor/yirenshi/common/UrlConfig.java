/*
 * Central list of server endpoints and request action names used by the client. Every URL is built
 * once, at class initialisation, from URL_HOST, which comes from the system property shop.url or a
 * built-in default. Most endpoints add /mobile/index.php with act and op query parameters that
 * select the server operation.
 */
package com.talvedor.yirenshi.common;

/**
 * 接口配置<br/>
 */
public class UrlConfig {
	/**
	 * Read once when the class loads, so setting shop.url later has no effect. It must stay
	 * declared before URL_BASE, because static fields initialise in textual order and an earlier
	 * reference would see null.
	 */
	public static final String URL_HOST = System.getProperty("shop.url", "https://www.shop.example");// 服务器地址(HTTPS), 可用系统属性 shop.url 设置
	/**
	 * For a host H, URL_LOGIN becomes H/mobile/index.php?act=login.
	 */
	public static final String URL_BASE = URL_HOST + "/mobile/";// 基URL
	
	public static final String URL_COMMENTS_LIST = URL_BASE + "index.php?act=goods&op=comments_list";// 评论列表
	public static final String URL_SALE_LOG = URL_BASE + "index.php?act=goods&op=salelog";// 销售记录
	public static final String URL_CART_ADD = URL_BASE + "index.php?act=member_cart&op=cart_add";// 添加到购物车
	/**
	 * The page parameter is fixed at 1000 in the constant itself.
	 */
	public static final String URL_GOODS_LIST = URL_BASE + "index.php?act=goods&op=goods_list&page=1000";// 获取商品列表
	public static final String URL_GOODS_CLASS = URL_BASE + "index.php?act=goods_class";// 获取商品分类
	public static final String URL_FORGET = URL_BASE + "index.php?act=login&op=forget";// 找回密码
	public static final String URL_EDIT_PASSWORD = URL_BASE + "index.php?act=member&op=editPassword";// 修改密码
	public static final String URL_ADDRESS_LIST = URL_BASE + "index.php?act=member_address&op=address_list";// 获取地址列表
	public static final String URL_AREA_LIST = URL_BASE + "index.php?act=area&op=area_list";// 获取地区列表
	public static final String URL_ADDRESS_ADD = URL_BASE + "index.php?act=member_address&op=address_add";// 添加地址
	public static final String URL_ADDRESS_DEL = URL_BASE + "index.php?act=member_address&op=address_del";// 删除地址
	/**
	 * The four order-list URLs share act=member_order&op=order_list and differ only in state_type.
	 */
	public static final String URL_ORDER_NEW = URL_BASE + "index.php?act=member_order&op=order_list&state_type=state_new";// 待付款订单
	public static final String URL_ORDER_SEND = URL_BASE + "index.php?act=member_order&op=order_list&state_type=state_send";// 待收货订单
	public static final String URL_ORDER_NO_EVAL = URL_BASE + "index.php?act=member_order&op=order_list&state_type=state_noeval";// 待评价订单
	public static final String URL_ORDER_PAY = URL_BASE + "index.php?act=member_order&op=order_list&state_type=state_pay";// 已付款订单
	public static final String URL_ORDER_CANCEL = URL_BASE+"index.php?act=member_order&op=order_cancel";//取消订单
	public static final String URL_GOODS_ADD = URL_BASE + "index.php?act=member_goods&op=add";// 发布

    public static final String URL_ORDER_RECEIVE = URL_BASE+"index.php?act=member_order&op=order_receive";//确认收货
	
    public static final String URL_GET_CART_ID = URL_BASE+"index.php?act=member_cart&op=get_cart_id"; //获取购物车id
    
    /**
     * Uses act=login with op=nologin, the same operation that ACTION_NOLOGIN names below.
     */
    public static final String URL_NO_LOGIN = URL_BASE+"index.php?act=login&op=nologin";//未登录
    
    public static final String URL_INVOICE_CONTENT_LIST = URL_BASE+"index.php?act=member_invoice&op=invoice_content_list"; //发票内容列表
    public static final String URL_INVOICE_ADD = URL_BASE+"index.php?act=member_invoice&op=invoice_add"; //添加发票信息
    public static final String URL_BUY_STEP2 = URL_BASE+"index.php?act=member_buy&op=buy_step2"; //购买第二步
    
    public static final String URL_SET_DEFAULT_ADDRESS = URL_BASE+"index.php?act=member_address&op=set_default"; //设置默认地址
	
    /**
     * These are plain strings, not URLs, and are not prefixed with the host.
     */
    public static final String PLATFORM_ANDROID  = "android"; //客户端类型 
    public static final String ACTION_LOGIN = "LOGIN"  ;//登录
    public static final String ACTION_REG = "REG"  ;//注册
    public static final String ACTION_FORGET = "FORGET" ;//忘记密码
    public static final String ACTION_NOLOGIN = "NOLOGIN";//未登录
    public static final String ACTION_UNBIND = "UNBIND";//解除绑定
    public static final String ACTION_BIND = "BIND"  ;//绑定
    
    
    
	/**
	 * Built from URL_HOST rather than URL_BASE, so the APK is fetched from outside the /mobile/
	 * path. UpdateManager downloads from it.
	 */
	public static final String URL_APK = URL_HOST + "/app/shop.apk";// apk更新地址
    /**
     * This endpoint, like URL_LOGOUT and URL_INDEX, has no op parameter and selects only an act.
     */
    public static final String URL_LOGIN = URL_BASE+"index.php?act=login";//登录
    public static final String URL_PHONE_LOGIN = URL_BASE+"index.php?act=login&op=phone_login";//手机快捷登录
    public static final String URL_GET_VALID_CODE = URL_BASE+"index.php?act=login&op=get_valid_code";//获取验证码
    public static final String URL_VALID_CODE = URL_BASE+"index.php?act=login&op=valid_code";//验证码验证
    public static final String URL_LOGOUT = URL_BASE+"index.php?act=logout";//退出
    public static final String URL_REGISTER = URL_BASE+"index.php?act=login&op=register";//注册
    public static final String URL_CART_DEL = URL_BASE+"index.php?act=member_cart&op=cart_del";//删除购物车
    public static final String URL_CART_EDIT_QUANTITY = URL_BASE+"index.php?act=member_cart&op=cart_edit_quantity";//编辑购物车数量
    
    public static final String URL_CART_LIST = URL_BASE+"index.php?act=member_cart&op=cart_list";//购物车列表
    
    public static final String URL_MEMBER_INFO = URL_BASE+"index.php?act=member&op=info";//会员信息
    public static final String URL_MEMBER_EDIT = URL_BASE+"index.php?act=member&op=edit";//编辑会员信息
    
    public static final String URL_BUY_STEP1 = URL_BASE+"index.php?act=member_buy&op=buy_step1";//购买第一步
    
    /**
     * The promotion and gift endpoints all use act=member_cart, like the cart add, delete, edit
     * and list endpoints.
     */
    public static final String URL_MANSONG_LIST = URL_BASE+"index.php?act=member_cart&op=get_mansong_list";//手机满就送活动
    public static final String URL_INIT_MANSONG = URL_BASE+"index.php?act=member_cart&op=init_mansong";//初始化手机满就送活动
    public static final String URL_GIFTS = URL_BASE+"index.php?act=member_cart&op=get_gifts";//手机赠品列表
    
    public static final String URL_INDEX = URL_BASE+"index.php?act=index";//首页
    public static final String URL_GOODS_DETAIL = URL_BASE+"index.php?act=goods&op=goods_detail";//商品详情
    
    
}
