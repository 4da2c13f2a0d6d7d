/*
 * Shows the under-review waiting screen, where each tap on the press area spawns an icon at the
 * area's centre and animates it away before removing it. initView keeps the host activity, an
 * ApiClient, a Random and the screen size in pixels, which showPressIcon uses as animation
 * targets. createPressIcon builds and places each icon, showPressIcon adds it to the container and
 * runs a 3 s drift-and-fall, and onDestroyView unbinds the views and cancels the client.
 */
package com.altevia.huanle.applycreditlimit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.util.Logger;

import java.util.Random;

/**
 * 审核中等待
 */
public class InstitutionCreditWaitFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.ll_press)
    LinearLayout llPress;
    @Bind(R.id.iv_press)
    ImageView ivPress;

    /**
     * Raw display size in pixels, read once in initView.
     */
    private int screenWidth, screenHeight;
    private Activity hostActivity;
    private long lastClickTime;
    private ApiClient apiRequester;
    private Random random;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institution_credit_wait, null);
        ButterKnife.bind(this, view);
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        hostActivity = getActivity();
        apiRequester = new ApiClient(hostActivity);
        random = new Random();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void initListener() {
        super.initListener();
        llPress.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (apiRequester != null) {
            apiRequester.cancel();
            apiRequester = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap adds a fresh icon, so quick taps run several animations at once.
        showPressIcon();
        lastClickTime = System.currentTimeMillis();
    }

    private void showPressIcon() {
        // A 30 dp square icon, converted to pixels for the current density.
        int defaultWidth = Logger.dpToPx(getContext(), 30f);
        int defaultHeight = defaultWidth;
        final ImageView pressIcon = createPressIcon(llPress, defaultWidth, defaultHeight);
        rlContainer.addView(pressIcon);

        // nextInt(screenWidth + 600) - 300 picks a target x from -300 to screenWidth + 299; for a
        // 1080 px wide screen that is -300 to 1379, so the icon can leave past either edge.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(pressIcon, "x", random.nextInt(screenWidth + 600) - 300);
        // Ending at y = screenHeight puts the icon just below the screen;
        // AnticipateInterpolator(3f) first pulls it upward before the drop.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(pressIcon, "y", screenHeight);
        translationY.setInterpolator(new AnticipateInterpolator(3f));
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.setDuration(3000);
        animatorSet.playTogether(translationX, translationY);
        animatorSet.start();
        // Registering the listener after start still works because the animation only ends 3000 ms
        // later.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // rlContainer is nulled by unbind if the view is destroyed before the animation
                // ends, so removal is skipped then.
                if (rlContainer != null && pressIcon != null) {
                    rlContainer.removeView(pressIcon);
                }
            }
        });
    }

    private ImageView createPressIcon(View targetView, int defaultWidth, int defaultHeight) {
        ImageView pressIcon = new ImageView(hostActivity);
        pressIcon.setLayoutParams(new ViewGroup.LayoutParams(defaultWidth, defaultHeight));
        // Centres the icon over targetView using integer halves; for a 201 px wide view and a 90
        // px icon, x is view x + 100 - 45.
        pressIcon.setX(targetView.getX() + targetView.getWidth() / 2 - defaultWidth / 2);
        pressIcon.setY(targetView.getY() + targetView.getHeight() / 2 - defaultHeight / 2);
        pressIcon.setImageResource(R.mipmap.icon_radish_3);
        return pressIcon;
    }

}
