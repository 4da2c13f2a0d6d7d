/*
 * Holds a user's profile, cards, rates, orders, sign-in and game counters and status flags as a
 * single shared instance kept in a static field. getInstance creates it on the first call and
 * returns that same object afterwards, while getUserInfo returns the static field without creating
 * it. setUserInfo copies fields from another UserInfo into this one and also writes the
 * unread-message count to AppState. Two getters, isAuthMobile and getCreditStatus, return text
 * labels instead of the stored value, so raw copies read those fields directly.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;
import com.altevia.huanle.application.AppState;

import java.io.Serializable;
import java.util.List;

/**
 * @func用户信息
 */

public class UserInfo  implements Serializable{

    /**
     * Static, so neither Java serialization nor Gson's default settings write it out; it holds the
     * one shared instance and is null until getInstance runs.
     */
    private static UserInfo userInfo;
    @Expose
    private String displayInfo;
    @Expose
    private String idCardNo;
    /**
     * increaseLimit and isIncreaseLimit are two separate fields with separate JSON keys;
     * isIncreaseLimit() reads the first and isIsIncreaseLimit() reads the second.
     */
    @Expose
    private boolean increaseLimit;
    @Expose
    private String loginStatus;
    /**
     * authMobile and isAuthMobile are likewise independent; authMobile is only exposed through
     * isAuthMobile(), which turns it into text.
     */
    @Expose
    private boolean authMobile;
    @Expose
    private String awardStatus;
    @Expose
    private List<BankCardEntity> depositsCards;
    /**
     * Raw status code as a String; no getter returns it unchanged, because getCreditStatus maps it
     * to a text label.
     */
    @Expose
    private String creditStatus;
    @Expose
    private int countdown;
    /**
     * Held by reference; setUserInfo shares the source's RateEntity rather than copying it.
     */
    @Expose
    private RateEntity rate;
    @Expose
    private boolean isAuthMobile;
    @Expose
    private boolean operationResult;
    @Expose
    private String token;
    @Expose
    private String userName;
    @Expose
    private boolean isIncreaseLimit;
    @Expose
    private AwardCreditEntity awardCredit;
    @Expose
    private List<BankCardEntity> creditCards;
    @Expose
    private String mobileNo;
    @Expose
    private String gender;
    /**
     * Changing this through setUnreadMsgCnt does not touch AppState.unreadMsgCount; only
     * setUserInfo updates both.
     */
    @Expose
    private int unreadMsgCnt;
    @Expose
    private String serverTime;
    @Expose
    private String residentialAdd;
    @Expose
    private String creditScore;
    @Expose
    private String appraisalTime;
    @Expose
    private String userKind;
    @Expose
    private boolean supplyCard;//补充卡，true，即需要补充卡信息，false，不需要补充卡信息
    @Expose
    private boolean supplyMobile;//补充手机号，true，即需要补充手机信息，false，不需要补充手机信息
    @Expose
    private String decisionType;
    @Expose
    private String userId;//用户ID
    @Expose
    private String o2oUrl;
    /**返回时间戳*/
    private long loginTime;

    @Expose
    private int canSevenDay;// 1可以7日领现金返佣  0不可以
    @Expose
    private int doSignCent;// 0还没签到；N代表连续签到了几天
    /**
     * Note the opposite sense from canSevenDay: here 0 means signing is allowed and 1 means
     * already signed today.
     */
    @Expose
    private int canSign;// 0可以签到； 1今日已经签到
    @Expose
    private int numKKTicket;//满乐园票数
    @Expose
    private String numGameGroup;//集卡游戏
    @Expose
    private int numKKCoins;//满乐园币数
    @Expose
    private int numGamePlan;//抢红包游戏
    @Expose
    private String doSignString;//"已连续签到 3 天"
    @Expose
    private int canJGZhengxin;//  1 可以极光征信  0 不可以
    @Expose
    private String numGiftsGroup;//我的礼品
    @Expose
    private String lockReason;
    @Expose
    private String lockDays;
    private boolean isSigning;

    /**
     * Holds the text 'true' or 'false' rather than a boolean, so a check needs a string
     * comparison; setUserInfo copies neither this nor showSelect18.
     */
    @Expose
    private String showSelect24;//是 ‘true’否 ‘false’显示七日还款福利活动页面
    @Expose
    private String showSelect18;//是 ‘true’否 ‘false’显示欢乐赏（种子账户）活动页面
    @Expose
    private String skiphtsb;
    public String getLockDays() {
        return lockDays;
    }

    public void setLockDays(String lockDays) {
        this.lockDays = lockDays;
    }

    public String getLockReason() {
        return lockReason;
    }

    public void setLockReason(String lockReason) {
        this.lockReason = lockReason;
    }

    public String getAppraisalTime() {
        return appraisalTime;
    }

    public String getUserKind() {
        return userKind;
    }

    public void setUserKind(String userKind) {
        this.userKind = userKind;
    }

    public void setAppraisalTime(String appraisalTime) {
        this.appraisalTime = appraisalTime;
    }

