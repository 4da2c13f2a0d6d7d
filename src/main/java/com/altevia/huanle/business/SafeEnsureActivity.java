/*
 * Static safety-assurance screen: onCreate inflates its layout, binds views and runs the base
 * class init, and initView only sets the title.
 */
package com.altevia.huanle.business;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

/**
 * 安全保障
 */
public class SafeEnsureActivity extends BaseActicity {

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_ensure);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("安全保障");
    }
}
