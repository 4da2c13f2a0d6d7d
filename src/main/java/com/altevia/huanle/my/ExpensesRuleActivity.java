/*
 * Shows a fixed worked example of loan fees as four lines of HTML-styled text. The layout is
 * inflated in onCreate and the views are bound in initView. initData fills the four lines, and
 * onDestroy unbinds the views.
 */
package com.altevia.huanle.my;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

/**
 * 费用规则
 */
public class ExpensesRuleActivity extends BaseActicity {


    @Bind(R.id.about_expenses_tv_line1)
    TextView tvLine1;
    @Bind(R.id.about_expenses_tv_line2)
    TextView tvLine2;
    @Bind(R.id.about_expenses_tv_line3)
    TextView tvLine3;
    @Bind(R.id.about_expenses_tv_line4)
    TextView tvLine4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_expenses_activity_layout);
        super.init(this);
        initTitleBar(null,"费用细则");
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding happens here instead of in onCreate. initData dereferences the line fields, so
        // this must run first, and always after setContentView has inflated the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // All figures are literals concatenated into the markup, and nothing here computes them.
        // Changing the example means editing each line by hand, for instance 5.5 shown as
        // 1000*0.55%.
        tvLine1.setText(Html.fromHtml("用户A贷款<font size='24' color='#01C0FF'>"+1000+"</font>元，选择分<font size='24' color='#01C0FF'>"+12+"</font>期还。则："));
        tvLine2.setText(Html.fromHtml("<font size='24' color='#01C0FF'>"+50+"</font>元（贷还金额小于等于2000，最低50元），信用卡到账<font size='24' color='#01C0FF'>950</font>元。<br/>(平台推荐费会先放到绑定借记卡中再自动扣除)"));
        tvLine3.setText(Html.fromHtml("<font size='24' color='#01C0FF'>"+5.5+"</font>元（"+1000+"*0.55%）"));
        tvLine4.setText(Html.fromHtml("则A每月还款金额为<font size='24' color='#01C0FF'>"+93.23+"</font>元。"));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the four line fields after the base teardown has run.
        ButterKnife.unbind(this);
    }
}
