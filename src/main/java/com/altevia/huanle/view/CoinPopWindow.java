/*
 * Shows a full-screen popup with a sign-in message, a scale animation on the sign area, falling
 * flakes and a countdown label. The constructor builds the flake view, animation and 3000
 * countdown once. Each showCoinPopWindow call inflates a fresh layout and PopupWindow. The popup
 * closes on a tap of the jump icon, when the countdown finishes, or on an outside touch. Dismissal
 * clears the flakes, cancels the countdown and sets it to null, so each instance can be shown
 * once.
 */
package com.altevia.huanle.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevia.huanle.R;

public class CoinPopWindow {

	private PopupWindow pop;
	private TextViewCountDown mCountDown;
	private Animation scaleAnimation;
	private FlakeView flakeView;
	private Activity mContext;

	public CoinPopWindow(Activity mContext) {
		this.mContext = mContext;
		flakeView = new FlakeView(this.mContext);
		scaleAnimation = AnimationUtils.loadAnimation(this.mContext,
				R.anim.scale_coin_bg);
		mCountDown = new TextViewCountDown(3000);
	}

	public void showCoinPopWindow(View view, String gold_sign_text) {
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.gold_coin_popwindow, null);
		RelativeLayout rl_sign = (RelativeLayout) layout
				.findViewById(R.id.ll_sign);
		TextView tv_sign_str = (TextView) layout.findViewById(R.id.tv_sign_str);
		final TextView tv_time_count = (TextView) layout
				.findViewById(R.id.tv_time_count);
		ImageView iv_jump = (ImageView) layout.findViewById(R.id.iv_jump);
		final LinearLayout container = (LinearLayout) layout
				.findViewById(R.id.ll_coin_container);

		// 赋值
		tv_sign_str.setText(gold_sign_text);

		// 添加碎片动画
		container.addView(flakeView);
		// The same flake view is reused; it is taken out of the container on dismiss or after two
		// seconds, whichever comes first.
		flakeView.addFlakes(4);
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

		// 跳转
		iv_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		// 放大动画
		rl_sign.setAnimation(scaleAnimation);
		scaleAnimation.start();
		
		pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// A fully transparent background, so only the inflated layout is visible over the screen.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		pop.setBackgroundDrawable(dw);
		pop.setAnimationStyle(R.style.popwin_anim_style);
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);

		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (container != null) {
					container.removeAllViews();
				}
				// After this, mCountDown is null and a second show on this object would have no
				// countdown to use.
				mCountDown.cancel();
				mCountDown = null;
			}
		});

		// 更新界面
		mCountDown.setOnCountDownListener(new TextViewCountDown.OnCountDownListener() {
			@Override
			public void onCountDown(long millisecond) {
				// The value passed to the listener is shown as is, followed by "s".
				tv_time_count.setText(millisecond + "s");
			}
		});

		mCountDown.setOnCountDownFinish(new TextViewCountDown.OnCountDownFinishListener() {
			@Override
			public void onFinish() {
				pop.dismiss();
			}
		});
		mCountDown.start();

		// Removes the flakes on the UI thread two seconds after showing; if the popup was already
		// dismissed, the container is already empty.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2 * 1000);
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.removeAllViews();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
