/*
 * Shows the user's coin balance and a list of games, fetched in one request when the screen
 * starts. requestCoinInfo posts the token, plus the first order's id when there is one. The reply
 * is parsed into coinInfo, which updateCoinView turns into the balance texts and either the game
 * list or an empty state. The right title icon opens KakaCoinRecordActivity with coinInfo's infos.
 * Tapping a game opens its URL in KKcreditGiftsActivity, or shows a notice when the game has no
 * URL.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.KakaCoinGameAdapter;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.KKCoinInfo;
import com.altevia.huanle.entities.KakaGame;
import com.altevia.huanle.entities.OrdersEntity;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 卡卡币界面
 */
public class KakaCoinActivity extends BaseActicity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ApiClient apiClient;
    @Bind(R.id.titlebar_ll)
    LinearLayout llTitleAll;
    @Bind(R.id.titlebar_iv_back)
    ImageView ivBack;
    @Bind(R.id.titlebar_txt_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.titlebar_iv_right)
    ImageView ivRight;
    @Bind(R.id.kakacoin_tv_amount)
    TextView tvAmount;
    @Bind(R.id.kakacoin_tv_gold_count)
    TextView tvGoldCount;
    @Bind(R.id.kakacoin_tv_silver_count)
    TextView tvSilverCount;
    @Bind(R.id.kakacoin_lv_game)
    ListView lvGame;
    @Bind(R.id.kakacoin_iv_no_game)
    ImageView ivNoGame;
    @Bind(R.id.kakacoin_tv_no_game)
    TextView tvNoGame;
    @Bind(R.id.kakacoin_rl_game)
    RelativeLayout rlGame;

    /**
     * Null until a reply parses. Readers check for null, except onItemClick, which can only fire
     * once the list holds an adapter built from this object's games.
     */
    private KKCoinInfo coinInfo;
    private KakaCoinGameAdapter gameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaka_coin);
        ButterKnife.bind(this);
        super.init(KakaCoinActivity.this);
    }

    @Override
    protected void initView() {
        super.initView();
        llTitleAll.setBackgroundResource(R.color.bg_white);
        // The title text is cleared, and the title bar is restyled to a white background with a
        // green title and back icon.
        setTitle("");
        tvTitle.setTextColor(getResources().getColor(R.color.normal_green));
        ivBack.setImageResource(R.mipmap.titlebar_back_green);
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        // Created here because the request in initData uses it.
        apiClient = new ApiClient(this);
    }

    @Override
    protected void initData() {
        super.initData();
        requestCoinInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivRight.setOnClickListener(this);
        lvGame.setOnItemClickListener(this);
    }

    /**
     * 卡卡币数据请求
     */
    private void requestCoinInfo() {
        Map<String, Object> params = new HashMap<>();
        // userInfo is inherited state. Only the first entry of a non-empty order list supplies
        // orderId.
        params.put("token", userInfo.getToken());
        if (userInfo.getOrders() !=null && userInfo.getOrders().size() > 0)
            params.put("orderId",((OrdersEntity) userInfo.getOrders().get(0)).getOrderId());
        apiClient.request(apiClient.getUrl("getKakaCoinInfo"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                // If parsing yields null, updateCoinView leaves the screen unchanged.
                coinInfo = JsonUtils.fromJson(msg, KKCoinInfo.class);
                updateCoinView();
            }

            @Override
            public void showError(String errorMsg) {
                ToastUtils.showToast(KakaCoinActivity.this, errorMsg);
            }
        });
    }

    private void updateCoinView() {
        if (coinInfo != null) {
            int count = coinInfo.getNumKKCoins();
            // The fresh count is stored on userInfo as well as being shown.
            userInfo.setNumKKCoins(count);
            // The count is split by 10: a count of 37 gives goldCount 3, silverCount 7 and an
            // amount of "3.7", and 105 gives "10.5".
            int goldCount = count / 10;
            int silverCount = count % 10;
            tvAmount.setText(goldCount + "." + silverCount);
            tvGoldCount.setText(goldCount+"");
            tvSilverCount.setText(silverCount+"");
            if (coinInfo.getGames() != null && coinInfo.getGames().size() > 0){
                lvGame.setVisibility(View.VISIBLE);
                ivNoGame.setVisibility(View.GONE);
                tvNoGame.setVisibility(View.GONE);
                gameAdapter = new KakaCoinGameAdapter(KakaCoinActivity.this,coinInfo.getGames());
                lvGame.setAdapter(gameAdapter);
            }else {
                // No games: hide the list, show the empty image and text, and grey the list
                // container.
                lvGame.setVisibility(View.GONE);
                ivNoGame.setVisibility(View.VISIBLE);
                tvNoGame.setVisibility(View.VISIBLE);
                rlGame.setBackgroundResource(R.color.gray_e9efee);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_iv_right:
                // Ignored until data has arrived. The infos list is cast to Serializable for the
                // extra, so getInfos must return a serializable list or the cast throws.
                if (coinInfo != null) {
                    i.putExtra("details", (Serializable) coinInfo.getInfos());
                    i.setClass(KakaCoinActivity.this, KakaCoinRecordActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes coinInfo's games, the same list handed to the adapter.
        KakaGame game = (KakaGame) coinInfo.getGames().get(position);
        // A game with an empty URL only gets a notice toast and opens nothing.
        if (TextUtils.isEmpty(game.getGameUrl())){
            ToastUtils.showToast(KakaCoinActivity.this,"活动暂未正式开放");
        }else {
            Intent intent = new Intent();
            intent.putExtra("url",game.getGameUrl());
            intent.setClass(KakaCoinActivity.this,KKcreditGiftsActivity.class);
            startActivity(intent);
        }
    }
}
