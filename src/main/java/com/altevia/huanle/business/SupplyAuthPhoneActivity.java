/*
 * Collects three identity photos for phone real-name verification and then submits the supplement.
 * Tapping an image opens CameraActivity with request code 4004, 4005 or 4006, and onActivityResult
 * maps that code to photo kind 4, 5 or 6 and uploads the returned file as encoded photo data. Each
 * successful upload marks its slot with a status text and a flag, and refreshSubmitButton enables
 * submit once all three flags are set. Submitting posts material kind 2; on success the user's
 * supply-mobile flag is cleared and SupplyInfoSuccessActivity opens.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.applycreditlimit.CameraActivity;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 补充实名手机资料
 */
public class SupplyAuthPhoneActivity extends BaseActicity implements View.OnClickListener{
    @Bind(R.id.updateinfo_tv_msg_one_success)
    TextView tvMsgOneSuccess;
    @Bind(R.id.updateinfo_img_msg_one)
    ImageView ivMsgOne;

    @Bind(R.id.updateinfo_tv_msg_two_success)
    TextView tvMsgTwoSuccess;
    @Bind(R.id.updateinfo_img_msg_two)
    ImageView ivMsgTwo;

    @Bind(R.id.updateinfo_tv_msg_three_success)
    TextView tvMsgThreeSuccess;
    @Bind(R.id.updateinfo_img_msg_three)
    ImageView ivMsgThree;

    @Bind(R.id.updateinfo_btn_submit)
    Button btnSubmit;

    /**
     * Upload flags for each slot, set true by a successful upload response and read by
     * refreshSubmitButton; nothing here sets them back to false.
     */
    private boolean photoOneUploaded;
    private boolean photoThreeUploaded;
    private boolean photoTwoUploaded;

    /**
     * Created in initView and used for both the photo uploads and the final submission.
     */
    private ApiClient requester;

    /* (non-Javadoc)  
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_auth_phone);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding happens here instead of onCreate, so the views must be bound before btnSubmit is
        // used just below.
        ButterKnife.bind(this);
        initTitleBar(null,"补充手机实名资料");

        requester = new ApiClient(this);

        // Submit starts disabled and dimmed; refreshSubmitButton turns it on after the third
        // successful upload.
        btnSubmit.setEnabled(false);
        btnSubmit.setTextColor(getResources().getColor(R.color.white_30t));

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivMsgOne.setOnClickListener(this);
        ivMsgTwo.setOnClickListener(this);
        ivMsgThree.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.updateinfo_img_msg_one:
                openCamera(4004);
                break;
            case R.id.updateinfo_img_msg_two:
                openCamera(4005);
                break;
            case R.id.updateinfo_img_msg_three:
                openCamera(4006);
                break;

            case R.id.updateinfo_btn_submit:
                submitAuth();
                break;
        }
    }

    private void submitAuth(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("materialKind","2");
        params.put("token", userInfo.getToken());
        String uploadUrl = requester.getUrl("submitSupplyStatus");

        requester.request(uploadUrl, params, new MessageCallback(){

            @Override
            public void showMessage(String message) {
                // Only an operationResult of "true" counts as success; the displayInfo toast below
                // is shown in either case.
                if("true".equals(JsonUtils.getString(message, "operationResult"))){
                    userInfo.setSupplyMobile(false);
                    Intent it = new Intent(SupplyAuthPhoneActivity.this, SupplyInfoSuccessActivity.class);
                    it.putExtra("inCome", 2);
                    startActivity(it);
                    finish();
                }

                // The application context is used because the activity may already have called
                // finish just above.
                Toast.makeText(getApplicationContext(), JsonUtils.getString(message, "displayInfo"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void showError(String error) {
                Toast.makeText(SupplyAuthPhoneActivity.this, error, Toast.LENGTH_LONG).show();
            }});
    }

    //拍照
    public void openCamera(int photoType) {
        Intent intent = new Intent(SupplyAuthPhoneActivity.this, CameraActivity.class);
        intent.putExtra("type", photoType);
        // photoType serves as both the extra and the request code, so onActivityResult can tell
        // which slot the picture belongs to.
        startActivityForResult(intent, photoType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to the photo kind 4000 lower, e.g. 4005 gives kind 5, which later
        // updates tvMsgTwoSuccess and photoTwoUploaded. A result without a data intent is ignored
        // and leaves that slot unchanged.
        if (requestCode == 4004) {
            if(data != null){
                handlePhoto(4, data.getStringExtra("ImgPath"));
            }

        } else if (requestCode == 4005) {
            if(data != null){
                handlePhoto(5, data.getStringExtra("ImgPath"));
            }

        } else if (requestCode == 4006) {
            if(data != null){
                handlePhoto(6, data.getStringExtra("ImgPath"));
            }

        }
    }

    public void handlePhoto(final int photoKind, final String imagePath) {
        // Uploads only when the returned path names an existing file; otherwise nothing happens
        // and the slot stays unmarked.
        if (Logger.fileExists(imagePath)) {
            uploadPhoto(imagePath, photoKind);
        }
    }

    public void uploadPhoto(final String path,final int photoKind){
        Map<String, Object> params = new HashMap<String, Object>();
        // The image travels inside the request parameters as data from Logger.encodeImage,
        // together with its kind and the user's token.
        params.put("photoData", Logger.encodeImage(path));
        params.put("photoKind", photoKind);
        params.put("token", userInfo.getToken());

        requester.request(requester.getUrl("uploadPhoto"),params, new MessageCallback(){

            @Override
            public void showMessage(String message) {
                String oprResult = JsonUtils.getString(message, "operationResult");
                // photoKind is captured from the call, so each response updates the slot it was
                // sent for, even when several uploads overlap.
                if(oprResult.equals("true")){
                    if(photoKind == 4){
                        tvMsgOneSuccess.setText("上传成功！");
                        photoOneUploaded = true;
                    }else if(photoKind == 5){
                        tvMsgTwoSuccess.setText("上传成功！");
                        photoTwoUploaded = true;
                    }else if(photoKind == 6){
                        tvMsgThreeSuccess.setText("上传成功！");
                        photoThreeUploaded = true;
                    }
                }

                // Runs after every response, including one whose operation did not succeed, and
                // re-derives the button state from the three flags.
                refreshSubmitButton();

                Toast.makeText(getApplicationContext(), JsonUtils.getString(message, "displayInfo"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void showError(String error) {
                // A transport error only shows a toast; no flag changes and the button state is
                // not recomputed.
                Toast.makeText(SupplyAuthPhoneActivity.this, error, Toast.LENGTH_LONG).show();
            }});
    }

    public void refreshSubmitButton(){
        // E.g. after kinds 4 and 6 succeed, two flags are true and the button stays disabled; a
        // successful kind 5 upload then enables it and restores its white text.
        if(photoOneUploaded && photoTwoUploaded && photoThreeUploaded){
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(getResources().getColor(R.color.font_white));
        }else{
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
        }
    }

}
