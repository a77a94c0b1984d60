/*
 * Holds three link strings: risk tips, the auto-invest contract and the commission authorization
 * agreement.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import java.io.Serializable;

public class ContractInfoBean implements Serializable {
    /**
     * autoInvestContractUrl : http://test.example/invest/auto/contract
     * commissionAuthorizeAgreementUrl : http://test.example/auth/commission/agreement
     */

    public String riskTipsUrl;
    public String autoInvestContractUrl;
    public String commissionAuthorizeAgreementUrl;
}
