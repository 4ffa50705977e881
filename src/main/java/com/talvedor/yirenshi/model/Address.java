/*
 * Data holder for one address entry. It adds an id, a recipient name, city and area ids, area
 * text, a street address, a mobile number and two int fields to the code, datas and _id it
 * inherits from BaseModel. Accessors only read and write the fields.
 */
package com.talvedor.yirenshi.model;

public class Address extends BaseModel {

  private String address_id;

  private String true_name;

  private String city_id;

  private String area_id;

  /**
   * Area text is stored separately from area_id, and nothing here keeps the two consistent.
   */
  private String area_info;

  private String address;

  private String mob_phone;

  /**
   * Plain ints read 0 until set; the code gives no meaning to particular values of is_default or
   * sexy.
   */
  private int is_default;

  private int sexy;


  public String getAddress() {
    return address;
  }

  public String getAddress_id() {
    return address_id;
  }

  public String getArea_id() {
    return area_id;
  }

  public String getArea_info() {
    return area_info;
  }

  public String getCity_id() {
    return city_id;
  }

  public int getIs_default() {
    return is_default;
  }

  public String getMob_phone() {
    return mob_phone;
  }

  public int getSexy() {
    return sexy;
  }

  public String getTrue_name() {
    return true_name;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAddress_id(String address_id) {
    this.address_id = address_id;
  }

  public void setArea_id(String area_id) {
    this.area_id = area_id;
  }

  public void setArea_info(String area_info) {
    this.area_info = area_info;
  }

  public void setCity_id(String city_id) {
    this.city_id = city_id;
  }

  public void setIs_default(int is_default) {
    this.is_default = is_default;
  }

  public void setMob_phone(String mob_phone) {
    this.mob_phone = mob_phone;
  }

  public void setSexy(int sexy) {
    this.sexy = sexy;
  }

  public void setTrue_name(String true_name) {
    this.true_name = true_name;
  }

  @Override
  public String toString() {
    // Lists only this class's fields, so the inherited code, datas and _id do not appear in the
    // output.
    return "Address [address_id=" + address_id + ", true_name=" + true_name
        + ", city_id=" + city_id + ", area_id=" + area_id + ", area_info="
        + area_info + ", address=" + address + ", mob_phone=" + mob_phone
        + ", is_default=" + is_default + ", sexy=" + sexy + "]";
  }


  
}
