/*
 * Adapter for a list of credit cards that fills one row per CCardFinancialInfo with the bank icon,
 * card details and amounts. When the list is null it reports a single placeholder row that only
 * gets a fixed bank icon. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.altevia.huanle.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.entities.BankCard;
import com.altevia.huanle.entities.CCardFinancialInfo;

import java.util.List;

public class CreditCardManageAdapter extends BaseAdapter {
	private List<CCardFinancialInfo> cards;
	private Activity activity;
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// A null list still yields one row, the placeholder drawn in the else branch of getView.
		return cards != null ? cards.size() : 1;
	}

	@Override
	public Object getItem(int i) {
		// With no list, the position itself is returned as the item.
		return cards != null ? cards.get(i) : i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_creditcard_manage, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each card row takes its data from the matching CCardFinancialInfo and its BankCard.
		if (cards != null) {
			CCardFinancialInfo info = cards.get(position);
			BankCard bankCard = info.getBankCard();
			holder.ll_bank_bg.setBackgroundResource(R.drawable.shape_corner2_green);
			// The icon address is built from a fixed base, the card's icon key and a fixed size
			// suffix, and is then loaded by the drawee view.
			Uri uri = Uri.parse("http://cdn.example/resource/bank/" + bankCard.getIconUrl() + "_w54.png");
			holder.sdv_creditcard_cardIcon.setImageURI(uri);
			String end_no = bankCard.getBankCardLastNo();
			holder.tv_creditcard_end_number.setText(end_no);
			holder.tv_holder.setText(bankCard.getHolder());
			holder.tv_bank_name.setText(bankCard.getBankShortName());
			// Concatenating an empty string turns each numeric value into text before it is shown.
			holder.tv_remainingDays.setText(info.getRemainingDays() + "");
			// Every value and label in a card row uses the same green colour, and the seal is
			// always hidden.
			holder.tv_remainingDays.setTextColor(activity.getResources().getColor(R.color.normal_green));
			holder.tv_text_remainingDays.setTextColor(activity.getResources().getColor(R.color.normal_green));
			holder.tv_expiryDate.setText(info.getDuePayDate() + "到期");
			holder.tv_receivableAmt.setText(info.getReceivableAmt() + "");
			holder.tv_nonBillAmt.setText(info.getNonBillAmt() + "");
			holder.tv_minReceivableAmt.setText(info.getMinReceivableAmt() + "");
			holder.tv_receivableAmt.setTextColor(activity.getResources().getColor(R.color.normal_green));
			holder.tv_nonBillAmt.setTextColor(activity.getResources().getColor(R.color.normal_green));
			holder.tv_minReceivableAmt.setTextColor(activity.getResources().getColor(R.color.normal_green));
			holder.iv_seal.setVisibility(View.GONE);
		} else {
			// The placeholder row only sets the icon background and leaves the other views as the
			// layout inflated them.
			holder.sdv_creditcard_cardIcon.setBackgroundResource(R.mipmap.icon_gonghang);
		}
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.ll_bank_bg) LinearLayout ll_bank_bg;
		@Bind(R.id.sdv_creditcard_cardIcon) SimpleDraweeView sdv_creditcard_cardIcon;
		@Bind(R.id.tv_creditcard_end_number) TextView tv_creditcard_end_number;
		@Bind(R.id.tv_holder) TextView tv_holder;
		@Bind(R.id.tv_bank_name) TextView tv_bank_name;
		@Bind(R.id.tv_remainingDays) TextView tv_remainingDays;
		@Bind(R.id.tv_text_remainingDays) TextView tv_text_remainingDays;
		@Bind(R.id.tv_expiryDate) TextView tv_expiryDate;
		@Bind(R.id.tv_receivableAmt) TextView tv_receivableAmt;
		@Bind(R.id.tv_nonBillAmt) TextView tv_nonBillAmt;
		@Bind(R.id.tv_minReceivableAmt) TextView tv_minReceivableAmt;
		@Bind(R.id.iv_seal) ImageView iv_seal;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
