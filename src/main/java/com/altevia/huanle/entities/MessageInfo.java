/*
 * Holds one message, split into two kinds of state. The exposed fields come from the server. The
 * two unexposed flags are kept only on the device and control how a list row shows the message.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

public class MessageInfo {
    /**
     * A primitive int, so a message whose JSON lacks msgId reads as 0.
     */
    @Expose
    private int msgId;

    @Expose
    private String createTime;
    @Expose
    private String msgContent;
    @Expose
    private String msgTitle;
    /**
     * The field is named isRead and its accessors are getIsRead and setIsRead, not isIsRead, so
     * JSON uses the key isRead.
     */
    @Expose
    private boolean isRead;
    //自定义字段/本地使用/不用上传
    private boolean showDetails=false;//是否展开查看详情 默认不展开
    /**
     * When Gson skips unexposed fields, JSON never sets showDetails or checkbox. They keep the
     * initial values here, which are set when the default constructor runs.
     */
    private boolean checkbox=true;//是否显示多选框 默认显示

    /**
     * Starts false for every new instance, so each row begins collapsed until setShowDetails(true)
     * is called.
     */
    public boolean isShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    /**
     * Returns false when the JSON lacked isRead, since a primitive boolean defaults to false.
     */
    public boolean getIsRead() {
        return isRead;
    }
}
