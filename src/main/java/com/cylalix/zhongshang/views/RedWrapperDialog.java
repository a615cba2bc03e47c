/*
 * Shows a dialog that collects either a phone number or a verification code, with the layout
 * chosen by the type string passed to the two-argument constructor. That constructor chains to the
 * theme constructor, which inflates and sizes the window, then stores type and only afterwards
 * runs initView, which reads it. In mode "0" tapping the area field first starts
 * CityDataAsyncTask, which parses a raw JSON city tree off the UI thread and then fills and shows
 * the dropdown; later taps toggle the dropdown. The left button checks the input and hands it,
 * with the area text, to the left listener, while the right button only notifies the right
 * listener, and both then dismiss.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.City;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedWrapperDialog extends Dialog{
	private Context mContext;
	private View contentview;
	private TextView area;
	private TextView label;
	private EditText tel_edittext;
	private LinearLayout area_view;
	private ListPopuWindow popuwindow;
	private List<City> citylist;
	private String[] citys;
	private Button left_btn,right_btn;
	private String type ;
	private OnLeftClickListener leftlistener;
	private OnRightClickListener rightlistener;
	
	public interface OnLeftClickListener{
		void OnLeftClick(String tel , String arestr);
	}
	
	/**
	 * A null listener keeps whatever listener was set before, and an empty label falls back to the
	 * default confirm text. Call this only after construction through the type constructor,
	 * because left_btn is looked up in initView.
	 */
	public void setOnLeftClickListenr(String btnstr,OnLeftClickListener listener){
		if(listener != null)
			leftlistener = listener;
		if(TextUtils.isEmpty(btnstr)){
			left_btn.setText("确定");
		}else{
			left_btn.setText(btnstr);
		}
	}
	
	public interface OnRightClickListener{
		void OnRightClick();
	}
	
	/**
	 * Works the same way as the left setter: a null listener is ignored, an empty label shows the
	 * default cancel text, and right_btn must already have been found by initView.
	 */
	public void setOnRightClickListener(String btnstr,OnRightClickListener listener){
		if(listener != null)
			rightlistener = listener;
		if(TextUtils.isEmpty(btnstr)){
			right_btn.setText("取消");
		}else{
			right_btn.setText(btnstr);
		}
	}
	
	/**
	 * Type "0" turns on the area picker, "1" switches to numeric code entry with the label and
	 * area row hidden, and "2" takes a phone number without the area row; any other value, null
	 * included, keeps the layout as inflated.
	 */
	public RedWrapperDialog(Context context, String type) {
		this(context, R.style.loading_dialog);
		this.type = type;
		initView();
	}

	/**
	 * Used alone, this constructor never calls initView, so the fields and buttons stay unset. The
	 * cast needs an Activity context, and the window gets 90% of the screen width and the full
	 * height minus 80 pixels, so a 1080x1920 display gives 972x1840.
	 */
	public RedWrapperDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		contentview = LayoutInflater.from(context).inflate(R.layout.redwrapper_dialog, null);
		setContentView(contentview);
		Window dialogWindow = getWindow();
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9                 
        p.height = d.getHeight()-80;
        dialogWindow.setAttributes(p);
	}
	
	private void initView() {
		label = (TextView) contentview.findViewById(R.id.label);
		tel_edittext = (EditText) contentview.findViewById(R.id.tel);
		area = (TextView) contentview.findViewById(R.id.area);
		area_view = (LinearLayout) contentview.findViewById(R.id.area_view);
		if("0".equals(type)){
			String tel = PreferenceUtils.getInstance().getSettingStr("user_phone", "");
			// A stored phone is prefilled only when it is non-empty and is not the literal text
			// "null".
			if(!TextUtils.isEmpty(tel) && !"null".equals(tel))
				tel_edittext.setText(tel);
			tel_edittext.setInputType(InputType.TYPE_CLASS_PHONE);
			// The area width is known only after layout, so the dropdown is built in the first
			// layout pass to match that width. The listener then removes itself so the popup is
			// built only once.
			area.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					int wid =area.getWidth();
					popuwindow = new ListPopuWindow(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.list_popuwindow, null), wid);
					popuwindow.setOnPopuClickLinster(new ListPopuWindow.OnPopuClickLinster() {
						
						@Override
						public void OnPopuClick(String temp, int index) {
							// The chosen name becomes the area text that the left button later
							// passes to OnLeftClick.
							area.setText(temp);
						}
					});
					area.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
			area.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// While citys is still null, each tap starts a load, and the task's
					// onPostExecute shows the popup. Once citys is filled, taps only show or hide
					// the existing popup.
					if(citys==null)
						new CityDataAsyncTask().execute();
					else{
						if(!popuwindow.isShowing())
							popuwindow.showAsDropDown(area);
						else
							popuwindow.dismiss();
					}
				}
			});
		}else if("1".equals(type)){
			tel_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			tel_edittext.setHint("输入验证码");
			label.setVisibility(View.GONE);
			area_view.setVisibility(View.GONE);
		}else if("2".equals(type)){

			tel_edittext.setInputType(InputType.TYPE_CLASS_PHONE);
			area_view.setVisibility(View.GONE);
		}
		
		right_btn = (Button)contentview.findViewById(R.id.right_btn);
		left_btn = (Button)contentview.findViewById(R.id.left_btn);
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String tel = tel_edittext.getText().toString();
				if(TextUtils.isEmpty(tel)){
					Toast.makeText(getContext(), "不能为空", Toast.LENGTH_SHORT).show();
				}else{
					// Only mode "1" accepts input of any non-empty length. The other modes need
					// exactly 11 characters, so a 10-digit entry shows the toast and leaves the
					// dialog open.
					if(!"1".equals(type) && tel.length()!=11)
						Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
					else{
						if(leftlistener != null)
							leftlistener.OnLeftClick(tel, area.getText().toString());
						// The dialog closes only after valid input has been passed on. Empty or
						// wrong-length input keeps it open.
						dismiss();
					}
				}
			}
		});
		right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(rightlistener != null)
					rightlistener.OnRightClick();
				dismiss();
			}
		});
	}

	
	/**
	 * doInBackground runs on a worker thread and returns the parsed tree. onPostExecute receives
	 * it on the UI thread, where it is safe to touch the popup and views.
	 */
	class CityDataAsyncTask extends AsyncTask{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<City> doInBackground(Object... arg0) {
			List<City> list = new ArrayList<City>();
			InputStream is = getContext().getResources().openRawResource(R.raw.city);   
		    try {
		    	String json = inputStream2String(is);
		    	JSONArray result = new JSONArray(json);
				list = getCityList(result);
		    } catch (Exception e) {
		        e.printStackTrace();
		    } finally {
		        try {
		            is.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
			return list;
		}
		
		/**
		 * Copies the stream in 4096-byte chunks until read returns -1, then decodes all bytes at
		 * once with the platform default charset.
		 */
		public String inputStream2String(InputStream in) throws IOException {
			// collect all bytes first so multi-byte characters are not split between reads
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				out.write(b, 0, n);
			}
			return out.toString();
		}
		
		
		/**
		 * Recursively turns each JSON object into a City, setting its name only when it is
		 * non-empty and its children only when its "sub" array is non-empty. For example,
		 * [{"name":"A","sub":[{"name":"B"}]}] gives one City A with a single child B. A null or
		 * empty array gives an empty list.
		 */
		private List<City> getCityList(JSONArray sublist){
			List<City> list = new ArrayList<City>();
			if(sublist!=null && sublist.length()>0){
				for (int i = 0; i < sublist.length(); i++) {
					JSONObject item = sublist.optJSONObject(i);
					JSONArray sublist1 = item.optJSONArray("sub");
					City bean = new City();
					if(!TextUtils.isEmpty(item.optString("name")))
						bean.setName(item.optString("name"));
					if(sublist1!=null && sublist1.length()>0){
						bean.setSublist(getCityList(sublist1));
					}
					list.add(bean);
				}
				return list;
			}else
				return list;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// Takes the children of the province named 湖北 and copies their names, in order, into
			// citys. That array both feeds the popup and marks the data as loaded for later taps.
			UiTools.dismissDialog();
			citylist = (List<City>) result;
			List<City> list2 = getCityByProvinceName("湖北");
			citys = new String[list2.size()];
			for (int i = 0; i < list2.size(); i++) {
				citys[i] = list2.get(i).getName();
			}
			popuwindow.setData(citys);
			popuwindow.showAsDropDown(area);
			super.onPostExecute(result);
		}
		
		/**
		 * Does a linear search for an exact name match and returns the first match's sublist, or
		 * null when no province matches.
		 */
		private List<City> getCityByProvinceName(String province_name){
			for (int i = 0; i < citylist.size(); i++) {
				if(province_name.equals(citylist.get(i).getName()))
					return citylist.get(i).getSublist();
			}
			return null;
		}
		
	}
}
