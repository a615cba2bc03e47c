/*
 * Stores comment-reply push messages in the comments table and reads them back, mapping each
 * CommentMessage field to one column. On insert the owner phone, status and receipt time go
 * through the MessageDao base. The base also runs the per-user queries, calling read once per row.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.message.bean.CommentMessage;

/**
 * 评论回复（表 comments）。
 */
public class CommentMessageDao extends MessageDao {

	private CommentMessageDao(SQLiteDatabase db) {
		super(db, "comments");
	}

	/**
	 * Builds a new DAO over the given database on every call; the context argument is not used.
	 */
	public static CommentMessageDao getInstance(Context context, SQLiteDatabase db) {
		return new CommentMessageDao(db);
	}

	public void insert(CommentMessage message) {
		ContentValues values = new ContentValues();
		values.put("post_id", message.getPostId());
		values.put("user_name", message.getUserName());
		values.put("be_user_name", message.getBeUserName());
		values.put("user_img", message.getUserImg());
		values.put("cover_img", message.getCoverImg());
		values.put("message_content", message.getMessageContent());
		values.put("message_time", message.getMessageTime());
		values.put("message_type", message.getMessageType());
		values.put("user_card_type", message.getUserCardType());
		values.put("user_vip", message.getUserVip());
		// The base insert adds user_phone, status and a current-time create_time, so those columns
		// are not put here.
		insert(values, message.getUserPhone(), message.getStatus());
	}

	@Override
	protected Object read(Cursor c) {
		CommentMessage message = new CommentMessage();
		message.setPostId(text(c, "post_id"));
		message.setUserName(text(c, "user_name"));
		message.setBeUserName(text(c, "be_user_name"));
		message.setUserImg(text(c, "user_img"));
		message.setCoverImg(text(c, "cover_img"));
		message.setMessageContent(text(c, "message_content"));
		message.setMessageTime(number(c, "message_time"));
		// Integer columns come back as long through number and are narrowed to int here; the same
		// holds for the following casts.
		message.setMessageType((int) number(c, "message_type"));
		message.setUserCardType((int) number(c, "user_card_type"));
		message.setUserVip((int) number(c, "user_vip"));
		// create_time is set by MessageDao.insert rather than by the caller, so it records when
		// the row was stored.
		message.setCreateTime(number(c, "create_time"));
		message.setStatus((int) number(c, "status"));
		return message;
	}
}
