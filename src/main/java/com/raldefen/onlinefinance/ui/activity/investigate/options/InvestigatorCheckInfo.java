/*
 * A plain bean for one investigator check result (status, message, detail URL, project ids, date,
 * title and a send-back flag), filled only through its setters. Unlike the other classes here, it
 * has no JSON constructor and does not implement Serializable.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

public class InvestigatorCheckInfo {
	private int  Status;
	private String Message;
	private String DetailUrl;
	private int ProjectStatusId;
	private String ProjectId;
	private String AddDate;
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getDetailUrl() {
		return DetailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}
	public int getProjectStatusId() {
		return ProjectStatusId;
	}
	public void setProjectStatusId(int projectStatusId) {
		ProjectStatusId = projectStatusId;
	}
	public String getProjectId() {
		return ProjectId;
	}
	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	} 
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * Declared after its accessors, but it is an ordinary field like the others and starts as
	 * null.
	 */
	private String Title;
	
	/**
	 * Starts at 0 until setSendBackFlag is called.
	 */
	private int SendBackFlag;

    public int getSendBackFlag() {
        return SendBackFlag;
    }

    public void setSendBackFlag(int sendBackFlag) {
        SendBackFlag = sendBackFlag;
    }
}
