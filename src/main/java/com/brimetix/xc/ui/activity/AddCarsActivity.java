/*
 * Lets the user pick a stored car, delete one, or add one built from a plate province, plate
 * number, brand and model, and color. Car lists come from NetBiz on worker threads and are handed
 * to the UI thread, which swaps cars and refreshes CarsAdapter. setBrand creates editCar when none
 * exists, and addCar fills and sends it, so a brand must be chosen or a row's edit icon tapped
 * before adding. Tapping a row stores its car id in LoginManager and closes the screen.
 */
package com.brimetix.xc.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.shareui.CarBrandWindow;
import com.bellelor.app.shareui.CarColorWindow;
import com.bellelor.app.shareui.CarNumberWindow;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ImageUtil;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddCarsActivity extends ListBaseActivity {
	public static AddCarsActivity instance=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcars_activity);
		initView();
		// Reuses the list WashActivity already holds while that screen is alive; otherwise it
		// fetches the list.
		if(WashActivity.instance!=null)
			cars=WashActivity.instance.getCars();
		else
			fillInfo();
		instance=this;
	}
	/**
	 * Car being built or edited. It is reset to null on every resume, set by a row's edit icon or
	 * created by setBrand, and sent by addCar.
	 */
	public UserCarEntity editCar=null;
	EditText id_txt_number;
	TextView id_txt_brand;
	TextView id_txt_color;
	Button id_prov;
	 ListView listView1;
	@Override
	protected void initView() {
		super.initView();
		id_txt_number=(EditText)this.findViewById(R.id.id_txt_number);
		id_txt_brand=(TextView)this.findViewById(R.id.id_txt_brand);
		id_txt_color=(TextView)this.findViewById(R.id.id_txt_color);
		id_prov=(Button)this.findViewById(R.id.id_prov);
		id_prov.setOnClickListener(this);
		RelativeLayout id_brand = (RelativeLayout) this.findViewById(R.id.id_brand);
		id_brand.setOnClickListener(this);
		RelativeLayout id_color = (RelativeLayout) this.findViewById(R.id.id_color);
		id_color.setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
		listView1 = (ListView) findViewById(R.id.listView1);
		adp = new CarsAdapter(this);
		listView1.setAdapter(adp);
	}

	CarsAdapter adp = null;
	List<UserCarEntity>cars=null;
	 /**
	  * Skips the reload on the first onResume because onCreate already supplied the list; each
	  * later resume fetches again.
	  */
	 boolean isOnCreate=true;
	@Override
	protected void onResume() {
		editCar=null;	
		if (isOnCreate) {
			// on create 时，程序自动触发刷新线程
			isOnCreate = false;
		}
		else{
			fillInfo();
		}		
		super.onResume();
	}
	/**
	 * Also clears the number, brand and color fields, so it doubles as the form reset after a
	 * successful add. Exceptions are only logged, leaving cars and the form as they were.
	 */
	void fillInfo() {	
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The list is fetched and sorted off the UI thread; cars is swapped on the UI
					// thread together with the notify.
					final List<UserCarEntity> list=NetBiz.getMyCarList(); 	
					// Sorting is skipped for a null or empty result; a null list still replaces
					// cars, and the adapter then shows zero rows.
					if(list!=null&&list.size()>0){
						 Comparator  comp = new SortComparator(); 
						 Collections.sort(list, comp); 
					}
					AddCarsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cars=list;
							adp.notifyDataSetChanged();
							id_txt_number.setText("");
							id_txt_brand.setText("");
							id_txt_color.setText("");
						}
					});		 				 
				} catch (Exception e) {
					e.printStackTrace(); 
				}
			}	
		}).start();
	
	}
	class SortComparator implements Comparator{  
		@Override
		public int compare(Object lhs, Object rhs) {
			UserCarEntity a = (UserCarEntity) lhs;   
			UserCarEntity b = (UserCarEntity) rhs;  
			 
			// Orders by car id, highest first: compare(7, 3) gives 3 - 7 = -4, so 7 comes before
			// 3.
			return b.getCarId()-a.getCarId();			 
		}  
	}  
	void willDel(final UserCarEntity en) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.del_car)+" "+en.getCarInfo()); 
		// The positive button carries the cancel label and the negative button the ok label, so
		// only the negative button deletes.
		alertDialog.setPositiveButton(getString(R.string.btn_cancel), null); 
		alertDialog.setNegativeButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				didDel(en);
			}
		});
		alertDialog.show(); 
	}
	void didDel(final UserCarEntity en){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Deletes on the server, then fetches the whole list again; this list is left
					// in server order, unlike the sorted one from fillInfo.
					NetBiz.delMyCar(en.getCarId());
					final List<UserCarEntity> list=NetBiz.getMyCarList(); 
					AddCarsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cars=list;
							adp.notifyDataSetChanged();
						}
					});	
				}catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				}
			}		 
		}).start();
	}
	
	 
	class CarsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// cars is null until the first fetch finishes, and the count maps that to zero rows.
			return cars == null ? 0 : cars.size();
		}
		Context mContext;
		private LayoutInflater mInflater;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;

		public CarsAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
			mContext = context;
			imageLoader = ImageUtil.getLoader();
			options = ImageUtil.getOption();
		}

		@Override
		public Object getItem(int arg0) { 
			// getItem and getItemId return fixed values; getView reads cars directly by position.
			return 0;
		}

		@Override
		public long getItemId(int arg0) { 
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A recycled view is reused only when its tag is a ViewHolder; otherwise a fresh
			// cars_item row is inflated and tagged.
			if (convertView != null
					&& (convertView == null || convertView.getTag().getClass() == ViewHolder.class)) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.cars_item, null);
				holder = new ViewHolder();
				holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
				holder.color_text=(TextView) convertView.findViewById(R.id.color_text);
				holder.id_newsImg = (ImageView) convertView.findViewById(R.id.id_newsImg);
				holder.id_edit =  (ImageView) convertView.findViewById(R.id.id_edit);
				holder.id_del =  (ImageView) convertView.findViewById(R.id.id_del);
				convertView.setTag(holder);
			}
			final UserCarEntity en=  cars.get(arg0);
			// The image is requested only when the car has a picture URL.
			if (en.getCarPic() != null && en.getCarPic().length() > 0) {
				imageLoader.displayImage(
						en.getCarPic(),
						holder.id_newsImg, options);
			}
			String title = en.getCarNO() ;
			holder.mTitle.setText(title ); 
			String color_text = en.getCarModel() + " "+en.getCarColor();
			holder.color_text.setText(color_text);
			holder.id_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The edit icon only records the car; the next brand pick and addCar then
					// change this entity instead of creating a new one.
					editCar=en;
				}
			});
			holder.id_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					willDel(en);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Stores the chosen car id in the LoginManager singleton, then closes this
					// screen.
					LoginManager.getInstance().setCarId(en.getCarId());
					AddCarsActivity.this.finish();
				}
			});
			return convertView;
		}

		private final class ViewHolder {
			ImageView id_newsImg;
			ImageView id_edit;
			ImageView id_del;
			TextView mTitle;
			TextView color_text;
		}
	}

	/**
	 * A click on any popup's item dismisses and clears all three popups, whichever is open.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			if (proWindow != null) {
				proWindow.dismiss();
				proWindow = null;
			}
			if (brandWindow != null) {
				brandWindow.dismiss();
				brandWindow = null;
			}
			if (colorWindow != null) {
				colorWindow.dismiss();
				colorWindow = null;
			}
		}
	};
 
	private CarNumberWindow proWindow = null;
	private CarBrandWindow brandWindow = null;
	private CarColorWindow colorWindow = null;
	 
	public void setProv(String pro){
		   id_prov.setText(pro);
	   }
    /**
     * The field shows only the model name, but both names and both ids are recorded on editCar.
     */
    public void setBrand(String b,String m ,int bid,int mid){
    	id_txt_brand.setText(m);
    	if(editCar ==null){
    		editCar= new UserCarEntity();
    	}
    	editCar.setCarModelId(mid);
    	editCar.setCarModel(m);
    	editCar.setBrandId(bid);
    	editCar.setBrandName(b);
   }
	public void setColor(String pro){
		id_txt_color.setText(pro);
	}
	public void moreProv() {
		showMorePop(true);
	}
	/**
	 * true shows a dialog with the moreprov layout and toggles the soft keyboard. false dismisses
	 * it through a Handler message, so the dismissal runs on the looper of the thread that created
	 * the Handler.
	 */
	protected void showMorePop(boolean enable){
		if(enable){
			morepop=ProgressDialog.show(this, "", "");
			morepop.setContentView(R.layout.moreprov_layout) ;
			morepop.setCanceledOnTouchOutside(false);
			morepop.findViewById(R.id.id_pop_cancel).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					showPop(false,0);
				}
			});
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		else{
			Handler pophandler=new Handler(){
				@Override
				public void handleMessage(Message msg) { 
					morepop.dismiss();
					morepop=null;			 
					
				}
			};
			pophandler.sendEmptyMessage(0);
		}
	}	ProgressDialog morepop;
	/**
	 * Checks number, then brand, then color, and shows the toast for the first empty one.
	 */
	void addCar(){
		String text = id_txt_number.getText().toString();
		if(text==null||text.equals("")){
			this.showToast(R.string.no_1);
			return;
		}
		 
		text = id_txt_brand.getText().toString();		
		if(text==null||text.equals("")){
			this.showToast(R.string.no_2);
			return;
		}  
		text = id_txt_color.getText().toString();		
		if(text==null||text.equals("")){
			this.showToast(R.string.no_3);
			return;
		} 
		showWait(true, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {			  
					editCar.setAreaName(id_prov.getText().toString());
					editCar.setAreaCode(id_txt_number.getText().toString());
					editCar.setCarColor(id_txt_color.getText().toString());
					// The plate is the province button text followed by the number, e.g. "A" and
					// "12345" give "A12345".
					editCar.setCarNO(id_prov.getText().toString()+id_txt_number.getText().toString());
					String ret=NetBiz.opearmycar(editCar); 
					// When vic accepts the reply ret, the list is reloaded, which also clears the
					// form; the reply text is toasted either way.
					if(vic(ret)){
						fillInfo();
						hideSoft(id_txt_number);
					}
					AddCarsActivity.this.showToast(ret);
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				} finally{
					// Hides the wait indicator even when the request throws.
					showWait(false, null);
				}			 
			}
		}).start();	
	 
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	  switch(v.getId()){
	  case R.id.button1:
		  addCar();
		  break;
	  case R.id.id_prov:
			// Each tap replaces the window reference with a newly built popup shown at the bottom
			// centre, then hides the soft keyboard from the number field.
			proWindow = null;
			proWindow = new CarNumberWindow(this, itemsOnClick);
			proWindow.showAtLocation(v,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			hideSoft(id_txt_number);
			break;
		case R.id.id_brand:
			brandWindow = null;

			brandWindow = new CarBrandWindow(this, itemsOnClick,v);
			brandWindow.showAtLocation(v,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			hideSoft(id_txt_number);
			break;
		case R.id.id_color:

			colorWindow = null;
			colorWindow = new CarColorWindow(this, itemsOnClick);
			colorWindow.showAtLocation(v,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			hideSoft(id_txt_number);
			break;
	  }
	}



}
