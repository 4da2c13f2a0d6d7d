/*
 * Adapter for a plain list that shows one row per KakaCoin, with a short date, a description and a
 * signed value. getView reuses recycled rows through a ViewHolder stored as the row's tag, colours
 * the value by its sign and alternates the row background by position.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.KakaCoin;

import java.util.List;

/**
 * 积分记录Adapter
 */
public class CoinRecordAdapter extends BaseAdapter{

	/**
	 * May be null, in which case the list reports zero rows and getView is never asked for one.
	 */
	private List<KakaCoin> coins;
	private Context context;
    private LayoutInflater inflater = null;

    public CoinRecordAdapter(Context context, List<KakaCoin> coins) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.coins = coins;
    }

    @Override
    public int getCount() {
        return coins != null ? coins.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list; otherwise an out-of-range position fails in
        // List.get.
        return coins != null ? coins.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (null == convertView) {
        	// Inflates through a fresh LayoutInflater with no parent, so layout params from the
        	// parent are not applied; the inflater field is not used here.
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_coin_record, null);
        	holder = new ViewHolder(convertView);
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        // Safe to read without a null check only because getCount returned zero when coins was
        // null.
        KakaCoin coin = coins.get(position);
        // Takes characters 5 to 9, so a value shaped like yyyy-MM-dd... shows as MM-dd; a string
        // shorter than 10 characters throws StringIndexOutOfBoundsException.
        holder.tvDateTime.setText(coin.getDatetime().substring(5, 10));
        holder.tvDescribe.setText(coin.getDescribe());
        // Positive values get a leading plus, e.g. 5 shows "+5", while -3 shows "-3" and 0 shows
        // "0".
        holder.tvValue.setText(coin.getValue() > 0 ? "+" + coin.getValue() : "" + coin.getValue());
        // Only strictly positive values get the first colour; zero shares the colour of negative
        // values.
        holder.tvValue.setTextColor(coin.getValue() > 0 ? Color.parseColor("#ffb05e") : Color.parseColor("#53c6ff"));
        // Even positions get a white background and odd ones light gray, set on every call so
        // recycled rows do not keep the stripe of their old position.
        if(position%2==0){
        	holder.llRoot.setBackgroundResource(R.color.bg_white);
        }else{
        	holder.llRoot.setBackgroundResource(R.color.bg_light_gray);
        }
        return convertView;
    }

	static class ViewHolder {
		@Bind(R.id.tv_datetime) TextView tvDateTime;
		@Bind(R.id.tv_describe) TextView tvDescribe;
		@Bind(R.id.tv_value) TextView tvValue;
		@Bind(R.id.root) LinearLayout llRoot;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
