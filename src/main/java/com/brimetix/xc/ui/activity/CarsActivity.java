/*
 * Shows the user's cars and lets them pick, add, mark for editing or delete one. The list lives in
 * cars, which the inner adapter reads on every call. It is either borrowed from
 * WashActivity.instance at creation or fetched by fillInfo on a worker thread, and each fetched
 * list is swapped in on the UI thread, followed by notifyDataSetChanged. Tapping a row stores that
 * car's id in LoginManager and closes the screen. The delete icon goes through a confirmation
 * dialog in willDel and then didDel, and each return to the screen after the first refetches the
 * list.
 */
package com.brimetix.xc.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ImageUtil;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**车辆列表
 *
 */
public class CarsActivity extends ListBaseActivity{
    /**
     * Non-null only between onCreate and onDestroy.
     */
    public static CarsActivity instance = null;
    ListView listView1;
    /**
     * Set by a row's edit icon and cleared on every onResume, so it holds the tapped car only
     * until the screen next comes to the front.
     */
    public UserCarEntity editCar=null;
    CarsAdapter adp=null;
    List<UserCarEntity> cars = null;
    /**
     * True until the first onResume, which skips the fetch that onCreate has already covered.
     */
    boolean isOnCreate=true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cars_activity);
        
        initView();
        // When WashActivity is alive, its list is reused and no request is made.
        if(WashActivity.instance!=null){
            cars=WashActivity.instance.getCars();
        }else{//如果是别的地方转过来的话，数据要从网络获取
            fillInfo();
        }
        instance=this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }
    
    protected void initView() { 
        super.initView(); 
        findViewById(R.id.id_add_car).setOnClickListener(this);
        
        listView1=(ListView) findViewById(R.id.listView1);
        adp=new CarsAdapter(this);
        listView1.setAdapter(adp);
    }
    
    @Override
    protected void onResume() {
        editCar=null;
        // The first resume follows onCreate directly and skips the fetch. Any later one, such as
        // returning from NumberActivity after adding a car, refetches so the list shows the
        // change.
        if(isOnCreate){
            isOnCreate=false;
        }else{
            fillInfo();
        }
        super.onResume();
    }

    /**
     * Fetches the cars on a worker thread, then swaps them in and refreshes the adapter on the UI
     * thread. On failure the old list stays and only a stack trace is printed.
     */
    void fillInfo() { 
        new Thread(new Runnable(){
            @Override
            public void run() { 
                try {
                    final List<UserCarEntity> list = NetBiz.getMyCarList();
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() { 
                            cars = list;
                            adp.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) { 
                    e.printStackTrace();
                } 
            }
        }).start();
    } 
 
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        case R.id.id_add_car:
            openActivity(NumberActivity.class);
            break;
        }
    } 
 
    /**
     * The dialog buttons are placed opposite to their labels: the positive slot carries cancel and
     * only dismisses, while the negative slot carries OK and starts didDel.
     */
    void willDel(final UserCarEntity en){
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.del_car)+
				" "+en.getCarInfo());  
		alertDialog.setPositiveButton(getString(R.string.btn_cancel),null);
		alertDialog.setNegativeButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				didDel(en);
			}
		});
		alertDialog.show();
    }
    
    /**
     * Deletion and the refetch run in sequence on one worker thread. If either throws, cars keeps
     * its old list and net_err is shown.
     */
    void didDel(final UserCarEntity en) { 
        new Thread(new Runnable(){
            @Override
            public void run() { 
                try {  
                    NetBiz.delMyCar(en.getCarId());
                    final List<UserCarEntity> list=NetBiz.getMyCarList();
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() { 
                        	cars=list;
                        	adp.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) { 
                    e.printStackTrace();
                    showToast(R.string.net_err);
                } 
            }
        }).start();
	}

	/**
	 * Holds no list of its own; it reads the outer cars field on each call, so replacing cars and
	 * calling notifyDataSetChanged is all a refresh needs.
	 */
	class CarsAdapter extends BaseAdapter { 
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
        public int getCount() {
            // A null list, before any load finishes, counts as zero rows.
            return cars == null ? 0 : cars.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder= null;
            // A recycled view is reused only when its tag is this ViewHolder. Otherwise a new
            // cars_item row is inflated, and its child views are looked up once and cached in the
            // holder.
            if (convertView == null || convertView != null
                    && convertView.getTag().getClass() != ViewHolder.class) {
                convertView = mInflater.inflate(R.layout.cars_item, null);
                holder = new ViewHolder();
                holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);   
                holder.color_text = (TextView) convertView.findViewById(R.id.color_text);
                holder.id_newsImg = (ImageView) convertView.findViewById(R.id.id_newsImg);   
                holder.id_edit = (ImageView) convertView.findViewById(R.id.id_edit);
                holder.id_del = (ImageView) convertView.findViewById(R.id.id_del);
                convertView.setTag(holder);
            }else{
                holder =(ViewHolder)convertView.getTag();
            } 
            final UserCarEntity en=cars.get(position);
            // The picture is requested only for a non-empty address, through the shared loader and
            // options from ImageUtil.
            if (en.getCarPic()!=null&&en.getCarPic().length()>0) {
                imageLoader.displayImage(en.getCarPic(), holder.id_newsImg, options);
            }
            String title=en.getCarNO();
            holder.mTitle.setText(title);
            // The second line joins model and colour with a space, e.g. model "X5" and colour
            // "white" give "X5 white".
            String color_text=en.getCarModel()+" "+en.getCarColor();
            holder.color_text.setText(color_text);
            // Listeners are set again on every bind, so a recycled row acts on the car now at this
            // position, not the one it showed before.
            holder.id_edit.setOnClickListener(new View.OnClickListener() {
               
               @Override
               public void onClick(View arg0) {
                   editCar=en;
               }
           });
            holder.id_del.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    willDel(en);
                }
            });
            // Tapping the row itself selects the car: its id goes to LoginManager and the screen
            // closes.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	LoginManager.getInstance().setCarId(en.getCarId());
                    finish();
                }
            });
            return convertView;
        }

        private final class ViewHolder {
            TextView mTitle;
            TextView color_text;
            ImageView id_newsImg;
            ImageView id_edit;
            ImageView id_del;
        }
    }

    
}
