/*
 * Shows the education choices as list rows and ticks the row whose value matches the current
 * selection. A tap marks that row and returns the choice to the hosting activity. getView inflates
 * or reuses a row, sets its tick from selectedValue and attaches a click listener. The listener
 * stores the new selection and refreshes the list. After a delay it sets an activity result
 * carrying the value and key, then finishes the activity. One clickable flag, shared by all rows,
 * lets only the first tap through.
 */
package com.altevia.huanle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.applycreditlimit.EducationActivity;
import com.altevia.huanle.entities.KeyValue;
import com.altevia.huanle.home.ApplyCreditLimitActivity;

import java.util.List;

public class EducationAdapter extends BaseAdapter {

    private Context context;
    private List<KeyValue> items;
    /**
     * Compared with each item's value to decide which row shows the tick; it is replaced when a
     * row is tapped.
     */
    private String selectedValue;
    /**
     * Holds the tick of whichever row getView bound most recently.
     */
    public ImageView selectedTickView;
    /**
     * Cleared by the first tap and not set back here, so later taps on any row do nothing.
     */
    boolean clickable = true;

    public EducationAdapter(Context context, List<KeyValue> items, String value) {
        this.items = items;
        this.context = context;
        this.selectedValue = value;
    }

    @Override
    public int getCount() {
        // items must be non-null, since its size is read directly.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered, and its holder is stored as
        // the tag so reuse skips the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.education_listview_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With an empty or null selection the tick's visibility is left unchanged.
        if (!TextUtils.isEmpty(selectedValue)) {
            if (selectedValue.equals(items.get(position).getValue())) {
                holder.ImgTick.setVisibility(View.VISIBLE);
            } else {
                holder.ImgTick.setVisibility(View.GONE);
            }
        }
        selectedTickView = holder.ImgTick;
        holder.TvName.setText(items.get(position).getValue());

        final ImageView tick = holder.ImgTick;
        // position and tick are final so the listener can use this row's item and tick when it
        // fires.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickable) {
                    clickable = false;
                    tick.setVisibility(View.GONE);
                    // notifyDataSetChanged schedules a rebind rather than running one now. By the
                    // time rows are redrawn, selectedValue already holds the tapped value, so only
                    // that row keeps its tick.
                    notifyDataSetChanged();
                    EducationAdapter.this.selectedValue = items.get(position).getValue();
                    tick.setVisibility(View.VISIBLE);
                    // return the chosen education to the caller after a short delay
                    new Handler().postDelayed(new Runnable() {
                        // Runs 400 ms after the tap. context must be an EducationActivity or the
                        // casts throw; the result code is 101, and the extras are eEducation
                        // (value) and eEducationKey (key).
                        public void run() {
                            Intent intent = new Intent(context, ApplyCreditLimitActivity.class);
                            intent.putExtra("eEducation", items.get(position).getValue());
                            intent.putExtra("eEducationKey", items.get(position).getKey());
                            ((EducationActivity) context).setResult(101, intent);
                            ((EducationActivity) context).finish();
                        }
                    }, 400);

                }
            }
        });

        return view;
    }

    /**
     * Holds the name text, tick image and clickable row container of one list row.
     */
    public class ViewHolder {
        @Bind(R.id.education_tv_name)
        TextView TvName;
        @Bind(R.id.education_Img_tick)
        ImageView ImgTick;
        @Bind(R.id.education_rv)
        RelativeLayout item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
