/*
 * Parses a JSON response into a list of project status entries, each holding a status id, a
 * completion degree and a project id.
 */
package com.raldefen.onlinefinance.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInvestProjectStatusResponse {

    public List<ProjectStatus> ProjectStatusList;

    public GetInvestProjectStatusResponse(){}

    /**
     * The object must not be null, since optJSONArray is called on it directly. ProjectStatusList
     * stays null, not empty, when the array is missing or has no elements. An element that is not
     * an object throws JSONException, which is printed and the element skipped, so 3 elements with
     * 1 bad one give 2 entries.
     */
    public GetInvestProjectStatusResponse(JSONObject object){
        JSONArray projectStatus = object.optJSONArray("ProjectStatusList");
        if(projectStatus != null && projectStatus.length() > 0){
            ProjectStatusList = new ArrayList<>();
            for(int i = 0; i < projectStatus.length(); i++){
                try {
                    ProjectStatus status = new ProjectStatus(projectStatus.getJSONObject(i));
                    ProjectStatusList.add(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class ProjectStatus{
        public int ProjectStatusId;
        public int DegreeOfCompletion;
        public int ProjectId;

        /**
         * optInt gives 0 for each key that is missing.
         */
        public ProjectStatus(JSONObject object){
            ProjectStatusId = object.optInt("ProjectStatusId");
            DegreeOfCompletion = object.optInt("DegreeOfCompletion");
            ProjectId = object.optInt("ProjectId");
        }
    }
}
