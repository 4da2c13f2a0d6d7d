/*
 * Shows a pickable list of banks passed in through an Intent and returns the tapped one to the
 * calling screen. The constructor copies the "banks" list and remembers the key of any "selected"
 * bank. getView marks the row whose key equals that key with a check image and registers the
 * adapter as the click handler of each row. onClick changes the key, redraws, and after a short
 * delay finishes the Activity with the choice. The context must be an Activity, because onClick
 * casts it.
 */
package com.altevia.huanle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.entities.BankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表适配器
 */
public class BankListAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private List<BankInfo> banks = new ArrayList<>();
    private Intent intent;
    /**
     * Key of the checked bank; it is the empty string when none was preselected, which matches no
     * bank with a non-empty key.
     */
    private String selectedKey;

    public BankListAdapter(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        // The "banks" extra has to be present and must be a List of BankInfo, since its contents
        // are added directly.
        banks.addAll((List<BankInfo>) intent.getSerializableExtra("banks"));
        BankInfo bankinfo = (BankInfo) intent.getSerializableExtra("selected");
        if (bankinfo != null && !TextUtils.isEmpty(bankinfo.getKey())) {
            selectedKey = bankinfo.getKey();
        } else {
            selectedKey = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bank_ll:
                // The row's position comes from the tag stored under R.id.position in getView.
                // That tag is set again on every bind because recycled rows move between
                // positions.
                int position = Integer.valueOf(v.getTag(R.id.position).toString());
                final BankInfo bank = banks.get(position);
                selectedKey = bank.getKey();
                notifyDataSetChanged();
                // The 200 ms delay leaves the redrawn check mark on screen before the Activity
                // closes with result code 100 and the chosen bank in the "selected" extra of the
                // same Intent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intent.putExtra("selected", bank);
                        ((Activity) context).setResult(100, intent);
                        ((Activity) context).finish();
                    }
                }, 200);
                break;
        }
    }

    @Override
    public int getCount() {
        return (banks == null ? 0 : banks.size());
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.banklist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankInfo bankInfo = banks.get(position);
        holder.bankTvBankName.setText(bankInfo.getValue());
        //设置选中的对号
        if (selectedKey.equals(bankInfo.getKey())) {
            holder.bankImgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.bankImgSelect.setVisibility(View.GONE);
        }
        Uri uri = Uri.parse(bankInfo.getBankLogoUrl());
        Log.i("民生银行",bankInfo.getBankLogoUrl());
        holder.bankImgIcon.setImageURI(uri);
        holder.bankLl.setOnClickListener(this);
        holder.bankLl.setTag(R.id.position, position);
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.bank_img_icon)
        SimpleDraweeView bankImgIcon;
        @Bind(R.id.bank_tv_bankName)
        TextView bankTvBankName;
        @Bind(R.id.bank_img_select)
        ImageView bankImgSelect;
        @Bind(R.id.bank_ll)
        RelativeLayout bankLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
