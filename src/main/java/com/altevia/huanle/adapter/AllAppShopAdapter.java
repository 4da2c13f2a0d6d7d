/*
 * Feeds a list widget with loan product rows taken from a list of LoanAppInfo. getView inflates
 * the item_all_loan_shop layout only when no recycled row is offered, keeps a ViewHolder in the
 * row's tag so later calls skip the id lookups, and then writes the icon, name, subtitle, limit,
 * rate label, rate and a badge from the item at that position. getCount and getItem treat a null
 * list as empty.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.entities.LoanAppInfo;

import java.util.List;

public class AllAppShopAdapter extends BaseAdapter{
    private Context context;
    private List<LoanAppInfo> infos;

    public AllAppShopAdapter(Context context, List<LoanAppInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return (infos == null ? 0 : infos.size());
    }

    @Override
    public Object getItem(int position) {
        return (infos == null ? null : infos.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_loan_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is only asked for positions below getCount, so the list is non-null here.
        LoanAppInfo item = infos.get(position);
        if (!TextUtils.isEmpty(item.getIconurl())) {
            holder.sdvAppIcon.setImageURI(Uri.parse(item.getIconurl()));
        }
        holder.tvAppName.setText(item.getTitle());
        holder.tvAppExplain.setText(item.getSubtitle());
        holder.tvCreditLimit.setText(item.getEdu());
        // The label is the rate unit followed by the fixed suffix "利率", so a unit of "日" becomes
        // "日利率".
        holder.tvRateText.setText(item.getLilvdanwei() + "利率");
        holder.tvRate.setText(item.getLilv());

        // mark_rt chooses the badge: "1", "2" and "3" show the new, activity and hot images, and
        // any other value, null included, hides it. Each branch sets visibility because a recycled
        // row may still show the previous row's badge.
        if ("1".equals(item.getMark_rt())){
            holder.ivActivityType.setVisibility(View.VISIBLE);
            holder.ivActivityType.setBackgroundResource(R.mipmap.icon_new);
        } else if ("2".equals(item.getMark_rt())){
            holder.ivActivityType.setVisibility(View.VISIBLE);
            holder.ivActivityType.setBackgroundResource(R.mipmap.icon_activity);
        } else if ("3".equals(item.getMark_rt())){
            holder.ivActivityType.setVisibility(View.VISIBLE);
            holder.ivActivityType.setBackgroundResource(R.mipmap.icon_hot_1);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout stays the same
            // with or without a badge.
            holder.ivActivityType.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.sdv_app_icon)
        SimpleDraweeView sdvAppIcon;
        @Bind(R.id.tv_app_name)
        TextView tvAppName;
        @Bind(R.id.tv_app_explain)
        TextView tvAppExplain;
        @Bind(R.id.tv_credit_limit)
        TextView tvCreditLimit;
        @Bind(R.id.tv_rate_text)
        TextView tvRateText;
        @Bind(R.id.tv_rate)
        TextView tvRate;
        @Bind(R.id.iv_activity_type)
        ImageView ivActivityType;//活动类型

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
