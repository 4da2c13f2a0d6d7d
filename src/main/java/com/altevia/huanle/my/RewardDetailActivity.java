/*
 * Shows the reward detail layout and runs the base class's init; it binds no views and adds
 * nothing of its own on destroy.
 */
package com.altevia.huanle.my;

import android.os.Bundle;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

public class RewardDetailActivity extends BaseActicity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewarddetail_activity_layout);
        super.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
