/*
 * Plain holder for one evaluation entry: a goods id, a score and a comment, all strings. Unlike
 * the other models, it does not extend BaseModel.
 */
package com.talvedor.yirenshi.model;

public class EvaluationModel {
	String goods_id;//宝贝ID
	String score;//评分
	String comment;//评论内容
	public String getGoods_id() {
		return goods_id;
	}
	public String getScore() {
		return score;
	}
	public String getComment() {
		return comment;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
}
