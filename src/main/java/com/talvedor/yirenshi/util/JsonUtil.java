/*
 * Converts server JSON text to objects. parseBaseModel and parseBuyStep use org.json to read
 * chosen fields, and one shared Gson handles class-based parsing. parseAuto and
 * parseAutoByClassName choose between a single object and a list by whether the trimmed text
 * starts with "[". Both list parsers turn each array element back into text and pass it to
 * fromJson or fromJsonByClassName. Parse errors are logged and give empty or partial results
 * instead of exceptions.
 */
package com.talvedor.yirenshi.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.BuyStep1;
import com.talvedor.yirenshi.model.StrTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : Json转换工具类
 */
public class JsonUtil {
	private static final String TAG = "JsonUtil";
	private static Gson gson = null;
	static {
		// Runs once at class load, so every method uses the same Gson instance.
		if (gson == null) {
			gson = new Gson();
		}
	}
	
    //解析Json字符串，返回BaseModel模型对象
	public static BaseModel parseBaseModel(String result){
		BaseModel model = new BaseModel();
		// A failed parse gives an empty object, so code falls back to 0 and datas to "".
		JSONObject object = toJsonObject(result);
		model.setCode(object.optInt("code")); //返回码
		// optString returns a nested value as JSON text. For example, {"code":200,"datas":{"a":1}}
		// stores "{\"a\":1}" for later parsing.
		model.setDatas(object.optString("datas")); //主体内容
		return model;
	}
    /**
     * 转成list 泛型在编译期类型被擦除导致报错
     */
    public static <T> T parseList(String result, Class<?> clazz) {
        List<Object> lst = new ArrayList<Object>();
		try {
			// If a JSONException occurs partway, the elements already parsed are kept, so the list
			// can be shorter than the array. Text that is not an array gives an empty list.
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				// getString returns an object element as its JSON text, which fromJson parses
				// again. The list is returned unchecked as whatever T the caller assigns.
				lst.add(fromJson(array.getString(i), clazz));
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
        return (T) lst;
    }
    
    /**
     * 可根据类名转成list
     */
    public static <T> T parseListByClassName(String result, String className) {
        List<Object> lst = new ArrayList<Object>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				lst.add(fromJsonByClassName(array.getString(i), className));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return (T) lst;
    }
    
    public static String toJson(Object object) {
    	return gson != null ? gson.toJson(object) : null;
    }
    
    /**
     * 泛型在编译期类型被擦除导致报错
     */
	public static <T> T fromJson(String json, Class<?> clazz) {
		// Empty or null text returns null without calling Gson.
		return gson != null && !TextUtils.isEmpty(json) ? (T) gson.fromJson(json, clazz) : null;
	}
	
	public static <T> T fromJsonByClassName(String json, String className) {
		Class<?> clazz;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// For an unknown name, falling back to Object makes Gson produce generic maps, lists,
			// strings and numbers instead of the named type.
			clazz = Object.class;
			e.printStackTrace();
		}
		return fromJson(json, clazz);
	}
    
    /**
     * 解析失败(如错误页、空串)时返回空对象, 取值得到默认值
     */
    public static JSONObject toJsonObject(String json) {
        // Kept when the constructor throws, for example on an HTML error page or "". Callers then
        // get defaults from the opt* getters.
        JSONObject obj = new JSONObject();
		try {
			obj = new JSONObject(json);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
        return obj;
    }
    
    /**
     * 即可转成对象也可转成List列表
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> T parseAuto(String result, Class clazz) {
    	// result must be non-null for trim. Leading whitespace is ignored, so "  [{...}]" parses
    	// as a list and "{...}" as one object.
    	return result.trim().startsWith("[") ? parseList(result, clazz) : fromJson(result, clazz);
    }
    
    /**
     * 可根据类名转成对象或list
     */
    public static <T> T parseAutoByClassName(String result, String className) {
    	return result.trim().startsWith("[") ? parseListByClassName(result, className) : fromJsonByClassName(result, className);
    }
    
    /**
     * 把json 转换为 Map 
     */
	public static Map<?, ?> toMap(String json) {
		Map<?, ?> map = null;
		 if (gson != null) {
		        // The subclass carries the parameterized Map type to Gson, which a plain Map.class
		        // could not do.
		        Type type = new MapTypeToken().getType();
		        map = gson.fromJson(json, type);
		    }
		return map;
	}
	
	private JsonUtil() { }
	
	public static BuyStep1 parseBuyStep(String result){
		BuyStep1 buyStep = new BuyStep1();
		JSONObject root = toJsonObject(result);
		JSONObject datas = root.optJSONObject("datas"); 
		JSONObject store_cart_list = datas == null ? null : datas.optJSONObject("store_cart_list"); // 只有一个店铺
		// A missing datas, or a missing or empty store_cart_list, means the response is not
		// checkout data, so null is returned instead of a partly filled BuyStep1.
		if (store_cart_list == null || store_cart_list.length() == 0) {
			return null; // 不是结算数据
		}
		// Only the first key from keys() is read, so the totals, freight, name and id come from
		// one store.
		JSONObject datas_store_cart_list = store_cart_list.optJSONObject(store_cart_list.keys().next());
		buyStep.setStore_goods_total(datas_store_cart_list.optDouble("store_goods_total")); 
		buyStep.setFreight(datas_store_cart_list.optDouble("freight")); 
		buyStep.setStore_name(datas_store_cart_list.optString("store_name")); 
		buyStep.setStore_id(datas_store_cart_list.optInt("store_id")); 
		
		buyStep.setFreight_hash(datas.optString("freight_hash")); //拼接参数
		JSONObject address_info = datas.optJSONObject("address_info"); //没有使用
		buyStep.setIfshow_offpay(datas.optString("ifshow_offpay")); 
		buyStep.setVat_hash(datas.optString("vat_hash")); 
		JSONObject inv_info = datas.optJSONObject("inv_info"); 
		buyStep.setInv_info_content(inv_info.optString("content")); 
		buyStep.setStr_date(datas.optString("str_date")); //送货日期
		// If str_time is absent, optString gives "", the JSONArray constructor fails, and
		// parseList returns an empty list.
		buyStep.setStr_time_list(JsonUtil.parseList(datas.optString("str_time"), StrTime.class)); //时间段
		
		return buyStep;
	}
}