    /**
     * Returns the static field as it is, without the lazy creation in getInstance, so it yields
     * null if getInstance has not run yet.
     */
    public static UserInfo getUserInfo() {
        return userInfo;
    }


    public String getDecisionType() {
        return decisionType;
    }

    public void setDecisionType(String decisionType) {
        this.decisionType = decisionType;
    }

    /**
     * Private, so code outside the class cannot call new UserInfo() and must go through
     * getInstance.
     */
    private UserInfo() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * state set through it is seen by every holder of the reference.
     */
    public static UserInfo getInstance() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * Overwrites this instance's fields with the source's; a null source throws
     * NullPointerException at the first read. Lists, rate and awardCredit are assigned by
     * reference, so later changes to the source's lists show here too. loginTime, isSigning,
     * showSelect24 and showSelect18 are not copied and keep their current values.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.displayInfo = userInfo.getDisplayInfo();
        this.idCardNo = userInfo.getIdCardNo();
        this.increaseLimit = userInfo.isIncreaseLimit();
        this.loginStatus = userInfo.getLoginStatus();
        // Reads the field directly because the getter isAuthMobile() returns text, not the
        // boolean.
        this.authMobile = userInfo.authMobile;
        this.awardStatus = userInfo.getAwardStatus();
        this.depositsCards = userInfo.getDepositsCards();
        // Direct read again, because getCreditStatus() would return a mapped label such as 未激活
        // instead of the raw code.
        this.creditStatus = userInfo.creditStatus;
        this.countdown = userInfo.getCountdown();
        this.rate = userInfo.getRate();
        this.isAuthMobile = userInfo.isIsAuthMobile();
        this.operationResult = userInfo.isOperationResult();
        this.token = userInfo.getToken();
        this.userName = userInfo.getUserName();
        this.isIncreaseLimit = userInfo.isIsIncreaseLimit();
        this.orders = userInfo.getOrders();
        this.awardCredit = userInfo.getAwardCredit();
        this.creditCards = userInfo.getCreditCards();
        this.mobileNo = userInfo.getMobileNo();
        this.gender = userInfo.getGender();
        this.unreadMsgCnt = userInfo.getUnreadMsgCnt();
        this.serverTime = userInfo.getServerTime();
        // loginName has no @Expose yet is still copied here from the source object.
        this.loginName = userInfo.getLoginName();
        this.residentialAdd = userInfo.getResidentialAdd();
        this.creditScore = userInfo.getCreditScore();
        this.appraisalTime = userInfo.getAppraisalTime();
        this.userKind = userInfo.getUserKind();
        this.supplyCard = userInfo.isSupplyCard();
        this.supplyMobile = userInfo.isSupplyMobile();
        this.decisionType = userInfo.getDecisionType();

        this.userId = userInfo.getUserId();
        this.o2oUrl = userInfo.getO2oUrl();

