/*
 * Final registration screen, which offers to go on to credit login or, on Back, to return home.
 * The button opens ApplyCreditLimitActivity with TYPE 3003, the same code CreditChooseFragment
 * passes to switchFragment, and then finishes this screen.
 */
package com.altevia.huanle.applycreditlimit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.start.MainActivity;

/**
 * 注册-结果
 */

public class RegCreditResultActivity extends BaseActicity implements View.OnClickListener {
    @Bind(R.id.RegCreditResult_btn_CreditLogin)
    Button BtnCreditLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regcredit_result_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        super.setTitle("注册征信");
    }

    @Override
    protected void initListener() {
        super.initListener();
        BtnCreditLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RegCreditResult_btn_CreditLogin:
                Intent intent2credit = new Intent(RegCreditResultActivity.this, ApplyCreditLimitActivity.class);
                intent2credit.putExtra("TYPE", 3003);
                RegCreditResultActivity.this.startActivity(intent2credit);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is caught to open MainActivity and finish, instead of going back through the
        // registration steps. Returning true consumes the key, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(RegCreditResultActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
