/*
 * Public-field holder for an organization's profile, linked to a project by projectId. It carries
 * the organization's name, abbreviation, description, logo link and charter link.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 机构简介
 */
public class OrgInfoBean extends BaseBean {
    public String abbreviation;//清盘机构缩写
    public long projectId; //项目Id
    public String logoUrl;//清盘机构Logo
    public String charterUrl;//公司章程链接
    public String organizationName;//清盘机构名称
    public String description;//清盘机构描述
}
