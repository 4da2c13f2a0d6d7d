/*
 * Sets up a screen with three tabbed pages, one per mobile operator, each showing how to recover a
 * forgotten service password. onCreate sets the layout and binds the views before it calls the
 * shared init. setupViewPager builds three fragments keyed by operator codes. It puts them in a
 * list that a pager adapter reads by position, and links the tab indicator to that pager.
 */
package com.altevia.huanle.applycreditlimit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.view.CustomViewPager;
import com.altevia.huanle.view.Indicator;

import java.util.ArrayList;
import java.util.List;

public class ForgetServicePwdActivity extends BaseFragmentActivity {

    /**
     * Filled by setupViewPager; the adapter serves pages by index, so its order must match the
     * indicator titles.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    @Bind(R.id.viewpager)
    CustomViewPager viewpager;
    @Bind(R.id.indicator)
    Indicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetservicepassword_activity_layout);
        // Must follow setContentView so the ids resolve, and come before any code that touches
        // viewpager or indicator.
        ButterKnife.bind(this);
        super.init(this);

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("忘记服务密码");
        setupViewPager();
    }


    private void setupViewPager() {
        // Title index 0, 1, 2 pairs with fragOne, fragTwo and fragThree below.
        List<String> indicatortitles = new ArrayList<String>();
        indicatortitles.add("移动");
        indicatortitles.add("联通");
        indicatortitles.add("电信");
        indicator.setTitles(indicatortitles);

        // One page per operator: mobile, unicom, telecom
        ForgetServicePwdFragment fragOne = ForgetServicePwdFragment.newInstance("YIDONG");
        ForgetServicePwdFragment fragTwo = ForgetServicePwdFragment.newInstance("LIANTONG");
        ForgetServicePwdFragment fragThree = ForgetServicePwdFragment.newInstance("DIANXIN");

        fragments.add(fragOne);
        fragments.add(fragTwo);
        fragments.add(fragThree);

        // With only three pages, a limit of 3 keeps all of them alive, so switching tabs never
        // rebuilds a page.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        indicator.setUpWidthViewPager(viewpager, 0);
        viewpager.setPagingEnabled(true);
    }

}
