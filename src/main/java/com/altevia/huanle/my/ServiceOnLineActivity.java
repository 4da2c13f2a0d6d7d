/*
 * Shows a contact number that, when tapped, asks for confirmation and then places a phone call to
 * it. onClick builds one confirmation dialog the first time and shows it; confirming runs
 * callPhone, which needs the CALL_PHONE permission and a ready SIM. If the permission is missing,
 * callPhone requests it. onRequestPermissionsResult then calls callPhone again when the permission
 * is granted, or shows a toast when it is not.
 */
package com.altevia.huanle.my;

import com.altevia.huanle.application.App;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.dialog.CallConfirmDialog;
import com.altevia.huanle.dialog.OnDialogClickListener;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.ToastUtils;

/**
 * 在线服务
 */
public class ServiceOnLineActivity extends BaseActicity implements View.OnClickListener {

    /**
     * This request code links the permission request in callPhone to the result checked in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 1;

    /**
     * Created on the first click and reused afterwards.
     */
    private CallConfirmDialog confirmDialog;

    @Bind(R.id.mobile_no)
    TextView mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_online_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(null,"联系我们");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog text takes the number as it reads when the dialog is first built; callPhone
        // reads mobile's current text for the number it dials.
        if (confirmDialog == null) {
            confirmDialog = new CallConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putString("cancel", "取消");
            bundle.putString("sure", "确定");
            bundle.putString("dialogContent", "是否拨打电话：" + mobile.getText().toString());
            bundle.putString("dialogTitle", "温馨提示");
            confirmDialog.setArguments(bundle);
            confirmDialog.setListener(new OnDialogClickListener() {

                @Override
                public void onConfirm() {
                    callPhone();
                    // Dismissal comes after callPhone returns, including the case where callPhone
                    // only requested the permission.
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show(getFragmentManager(), "call");
    }
    private void callPhone() {
        TelephonyManager tm = (TelephonyManager) ServiceOnLineActivity.this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without CALL_PHONE the permission is requested and the call is retried once it is granted.
        int permissionCheck = ActivityCompat.checkSelfPermission(ServiceOnLineActivity.this, Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ServiceOnLineActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            return;
        }
        // Without a ready SIM no intent is sent, and a toast says dialing is unavailable.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // Dials the number exactly as shown, with the tel: scheme in front.
            intent.setData(Uri.parse("tel:".concat(mobile.getText().toString())));
            startActivity(intent);
        } else {
            ToastUtils.showToast(App.getInstance(), "您的手机目前不能拨号！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before the first entry is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                ToastUtils.showToast(App.getInstance(), "暂无拨打电话权限！");
            }
        }
    }
}
