/*
 * Lays out a horizontal progress track of loan steps in three stacked rows: icons joined by
 * connector lines, step names, and step descriptions, with one equal-width column per step. The
 * caller passes the steps to the constructor, sets any state listeners, then calls showInfomation,
 * which inflates the container, loads colours and builds the columns. Each step's level picks the
 * colour of its texts and of the connector leading into it, and fires the matching listener once
 * for that step.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.entities.LoanStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤View
 */

public class StepView extends LinearLayout{
    /**
     * Filled by initProcess in step order, so index i in each list belongs to loanStepList index
     * i. The connector between steps i-1 and i is rightLineList[i-1] together with
     * leftLineList[i].
     */
    private ArrayList<View> leftLineList = new ArrayList<>();
    private ArrayList<View> rightLineList = new ArrayList<>();
    private ArrayList<TextView> tvContentList = new ArrayList<>();
    private ArrayList<TextView> tvContentDescList = new ArrayList<>();
    private Context context;
    List<LoanStep> loanStepList;

    /**
     * Colour ints resolved in initData just before initProcess runs, because setProcess applies
     * them directly as text colours.
     */
    private int defaultGrayColor;
    private int defaultGreenColor;
    private int defaultOrangeColor;
    private int defaultRedColor;

    private LinearLayout linearLayout;
    private LinearLayout llLoanStepContainer;
    private LinearLayout llLoanStepContentContainer;
    private LinearLayout llLoanStepContentDescContainer;
    private int defaultStateColor;
    private int passStateColor;
    private int noticeStateColor;
    private int rejectStateColor;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the context used for every inflate and the step list. Nothing is drawn until
     * showInfomation is called, and listeners must be set before that call to be notified.
     */
    public StepView(Context context, List<LoanStep> loanStepList) {
        super(context);
        this.context = context;
        this.loanStepList = loanStepList;
    }
    /**
     * Optional callbacks. setProcess calls one for each step whose level matches, so with two
     * steps at level 2 the pass callback runs twice, all during showInfomation.
     */
    private rejectStateDoInterface rejectStateListener;
    private defaultStateDoInterface defaultStateListener;
    private noticeStateDoInterface noticeStateListener;
    private passStateDoInterface passStateListener;

    public interface passStateDoInterface {
        void passStateDoSomething();
    }

    public interface defaultStateDoInterface {
        void defaultStateDoSomething();
    }

    public interface noticeStateDoInterface {
        void noticeStateDoSomething();
    }

    public interface rejectStateDoInterface {
        void rejectStateDoSomething();
    }

    public void setRejectStateListener(rejectStateDoInterface listener) {
        this.rejectStateListener = listener;
    }

    public void setDefaultStateListener(defaultStateDoInterface listener) {
        this.defaultStateListener = listener;
    }

    public void setPassStateListener(passStateDoInterface listener) {
        this.passStateListener = listener;
    }

    public void setNoticeStateListener(noticeStateDoInterface listener) {
        this.noticeStateListener = listener;
    }

    public void setStateColor(int defaultState,int passStateColor,int noticeStateColor,int rejectStateColor){
        this.defaultStateColor =defaultState;
        this.passStateColor =passStateColor;
        this.noticeStateColor =noticeStateColor;
        this.rejectStateColor =rejectStateColor;
    }

    /**
     * The order is fixed: initView must run first because initData sets weight sums on the
     * containers it finds, and initProcess, called at the end of initData, needs the colours
     * loaded.
     */
    public void showInfomation(){
        initView();
        initData();
    }

    private void initData() {
        defaultGrayColor = getResources().getColor(R.color.light_gray);
        defaultGreenColor = getResources().getColor(R.color.normal_green);
        defaultOrangeColor = getResources().getColor(R.color.orange_fe9e49);
        defaultRedColor = getResources().getColor(R.color.normal_red);
        // The weight sum equals the step count and each item gets weight 1, so every column takes
        // an equal share: with 4 steps, each gets a quarter of the width.
        llLoanStepContainer.setWeightSum(loanStepList.size());
        llLoanStepContentContainer.setWeightSum(loanStepList.size());
        llLoanStepContentDescContainer.setWeightSum(loanStepList.size());
        initProcess();
    }

    private void initView(){
        //使得整个容器具有竖直方向
        setOrientation(LinearLayout.VERTICAL);
        // Never added to the hierarchy. It is only the parent passed to inflate with attachToRoot
        // false, so inflated items get LinearLayout.LayoutParams, which initProcess then casts to
        // set their weights.
        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loan_step_container, linearLayout,false);

