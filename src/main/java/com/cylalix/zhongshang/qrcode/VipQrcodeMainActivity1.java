/*
 * Shows a membership QR image loaded from the "qr_url" intent extra, together with the session
 * account's card number. Its only control is the back ripple.
 */
package com.cylalix.zhongshang.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.WebImageView;

public class VipQrcodeMainActivity1 extends BaseActivity
{

    private WebImageView qrImage;

    private TextView cardNumberView;

    private String qrUrl;

    private RippleView rippleView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_qrcode_main1);

        Intent intent = this.getIntent();
        // Null when the extra is absent, and passed to loadUrl unchanged.
        qrUrl = intent.getStringExtra("qr_url");

        setTintColor(0xFFC62828);

        cardNumberView = (TextView) this.findViewById(R.id.tv_card_number);
        qrImage = (WebImageView) this.findViewById(R.id.iv_icon);

        rippleView = (RippleView) this.findViewById(R.id.rv_back);
        rippleView.setRippleListener(new BackRippleListener(this));

        qrImage.loadUrl(qrUrl);
        // The card number comes from the session, not from the intent, so it always reflects the
        // logged-in account.
        CardInfo card = UserSession.getInstance(this).getAccount().getCardInfo();
        cardNumberView.setText("会员卡号:" + card.getCardNumber());
    }
}
