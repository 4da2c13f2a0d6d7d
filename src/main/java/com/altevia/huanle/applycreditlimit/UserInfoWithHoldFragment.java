/*
 * Collects identity details for a credit limit application: three ID photos, city, marriage
 * status, education, invite code and a housing fund toggle. Each photo goes from a prompt screen
 * to CameraActivity, the file is uploaded to "graphicsAnaly", and the response fills the name, ID
 * number or valid date. Photo paths are also stored in per-user SharedPreferences so initData can
 * show them again. Eight boolean flags, rechecked by refreshSubmitState, gate the submit button.
 * Submitting to "submitinfo" updates the shared ApplyProgressInfo and moves to PhoneAuthFragment;
 * identity status "3" in that object opens the form read-only.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.adapter.DialogListAdapter;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.IdentityInfo;
import com.altevia.huanle.entities.KeyValue;
import com.altevia.huanle.entities.SysEnumInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.ActionSheet;
import com.altevia.huanle.view.NoticeDialog;
import com.altevia.huanle.view.RoundedCornersTransformation;
import com.altevia.huanle.view.ToggleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tap is handled in one onClick that switches on view id, and every returning screen in one
 * onActivityResult that switches on request code, so the codes in the two must match. The codes
 * are 100 for education and 200 for city. 4001, 4002 and 4003 are the prompt screens for the
 * front, back and hold photos, and 4011, 4012 and 4013 are the camera screens for the same three.
 */
