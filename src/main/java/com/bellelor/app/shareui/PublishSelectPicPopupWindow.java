/*
 * Shows a bottom purchase popup for one product: its first picture, title, current and original
 * prices, up to two groups of SKU options as check boxes, and a quantity counter. While it is
 * open, the hosting activity's window is dimmed to half opacity, and dismiss restores full
 * opacity. Check box clicks record the chosen index for each group in curSku1 and curSku2. The buy
 * button turns those indices into a ProductSKUId with getSkuid and stores it in car. It then sends
 * car through NetBiz on a background thread and closes the popup on success.
 */
package com.bellelor.app.shareui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.entity.DetailEntity;
import com.bellelor.app.entity.SkuEntity;
import com.bellelor.app.entity.SkuInfoEntity;
import com.bellelor.app.entity.SkuItemEntity;
import com.bellelor.app.util.DensityUtil;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.StringUtils;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PublishSelectPicPopupWindow extends PopupWindow implements OnClickListener{
	Activity mContext;
	private View mMenuView;
	DetailEntity mDatas;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	CarEntity car = new CarEntity();
	
	/**
	 * View ids are indexed by SKU group (row 0 for the first group, row 1 for the second), with
	 * five item slots per row. A product can therefore show at most two groups of five items; more
	 * would index past these arrays.
	 */
	int []sku_ly = {R.id.skuly1,R.id.skuly2};
	int []sku_text = {R.id.id_sku1,R.id.id_sku2};
	int sku_t[][] = {{R.id.sku_t1_i1,R.id.sku_t1_i2,R.id.sku_t1_i3,R.id.sku_t1_i4,R.id.sku_t1_i5},
			{R.id.sku_t2_i1,R.id.sku_t2_i2,R.id.sku_t2_i3,R.id.sku_t2_i4,R.id.sku_t2_i5}};
	int cbNum = 5;
	/**
	 * Only rows 0 and 1 are filled, and a slot stays null when its group has fewer items.
	 * clickCheck1 and clickCheck2 skip null slots.
	 */
	CheckBox cbs[][] = new CheckBox[cbNum][cbNum];
	/**
	 * Both indices start at 0, so getSkuid uses the first item of a group even when no box has
	 * been checked.
	 */
	int curSku1 = 0;int curSku2 = 0;
	int offs[] = new int[]{35,25,15,5,0,0};
	public PublishSelectPicPopupWindow(Activity context,OnClickListener itemsOnClick,DetailEntity en) {
	    super(context);
	    imageLoader = ImageUtil.getLoader();
		options = ImageUtil.getOption();
	    mDatas = en;
	    mContext = context;
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mMenuView = inflater.inflate(R.layout.publish_dialog, null);
	    ImageView id_newsImg = (ImageView)mMenuView.findViewById(R.id.id_newsImg);
	    
	    // The picture field may hold several URLs separated by '$' or ','. Both become commas, and
	    // only the first URL is shown.
	    String str = en.getPicUrl().replace('$',',');  
	    String []urls = str.split(",");									
	    imageLoader.displayImage(urls[0], id_newsImg, options); 
	    
	    TextView id_title = (TextView)mMenuView.findViewById(R.id.id_title);
	    id_title.setText(en.getProductName());
	    
	    TextView current_price = (TextView)mMenuView.findViewById(R.id.current_price);
	    current_price.setText(StringUtils.getF2PString(en.getPrefPrice()));
	    
	    TextView index_gallery_item_text_old = (TextView)mMenuView.findViewById(R.id.index_gallery_item_text_old);
	    index_gallery_item_text_old.setText(StringUtils.getF2PString(en.getOrigPrice()));
	    final TextView view =(TextView)mMenuView.findViewById(R.id.color_text);
	    ImageView imageView1 = (ImageView)mMenuView.findViewById(R.id.imageView1);
	    imageView1.setOnClickListener(this);    
	    // The option controls are built only when the product has SKU combinations, but the loop
	    // itself runs over SkusList. Views for unused groups and items keep their layout
	    // visibility.
	    if(en.SkuInfoList.size() > 0) {
	    	
	    	int skusize = en.SkusList.size();
	    	for(int i = 0;i < skusize; i++) {
	    		SkuEntity skuen = en.SkusList.get(i);
	    		mMenuView.findViewById(sku_ly[i]).setVisibility(View.VISIBLE);
	    		TextView id_sku1 = (TextView)mMenuView.findViewById(sku_text[i]);
	    	    id_sku1.setText(skuen.getSKUName());
	    	    
	    	    int itemsize = skuen.SkuItems.size();
	    	    for(int j = 0;j < itemsize; j++) {
	    	    	SkuItemEntity itemen = skuen.SkuItems.get(j);
	    	    	cbs[i][j] = (CheckBox) mMenuView.findViewById(sku_t[i][j]);
	    	    	cbs[i][j].setVisibility(View.VISIBLE);
	    	    	String skuitemname = itemen.getSKUItemName();
	    	    	cbs[i][j].setText(skuitemname);
	    	    	cbs[i][j].setOnClickListener(this);
	    	    	// center the item text horizontally inside the check box
	    	    	int w = DensityUtil.dip2px(mContext, 42);
	    	    	int len = (int) getTextViewLength(cbs[i][j].getPaint(), skuitemname);
	    	    	cbs[i][j].setPadding((w-len)/2, 0, 0, 0);
	    	    }
	    	    
	    	}
	    }
	    
	    final TextView text_count = (TextView) mMenuView.findViewById(R.id.text_count);
	    ImageView button_a = (ImageView) mMenuView.findViewById(R.id.button_a);
	    ImageView button_m = (ImageView) mMenuView.findViewById(R.id.button_m);
	    // Plus and minus keep the count between 1 and 99 and update the label and car together.
	    button_a.setOnClickListener(new OnClickListener() {		
			public void onClick(View arg0) {
				int count = car.getCount();
				if(count < 99) {
					count++;
					text_count.setText(String.valueOf(count));
					car.setCount(count);
				}
			}
		});
	    button_m.setOnClickListener(new OnClickListener() {	
			public void onClick(View arg0) {
				int count = car.getCount();
				if(count > 1) {
					count--;
					text_count.setText(String.valueOf(count));
					car.setCount(count);
				}
			}
		});
	    
	    mMenuView.findViewById(R.id.buy).setOnClickListener(this);
	    //设置SelectPicPopupWindow的View
	    this.setContentView(mMenuView);
	    //设置SelectPicPopupWindow弹出窗体的宽
	    this.setWidth(LayoutParams.MATCH_PARENT);
	    //设置SelectPicPopupWindow弹出窗体的高
	    this.setHeight(LayoutParams.WRAP_CONTENT);
	    //设置SelectPicPopupWindow弹出窗体可点击
	    this.setFocusable(true);
	    //设置SelectPicPopupWindow弹出窗体动画效果
	    this.setAnimationStyle(R.style.AnimBottom);
	    //实例化一个ColorDrawable颜色为半透明
	    ColorDrawable dw = new ColorDrawable(0xb0000000);
	    //设置SelectPicPopupWindow弹出窗体的背景
	    this.setBackgroundDrawable(dw);
	    //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
	    mMenuView.setOnTouchListener(new OnTouchListener() {     
	    	 public boolean onTouch(View v, MotionEvent event) {        
	    		 int height = mMenuView.findViewById(R.id.pop_layout).getTop();
	    		 int y=(int) event.getY();
	    		 if(event.getAction()==MotionEvent.ACTION_UP){
	    			 if(y<height){
	    				 dismiss();
	    			 }
	    		 }                 
	    		 return true;
	    	 }
	    }); 
	    // 使窗口半透明  
	    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();  
	    lp.alpha = 0.5f;  
	    mContext.getWindow().setAttributes(lp); 
	}
	  @Override
	  public void dismiss() {
	    super.dismiss();
	    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
	  }		
	  @Override
	  public void onClick(View v) {
	    // Each check box id maps to its group and to the same slot index j used when the box was
	    // filled.
	    switch (v.getId()) {
	    case R.id.imageView1: {
	      dismiss();
	    }break;
	    case R.id.sku_t1_i1:clickCheck1(0);break;
	    case R.id.sku_t1_i2:clickCheck1(1);break;
	    case R.id.sku_t1_i3:clickCheck1(2);break;
	    case R.id.sku_t1_i4:clickCheck1(3);break;
	    case R.id.sku_t1_i5:clickCheck1(4);break;
	    
	    case R.id.sku_t2_i1:clickCheck2(0);break;
	    case R.id.sku_t2_i2:clickCheck2(1);break;
	    case R.id.sku_t2_i3:clickCheck2(2);break;
	    case R.id.sku_t2_i4:clickCheck2(3);break;
	    case R.id.sku_t2_i5:clickCheck2(4);break;
	    case R.id.buy:
	    {
	    	int skuid = getSkuid();
	    	// getSkuid returns 0 when no combination matches the chosen items, so only a matched
	    	// id is stored in car and sent.
	    	if(skuid <= 0) {
	    		ToastUtils.show(mContext, "sku属性错误");
	    	}
	    	else {
	    		car.setProductSKUId(skuid);	    	
	    		addToCar();
	    	}
	    }break;
	    }
	  }
	  /**
	   * The network call runs on a new thread. Its success and failure results go back through
	   * runOnUiThread because dismiss and the toasts touch views.
	   */
	  void addToCar() {
		  new Thread(new Runnable() {		
				public void run() {
					try {
						boolean ret = NetBiz.addToCar(car);
						if (ret) {
							mContext.runOnUiThread(new Runnable() {
								public void run() {
									dismiss();
									ToastUtils.show(mContext, R.string.add_car_ok);
								}
							});
						}
						else {
							mContext.runOnUiThread(new Runnable() {
								public void run() {
									ToastUtils.show(mContext, R.string.add_car_bad);
								}
							});
						}
					} catch (Exception e) {
						ToastUtils.show(mContext, R.string.net_err);
						e.printStackTrace();
					}
				}

			}).start();
	  }
	  /**
	   * Works like a radio group over the first row: the clicked slot is checked and recorded, and
	   * every other filled slot is unchecked.
	   */
	  void clickCheck1(int index) {
		  for(int i = 0;i < sku_t[0].length; i++) {
			  if(cbs[0][i]==null)
				  continue;
			  if(i == index) {
				  curSku1 = index;
				  cbs[0][i].setChecked(true);
			  }
			  else
				  cbs[0][i].setChecked(false);
		  }
	  }
	  void clickCheck2(int index) {
		  for(int i = 0;i < sku_t[1].length; i++) {
			  if(cbs[1][i]==null)
				  continue;
			  if(i == index) {
				  curSku2 = index;
				  cbs[1][i].setChecked(true);
			  }
			  else
				  cbs[1][i].setChecked(false);
		  }
	  }
	  /**
	   * First builds one "name:item" string per group from the chosen indices, for example
	   * "Color:Red" when Red is chosen in group Color. It then returns the ProductSKUId of the
	   * first SkuInfoList entry whose info list contains both strings, or 0 if none does.
	   */
	  int getSkuid() {
		  String skuinfo[] = {"",""};
		  int skusize = mDatas.SkusList.size();
		  for(int i = 0;i < skusize; i++) {
			  SkuEntity skuen = mDatas.SkusList.get(i);
			  skuinfo[i] += skuen.getSKUName()+":";
			  int itemsize = skuen.SkuItems.size();
			  for(int j = 0;j < itemsize; j++) {
				  SkuItemEntity itemen = skuen.SkuItems.get(j);
				  if((i == 0 ? curSku1 : curSku2) == j) {
					  skuinfo[i] += itemen.getSKUItemName();
					  break;
				  }
			  }
		  }
		  int skuid = 0;
		  skusize = mDatas.SkuInfoList.size();
		  for(int i = 0;i < skusize; i++) {
			  SkuInfoEntity info = mDatas.SkuInfoList.get(i);
			  if(info != null && !skuinfo.equals("") && info.getSkuInfoList().contains(skuinfo[0]) && info.getSkuInfoList().contains(skuinfo[1])) {
				  skuid = info.getProductSKUId();
				  break;
			  }
		  }
		  return skuid;
	  }
	  /**
	   * Returns the width in pixels of the text as drawn with the given paint; the constructor
	   * uses it to center check box labels.
	   */
	  public static float getTextViewLength(TextPaint paint, String text){    
	        float textLength = paint.measureText(text);    
	        return textLength;    
	  }  
}
