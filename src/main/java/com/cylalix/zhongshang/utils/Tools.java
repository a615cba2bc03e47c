/*
 * Static helpers shared across the app: share-dialog launchers and a WeChat Moments test share,
 * login state read from PreferenceUtils, IMEI lookup, date formatting, page counting, and a
 * request-signing chain. Signing runs getDigitalSign, then BubbleSort (in-place lexicographic
 * sort), then GetMD5ByArray (join with & and append ACCOUNTKEY), then GetMD5 (lowercase hex
 * digest). getResult_msg maps four-digit result codes to Chinese message text. The public static
 * lists and timer map hold state for the whole process, and any caller can change them.
 */
package com.cylalix.zhongshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cylalix.zhongshang.sharesdk.ShareDialog;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tools {

	/**
	 * Appended directly after the last joined parameter, with no separator, before hashing in
	 * getDigitalSign.
	 */
	private static final String ACCOUNTKEY = "YOUR_ACCOUNT_KEY";
	/**
	 * Process-wide activity lists that any caller can add to or remove from; entries stay
	 * referenced until removed.
	 */
	public static List<Activity> modifypas_stack=new ArrayList<Activity>();
	public static List<Activity> gotoshoppingcart_stack=new ArrayList<Activity>();
	/**
	 * Shared by all callers for the process lifetime; a put on an existing key replaces the stored
	 * timer.
	 */
	public static Map<String,CountDownTimer> timers=new HashMap<String, CountDownTimer>();
	public static final String url = "http://203.0.113.38:21001/ecomapi";
	
    /**
     * 显示分享窗口
     */
    public static void ShowShareDialog(Context context,String content,String imgurl,String imagepath,String url){
    	 ShareDialog dialog=new ShareDialog(context);
    	 dialog.setReqData(content,imgurl,imagepath,url);
    	 dialog.show();
    }
    
    /**
     * Same as the five-argument overload, but also passes uuid to setReqData.
     */
    public static void ShowShareDialog(Context context,String content,String imgurl,String imagepath,String url,String uuid){
   	 	ShareDialog dialog=new ShareDialog(context);
   	 	dialog.setReqData(content,imgurl,imagepath,url,uuid);
   	 	dialog.show();
   }
    
    /**
	 * 测试分享
	 */
	public static void ShareTest()
	{
        // Uses fixed test values, looks up the platform by the WechatMoments name and calls
        // share() directly without showing a dialog.
        Platform plat = null;
        plat = ShareSDK.getPlatform(WechatMoments.NAME);
       
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setText("测试测试");
        sp.setTitle("微信分享");
        sp.setUrl("http://www.baidu.com");
        sp.setShareType(4);
        sp.setImagePath("/mnt/sdcard/lite.jpg");
        
        plat.share(sp);

	}
	
	/**
	 * 对原始数组参数进行MD5加密。
	 * 
	 * @param originalArray
	 *            原始数组参数
	 * @return
	 */
	public static String getDigitalSign(String... originalArray) {
		// 按字典顺序排序
		String[] tmp = BubbleSort(originalArray);
		// BubbleSort reorders the varargs array itself, so an array passed in directly comes back
		// sorted. For example, getDigitalSign("b","a") hashes "a&b" followed by the key.
		String signValue = GetMD5ByArray(tmp, ACCOUNTKEY, "utf-8");
		return signValue;
	}
	
    public static String getUserid()
	{
		// Returns "" when user_id was never stored.
		return PreferenceUtils.getInstance().getSettingStr("user_id", "");
	}


	public static boolean isLogin()
	{
		// Defaults to false when is_login was never saved.
		return PreferenceUtils.getInstance().getSettingBool("is_login",false);
	}
	
	public static String getImei(Context mContext) {
		String imei = "";

		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			// Any exception here, such as a SecurityException when the phone-state permission is
			// missing, leaves imei as the empty string.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return imei;
	}
	
	/**
	 * 格式化日期
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formatDate(long date, String pattern) {
		// Returned unchanged when SimpleDateFormat rejects the pattern.
		String date_str = "-";
		try {
			SimpleDateFormat sdf=new SimpleDateFormat(pattern);
			// date is in epoch milliseconds; formatting uses the default time zone and locale.
			Date resultTime=new Date(date);
			date_str=sdf.format(resultTime);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return date_str;
	}
	
	
	/**
	 * 计算总页数
	 * @param resultcount 查询总条数
	 * @param pagesize 页面需显示的数据条数
	 * @return 返回总页数
	 */
	public static int computeTotalPage(int resultcount,int pagesize) {
		int totalpage=0;
		// Rounds up: 25 results at 10 per page gives 25%10=5, so 2+1=3 pages; 20 gives exactly 2;
		// 0 gives 0. pagesize must be nonzero.
		if (resultcount%pagesize==0) {
			totalpage=resultcount/pagesize;
		}else {
			totalpage=resultcount/pagesize+1;
		}
		return totalpage;
	}

	/**
	 * 根据报文数组及接入码获取数字签名
	 * @param Array 参数数组
	 * @param AccountKey 签名密钥
	 * @param antCharest 字符集编码
	 * @return 数字签名
	 */
	public static String GetMD5ByArray(String[] Array, String AccountKey,
			String antCharest) {
		StringBuilder strTemp = new StringBuilder();
		// Puts & only between elements, with none at the end: [a,b,c] becomes a&b&c.
		for (int i = 0; i < Array.length; i++) {
			if(i == Array.length - 1){
				strTemp.append(Array[i]);
			}else{
				strTemp.append(Array[i])
				.append("&");
			}
			
		}
		// The key follows the last element directly, so [a,b] with key K hashes "a&bK"; an empty
		// array hashes only the key.
		strTemp.append(AccountKey);
		return GetMD5(strTemp.toString(), antCharest);
	}
	
	/**
	 * 对字符串进行MD5加密
	 * 
	 * @param s
	 * @return
	 */
	public static String GetMD5(String s) {
		return GetMD5(s, "utf-8");
	}

	/**
	 * 对字符串进行MD5加密并使用指定字符集编码
	 * 
	 * @param s
	 *            原始字符串
	 * @param inputCharset
	 *            使用的字符集编码
	 * @return 加密后的字符串
	 */
	public static String GetMD5(String s, String inputCharset) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String endString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The charset decides which bytes are hashed, so non-ASCII text gives different
			// digests under different encodings; an unknown charset name is caught below and
			// yields null.
			md.update(s.getBytes(inputCharset));
			byte tmp[] = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				// Each of the 16 digest bytes becomes two lowercase hex chars, high nibble first.
				// byte0 widens to a signed int, and & 0xf drops the sign-extended bits: byte 0xAB
				// (-85) gives 0xA, so 'a', then 0xB, so 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			endString = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null when hashing failed.
		return endString;
	}

	/**
	 * 冒泡排序算法。
	 * 
	 * @param originalArray
	 *            待排序的原始数组
	 */
	public static String[] BubbleSort(String[] originalArray) {
		// Sorts in place and returns the same array.
		for (int i = 0; i < originalArray.length; i++) {
			Boolean exchange = false;
			// Each pass walks from the end down to i and carries the smallest remaining value to
			// index i, so after pass i the first i+1 slots are final.
			for (int j = originalArray.length - 2; j >= i; j--) {
				// compareTo orders by UTF-16 code units, so "B" sorts before "a" and "10" before
				// "9"; elements must be non-null.
				if (( originalArray[j + 1].compareTo(originalArray[j]) ) < 0) {
					String temp = originalArray[j + 1];
					originalArray[j + 1] = originalArray[j];
					originalArray[j] = temp;
					exchange = true;
				}
			}
			// 本次循环没有交换过
			if (!exchange) {
				// A pass with no swap means the rest is already in order; an already sorted array
				// costs one pass.
				break;
			}
		}
		return originalArray;
	}


	/**
	 * Branches are checked in order and the first match wins; null or any code not listed returns
	 * the empty string.
	 */
	public static String getResult_msg(String result_code) {
		if ("0000".equals(result_code)) {
			return "成功";
		} else if ("0101".equals(result_code)) {
			return "必填参数值为空";
		} else if ("0102".equals(result_code)) {
			return "必填参数值不合法";
		} else if ("0103".equals(result_code)) {
			return "必填参数不存在";
		} else if ("0201".equals(result_code)) {
			return "用户不存在";
		} else if ("0202".equals(result_code)) {
			return "用户名或密码错误";
		} else if ("0203".equals(result_code)) {
			return "手机号码与用户编号不匹配";
		} else if ("0204".equals(result_code)) {
			return "用户已注销";
		} else if ("0205".equals(result_code)) {
			return "号码已存在";
		} else if ("0206".equals(result_code)) {
			return "用户授权已过期";
		} else if ("0207".equals(result_code)) {
			return "账号与绑定的设备不匹配";
		} else if ("0208".equals(result_code)) {
			return "验证码失效";
		} else if ("0209".equals(result_code)) {
			return "验证码错误";
		} else if ("0210".equals(result_code)) {
			return "原始密码不正确";
		} else if ("0211".equals(result_code)) {
			return "两次密码不统一";
		} else if ("0301".equals(result_code)) {
			return "商品不存在";
		} else if ("0302".equals(result_code)) {
			return "商品已下线";
		} else if ("0303".equals(result_code)) {
			return "供应商资质已暂停";
		} else if ("0304".equals(result_code)) {
			return "该用户暂无收藏";
		} else if ("0305".equals(result_code)) {
			return "不能重复操作，请确认";
		} else if ("0306".equals(result_code)) {
			return "操作类型不对";
		} else if ("0401".equals(result_code)) {
			return "店铺不存在";
		} else if ("0402".equals(result_code)) {
			return "店铺已注销";
		} else if ("0403".equals(result_code)) {
			return "店铺已暂停使用";
		} else if ("0501".equals(result_code)) {
			return "活动不存在";
		} else if ("0502".equals(result_code)) {
			return "活动已下线";
		} else if ("0503".equals(result_code)) {
			return "活动已过期";
		} else if ("0504".equals(result_code)) {
			return "优惠券不存在";
		} else if ("0505".equals(result_code)) {
			return "优惠券已失效";
		} else if ("0506".equals(result_code)) {
			return "不能使用优惠券";
		}  else if ("0402".equals(result_code)) {
			return "店铺已注销";
		} else if ("0601".equals(result_code)) {
			return "内容不存在";
		} else if ("0602".equals(result_code)) {
			return "内容已下线";
		} else if ("0603".equals(result_code)) {
			return "衣橱图片超过10张";
		} else if ("0701".equals(result_code)) {
			return "订单不存在";
		} else if ("0702".equals(result_code)) {
			return "订单已取消";
		} else if ("0703".equals(result_code)) {
			return "订单已失效";
		} else if ("0704".equals(result_code)) {
			return "订单已支付";
		}else if ("0705".equals(result_code)) {
			return "订单创建失败";
		}else if ("0801".equals(result_code)) {
			return "第三方接口访问异常";
		}else if ("0802".equals(result_code)) {
			return "第三方接口响应数据错误";
		}
		else if ("0901".equals(result_code)) {
			return "网络连接失败";
		}else if ("0902".equals(result_code)) {
			return "拒绝访问(未授权)";
		}else if ("0903".equals(result_code)) {
			return "网络连接超时";
		}
		else if ("1001".equals(result_code)) {
			return "认证鉴权失败";
		}else if ("1002".equals(result_code)) {
			return "账号登录异常";
		}else if ("1003".equals(result_code)) {
			return "账号已禁用";
		}else if ("1100".equals(result_code)) {
			return "服务器异常错误";
		}else if ("1101".equals(result_code)) {
			return "请求接口不存在";
		}else{
			return "";
		}
	}	
}