public class UserInfoWithHoldFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.userinfo_ll_cardPositive)
    LinearLayout llCardPositive;
    @Bind(R.id.userinfo_ll_cardCon)
    LinearLayout llCardCon;
    @Bind(R.id.userinfo_ll_cardHold)
    LinearLayout llCardHold;
    @Bind(R.id.userinfo_img_positive_success)
    ImageView imgPositiveSuccess;
    @Bind(R.id.userinfo_rl_positive_success)
    RelativeLayout rlPositiveSuccess;
    @Bind(R.id.userinfo_rl_positive_again)
    RelativeLayout rlPositiveAgain;
    @Bind(R.id.userinfo_img_con_success)
    ImageView imgConSuccess;
    @Bind(R.id.userinfo_rl_con_success)
    RelativeLayout rlConSuccess;
    @Bind(R.id.userinfo_rl_con_again)
    RelativeLayout rlConAgain;
    @Bind(R.id.userinfo_img_hold_success)
    ImageView imgHoldSuccess;
    @Bind(R.id.userinfo_rl_hold_success)
    RelativeLayout rlHoldSuccess;
    @Bind(R.id.userinfo_rl_hold_again)
    RelativeLayout rlHoldAgain;
    @Bind(R.id.userinfo_rv_marriageStatus)
    RelativeLayout RvMarriageStatus;
    @Bind(R.id.userInfo_rv_education)
    RelativeLayout RvEducation;
    @Bind(R.id.userinfo_rv_cityChoice)
    RelativeLayout RvCityChoice;
    @Bind(R.id.userInfo_tv_education)
    TextView TvEducation;
    @Bind(R.id.userinfo_tv_marriageStatus)
    TextView TVmarriageStatus;
    @Bind(R.id.userinfo_tv_cityChoice)
    TextView TvcityChoice;
    @Bind(R.id.userinfo_tv_cardNumber)
    TextView TvCardNumber;
    @Bind(R.id.userInfo_btn_submit)
    Button BtnSubmit;
    @Bind(R.id.userinfo_tv_relName)
    TextView TvRelName;//姓名
    @Bind(R.id.userInfo_edt_inviteCode)
    EditText edtInviteCode;//邀请码
    @Bind(R.id.userinfo_img_cityChoice)
    ImageView ImgCityChoice;
    @Bind(R.id.userinfo_img_marriageStatus)
    ImageView ImgMarriageStatus;
    @Bind(R.id.userInfo_img_education)
    ImageView ImgEducation;
    @Bind(R.id.userinfo_btn_edit)
    Button BtnEdit;
    @Bind(R.id.userinfo_btn_takePhoto)
    Button BtnTakePhoto;//重拍
    @Bind(R.id.userInfo_toggle_accuFund)
    ToggleView toggleAccuFund;//公积金拉取开关
    @Bind(R.id.userInfo_rv_accuFund)
    RelativeLayout rvAccuFund;//公积金布局
    /**
     * Created in initView and used by uploadImage and submitUserInfo; onDestroyView cancels it.
     */
    private ApiClient apiClient;
    /**
     * The ApplyProgressInfo instance from getInstance(). This fragment reads identity state from
     * it in initData and writes name, ID number and the other details back into it.
     */
    protected ApplyProgressInfo applyProgress;

    private SysEnumInfo sysEnumInfo;//存储cityList和marriageList
    /**
     * Opened per user as "idCard" plus the user id. It holds the last uploaded path of each photo
     * under idCardPositivePath, idCardConPath and idCardHoldPath.
     */
    private SharedPreferences idCardPrefs;
    private SharedPreferences livenessPrefs;
    private DialogListAdapter adapter;
    private FragmentActivity activity;

    private String locality = "";//城市code
    private String cityName = "";//城市名
    private String marriageName = "";//婚姻状态名称
    private String marriageCode = "";//婚姻状态code
    private String educationName = "";//学历名称
    private String educationCode = "";//学历code
    private String userName = "";//姓名
    private String idCardNo = "";//身份证号
    private String mobileAuthStatus;//手机号的实名认证状态
    private String validDate = "";//证件有效期
    private String placeholder = "";//占位符
    private String creditVerifyStatus;
    private IdentityInfo identityInfo;//从applyProgress获取是否是认证通过的数据
    /**
     * Submit is enabled only when all eight flags are true. refreshSubmitState recomputes inviteOk
     * every time, and each front-photo result resets nameValid and idValid; the others are only
     * ever set to true, never back to false.
     */
    private boolean nameValid = false;//姓名
    private boolean idValid = false;//身份证号
    private boolean validDateOk = false;//证件有效期
    private boolean holdOk = false;//自己和证件合照
    private boolean cityOk = false;//城市选择
    private boolean marriageOk = false;//婚姻状态
    private boolean educationOk = false;//学历
    private boolean inviteOk = false;//邀请码

    private BitmapDrawable positiveBitmap = null;//身份证正面图片
    private BitmapDrawable conBitmap = null;//身份证反面图片
    private BitmapDrawable holdBitmap = null;//自己和证件的合照

    /**
     * These are set to false only in read-only mode when a photo is missing, which makes tapping
     * that photo's prompt do nothing. The retake areas do not check these flags.
     */
    private boolean positiveEnabled = true;
    private boolean conEnabled = true;
    private boolean holdEnabled = true;

    private List<KeyValue> marriageList;//婚姻选择List

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.userinfo_with_hold_fragment_layout, null);
        activity = getActivity();
        // Views are bound before super.init is handed the view, so the @Bind fields are already
        // set for anything that call leads to.
        ButterKnife.bind(this, view);
        super.init(activity, view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        marriageList = AmountFormatter.getSysEnumInfo().geteMarriage();
        // The ActionSheet's options and the entry picked by its index both come from marriageList.
        adapter = new DialogListAdapter(activity, marriageList);
        apiClient = new ApiClient(activity);
        // Submit starts disabled in the dimmed white_30t colour; only refreshSubmitState turns it
        // on.
        BtnSubmit.setEnabled(false);
        BtnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
        edtInviteCode.clearFocus();
    }


    @Override
    protected void initData() {
        super.initData();
        // The file name includes the user id, so photo paths saved under one account are not read
        // back for another.
        idCardPrefs = activity.getSharedPreferences("idCard" + userInfo.getUserId(), activity.MODE_PRIVATE);
        livenessPrefs = activity.getSharedPreferences("livenessPackage", activity.MODE_PRIVATE);
        // 获取照片信息
        String png = idCardPrefs.getString("idCardPositivePath", "");
        // An empty string means no path was stored for that photo. In this class only uploadImage
        // writes these keys, and every branch below treats empty as missing.
        String pngcon = idCardPrefs.getString("idCardConPath", "");
        String pngHold = idCardPrefs.getString("idCardHoldPath", "");
        // 开始初始化applyProgress的数据
        applyProgress = ApplyProgressInfo.getInstance();
        identityInfo = applyProgress.getIdentityInfo();
        mobileAuthStatus = applyProgress.getMobileAuth().getAuthStatus();//获取实名认证状态
        creditVerifyStatus = applyProgress.getCreditVerify().getAuthStatus();
        // Status "3" is the value submitUserInfo writes after a successful submit. With it the
        // form is read-only. Each photo is shown in state 3, the photo without a retake area, when
        // both its identity data and its stored path exist; otherwise it is shown in state 1 with
        // its tap disabled. The edit and retake buttons are hidden.
        if ("3".equals(applyProgress.getIdentityInfo().getAuthStatus())) {
            populateFields(false);
            //照片，如果对应信息和照片都不为空则正常显示
            //否则显示拍照界面，并置为不可按
            if ((!TextUtils.isEmpty(identityInfo.getIdCardNo())) && (!TextUtils.isEmpty(png))) {
                setImageState("positive", 3);
                loadImage(png, imgPositiveSuccess, -90);
            } else {
                // Example: status "3" with an ID number but no stored front path lands here. The
                // take-photo prompt shows, and positiveEnabled=false makes tapping it do nothing.
                setImageState("positive", 1);
                positiveEnabled = false;
            }
            // The back photo counts as present when isVaildDate() is true, and the hold photo when
            // isIdCardAndMe() is true. uploadImage and submitUserInfo are the code here that sets
            // these to true.
            if (identityInfo.isVaildDate() && (!TextUtils.isEmpty(pngcon))) {
                setImageState("con", 3);
                loadImage(pngcon, imgConSuccess, -90);
            } else {
                setImageState("con", 1);
                conEnabled = false;
            }
            if (identityInfo.isIdCardAndMe() && (!TextUtils.isEmpty(pngHold))) {
                setImageState("hold", 3);
                loadImage(pngHold, imgHoldSuccess, 0);
            } else {
                setImageState("hold", 1);
                holdEnabled = false;
            }
            BtnEdit.setVisibility(View.GONE);
            BtnTakePhoto.setVisibility(View.GONE);
        } else {
            // In editable mode a photo with both its identity data and its stored path is shown in
            // state 2, with a retake area.
            populateFields(true);
            if ((!TextUtils.isEmpty(identityInfo.getIdCardNo())) && (!TextUtils.isEmpty(png))) {
                setImageState("positive", 2);
                loadImage(png, imgPositiveSuccess, -90);
                BtnEdit.setVisibility(View.VISIBLE);
                BtnTakePhoto.setVisibility(View.VISIBLE);
            } else {
                setImageState("positive", 1);
            }
            if (identityInfo.isVaildDate() && (!TextUtils.isEmpty(pngcon))) {
                setImageState("con", 2);
                loadImage(pngcon, imgConSuccess, -90);
            } else {
                setImageState("con", 1);
            }
            if (identityInfo.isIdCardAndMe() && (!TextUtils.isEmpty(pngHold))) {
                setImageState("hold", 2);
                loadImage(pngHold, imgHoldSuccess, 0);
            } else {
                setImageState("hold", 1);
            }
            //如果申请额度PROGRESS界面中身份证号为空，则将编辑处不可见
            if (!TextUtils.isEmpty(identityInfo.getIdCardNo())) {
                BtnEdit.setVisibility(View.VISIBLE);
                BtnTakePhoto.setVisibility(View.VISIBLE);
            } else {
                BtnEdit.setVisibility(View.GONE);
                BtnTakePhoto.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        RvMarriageStatus.setOnClickListener(this);
        RvEducation.setOnClickListener(this);
        RvCityChoice.setOnClickListener(this);
        llCardPositive.setOnClickListener(this);//身份证正面
        llCardCon.setOnClickListener(this);//身份证反面
        llCardHold.setOnClickListener(this);//本人及身份证合照照片
        BtnSubmit.setOnClickListener(this);
        BtnEdit.setOnClickListener(this);
        BtnTakePhoto.setOnClickListener(this);
        rlPositiveAgain.setOnClickListener(this);
        rlConAgain.setOnClickListener(this);
        rlHoldAgain.setOnClickListener(this);
        // Only afterTextChanged acts. Each edit of the invite code rechecks the submit button.
        edtInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
    }
    /**
     * 设置提交按钮可用
     */
    public void refreshSubmitState() {
        // Example: with the other seven flags true and the invite field empty, the button stays
        // disabled in white_30t. Typing one character calls this again through the watcher and
        // switches the button to font_white.
        inviteOk=!TextUtils.isEmpty(edtInviteCode.getText().toString());
        if (nameValid && idValid && validDateOk && holdOk && cityOk && marriageOk && educationOk &&inviteOk) {
            BtnSubmit.setEnabled(true);
            BtnSubmit.setTextColor(getResources().getColor(R.color.font_white));
        } else {
            BtnSubmit.setEnabled(false);
            BtnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
        }
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built for every tap, but only the prompt, city and education cases use
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Front-photo flow: a tap opens PicturePromptActivity with IMGTYPE 4001. If it returns
            // openCamera=true, onActivityResult opens CameraActivity with 4011, and the ImgPath it
            // returns is uploaded as kind 5.
            case R.id.userinfo_ll_cardPositive://身份证正面
                if (positiveEnabled) {
                    intent.setClass(activity, PicturePromptActivity.class);
                    intent.putExtra("IMGTYPE", 4001);
                    startActivityForResult(intent, 4001);
                }
                break;
            // Retake areas go straight to the camera, skipping both the prompt screen and the
            // enabled flags.
            case R.id.userinfo_rl_positive_again:
                openCamera(4011);
                break;
            case R.id.userinfo_ll_cardCon://身份证反面
                if (conEnabled) {
                    // The back photo needs idValid first, meaning an ID number from a front upload
                    // or from the stored identity data. Otherwise the dialog's confirm button
                    // opens the front camera (4011), not the back one.
                    if (idValid) {
                        intent.setClass(activity, PicturePromptActivity.class);
                        intent.putExtra("IMGTYPE", 4002);
                        startActivityForResult(intent, 4002);
                    } else {
                        NoticeDialog.showDiyDialogWithBtnText(activity, "温馨提示", "         请先上传正面身份证照片", "确定", true, true, new NoticeDialog.onSureListener() {
                            @Override
                            public void onSure() {
                                openCamera(4011);
                            }
                        });
                    }
                }
                break;
            case R.id.userinfo_rl_con_again:
                openCamera(4012);
                break;
            case R.id.userinfo_btn_edit://编辑
                showEditNameDialog();
                break;
            case R.id.userinfo_btn_takePhoto://重拍按钮
                openCamera(4011);
                break;
            case R.id.userinfo_rv_cityChoice://城市选择
                intent.setClass(activity, CitySelectedActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.userinfo_rv_marriageStatus://婚姻状态
                ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(toOptionArray(marriageList))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                // The name and code are stored in onOtherButtonClick. Here
                                // marriageOk is set only when the sheet closed without cancel, but
                                // the button is rechecked in both cases.
                                if (!isCancel) {
                                    marriageOk = true;
                                }
                                refreshSubmitState();
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                marriageName = marriageList.get(index).getValue();
                                marriageCode = marriageList.get(index).getKey();
                                TVmarriageStatus.setText(marriageList.get(index).getValue());
                            }
                        }).show();
                break;
            case R.id.userInfo_rv_education://教育程度
                intent.setClass(activity, EducationActivity.class);
                // The current education name is passed only when one is set, so EducationActivity
                // gets no eEducation extra on a first pick.
                if (!TextUtils.isEmpty(educationName)) {
                    intent.putExtra("eEducation", educationName);//传递到选择教育程度的界面
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.userInfo_btn_submit://提交按钮
                // Submitting goes through a confirmation dialog; the request is sent only from its
                // confirm button.
                showSubmitDialog();
                break;
            case R.id.userinfo_ll_cardHold://本人及身份证
                if (holdEnabled) {
                    if (idValid) {
                        intent.setClass(activity, PicturePromptActivity.class);
                        intent.putExtra("IMGTYPE", 4003);
                        startActivityForResult(intent, 4003);
                    } else {
                        NoticeDialog.showDiyDialogWithBtnText(activity, "温馨提示", "         请先上传正面身份证照片", "确定", true, true, new NoticeDialog.onSureListener() {
                            @Override
                            public void onSure() {
                                openCamera(4011);
                            }
                        });
                    }
                }
                break;
            case R.id.userinfo_rl_hold_again:
                openCamera(4013);
                break;
        }
    }

    /**
     * 显示提交对话框
     */
    private void showSubmitDialog() {
        // The dialog shows the userName and idCardNo that will be sent. Confirm dismisses it and
        // then calls submitUserInfo, cancel only dismisses it, and touching outside does not close
        // it.
        final View view = LayoutInflater.from(activity).inflate(R.layout.submit_userinfo_dialog, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvIdCard = (TextView) view.findViewById(R.id.tv_idCard);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        tvName.setText(userName);
        tvIdCard.setText(idCardNo);
        tvTitle.setText("特别提示");
        tvContent.setText("身份有误将影响授信结果，一经确认无法更改，请确认");


        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(view);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                submitUserInfo();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 弹出编辑姓名对话框
     */
    private void showEditNameDialog() {
        // The verification-code dialog layout is reused for the name edit: the code image is
        // hidden and the icon's background becomes a pencil.
        final View view = LayoutInflater.from(activity).inflate(R.layout.verification_code_dialog_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivCode = (ImageView) view.findViewById(R.id.iv_vertification_code);
        final EditText etInput = (EditText) view.findViewById(R.id.et_input_vertification_code);
        SimpleDraweeView imgCode = (SimpleDraweeView) view.findViewById(R.id.img_vertificationCode);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);

        tvTitle.setText("修改姓名");//对话框标题
        ivCode.setBackgroundResource(R.mipmap.pencil);//验证码图片替换成铅笔图片
        imgCode.setVisibility(View.GONE);//去除验证码图片部分
        etInput.setHint("请输入姓名");//验证码输入处的提示语
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(view);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is refused with a toast and the dialog stays open. A non-empty
                // name sets nameValid and is written into the shared identity info, while the ID
                // number is left unchanged.
                String name = etInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "姓名不能为空");
                } else {
                    TvRelName.setText(name);
                    userName = name;
                    nameValid = true;
                    applyProgress.getIdentityInfo().setUserName(userName);
                    alertDialog.dismiss();
                    refreshSubmitState();
                }
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //提交接口
    public void submitUserInfo() {
        // The values come from populateFields, the pickers, the name dialog and uploadImage.
        // invitationCode is read from the field at send time, and housingFund is the toggle's
        // current state.
        Map<String, Object> submitParams = new HashMap<>();
        submitParams.put("userName", userName);
        submitParams.put("locality", locality);
        submitParams.put("marriage", marriageCode);
        submitParams.put("education", educationCode);
        submitParams.put("idCardNo", idCardNo);
        submitParams.put("validDate", validDate);
        submitParams.put("invitationCode", edtInviteCode.getText().toString());
        submitParams.put("token", userInfo.getToken());
        submitParams.put("housingFund", toggleAccuFund.getToggleState());
        apiClient.request(apiClient.getUrl("submitinfo"), submitParams, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                try {
                    // getBoolean and getString throw JSONException when their key is missing; the
                    // catch then prints the trace and skips the toast.
                    JSONObject object = new JSONObject(result);
                    // On success the host is cast to ApplyCreditLimitActivity, so it must be that
                    // activity. The fragment is switched first, then the identity info is marked
                    // status "3" with the submitted values, so a later initData opens this form
                    // read-only. refreshAuthIcons is called only after those updates.
                    if (object.getBoolean("operationResult")) {
                        ((ApplyCreditLimitActivity) getActivity()).switchFragment(new PhoneAuthFragment(), 3002, null);
                        applyProgress.getIdentityInfo().setAuthStatus("3");
                        applyProgress.getIdentityInfo().setEducation(educationCode);
                        applyProgress.getIdentityInfo().setIdCardNo(idCardNo);
                        applyProgress.getIdentityInfo().setVaildDate(true);
                        applyProgress.getIdentityInfo().setIdCardAndMe(true);
                        applyProgress.getIdentityInfo().setLocality(locality);
                        applyProgress.getIdentityInfo().setMarriage(marriageCode);
                        applyProgress.getIdentityInfo().setUserName(userName);
                        ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
                        userInfo.setUserName(userName);
                        userInfo.setIdCardNo(idCardNo);
                    }
                    // displayInfo is shown whether or not operationResult was true.
                    Toast.makeText(activity, object.getString("displayInfo"), Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showError(String error) {
                // A failed request only shows a toast; no field or flag changes.
                Toast.makeText(activity,error,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked. Any non-null data Intent is handled, and a null one is
        // ignored, leaving every field and flag as it was.
        if (requestCode == 100) {
            if (data != null) {
                TvEducation.setText(data.getStringExtra("eEducation"));
                educationName = data.getStringExtra("eEducation");
                educationCode = data.getStringExtra("eEducationKey");
                educationOk = true;
                refreshSubmitState();
            }

        } else if (requestCode == 200) {
            if (data != null) {
                cityName = data.getStringExtra("cityName");
                locality = data.getStringExtra("cityCode");
                TvcityChoice.setText(data.getStringExtra("cityName"));
                cityOk = true;
                refreshSubmitState();
            }
        } else if (requestCode == 4001){
            // The prompt screens (4001, 4002, 4003) only decide whether to open the camera. Each
            // forwards to its camera code 4011, 4012 or 4013, whose result carries the photo path
            // as ImgPath.
            if (data != null && data.getBooleanExtra("openCamera", false)) {
                openCamera(4011);
            }
        } else if (requestCode == 4011) {//如果是正面身份证照片
            if (data != null) {//如果返回值不为空
                // Camera codes map to upload kinds: 4011 gives 5 (front), 4012 gives 6 (back) and
                // 4013 gives 3 (hold).
                handleResultImage(5, data.getStringExtra("ImgPath"));
            }
        } else if (requestCode == 4002) {
            if (data != null && data.getBooleanExtra("openCamera", false)) {
                openCamera(4012);
            }
        } else if (requestCode == 4012) {
            if (data != null) {
                handleResultImage(6, data.getStringExtra("ImgPath"));
            }
        } else if (requestCode == 4003){
            if (data != null && data.getBooleanExtra("openCamera", false)) {
                openCamera(4013);
            }
        } else if (requestCode == 4013) {
            if (data != null) {
                handleResultImage(3, data.getStringExtra("ImgPath"));
            }
        }
    }

    /**
     * 跳转到相机页
     */
    public void openCamera(int requestCode) {
        // The request code is also the camera's "type" extra, so CameraActivity receives 4011,
        // 4012 or 4013, and the same code comes back to onActivityResult.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", requestCode);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 处理返回照片信息
     */
    public void handleResultImage(final int kind, final String imgPath) {
        // When Logger.fileExists reports false, nothing is uploaded and no message is shown.
        if (Logger.fileExists(imgPath)) {
            uploadImage(imgPath, kind);
        }
    }

    /**
     * 上传照片接口
     */
    public void uploadImage(final String imgPath, final int kind) {
        Map<String, Object> params = new HashMap<>();
        params.put("picture", Logger.encodeImage(imgPath));
        // pictureKind is 5 for the front, 6 for the back and 3 for the hold photo, and the branch
        // below that reads the response is chosen by the same value.
        params.put("pictureKind", kind);
        params.put("token", userInfo.getToken());
        apiClient.request(apiClient.getUrl("graphicsAnaly"), params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                // All three kinds share one editor. The path is written only in the matching
                // branch and saved by the commit after it, so initData can show the photo again.
                SharedPreferences.Editor editor = idCardPrefs.edit();
                String text = JsonUtils.getString(result, "text");
                // Kind 5 reads the name and ID number. Each flag follows whether its value is
                // non-empty, and the text views and fields take the value even when it is empty.
                if (kind == 5) {
                    String relName = JsonUtils.getString(result, "name");
                    String cardNumber = JsonUtils.getString(result, "cardid");
                    TvRelName.setText(relName);
                    TvCardNumber.setText(cardNumber);
                    userName = relName;
                    idCardNo = cardNumber;
                    nameValid = !TextUtils.isEmpty(relName);
                    idValid = !TextUtils.isEmpty(cardNumber);
                    applyProgress.getIdentityInfo().setUserName(userName);
                    applyProgress.getIdentityInfo().setIdCardNo(idCardNo);
                    setImageState("positive", 2);
                    loadImage(imgPath, imgPositiveSuccess, -90);
                    BtnEdit.setVisibility(View.VISIBLE);
                    BtnTakePhoto.setVisibility(View.VISIBLE);
                    editor.putString("idCardPositivePath", imgPath);
                } else if (kind == 6) {
                    // For kind 6 the response "text" becomes validDate, and validDateOk is set
                    // only when it is non-empty.
                    validDate = text;
                    if (!TextUtils.isEmpty(text)) {
                        validDateOk = true;
                        applyProgress.getIdentityInfo().setVaildDate(true);
                    }
                    setImageState("con", 2);
                    loadImage(imgPath, imgConSuccess, -90);
                    editor.putString("idCardConPath", imgPath);
                } else if (kind == 3) {
                    // The hold photo counts as valid on any successful response; nothing in the
                    // response is checked for kind 3.
                    holdOk = true;
                    applyProgress.getIdentityInfo().setIdCardAndMe(true);
                    setImageState("hold", 2);
                    loadImage(imgPath, imgHoldSuccess, 0);
                    editor.putString("idCardHoldPath", imgPath);
                }
                // commit writes the path synchronously, then the button is rechecked and the
                // server's displayInfo is shown.
                editor.commit();
                refreshSubmitState();
                Toast.makeText(activity, JsonUtils.getString(result, "displayInfo"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void showError(String error) {
                // On error the photo state, stored path and flags all stay as they were.
                Toast.makeText(activity,error,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 填充数据，根据是否true来控制各个按钮的显示
     *
     * @param canEdit 能否编辑
     */
    public void populateFields(boolean canEdit) {
        // sysEnumInfo must be set before the find*Name calls below, which loop over its city,
        // marriage and education lists.
        sysEnumInfo = AmountFormatter.getSysEnumInfo();
        // With canEdit false the three picker rows stop responding to taps, so the values filled
        // below stay as stored.
        RvCityChoice.setEnabled(canEdit);
        RvMarriageStatus.setEnabled(canEdit);
        RvEducation.setEnabled(canEdit);
        //获取到动态数据进行赋值
        userName = identityInfo.getUserName();
        idCardNo = identityInfo.getIdCardNo();
        locality = identityInfo.getLocality();
        // A null or unknown code matches no entry, so the name is "" and the matching flag below
        // stays false.
        cityName = findCityName(locality); // 根据地区编号转换成文字
        marriageCode = identityInfo.getMarriage();
        marriageName = findMarriageName(marriageCode);
        educationCode = identityInfo.getEducation();
        educationName = findEducationName(educationCode);
        TvRelName.setText(userName);
        TvCardNumber.setText(idCardNo);
        // validDateOk and holdOk are copied as they are, so these two can become false here,
        // unlike the flags checked below.
        validDateOk = identityInfo.isVaildDate();
        holdOk = identityInfo.isIdCardAndMe();
        TvcityChoice.setText(cityName);//填充城市
        TVmarriageStatus.setText(marriageName);//填充婚姻状态
        TvEducation.setText(educationName);//填充教育
        //根据姓名、身份证、城市、婚姻及教育部分是否返回值并为空进行判空
        if (!TextUtils.isEmpty(userName)) {
            nameValid = true;
        }
        if (!TextUtils.isEmpty(idCardNo)) {
            idValid = true;
        }
        if (!TextUtils.isEmpty(cityName)) {
            cityOk = true;
        }
        if (!TextUtils.isEmpty(marriageName)) {
            marriageOk = true;
        }
        if (!TextUtils.isEmpty(educationName)) {
            educationOk = true;
        }
        if (!TextUtils.isEmpty(edtInviteCode.getText().toString())) {
            inviteOk = true;
        }
        //刷新提交按钮状态
        refreshSubmitState();

        // Read-only setup runs after refreshSubmitState, so the button ends disabled even when
        // every flag is true. The invite field is also made unfocusable and disabled, and the
        // housing fund row is hidden.
        if (!canEdit) {//基本信息为不能编辑
            TvcityChoice.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            TVmarriageStatus.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            TvEducation.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            BtnSubmit.setEnabled(false);
            BtnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
            ImgCityChoice.setVisibility(View.GONE);
            ImgMarriageStatus.setVisibility(View.GONE);
            ImgEducation.setVisibility(View.GONE);
            rvAccuFund.setVisibility(View.GONE);
            Log.i(getClass().getName(), "设置edtInviteCode" + canEdit);
            edtInviteCode.setFocusable(false);
            edtInviteCode.setEnabled(false);
        }
    }

    /**
     * 设置照片的显示或隐藏
     *
     * @param stateStr "positive"：身份证正面 "con"：身份证反面 "hold"：自己+身份证合照
     */
    private void setImageState(String stateStr, int stateInt) {
        // stateInt 1 shows only the take-photo prompt, 2 shows the photo with its retake area, and
        // 3 shows the photo alone; any other number or name changes nothing. Example: after a
        // front upload, ("positive", 2) hides llCardPositive and shows rlPositiveSuccess and
        // rlPositiveAgain.
        if (stateStr.equals("positive")) {
            if (stateInt == 1) {//显示拍照
                llCardPositive.setVisibility(View.VISIBLE);//设置可见
                rlPositiveSuccess.setVisibility(View.GONE);//设置不可见
                rlPositiveAgain.setVisibility(View.GONE);
            } else if (stateInt == 2) {//重拍
                llCardPositive.setVisibility(View.GONE);
                rlPositiveSuccess.setVisibility(View.VISIBLE);
                rlPositiveAgain.setVisibility(View.VISIBLE);
            } else if (stateInt == 3) {//照片
                llCardPositive.setVisibility(View.GONE);
                rlPositiveSuccess.setVisibility(View.VISIBLE);
                rlPositiveAgain.setVisibility(View.GONE);
            }
        } else if (stateStr.equals("con")) {
            if (stateInt == 1) {//显示拍照
                llCardCon.setVisibility(View.VISIBLE);//设置可见
                rlConSuccess.setVisibility(View.GONE);//设置不可见
                rlConAgain.setVisibility(View.GONE);
            } else if (stateInt == 2) {//重拍
                llCardCon.setVisibility(View.GONE);
                rlConSuccess.setVisibility(View.VISIBLE);
                rlConAgain.setVisibility(View.VISIBLE);
            } else if (stateInt == 3) {//照片
                llCardCon.setVisibility(View.GONE);
                rlConSuccess.setVisibility(View.VISIBLE);
                rlConAgain.setVisibility(View.GONE);
            }
        } else if (stateStr.equals("hold")) {
            if (stateInt == 1) {//显示拍照
                llCardHold.setVisibility(View.VISIBLE);//设置可见
                rlHoldSuccess.setVisibility(View.GONE);//设置不可见
                rlHoldAgain.setVisibility(View.GONE);
            } else if (stateInt == 2) {//重拍
                llCardHold.setVisibility(View.GONE);
                rlHoldSuccess.setVisibility(View.VISIBLE);
                rlHoldAgain.setVisibility(View.VISIBLE);
            } else if (stateInt == 3) {//照片
                llCardHold.setVisibility(View.GONE);
                rlHoldSuccess.setVisibility(View.VISIBLE);
                rlHoldAgain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 找到城市CODE对应的值
     */
    private String findCityName(String cityCode) {
        // Every entry is checked and the last match wins, so with duplicate codes the later name
        // is used; no match returns "".
        String cityNameResult = "";
        for (int i = 0; i < sysEnumInfo.geteCity().size(); i++) {
            cityNameResult = sysEnumInfo.geteCity().get(i).getCityCode().equals(cityCode) ?
                    sysEnumInfo.geteCity().get(i).getCityName() : cityNameResult;
        }
        return cityNameResult;
    }
    /**
     * 找到婚姻状态CODE对应的值
     */
    private String findMarriageName(String marriageCode) {
        // Same scan over the marriage list: the last matching key wins, and "" is returned when
        // none matches.
        String marriageNameResult = "";
        for (int i = 0; i < sysEnumInfo.geteMarriage().size(); i++) {
            marriageNameResult = sysEnumInfo.geteMarriage().get(i).getKey().equals(marriageCode) ?
                    sysEnumInfo.geteMarriage().get(i).getValue() : marriageNameResult;
        }
        return marriageNameResult;
    }

    /**
     * 找到教育程度CODE对应的值
     */
    private String findEducationName(String educationCode) {
        // Same scan over the education list: the last matching key wins, and "" is returned when
        // none matches.
        String educationNameResult = "";
        for (int i = 0; i < sysEnumInfo.geteEducation().size(); i++) {
            educationNameResult = sysEnumInfo.geteEducation().get(i).getKey().equals(educationCode) ?
                    sysEnumInfo.geteEducation().get(i).getValue() : educationNameResult;
        }
        return educationNameResult;
    }
    //将需要的对话框选项字符传类型填充出来
    public String[] toOptionArray(List<KeyValue> list){
        // Values keep the list's order, so index i chosen in the ActionSheet maps back to
        // list.get(i).
        String[] options = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            options[i] = list.get(i).getValue();
        }
        return options;
    }

    /**
     * 通过Glide加载图片（圆角,含旋转）
     * @param filePath 图片路径
     * @param imageView 图片控件
     * @param rotate 旋转角度
     */
    public void loadImage(String filePath, ImageView imageView, int rotate) {
        // Corners are rounded by 8dp in both directions, and the angle is passed to the same
        // transformation. Callers use -90 for the two card sides and 0 for the hold photo.
        Glide.with(activity).load(filePath).bitmapTransform(new RoundedCornersTransformation(activity, Logger.dpToPx(activity, (float) 8.0), Logger.dpToPx(activity, (float) 8.0), RoundedCornersTransformation.CornerType.ALL, rotate)).into(imageView);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every view field is null, and the upload and submit callbacks write to those
        // fields.
        ButterKnife.unbind(this);
        if (apiClient!=null){
            apiClient.cancel();//取消网络
        }
    }
}
