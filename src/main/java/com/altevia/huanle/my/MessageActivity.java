/*
 * Loads messages from the querymsglist endpoint, 20 at a time and with the user's token, into a
 * list that MessageAdapter shows. Pull-to-refresh starts again at page 1 and pull-up asks for the
 * next page. The title-bar text toggles edit mode, and entering it checks every row. From the
 * bottom bar, the checked ids go to updatemsgstatus either as read (status 1) or, after a confirm
 * dialog, as deleted (status 2). Both actions collect ids from each MessageInfo's isCheckbox flag
 * and then leave edit mode, which unchecks all rows.
 */
package com.altevia.huanle.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.MessageAdapter;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.MessageInfo;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.xlistview.BaseSwipeListViewListener;
import com.altevia.huanle.view.xlistview.XSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Paged message list with swipeable rows and an edit mode for select-all, mark-as-read and delete.
 * The unread count lives in AppState.unreadMsgCount and is kept in step with local changes.
 */
public class MessageActivity extends BaseActicity implements View.OnClickListener {
    @Bind(R.id.titlebar_txt_custom)
    TextView titlebarTxtCustom;
    @Bind(R.id.message_listview_content)
    XSwipeListView messageListviewContent;
    @Bind(R.id.message_btn_markRead)
    Button messageBtnMarkReader;
    @Bind(R.id.message_iv_del)
    ImageView messageIvDel;
    @Bind(R.id.message_tv_del)
    TextView messageTvDel;
    @Bind(R.id.message_layout_bottom)
    RelativeLayout messageLayoutBottom;
    @Bind(R.id.message_layout_nodata)
    LinearLayout messageLayoutNodata;

    /**
     * Created in initView and shared by loadMessages, deleteMessages and markAsRead; onDestroy
     * cancels it.
     */
    private ApiClient requestHelper;
    /**
     * Reset to 0 on refresh and raised on each load-more. The response handler clears the list
     * only while it is 0, so it decides between replacing and appending.
     */
    private int pageNo = 0;
    private final int pageSize = 10;

    private List<MessageInfo> messages = new ArrayList<MessageInfo>();
    private MessageAdapter messageAdapter;
    /**
     * A reused buffer of checked ids, refilled from getCheckedIds before each mark-read or delete.
     */
    List<String> selectedIds = new ArrayList<String>();
    /**
     * Set from the last response: true only when that response held a full page of 20 rows.
     */
    private boolean hasMore = true;

    public boolean editMode = false;
    /**
     * Page number sent to the server, starting at 1. It moves ahead before each load-more request
     * and steps back if that request fails.
     */
    private int pageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(null, getString(R.string.message));
        titlebarTxtCustom.setText(R.string.message_selectAll);

        requestHelper = new ApiClient(this);

        messageListviewContent.setPullLoadEnable(true);
        messageListviewContent.setFootDividerVisibale(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Rows swipe open until 64 dp of width remains: screen width minus the pixel value from
        // Logger.dpToPx. If that value is 192 px, a 1080 px wide screen gives an offset of 888 px.
        messageListviewContent.setOffsetLeft(getResources().getDisplayMetrics().widthPixels - Logger.dpToPx(this, 64.0F));
        messageAdapter = new MessageAdapter(this, messages, messageListviewContent);
        messageListviewContent.setAdapter(messageAdapter);

        // The first load shows the loading indicator and asks for page 1.
        loadMessages(true,true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titlebarTxtCustom.setOnClickListener(this);
        messageBtnMarkReader.setOnClickListener(this);
        messageIvDel.setOnClickListener(this);
        messageTvDel.setOnClickListener(this);
        // Tapping a row opens its details through OnItemClickListener.
        messageAdapter.setListener(new OnItemClickListener());
        messageListviewContent.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onClickFrontView(int position) {
                super.onClickFrontView(position);
            }

            @Override
            public void onClickBackView(int position) {
                super.onClickBackView(position);
                // Tapping the revealed back view closes that row again.
                messageListviewContent.closeAnimate(position);
            }
        });

        messageListviewContent.setXListViewListener(new XSwipeListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 0;
                loadMessages(false,true);
                // Load-more stays off while the refresh runs; the success and error handlers turn
                // it back on. The adapter's openedPosition is also cleared to -1.
                messageListviewContent.setPullLoadEnable(false);
                messageAdapter.openedPosition = -1;

            }

