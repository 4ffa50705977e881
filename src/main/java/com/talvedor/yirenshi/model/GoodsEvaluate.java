/*
 * Holds one goods review: id, int score, content, reviewer name and add time as a long. The
 * reviewer name is masked when it is read.
 */
package com.talvedor.yirenshi.model;

public class GoodsEvaluate extends BaseModel {
	private String geval_id;
	private int geval_scores;//评分
	private String geval_content;//评论内容
	private String geval_frommembername;//评论用户手机
	private long geval_addtime;//时间
	public String getGeval_id() {
		return geval_id;
	}
	public int getGeval_scores() {
		return geval_scores;
	}
	public String getGeval_content() {
		return geval_content;
	}
	public String getGeval_frommembername() {
		// 11位手机号中间四位打码
		if(geval_frommembername!=null&&geval_frommembername.length()==11){
			// Only values of exactly 11 characters are masked; for example, 13812345678 becomes
			// 138****5678. The masked value is written back to the field, so the raw value is lost
			// after the first read.
			geval_frommembername=geval_frommembername.substring(0,3) + "****" + geval_frommembername.substring(7, 11);
		}
		return geval_frommembername;
	}
	public long getGeval_addtime() {
		return geval_addtime;
	}
	public void setGeval_id(String geval_id) {
		this.geval_id = geval_id;
	}
	public void setGeval_scores(int geval_scores) {
		this.geval_scores = geval_scores;
	}
	public void setGeval_content(String geval_content) {
		this.geval_content = geval_content;
	}
	public void setGeval_frommembername(String geval_frommembername) {
		this.geval_frommembername = geval_frommembername;
	}
	public void setGeval_addtime(long geval_addtime) {
		this.geval_addtime = geval_addtime;
	}
	
}
