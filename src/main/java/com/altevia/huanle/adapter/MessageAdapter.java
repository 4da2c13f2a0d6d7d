/*
 * Shows a list of messages that switches between a normal mode and an edit mode, read from
 * activity.editMode on every bind and click. In edit mode each row shows a checkbox column, and
 * tapping the row toggles its selection. In normal mode, tapping an unread message marks it read
 * both remotely and locally through the activity, and then the list and position go to the
 * ItemClickListener. A delete area on each row removes that one message through the activity and
 * closes the swipe list's open items. Every notifyDataSetChanged also refreshes the activity's
 * empty state and enables or disables its delete buttons from the current selection.
 */
package com.altevia.huanle.adapter;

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
import com.altevia.huanle.entities.MessageInfo;
import com.altevia.huanle.my.MessageActivity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.view.xlistview.XSwipeListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**消息列表adapter
 *
 */
public class MessageAdapter extends BaseAdapter implements View.OnClickListener {
    private List<MessageInfo> messages;             // 消息列表
    /**
     * Owner activity: its editMode field drives both layout and clicks, and it carries out delete,
     * mark-read and button updates.
     */
    private MessageActivity activity;
    private Calendar calendar;
    private DateFormat dateFormat;
    /**
     * Used only to close swiped rows after a delete.
     */
    private XSwipeListView swipeListView;
    /**
     * Must be set before a row is tapped in normal mode, since onClick calls it without a null
     * check.
     */
    public ItemClickListener listener;
    public void setListener(ItemClickListener listener) {this.listener = listener;}
    public int openedPosition;
    public MessageAdapter(MessageActivity activity, List<MessageInfo> messages, XSwipeListView swipeListView) {
        this.activity = activity;
        this.messages = messages;
        this.swipeListView = swipeListView;
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        openedPosition = -1;
    }
    @Override
   public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the MessageInfo.
        return position;
    }
    @Override
    public long getItemId(int position) {return 0;}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 使用view 的父类  也就是inflate的第二个参数保持一致
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.message_activity_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Logger.log(getClass(),"xc1631刷新了");
        // The layout is reset before the data on every bind, because a recycled row may have been
        // laid out for the other mode.
        updateItemLayout(holder);
        MessageInfo info = messages.get(position);
        holder.messageTitle.setText(info.getMsgTitle());
        holder.messageTxtTime.setText(info.getCreateTime());
        // The checked state lives on MessageInfo, not on the view, so it survives recycling; the
        // image shows it through its background resource.
        if(info.isCheckbox()) {
            holder.loginCbDel.setBackgroundResource(R.mipmap.checkbox_on);
        }else{
            holder.loginCbDel.setBackgroundResource(R.mipmap.checkbox_off);
        }
        if(info.isShowDetails()){
        }
        // Edit mode hides the unread dot entirely. Outside edit mode an unread message shows the
        // dot, and a read one makes it INVISIBLE, which keeps its space so the titles line up.
        if(activity.editMode){
            holder.messageImgReadFlag.setVisibility(View.GONE);
        } else if (!info.getIsRead()) {
            Logger.log(getClass(), "xc23蓝点出来");
            holder.messageImgReadFlag.setVisibility(View.VISIBLE);
        } else {
            Logger.log(getClass(),"xc23蓝点消失");
            holder.messageImgReadFlag.setVisibility(View.INVISIBLE);
        }
        holder.messageLayoutDelete.setOnClickListener(this);
        // Each clickable view carries its current row position under the R.id.position key,
        // rewritten on every bind, and the adapter itself handles all three clicks.
        holder.messageLayoutDelete.setTag(R.id.position, position);
        holder.messageLayoutSublayout.setOnClickListener(this);
        holder.messageLayoutSublayout.setTag(R.id.position, position);
        holder.loginCbDel.setOnClickListener(this);
        holder.loginCbDel.setTag(R.id.position, position);
        return convertView;
    }
    /**
     * 更新每个item的布局参数，主要是更新位置和layout
     */
    private void updateItemLayout(ViewHolder holder){
        // Fresh LayoutParams are built each time instead of editing the old ones, so rules from
        // the other mode, such as ALIGN_PARENT_RIGHT or LEFT_OF, do not carry over.
        if(activity.editMode){
            holder.loginLayoutDel.setVisibility(View.VISIBLE);
            holder.messageImgArrow.setVisibility(View.GONE);
            //设置子布局的位置参数
            RelativeLayout.LayoutParams sublayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The 45 dp left margin moves the sub-layout clear of the checkbox column that edit
            // mode shows.
            sublayoutParams.setMargins(Logger.dpToPx(activity,45.0F), 0, 0, 0);
            holder.messageLayoutSublayout.setLayoutParams(sublayoutParams);
            //设置时间框的位置参数
            RelativeLayout.LayoutParams timeParams = new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timeParams.setMargins(0, 0, Logger.dpToPx(activity,20.0F), 0);
            // With the arrow gone, the time aligns to the parent's right edge, 20 dp in; normal
            // mode instead places it left of the arrow, 23 dp away.
            timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.messageTxtTime.setLayoutParams(timeParams);

        } else {
            holder.loginLayoutDel.setVisibility(View.GONE);
            holder.messageImgArrow.setVisibility(View.VISIBLE);
            //设置子布局的位置参数
            RelativeLayout.LayoutParams sublayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sublayoutParams.setMargins(0, 0, 0, 0);
            holder.messageLayoutSublayout.setLayoutParams(sublayoutParams);
            //设置时间框的位置参数
            RelativeLayout.LayoutParams timeParams = new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timeParams.setMargins(0, 0, Logger.dpToPx(activity,23.0F), 0);
            timeParams.addRule(RelativeLayout.LEFT_OF, R.id.message_img_arrow);
            timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.messageTxtTime.setLayoutParams(timeParams);
        }
    }
    @Override
    public void onClick(View v) {
        // Reads back the position set in getView: the tag holds an Integer, which is turned into a
        // string and parsed.
        int position = Integer.parseInt(v.getTag(R.id.position).toString());
        List<String> temp;
        switch (v.getId()) {
            case R.id.message_layout_delete:
                // 点击删除
                temp = new ArrayList<String>();
                // The message id goes to the activity as a string in a one-item list. Unlike the
                // other branch, this one does not call notifyDataSetChanged.
                temp.add(String.valueOf(messages.get(position).getMsgId()));
                activity.deleteMessages(temp);
                swipeListView.closeAnimate(position);
                swipeListView.closeOpenedItems();
                break;
            case R.id.message_layout_sublayout:
            case R.id.login_cb_del:
                // The row body and the checkbox share one handler, so in edit mode tapping either
                // one toggles the selection.
                if(activity.editMode){
                    Logger.log(getClass(), "xc333编辑模式ml");

                    messages.get(position).setCheckbox(!messages.get(position).isCheckbox());
                    refreshSelectionState();
                } else{
                    Logger.log(getClass(), "xc333全选模式ml");
                    // Only unread messages are marked, first through markAsRead and then through
                    // markLocalAsRead with the same one-id list. The listener is called for read
                    // and unread messages alike.
                    if(messages.get(position).getIsRead() == false){
                        Logger.log(getClass(),"xc333设置为已读模式");
                        temp = new ArrayList<String>();
                        temp.add(String.valueOf(messages.get(position).getMsgId()));
                        activity.markAsRead(temp);
                        activity.markLocalAsRead(temp);
                    }
                    listener.onItemClicked(messages, position);
                }
                // Runs in both modes, so in edit mode refreshSelectionState runs twice: once
                // directly and once inside notifyDataSetChanged.
                notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The empty-state and delete-button updates ride on every refresh, so any caller that
        // changes the message list gets them by calling this.
        activity.updateEmptyState();
        refreshSelectionState();
    }
    /**
     * 刷新选择状态
     */
    private void refreshSelectionState() {
        // Stops at the first checked message, so enableDeleteButtons runs at most once per pass.
        // With no checked message, or an empty list, the buttons are disabled. The list must not
        // be null here.
        boolean hasSelectedItems = false;
        for (MessageInfo mi : messages) {
            if (mi.isCheckbox()) {
                hasSelectedItems = true;
                activity.enableDeleteButtons();
                break;
            }
        }
        if (!hasSelectedItems) {
            activity.disableDeleteButtons();
        }
    }
    /**
     * loginCbDel is an ImageView whose background stands for the checkbox state.
     */
    static class ViewHolder {
        @Bind(R.id.message_layout_delete)
        RelativeLayout messageLayoutDelete;
        @Bind(R.id.back)
        RelativeLayout back;
        @Bind(R.id.message_img_readFlag)
        ImageView messageImgReadFlag;
        @Bind(R.id.message_img_arrow)
        ImageView messageImgArrow;
        @Bind(R.id.message_txt_time)
        TextView messageTxtTime;
        @Bind(R.id.message_title)
        TextView messageTitle;
        @Bind(R.id.message_layout_sublayout)
        RelativeLayout messageLayoutSublayout;
        @Bind(R.id.login_cb_del)
        ImageView loginCbDel;
        @Bind(R.id.login_layout_del)
        RelativeLayout loginLayoutDel;
        @Bind(R.id.front)
        RelativeLayout front;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives the whole message list along with the tapped index, so the handler reads the
     * message itself.
     */
    public interface ItemClickListener{
        void onItemClicked(List<MessageInfo> messages,int position);
    }
}
