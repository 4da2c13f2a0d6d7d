/*
 * Shows whether an early-payoff request succeeded and routes the user on from there. initView
 * reads the boolean "result" extra, which is false when absent. initData then calls showResult,
 * which picks the image and texts, marks the first of the user's orders with status "3" on
 * success, and finishes every activity kept in AppState.activities. The confirm button opens
 * MainActivity with refreshSelf on success, or reopens AdvanceLoanActivity for the same orderId on
 * failure, and then closes this screen.
 */
package com.altevia.huanle.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.entities.OrdersEntity;
import com.altevia.huanle.start.MainActivity;

public class AdvanceLoanResultActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.AdvanceLoanResult_img_status)
    ImageView ImgStatus;
    @Bind(R.id.AdvanceLoanResult_tv_status)
    TextView TvStatus;
    @Bind(R.id.AdvanceLoanResult_tv_lable)
    TextView TvLable;
    @Bind(R.id.AdvanceLoanResult_btn_Confirm)
    Button BtnConfirm;
    private ApiClient requestManager;
    /**
     * Copied from the intent once, in initView. Both showResult and onClick branch on it, so the
     * shown outcome and the button's route always agree.
     */
    private boolean resultSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanceloanresult_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }


    @Override
    protected void initView() {
        super.initView();
        requestManager = new ApiClient(this);
        resultSuccess = getIntent().getBooleanExtra("result",false);
    }

    @Override
    protected void initData() {
        super.initData();
        showResult();
    }

    @Override
    protected void initListener() {
        super.initListener();
        BtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AdvanceLoanResult_btn_Confirm:
                if (resultSuccess) {
                    Intent intent = new Intent(this, MainActivity.class);
                    Logger.log(getClass(), "xcqw AdvanceLoanResult");
                    intent.putExtra("refreshSelf",true);
                    startActivity(intent);
                } else {
                    // The orderId extra is forwarded from this screen's own intent, defaulting to
                    // -1, so a retry reloads the bill for the same order.
                    startActivity(new Intent(this, AdvanceLoanActivity.class).putExtra("orderId", getIntent().getIntExtra("orderId", -1)));
                }
                finish();
                break;

        }
    }

    /**
     * 显示操作结果
     */
    private void showResult() {
        if (resultSuccess) {
            ImgStatus.setImageResource(R.mipmap.result_success);
            TvStatus.setText("恭喜，提前清贷申请\n" +
                    "已提交后台自动扣款");
            TvLable.setText("扣款成功后，将消息通知您");
            //更新首页还款按钮状态
            ((OrdersEntity) userInfo.getOrders().get(0)).setOrderStatus("3");
        } else {
            ImgStatus.setImageResource(R.mipmap.new_fail);
            TvStatus.setText("抱歉！\n" +
                    "提前清贷申请失败");
            TvLable.setText("返回重新操作");
        }
        // Finishes the earlier payoff screens registered there, such as AdvanceLoanActivity, so
        // going back from here does not reach them. Null entries are skipped.
        for (Activity activity:AppState.activities) {
            if (activity != null){
                activity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestManager != null){
            requestManager.cancel();
            requestManager = null;
        }
    }
}
