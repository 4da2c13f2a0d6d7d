/*
 * Shows a list of coupons by binding the name, expiry text, explanation and amount into a recycled
 * row, then styling the row from the coupon's ticket status. It recognises three statuses,
 * ignoring case. USABLE gets a white amount, the coloured background and icons, and the
 * near-expiry seal only when the coupon will expire soon. USED and OVERDUE get gray styling and an
 * always-visible seal naming that state. getItem and getCoupon both return the entity at the given
 * position.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.CouponEntity;

import java.util.List;

/**
 * 优惠券列表页adapter
 */

public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<CouponEntity> coupons;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param coupons 优惠券数据列表
     */
    public CouponAdapter(Context context, List<CouponEntity> coupons) {
        this.coupons = coupons;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    public CouponEntity getCoupon(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CouponViewHolder();
            // Inflating against the parent with attachToRoot false gives the row the list's layout
            // params without adding it to the list, which the adapter view does itself.
            convertView = inflater.inflate(R.layout.items_coupon_fragment, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name_couponfragment);
            viewHolder.expiryView = (TextView) convertView.findViewById(R.id.tv_expirydate_couponfragment);
            viewHolder.explainView = (TextView) convertView.findViewById(R.id.tv_explain_couponfragment);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_amount_couponfragment);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.img_status_couponfragment);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.img_state_couponfragment);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.img_icon_couponfragment);
            viewHolder.amountLayout = (RelativeLayout) convertView.findViewById(R.id.rl_items_amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        CouponEntity coupon = getCoupon(position);
        viewHolder.nameView.setText(coupon.getName());
        viewHolder.expiryView.setText("有效期至" + coupon.getExpiryDate());
        viewHolder.explainView.setText(coupon.getExplain());
        // Appending an empty string turns the amount into text, because passing an int straight to
        // setText would be read as a string resource id.
        viewHolder.amountView.setText(coupon.getAmount() + "");

        // 根据优惠券状态设置相关图标
        if ("USABLE".equalsIgnoreCase(coupon.getTicketStatus())) {
            // The status literals are the receivers of equalsIgnoreCase, so a null status matches
            // none of the three branches instead of throwing.
            viewHolder.stateIcon.setImageResource(R.mipmap.seal_due_almost);
            // The seal image is set before visibility is chosen, and INVISIBLE rather than GONE
            // keeps the seal's space in the row, so the layout does not shift between coupons.
            if (coupon.isWillExpiry()) {
                viewHolder.stateIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.stateIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.font_white));
            viewHolder.amountLayout.setBackgroundResource(R.mipmap.coupon_right);
            viewHolder.statusIcon.setImageResource(R.mipmap.rmb);
            viewHolder.typeIcon.setImageResource(R.mipmap.purse);
        } else if ("USED".equalsIgnoreCase(coupon.getTicketStatus())) {
            // USED and OVERDUE use the same gray colour, background and icons, and differ only in
            // the seal image.
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.gray_a4a4a4));
            viewHolder.amountLayout.setBackgroundResource(R.mipmap.coupon_right_gray);
            viewHolder.stateIcon.setImageResource(R.mipmap.seal_used);
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageResource(R.mipmap.rmb_);
            viewHolder.typeIcon.setImageResource(R.mipmap.purse_);
        } else if ("OVERDUE".equalsIgnoreCase(coupon.getTicketStatus())) {
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.gray_a4a4a4));
            viewHolder.amountLayout.setBackgroundResource(R.mipmap.coupon_right_gray);
            viewHolder.stateIcon.setImageResource(R.mipmap.seal_ocerdue);
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageResource(R.mipmap.rmb_);
            viewHolder.typeIcon.setImageResource(R.mipmap.purse_);
        }
        // A status other than the three leaves the icons, colours and seal visibility exactly as
        // the recycled row last had them.
        return convertView;
    }

    /**
     * Holds a row's child views after the first lookup and is stored in that row's tag.
     */
    private class CouponViewHolder {
        TextView nameView;
        TextView expiryView;
        TextView explainView;
        TextView amountView;
        ImageView statusIcon;
        ImageView stateIcon;
        ImageView typeIcon;
        RelativeLayout amountLayout;
    }
}