        this.canSevenDay = userInfo.getCanSevenDay();
        this.canSign = userInfo.getCanSign();
        this.doSignCent = userInfo.getDoSignCent();
        this.numKKTicket = userInfo.getNumKKTicket();
        this.numGamePlan = userInfo.getNumGamePlan();
        this.numKKCoins = userInfo.getNumKKCoins();
        this.numGameGroup = userInfo.getNumGameGroup();
        this.doSignString = userInfo.getDoSignString();
        this.canJGZhengxin = userInfo.getCanJGZhengxin();
        this.numGiftsGroup = userInfo.getNumGiftsGroup();
        this.skiphtsb=userInfo.getSkiphtsb();
        this.lockDays = userInfo.getLockDays();
        this.lockReason= userInfo.getLockReason();
        // The unread count also goes to the static AppState.unreadMsgCount, so calling this method
        // changes state outside this object.
        AppState.unreadMsgCount = userInfo.getUnreadMsgCnt();
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIncreaseLimit(boolean increaseLimit) {
        this.increaseLimit = increaseLimit;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setAuthMobile(boolean authMobile) {
        this.authMobile = authMobile;
    }

    public void setAwardStatus(String awardStatus) {
        this.awardStatus = awardStatus;
    }

    public void setDepositsCards(List<BankCardEntity> depositsCards) {
        this.depositsCards = depositsCards;
    }

    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setRate(RateEntity rate) {
        this.rate = rate;
    }

    public void setIsAuthMobile(boolean isAuthMobile) {
        this.isAuthMobile = isAuthMobile;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsIncreaseLimit(boolean isIncreaseLimit) {
        this.isIncreaseLimit = isIncreaseLimit;
    }

    public void setOrders(List<OrdersEntity> orders) {
        this.orders = orders;
    }

    public void setAwardCredit(AwardCreditEntity awardCredit) {
        this.awardCredit = awardCredit;
    }

    public void setCreditCards(List<BankCardEntity> creditCards) {
        this.creditCards = creditCards;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public boolean isIncreaseLimit() {
        return increaseLimit;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    /**
     * Despite the is prefix, returns a String: 认证 when authMobile is true, otherwise 未认证. It reads
     * authMobile, not isAuthMobile.
     */
    public String isAuthMobile() {
        return authMobile ? "认证" : "未认证";
    }

    public String getAwardStatus() {
        return awardStatus;
    }

    public List<BankCardEntity> getDepositsCards() {
        return depositsCards;
    }

    /**
     * Maps the raw code to a label: "2" gives 已激活, "3" gives 已过期, and any other value, for example
     * "1", gives 未激活.
     */
    public String getCreditStatus() {
        String creditState;
        // Null is replaced by an empty string first because a switch on a null String throws
        // NullPointerException; the empty string then falls to default, so null also yields 未激活.
        switch (creditStatus == null ? "" : creditStatus) {
            case "2":
                creditState = "已激活";
                break;
            case "3":
                creditState = "已过期";
                break;
            default:
                creditState = "未激活";
                break;
        }
        return creditState;
    }

    public int getCountdown() {
        return countdown;
    }

    public RateEntity getRate() {
        return rate;
    }

    /**
     * Returns the isAuthMobile field as a boolean; unlike isAuthMobile(), it gives no text.
     */
    public boolean isIsAuthMobile() {
        return isAuthMobile;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIsIncreaseLimit() {
        return isIncreaseLimit;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<OrdersEntity> getOrders() {
        return orders;
    }

    public AwardCreditEntity getAwardCredit() {
        return awardCredit;
    }

    public List<BankCardEntity> getCreditCards() {
        return creditCards;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUnreadMsgCnt(int unreadMsgCnt) {
        this.unreadMsgCnt = unreadMsgCnt;
    }

    public String getGender() {
        return gender;
    }

    public int getUnreadMsgCnt() {
        return unreadMsgCnt;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getResidentialAdd() {
        return residentialAdd;
    }

    public void setResidentialAdd(String residentialAdd) {
        this.residentialAdd = residentialAdd;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    private String loginName;

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public boolean isSupplyCard() {
        return supplyCard;
    }

    public void setSupplyCard(boolean supplyCard) {
        this.supplyCard = supplyCard;
    }

    public boolean isSupplyMobile() {
        return supplyMobile;
    }

    public void setSupplyMobile(boolean supplyMobile) {
        this.supplyMobile = supplyMobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getO2oUrl() {
        return o2oUrl;
    }

    public void setO2oUrl(String o2oUrl) {
        this.o2oUrl = o2oUrl;
    }

    @Expose
    private List<OrdersEntity> orders;


    public int getCanSevenDay() {
        return canSevenDay;
    }

    public void setCanSevenDay(int canSevenDay) {
        this.canSevenDay = canSevenDay;
    }


    /**
     * Per its field comment, 0 means not yet signed and N counts consecutive days; doSignString
     * carries separate text, and nothing here keeps the two in step.
     */
    public int getDoSignCent() {
        return doSignCent;
    }

    public void setDoSignCent(int doSignCent) {
        this.doSignCent = doSignCent;
    }

    public int getCanSign() {
        return canSign;
    }

    public void setCanSign(int canSign) {
        this.canSign = canSign;
    }


    public int getNumKKTicket() {
        return numKKTicket;
    }

    public void setNumKKTicket(int numKKTicket) {
        this.numKKTicket = numKKTicket;
    }

    public int getNumKKCoins() {
        return numKKCoins;
    }

    public void setNumKKCoins(int numKKCoins) {
        this.numKKCoins = numKKCoins;
    }

    public int getNumGamePlan() {
        return numGamePlan;
    }

    public void setNumGamePlan(int numGamePlan) {
        this.numGamePlan = numGamePlan;
    }

    /**
     * numGameGroup and numGiftsGroup are Strings while numKKTicket, numKKCoins and numGamePlan are
     * ints, so their getters differ in type.
     */
    public String getNumGameGroup() {
        return numGameGroup;
    }

    public void setNumGameGroup(String numGameGroup) {
        this.numGameGroup = numGameGroup;
    }

    public String getDoSignString() {
        return doSignString;
    }

    public void setDoSignString(String doSignString) {
        this.doSignString = doSignString;
    }


    public int getCanJGZhengxin() {
        return canJGZhengxin;
    }

    public void setCanJGZhengxin(int canJGZhengxin) {
        this.canJGZhengxin = canJGZhengxin;
    }


    public String getNumGiftsGroup() {
        return numGiftsGroup;
    }

    public void setNumGiftsGroup(String numGiftsGroup) {
        this.numGiftsGroup = numGiftsGroup;
    }

    public boolean isSigning() {
        return isSigning;
    }

    public void setIsSigning(boolean isSigning) {
        this.isSigning = isSigning;
    }

    /**
     * Returns the raw 'true' or 'false' text, or null when it was never set, since setUserInfo
     * leaves it alone.
     */
    public String getShowSelect24() {
        return showSelect24;
    }

    public void setShowSelect24(String showSelect24) {
        this.showSelect24 = showSelect24;
    }

    public String getShowSelect18() {
        return showSelect18;
    }

    public void setShowSelect18(String showSelect18) {
        this.showSelect18 = showSelect18;
    }

    public String getSkiphtsb() {
        return skiphtsb;
    }

    public void setSkiphtsb(String skiphtsb) {
        this.skiphtsb = skiphtsb;
    }
}
