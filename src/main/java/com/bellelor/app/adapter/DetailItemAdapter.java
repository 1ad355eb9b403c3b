/*
 * Shows one product's detail page as the header of a pull-to-refresh list. setDatas splits the
 * picture-URL string into Adv items, stores the comments, then builds the header with createTop
 * and installs it through ListBaseActivity.setHeader. The header holds an auto-scrolling picture
 * pager, page dots that MyOnPageChangeListener keeps in step, the name, prices, rating, one row
 * per comment, the HTML description and a vertical stack of the same pictures. The adapter itself
 * has a single blank row, so all visible content comes from the header.
 */
package com.bellelor.app.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelor.app.adv.Adv;
import com.bellelor.app.adv.AdvIndex;
import com.bellelor.app.entity.CommentEntity;
import com.bellelor.app.entity.DetailEntity;
import com.bellelor.app.util.DensityUtil;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.StringUtils;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品详情图文数据适配器<br>
 */
public class DetailItemAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private DetailEntity mDatas;

    PullToRefreshListView mXListView1;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    AutoScrollViewPager viewPager = null;
    private AdvIndex advIndex = null;

    List<Adv> data = null;

    private List<CommentEntity> mComs;

    public DetailItemAdapter(Context context, DetailEntity datas, PullToRefreshListView xl) {
        this.mContext = context;
        this.mDatas = datas;
        this.mXListView1 = xl;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageUtil.getLoader();
        options = ImageUtil.getOption();
    }

    public void setDatas(DetailEntity datas, List<CommentEntity> coms) {
        this.mDatas = datas;
        // '$' is turned into ',' so both act as separators. For example, "a.jpg$b.jpg,,c.jpg"
        // splits to "a.jpg", "b.jpg", "", "c.jpg", and the empty piece is skipped below, which
        // leaves three Adv entries.
        String [] urls = datas.getPicUrl().replace('$',',').split(",");
        data  = new ArrayList<Adv>(urls.length);
        for(int i = 0;i<urls.length;i++){
            if(urls[i]==null||urls[i].equals("")){
                continue;
            }
            Adv a = new Adv();
            a.setImageUrl(urls[i]);
            data.add(a);
        }
        this.mComs = coms;
        // createTop reads data and mComs, so both are assigned before it runs. It replaces the
        // header that an earlier call put on the list view.
        ListBaseActivity.setHeader(mXListView1, createTop());
    }

    @Override
    public int getCount() {
        // There is always exactly one row, and getView gives it an empty View. The real content is
        // the header, not the rows.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged, since the row never shows anything.
        return convertView == null ? new View(mContext) : convertView;
    }

    /**
     * data and mComs are read without null checks, so setDatas must have assigned both before this
     * runs. Every call inflates a fresh header.
     */
    View createTop() {
        View convertView = mInflater.inflate(R.layout.activity_detail_top, null);

        viewPager = (AutoScrollViewPager) convertView.findViewById(R.id.scroll_layout);
        // one page per picture of data
        viewPager.setAdapter(new RecyclingPagerAdapter() {
            @Override
            public int getCount() {
                // The count is read from the field on every call, so the pager follows whatever
                // list setDatas last built.
                return data.size();
            }

            @Override
            public View getView(int position, View view, ViewGroup container) {
                // RecyclingPagerAdapter may pass back an earlier ImageView, which is reused rather
                // than allocated again.
                ImageView imgView = view == null ? new ImageView(mContext) : (ImageView) view;
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(data.get(position).getImageUrl(), imgView, options);
                return imgView;
            }
        });
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        advIndex = (AdvIndex) convertView.findViewById(R.id.page_control);

        // The page control may be absent from the layout. When present, it starts at index 0 with
        // the picture count.
        if(data!=null&&advIndex!=null){
            this.advIndex.generatePageControl(0, data.size(),data);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.textView1);
        tv.setText(mDatas.getProductName());

        TextView tv1 = (TextView) convertView.findViewById(R.id.index_gallery_item_text);
        tv1.setText(StringUtils.getF2PString(mDatas.getPrefPrice()));

        TextView tv2 = (TextView) convertView.findViewById(R.id.index_gallery_item_text_old);
        tv2.setText(StringUtils.getF2PString(mDatas.getOrigPrice()));

        TextView tv3 = (TextView) convertView.findViewById(R.id.id_txt_comment);
        tv3.setText("商品总评  " + mDatas.getCommentCount() + "人评论");

        TextView tv4 = (TextView) convertView.findViewById(R.id.good_rate);
        tv4.setText(mDatas.getCommentRate() + "%");

        LinearLayout id_comment_ly = (LinearLayout) convertView.findViewById(R.id.id_comment_ly);

        // One activity_detail_item row is appended per comment, in list order. An empty list adds
        // no rows.
        int comSize = mComs.size();
        for (int i = 0; i < comSize; i++) {
            CommentEntity comEn = mComs.get(i);
            View com1 = mInflater.inflate(R.layout.activity_detail_item, null);
            id_comment_ly.addView(com1);

            TextView comTv = (TextView) com1.findViewById(R.id.textView2);
            comTv.setText(comEn.getUserNickName());

            TextView comTv1 = (TextView) com1.findViewById(R.id.id_txt_com);
            comTv1.setText(comEn.getComment());
        }

        TextView tv5 = (TextView) convertView.findViewById(R.id.text_des);
        // The description is HTML markup, so Html.fromHtml turns it into styled text before
        // display.
        tv5.setText(Html.fromHtml(mDatas.getDescript()));

        LinearLayout ly = (LinearLayout) convertView.findViewById(R.id.image_ly);
        // Every picture is shown again below the description at full width and 160 dp high, with a
        // 5 dp top margin. Both sizes are converted to pixels for the current screen density.
        for (int i = 0; i < data.size(); i++) {
            ImageView imgView = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 160));
            lp.setMargins(0, DensityUtil.dip2px(mContext, 5), 0, 0);
            imgView.setLayoutParams(lp);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ly.addView(imgView);
            imageLoader.displayImage(data.get(i).getImageUrl(), imgView, options);
        }
        return convertView;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (data != null && advIndex != null) {
                // The pager position is mapped to a picture index. For example, position 7 with 3
                // pictures gives 7 % 3 = 1, the second dot.
                int pos = position % data.size();
                advIndex.generatePageControl(pos, data.size(), data);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

}
