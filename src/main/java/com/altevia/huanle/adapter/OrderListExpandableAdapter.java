/*
 * Drives a two-level repayment list. Each group is an order, labelled with its loan start time and
 * the sum of its bills' due amounts, and each child is one bill of that order. Group and child
 * rows are recycled through ButterKnife-bound holders kept as view tags. setOrders swaps in a new
 * order list, and the caller must then call notifyDataSetChanged to redraw. Each child row gets a
 * label from its bill period, spacers on its first and last positions, and a coloured status word
 * from its bill status.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.OrderDetailEntity;
import com.altevia.huanle.util.Logger;

import java.util.List;

/**
 * 还款订单页面扩展adapter
 */

public class OrderListExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<OrderDetailEntity.ContentBean> orders;
    /**
     * 获取颜色资源
     */
    private Resources resources;

    /**
     * 构造方法
     */
    public OrderListExpandableAdapter(Context context, List<OrderDetailEntity.ContentBean> orders) {
        this.context = context;
        this.orders = orders;
        resources = context.getResources();
    }

    /**
     * Only replaces the reference, so nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setOrders(List<OrderDetailEntity.ContentBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;

        // A group whose bill list is null reports zero children, so the list never asks for child
        // views under it.
        if (!Logger.isEmpty(orders)) {
            List<OrderDetailEntity.ContentBean.ListQueryBillListResultBean> listQueryBillListResultBeen =
                    orders.get(groupPosition).getListQueryBillListResult();
            childrenCount = listQueryBillListResultBeen == null ? 0 : listQueryBillListResultBeen.size();
        }

        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return Logger.isEmpty(orders) ? null : orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object lotteryRecordBean = null;
        if (Logger.isEmpty(orders)) {
            Logger.log(getClass(), "xc123adapter数据为空3");
        } else {
            Logger.log(getClass(), "xc123adapter数据不为空3");
            // Returns null when the order list is empty, and otherwise the bill at the given group
            // and child index.
            lotteryRecordBean = orders.get(groupPosition).getListQueryBillListResult().get(childPosition);
        }

        return lotteryRecordBean;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, and because hasStableIds is false the list does not use
        // them to track rows.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on bill rows reach the list's child click handling.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (Logger.isEmpty(orders)) {
            return null;
        }
        final OrderDetailEntity.ContentBean order = orders.get(groupPosition);

        GroupViewHolder holder;

        if (convertView != null) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.group_item_layout, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.groupName.setText(order.getLoanStartTime());
        // The count view shows the summed due amount text, not the number of bills.
        holder.groupCount.setText(computeGroupTotal(order));
        // Both branches set the arrow, because a recycled holder may come from a group in the
        // other state.
        if (isExpanded) {
            holder.groupArrow.setImageResource(R.mipmap.arrow_up);
        } else {
            holder.groupArrow.setImageResource(R.mipmap.arrow_down);
        }

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        if (Logger.isEmpty(orders)) {
            return null;
        }

        ChildViewHolder holder;

        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.child_item_layout, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }

        OrderDetailEntity.ContentBean.ListQueryBillListResultBean order = orders.get(groupPosition).getListQueryBillListResult().get
                (childPosition);

        // Period 0 is labelled as the platform recommendation fee (平台推荐费) plus the repay date. Any
        // other period becomes 第N期 plus the date, so period 3 reads 第3期 followed by the date.
        if (order.getBillPeriod() == 0) {
            String rechargeText = "平台推荐费" + order.getRepayDate();
            holder.itemCreateTime.setText(rechargeText);
        } else {
            String periodText = "第" + order.getBillPeriod() + "期" + order.getRepayDate();
            holder.itemCreateTime.setText(periodText);
        }

        String payAmt = String.valueOf(order.getDueSumAmt());
        holder.itemPayAmt.setText(payAmt);

        // With 4 children, position 0 shows only the top spacer, position 3 only the bottom
        // spacer, and positions 1 and 2 neither. With a single child only the top spacer shows,
        // because the first check wins.
        if (childPosition == 0) {
            holder.tvAddMarginTop.setVisibility(View.VISIBLE);
            holder.tvAddmarginBottom.setVisibility(View.GONE);
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.tvAddMarginTop.setVisibility(View.GONE);
            holder.tvAddmarginBottom.setVisibility(View.VISIBLE);
        } else {
            holder.tvAddMarginTop.setVisibility(View.GONE);
            holder.tvAddmarginBottom.setVisibility(View.GONE);
        }

        // Status 1 reads 未还 in dark blue and status 2 reads 部分还 in red. Any other status is light
        // gray and reads 结清 on the group's last bill and 已还 on earlier ones, so with 3 such bills
        // the third shows 结清 and the first two show 已还.
        if (order.getBillStatus() == 1) {
            holder.itemPayStatus.setTextColor(resources.getColor(R.color.dark_blue));
            holder.itemPayStatus.setText("未还");
        } else if (order.getBillStatus() == 2) {
            holder.itemPayStatus.setTextColor(resources.getColor(R.color.normal_red));
            holder.itemPayStatus.setText("部分还");
        } else if (childPosition == orders.get(groupPosition).getListQueryBillListResult().size() -
                1) {
            holder.itemPayStatus.setTextColor(resources.getColor(R.color.light_gray));
            holder.itemPayStatus.setText("结清");
        } else {
            holder.itemPayStatus.setTextColor(resources.getColor(R.color.light_gray));
            holder.itemPayStatus.setText("已还");
        }


        return convertView;
    }

    /**
     * 计算每个组的和值
     */
    private String computeGroupTotal(OrderDetailEntity.ContentBean content) {
        // Adds each bill's due amount into a double, and a null bill list ends the loop at once
        // and gives "0.0". For dues of 100.5 and 200 the result is "300.5".
        double total = 0;
        for (int i = 0; content.getListQueryBillListResult() != null && i < content.getListQueryBillListResult().size(); i++) {
            total += content.getListQueryBillListResult().get
                    (i).getDueSumAmt();
        }
        return String.valueOf(total);
    }

    /**
     * 分组视图的holder类
     */
    static class GroupViewHolder {
        @Bind(R.id.group_name)
        TextView groupName;
        @Bind(R.id.group_arrow)
        ImageView groupArrow;
        @Bind(R.id.group_count)
        TextView groupCount;

        /**
         * Binding runs once per inflated group row, and the holder then lives in that row's tag.
         */
        GroupViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 子项视图的holder类
     */
    static class ChildViewHolder {
        @Bind(R.id.tv_addMarginTop)
        TextView tvAddMarginTop;
        @Bind(R.id.item_createTime)
        TextView itemCreateTime;
        @Bind(R.id.item_payAmt)
        TextView itemPayAmt;
        @Bind(R.id.item_lateCharge)
        TextView itemLateCharge;
        @Bind(R.id.item_payStatus)
        TextView itemPayStatus;
        @Bind(R.id.tv_addmarginBottom)
        TextView tvAddmarginBottom;

        /**
         * Binding runs once per inflated bill row, and the holder is then reused through the row's
         * tag.
         */
        ChildViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


}
