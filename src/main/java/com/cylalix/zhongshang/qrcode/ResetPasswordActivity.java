/*
 * Collects a six-digit payment password through a KeywordView and posts it with the
 * account.setPayPwd command. The caller's int extra "flag" picks both the title and the type sent:
 * 1 gives one mode, and any other value, including the -1 default, gives the other. Keypad input
 * goes to ResetKeywordListener and the next button to ResetNextClickListener. isPasswordComplete
 * and setPayPassword are static helpers that take the activity as an argument.
 */
package com.cylalix.zhongshang.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.qrcode.request.AccountRequest;
import com.cylalix.zhongshang.user.model.UserManager;
import com.cylalix.zhongshang.utils.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class ResetPasswordActivity extends BaseActivity
{

    /*---------------------------------View---------------------------------*/
    private TextView titleView;

    private Button nextButton;

    private KeywordView keywordView;

    /**
     * Six digit boxes found by the names tv0 to tv5 in onCreate. Their text is what
     * isPasswordComplete checks.
     */
    TextView pwdViews[] = new TextView[6];

    /*---------------------------------View---------------------------------*/

    int flag;

    String pwdValues[] = new String[6];

    /**
     * Sends the session user's id, the given pwd, and type "1" when flag is 1, otherwise "2". For
     * example, a screen opened without a flag extra has flag -1 and sends type "2". Returns null
     * if UTF-8 encoding throws.
     */
    final HttpEntity buildSetPayPwdEntity(String pwd)
    {
        String cmd = "account.setPayPwd";
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        UserManager userManager = UserSession.getInstance(this);
        formparams.add(RequestHelper.field("user_id", userManager.getUserInfo().getUserId()));
        formparams.add(RequestHelper.field("user_pwd", pwd));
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

    static void setPayPassword(ResetPasswordActivity activity, String pwd)
    {
        AccountRequest request = new AccountRequest(activity,
                "http://203.0.113.10/ecom_interface/router");
        // ResetPasswordCallback is given this activity, so the server reply is handled there
        // rather than in this method.
        request.setCallback(new ResetPasswordCallback(activity));
        request.execute(activity.buildSetPayPwdEntity(pwd));
    }

    // True once every password digit view has been filled
    static boolean isPasswordComplete(ResetPasswordActivity activity)
    {
        for (int i = 0; i < activity.pwdViews.length; i++)
        {
            // Stops at the first empty box. With boxes 0 to 3 filled and box 4 empty, it returns
            // false without ever reading box 5.
            if (TextUtils.isEmpty(activity.pwdViews[i].getText().toString()))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_payment_password);

        Intent intent = getIntent();
        // -1 is the default when no flag extra is sent, and it falls into the non-1 branch for
        // both the title and the type.
        flag = intent.getIntExtra("flag", -1);

        setTintColor(0xFFC62828);

        titleView = (TextView) this.findViewById(R.id.title);
        titleView
                .setText(flag == 1
                        ? "设置支付密码"
                        : "重置支付密码");

        nextButton = (Button) this.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new ResetNextClickListener(this));

        keywordView = (KeywordView) this.findViewById(R.id.keyword_view);

        for (int i = 0; i < pwdViews.length; i++)
        {
            // Resolves tv0 to tv5 by name at runtime, so a box renamed in the layout leaves its
            // slot null.
            pwdViews[i] = (TextView) this.findViewById(getResources().getIdentifier("tv" + i, "id",
                    getPackageName()));
        }

        keywordView.setKeywordListener(new ResetKeywordListener(this));

    }

}
