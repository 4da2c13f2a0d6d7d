/*
 * Shows a hint picture picked by the caller and reports back whether the camera should open. The
 * caller passes IMGTYPE in the launching intent. initData reads it, and showPrompt sets the
 * matching picture and its size. The acknowledge button returns result code 40001 with openCamera
 * true, while the close image finishes without setting a result.
 */
package com.altevia.huanle.applycreditlimit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.util.Logger;

public class PicturePromptActivity extends BaseActicity implements View.OnClickListener
{
    @Bind(R.id.pictureprompt_btn_iKnow)
    Button BtnIKnow;
    @Bind(R.id.pictureprompt_img_close)
    ImageView ImgClose;
    @Bind(R.id.pictureprompt_Img_prompt)
    ImageView ImgPrompt;

    /**
     * The launching intent, saved in initView and reused as the result intent.
     */
    private Intent intent;
    /**
     * Holds -1 when IMGTYPE is missing. In that case showPrompt sets no picture and applies only
     * the margin.
     */
    private int imgType=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictureprompt_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView()
    {
        super.initView();
        // initData dereferences intent, so this assignment has to run first.
        intent=getIntent();
    }

    @Override
    protected void initData()
    {
        super.initData();
        imgType = intent.getIntExtra("IMGTYPE", -1);
        showPrompt(imgType);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        ImgClose.setOnClickListener(this);
        BtnIKnow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.pictureprompt_btn_iKnow:
                // setClass only changes the returned intent's target. setResult starts nothing,
                // and the caller receives this intent, extras included, in its result callback.
                intent.setClass(PicturePromptActivity.this,ApplyCreditLimitActivity.class);
                intent.putExtra("openCamera", true);
                PicturePromptActivity.this.setResult(40001,intent);
                PicturePromptActivity.this.finish();
                break;
            case R.id.pictureprompt_img_close:
                PicturePromptActivity.this.finish();
                break;
        }
    }
    /**
     * 根据类型显示不同的提示图
     */
    private void showPrompt(int imgType)
    {
        // Each known type sets its own picture and a dp size converted to pixels by dpToPx; for
        // example, 4001 gives 200 dp wide by 98.3 dp high. Any other type keeps wrap-content and
        // the layout's own image.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(imgType==4003)
        {
            ImgPrompt.setImageResource(R.mipmap.pic);
            lp.height = Logger.dpToPx(PicturePromptActivity.this, 154);
            lp.width = Logger.dpToPx(PicturePromptActivity.this, 143.3f);
        }
        else if(imgType==4001)
        {
            ImgPrompt.setImageResource(R.mipmap.id_face);
            lp.height = Logger.dpToPx(PicturePromptActivity.this, 98.3f);
            lp.width = Logger.dpToPx(PicturePromptActivity.this, 200);
        }
        else if(imgType==4002)
        {
            ImgPrompt.setImageResource(R.mipmap.id_con);
            lp.height = Logger.dpToPx(PicturePromptActivity.this, 97.6f);
            lp.width = Logger.dpToPx(PicturePromptActivity.this, 200);
        }
        // The 20 dp top margin applies to every type, unknown ones included.
        lp.topMargin = Logger.dpToPx(PicturePromptActivity.this, 20);
        ImgPrompt.setLayoutParams(lp);
    }
}
