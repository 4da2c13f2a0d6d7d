/*
 * Feeds an endlessly scrolling banner carousel to a JazzyViewPager. It reports Integer.MAX_VALUE
 * pages and maps each page to a banner by taking the position modulo the list size. Each page is
 * an image view sized from the screen width and registered with the pager under its position, and
 * destroyItem later asks the pager for the view at that position. Tapping a banner opens
 * KKcreditGiftsActivity and passes the banner's news URL when it has one.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.entities.AdvertisementInfo;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;
import com.altevia.huanle.view.JazzyViewPager;
import com.altevia.huanle.view.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * banner adapter
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<AdvertisementInfo> banners = new ArrayList<>();
    private JazzyViewPager viewPager;

    public BannerPagerAdapter(JazzyViewPager viewPager, Context context, List<AdvertisementInfo> banners) {
        this.context = context;
        this.banners = banners;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // The page count is effectively unbounded, and the real banner count appears only in the
        // modulo steps, so instantiateItem needs a non-empty banner list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page may be wrapped in an OutlineContainer, and then the page object is the
        // container's first child rather than the container itself.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == o;
        } else {
            return view == o;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewPager.findViewFromObject(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Height keeps a 340:1080 ratio to width, so a 1080-pixel-wide screen gives 340 and a
        // 720-pixel screen gives 226.67, cut to 226 by the int cast.
        view.setLayoutParams(new DrawerLayout.LayoutParams(width, (int) (width * 340 / 1080.0F)));

        view.setImageURI(Uri.parse(banners.get(position % banners.size()).getImageUrl()));
        container.addView(view, -1, -1);
        // This registration is what destroyItem relies on when it looks up the view for a
        // position.
        viewPager.setObjectForPosition(view, position);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, KKcreditGiftsActivity.class);

                // The final position is captured so the click uses the same banner index that
                // filled the image, and an empty or null URL starts the activity without the
                // extra.
                String url = banners.get(position % banners.size()).getNewsUrl();
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url);
                }

                context.startActivity(intent);
            }
        });
        return view;
    }


}
