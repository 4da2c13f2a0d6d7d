/*
 * Drives an expandable list whose first group is a summary row showing the total amount, followed
 * by one group per bill with that bill's transactions as children. Group positions are shifted by
 * one against the bill list, so every bill lookup subtracts one. Group and child rows reuse
 * recycled views through holders kept in their tags, and child rows hide or show connector lines
 * depending on whether they are first or last.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.BillDataInfo;
import com.altevia.huanle.entities.CreditCardBillInfo;

import java.util.List;

public class CreditCardDetailsAdapter extends BaseExpandableListAdapter {

	private List<CreditCardBillInfo> bills;
	/**
	 * Shown unchanged as the summary row's amount.
	 */
	private String totalAmount;
	private Context context;
	private LayoutInflater inflater;

	public CreditCardDetailsAdapter(Context context, List<CreditCardBillInfo> bills, String totalAmount) {
		this.context = context;
		this.bills = bills;
		this.totalAmount = totalAmount;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// Adds one for the summary row, so with two bills there are three groups; bills must not
		// be null.
		return bills.size() + 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group positions are offset by one from the bill list. The summary row and a bill with
		// null data have no children.
		if (groupPosition == 0) {
			return 0;
		}
		List<BillDataInfo> list = bills.get(groupPosition - 1).getData();
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position itself rather than a bill, and getChild likewise returns only the
		// child position.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not reported as stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.parent_item_creditcard_details, parent, false);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The summary row shows the non-bill amount label, hides the date block and keeps the
		// arrow invisible, while still giving it the blue image.
		if (groupPosition == 0) {
			holder.tv_nonBillAmt.setVisibility(View.VISIBLE);
			holder.rl_bill_date.setVisibility(View.GONE);
			holder.tv_receivableAmt.setTextColor(context.getResources().getColor(R.color.dark_blue));
			holder.tv_arrow.setVisibility(View.INVISIBLE);
			holder.tv_arrow.setBackgroundResource(R.mipmap.arrow_blue);
			holder.tv_receivableAmt.setText(totalAmount);
		} else {
			CreditCardBillInfo bill = bills.get(groupPosition - 1);
			holder.tv_nonBillAmt.setVisibility(View.GONE);
			holder.rl_bill_date.setVisibility(View.VISIBLE);
			holder.tv_receivableAmt.setTextColor(context.getResources().getColor(R.color.font_black));
			holder.tv_arrow.setVisibility(View.VISIBLE);
			// The arrow image follows the group's expanded state, and it is reset on every call
			// because the row may be recycled.
			if (isExpanded) {
				holder.tv_arrow.setBackgroundResource(R.mipmap.arrow_down);
			} else {
				holder.tv_arrow.setBackgroundResource(R.mipmap.arrow_black);
			}
			holder.tv_receivableAmt.setText(bill.getReceivableAmt());
			// The first part after splitting on "-" becomes the year and the second becomes the
			// month with a suffix; a date without a "-" throws ArrayIndexOutOfBoundsException at
			// split[1].
			String[] split = bill.getBillDate().split("-");
			holder.tv_bill_date_month.setText(split[1] + "月");
			holder.tv_bill_date_year.setText(split[0]+"");
			holder.tv_bill_date_interval.setText(bill.getStartDate() + "-" + bill.getEndDate());
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.child_item_creditcard_details, parent, false);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Group 0 reports no children, so groupPosition here is at least 1 and the minus one maps
		// it back to its bill.
		BillDataInfo billDataInfo = bills.get(groupPosition - 1).getData().get(childPosition);
		holder.tv_consume_date.setText(billDataInfo.getDate());
		holder.tv_consume_amount.setText(billDataInfo.getAmount());
		// The amount text must parse as a number, since non-numeric text throws
		// NumberFormatException.
		Float amount = Float.parseFloat(billDataInfo.getAmount());
		// A positive amount gets the shopping icon and label, a negative one the coin icon and the
		// repayment label, and zero clears both, so recycled rows keep none of the old values.
		if (amount > 0) {
			holder.iv_consume_type.setBackgroundResource(R.mipmap.img_shopping);
			holder.tv_consume_name.setText("消费");
		} else if(amount < 0) {
			holder.iv_consume_type.setBackgroundResource(R.mipmap.img_coin);
			holder.tv_consume_name.setText("还款");
		} else {
			holder.iv_consume_type.setBackgroundResource(0);
			holder.tv_consume_name.setText("");
		}
		holder.tv_consume_desc.setText(billDataInfo.getDesc());
		// The upper line is hidden on the first child and the lower lines on the last, so a group
		// with a single child shows none of the three lines.
		holder.line1.setVisibility(childPosition == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.line2.setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
		holder.line_bottom.setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}

	static class GroupViewHolder {

		@Bind(R.id.tv_nonBillAmt) TextView tv_nonBillAmt;
		@Bind(R.id.rl_bill_date) RelativeLayout rl_bill_date;
		@Bind(R.id.tv_bill_date_month) TextView tv_bill_date_month;
		@Bind(R.id.tv_bill_date_year) TextView tv_bill_date_year;
		@Bind(R.id.tv_bill_date_interval) TextView tv_bill_date_interval;
		@Bind(R.id.tv_arrow) ImageView tv_arrow;
		@Bind(R.id.tv_receivableAmt) TextView tv_receivableAmt;

		GroupViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	static class ChildViewHolder {

		@Bind(R.id.tv_consume_date) TextView tv_consume_date;
		@Bind(R.id.iv_consume_type) ImageView iv_consume_type;
		@Bind(R.id.line1) View line1;
		@Bind(R.id.line2) View line2;
		@Bind(R.id.tv_consume_name) TextView tv_consume_name;
		@Bind(R.id.tv_consume_desc) TextView tv_consume_desc;
		@Bind(R.id.tv_consume_amount) TextView tv_consume_amount;
		@Bind(R.id.line_bottom) View line_bottom;

		ChildViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
