/*
 * Offers three rows for changing the user's details and sends each tap to a screen. The bank card
 * row always opens the debit card screen with a title. The ID card and phone rows each open their
 * supply screen, or a success screen tagged with an inCome code, depending on flags in userInfo.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.business.SupplyAuthPhoneActivity;
import com.altevia.huanle.business.SupplyIdCardPhotoActivity;
import com.altevia.huanle.business.SupplyInfoSuccessActivity;
import com.altevia.huanle.business.AddDebitCardActivity;

/**
 * 修改资料
 */
public class UpdateInfoActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.my_rl_update_bank_card)
    RelativeLayout rlUpdateBankCard;
    @Bind(R.id.my_rl_update_id_card)
    RelativeLayout rlUpdateIdCard;
    @Bind(R.id.my_rl_update_phone_info)
    RelativeLayout rlUpdatePhoneInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Fields are bound here rather than in onCreate; the click listeners set in initListener
        // need this to have run first.
        ButterKnife.bind(this);
        initTitleBar(null,"修改资料");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        rlUpdateBankCard.setOnClickListener(this);
        rlUpdateIdCard.setOnClickListener(this);
        rlUpdatePhoneInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_rl_update_bank_card:
                // The screen opens with titleName set to the label for replacing the debit card.
                startActivity(new Intent(this, AddDebitCardActivity.class).putExtra("titleName", "更换借记卡"));
                break;
            case R.id.my_rl_update_id_card:
                // The same success screen gets inCome 1 from this row and 2 from the phone row, so
                // each row passes its own code.
                if (userInfo.isSupplyCard()) {
                    startActivity(new Intent(this, SupplyIdCardPhotoActivity.class));
                } else {
                    Intent intent = new Intent(this, SupplyInfoSuccessActivity.class);
                    intent.putExtra("inCome", 1);//从我的页面过来的身份证
                    startActivity(intent);
                }
                break;
            case R.id.my_rl_update_phone_info:
                if (userInfo.isSupplyMobile()) {
                    startActivity(new Intent(this,SupplyAuthPhoneActivity.class));
                } else {
                    Intent intent = new Intent(this, SupplyInfoSuccessActivity.class);
                    intent.putExtra("inCome",
                            2);//从我的页面过来的手机数据
                    startActivity(intent);
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
