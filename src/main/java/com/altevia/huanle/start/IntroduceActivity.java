/*
 * Shows a three-page introduction in a ViewPager, with a skip button that leads to the login
 * screen. onCreate makes the status bar translucent and tinted, inflates the layout, binds the
 * views with ButterKnife and then calls the base class's init. The initView, initData and
 * initListener overrides show the pager container, give the pager an adapter over the three images
 * and the launching intent, and hide the skip button on the last page.
 */
package com.altevia.huanle.start;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.altevia.huanle.R;
import com.altevia.huanle.adapter.IntroPagerAdapter;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends BaseActicity implements View.OnClickListener {

	@Bind(R.id.intr_viewpager)
	ViewPager intrViewpager;

	/**
	 * The length of this array sets the page count and which index counts as the last page.
	 */
	private int[] introduceImages = {R.mipmap.introduce_1, R.mipmap.introduce_2, R.mipmap.introduce_3};

	@Bind(R.id.intr_view1)
	View intrView1;
	@Bind(R.id.intr_view2)
	View intrView2;
	@Bind(R.id.intr_view3)
	View intrView3;

	@Bind(R.id.intr_skip)
	Button btSkip;

	@Bind(R.id.iv_introduce)
	ImageView ivIntroduce;
	@Bind(R.id.rl_viewpager_container)
	RelativeLayout rlViewpagerContainer;

	private List<View> pageViews = new ArrayList<>();
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 使用系统栏着色
		tintManager.setStatusBarTintResource(R.color.launch_system_bar);

		setContentView(R.layout.introduce_activity_layout);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout, and must come before any code that uses the bound fields.
		ButterKnife.bind(this);

		init(this);
	}

	@TargetApi(19)
	private void setStatusBarTranslucent(boolean on) {

		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Only the translucent-status bit changes and every other window flag keeps its value;
			// setAttributes applies the modified attributes.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}

	@Override
	protected void initView() {
		super.initView();
		ivIntroduce.setVisibility(View.GONE);
		rlViewpagerContainer.setVisibility(View.VISIBLE);
		pageViews.add(intrView1);
		pageViews.add(intrView2);
		pageViews.add(intrView3);
	}

	@Override
	protected void initData() {
		super.initData();
		IntroPagerAdapter adapter = new IntroPagerAdapter(this, introduceImages, getIntent());
		intrViewpager.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		intrViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// With three images the last index is 2, so the skip button hides on the third
				// page and comes back when paging back.
				btSkip.setVisibility(position == introduceImages.length - 1 ? View.GONE : View.VISIBLE);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		btSkip.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		intent.setClass(IntroduceActivity.this, LoginActivity.class);
		// finish takes the introduction off the back stack, so back on the login screen does not
		// return here.
		startActivity(intent);
		finish();

	}
}
