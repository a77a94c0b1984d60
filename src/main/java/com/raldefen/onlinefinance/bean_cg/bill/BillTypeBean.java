/*
 * Serializable pair of public fields: a description text and an integer sort index.
 */
package com.raldefen.onlinefinance.bean_cg.bill;

import java.io.Serializable;

public class BillTypeBean implements Serializable {

    public String desc;
    public int indexSort;
}
