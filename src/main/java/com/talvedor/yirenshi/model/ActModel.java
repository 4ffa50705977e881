/*
 * Serializable data holder for one activity record. Its string fields hold a mansong id, name,
 * label and banner, start and end times, a store id and name, and a remark; it also has an Integer
 * state. Getters and setters only read and write these fields, and toString prints all of them.
 */
package com.talvedor.yirenshi.model;

import java.io.Serializable;

public class ActModel
  implements Serializable
{

  private String mansong_id;
  private String mansong_name;
  private String mansong_label;
  private String mansong_banner;
  /**
   * Start and end times are kept as raw strings; nothing here parses them or checks that start
   * comes before end.
   */
  private String start_time;
  private String end_time;
  private String store_id;
  private String store_name;
  private String remark;
  /**
   * Boxed Integer, so state stays null until set, instead of defaulting to 0 as an int field
   * would.
   */
  private Integer state;
  public String getEnd_time() {
    return end_time;
  }
  public String getMansong_banner() {
    return mansong_banner;
  }
  public String getMansong_id() {
    return mansong_id;
  }
  public String getMansong_label() {
    return mansong_label;
  }
  public String getMansong_name() {
    return mansong_name;
  }
  public String getRemark() {
    return remark;
  }
  public String getStart_time() {
    return start_time;
  }
  public Integer getState() {
    return state;
  }
  public String getStore_id() {
    return store_id;
  }
  public String getStore_name() {
    return store_name;
  }
  public void setEnd_time(String end_time) {
    this.end_time = end_time;
  }
  public void setMansong_banner(String mansong_banner) {
    this.mansong_banner = mansong_banner;
  }
  public void setMansong_id(String mansong_id) {
    this.mansong_id = mansong_id;
  }
  public void setMansong_label(String mansong_label) {
    this.mansong_label = mansong_label;
  }
  public void setMansong_name(String mansong_name) {
    this.mansong_name = mansong_name;
  }
  public void setRemark(String remark) {
    this.remark = remark;
  }
  public void setStart_time(String start_time) {
    this.start_time = start_time;
  }
  public void setState(Integer state) {
    this.state = state;
  }
  public void setStore_id(String store_id) {
    this.store_id = store_id;
  }
  public void setStore_name(String store_name) {
    this.store_name = store_name;
  }
  @Override
  public String toString() {
    // The printed text starts with the label Goods rather than the class name, so log searches for
    // these records should use that prefix.
    return "Goods [mansong_id=" + mansong_id + ", mansong_name="
        + mansong_name + ", mansong_label=" + mansong_label
        + ", mansong_banner=" + mansong_banner + ", start_time="
        + start_time + ", end_time=" + end_time + ", store_id=" + store_id
        + ", store_name=" + store_name + ", remark=" + remark + ", state="
        + state + "]";
  }
  
}
