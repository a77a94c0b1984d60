/*
 * Carries a list of Project entries together with an int limit and an alert text, set and read
 * only through plain accessors with no checks.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class NearbyProjectDataListBean implements Serializable {

	/**
	 * Null until setProjectList runs; the getter returns the stored reference itself, not a copy.
	 */
	private List<Project> ProjectList;
	
	private int InvestigationDistanceLimit;

	private String InvestigationAlert;

	public List<Project> getProjectList() {
		return ProjectList;
	}

	public void setProjectList(List<Project> projectList) {
		ProjectList = projectList;
	}

	public int getInvestigationDistanceLimit() {
		return InvestigationDistanceLimit;
	}

	public void setInvestigationDistanceLimit(int investigationDistanceLimit) {
		InvestigationDistanceLimit = investigationDistanceLimit;
	}

	public String getInvestigationAlert() {
		return InvestigationAlert;
	}

	public void setInvestigationAlert(String investigationAlert) {
		InvestigationAlert = investigationAlert;
	}


}
