/*
 * Mirrors a nested order-detail JSON reply with three levels of static nested beans. The top level
 * holds a result code, a message and a content list. Each ContentBean holds one loan record with
 * its list of bills, and each bill holds its list of line items. No field carries @Expose, so the
 * beans can only be filled when Gson is not limited to exposed fields. Any field whose key is
 * missing keeps its Java default: 0, 0.0, false or null.
 */
package com.altevia.huanle.entities;

import java.util.List;

public class OrderDetailEntity {

    /**
     * A string code with no check here; callers compare it to decide whether content is valid.
     */
    private String resCode;
    private String resMsg;
    /**
     * Null when the reply has no content key, so callers must check for null before indexing.
     */
    private List<ContentBean> content;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One loan entry. Its listQueryBillListResult holds that loan's bills, so the chain to a
     * single item is content, then listQueryBillListResult, then billItemInfo.
     */
    public static class ContentBean {

        private int businessId;
        private String loanStartTime;
        /**
         * The status values are plain ints, and this class gives them no meaning or range check.
         */
        private int cloanStatus;
        /**
         * Stored as an int rather than a boolean, so callers compare it to a number; a missing key
         * reads as 0.
         */
        private int isFrozen;
        private int isOverDue;
        /**
         * Held as a double, so sums of amounts can carry binary rounding. For example, 0.1 + 0.2
         * gives 0.30000000000000004, so format with a fixed scale before display.
         */
        private double overAmt;
        /**
         * May be null for a loan with no bills in the JSON.
         */
        private List<ListQueryBillListResultBean> listQueryBillListResult;

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getLoanStartTime() {
            return loanStartTime;
        }

        public void setLoanStartTime(String loanStartTime) {
            this.loanStartTime = loanStartTime;
        }

        public int getCloanStatus() {
            return cloanStatus;
        }

        public void setCloanStatus(int cloanStatus) {
            this.cloanStatus = cloanStatus;
        }

        public int getIsFrozen() {
            return isFrozen;
        }

        public void setIsFrozen(int isFrozen) {
            this.isFrozen = isFrozen;
        }

        public int getIsOverDue() {
            return isOverDue;
        }

        public void setIsOverDue(int isOverDue) {
            this.isOverDue = isOverDue;
        }

        public double getOverAmt() {
            return overAmt;
        }

        public void setOverAmt(double overAmt) {
            this.overAmt = overAmt;
        }

        public List<ListQueryBillListResultBean> getListQueryBillListResult() {
            return listQueryBillListResult;
        }

        public void setListQueryBillListResult(List<ListQueryBillListResultBean> listQueryBillListResult) {
            this.listQueryBillListResult = listQueryBillListResult;
        }

        /**
         * One bill period of a loan. It carries the due total (dueSumAmt) and the repaid total
         * (reSumAmt), and its billItemInfo breaks those totals down by subject.
         */
        public static class ListQueryBillListResultBean {

            /**
             * A missing period key reads as 0, which callers cannot tell apart from a period
             * explicitly sent as 0.
             */
            private int billPeriod;
            private String repayDate;
            /**
             * Nothing here checks that this total equals the sum of dueAmount over billItemInfo;
             * both come from the JSON as sent.
             */
            private double dueSumAmt;
            /**
             * What is left to pay is found by subtraction, not stored. For example, a dueSumAmt of
             * 300.0 and a reSumAmt of 120.0 leave 180.0 still due.
             */
            private double reSumAmt;
            /**
             * Held as a plain int, the same as cloanStatus and billType, with no meaning assigned
             * in this class.
             */
            private int billStatus;
            private String fullPayDate;
            private String nowDate;
            private int billType;
            /**
             * May be null when a bill has no breakdown.
             */
            private List<BillItemInfoBean> billItemInfo;

            public int getBillPeriod() {
                return billPeriod;
            }

            public void setBillPeriod(int billPeriod) {
                this.billPeriod = billPeriod;
            }

            public String getRepayDate() {
                return repayDate;
            }

            public void setRepayDate(String repayDate) {
                this.repayDate = repayDate;
            }

            public double getDueSumAmt() {
                return dueSumAmt;
            }

            public void setDueSumAmt(double dueSumAmt) {
                this.dueSumAmt = dueSumAmt;
            }

            public double getReSumAmt() {
                return reSumAmt;
            }

            public void setReSumAmt(double reSumAmt) {
                this.reSumAmt = reSumAmt;
            }

            public int getBillStatus() {
                return billStatus;
            }

            public void setBillStatus(int billStatus) {
                this.billStatus = billStatus;
            }

            public String getFullPayDate() {
                return fullPayDate;
            }

            public void setFullPayDate(String fullPayDate) {
                this.fullPayDate = fullPayDate;
            }

            public String getNowDate() {
                return nowDate;
            }

            public void setNowDate(String nowDate) {
                this.nowDate = nowDate;
            }

            public int getBillType() {
                return billType;
            }

            public void setBillType(int billType) {
                this.billType = billType;
            }

            public List<BillItemInfoBean> getBillItemInfo() {
                return billItemInfo;
            }

            public void setBillItemInfo(List<BillItemInfoBean> billItemInfo) {
                this.billItemInfo = billItemInfo;
            }

            /**
             * One line of a bill: a subject name with its due and repaid amounts.
             */
            public static class BillItemInfoBean {

                private String subject;
                /**
                 * Held as a double, with the same rounding caveat as overAmt.
                 */
                private double dueAmount;
                private double reAmount;

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public double getDueAmount() {
                    return dueAmount;
                }

                public void setDueAmount(double dueAmount) {
                    this.dueAmount = dueAmount;
                }

                public double getReAmount() {
                    return reAmount;
                }

                public void setReAmount(double reAmount) {
                    this.reAmount = reAmount;
                }
            }
        }
    }
}
