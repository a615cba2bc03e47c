/*
 * Presents a form for sending a red envelope to a friend, with sender name, receiver name,
 * receiver phone and message. The launching Intent supplies a JSON string under "json", whose
 * groupId and url fields go into the share request. Two text watchers keep the message hint in
 * step with a template filled with the receiver and sender names. The send button copies the
 * fields into instance variables, validates them in a fixed order, and only then calls
 * sharetofriend, which posts them. The contacts button opens a contact picker, and
 * onActivityResult copies the chosen contact's phone number into the receiver field.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SendFriendsActivity extends Activity implements View.OnClickListener {
    private EditText sendername_text, receiver_name, receiver_tel;
    private Button left_btn, right_btn;
    private EditText msg_content;
    private ImageButton contacts;
    private String msgcontent;
    /**
     * Template for the message hint: "xxx" is replaced by the receiver name and "***" by the
     * sender name.
     */
    private String content = "亲爱的xxx,您的好友***送给您一个红包";
    private String json;
    /**
     * These are filled by setMsg and onClick and read by sharetofriend, so onClick must copy the
     * current field text into them before sending; tel is read from preferences in initView.
     */
    private String sendername, receivername, receivertel, tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendfriend);
        // The JSON is only parsed later in sharetofriend, where any parse failure is caught and no
        // request is sent.
        json = getIntent().getStringExtra("json");
        initView();
        Window window = this.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 1);    //宽度设置为屏幕的1.0
    }


    private void initView() {
        contacts = (ImageButton) findViewById(R.id.contacts);
        sendername_text = (EditText) findViewById(R.id.sendername_text);
        receiver_name = (EditText) findViewById(R.id.receiver_name);
        receiver_tel = (EditText) findViewById(R.id.receiver_tel);
        msg_content = (EditText) findViewById(R.id.msg_content);
        left_btn = (Button) findViewById(R.id.left_btn);
        right_btn = (Button) findViewById(R.id.right_btn);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        contacts.setOnClickListener(this);

        // The sender name defaults to the stored login name, or to the stored phone when the login
        // name is empty or the literal string "null".
        tel = PreferenceUtils.getInstance().getSettingStr("user_phone", "");
        String loginname = PreferenceUtils.getInstance().getSettingStr("user_loginname", "");
        if (!TextUtils.isEmpty(loginname) && !"null".equals(loginname)) {
            sendername_text.setText(loginname);
        } else {
            sendername_text.setText(tel);
        }
        sendername_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the sender name rebuilds the hint from the current field values.
                msg_content.setHint(setMsg());

            }
        });

        receiver_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                msg_content.setHint(setMsg());

            }
        });

        // The prefilled sender name was set before the watchers were attached, so the initial hint
        // has to be built here.
        msg_content.setHint(setMsg());
    }

    /**
     * Besides returning the hint, this overwrites sendername and receivername. For example,
     * receiver "Li" and sender "Wang" give "亲爱的Li,您的好友Wang送给您一个红包". Both replacements are literal,
     * so a receiver name that itself contains "***" would also be replaced by the sender name.
     */
    private String setMsg() {
        sendername = sendername_text.getText().toString();
        receivername = receiver_name.getText().toString();

        String newmsg = content.replace("xxx", receivername).replace("***", sendername);

        return newmsg;
    }

    private void sharetofriend(String json) {
        CommonStatusManager manager = new CommonStatusManager(this,
                "http://203.0.113.1:21001/ecomapi/couponGroup/sharetofriend.do");
        // A progress dialog opens on start and is dismissed in each of the cancel, error and
        // completion callbacks. Success shows a toast and closes the screen.
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

            @Override
            public void OnStart() {
                UiTools.showDialog(SendFriendsActivity.this);
            }

            @Override
            public void OnCancel() {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error) {
                UiTools.dismissDialog();
            }

            @Override
            public void OnPaserComplete(Map<String, String> t) {
                UiTools.dismissDialog();
                if (t != null && "0000".equals(t.get("result_code").toString())) {
                    Toast.makeText(SendFriendsActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (t != null) {
                    // Any result code other than "0000" shows the server's result_msg and keeps
                    // the form open for another try.
                    Toast.makeText(SendFriendsActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            JSONObject obj = new JSONObject(json);
            if (obj != null) {
                String digitalsign = Tools.getDigitalSign(new String[]{"servicename=sharetofriend",
                        "user_id=" + Tools.getUserid()});
                List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
                paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
                paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
                // optString yields an empty string when groupId or url is missing from the JSON,
                // so the request is still sent with blank values.
                paramlist.add(new BasicNameValuePair("groupid", obj.optString("groupId")));
                paramlist.add(new BasicNameValuePair("userphone", tel));
                paramlist.add(new BasicNameValuePair("sharephone", receivertel));
                paramlist.add(new BasicNameValuePair("msgcontent", msgcontent));
                paramlist.add(new BasicNameValuePair("msgurl", obj.optString("url")));
                paramlist.add(new BasicNameValuePair("username", sendername));
                paramlist.add(new BasicNameValuePair("sharename", receivername));
                manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the claim address to the text; for example, "hi" with url "u" gives "hi,领取地址:u".
     */
    private String getMsgContent(String content, String url) {
        String s = ",领取地址:" + url;
        return content + s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and the request code is not checked. The picked contact's _ID
        // is used to query its phone rows.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

            // Each phone row overwrites the receiver field, so the last number wins, with spaces
            // removed; for example, "138 0000 0000" becomes "13800000000".
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                DebugTools.showLogE("usernumber", usernumber.replaceAll(" ", ""));
                receiver_tel.setText(usernumber.replaceAll(" ", ""));
            }
            phone.close();
        }

    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: sender and receiver names must be
        // non-blank and at most 20 chars. The receiver phone must be non-empty, differ from the
        // user's own, and be exactly 11 chars, untrimmed. The message must be non-blank and at
        // most 20 chars.
        if (v == left_btn) {
            sendername = sendername_text.getText().toString();
            receivername = receiver_name.getText().toString();
            receivertel = receiver_tel.getText().toString();
            msgcontent = msg_content.getText().toString();
            if (TextUtils.isEmpty(sendername.trim())) {
                Toast.makeText(this, "发送者姓名不能为空", Toast.LENGTH_SHORT).show();
            } else if (sendername.length() > 20) {
                Toast.makeText(this, "姓名不能超过20个字符长度", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(receivername.trim())) {
                Toast.makeText(this, "接受者姓名不能为空", Toast.LENGTH_SHORT).show();
            } else if (receivername.length() > 20) {
                Toast.makeText(this, "姓名不能超过20个字符长度", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(receivertel)) {
                Toast.makeText(this, "接受者手机号不能为空", Toast.LENGTH_SHORT).show();
            } else if (receivertel.equals(tel)) {
                Toast.makeText(this, "发送者与接收者手机号不能相同", Toast.LENGTH_SHORT).show();
            } else if (receivertel.length() != 11) {
                Toast.makeText(this, "手机号位数不对", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(msgcontent.trim())) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else if (msgcontent.length() > 20) {
                Toast.makeText(this, "内容最多20个字", Toast.LENGTH_SHORT).show();
            } else {
                sharetofriend(json);
            }
        } else if (v == right_btn) {
            finish();
        } else if (v == contacts) {
            // Opens the system contact picker with request code 0, and the result comes back in
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }
}
