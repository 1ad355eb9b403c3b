/*
 * Builds one fixed BuyEntity filled with placeholder content for debug use. It makes five slides,
 * fifteen clock products, fifteen empty activities and fifteen group products. The products all
 * carry the same placeholder name and a price of 10000 for both prices, and their pictures rotate
 * through a three-entry array. IsDebug is a public flag that can be changed at runtime.
 */
package com.bellelor.app.util;

import com.bellelor.app.entity.ActivityEntity;
import com.bellelor.app.entity.BuyEntity;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.entity.SlideEntity;

import java.util.ArrayList;

public class DebugUtil {

	private static String[] names = {
		"澳洲进口直邮 swisse 叶绿素 500ml 远离暗疮/便秘/色斑/贫血 排毒养颜 促进新陈代谢",
		"国内现货进口godiva歌帝梵高迪瓦 经典松露24粒巧克力礼品盒甜点",
		"英国正品代购ecco爱步241703女士平跟保暖简约短靴2014秋冬经典款"
	};

	private static String[] pics = {
		"http://p5.img.ymatou.com/upload/product/small/9ada214449044e7bbfd373d25f563dad_s.jpg",
		"http://p5.img.ymatou.com/upload/product/small/4e2a899d3e60433cabbddc0148ab9c8b_s.jpg",
		"http://p5.img.ymatou.com/upload/product/small/7e2ecb17949442ac846ab9ec2816d767_s.jpg"
	};
	
	private static float[] marketprice = { 209.0f, 400.0f, 1080.0f };
	
	private static float[] price = { 159.0f, 312.0f, 998.0f };
	
	private static String[] address = { "澳大利亚 New South Wales", "美国 佐治亚州", "英国 Londonderry" };

	private static String[] tagsss = { "保健品", "食品", "鞋子" };
	
	private static String slidepicurl = "http://img.ymatou.com/sc/slide/201516/20150106225540252_0.jpg";
	private static String slideurl = "http://www.ymatou.com";
	
	private static String testPicUrl = "http://img.ymatou.com/sc/slide/201516/20150106225540252_0.jpg";
	private static String activityPicUrl = "http://p5.img.ymatou.com/upload/staticcontent/e9cb83eb53394847986b1e767f3d2ba9.jpg";
	
	
	/**
	 * Public and not final, so any caller can switch it at runtime.
	 */
	public static boolean IsDebug = true;

	private static String[] slideurls = {
			"http://p5.img.ymatou.com/upload/staticcontent/690221afe5254283968832900c2d54af.jpg",
			"http://p5.img.ymatou.com/upload/staticcontent/e9cb83eb53394847986b1e767f3d2ba9.jpg",
			"http://p5.img.ymatou.com/upload/staticcontent/94e76f68901a46068587fdbe02938260.jpg"
					};

	public static BuyEntity getDebugData(){
		BuyEntity ret = new BuyEntity();
		// Each list is installed on the entity before it is filled, and items are added through
		// the getter, so the setter must keep the very list it is given.
		ArrayList<SlideEntity> slist = new ArrayList<SlideEntity>();
		ret.setSlideList(slist);
		for (int i = 0; i < 5; i++) {
			SlideEntity en = new SlideEntity();
			// i%3 walks indexes 0,1,2,0,1, so the five slides reuse the three images and never
			// step past the array's length of 3.
			en.setSlidePicture(slideurls[i%3]);
			ret.getSlideList().add(en);
		}
		
		ArrayList<ProductEntity> plist = new ArrayList<ProductEntity>();
		ret.setClockList(plist);
		for (int i = 0; i < 15; i++) {
			ProductEntity en = new ProductEntity();
			en.setProductName("XXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			en.setPrefPrice(10000);
			en.setOrigPrice(10000);
			// The same rotation as the slides: product 0 gets picture 0, product 4 gets picture 1,
			// product 14 gets picture 2.
			en.setPicUrl(pics[i%3]);
			ret.getClockList().add(en);
		}
		
		ArrayList<ActivityEntity> alist = new ArrayList<ActivityEntity>();
		ret.setActivityList(alist);
		for (int i = 0; i < 15; i++) {
			// Activities are added with all fields left at their defaults.
			ActivityEntity en = new ActivityEntity();
			ret.getActivityList().add(en);
		}
		
		
		ArrayList<ProductEntity> glist = new ArrayList<ProductEntity>();
		ret.setGroupList(glist);
		for (int i = 0; i < 15; i++) {
			ProductEntity en = new ProductEntity();
			en.setProductName("XXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			en.setPrefPrice(10000);
			en.setOrigPrice(10000);
			en.setPicUrl(pics[i%3]);
			ret.getGroupList().add(en);
		}
		
		return ret;
	}
	
}
