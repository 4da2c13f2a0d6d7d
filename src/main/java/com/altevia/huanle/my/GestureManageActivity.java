/*
 * Lets the user turn a stored gesture password on or off and open the flow that changes it.
 * onResume reads the password from ACache under "GesturePassword", then sets the switch and the
 * revise row from whether one exists. Turning the switch on starts CreateGestureActivity, and
 * turning it off clears the cache and hides the row. Tapping the row starts GestureLoginActivity.
 * Both launches pass isManageActivity set to true.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.login.GestureLoginActivity;
import com.altevia.huanle.view.ACache;
import com.altevia.huanle.view.SwitchButton;

public class GestureManageActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.sb_gesture)
    SwitchButton sbGesture;
    @Bind(R.id.rl_revise_gesture)
    RelativeLayout rlReviseGesture;
    private String gesturePassword;
    private ACache cache;
    private boolean hasGesture;
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_manage);
        ButterKnife.bind(this);
        super.init(GestureManageActivity.this);
    }

    @Override
    protected void initView() {
        super.initView();
        this.setTitle("密码管理");
        // onResume and the switch listener both read and clear through this cache.
        cache = ACache.get(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        rlReviseGesture.setOnClickListener(this);
        // 手势按钮
        sbGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent intent = new Intent(GestureManageActivity.this, CreateGestureActivity.class);
                    intent.putExtra("isManageActivity", true);
                    startActivity(intent);
                    Logger.log(getClass(), "isManageActivity");
                } else {
                    // The row hides at once; the next onResume re-checks the cache to set the
                    // switch again.
                    cache.clear();
                    rlReviseGesture.setVisibility(View.GONE);
                }
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // 获取手势密码数据
        gesturePassword = cache.getAsString("GesturePassword");
        // A null or empty value both count as no gesture, so the switch shows off and the revise
        // row is hidden.
        if (gesturePassword == null || "".equals(gesturePassword)) {
            sbGesture.setChecked(false);
            hasGesture = false;
            rlReviseGesture.setVisibility(View.GONE);
        } else {
            sbGesture.setChecked(true);
            hasGesture = true;
            rlReviseGesture.setVisibility(View.VISIBLE);
        }
        isFirstResume = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_revise_gesture:
                Intent intent = new Intent(GestureManageActivity.this, GestureLoginActivity.class);
                intent.putExtra("isManageActivity", true);
                startActivity(intent);
                break;
        }
    }
}
