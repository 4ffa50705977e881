/*
 * Integer result codes, each named by its number, with its meaning given in a trailing comment.
 * The 1xxx values cover login, registration, password recovery and verification codes. The 5xxx
 * values cover goods id and purchase quantity checks. The 2xxx values cover a missing login key,
 * no shipping address and low stock. The values are not contiguous and the groups are not in
 * numeric order.
 */
package com.talvedor.yirenshi.common;

public class ResultCode {
	public static final int CODE_1001 = 1001;// 登录成功
	public static final int CODE_1002 = 1002;// 账号或密码错误
	public static final int CODE_1003 = 1003;// 登录失败
	public static final int CODE_1005 = 1005;//找回密码成功
	public static final int CODE_1006 = 1006;// 遇到未知错误
	public static final int CODE_1007 = 1007;//获取验证码成功验证码已发送至您的手机，请注意查收！
	public static final int CODE_1008 = 1008;//获取验证码失败验证码发送失败！
	public static final int CODE_1009 = 1009;//未知错误
	public static final int CODE_1010 = 1010;//参数错误
	public static final int CODE_1011 = 1011;//注册成功
	public static final int CODE_1012 = 1012;//用户名或电子邮箱已存在
	public static final int CODE_1013 = 1013;//手机号码不能为空
	public static final int CODE_1014 = 1014;//您输入的手机号码不存在
	public static final int CODE_1015 = 1015;//登录密码错误
	public static final int CODE_1016 = 1016;//您已成功获取验证码账号存在，请输入接收到的验证码
	public static final int CODE_1017 = 1017;//验证码输入错误
	public static final int CODE_1018 = 1018;//验证码校验成功，请输入新密码
	
	
	public static final int CODE_5001 = 5001;//goods_id参数出错
	public static final int CODE_5002 = 5002;//购买数量异常！该商品每次限购 1 件！
	
	public static final int CODE_2006 = 2006;//key为空或未登录请先登录
	public static final int CODE_2007 = 2007;//没有收货地址
	public static final int CODE_2008 = 2008;//该商品库存不足，请重新选择购买数量！
}
