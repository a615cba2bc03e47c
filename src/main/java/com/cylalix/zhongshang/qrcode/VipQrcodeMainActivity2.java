/*
 * Shows the membership QR image from the "qr_url" extra and picks the rest of the screen by the
 * session's vip type. Type "1" shows the card number and hides the change-card button, while any
 * other type shows the user's phone and enables that button. ShowQrClickListener and
 * ChangeCardClickListener receive the activity. Any child returning RESULT_OK moves on to
 * VipQrcodeMainActivity3 with the same qrUrl and closes this screen.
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

public class VipQrcodeMainActivity2 extends BaseActivity
{

    private Button showQrButton;

    private Button changeCardButton;

    private WebImageView qrImage;

    private RippleView rippleView;

    private TextView cardInfoView;

    private String qrUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so an OK result from any child started here triggers the
        // hand-off. qrUrl is forwarded so that the next screen shows the same image.
        if (resultCode == RESULT_OK)
        {
            Bundle bundle = new Bundle();
            bundle.putString("qr_url", qrUrl);
            startAct_LeftToRight(VipQrcodeMainActivity3.class, bundle);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_qrcode_main2);

        Intent intent = this.getIntent();
        qrUrl = intent.getStringExtra("qr_url");

        setTintColor(0xFFC62828);

        showQrButton = (Button) this.findViewById(R.id.btn_first);
        changeCardButton = (Button) this.findViewById(R.id.btn_second);

        cardInfoView = (TextView) this.findViewById(R.id.tv_card_number);
        qrImage = (WebImageView) this.findViewById(R.id.iv_icon);

        rippleView = (RippleView) this.findViewById(R.id.rv_back);
        rippleView.setRippleListener(new BackRippleListener(this));

        qrImage.loadUrl(qrUrl);

        UserManager userManager = UserSession.getInstance(this);
        CardInfo card = userManager.getAccount().getCardInfo();

        showQrButton.setOnClickListener(new ShowQrClickListener(this));

        // Writing the check as "1".equals(...) keeps a null vip type on the else branch instead of
        // throwing.
        if ("1".equals(UserSession.getInstance(this).getVipType()))
        {
            cardInfoView.setText("会员卡号:" + card.getCardNumber());
            // When hidden, the button is also left without a click listener.
            changeCardButton.setVisibility(View.GONE);
        }
        else
        {
            cardInfoView.setText("会员手机号:" + userManager.getUserInfo().getPhone());
            changeCardButton.setVisibility(View.VISIBLE);
            changeCardButton.setOnClickListener(new ChangeCardClickListener(this));
        }

    }

}
