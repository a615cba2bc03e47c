/*
 * Final QR screen: shows the image from the "qr_url" extra with the session card number and offers
 * two actions through one onClick. The verify button opens VerificationVipActivity with flag 2.
 * The freeze button opens FreezeVipCardActivity with no extras.
 */
package com.cylalix.zhongshang.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.user.model.UserManager;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.WebImageView;

public class VipQrcodeMainActivity3 extends BaseActivity implements View.OnClickListener
{

    private WebImageView qrImage;

    private Button verifyButton;

    private Button freezeButton;

    private TextView cardNumberView;

    private RippleView rippleView;

    private String qrUrl;

    @Override
    public void onClick(View v)
    {
        // Compares view identity, so only the two buttons bound in onCreate do anything. Clicks
        // from any other view are ignored.
        if (v == verifyButton)
        {
            Bundle bundle = new Bundle();
            // Flag 2 makes VerificationVipActivity send type "2" in its checkPayPwd request.
            bundle.putInt("flag", 2);
            startAct_LeftToRight(VerificationVipActivity.class, bundle);
        }
        else if (v == freezeButton)
        {
            // FreezeVipCardActivity reads no extras, so null is passed for the bundle.
            startAct_LeftToRight(FreezeVipCardActivity.class, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_qrcode_main3);

        Intent intent = this.getIntent();
        qrUrl = intent.getStringExtra("qr_url");

        setTintColor(0xFFC62828);

        cardNumberView = (TextView) this.findViewById(R.id.tv_card_number);
        qrImage = (WebImageView) this.findViewById(R.id.iv_icon);
        verifyButton = (Button) this.findViewById(R.id.btn_first);
        freezeButton = (Button) this.findViewById(R.id.btn_second);

        rippleView = (RippleView) this.findViewById(R.id.rv_back);
        rippleView.setRippleListener(new BackRippleListener(this));

        qrImage.loadUrl(qrUrl);

        UserManager userManager = UserSession.getInstance(this);
        CardInfo card = userManager.getAccount().getCardInfo();
        cardNumberView.setText("会员卡号:" + card.getCardNumber());

        // Both buttons share this activity as their listener, and onClick tells them apart by
        // identity.
        verifyButton.setOnClickListener(this);
        freezeButton.setOnClickListener(this);
    }

}
