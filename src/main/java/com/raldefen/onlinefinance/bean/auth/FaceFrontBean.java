package com.raldefen.onlinefinance.bean.auth;

import org.json.JSONObject;

import java.io.Serializable;

public class FaceFrontBean implements Serializable {

    public String address;
    public String birthday;
    public String gender;
    public String id_card_number;
    public String legality;
    public String name;
    public String race;

    public FaceFrontBean(JSONObject json) {
        address = json.optString("address");
        birthday = json.optString("birthday");
        gender = json.optString("gender");
        id_card_number = json.optString("id_card_number");
        legality = json.optString("legality");
        name = json.optString("name");
        race = json.optString("race");
    }
}
