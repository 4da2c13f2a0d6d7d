/*
 * Shows the registration agreement as a web page under a title bar, and closes with result code
 * 100 whether the user presses the hardware back key or taps the title-bar back area. Views are
 * bound first and the base class init is run after that.
 */
package com.altevia.huanle.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

public class RegisterAgreementActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.reg_webview)
    WebView regWebview;
    @Bind(R.id.titlebar_rl_back)
    RelativeLayout titlebarRlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_agreement_activity_layout);
        // Binding must come after setContentView, which creates the views, and before init, so
        // regWebview and titlebarRlBack are already set when init runs.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(this,"注册协议");
        // Enables JavaScript and lets page scripts open windows without a user gesture.
        regWebview.getSettings().setJavaScriptEnabled(true);
        regWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void initData() {
        super.initData();
        StringBuffer webUrl = new StringBuffer();
        // timestamp query parameter keeps the page from being served from cache
        webUrl.append("https://agreement.example/resource/contract/").append("?" + System.currentTimeMillis()).append("#/termsAndConditionsApp");
        regWebview.loadUrl(webUrl.toString());
    }

    @Override
    protected void initListener() {
        super.initListener();
        titlebarRlBack.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            // Uses the same result code 100 as onClick, so the caller sees one outcome for both
            // ways of leaving.
            setResult(100);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_rl_back:
                setResult(100);
                finish();
                break;
        }
    }
}
