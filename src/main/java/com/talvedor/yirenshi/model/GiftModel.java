/*
 * Data holder for one gift line on top of BaseModel's fields. It holds buyer and mansong ids,
 * goods and store ids, a quantity, a price, a name, an image name and URL, a cart item id and an
 * is_oto int. Accessors only read and write the fields.
 */
package com.talvedor.yirenshi.model;

public class GiftModel extends BaseModel {

	private String buyerid; //购买者ID
    private String mansongid;  //满送活动ID
    private String goods_id;//商品ID
    private String store_id;//商家ID
    /**
     * An int that reads 0 when no quantity has been set.
     */
    private int goods_num;//商品购买数量
   
    
    private double price;        //商品售价
    private String goods_name;      //商品名称
    /**
     * The image name and the image URL are separate fields; neither is derived from the other
     * here.
     */
    private String goods_image;     //商品封面图片名称
    private String goods_image_url;//商品封面图片URL
    /**
     * This id is independent of the _id inherited from BaseModel; setting one does not change the
     * other.
     */
    private int    id;//购物车子项ID
    /**
     * An int rather than a boolean; nothing here limits it to 0 or 1.
     */
    private int is_oto;//是否是线下活动商品
    
    
	public String getBuyerid() {
		return buyerid;
	}
	public String getMansongid() {
		return mansongid;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public int getGoods_num() {
		return goods_num;
	}
	public double getPrice() {
		return price;
	}
	public void setBuyerid(String buyerid) {
		this.buyerid = buyerid;
	}
	public void setMansongid(String mansongid) {
		this.mansongid = mansongid;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public String getGoods_image() {
		return goods_image;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
	public String getGoods_image_url() {
		return goods_image_url;
	}
	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIs_oto() {
		return is_oto;
	}
	public void setIs_oto(int is_oto) {
		this.is_oto = is_oto;
	}
	@Override
	public String toString() {
		// Prints the fields in alphabetical order and leaves out the inherited code, datas and
		// _id.
		return "GiftModel [buyerid=" + buyerid + ", goods_id=" + goods_id
				+ ", goods_image=" + goods_image + ", goods_image_url="
				+ goods_image_url + ", goods_name=" + goods_name
				+ ", goods_num=" + goods_num + ", id=" + id + ", is_oto="
				+ is_oto + ", mansongid=" + mansongid + ", price=" + price
				+ ", store_id=" + store_id + "]";
	}

	
}
