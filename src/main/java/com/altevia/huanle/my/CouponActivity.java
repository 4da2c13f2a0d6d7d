/*
 * Hosts three coupon tabs (usable, used and expired) in a swipeable pager with a title indicator.
 * onCreate binds the views before calling the base init so that initView can reach them. setupTabs
 * then builds one CouponFragment per status and hands them to a FragmentPagerAdapter.
 */
package com.altevia.huanle.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.view.CustomViewPager;
import com.altevia.huanle.view.Indicator;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseFragmentActivity {
	
	@Bind(R.id.viewpager)
	CustomViewPager viewpager;
	@Bind(R.id.indicator)
	Indicator indicator;
	
	List<BaseFragment> fragments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_activity);
		ButterKnife.bind(this);
		super.init(this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		setTitle("我的卡卡券");
		setupTabs();
	}
	
	private void setupTabs() {
		List<String> titles = new ArrayList<>();
		// The title order must match the order of the fragments added below, since titles and
		// pages are paired by index.
		titles.add("可使用");
		titles.add("已使用");
		titles.add("已过期");
		
		indicator.setTitles(titles);
		CouponFragment usableFragment = CouponFragment.newInstance("USABLE");
		CouponFragment usedFragment = CouponFragment.newInstance("USED");
		CouponFragment overdueFragment = CouponFragment.newInstance("OVERDUE");
		fragments.add(usableFragment);
		fragments.add(usedFragment);
		fragments.add(overdueFragment);
		
		// A limit of 3 exceeds the two neighbours any of the three pages can have, so every tab
		// stays created and keeps its loaded list while swiping.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			// page fragment for the given position
			@Override
			public Fragment getItem(int position) {
				// Returns the instances built above; FragmentPagerAdapter calls this only when no
				// fragment for the position is already in the fragment manager.
				return fragments.get(position);
			}

			// number of pages
			@Override
			public int getCount() {
				return fragments.size();
			}
			
		});
		indicator.setUpWidthViewPager(viewpager, 0);
		viewpager.setPagingEnabled(true);
		
	}

}
