/*
 * Activity that shows one example image as the background of its ImageView and closes when that
 * image is tapped. ButterKnife binds the view after setContentView and unbinds it in onDestroy.
 */
package com.altevia.huanle.applycreditlimit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

public class ExampleImgActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.iv_example)
    ImageView ivExample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_img);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The picture is set as a background resource rather than an image source.
        ivExample.setBackgroundResource(R.mipmap.img_example);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivExample.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs after super.onDestroy, which leaves ivExample null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
