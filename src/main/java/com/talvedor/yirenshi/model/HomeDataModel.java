/*
 * Wraps the home-page response: datas holds the ad list and the category list, and each category
 * carries its id, name, image and its own Goods list. Every nested type exposes getters only, so
 * all values come from the parsed JSON, and a missing key leaves its field null.
 */
package com.talvedor.yirenshi.model;

import java.util.List;

/**
 * 首页数据 (the whole response body). Gson-built; not a BaseModel because datas is an object here.
 */
public class HomeDataModel {

	private DatasEntity datas;

	public DatasEntity getDatas() {
		return datas;
	}

	public static class DatasEntity {

		/** 广告 */
		private List<AdvListEntity> adv_list;
		/** 分类及其商品 */
		private List<CategoryListEntity> category_list;

		public List<AdvListEntity> getAdv_list() {
			return adv_list;
		}

		public List<CategoryListEntity> getCategory_list() {
			return category_list;
		}

		public static class AdvListEntity {

			private String image;

			public String getImage() {
				return image;
			}
		}

		public static class CategoryListEntity {

			private String gc_id;
			private String gc_name;
			private String image;
			private List<Goods> goods_list;

			public String getGc_id() {
				return gc_id;
			}

			public String getGc_name() {
				return gc_name;
			}

			public String getImage() {
				return image;
			}

			public List<Goods> getGoods_list() {
				return goods_list;
			}
		}
	}
}
