// Part of the outside PPD loan SDK: receives the rate the fee-calculation page computes.
package com.daldetec.loan.listenter;

public interface RateListener {

    void onRate(String rate);
}
