/*
 * Empty serializable type; it declares no fields or methods of its own.
 */
package com.raldefen.onlinefinance.bean_cg.credit_loan;

import java.io.Serializable;

public class GuaranteeProjectInfoBean implements Serializable {

}
