/*
 * Builds the wardrobe category tree from the reply. When result_code is "0000", each wardcateList
 * element becomes a CateBean, and parseCateJsonString fills in nested children from
 * wardrobe_categoryList at any depth. The result has the shape that Global's name lookups walk,
 * with parents at the top level and children in each child list. Any other code or a parse error
 * gives null.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.clothes.bean.CateBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取服饰所有分类信息Manager
 *
 */
public class GetClothesCatesManager extends AbstractWebLoadManager<List<CateBean>> {

	public GetClothesCatesManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected List<CateBean> paserJSON(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// getString throws when result_code is missing, so such a reply ends in the catch and
			// returns null.
			String result_code = jsonObj.getString("result_code");
			if("0000".equals(result_code)){
				Log.d("yubo","获取到所有分类信息：" + json);
				List<CateBean> list = new ArrayList<CateBean>();
				// The value is read as text and parsed again, so it must hold a JSON array, and a
				// missing key throws.
				JSONArray parentArr = new JSONArray(jsonObj.getString("wardcateList"));
				if(parentArr != null){
					for(int i=0; i<parentArr.length(); i++){
						JSONObject parentCateObj = parentArr.getJSONObject(i);
						// Each parent is turned back into text and reparsed by the helper, the
						// same path that children take.
						CateBean bean = parseCateJsonString(parentCateObj.toString());
						list.add(bean);
					}
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 递归调用解析Category
	 */
	private CateBean parseCateJsonString(String json){
		if(!TextUtils.isEmpty(json)){
			try {
				CateBean bean = new CateBean();
				JSONObject obj = new JSONObject(json);
				
				bean.setCate_id(obj.optString("cate_id"));
				bean.setCate_name(obj.optString("cate_name"));
				bean.setCate_level(obj.optString("cate_level"));
				bean.setCate_parentid(obj.optString("cate_parentid"));
				bean.setCate_extid(obj.optString("cate_extid"));
				
				String wardrobe_categoryList = obj.optString("wardrobe_categoryList");
				// optString renders a JSON null as the text "null". Both that text and an empty
				// value mean the category has no children, and setChildCateList is then not
				// called.
				if(!TextUtils.isEmpty(wardrobe_categoryList) && !"null".equals(wardrobe_categoryList)){
					// 如果还存在子类别，则继续递归解析
					JSONArray arr = new JSONArray(wardrobe_categoryList);
					List<CateBean> childCateBeanList = new ArrayList<CateBean>();
					for(int i=0; i<arr.length(); i++){
						JSONObject jobj = arr.getJSONObject(i);
						 // The recursion stops at a category without wardrobe_categoryList. For
						 // example, parent 上衣 with one child 大衣 gives a bean whose child list
						 // holds a single bean with no children set.
						 CateBean childCateBean = parseCateJsonString(jobj.toString());
						 childCateBeanList.add(childCateBean);
					}
					bean.setChildCateList(childCateBeanList);
				}
				return bean;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
