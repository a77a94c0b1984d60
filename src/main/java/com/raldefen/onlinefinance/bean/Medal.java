/*
 * Holds three independent boolean flags, each false until its setter is called. Nothing here links
 * them.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class Medal implements Serializable {

    /**
     * Fixed serialization id, so serialized copies match this class by number rather than by field
     * layout.
     */
    private static final long serialVersionUID = 1L;

    private boolean identity;
    private boolean guarantee;
    private boolean borrower;

    public boolean isIdentity() {
        return identity;
    }

    public void setIdentity(boolean identity) {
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
}
