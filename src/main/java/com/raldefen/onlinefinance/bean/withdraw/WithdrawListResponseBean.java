/*
 * Serializable model of a withdrawal list reply in three levels. The outer bean carries a server
 * timestamp and a total amount next to a page, the page holds a list of items, and each item
 * carries an account role, an amount, a status and a time. Every level is plain getters and
 * setters, so a field absent from the data keeps its Java default: 0 for numbers and null for the
 * page and the list.
 */
package com.raldefen.onlinefinance.bean.withdraw;

import java.io.Serializable;
import java.util.List;

public class WithdrawListResponseBean implements Serializable {

    private PageBean page;
    private long serverDate;
    private double totalAmount;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public long getServerDate() {
        return serverDate;
    }

    public void setServerDate(long serverDate) {
        this.serverDate = serverDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public static class PageBean implements Serializable {

        /**
         * Null until set, so code that loops over the items must check it first.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean implements Serializable {

            /**
             * Role and status stay raw integers; nothing in this class gives them a meaning.
             */
            private int accountRole;
            private double amount;
            private int status;
            private long time;

            public int getAccountRole() {
                return accountRole;
            }

            public void setAccountRole(int accountRole) {
                this.accountRole = accountRole;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
