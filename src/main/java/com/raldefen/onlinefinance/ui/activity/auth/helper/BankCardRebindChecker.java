package com.raldefen.onlinefinance.ui.activity.auth.helper;

import com.raldefen.onlinefinance.bean.BankCard;

/**
 * Tells whether the bound bank card has to be replaced by a new one before paying in or out.
 */
public class BankCardRebindChecker {

    private final BankCard bankCard;

    public BankCardRebindChecker(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    /** No card means nothing to rebind; otherwise the card decides. */
    public boolean shouldRebindWithNewCard() {
        return bankCard != null && bankCard.shouldRebindWithNewCard();
    }
}
