/*
 * Receives callbacks from the XG push SDK and turns their JSON payloads into rows in the local
 * message database. When a notification is shown, its custom content is unwrapped twice: the outer
 * JSON holds a "message_content" string that is parsed again. That string's "type" field (1 to 6)
 * picks one DAO and one bean to fill. Each matching branch initialises DbManager, inserts the
 * record with status 0 and broadcasts a type-specific refresh action, and the general message
 * refresh action then follows for every type. Pass-through text messages take the same path for
 * comment replies and also post a local notification with an unread count.
 */
package com.cylalix.zhongshang.receiver;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.common.util.StringUtils;
import com.cylalix.zhongshang.common.crypto.CryptoUtils;
import com.cylalix.zhongshang.db.CommentMessageDao;
import com.cylalix.zhongshang.db.CouponDao;
import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.db.FdMessageDao;
import com.cylalix.zhongshang.db.LuckyDao;
import com.cylalix.zhongshang.db.OrderDao;
import com.cylalix.zhongshang.db.PerMessageDao;
import com.cylalix.zhongshang.db.SysMessageDao;
import com.cylalix.zhongshang.message.NotificationHelper;
import com.cylalix.zhongshang.message.bean.CommentMessage;
import com.cylalix.zhongshang.message.bean.CouponMessage;
import com.cylalix.zhongshang.message.bean.FdMessage;
import com.cylalix.zhongshang.message.bean.LuckyMessage;
import com.cylalix.zhongshang.message.bean.OrderMessage;
import com.cylalix.zhongshang.message.bean.PerMessage;
import com.cylalix.zhongshang.utils.Prefs;

import org.json.JSONObject;

