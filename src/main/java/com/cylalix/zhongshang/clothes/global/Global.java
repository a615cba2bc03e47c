/*
 * Keeps wardrobe state shared between screens in static fields: the category tree, the current
 * category and brand selection, summary and match data, and the items picked in the match view.
 * The name lookups walk allCatesList, so they return null until that list is filled. getModelRefId
 * reads a fixed match-model table that is built once when the class loads.
 */
package com.cylalix.zhongshang.clothes.global;

import android.text.TextUtils;

import com.cylalix.zhongshang.clothes.bean.CateBean;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.clothes.bean.WardrobeSumBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储衣橱中一些全局数据
 *
 */
public class Global {
	
	/**
	 * Each entry is a first-level category, and its child list holds the second-level categories
	 * that getChildCateId and getChildCates search.
	 */
	public static List<CateBean> allCatesList = new ArrayList<CateBean>(); // 所有的服饰分类信息列表，包括上下衣，等

	public static String selectedParentCateName = null; // 当前选中的服饰分类一级分类名，比如上、下
	public static String selectedChildCateName = null;  // 当前选中二级服饰分类名，比如大衣，裙子等
	public static String selectedBrandName = null;      // 当前选中的服饰品牌名称
	public static String selectedBrandId = null;		// 当前选中的服饰品牌id

	public static boolean enterWardrobeFromMatch = false;
	
	public static WardrobeSumBean wardrobeSumBean;      // 衣橱总统计信息数据bean
	public static List<MatchListItemBean> myMatchList;  // 我的搭配列表
	
	/**
	 * Indexed by match model number starting at 0. Each map goes from category name to model
	 * reference id, and a category a model lacks is simply absent.
	 */
	public static List<Map<String, String>> modelInfo = new ArrayList<Map<String,String>>();
	static {
		Map<String, String> model1 = new HashMap<String, String>();
		model1.put("上衣", "1");
		model1.put("裤子", "2");
		model1.put("鞋子", "3");
		model1.put("包包", "4");
		model1.put("配饰", "5");
		
		Map<String, String> model2 = new HashMap<String, String>();
		model2.put("上衣", "6");
		model2.put("短裙", "7");
		model2.put("鞋子", "8");
		model2.put("包包", "9");
		model2.put("配饰", "10");
		
		Map<String, String> model3 = new HashMap<String, String>();
		model3.put("长裙", "11");
		model3.put("鞋子", "12");
		model3.put("包包", "13");
		model3.put("配饰", "14");
		
		// Insertion order fixes the index: model1 is 0, model2 is 1 and model3 is 2.
		Global.modelInfo.add(model1);
		Global.modelInfo.add(model2);
		Global.modelInfo.add(model3);
	}
	
	/**
	 * 获得一级分类id
	 * 
	 * @param parentCateName 一级分类名,比如上衣，下衣等
	 * @return  所获得到的分类id
	 */
	public static String getParentCateId(String parentCateName){
			// 开始查找id
			if(!TextUtils.isEmpty(parentCateName) && allCatesList.size()>0){
				// Only first-level names are compared, and the first match in list order wins.
				for(CateBean bean : allCatesList){
					String category_name = bean.getCate_name();
					if(parentCateName.equals(category_name)){
						return bean.getCate_id();
					}
				}
			}
		return null;
	}
	
	// 获得二级分类的id
	public static String getChildCateId(String childCateName){
		if(!TextUtils.isEmpty(childCateName) && allCatesList.size()>0){
			// Searches the second level of every parent in list order, so a child name repeated
			// under two parents yields the id under the earlier parent.
			for(CateBean bean : allCatesList){
				List<CateBean> chileCateList = bean.getChildCateList();
				if(chileCateList != null && chileCateList.size() > 0){
					for(CateBean childBean : chileCateList){
						String category_name = childBean.getCate_name();
						if(childCateName.equals(category_name)){
							return childBean.getCate_id();
						}
					}
				}
			}
		}
	return null;
	}
	
	// 获得某一类分类的子分类
	public static List<String> getChildCates(String parentCateName){
		// Returns null when the list is empty, the name is empty or no parent matches. A matching
		// parent gives its child names in their list order.
		if(allCatesList.size() > 0 && !TextUtils.isEmpty(parentCateName)){
			for(CateBean bean : allCatesList){
				String category_name = bean.getCate_name();
				if(parentCateName.equals(category_name)){
					// 如果找到了此服饰分类，则再找一下所有的子分类
					List<CateBean> childCateList = bean.getChildCateList();
					
					// 转化成string类型，并返回
					List<String> childCatesList = new ArrayList<String>();
					for(CateBean childBean : childCateList){
						childCatesList.add(childBean.getCate_name());
					}
					return childCatesList;
				}
			}
		}
		return null;
	}
	
	// 根据搭配模型序号和分类名获取模型引用id
	public static String getModelRefId(int matchModelId, String cate_name){
		// For example, getModelRefId(1, "短裙") picks model2 and returns "7". A name the model lacks
		// returns null, and an index outside 0 to 2 throws IndexOutOfBoundsException.
		Map<String, String> map = modelInfo.get(matchModelId);
		return map.get(cate_name);
	}
	
	// 用于保存用户在搭配视图中选中的分类商品信息, key为一级分类名称
	public static Map<String, List<WardListItemBean>> selectedWardListItems =
			 													new HashMap<String, List<WardListItemBean>>();
}
