/*
 * Shows the coin record screen: a pager of record fragments and a coin image that spins around its
 * Y axis without end. onCreate binds the views and hands over to the base class through init;
 * initView and initData override its hooks. initView waits for the first layout pass so the coin
 * has a real size before the rotation centre is worked out. initData builds at most one
 * CoinRecordFragment from the intent's details list and gives it to the pager. onDestroy cancels
 * the spin.
 */
package com.altevia.huanle.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.FragmentListPagerAdapter;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.view.Rotate3dAnimation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KakaCoinRecordActivity extends BaseFragmentActivity {

    @Bind(R.id.vp_coin_record)
    ViewPager viewpager;
    @Bind(R.id.iv_coin)
    ImageView ivCoin;

    private FragmentListPagerAdapter coinPagerAdapter;
    private List<String> years = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private Rotate3dAnimation rotateAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaka_coin_record);
        // Binding comes before init so viewpager and ivCoin are set before the hooks below use
        // them.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("记录明细");
        ivCoin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the animation starts once and
                // not on every later layout pass.
                ivCoin.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startCoinRotation();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // details may be missing or empty; then no fragment is made and the pager gets an adapter
        // over an empty list.
        List details = (List) getIntent().getSerializableExtra("details");
        years.add("2016");
        if(details != null && details.size() > 0){
            CoinRecordFragment fragment = new CoinRecordFragment();
            Bundle args = new Bundle();
            args.putSerializable("coin_record_detail", (Serializable) details);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        coinPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(coinPagerAdapter);
    }

    private void startCoinRotation() {
        // Size is read only after layout, because before it both values would be 0 and the spin
        // would pivot on the corner. For example, a 120 by 120 px image gives a centre of 60.0,
        // 60.0.
        float centerX = ivCoin.getWidth() / 2.0f;
        float centerY = ivCoin.getHeight() / 2.0f;
        rotateAnimation = new Rotate3dAnimation(0, 360, centerX, centerY, 0.0f, Rotate3dAnimation.ROTATE_Y_AXIS, true);
        rotateAnimation.setDuration(1000);
        // A repeat count of -1 equals Animation.INFINITE, so the one-second full turn repeats
        // until it is cancelled.
        rotateAnimation.setRepeatCount(-1);
        ivCoin.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before any layout pass started the animation.
        if(rotateAnimation != null){
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }
}
