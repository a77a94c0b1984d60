/*
 * Decodes an identity, a total count and a list of AuthInfo entries from one JSON object; Gson
 * parses the list from the Auths value, and optInt reads the two numbers, so missing numeric keys
 * read as 0.
 */
package com.raldefen.onlinefinance.ui.activity.supplement.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplementDataState implements Serializable{

    private int Identity;
    private int AllCount;
    private ArrayList<AuthInfo> Auths;

    public void decode(JSONObject jsonObject){
        Identity = jsonObject.optInt("Identity");
        AllCount = jsonObject.optInt("AllCount");
        // For a List type Gson builds an ArrayList, which is what lets the result be stored in the
        // ArrayList field.
        Auths =  new Gson().fromJson(jsonObject.optString("Auths"),new TypeToken<List<AuthInfo>>(){}.getType());
    }
    public int getIdentity() {
        return Identity;
    }

    public void setIdentity(int identity) {
        Identity = identity;
    }

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }

    public List<AuthInfo> getAuths() {
        return Auths;
    }

    public void setAuths(ArrayList<AuthInfo> auths) {
        Auths = auths;
    }

}
