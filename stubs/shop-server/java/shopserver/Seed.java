/*
 * Stand-in for the shop's HTTP backend, written for this project's tests.
 * The in-memory state of the stand-in server: read from seed.json with Gson (field names = JSON keys),
 * then changed by the requests. Carts, invoices and gifts start empty.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Seed {
	String store_name;
	String freight_fee;
	String free_from;
	List<Member> members = new ArrayList<Member>();
	List<GClass> classes = new ArrayList<GClass>();
	List<Goods> goods = new ArrayList<Goods>();
	List<SpecGroup> spec_groups = new ArrayList<SpecGroup>();
	List<String> adverts = new ArrayList<String>();
	List<Promo> promotions = new ArrayList<Promo>();
	Map<String, List<Area>> areas = new LinkedHashMap<String, List<Area>>();
	List<String> invoice_contents = new ArrayList<String>();
	List<String> delivery_times = new ArrayList<String>();
	List<Address> addresses = new ArrayList<Address>();
	List<Order> orders = new ArrayList<Order>();
	List<Eval> evaluations = new ArrayList<Eval>();
	List<CartRow> carts = new ArrayList<CartRow>();
	List<Invoice> invoices = new ArrayList<Invoice>();
	/** 会员ID -> init_mansong 算出的赠品 */
	Map<String, List<Map<String, Object>>> gifts = new LinkedHashMap<String, List<Map<String, Object>>>();

	static class Member {
		String member_id, member_name, password, member_truename = "";
		int member_sex;
	}

	static class GClass {
		String gc_id, gc_name, parent = "0", image;
	}

	static class Goods {
		String goods_id, gc_id, goods_name, goods_price, goods_body = "";
		int goods_storage;
		List<String> images = new ArrayList<String>();
	}

	/** 规格组: spec_list 的键是 "17"/"18" 的规格值ID(一个, 或两个用 | 连接), 值是对应商品ID */
	static class SpecGroup {
		Map<String, String> spec_name;
		Map<String, Map<String, String>> spec_value;
		Map<String, String> spec_list;
	}

	static class Promo {
		String mansong_id, mansong_name;
		int max_add_num;
		List<PromoGift> gifts = new ArrayList<PromoGift>();
	}

	/** price 是满送门槛, disprice 是赠品价格, addcount 是赠送数量 */
	static class PromoGift {
		String rule_id, price, addcount, disprice, goods_id;
	}

	static class Area {
		String area_id, area_name;
	}

	static class Address {
		String address_id, member_id, true_name, city_id = "240", area_id = "", area_info = "", address, mob_phone;
		int is_default, sexy = 1;
	}

	/** state: new 待付款, pay 待发货, send 待收货, noeval 待评价, done 已评价, cancel 已取消 */
	static class Order {
		String order_id, order_sn, pay_sn, member_id, state, payment_code, address_id, shipping_fee;
		String pay_message = "", send_date = "", send_time = "", invoice = "";
		long add_time;
		List<Line> goods = new ArrayList<Line>();
	}

	/** 订单商品, 下单时记下名称和价格 */
	static class Line {
		String goods_id, goods_name, goods_price;
		int goods_num;
	}

	static class Eval {
		String geval_id, goods_id, order_id, member_id, geval_content = "";
		int geval_scores, anony;
		long geval_addtime;
	}

	static class CartRow {
		String cart_id, member_id, goods_id;
		int goods_num;
	}

	static class Invoice {
		String inv_id, member_id, inv_title_select, inv_title, inv_content;
	}
}
