/*
 * Runs a two-request form for freezing a membership account: one button asks the server to send a
 * verification code and the other submits the freeze. onCreate binds five inputs and two buttons,
 * and prefills the friend-phone box with the logged-in user's phone from UserSession. The click
 * listeners receive the activity, and the static sendCode and submitFreeze build form entities
 * from the String fields. Both post to the same router endpoint.
 */
package com.cylalix.zhongshang.qrcode;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.qrcode.request.AccountRequest;
import com.cylalix.zhongshang.user.FinishCallback;
import com.cylalix.zhongshang.user.model.UserManager;
import com.cylalix.zhongshang.user.request.SendCodeRequest;
import com.cylalix.zhongshang.utils.CodeCountdownCallback;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class FreezeVipCardActivity extends BaseActivity
{

    EditText phoneEdit;

    EditText friendPhoneEdit;

    EditText codeEdit;

    EditText idCardEdit;

    EditText oldPwdEdit;

    Button sendCodeButton;

    /**
     * phone, friendPhone, code, idCard and oldPwd are what buildFreezeEntity sends. Nothing in
     * this class assigns them, so they stay null unless something sets them before submitFreeze
     * runs.
     */
    String phone;

    String friendPhone;

    String code;

    String idCard;

    String oldPwd;

    private Button submitButton;

    private RippleView rippleView;

    /**
     * Builds the send.code form. The code is requested for friendPhone, not phone, with fixed type
     * and power values. RequestHelper.addCommand adds the command to the list before UTF-8 URL
     * encoding. If encoding throws, the stack trace is printed and null is returned.
     */
    final HttpEntity buildSendCodeEntity()
    {
        String cmd = "send.code";
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(RequestHelper.field("loginname", friendPhone, true));
        formparams.add(RequestHelper.field("type", "3"));
        formparams.add(RequestHelper.field("power", "1A"));
        HttpEntity entity = null;
        try
        {
            formparams = RequestHelper.addCommand(formparams, cmd, this);
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Sends all five String fields as they stand, blanks and nulls included, under the
     * account.freeze command. Like buildSendCodeEntity, it returns null when UTF-8 encoding fails.
     */
    final HttpEntity buildFreezeEntity()
    {
        String cmd = "account.freeze";
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(RequestHelper.field("user_phone", phone));
        formparams.add(RequestHelper.field("user_friendphone", friendPhone));
        formparams.add(RequestHelper.field("user_code", code));
        formparams.add(RequestHelper.field("user_idcard", idCard));
        formparams.add(RequestHelper.field("user_oldpwd", oldPwd));
        HttpEntity entity = null;
        try
        {
            formparams = RequestHelper.addCommand(formparams, cmd, this);
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * CodeCountdownCallback is handed sendCodeButton, so onCreate must have bound that button
     * before the first send.
     */
    static void sendCode(FreezeVipCardActivity activity)
    {
        SendCodeRequest request = new SendCodeRequest(activity,
                "http://203.0.113.10/ecom_interface/router");
        request.setCallback(new CodeCountdownCallback(activity, activity.sendCodeButton));
        request.execute(activity.buildSendCodeEntity());
    }

    static void submitFreeze(FreezeVipCardActivity activity)
    {
        AccountRequest request = new AccountRequest(activity,
                "http://203.0.113.10/ecom_interface/router");
        request.setCallback(new FinishCallback(activity));
        request.execute(activity.buildFreezeEntity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_vipcard);

        setTintColor(0xFFC62828);

        rippleView = (RippleView) this.findViewById(R.id.rv_back);
        rippleView.setRippleListener(new BackRippleListener(this));

        phoneEdit = (EditText) this.findViewById(R.id.edt_input1);
        friendPhoneEdit = (EditText) this.findViewById(R.id.edt_input2);
        codeEdit = (EditText) this.findViewById(R.id.edt_input3);
        idCardEdit = (EditText) this.findViewById(R.id.edt_input4);
        oldPwdEdit = (EditText) this.findViewById(R.id.edt_input5);

        UserManager userManager = UserSession.getInstance(this);

        // Prefills the friend-phone box with the logged-in user's own phone, so the box starts out
        // holding the account's own number.
        friendPhoneEdit.setText(userManager.getUserInfo().getPhone());

        sendCodeButton = (Button) this.findViewById(R.id.btn_send_code);
        submitButton = (Button) this.findViewById(R.id.btn_next);

        // Listeners are attached last, after every view they could read has been looked up.
        sendCodeButton.setOnClickListener(new FreezeSendCodeClickListener(this));
        submitButton.setOnClickListener(new FreezeSubmitClickListener(this));
    }
}
