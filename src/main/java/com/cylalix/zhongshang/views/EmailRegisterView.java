/*
 * Provides an email sign-up form as a CommonView: the constructor inflates the layout, and
 * initView wires the submit button to this view's click handler, which calls register().
 * register() reads the three fields and stops at the first empty field or at a password mismatch
 * with a short toast. Otherwise it builds a signed register URL and an OperateManager with a
 * listener attached. The listener shows a progress dialog on start and hides it on cancel, error
 * or parse completion. A result code of "0000" finishes the hosting Activity, and any other parsed
 * result shows the server's message.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.net.Uri;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.ResultBean;
import com.cylalix.zhongshang.buy.manager.OperateManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

public class EmailRegisterView extends CommonView implements
		android.view.View.OnClickListener {

	private EditText accout_text, pas_text, pas_edittext_again;
	private Button submit;
	private String account;
	private String pas;
	private String pas_again;
	public EmailRegisterView(Context context) {
		super(context);
		// The layout must be inflated before initView runs, because findViewById finds the
		// children only after inflation and setOnClickListener would otherwise hit a null button.
		inflate(context, R.layout.email_register_view, this);
		initView();
	}

	private void initView() {

		accout_text = (EditText) findViewById(R.id.accout_text);
        pas_text = (EditText) findViewById(R.id.pas_text);
        pas_edittext_again = (EditText) findViewById(R.id.pas_edittext_again);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void loadData(String arg) {

	}

	private void register() {
		account = accout_text.getText().toString();
		pas = pas_text.getText().toString();
		pas_again = pas_edittext_again.getText().toString();
		// Checks run in order and return at the first failure, so each tap shows one toast; an
		// empty account with empty passwords reports only the account.
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(getContext(), "请输入邮箱名", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(pas)) {
			Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(pas_again)) {
			Toast.makeText(getContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
			return;
		} else if (!pas_again.equals(pas)) {
			Toast.makeText(getContext(), "2次密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the service name, account and password are signed; type and password2 travel in the
		// URL unsigned.
		String digitalSign = Tools.getDigitalSign(new String[]{"servicename=register","mobile="+account,"password="+pas});
		// Account and passwords are URL-encoded, while the signature is appended as Tools returns
		// it.
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/register.do?digitalsign="
				+ digitalSign + "&mobile=" + Uri.encode(account)
				+ "&password=" + Uri.encode(pas) + "&type=2"+"&password2="+Uri.encode(pas_again);
		OperateManager manager = new OperateManager(getContext(), url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getContext());
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String arg0) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(ResultBean rb) {
				UiTools.dismissDialog();
				if (rb != null) {

					// Success finishes the context cast to Activity, so this view must be built
					// with an Activity context or the cast throws; a null result only dismisses
					// the dialog.
					if ("0000".equals(rb.getResult_code())) {
						Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
						((Activity) EmailRegisterView.this.getContext()).finish();
					} else {
						Toast.makeText(getContext(), rb.getResult_msg(), Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Identity comparison is enough because submit is the only view given this listener.
		if (v == submit) {
			register();
		}

	}

}
