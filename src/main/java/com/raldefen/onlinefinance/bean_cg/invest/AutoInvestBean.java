/*
 * Groups the auto-invest settings reply: contract links, platform defaults, the user's own limits,
 * the enable flag and a list of project configs. Being Serializable, it can be stored or passed
 * whole in serialized form.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import java.io.Serializable;
import java.util.List;

public class AutoInvestBean implements Serializable {

    /**
     * sysConfigList : []
     * defaultConfig : {"singleMaxInvestAmount":0,"minKeepBalance":0,"useCouponMinInvestAmount":0,"autoUsePrize":1,"mustUsePrize":1,"syncToAutoInvest":1}
     * userConfig : {"singleMaxInvestAmount":"0.00","minKeepBalance":"0.00","useCouponMinInvestAmount":"0.00","autoUsePrize":1,"mustUsePrize":0,"configIdSet":[]}
     * contractInfo : {"autoInvestContractUrl":"http://test.example/invest/auto/contract","commissionAuthorizeAgreementUrl":"http://test.example/auth/commission/agreement"}
     * enableAuto : 0
     */

    public ContractInfoBean contractInfo;
    /**
     * Platform defaults, where a zero limit means no limit.
     */
    public DefaultConfigBean defaultConfig;
    public UserConfigBean userConfig;
    public int enableAuto; //开启批量投标，1是开启，0就是未开启
    public List<InvestProjectBean> sysConfigList;

}