        llLoanStepContainer = (LinearLayout) mView.findViewById(R.id.ll_loan_step_container);
        llLoanStepContentContainer = (LinearLayout)mView.findViewById(R.id.ll_loan_step_content_container);
        llLoanStepContentDescContainer = (LinearLayout)mView.findViewById(R.id.ll_loan_step_content_desc_container);
        addView(mView);
    }

    private void initProcess() {
        if(loanStepList==null||loanStepList.size()<=0){
            return;
        }
        for(int i=0;i<loanStepList.size();i++){
            LoanStep loanStep = loanStepList.get(i);
            // Each step inflates three pieces, one per row. They are added to the three containers
            // at the same index, so they line up as one column.
            LinearLayout stepLineLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_loan_step, linearLayout,false);
            LinearLayout stepContentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_loan_step_content, linearLayout,false);
            LinearLayout stepContentDescLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_loan_step_content_desc, linearLayout,false);

            View lineLeft = stepLineLayout.findViewById(R.id.line_left);
            View lineRight = stepLineLayout.findViewById(R.id.line_right);
            SimpleDraweeView iv_loan_step = (SimpleDraweeView)stepLineLayout.findViewById(R.id.iv_loan_step);
            iv_loan_step.setImageURI(Uri.parse(loanStep.getIconUrl()));
            TextView tvContent = (TextView)stepContentLayout.findViewById(R.id.tv_content);
            TextView tvContentDesc = (TextView)stepContentDescLayout.findViewById(R.id.tv_content_desc);
            ((LinearLayout.LayoutParams) stepLineLayout.getLayoutParams()).weight=1.0F;
            ((LinearLayout.LayoutParams) stepContentLayout.getLayoutParams()).weight=1.0F;
            ((LinearLayout.LayoutParams) stepContentDescLayout.getLayoutParams()).weight=1.0F;
            llLoanStepContainer.addView(stepLineLayout);
            llLoanStepContentContainer.addView(stepContentLayout);
            llLoanStepContentDescContainer.addView(stepContentDescLayout);
            leftLineList.add(lineLeft);
            rightLineList.add(lineRight);
            tvContentList.add(tvContent);
            tvContentDescList.add(tvContentDesc);
        }
        // Second pass, colouring the steps. Example with levels 2, 2, 1: the line from step 0 to 1
        // is green, the line from step 1 to 2 is gray, and the texts are green, green and gray.
        for(int i=0;i<loanStepList.size();i++){
            // The first step has nothing to its left, so its left line is hidden and null lines
            // are passed. setProcess then only sets its texts and fires its listener.
            if(i==0){
                leftLineList.get(0).setVisibility(INVISIBLE);
                setProcess(null, null, tvContentList.get(0), tvContentDescList.get(0), loanStepList.get(0));
            }else{
                // The last step's right line is hidden since no step follows. With a single step
                // only the first branch runs, so that step's right line keeps its visibility.
                if(i==loanStepList.size()-1){
                    rightLineList.get(i).setVisibility(INVISIBLE);
                }
                setProcess(rightLineList.get(i-1),leftLineList.get(i),tvContentList.get(i),tvContentDescList.get(i),loanStepList.get(i));
            }
        }
    }

    /**
     * Sets the name and description, then picks colours by level: 1 gives gray lines and text, 2
     * green, 3 normal_red lines with orange text, and 4 dark_blue lines with red text. Any other
     * level leaves the colours untouched and fires no listener.
     */
    private void setProcess(View rightLine,View leftLine,TextView tvContent,TextView tvContentDesc,LoanStep loanSteps) {
        int stepLevel = Integer.valueOf(loanSteps.getStepLevel());
        String content = loanSteps.getStepName();
        String contentDesc = loanSteps.getStepDesc();
        tvContent.setText(content);
        tvContentDesc.setText(contentDesc);
        switch (stepLevel) {
            case 1:
                // Line colours go in as resource ids, not resolved ints, because setLineState
                // applies them with setBackgroundResource.
                setLineState(rightLine,leftLine,false,R.color.light_gray);
                tvContent.setTextColor(defaultGrayColor);
                tvContentDesc.setTextColor(defaultGrayColor);
                if(defaultStateListener!=null){
                    defaultStateListener.defaultStateDoSomething();
                }
                break;
            case 2:
                setLineState(rightLine,leftLine,true,R.color.normal_green);
                tvContent.setTextColor(defaultGreenColor);
                tvContentDesc.setTextColor(defaultGreenColor);
                if(passStateListener!=null){
                    passStateListener.passStateDoSomething();
                }
                break;
            case 3:
                setLineState(rightLine,leftLine,true,R.color.normal_red);
                tvContent.setTextColor(defaultOrangeColor);
                tvContentDesc.setTextColor(defaultOrangeColor);
                Logger.log(getClass(), "xcqw 警告");
                if(noticeStateListener!=null){
                    Logger.log(getClass(), "xcqw 警告2");
                    noticeStateListener.noticeStateDoSomething();
                }
                break;
            case 4:
                setLineState(rightLine,leftLine,true,R.color.dark_blue);
                tvContent.setTextColor(defaultRedColor);
                tvContentDesc.setTextColor(defaultRedColor);
                if(rejectStateListener!=null){
                    rejectStateListener.rejectStateDoSomething();
                }
                break;
                default:
                    break;
        }
    }

    /**
     * 通过当前步骤的特定颜色修改步骤的背景
     */
    public void setLineState(View rightLine,View leftLine,boolean isHasLeftLine,int lineColorId) {
        // Null lines are skipped, which is how the first step, with no incoming connector, gets
        // through.
        if (rightLine!=null) {
            rightLine.setBackgroundResource(lineColorId);
        }
        if (leftLine!=null) {
            leftLine.setBackgroundResource(lineColorId);
        }
    }

}
