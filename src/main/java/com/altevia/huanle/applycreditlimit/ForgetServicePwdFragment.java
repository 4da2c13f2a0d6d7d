/*
 * Shows the two ways to recover a service password for one mobile operator. The operator code
 * arrives through the fragment arguments. setOperatorInfo turns it into a hotline, a website
 * address and a display name. setupHintViews fills the hint texts from those values. The first
 * button opens a confirm dialog that starts the phone dialer with the hotline. The second opens
 * OperatorWebActivity with the website address.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;

public class ForgetServicePwdFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_way_one)
    TextView tv_way_one;
    @Bind(R.id.tv_way_two_line1)
    TextView tv_way_two_line1;
    @Bind(R.id.tv_way_two_line2)
    TextView tv_way_two_line2;
    @Bind(R.id.tv_way_two_line3)
    TextView tv_way_two_line3;
    @Bind(R.id.btn_way_one)
    Button btn_way_one;
    @Bind(R.id.btn_way_two)
    Button btn_way_two;

    /**
     * One of "YIDONG", "LIANTONG" or "DIANXIN", read from the arguments in onViewCreated.
     */
    private String operator;
    /**
     * This field and the two below stay null until setOperatorInfo has run.
     */
    private String hotline;
    private String websiteUrl;
    private String operatorName;

    /**
     * The code goes into the arguments bundle, which Android keeps when it recreates the fragment,
     * rather than into a field.
     */
    public static ForgetServicePwdFragment newInstance(String operator) {
        ForgetServicePwdFragment fragment = new ForgetServicePwdFragment();
        Bundle args = new Bundle();
        args.putString("operator", operator);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forget_service_pwd, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without the "operator" argument, operator stays null and the switch in setOperatorInfo
        // throws, so create this fragment only through newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            operator = bundle.getString("operator");
        }
        super.init(getActivity(), view);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before setupHintViews. For example, "LIANTONG" sets hotline to 10010, and the
        // first hint then reads "联系10010运营商客服进行密码重置".
        setOperatorInfo();
        setupHintViews();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_way_one.setOnClickListener(this);
        btn_way_two.setOnClickListener(this);
    }

    /**
     * A code matching no case leaves hotline, websiteUrl and operatorName null, and the hints then
     * show "null".
     */
    private void setOperatorInfo() {
        switch (operator) {
            case "YIDONG":
                hotline = "10086";
                websiteUrl = "http://www.10086.cn";
                operatorName = "移动";
                break;
            case "LIANTONG":
                hotline = "10010";
                websiteUrl = "http://www.10010.com";
                operatorName = "联通";
                break;
            case "DIANXIN":
                hotline = "10000";
                websiteUrl = "http://www.189.cn";
                operatorName = "电信";
                break;
        }
    }

    private void setupHintViews() {
        tv_way_one.setText("联系" + hotline + "运营商客服进行密码重置");
        tv_way_two_line1.setText("进入" + operatorName + "官网找回密码");
        // Every branch sets visibility explicitly. "YIDONG" shows two extra steps, "DIANXIN" shows
        // one and "LIANTONG" shows none.
        switch (operator) {
            case "YIDONG":
                tv_way_two_line2.setVisibility(View.VISIBLE);
                tv_way_two_line3.setVisibility(View.VISIBLE);
                tv_way_two_line2.setText("a.选择手机归属地");
                tv_way_two_line3.setText("b.点击【我的移动】-【密码重置】");
                break;
            case "LIANTONG":
                tv_way_two_line2.setVisibility(View.GONE);
                tv_way_two_line3.setVisibility(View.GONE);
                break;
            case "DIANXIN":
                tv_way_two_line2.setVisibility(View.VISIBLE);
                tv_way_two_line3.setVisibility(View.GONE);
                tv_way_two_line2.setText("点击【个人中心】-【忘记密码】");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both buttons share this listener, so the clicked view's id selects the action.
        switch (v.getId()) {
            case R.id.btn_way_one:
                showCallDialog(hotline);
                break;
            case R.id.btn_way_two:
                intent = new Intent(getActivity(), OperatorWebActivity.class);
                // OperatorWebActivity reads the address under the key "url".
                intent.putExtra("url", websiteUrl);
                startActivity(intent);
                break;
        }
    }

    private void showCallDialog(final String phone) {
        // The view is inflated with a null parent because the dialog supplies its own container
        // through setView.
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.call_dialog_layout, null);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) v.findViewById(R.id.btn_sure);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(v);
        title.setText(phone);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Touching outside does not close the dialog; the cancel and confirm buttons both dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
