/*
 * Shows two choice rows and opens an authorization screen for whichever row is tapped. onCreate
 * sets the layout and binds the views before calling init, so the rows exist by the time
 * initListener makes this activity their click handler. onClick then starts TaobaoAuthActivity or
 * JingdongAuthActivity with an authWay extra of "tb" or "jd".
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

/**
 * Module:   AccountAuthActivity. <br>
 */

public class AccountAuthActivity extends BaseActicity implements View.OnClickListener{
    @Bind(R.id.rl_choice_tb) RelativeLayout rlChoiceTb;
    @Bind(R.id.rl_choice_jd) RelativeLayout rlChoiceJd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_auth);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        super.init(this);
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("账号授权");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        rlChoiceTb.setOnClickListener(this);
        rlChoiceJd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two rows fall through the switch and do nothing.
        switch (view.getId())
        {
            case R.id.rl_choice_tb:
                Intent tbIntent = new Intent(AccountAuthActivity.this,TaobaoAuthActivity.class);
                tbIntent.putExtra("authWay","tb");
                startActivity(tbIntent);
                break;
            case R.id.rl_choice_jd:
                Intent jdIntent = new Intent(AccountAuthActivity.this,JingdongAuthActivity.class);
                jdIntent.putExtra("authWay","jd");
                startActivity(jdIntent);
                break;
        }
    }
}
