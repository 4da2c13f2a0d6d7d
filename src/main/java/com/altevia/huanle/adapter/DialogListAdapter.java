/*
 * Shows the value of each KeyValue pair as a single text row for a dialog list. Every getView call
 * inflates a new row and ignores convertView, so no rows are recycled. getItem returns null and
 * getItemId returns 0 for every position, so callers have to read the chosen entry from their own
 * list by position.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.KeyValue;

import java.util.List;

/**
 * 对话框列表适配器
 */

public class DialogListAdapter extends BaseAdapter {

    private List<KeyValue> items;
    private Context context;

    public DialogListAdapter(Context context, List<KeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_text);
        textView.setText(items.get(position).getValue());
        return view;
    }
}
