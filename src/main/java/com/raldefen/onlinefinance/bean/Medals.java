/*
 * Holds three boolean certification flags: guarantee, borrower and identity. They can be set
 * together through the three-argument constructor or one at a time through setters, and the
 * no-argument constructor leaves all three false.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class Medals implements Serializable {

    /** 担保认证　*/
    private boolean guarantee;
    /** 借款认证　*/
    private boolean borrower;
    /** 身份认证　*/
    private boolean identity;

    public Medals(){};

    public Medals(boolean guarantee, boolean borrower, boolean identity){
        this.guarantee = guarantee;
        this.borrower = borrower;
        this.identity = identity;
    }

    public boolean isGuarantee() {
        return guarantee;
    }

    public void setGuarantee(boolean guarantee) {
        this.guarantee = guarantee;
    }

    public boolean isBorrower() {
        return borrower;
    }

    public void setBorrower(boolean borrower) {
        this.borrower = borrower;
    }

    public boolean isIdentity() {
        return identity;
    }

    public void setIdentity(boolean identity) {
        this.identity = identity;
    }

}