            @Override
            public void onLoadMore() {
                Logger.log(getClass(), "xc111onLoadMore");
                // hasMore comes from the last response. When it is false no request is sent and
                // the footer stops at once.
                if (hasMore) {
                    Logger.log(getClass(), "xc111onLoadMore2");
                    pageNo++;
                    loadMessages(false,false);
                    // Pull-to-refresh stays off during the page load so the two loads cannot
                    // overlap; both handlers enable it again.
                    messageListviewContent.setPullRefreshEnable(false);
                } else {
                    Logger.log(getClass(), "xc111onLoadMore3");
                    messageListviewContent.stopLoadMore();
                    ToastUtils.showToast(MessageActivity.this, "无更多消息");
                }
            }
        });
    }


    /**
     * Opens MessageDetailsActivity with the tapped row's title and content. Literal backslash-n
     * pairs in the content become real line breaks first.
     */
    private class OnItemClickListener implements MessageAdapter.ItemClickListener {
        @Override
        public void onItemClicked(List<MessageInfo> messages, int position) {
            Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
            intent.putExtra("title", messages.get(position).getMsgTitle());
            intent.putExtra("content", messages.get(position).getMsgContent().replace("\\n", "\n"));
            startActivity(intent);
        }
    }
    /**
     * 加载消息数据
     */
    private void loadMessages(boolean isShowLoding,final boolean isRefurbishing){
        // A refresh starts again at page 1; anything else asks for the next page. For example,
        // after pages 1 and 2, a load-more sends pageIndex 3.
        if(isRefurbishing){
            pageIndex=1;
        }else{
            pageIndex++;
        }

        Map<String, Object> map = new HashMap<>();
        // The server is asked for 20 rows per page, and the full-page test below uses the same 20.
        map.put("pageSize",20);
        map.put("pageIndex",pageIndex);
        map.put("token", userInfo.getToken());
        requestHelper.setShowLoading(isShowLoding);
        requestHelper.request(requestHelper.getUrl("querymsglist"), map, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                // Rows arrive under appMessageDto and the server's unread total under
                // unreadMsgCnt. The global count is overwritten only when that field is non-empty,
                // and a non-numeric value would make parseInt throw NumberFormatException.
                String  messageBean= JsonUtils.getString(msg,"appMessageDto");
                String unreadMsgCnt = JsonUtils.getString(msg, "unreadMsgCnt");
                if(!TextUtils.isEmpty(unreadMsgCnt)){
                    AppState.unreadMsgCount=Integer.parseInt(unreadMsgCnt);
                }
                List<MessageInfo> list = JsonUtils.parseList(messageBean, MessageInfo.class);
                Logger.log(getClass(), "xc111list.size" + (list == null ? 0 : list.size()));
                if (list != null && !list.isEmpty()) {
                    // Exactly 20 rows means more may follow. For example, 20 rows sets hasMore and
                    // 7 rows clears it. An empty or null list also clears it and leaves messages
                    // as they were.
                    if(list.size()==20) {
                        Logger.log(getClass(), "xc111可以获取更多");
                        hasMore = true;
                    }else {
                        Logger.log(getClass(), "xc111不能获取更多");
                        hasMore=false;
                    }
                    // Only a load with pageNo 0 replaces the list; later pages are appended in
                    // server order.
                    if(pageNo==0) {
                        messages.clear();
                    }
                    messages.addAll(list);
                }else{
                    Logger.log(getClass(), "xc111不能获取更多2");
                    hasMore=false;
                }
                messageAdapter.notifyDataSetChanged();
                // Both footer and header are stopped and both pulls enabled again, undoing what
                // onRefresh and onLoadMore turned off.
                messageListviewContent.stopLoadMore();
                messageListviewContent.stopRefresh();
                messageListviewContent.setPullLoadEnable(true);
                messageListviewContent.setPullRefreshEnable(true);
                // With no messages the list view itself is hidden.
                if(Logger.isEmpty(messages)){
                    messageListviewContent.setVisibility(View.GONE);
                }else{
                    messageListviewContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showError(String error) {
                ToastUtils.showToast(MessageActivity.this, error);
                // A failed load-more steps pageIndex back so the next try asks for the same page.
                // A failed refresh leaves it at 1.
                if(!isRefurbishing){
                    pageIndex--;
                }
                messageListviewContent.stopLoadMore();
                messageListviewContent.stopRefresh();
                messageListviewContent.setPullLoadEnable(true);
                messageListviewContent.setPullRefreshEnable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released first, and then any request still running on requestHelper is
        // cancelled.
        ButterKnife.unbind(this);
        if (requestHelper != null) {
            requestHelper.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_txt_custom:
                // Each tap flips edit mode. Turning it on checks every row, and turning it off
                // unchecks them all inside updateEditMode.
                editMode = !editMode;
                Logger.log(getClass(), "xc1730全选键被点击");
                updateEditMode();
                if (editMode) {
                    selectAll();
                }

                messageAdapter.notifyDataSetChanged();
                break;

            case R.id.message_btn_markRead:
                selectedIds.clear();
                // The ids must be gathered before edit mode is left below, because updateEditMode
                // clears every check.
                selectedIds.addAll(getCheckedIds());

                Logger.log(getClass(), "xc34标记成已读状态");
                if (selectedIds != null && !selectedIds.isEmpty()) {
                    Logger.log(getClass(), "xc34更新成已读状态");
                    // The local rows and unread count are updated at once, without waiting for
                    // markAsRead's reply.
                    markAsRead(selectedIds);
                    markLocalAsRead(selectedIds);
                }
                editMode = false;
                updateEditMode();
                break;

            case R.id.message_iv_del:
            case R.id.message_tv_del:
                // Deletion waits for the confirm dialog; the work happens in
                // confirmDeleteListener.
                ToastUtils.showDialog(this,"是否要删除选中的消息",null,confirmDeleteListener,"取消","删除");

                break;
        }
    }

    /**
     * 获取执行的ids
     */
    private List<String> getCheckedIds() {
        int first = messageListviewContent.getFirstVisiblePosition();
        int last = messageListviewContent.getLastVisiblePosition();
        List<String> selectedIds = new ArrayList<>();
        // Scans the whole list and collects the ids of rows whose check flag is set, in list
        // order. For example, checks on ids 5 and 9 give ["5", "9"].
        for (int i =0; i < messages.size(); i++) {
            if (messages.get(i).isCheckbox()) {

                selectedIds.add(String.valueOf(messages.get(i).getMsgId()));
            }

        }

        return selectedIds;
    }

    /**
     * 刷新编辑模式
     */
    private void updateEditMode() {

        // Edit mode closes any swiped-open row, sets swipe mode 0 and shows the bottom bar.
        // Leaving sets swipe mode 3, hides the bar and unchecks every row.
        if (editMode) {
            Logger.log(getClass(), "xc1730显示取消");
            titlebarTxtCustom.setText(R.string.message_cancel);
            messageListviewContent.closeOpenedItems();
            messageListviewContent.setSwipeMode(0);
            messageLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            Logger.log(getClass(), "xc1730显示全选");
            titlebarTxtCustom.setText(R.string.message_selectAll);
            messageListviewContent.setSwipeMode(3);
            messageLayoutBottom.setVisibility(View.GONE);
            // With no messages there is nothing to uncheck.
            if (messages.size() == 0 || messages == null) {
                return;
            }
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setCheckbox(false);
            }

        }
    }

    /**
     * Passed to the confirm dialog in onClick. It collects the checked ids before leaving edit
     * mode, since updateEditMode unchecks every row.
     */
    DialogInterface.OnClickListener confirmDeleteListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            selectedIds.clear();
            selectedIds.addAll(getCheckedIds());

            if (selectedIds != null && !selectedIds.isEmpty()) {
                deleteMessages(selectedIds);
            }

            editMode = false;
            Logger.log(getClass(), "xc1730点击3");
            updateEditMode();
        }
    };

    /**
     * 删除选择的消息，传入消息的id集合
     *
     * @param selectedIds 消息的id集合
     */
    public void deleteMessages(final List<String> selectedIds) {

        Map<String, Object> map = new HashMap<>();
        // msgIds is a comma-joined id string. msgStatus 2 is the value this class sends for
        // deletion, and 1 is the value for read.
        map.put("msgIds", joinIds(selectedIds));
        map.put("msgStatus", 2);
        map.put("token", userInfo.getToken());

        requestHelper.setShowLoading(true);
        requestHelper.request(requestHelper.getUrl("updatemsgstatus"), map, new MessageCallback() {
            @Override
            public void showMessage(String response) {
                // Rows are removed only after the server reports success, through the iterator so
                // removal during the loop is allowed. Each removed unread row lowers
                // AppState.unreadMsgCount by one. For example, deleting ids 3 and 4 where only 3
                // is unread lowers it by 1.
                Iterator<MessageInfo> iterator = messages.iterator();
                MessageInfo messageInfo;
                while (iterator.hasNext()) {
                    messageInfo = iterator.next();
                    Logger.log(getClass(),"msgNum = " + AppState.unreadMsgCount);
                    for(String str : selectedIds){
                        // The ids were made with String.valueOf of getMsgId, so parsing them back
                        // matches exactly.
                        if (messageInfo.getMsgId() == Integer.parseInt(str)) {
                            if(!messageInfo.getIsRead()){
                                AppState.unreadMsgCount--;
                            }
                            iterator.remove();
                            break;
                        }
                    }
                }
                messageAdapter.notifyDataSetChanged();
                ToastUtils.showToast(MessageActivity.this, getString(R.string.message_del_success));
                // The delete controls are disabled after both outcomes; enableDeleteButtons turns
                // them back on.
                disableDeleteButtons();
            }
            @Override
            public void showError(String error) {
                ToastUtils.showToast(MessageActivity.this, error);
                disableDeleteButtons();
            }
        });

    }

    /**
     * 标记成功读状态，传入消息id
     *
     * @param ids 消息的编号
     */
    public void markAsRead(List<String> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("msgIds", joinIds(ids));
        map.put("msgStatus", 1);
        map.put("token", userInfo.getToken());
        requestHelper.request(requestHelper.getUrl("updatemsgstatus"), map, new MessageCallback() {
            @Override
            public void showMessage(String response) {
                // The reply and any error are only logged, because the local read state is set
                // separately by markLocalAsRead.
                Logger.log(getClass(), "xc333服务器返回数据" + response);
            }

            @Override
            public void showError(String error) {
                Logger.log(getClass(), "xc333服务器数据失败" + error);
            }
        });
    }

    /**
     * 将消息id集合转成一个字符串
     *
     * @param list 消息id的集合
     * @return 组成的id集合的字符串
     */
    public String joinIds(List<String> list) {
        // Puts a comma between items but none after the last. For example, ["5", "9", "12"] gives
        // "5,9,12", and an empty list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append("" + list.get(i));

            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 全选
     */
    private void selectAll() {

        // Only the flags are set here; the caller in onClick refreshes the adapter.
        for (MessageInfo entity : messages) {
            entity.setCheckbox(true);
        }

    }

    /**
     * Sets isRead on each message whose id is in ids and then redraws the list.
     * AppState.unreadMsgCount drops once per matching row that was unread, so rows already read
     * and ids not in the list leave the count as it is.
     */
    public void markLocalAsRead(List<String> ids) {

        for (MessageInfo entity : messages) {
            for (String id : ids) {
                if (id.equals(String.valueOf(entity.getMsgId()))) {
                    if(!entity.getIsRead()){
                        AppState.unreadMsgCount--;
                    }
                    entity.setIsRead(true);
                    break;
                }
            }
        }
        messageAdapter.notifyDataSetChanged();

    }

    /**
     * Enables both delete controls, the icon and its label, together.
     */
    public void enableDeleteButtons() {
        messageIvDel.setEnabled(true);
        messageTvDel.setEnabled(true);
    }

    /**
     * Disables both delete controls together; deleteMessages calls this once its request finishes,
     * whether it succeeded or failed.
     */
    public void disableDeleteButtons() {
        messageIvDel.setEnabled(false);
        messageTvDel.setEnabled(false);
    }

    /**
     * 更新没有数据的状态
     */
    public void updateEmptyState() {
        // With no messages, the no-data layout replaces the list and the title action is hidden.
        // Edit mode is forced off so the bottom bar hides too; otherwise all three are shown the
        // other way round.
        if (Logger.isEmpty(messages)) {
            messageLayoutNodata.setVisibility(View.VISIBLE);
            titlebarTxtCustom.setVisibility(View.GONE);
            messageListviewContent.setVisibility(View.GONE);

            editMode = false;
            Logger.log(getClass(), "xc1730没有数据");
            updateEditMode();
        } else {
            Logger.log(getClass(), "xc1730有数据");
            messageLayoutNodata.setVisibility(View.GONE);
            titlebarTxtCustom.setVisibility(View.VISIBLE);
            messageListviewContent.setVisibility(View.VISIBLE);
        }
    }
}
