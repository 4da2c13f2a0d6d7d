/*
 * Binds a list of SortModel rows to sort_item views and answers SectionIndexer queries by first
 * letter. For each row, getView asks getSectionForPosition for the row's letter and then
 * getPositionForSection for the first row with that letter. When the two positions match, the
 * letter header is shown. updateList swaps the backing list and redraws. Because the header test
 * looks for the first match, rows of one letter must sit together for each group to get exactly
 * one header.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.SortModel;

import java.util.List;

/**
 * 城市列表适配器. The list must be sorted by letter; the first city of each letter shows that
 * letter as a header above its name.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<SortModel> models;

    public SortAdapter(Context context, List<SortModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Shows another list, e.g. the filtered cities.
     */
    public void updateList(List<SortModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getPositionForSection's loop then runs zero times.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_item, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.sort_tv_letter);
            holder.tvName = (TextView) convertView.findViewById(R.id.sort_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = models.get(position);
        // Example with letters A, B, B: row 2 maps to section 'B', whose first position is 1, so
        // row 2 hides its header while row 1 shows "B".
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The first position whose letter starts with section (a char), or -1 when none does.
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each bound row costs a pass over the list up to its
        // group's first row.
        for (int i = 0; i < getCount(); i++) {
            String letters = models.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the char code of the first letter, e.g. "A" gives 65. This
        // requires a non-empty sortLetters, unlike the null and length checks in
        // getPositionForSection.
        return models.get(position).getSortLetters().charAt(0);
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }
}
