/*
 * Shows questions and answers as an accordion list in which at most one answer is expanded.
 * getView builds each row and shows the answer and an up arrow only for selectedPosition. The
 * adapter itself listens for taps on the question area. onClick reads the row's position from the
 * view tag, toggles selectedPosition and refreshes the list, so the next getView pass redraws
 * which answer is open.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.QaInfo;

import java.util.List;

public class FAQAdapter extends BaseAdapter implements View.OnClickListener{
    private List<QaInfo> qaList;
    private Context context;

    /**
     * Index of the expanded row, or -1 when none is. It starts at 0, so the first question is open
     * on first display.
     */
    private int selectedPosition;

    public FAQAdapter(Context context, List<QaInfo> qaList) {
        this.qaList = qaList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return qaList == null ? 0 : qaList.size();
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
        // Every call inflates a fresh row and ignores convertView, so the holder is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.about_faq_item, null);
        ViewHolder viewHolder = new ViewHolder(view);

        QaInfo qaInfo = qaList.get(position);

        // Only the last row shows the bottom divider; with 3 items that is position 2.
        if (qaList.size() - 1 == position) {
            viewHolder.lineTwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineTwo.setVisibility(View.GONE);
        }

        if (selectedPosition == position) {
            viewHolder.rlAnswer.setVisibility(View.VISIBLE);
            viewHolder.imgArrow.setImageResource(R.mipmap.arrow_up);
        } else {
            viewHolder.rlAnswer.setVisibility(View.GONE);
            viewHolder.imgArrow.setImageResource(R.mipmap.arrow_down);
        }

        viewHolder.tvQuestion.setText(qaInfo.getQuestion());
        viewHolder.tvAnswer.setText(qaInfo.getAnswer());

        // The position is stored under the R.id.position tag key, so the shared listener can tell
        // which row was tapped.
        viewHolder.rlQuestion.setOnClickListener(this);
        viewHolder.rlQuestion.setTag(R.id.position,position);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_fag_rl_question:
                int position = (int) v.getTag(R.id.position);
                // Tapping the open row closes it (selectedPosition 2 becomes -1). Tapping another
                // row opens that one instead (2 becomes 4), which also closes the previous row
                // after the refresh.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Holds the dividers, question and answer views, and arrow of one FAQ row.
     */
    static class ViewHolder {
        @Bind(R.id.line_one)
        View lineOne;
        @Bind(R.id.about_fag_img_question)
        ImageView imgQuestion;
        @Bind(R.id.about_fag_tv_question)
        TextView tvQuestion;
        @Bind(R.id.about_fag_img_arrow)
        ImageView imgArrow;
        @Bind(R.id.about_fag_rl_question)
        RelativeLayout rlQuestion;
        @Bind(R.id.about_fag_img_answer)
        ImageView imgAnswer;
        @Bind(R.id.about_fag_tv_answer)
        TextView tvAnswer;
        @Bind(R.id.about_fag_rl_answer)
        RelativeLayout rlAnswer;
        @Bind(R.id.line_two)
        View lineTwo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
