/*
 * Fills a list of bank cards, one row per entry, with the bank logo, the bank name and the card's
 * last four digits. Rows are recycled through a view holder kept as the row's tag. Each bind
 * starts a logo load through a Volley queue held in a static field: the first adapter built
 * creates it from the application context, and later adapters reuse it. Logos go through a
 * singleton image cache, and cancelRequests lets the owning screen stop pending requests.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.altevia.huanle.R;
import com.altevia.huanle.util.ImageCache;
import com.altevia.huanle.entities.BankCardEntity;

import java.util.List;

/**
 * 银行卡列表页面adapter
 */

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private List<BankCardEntity> cards;
    private RequestQueue requestQueue;
    /**
     * Set once by the first constructor call and never cleared afterwards, so every later adapter
     * instance gets the same queue.
     */
    private static RequestQueue sharedRequestQueue;

    private LayoutInflater inflater = null;

    /**
     * All adapters use one Volley RequestQueue, which is shared by every logo load in this
     * list.
     */
    public BankCardAdapter(Context context, List<BankCardEntity> cards) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.cards = cards;
        if (sharedRequestQueue == null) {
            // Built from the application context, so the long-lived static queue does not hold the
            // screen that created it.
            sharedRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        }
        requestQueue = sharedRequestQueue;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the card, so callers that want the entity must index
        // the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankCardViewHolder mHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and stored in the tag; recycled rows reuse that holder
        // and skip findViewById.
        if (convertView == null) {
            mHolder = new BankCardViewHolder();
            convertView = inflater.inflate(R.layout.bankcardlist_item, null);
            mHolder.logoView = (NetworkImageView) convertView.findViewById(R.id.bankCardList_img_card_bankKey);
            mHolder.bankNameView = (TextView) convertView.findViewById(R.id.bankCardList_tv_card_bankName);
            mHolder.cardNoView = (TextView) convertView.findViewById(R.id.bankCardList_tv_card_bankCardNo);

            convertView.setTag(mHolder);
        } else {
            mHolder = (BankCardViewHolder) convertView.getTag();
        }

        BankCardEntity card = cards.get(position);

        // All three fields are set on every bind, because a recycled row still shows the previous
        // card's values until they are overwritten.
        loadLogo(mHolder.logoView, card.getBankLogoUrl());
        mHolder.bankNameView.setText(card.getBankName());
        mHolder.cardNoView.setText(card.getBankCardNoEnd4());

        return convertView;
    }

    /**
     * 加载logo
     */
    private void loadLogo(NetworkImageView logoView, String imageUrl) {
        // A new ImageLoader is made on each call, but it shares the singleton cache and the shared
        // queue, so a logo fetched for one row can be served from the cache to later rows.
        ImageCache imageCache = ImageCache.getInstance();
        ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
        // The placeholder and the error image are the same resource, so a row looks the same while
        // loading as when its URL fails.
        logoView.setDefaultImageResId(R.mipmap.headportrait_unknown);
        logoView.setErrorImageResId(R.mipmap.headportrait_unknown);
        logoView.setImageUrl(imageUrl, imageLoader);
    }

    /**
     * 取消网络请求
     */
    public void cancelRequests() {
        // Cancels only requests whose tag is this adapter's context, and because the queue is
        // shared this reaches tagged requests from any adapter built with the same context.
        if (requestQueue != null) {
            requestQueue.cancelAll(context);
        }
    }

    public class BankCardViewHolder {
        public NetworkImageView logoView;
        public TextView bankNameView;
        public TextView cardNoView;
    }
}
