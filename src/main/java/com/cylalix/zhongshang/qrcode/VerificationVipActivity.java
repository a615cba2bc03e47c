/*
 * Verifies a member before a password step. It asks the server to send a verification code to the
 * entered phone, then submits the code and ID-card number under account.checkPayPwd. onCreate
 * reads the int extra "flag", prefills the phone box from UserSession, and hands the two buttons
 * to listeners that reach the static sendCode and checkPayPassword. When a child activity returns
 * RESULT_OK with data, its flag is passed back to this screen's own caller and the screen closes.
 */
package com.cylalix.zhongshang.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.qrcode.request.AccountRequest;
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

public class VerificationVipActivity extends BaseActivity
{

    EditText phoneEdit;

    EditText codeEdit;

    EditText idCardEdit;

    Button sendCodeButton;

    private Button nextButton;

    /**
     * phone, code and idCard are read by the entity builders. This class never assigns them, so
     * they hold whatever was set before a request is built.
     */
    String phone;

    String code;

    String idCard;

    /**
     * Taken from the launching intent, and -1 when absent. Only the value 1 yields type "1" in
     * buildCheckPayPwdEntity.
     */
    int flag;

    private RippleView rippleView;

    /**
     * Has the same shape as the freeze screen's code request, but it is addressed to phone and
     * uses type "1". Returns null if UTF-8 encoding fails.
     */
    final HttpEntity buildSendCodeEntity()
    {
        String cmd = "send.code";
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(RequestHelper.field("loginname", phone, true));
        formparams.add(RequestHelper.field("type", "1"));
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
     * Sends the session user's id with code and idCard. type is "1" only for flag 1, so a launch
     * from VipQrcodeMainActivity3, which passes flag 2, produces type "2".
     */
    final HttpEntity buildCheckPayPwdEntity()
    {
        String cmd = "account.checkPayPwd";
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        UserManager userManager = UserSession.getInstance(this);
        formparams.add(RequestHelper.field("user_id", userManager.getUserInfo().getUserId()));
        formparams.add(RequestHelper.field("user_code", code));
        formparams.add(RequestHelper.field("user_idcard", idCard));
        formparams.add(RequestHelper.field("type", flag == 1 ? "1" : "2"));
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

    static void checkPayPassword(VerificationVipActivity activity)
    {
        AccountRequest request = new AccountRequest(activity,
                "http://203.0.113.10/ecom_interface/router");
        // Whatever follows the check runs in VerificationCheckCallback, which receives this
        // activity, not in this method.
        request.setCallback(new VerificationCheckCallback(activity));
        request.execute(activity.buildCheckPayPwdEntity());
    }

    static void sendCode(VerificationVipActivity activity)
    {
        SendCodeRequest request = new SendCodeRequest(activity,
                "http://203.0.113.10/ecom_interface/router");
        // The countdown callback is given sendCodeButton, so onCreate must have bound that button
        // first.
        request.setCallback(new CodeCountdownCallback(activity, activity.sendCodeButton));
        request.execute(activity.buildSendCodeEntity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores requestCode, cancelled results and results without data. For example, a child
        // returning RESULT_OK with flag 1 makes this screen return RESULT_OK with flag 1 and
        // finish. A missing flag extra is forwarded as -1.
        if (resultCode == RESULT_OK && data != null)
        {
            int fl = data.getIntExtra("flag", -1);
            Intent result = new Intent();
            result.putExtra("flag", fl);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_vip_card);

        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", -1);

        setTintColor(0xFFC62828);

        rippleView = (RippleView) this.findViewById(R.id.rv_back);
        rippleView.setRippleListener(new BackRippleListener(this));

        sendCodeButton = (Button) this.findViewById(R.id.btn_send_code);
        nextButton = (Button) this.findViewById(R.id.btn_next);

        phoneEdit = (EditText) this.findViewById(R.id.edt_input1);
        UserManager userManager = UserSession.getInstance(this);
        // Prefills the phone box with the session user's phone, the number the code request uses
        // once phone is set from it.
        phoneEdit.setText(userManager.getUserInfo().getPhone());

        codeEdit = (EditText) this.findViewById(R.id.edt_input2);
        idCardEdit = (EditText) this.findViewById(R.id.edt_input3);

        nextButton.setOnClickListener(new VerificationNextClickListener(this));
        sendCodeButton.setOnClickListener(new VerificationSendCodeClickListener(this));
    }
}