/**
 * 推送消息接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {

	/**
	 * Tag deletion results are ignored.
	 */
	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {

	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult result) {
		// If either argument is null, the callback ends without doing anything.
		if (context == null || result == null) {
			return;
		}
		// 0 表示通知被点击
		if (result.getActionType() == 0L) {
			if (!StringUtils.isEmpty(result.getCustomContent())) {
				RequestHelper.log("NOTIFACTION_CLICKED_TYPE");
			}
		}
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult result) {
		if (context == null || result == null) {
			return;
		}
		// Notifications without custom content are neither stored nor broadcast.
		if (!StringUtils.isEmpty(result.getCustomContent())) {
			// Any failure inside, such as malformed JSON in either layer, is printed and
			// swallowed, and the remaining steps, including the broadcasts, are skipped.
			try {
				JSONObject jsonObject = new JSONObject(result.getCustomContent());
				// message_content is itself a JSON string. If the key is missing, optString yields
				// an empty string, this constructor throws, and control lands in the catch below.
				JSONObject messageContent = new JSONObject(jsonObject.optString("message_content"));
				RequestHelper.log("mes", messageContent.toString());
				// A missing type gives an empty string, which matches no branch, so nothing is
				// inserted but the general refresh at the end is still sent.
				String type = messageContent.optString("type");
				// Types 1 and 2 share parsePersonalMessage and the PerMessage bean; they differ
				// only in the DAO that stores them and the refresh action they broadcast.
				if("1".equals(type)){
					DbManager.init(context);
					PerMessageDao perMessageDao = PerMessageDao.getInstance(context, DbManager.getDatabase());
					PerMessage perMessage = parsePersonalMessage(messageContent);
					perMessageDao.insert(perMessage);
					Intent intent = new Intent("com.cylalix.zhongshang.permessage.refresh");
					context.sendBroadcast(intent);
				}
				else if("2".equals(type)){
					DbManager.init(context);
					SysMessageDao sysMessageDao = SysMessageDao.getInstance(context, DbManager.getDatabase());
					PerMessage perMessage = parsePersonalMessage(messageContent);
					sysMessageDao.insert(perMessage);
					Intent intent = new Intent("com.cylalix.zhongshang.sysmessage.refresh");
					context.sendBroadcast(intent);
				}
				else if("3".equals(type)){
					DbManager.init(context);
					OrderDao orderDao = OrderDao.getInstance(context, DbManager.getDatabase());
					OrderMessage message  = new OrderMessage();
					message.setAttr(messageContent.optString("attr"));
					message.setImg(messageContent.optString("img"));
					message.setName(messageContent.optString("name"));
					message.setNum(messageContent.optInt("num"));
					message.setPrice(messageContent.optDouble("price"));
					message.setPayState(messageContent.optString("pay_state"));
					message.setOrderId(messageContent.optString("order_id"));
					// The phone is encrypted from its default-charset bytes before storage. Types
					// 3 to 6 read it from "phone", whereas personal messages read "user_phone".
					message.setUserPhone(CryptoUtils.encrypt(messageContent.optString("phone").getBytes()));
					message.setStatus(0);
					orderDao.insert(message);
					Intent intent = new Intent("com.cylalix.zhongshang.ordermessage.refresh");
					context.sendBroadcast(intent);
				}
				else if("4".equals(type)){
					DbManager.init(context);
					CouponDao couponDao = CouponDao.getInstance(context, DbManager.getDatabase());
					CouponMessage message = new CouponMessage();
					message.setEndTime(messageContent.optLong("end_time"));
					message.setCouponId(messageContent.optString("coup_id"));
					message.setImg(messageContent.optString("coup_img"));
					message.setName(messageContent.optString("coup_name"));
					message.setCouponType(messageContent.optString("coup_type"));
					message.setUserPhone(CryptoUtils.encrypt(messageContent.optString("phone").getBytes()));
					message.setStatus(0);
					couponDao.insert(message);
					Intent intent = new Intent("com.cylalix.zhongshang.coupmessage.refresh");
					context.sendBroadcast(intent);
				}
				else if("5".equals(type)){
					DbManager.init(context);
					LuckyDao luckyDao = LuckyDao.getInstance(context, DbManager.getDatabase());
					LuckyMessage message = new LuckyMessage();
					message.setEndTime(messageContent.optLong("end_time"));
					message.setLuckyId(messageContent.optString("lucky_id"));
					message.setImg(messageContent.optString("lucky_img"));
					message.setName(messageContent.optString("lucky_name"));
					message.setUserPhone(CryptoUtils.encrypt(messageContent.optString("phone").getBytes()));
					message.setStatus(0);
					luckyDao.insert(message);
					Intent intent = new Intent("com.cylalix.zhongshang.luckymessage.refresh");
					context.sendBroadcast(intent);
				}
				else if("6".equals(type)){
					DbManager.init(context);
					FdMessageDao fdMessageDao = FdMessageDao.getInstance(context, DbManager.getDatabase());
					FdMessage message = new FdMessage();

					message.setOrderContent(messageContent.optString("ocon"));
					message.setOrderId(messageContent.optString("oid"));
					message.setOrderTime(messageContent.optLong("otime"));
					message.setRate(messageContent.optInt("rate"));
					message.setReplyContent(messageContent.optString("rcon"));
					message.setReplyId(messageContent.optString("rid"));
					message.setReplyTime(messageContent.optLong("rtime"));
					message.setOrderType(messageContent.optInt("otype"));
					message.setUserPhone(CryptoUtils.encrypt(messageContent.optString("phone").getBytes()));
					message.setStatus(0);
					fdMessageDao.insert(message);
					Intent intent = new Intent("com.cylalix.zhongshang.fdmessage.refresh");
					context.sendBroadcast(intent);
				}
				// This runs after every branch and also for unrecognised types, so listeners of
				// the general action refresh even when nothing was stored.
				Intent intent = new Intent("com.cylalix.zhongshang.message.refresh");				
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the PerMessage for types 1 and 2. createTime is the device clock at the moment of
	 * receipt, not a payload value, start and end times default to 0 when missing, and status is
	 * always 0.
	 */
	private static PerMessage parsePersonalMessage(JSONObject object){
		PerMessage perMessage = new PerMessage();
		perMessage.setUserPhone(CryptoUtils.encrypt(object.optString("user_phone").getBytes()));
		perMessage.setContent(object.optString("content"));
		perMessage.setId(object.optString("id"));
		perMessage.setImg(object.optString("img"));
		perMessage.setTitle(object.optString("title"));
		perMessage.setCreateTime(System.currentTimeMillis());
		perMessage.setStartTime(object.optLong("start_time"));
		perMessage.setEndTime(object.optLong("end_time"));
		perMessage.setUrl(object.optString("url"));
		perMessage.setStatus(0);
		return perMessage;
	}

	/**
	 * Registration results are not handled here.
	 */
	@Override
	public void onRegisterResult(Context arg0, int arg1,
			XGPushRegisterResult arg2) {

	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {

	}

	/**
	 * Every pass-through message with custom content is treated as a comment reply; there is no
	 * type switch.
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage xGPushTextMessage) {
		if (context == null || xGPushTextMessage == null) {
			return;
		}
		if (!StringUtils.isEmpty(xGPushTextMessage.getCustomContent())) {
			try {
				JSONObject jsonObject = new JSONObject(xGPushTextMessage.getCustomContent());
				// This uses the same two-layer unwrapping as shown notifications, so a missing
				// message_content throws into the catch.
				JSONObject messageContent = new JSONObject(jsonObject.optString("message_content"));
				CommentMessage commentMessage = new CommentMessage();
				commentMessage.setBeUserName(messageContent.optString("beUserName"));
				commentMessage.setCoverImg(messageContent.optString("coverImg"));
				commentMessage.setMessageContent(messageContent.optString("messageContent"));
				commentMessage.setMessageTime(messageContent.optLong("messageTime"));
				commentMessage.setMessageType(messageContent.optInt("messageType"));
				commentMessage.setPostId(messageContent.optString("postId"));
				commentMessage.setUserCardType(messageContent.optInt("userCardType"));
				commentMessage.setUserImg(messageContent.optString("userImg"));
				commentMessage.setUserName(messageContent.optString("userName"));
				commentMessage.setUserPhone(CryptoUtils.encrypt(messageContent.optString("userPhone").getBytes()));
				commentMessage.setUserVip(messageContent.optInt("userVip"));
				commentMessage.setStatus(0);
				// The database is initialised only after the bean is filled, so a failure while
				// building it never reaches the DAO.
				DbManager.init(context);
				CommentMessageDao commentMessageDao = CommentMessageDao.getInstance(context, DbManager.getDatabase());
				commentMessageDao.insert(commentMessage);
				// Comments broadcast only the general refresh action.
				Intent intent = new Intent("com.cylalix.zhongshang.message.refresh");
				context.sendBroadcast(intent);
				// Counting runs after the insert. The lookup key is the user_phone preference, or
				// an empty string if none is saved.
				long count = commentMessageDao.countUnread(Prefs.getInstance().getString("user_phone", ""));
				// With a count of 3, the text reads "收到了3条评论回复", meaning 3 comment replies were
				// received.
				NotificationHelper.getInstance(context).show(
						"收到了" + count + "条评论回复");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unregistration results are ignored.
	 */
	@Override
	public void onUnregisterResult(Context arg0, int arg1) {

	}

}
