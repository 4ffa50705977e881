/*
 * Binds each order group to a list row. The group supplies the order time and, in the unpaid case,
 * the pay amount. The group's first order supplies the store, the order number, the shipping fee
 * and the goods drawn into the row's container. The status passed at construction selects one
 * button layout for every row, and each amount shown adds the shipping fee. Button clicks pass
 * through this adapter to the OrderButtonListener, with the row position stored as the button's
 * tag.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.model.OrderExtendGoods;
import com.talvedor.yirenshi.model.OrderGroupListItem;
import com.talvedor.yirenshi.model.OrderListModel;
import com.talvedor.yirenshi.util.BitmapLoader;

import java.util.List;

/**
 * 订单列表
 * 
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

	private List<OrderGroupListItem> groups;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * itemView, currentGroup, orderList, extendGoods and currentOrder are scratch fields. Each
	 * getView call overwrites them for the row being bound.
	 */
	private View itemView;
	private BitmapUtils imageLoader;
	/**
	 * Status is fixed for the adapter's life, so every row takes the same switch case. Each case
	 * resets only the views its own branches touch.
	 */
	private int status;
	private OrderButtonListener listener;
	/**
	 * Set true at the start of every getView and cleared after the goods loop, so the goods
	 * container is rebuilt on every bind.
	 */
	private boolean needsRebind = false;
	private OrderGroupListItem currentGroup;
	private List<OrderListModel> orderList;
	private List<OrderExtendGoods> extendGoods;
	private OrderListModel currentOrder;

	public OrderListAdapter(Context context, List<OrderGroupListItem> groups,
			int status, OrderButtonListener listener) {
		super();
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
		this.status = status;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 1.0. getView
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 分组数据
		currentGroup = groups.get(position);
		needsRebind = true; // 发生变化，重新加载数据

		OrderViewHolder holder;
		if (convertView == null) {
			// 初始化界面控件
			holder = new OrderViewHolder(this);
			convertView = inflater.inflate(R.layout.item_orderlist, null);
			holder.notice = (TextView) convertView
					.findViewById(R.id.tv_orderlist_notice);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_orderlist_time);
			holder.storeName = (TextView) convertView
					.findViewById(R.id.tv_orderlist_storename);
			holder.orderSn = (TextView) convertView
					.findViewById(R.id.tv_orderlist_order_bianhao);
			holder.goodsCountText = (TextView) convertView
					.findViewById(R.id.tv_orderlist_order_allnum);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.tv_orderlist_order_acount);
			holder.shippingFeeText = (TextView) convertView
					.findViewById(R.id.tv_orderlist_youfei);
			holder.rightButton = (Button) convertView
					.findViewById(R.id.btn_orderlist_right);
			holder.leftButton = (Button) convertView
					.findViewById(R.id.btn_orderlist_left);
			holder.goodsContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_orderlist_ordercontent);
			holder.payInfo = (LinearLayout) convertView
					.findViewById(R.id.ll_orderlist_payinfo);
			convertView.setTag(holder);
		}
		// Works for new and recycled rows alike, since a new row's tag was set just above.
		holder = (OrderViewHolder) convertView.getTag();

		/* 1.1. 绑定控件数据 */
		if (currentGroup != null) {
			// 下单时间
			holder.time.setText(currentGroup.getAdd_time_text());
			orderList = currentGroup.getOrder_list();
			// Only the first order of the group is shown. An empty order list throws
			// IndexOutOfBoundsException here.
			currentOrder = orderList.get(0);
			// Parsed once and added to the amount in every status case. A non-numeric fee throws
			// NumberFormatException before the goods and buttons are bound.
			float shipFee = Float.parseFloat(currentOrder.getShipping_fee());
			holder.shippingFeeText.setText("(包含邮费" + currentOrder.getShipping_fee()
					+ "元)");
			extendGoods = currentOrder.getExtend_order_goods();
			// A null goods list skips both the goods rebuild and the count text.
			if (extendGoods != null) {
				imageLoader = BitmapLoader.getUtils(context);

				// 是否需要重新加载商品数据
				if (needsRebind) {
					// Clearing first matters because a recycled row still holds the previous row's
					// goods views.
					holder.goodsContainer.removeAllViews(); // 清空容器
					for (OrderExtendGoods goods : extendGoods) {
						// 初始化订单商品条目
						itemView = inflater.inflate(
								R.layout.item_orderlist_order, null);

						ImageView foodImage = (ImageView) itemView
								.findViewById(R.id.iv_orderlist_order_food); // 图片
						TextView nameText = (TextView) itemView
								.findViewById(R.id.tv_orderlist_order_name); // 名字
						TextView moneyText = (TextView) itemView
								.findViewById(R.id.tv_orderlist_order_money); // 价格
						TextView numText = (TextView) itemView
								.findViewById(R.id.tv_orderlist_order_num); // 数量
						// 绑定数据
						imageLoader.display(foodImage,
								goods.getGoods_image_url());
						imageLoader
								.configDefaultLoadFailedImage(R.drawable.pic_banner);
						nameText.setText(goods.getGoods_name());
						moneyText.setText("￥" + goods.getGoods_price());
						numText.setText("x " + goods.getGoods_num());

						holder.goodsContainer.addView(itemView); // 添加控件至容器
					}
					needsRebind = false; // 重置标志
				}
				// 显示商品总数量
				holder.goodsCountText.setText("共" + extendGoods.size() + "件商品");
			}

			/* 1.2. 绑定按钮等 */
			// 订单状态
			switch (status) {
			case 0: // 待付款
				holder.storeName.setText(currentOrder.getStore_name());
				holder.orderSn.setText(currentOrder.getOrder_sn());
				// Case 0 uses the group's pay_amount, while the other cases use the first order's
				// order_amount. A float sum through String.valueOf turns pay_amount "99" with fee
				// "10" into "109.0".
				String payAmount = String.valueOf(Float
						.parseFloat(currentGroup.getPay_amount()) + shipFee); // 实付
				holder.amountText.setText("￥" + payAmount);
				holder.rightButton.setText("付款");
				// The position tag lets the listener tell which row's button was pressed.
				holder.rightButton.setTag(position);
				holder.rightButton.setOnClickListener(this);
				holder.leftButton.setText("取消订单");
				holder.leftButton.setTag(position);
				holder.leftButton.setOnClickListener(this);
				break;
			case 1:
				holder.storeName.setText(currentOrder.getStore_name());
				holder.orderSn.setText(currentOrder.getOrder_sn());
				// Fetches the same first order as currentOrder.
				OrderListModel unfinishedModel = currentGroup.getOrder_list().get(0);
				String paidAmount = String.valueOf(Float
						.parseFloat(unfinishedModel.getOrder_amount()) + shipFee);
				String payCode = unfinishedModel.getPayment_code();
				holder.amountText.setText("￥" + paidAmount);
				holder.rightButton.setText("取消订单");
				// An alipay order shows the notice with a tappable span instead of active buttons.
				// Any other payment code keeps the right button live.
				if (payCode.equals("alipay")) {
					holder.notice.setVisibility(View.VISIBLE);
					SpannableString noticeText = new SpannableString(
							context.getResources().getString(
									R.string.order_have_pay_notice));
					// The span covers characters 27 to 39 of the order_have_pay_notice string.
					// That string must be at least 39 characters long, or setSpan throws.
					noticeText.setSpan(new UnderlineSpan(), 27, 39,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// A URLSpan with a tel: scheme fires a view intent for that URI when tapped.
					// This needs the LinkMovementMethod set below.
					noticeText.setSpan(new URLSpan("tel:4000000000"), 27, 39,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.notice.setText(noticeText);

					holder.notice.setMovementMethod(LinkMovementMethod
							.getInstance());
					// The button is grey and not clickable, and no listener is attached in this
					// branch.
					holder.rightButton.setClickable(false);
					holder.rightButton
							.setBackgroundResource(R.drawable.button_bg_shape_gray);
					holder.leftButton.setVisibility(View.GONE);
				} else {
					holder.notice.setVisibility(View.GONE);
					// Reset to clickable and green because a recycled row may carry the grey,
					// disabled state from an alipay row.
					holder.rightButton.setClickable(true);
					holder.rightButton
							.setBackgroundResource(R.drawable.button_bg_shape_green);
					holder.rightButton.setTag(position);
					holder.rightButton.setOnClickListener(this);
					holder.leftButton.setVisibility(View.GONE);
				}
				break;
			case 2: // 待收货
				holder.storeName.setText(currentOrder.getStore_name());
				holder.orderSn.setText(currentOrder.getOrder_sn());
				OrderListModel shippedModel = currentGroup.getOrder_list().get(0);
				String shippedAmount = String.valueOf(Float.parseFloat(shippedModel
						.getOrder_amount()) + shipFee);
				holder.amountText.setText("￥" + shippedAmount);
				holder.rightButton.setText("确认收货");
				holder.rightButton.setTag(position);
				holder.rightButton.setOnClickListener(this);
				holder.leftButton.setVisibility(View.GONE);
				break;
			case 3: // 待评价
				holder.storeName.setText(currentOrder.getStore_name());
				holder.orderSn.setText(currentOrder.getOrder_sn());
				OrderListModel receivedModel = currentGroup.getOrder_list().get(0);
				String receivedAmount = String.valueOf(Float
						.parseFloat(receivedModel.getOrder_amount()) + shipFee);
				holder.amountText.setText("￥" + receivedAmount);
				holder.rightButton.setText("评价订单");
				holder.rightButton.setTag(position);
				holder.rightButton.setOnClickListener(this);
				holder.leftButton.setVisibility(View.GONE);
				break;
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Forwards the pressed left or right button unchanged, so the receiver reads the row
		// position from its tag.
		listener.onOrderButtonClick(v);
	}

}
