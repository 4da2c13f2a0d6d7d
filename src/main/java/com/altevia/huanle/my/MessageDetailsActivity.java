/*
 * Shows one message whose title and content arrive as intent extras, as MessageActivity sends them
 * when a row is tapped. initView reads the extras into fields, and initData writes those fields
 * into the two text views, so it depends on initView's reads. The title bar is set in onResume,
 * which runs each time the screen comes back to the front.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseActicity {

    @Bind(R.id.message_title)
    TextView messageTitle;
    @Bind(R.id.message_tv_content)
    TextView messageTvContent;

    private Calendar calendar;
    private long timeMillis;
    private DateFormat dateFormat;

    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_details_activity);
        ButterKnife.bind(this);
        super.init(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        initTitleBar(null, getString(R.string.message));
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent=getIntent();
        // If an extra is absent, getStringExtra returns null and the text view shows empty text.
        title=intent.getStringExtra("title");
        content=intent.getStringExtra("content");
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar.setTimeInMillis(timeMillis);
    }

    @Override
    protected void initData() {
        super.initData();
        messageTitle.setText(title);
        messageTvContent.setText(content);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls both text view fields.
        ButterKnife.unbind(this);
    }
}
