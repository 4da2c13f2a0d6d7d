/*
 * Activity that lists education options taken from SysEnumInfo and marks the one passed in through
 * the "eEducation" extra. initView reads the options and builds the adapter, and initData later
 * attaches that adapter to the list. One BackClickListener serves both the base title bar and the
 * back layout, and it finishes the activity.
 */
package com.altevia.huanle.applycreditlimit;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.EducationAdapter;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.entities.KeyValue;
import com.altevia.huanle.entities.SysEnumInfo;

import java.util.ArrayList;
import java.util.List;

public class EducationActivity extends BaseActicity{

    @Bind(R.id.education_listView)
    ListView listView;
    @Bind(R.id.titlebar_rl_back)
    RelativeLayout titlebarRlBack;
    private EducationAdapter adapter;
    private List<KeyValue> educationList;
    private SysEnumInfo sysEnumInfo;
    private BackClickListener backClickListener;
    private  String selectedEducation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        backClickListener=new BackClickListener();
        super.initTitleBar(backClickListener,"获取额度");

        // This empty list is replaced straight away by the list from sysEnumInfo on the following
        // line.
        this.educationList = new ArrayList<>();
        sysEnumInfo=AmountFormatter.getSysEnumInfo();
        educationList =sysEnumInfo.geteEducation();
        // The value is null when the extra is missing, and it is handed to the adapter unchanged.
        selectedEducation =getIntent().getStringExtra("eEducation");
        adapter = new EducationAdapter(this,educationList, selectedEducation);
    }

    @Override
    protected void initData() {
        super.initData();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titlebarRlBack.setOnClickListener(backClickListener);
    }

    /**
     * Only a click on titlebar_rl_back closes the activity; clicks on any other view id are
     * ignored.
     */
    public class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.titlebar_rl_back:
                    EducationActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
