/*
 * Listener interface with one hook for a repayment and one for an allot.
 */
package com.raldefen.onlinefinance.ui.dialog;

public interface BidCallback {


    public void onRepayment(boolean isPreferential,double preCapital, int currentPrincipal);

    public void onAllot(double availablePreferential);
    }
