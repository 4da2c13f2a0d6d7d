/*
 * Runs the identity step of a credit-limit application. The user photographs both sides of an ID
 * card, the server reads the name, card number and validity date from the photos, and the user
 * picks city, marriage status and education before submitting. initData reads the cached
 * application progress to decide whether the form is locked (auth status "3") or editable.
 * refreshUserInfo then fills the fields, and card images are restored from paths saved in per-user
 * preferences. Activity results flow through onActivityResult into recognizePicture, which raises
 * the validity flags that updateSubmitButton checks. A successful submit writes the values back
 * into ApplyProgressInfo and moves the host activity on to phone authentication.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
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
 * Every tap is dispatched by view ID through the single onClick below. Started screens report back
 * through onActivityResult under the request codes used there: 100 for education, 200 for city,
 * 4001/4002 for the photo prompts and 4011/4012 for the camera.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.userinfo_ll_cardPositive)
    LinearLayout llCardPositive;
    @Bind(R.id.tv_positive)
    TextView tvPositive;
    @Bind(R.id.userinfo_ll_cardCon)
    LinearLayout llCardCon;
    @Bind(R.id.tv_negative)
    TextView tvNegative;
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
    TextView TvRelName;
    @Bind(R.id.userInfo_edt_inviteCode)
    EditText edtInviteCode;
    @Bind(R.id.userinfo_img_cityChoice)
    ImageView ImgCityChoice;
    @Bind(R.id.userinfo_img_marriageStatus)
    ImageView ImgMarriageStatus;
    @Bind(R.id.userInfo_img_education)
    ImageView ImgEducation;
    @Bind(R.id.userinfo_btn_edit)
    Button BtnEdit;
    @Bind(R.id.userinfo_btn_takePhoto)
    Button BtnTakePhoto;
    @Bind(R.id.userInfo_toggle_accuFund)
    ToggleView toggleAccuFund;
    @Bind(R.id.userInfo_rv_accuFund)
    RelativeLayout rvAccuFund;
    /**
     * Shared progress singleton; submitUserInfo writes the accepted values back into its identity
     * info, which initData reads the next time this fragment is built.
     */
    protected ApplyProgressInfo applyProgress;
    /**
     * Cached in onCreateView and used as the context for dialogs, preferences, toasts and image
     * loading.
     */
    private FragmentActivity activity;
    private ApiClient httpClient;  //网络请求
    private List<KeyValue> marriageList; //婚姻状况的list数据
    private DialogListAdapter listAdapter; //下拉列表的adapter
    private SysEnumInfo enumCache; //缓存：用于对Key-Value的取值
    private SharedPreferences idCardPrefs;
    private SharedPreferences livenessPrefs; //活体流程中保存的图片
    private IdentityInfo identityInfo; //身份认证信息
    private String mobileAuthStatus;
    private String creditAuthStatus;
    /**
     * These start empty and are replaced first by refreshUserInfo from the cached identity info,
     * then by picker and recognition results. The keys and the city code are what submit sends;
     * the values and names are only displayed.
     */
    private String cityCode = ""; //城市代码
    private String cityName = ""; //城市名称
    private String marriageValue = ""; //婚姻状况
    private String marriageKey = "";
    private String educationValue = ""; //学历状态
    private String educationKey = "";
    private String userName = ""; //用户名字
    private String idCardNo = ""; //身份证号码
    private String validDate = ""; //身份证有效期
    private String invitationCode = ""; //邀请码
    /**
     * The valid flags are only ever set to true in this class, except inviteCodeValid, which
     * updateSubmitButton recomputes from the text field on every call, and nameValid and
     * idCardValid, which each front-photo result resets.
     */
    private boolean nameValid = false;//判断姓名是否符合规则；
    private boolean idCardValid = false;
    private boolean validDateValid = false;
    private boolean cityValid = false;
    private boolean marriageValid = false;
    private boolean educationValid = false;
    private boolean inviteCodeValid = false;
    /**
     * Counts failed liveness uploads. Nothing in this class resets it, so five failures in total
     * are allowed over the fragment's life; after that, uploadLivenessPicture does nothing.
     */
    private int uploadRetryCount = 0;

    private BitmapDrawable positiveBitmap = null;
    private BitmapDrawable conBitmap = null;
    /**
     * Cleared only in the locked state when a saved photo is missing, which makes taps on that
     * empty card area do nothing.
     */
    private boolean positiveEnabled = true; //按钮可用状态
    private boolean conEnabled = true;

    /**
     * Times are whole seconds from System.currentTimeMillis() / 1000 and are compared in the
     * invite-code watcher.
     */
    private long lastInputTime = 0; //最后一次的输入时间，作为判断当前是否正在输入的条件
    private long currentInputTime = 0; //当前的输入时间
    private int lastInputLength = 0; //最后一次的输入点长度

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the root XML element are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.userinfo_fragment_layout, null);
        activity = getActivity();
        ButterKnife.bind(this, view);
        super.init(activity, view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Worked example: "正面".length() is 2 and indexOf gives 3 in "身份证正面照片", so characters 3–4
        // are colored. The back notice reuses index 3, which is also where its own side word sits.
        int endIndex = "正面".length();
        String notice = "身份证正面照片";
        int positiveIndex = notice.indexOf("正面");
        SpannableStringBuilder positiveSpan = new SpannableStringBuilder(notice);
        positiveSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.normal_green)), positiveIndex, positiveIndex + endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPositive.setText(positiveSpan);
        notice = "身份证反面照片";
        positiveSpan = new SpannableStringBuilder(notice);
        positiveSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.normal_green)), positiveIndex, positiveIndex + endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNegative.setText(positiveSpan);

        // The same list supplies the action-sheet titles and the index lookup in
        // onOtherButtonClick, so both rely on one ordering.
        marriageList = AmountFormatter.getSysEnumInfo().geteMarriage();
        listAdapter = new DialogListAdapter(activity, marriageList);
        httpClient = new ApiClient(activity);
        // Submit stays disabled until updateSubmitButton finds every flag true.
        BtnSubmit.setEnabled(false);
        BtnSubmit.setTextColor(getResources().getColor(R.color.white_30t)); //禁用的效果
        edtInviteCode.clearFocus();
    }

    @Override
    protected void initData() {
        super.initData();
        //从本地缓存中获取身份证照片
        idCardPrefs = activity.getSharedPreferences("idCard" + userInfo.getUserId(), Context.MODE_PRIVATE);
        livenessPrefs = activity.getSharedPreferences("livenessPackage", Context.MODE_PRIVATE);
        // Both preference files are opened just above; the ID-card one is named with the user ID,
        // so each user's saved photo paths are kept apart. These keys are written by
        // recognizePicture and default to empty when absent.
        String idCardPositivePath = idCardPrefs.getString("idCardPositivePath", "");
        String idCardConPath = idCardPrefs.getString("idCardConPath", "");

        applyProgress = ApplyProgressInfo.getInstance();
        identityInfo = applyProgress.getIdentityInfo();
        Logger.log(getClass(), identityInfo.getInvitationCode() + "======");
        mobileAuthStatus = applyProgress.getMobileAuth().getAuthStatus();
        creditAuthStatus = applyProgress.getCreditVerify().getAuthStatus();

        // Status "3" is what submitUserInfo stores after a successful submit. Here it locks the
        // form: refreshUserInfo(false) makes the fields read-only, cards get state 3 with no
        // retake, and the edit and photo buttons are hidden.
        if ("3".equals(applyProgress.getIdentityInfo().getAuthStatus())) {
            refreshUserInfo(false); //设置信息表单
            // The front counts as done only when a card number is on record and a saved photo path
            // exists. Otherwise the empty prompt shows, and positiveEnabled = false makes it
            // inert.
            if (!TextUtils.isEmpty(identityInfo.getIdCardNo()) && !TextUtils.isEmpty(idCardPositivePath)) {
                setCardState("positive", 3);
                loadRoundedImage(idCardPositivePath, imgPositiveSuccess, -90);
            } else {
                setCardState("positive", 1);
                positiveEnabled = false;
            }
            // The back side checks the validity-date flag instead of the card number.
            if (identityInfo.isVaildDate() && !TextUtils.isEmpty(idCardConPath)) {
                setCardState("con", 3);
                loadRoundedImage(idCardConPath, imgConSuccess, -90);
            } else {
                setCardState("con", 1);
                conEnabled = false;
            }
            BtnEdit.setVisibility(View.GONE);
            BtnTakePhoto.setVisibility(View.GONE);
        } else {
            refreshUserInfo(true); //设置信息表单
            if (!TextUtils.isEmpty(identityInfo.getIdCardNo()) && !TextUtils.isEmpty(idCardPositivePath)) {
                // In the editable state, state 2 shows the saved photo together with its retake
                // control.
                setCardState("positive", 2);
                loadRoundedImage(idCardPositivePath, imgPositiveSuccess, -90);
                BtnEdit.setVisibility(View.VISIBLE);
                BtnTakePhoto.setVisibility(View.VISIBLE);
            } else {
                setCardState("positive", 1);
            }
            if (identityInfo.isVaildDate() && !TextUtils.isEmpty(idCardConPath)) {
                setCardState("con", 2);
                loadRoundedImage(idCardConPath, imgConSuccess, -90);
            } else {
                setCardState("con", 1);
            }
            //已有身份证号时才显示编辑和拍照按钮
            if (!TextUtils.isEmpty(identityInfo.getIdCardNo())) {
                // This check runs after the photo checks, so it sets the final visibility of the
                // edit and photo buttons. For example, with a card number present but no saved
                // front path, the empty prompt shows while both buttons are still visible.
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
        llCardPositive.setOnClickListener(this);
        llCardCon.setOnClickListener(this);
        BtnSubmit.setOnClickListener(this);
        BtnEdit.setOnClickListener(this);
        BtnTakePhoto.setOnClickListener(this);
        rlPositiveAgain.setOnClickListener(this);
        rlConAgain.setOnClickListener(this);
        TvRelName.setOnClickListener(this);
        TvCardNumber.setOnClickListener(this);


        edtInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so this records the
                // time of the first character typed into an empty field.
                if (edtInviteCode.getText().toString().length() == 0) {
                    lastInputTime = System.currentTimeMillis() / 1000;
                } //当邀请码长度为0时，更新当前时间为最后一次输入时间
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentInputTime = System.currentTimeMillis() / 1000;
                // Example: the field is emptied at t=100 s. Typing at t=101 gives 1 ≤ 2, so
                // lastInputLength is unchanged; a change to length 4 at t=103 gives 3 > 2 and
                // stores 4.
                if (lastInputLength != s.length() && currentInputTime - lastInputTime > 2) {
                    lastInputLength = s.length(); //输入长度变化且距上次输入超过2秒时，记录当前长度
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates the submit button, because the invite code is one of its
                // conditions.
                updateSubmitButton();
            }
        });
    }

    /**
     * 输入项合法后才能提交
     * 按钮的可用状态控制
     */
    public void updateSubmitButton() {
        // Recomputed on each call, so whatever refreshUserInfo stored in inviteCodeValid is
        // overwritten here.
        inviteCodeValid = !TextUtils.isEmpty(edtInviteCode.getText().toString());
        // All seven flags must hold; any one false keeps the button disabled and dimmed.
        if (nameValid && idCardValid && validDateValid && cityValid && marriageValid && educationValid && inviteCodeValid) {
            // BtnSubmit is null after onDestroyView unbinds the views, and network callbacks can
            // still reach this method.
            if (null != BtnSubmit) {
                BtnSubmit.setEnabled(true);
                BtnSubmit.setTextColor(getResources().getColor(R.color.font_white));
            }
        } else {
            if (null != BtnSubmit) {
                BtnSubmit.setEnabled(false);
                BtnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is reused across cases; only the cases that start an activity set its class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.userinfo_rv_marriageStatus: //婚姻选项点击
                // Sheet titles come from marriageList in order, so the button index maps back to
                // the same entry.
                ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(toStringArray(marriageList))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                // A cancelled sheet leaves the choice as it was.
                                if (!isCancel) {
                                    // The flag rises on any non-cancelled dismissal; the chosen
                                    // key and value are set in onOtherButtonClick.
                                    marriageValid = true;
                                }
                                updateSubmitButton();
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                marriageValue = marriageList.get(index).getValue();
                                marriageKey = marriageList.get(index).getKey();
                                TVmarriageStatus.setText(marriageList.get(index).getValue());
                            }
                        }).show();
                break;
            case R.id.userInfo_rv_education: //学历点击
                intent.setClass(activity, EducationActivity.class);
                // The current education is passed along only when one has already been chosen.
                if (!TextUtils.isEmpty(educationValue)) {
                    intent.putExtra("eEducation", educationValue);
                }
                // The choice comes back under request code 100 with the extras eEducation and
                // eEducationKey.
                startActivityForResult(intent, 100);
                break;
            case R.id.userinfo_rv_cityChoice: //城市点击
                intent.setClass(activity, CitySelectedActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.userinfo_ll_cardPositive: //未认证状态的身份证正面点击
                // The front goes through a prompt screen first (code 4001). If it returns
                // openCamera as true, onActivityResult starts the front camera with 4011.
                if (positiveEnabled) {
                    intent.setClass(activity, PicturePromptActivity.class);
                    intent.putExtra("IMGTYPE", 4001);
                    startActivityForResult(intent, 4001);
                }
                break;
            case R.id.userinfo_ll_cardCon://未认证状态的身份证反面点击
                if (conEnabled) {
                    // The back requires a card number already recognized from the front. Otherwise
                    // the notice's confirm button opens the front camera (4011), not the back one.
                    if (idCardValid) {
                        intent.setClass(activity, PicturePromptActivity.class);
                        intent.putExtra("IMGTYPE", 4002);
                        startActivityForResult(intent, 4002);
                    } else {
                        //未识别出身份证号时，提示先上传正面身份证照片
                        NoticeDialog.showDiyDialogWithBtnText(activity, "温馨提示", "         请先上传正面身份证照片", "确定", true, true, new NoticeDialog.onSureListener() {
                            @Override
                            public void onSure() {
                                startCamera(4011);
                            }
                        });
                    }
                }
                break;
            // The take-photo button and the front retake control both start the front camera.
            case R.id.userinfo_btn_takePhoto:
                startCamera(4011);
                break;
            case R.id.userinfo_rl_positive_again://修改身份证正面照片
                startCamera(4011);
                break;
            case R.id.userinfo_rl_con_again://修改身份证反面照片
                startCamera(4012);
                break;
            case R.id.userInfo_btn_submit://提交
                showSubmitConfirmDialog();
                break;
            case R.id.userinfo_btn_edit://身份编辑
                showEditNameDialog();
                break;
            case R.id.userinfo_tv_cardNumber:
                // A tap on a masked field shows the full value held in the matching field.
                setTextIfMasked(TvCardNumber, idCardNo);
                break;
            case R.id.userinfo_tv_relName:
                setTextIfMasked(TvRelName, userName);
                break;
        }
    }

    /**
     * Replaces the shown text only when it is non-empty and contains an asterisk. A revealed value
     * normally has none, so later taps change nothing.
     */
    private void setTextIfMasked(TextView textView, String realText) {
        String maskText = textView.getText().toString();
        if (!TextUtils.isEmpty(maskText) && maskText.contains("*")) {
            textView.setText(realText);
        }
    }


    /**
     * 提交用户信息前，弹出对话框确认
     */
    private void showSubmitConfirmDialog() {
        // Shows the name and card number unmasked. Only the confirm button leads to
        // submitUserInfo, and touches outside the dialog do not dismiss it.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.submit_userinfo_dialog, null);
        TextView tvName = (TextView) dialogView.findViewById(R.id.tv_name);
        TextView tvIdCard = (TextView) dialogView.findViewById(R.id.tv_idCard);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        tvName.setText(userName);
        tvIdCard.setText(idCardNo);
        tvTitle.setText("特别提示");
        tvContent.setText("身份有误将影响授信结果，一经确认无法更改，请确认");

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(dialogView);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitUserInfo();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 修改姓名
     */
    private void showEditNameDialog() {
        // Reuses the verification-code dialog layout as a name editor: pencil icon, image view
        // hidden, hint changed. Empty input shows a toast and keeps the dialog open; a non-empty
        // name updates the label, the field, nameValid and the cached identity info.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.verification_code_dialog_layout, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        ImageView imgVertificationCode = (ImageView) dialogView.findViewById(R.id.iv_vertification_code);
        final EditText edtVertificationCode = (EditText) dialogView.findViewById(R.id.et_input_vertification_code);
        SimpleDraweeView img = (SimpleDraweeView) dialogView.findViewById(R.id.img_vertificationCode);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        tvTitle.setText("修改姓名");
        imgVertificationCode.setBackgroundResource(R.mipmap.pencil);
        View editText = img;
        editText.setVisibility(View.GONE);
        edtVertificationCode.setHint("请输入姓名");
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(dialogView);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edtVertificationCode.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(activity, "姓名不能为空");
                } else {
                    TvRelName.setText(content);
                    userName = content;
                    nameValid = true;
                    applyProgress.getIdentityInfo().setUserName(userName);
                    dialog.dismiss();
                    updateSubmitButton();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 提交个人信息的网络请求
     */
    public void submitUserInfo() {
        // Sends the form as collected: keys for marriage and education, the city code, and the
        // recognized name, card number and validity text.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("locality", cityCode);
        params.put("marriage", marriageKey);
        params.put("education", educationKey);
        params.put("idCardNo", idCardNo);
        params.put("validDate", validDate);
        // edtInviteCode is null once the fragment's views are unbound.
        if (null != edtInviteCode) {
            params.put("invitationCode", edtInviteCode.getText().toString());
        }
        params.put("token", userInfo.getToken());
        // The toggle state goes as the housingFund parameter; it has no flag in
        // updateSubmitButton.
        params.put("housingFund", toggleAccuFund.getToggleState());

        String url = httpClient.getUrl("submitinfo");
        httpClient.request(url, params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                try {
                    JSONObject jonjson = new JSONObject(result);
                    // getBoolean throws JSONException when the key is missing or not a boolean;
                    // the catch then prints the trace and no toast appears.
                    if (jonjson.getBoolean("operationResult")) {
                        ((ApplyCreditLimitActivity) getActivity()).switchFragment(new PhoneAuthFragment(), 3002, null);
                        // Storing "3" is what makes initData lock the form the next time this
                        // fragment is created.
                        applyProgress.getIdentityInfo().setAuthStatus("3");
                        applyProgress.getIdentityInfo().setEducation(educationKey);
                        applyProgress.getIdentityInfo().setIdCardNo(idCardNo);
                        applyProgress.getIdentityInfo().setVaildDate(true);
                        applyProgress.getIdentityInfo().setIdCardAndMe(true);
                        applyProgress.getIdentityInfo().setLocality(cityCode);
                        applyProgress.getIdentityInfo().setMarriage(marriageKey);
                        applyProgress.getIdentityInfo().setUserName(userName);
                        invitationCode = edtInviteCode.getText().toString();
                        applyProgress.getIdentityInfo().setInvitationCode(invitationCode);
                        ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
                        userInfo.setUserName(userName);
                        userInfo.setIdCardNo(idCardNo);
                    }
                    // displayInfo is shown whether or not the operation succeeded.
                    Toast.makeText(activity, jonjson.getString("displayInfo"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showError(String errorInfo) {
                Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 跳转页面返回后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data is checked, never resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: //学历状态
                if (null != data) {
                    TvEducation.setText(data.getStringExtra("eEducation"));
                    educationValue = data.getStringExtra("eEducation");
                    educationKey = data.getStringExtra("eEducationKey");
                    educationValid = true;
                    updateSubmitButton();
                }
                break;
            case 200: //选择城市
                if (null != data) {
                    cityName = data.getStringExtra("cityName");
                    cityCode = data.getStringExtra("cityCode");
                    TvcityChoice.setText(data.getStringExtra("cityName"));
                    cityValid = true;
                    updateSubmitButton();
                }
                break;
            case 4001: //身份证正面点击
                if (null != data) {
                    // The prompt screens signal through the openCamera extra; false or absent ends
                    // the flow there.
                    if (data.getBooleanExtra("openCamera", false)) {
                        startCamera(4011);
                    }
                }
                break;
            case 4011:
                if (null != data) {
                    String idCardPositivePath = data.getStringExtra("ImgPath");
                    // Front results (4011) are recognized as kind 5, back results (4012) as kind
                    // 6.
                    handlePhotoPath(5, idCardPositivePath);
                }
                break;
            case 4002://身份证反面点击
                if (null != data) {
                    if (data.getBooleanExtra("openCamera", false)) {
                        startCamera(4012);
                    }
                }
                break;
            case 4012:
                if (null != data) {
                    String idCardConPath = data.getStringExtra("ImgPath");
                    handlePhotoPath(6, idCardConPath);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 打开相机
     */
    public void startCamera(int type) {
        // The type doubles as the request code, so the camera's result reaches the 4011 or 4012
        // case in onActivityResult.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, type);
    }

    /**
     * 处理获取到的图片地址; 开始图形解析的网络请求
     */
    public void handlePhotoPath(int pictureKind, String picturePath) {
        // A missing file ends the flow silently, with no request and no toast.
        if (Logger.fileExists(picturePath)) {
            recognizePicture(picturePath, pictureKind);
        }
    }

    /**
     * 图像解析
     */
    public void recognizePicture(final String picturePath, final int pictureKind) {
        // Sends the encoded image with its kind. The response fields used depend on the kind: name
        // and cardid for 5, text for 6.
        Map<String, Object> params = new HashMap<>();
        // The picture is sent as a string built from the file by Logger.encodeImage.
        params.put("picture", Logger.encodeImage(picturePath)); //构造filestring
        params.put("pictureKind", pictureKind);
        params.put("token", userInfo.getToken());

        String url = httpClient.getUrl("graphicsAnaly");
        httpClient.request(url, params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                // One editor serves both branches and is committed once below; for any other kind
                // nothing is put, but commit still runs.
                SharedPreferences.Editor idCardEditor = idCardPrefs.edit();
                String resultText = JsonUtils.getString(result, "text");
                if (pictureKind == 5) {
                    String name = JsonUtils.getString(result, "name");
                    String cardId = JsonUtils.getString(result, "cardid");
                    // Name and ID number are replaced even when the response leaves them empty,
                    // and each flag follows whether its value is non-empty.
                    TvRelName.setText(name);
                    TvCardNumber.setText(cardId);
                    userName = name;
                    idCardNo = cardId;
                    nameValid = !TextUtils.isEmpty(name);
                    idCardValid = !TextUtils.isEmpty(cardId);
                    applyProgress.getIdentityInfo().setUserName(userName);
                    applyProgress.getIdentityInfo().setIdCardNo(idCardNo);
                    setCardState("positive", 2);
                    loadRoundedImage(picturePath, imgPositiveSuccess, -90);
                    BtnEdit.setVisibility(View.VISIBLE);
                    BtnTakePhoto.setVisibility(View.VISIBLE);
                    idCardEditor.putString("idCardPositivePath", picturePath);
                    // Starts after every front result, even one where the name or card number came
                    // back empty.
                    uploadLivenessPicture(); //正面识别成功后上传活体照片
                } else if (pictureKind == 6) {
                    // validDate is replaced even when the text is empty, but the flag is raised
                    // only for non-empty text, so an earlier true stays true.
                    validDate = resultText;
                    if (!TextUtils.isEmpty(resultText)) {
                        validDateValid = true;
                        applyProgress.getIdentityInfo().setVaildDate(true);
                    }
                    setCardState("con", 2);
                    loadRoundedImage(picturePath, imgConSuccess, -90);
                    idCardEditor.putString("idCardConPath", picturePath);
                }
                // commit writes synchronously, so the saved path is on disk before the toast
                // shows.
                idCardEditor.commit();
                updateSubmitButton();
                Toast.makeText(activity, JsonUtils.getString(result, "displayInfo"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void showError(String errorInfo) {
                Toast.makeText(activity, errorInfo, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 上传活体照片；失败时重试，最多5次
     */
    public void uploadLivenessPicture() {
        // Loading is hidden while the request runs and restored in both callbacks. A failure bumps
        // the counter and retries at once; after the fifth failure the counter is 5 and the next
        // call skips the request.
        if (uploadRetryCount < 5) { //上传次数的限制
            httpClient.setShowLoading(false);
            Map<String, Object> livenessParams = new HashMap<>();
            livenessParams.put("picture", livenessPrefs.getString(userInfo.getUserId(), ""));
            livenessParams.put("pictureKind", 4);
            livenessParams.put("token", userInfo.getToken());
            String url = httpClient.getUrl("graphicsAnaly");
            httpClient.request(url, livenessParams, new MessageCallback() {
                @Override
                public void showMessage(String result) {
                    // The response content is not inspected; any reply counts as done.
                    httpClient.setShowLoading(true);
                }

                @Override
                public void showError(String errorInfo) {
                    uploadRetryCount++;
                    httpClient.setShowLoading(true);
                    uploadLivenessPicture(); //递归调用
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新个人信息表单；设置字段值
     * isEnabled: 是否可用
     */
    public void refreshUserInfo(boolean isEnabled) {
        // Must run before the lookups below, since getCityName, getMarriageValue and
        // getEducationValue all read enumCache.
        enumCache = AmountFormatter.getSysEnumInfo();
        RvCityChoice.setEnabled(isEnabled);
        RvMarriageStatus.setEnabled(isEnabled);
        RvEducation.setEnabled(isEnabled);
        userName = identityInfo.getUserName();
        idCardNo = identityInfo.getIdCardNo();
        cityCode = identityInfo.getLocality();
        cityName = getCityName(cityCode);
        marriageKey = identityInfo.getMarriage();
        marriageValue = getMarriageValue(marriageKey);
        educationKey = identityInfo.getEducation();
        educationValue = getEducationValue(educationKey);

        TvRelName.setText(userName); //姓名
        TvCardNumber.setText(idCardNo); //身份证号码
        // Copied directly, so unlike the other flags this one can become false here.
        validDateValid = identityInfo.isVaildDate();
        invitationCode = identityInfo.getInvitationCode();
        TvcityChoice.setText(cityName); //城市
        TVmarriageStatus.setText(marriageValue);
        TvEducation.setText(educationValue);
        edtInviteCode.setText(invitationCode);
        Logger.log(getClass(), identityInfo.toString() + "====" + identityInfo.getInvitationCode());
        if (!TextUtils.isEmpty(userName)) {
            nameValid = true;
        }
        if (!TextUtils.isEmpty(idCardNo)) {
            idCardValid = true;
        }
        if (!TextUtils.isEmpty(cityName)) {
            cityValid = true;
        }
        if (!TextUtils.isEmpty(marriageValue)) {
            marriageValid = true;
        }
        if (!TextUtils.isEmpty(educationValue)) {
            educationValid = true;
        }
        if (TextUtils.isEmpty(edtInviteCode.getText().toString())) {
            inviteCodeValid = true;
        }
        // The button is evaluated before the locked branch, which then forces it off whatever the
        // flags say.
        updateSubmitButton();
        if (!isEnabled) { //不可编辑时置灰字段并隐藏选择项
            TvcityChoice.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            TVmarriageStatus.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            TvEducation.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            TvCardNumber.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            edtInviteCode.setTextColor(activity.getResources().getColor(R.color.font_hint_gray));
            BtnSubmit.setEnabled(false);
            BtnSubmit.setTextColor(getResources().getColor(R.color.white_30t)); //禁用的效果
            ImgCityChoice.setVisibility(View.GONE);
            ImgMarriageStatus.setVisibility(View.GONE);
            ImgEducation.setVisibility(View.GONE);
            rvAccuFund.setVisibility(View.GONE);
            Log.i(getClass().getName(), "设置edtInviteCode" + isEnabled);
            edtInviteCode.setFocusable(false);
            edtInviteCode.setEnabled(false);
            // The masked text shown here can be revealed by a tap through setTextIfMasked.
            TvRelName.setText(Logger.maskName(userName));
            TvCardNumber.setText(Logger.maskIdCard(idCardNo));
            alignTextEnd(TvRelName);
            alignTextEnd(TvCardNumber);
        }
    }

    /**
     * Assumes the view's parent is a RelativeLayout; its layout params are cast to that type.
     */
    private void alignTextEnd(TextView textView) {
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Pins the view to the parent's right edge and aligns its text to the end, so a short
        // masked value sits at the right.
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    /**
     * 修改图片的状态； positive： 正面  con: 反面
     * 1未选中；2：选中，但图片依然可以修改； 3：选中图片已不可修改
     */
    private void setCardState(String cardType, int state) {
        // States other than 1–3, or any other card type, leave visibility unchanged.
        if (cardType.equals("positive")) {  //正面
            if (state == 1) {
                llCardPositive.setVisibility(View.VISIBLE);
                rlPositiveSuccess.setVisibility(View.GONE);
                rlPositiveAgain.setVisibility(View.GONE);
            } else if (state == 2) {
                llCardPositive.setVisibility(View.GONE);
                rlPositiveSuccess.setVisibility(View.VISIBLE);
                rlPositiveAgain.setVisibility(View.VISIBLE);
            } else if (state == 3) {
                llCardPositive.setVisibility(View.GONE);
                rlPositiveSuccess.setVisibility(View.VISIBLE);
                rlPositiveAgain.setVisibility(View.GONE);
            }
        } else if (cardType.equals("con")) { //反面
            if (state == 1) {
                llCardCon.setVisibility(View.VISIBLE);
                rlConSuccess.setVisibility(View.GONE);
                rlConAgain.setVisibility(View.GONE);
            } else if (state == 2) {
                llCardCon.setVisibility(View.GONE);
                rlConSuccess.setVisibility(View.VISIBLE);
                rlConAgain.setVisibility(View.VISIBLE);
            } else if (state == 3) {
                llCardCon.setVisibility(View.GONE);
                rlConSuccess.setVisibility(View.VISIBLE);
                rlConAgain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据城市代码获取城市名称
     */
    private String getCityName(String cityCode) {
        // Scans the whole list and keeps the last match. A code with no match, or a null code
        // (equals(null) is false), returns "", which leaves cityValid unraised in refreshUserInfo.
        String cityName = "";
        for (int i = 0; i < enumCache.geteCity().size(); i++) {
            cityName = (enumCache.geteCity().get(i).getCityCode().equals(cityCode)) ?
                    enumCache.geteCity().get(i).getCityName() : cityName;
        }
        return cityName;
    }

    /**
     * key 转化 value
     */
    private String getMarriageValue(String key) {
        // Same last-match scan as getCityName; an unknown or null key yields "".
        String value = "";
        for (int i = 0; i < enumCache.geteMarriage().size(); i++) {
            value = (enumCache.geteMarriage().get(i).getKey().equals(key)) ?
                    enumCache.geteMarriage().get(i).getValue() : value;
        }
        return value;
    }

    /**
     * Same scan over the education list; the result only marks educationValid when non-empty.
     */
    private String getEducationValue(String key) {
        String value = "";
        for (int i = 0; i < enumCache.geteEducation().size(); i++) {
            value = (enumCache.geteEducation().get(i).getKey().equals(key)) ?
                    enumCache.geteEducation().get(i).getValue() : value;
        }
        return value;
    }

    /**
     * Index i of the result is entry i of the list, which the marriage sheet relies on.
     */
    public String[] toStringArray(List<KeyValue> marriageList) {
        //转为数组list
        String[] ms = new String[marriageList.size()];
        for (int i = 0; i < marriageList.size(); i++) {
            ms[i] = marriageList.get(i).getValue();
        }
        return ms;
    }

    /**
     * Corner radius is 8 dp on all corners; the rotate angle is passed through to the
     * transformation unchanged.
     */
    public void loadRoundedImage(String url, ImageView img, int rotate) {
        Glide.with(activity)
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(activity, Logger.dpToPx(activity, 8.0F), Logger.dpToPx(activity, 8.0F), RoundedCornersTransformation.CornerType.ALL, rotate))
                .into(img);
    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null. httpClient is then asked to cancel, and it is
        // checked for null because initView may not have created it.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (httpClient != null) {
            httpClient.cancel();
        }
    }
}
