/*
 * Adds a type id and a project id, both kept as strings, to the base push message extras, set and
 * read only through accessors.
 */
package com.raldefen.onlinefinance.bean;

/**
 * 标推送的具体消息
 */
public class BidPushMessageExtras extends BasePushMessageExtras {
    private String TypeId;
    private String ProjectId;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }
}
