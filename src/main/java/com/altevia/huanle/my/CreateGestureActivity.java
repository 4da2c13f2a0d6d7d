/*
 * Lets the user draw an unlock pattern twice, and stores it once the two drawings match. The
 * pattern view's listener passes each finished drawing to onPatternComplete. The first drawing of
 * at least four cells is kept in savedPattern, and later drawings are compared against it.
 * updateStatus then shows the matching message and colour and resets or flags the pattern view. On
 * a match it encodes and caches the pattern, then leaves. A launch extra chooses between manage
 * mode, which just finishes, and the default flow, which shows skip links and goes on to
 * MainActivity.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.GestureEncoder;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.view.ACache;
import com.altevia.huanle.view.LockPatternIndicator;
import com.altevia.huanle.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建手势密码
 */
public class CreateGestureActivity extends BaseActicity implements View.OnClickListener{
    @Bind(R.id.titlebar_ll)
    LinearLayout llTitleBar;
    @Bind(R.id.lockPatterIndicator)
    LockPatternIndicator lockPatternIndicator;//手势密码位置图标
    @Bind(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @Bind(R.id.messageTv)
    TextView messageTv;
    @Bind(R.id.ll_user)
    LinearLayout llUser;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_temporary_no)
    TextView tvTemNo;
    @Bind(R.id.tv_never)
    TextView tvNever;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.ll_gesture_create)
    LinearLayout llGestureCreate;
    /**
     * A null value means the first drawing is still expected; once set, every later drawing is
     * treated as a confirmation attempt.
     */
    private List<LockPatternView.Cell> savedPattern = null;//保存一个手势密码
    private ACache cache;
    private String loginName;
    private String gender;
    /**
     * Read from the "isManageActivity" extra and false when it is absent; it decides the layout in
     * initView and the exit in updateStatus.
     */
    private boolean manageMode;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gesture);
        // Binding happens before super.init. initView, initData and initListener use the bound
        // fields without null checks, so they must not run before this point.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绘制手势密码");
        cache = ACache.get(this);

        manageMode = this.getIntent().getBooleanExtra("isManageActivity",false);
        // In manage mode the screen gets a plain white background and a visible title bar, with
        // the skip links and user row hidden; otherwise the reverse applies, with the login
        // background image.
        if(manageMode){
            llGestureCreate.setBackgroundColor(getResources().getColor(R.color.bg_white));
        }else{
            llGestureCreate.setBackgroundResource(R.mipmap.bg_gesture_login);
        }
        tvTemNo.setVisibility(manageMode?View.GONE:View.VISIBLE);
        tvNever.setVisibility(manageMode?View.GONE:View.VISIBLE);
        llTitleBar.setVisibility(manageMode?View.VISIBLE:View.GONE);
        llUser.setVisibility(manageMode?View.GONE:View.VISIBLE);

        // The empty default makes initData leave the username view untouched when no login name is
        // stored.
        loginName = PrefsUtil.getInstance(this).getString("loginName","");
        gender = userInfo.getGender();
    }

    @Override
    protected void initData() {
        super.initData();
        if(!TextUtils.isEmpty(loginName)){
            tvUsername.setText(Logger.maskPhone(loginName));
        }
        // "1" picks the boy portrait and any other non-empty value except "0" picks the girl
        // portrait; an empty value or "0" keeps the layout's default image.
        if (!TextUtils.isEmpty(gender)&&!"0".equals(gender)) {
            ivGender.setImageResource(gender.equals("1") ? R.mipmap.headportrait_boy : R.mipmap.headportrait_girl);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        lockPatternView.setOnPatternListener(patternListener);
        tvTemNo.setOnClickListener(this);
        tvNever.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // No break here on purpose: "never" first stores neverSetGesture as true, then falls
            // through to the same goToMain as "not now".
            case R.id.tv_never:
                PrefsUtil.getInstance(this).putBoolean("neverSetGesture",true);
            case R.id.tv_temporary_no:
                goToMain();
                break;
        }
    }

    /**
     * Only called after savedPattern is set, so the indicator shows the first drawing that the
     * user must repeat.
     */
    private void updateIndicator(){
        if(savedPattern!=null){
            lockPatternIndicator.setIndicator(savedPattern);
        }
    }

    /**
     * 更新手势状态
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        //更新设置密码结果信息
        messageTv.setTextColor(getResources().getColor(status.colorRes));
        messageTv.setText(status.titleRes);
        // CORRECT shows the first drawing on the indicator and clears the view for the second
        // drawing. CONFIRMERROR shows the drawing in error mode and schedules a clear.
        // CONFIRMCORRECT saves the drawing and then leaves the screen.
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                updateIndicator();
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(600);
                break;
            case CONFIRMCORRECT:
                // Saved before leaving, since finish or goToMain ends this screen.
                saveGesture(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                if(manageMode){
                    finish();
                }else{
                    goToMain();
                }
                break;
        }
    }

    /**
     * finish after startActivity keeps this screen out of the back stack, so pressing back from
     * MainActivity does not return here.
     */
    private void goToMain(){
        Intent intent = new Intent();
        intent.setClass(this,MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 保存手势密码
     */
    private void saveGesture(List<LockPatternView.Cell> pattern) {
        // The pattern is stored as encoded bytes under the key "GesturePassword"; any code that
        // checks the gesture must read that key and decode with the same encoder.
        byte[] patternBytes = GestureEncoder.encodePattern(pattern);
        cache.put("GesturePassword", patternBytes);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from a CONFIRMERROR, so it cannot wipe out the drawing
            // now in progress.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // Example: a 3-cell first drawing gives LESSERROR and savedPattern stays null, so the
            // user starts over. A 5-cell drawing is copied and gives CORRECT. The next drawing is
            // compared with List.equals, element by element in order, and the size check no longer
            // applies, so a short second drawing gives CONFIRMERROR.
            if (savedPattern == null && pattern.size() >= 4) {//保存手势密码
                // A copy is kept so that later changes to the list the view passes in cannot alter
                // the saved pattern.
                savedPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (savedPattern == null && pattern.size() < 4) {//密码轨迹长度错误
                updateStatus(Status.LESSERROR, pattern);
            } else if (savedPattern != null) {//确认手势密码
                if (savedPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields after the base teardown has run.
        ButterKnife.unbind(this);
    }

    /**
     * 手势设置的状态
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.create_gesture_default, R.color.black),
        //第一次记录成功
        CORRECT(R.string.create_gesture_correct, R.color.black),
        //连接的点数小于4（二次确认的时候就不再提示这个）
        LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c),
        //二次确认错误
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),
        //二次确认正确
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.black);
        /**
         * Pairs a message string resource with a text colour resource, both read by updateStatus.
         */
        private Status(int txtResId, int colorId) {
            this.titleRes = txtResId;
            this.colorRes = colorId;
        }

        private int titleRes;
        private int colorRes;
    }
}
