/*
 * Holds one contact person (relationship choice, name and phone) and converts it to and from a
 * JSON object with the keys "Relation", "Name" and "Phone". decode fills the fields from a JSON
 * object and buildToObj writes them back out. hasSpouse takes part in neither.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ObligateContactInfo implements Serializable {
    private ItemSelectVo relationShip;
    private String name;
    private String telephone;
    private boolean hasSpouse;

    public ItemSelectVo getRelationShip() {
        return relationShip;
    }

    public void setRelationShip(ItemSelectVo relationShip) {
        this.relationShip = relationShip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isHasSpouse() {
        return hasSpouse;
    }

    public void setHasSpouse(boolean hasSpouse) {
        this.hasSpouse = hasSpouse;
    }

    public ObligateContactInfo(ItemSelectVo relationShip, String name, String telephone) {
        this.relationShip = relationShip;
        this.name = name;
        this.telephone = telephone;
    }

    public ObligateContactInfo() {
    }

    /**
     * A missing or empty "Relation" leaves relationShip as it was (null on a fresh object). A
     * present value becomes a selected ItemSelectVo that carries only the name. optString returns
     * "" for absent keys, so name and telephone become empty strings, not null.
     */
    public void decode(JSONObject jsonObj) throws Exception {


        String relationShipName = jsonObj.optString("Relation");

        if (!TextUtils.isEmpty(relationShipName)) {
            relationShip = new ItemSelectVo();
            relationShip.setSelected(true);
            relationShip.setName(relationShipName);
        }

        name = jsonObj.optString("Name");
        telephone = jsonObj.optString("Phone");
    }

    /**
     * Skips null fields instead of writing JSON null, so an object made with the no-arg
     * constructor yields {}. Empty strings are still written.
     */
    public JSONObject buildToObj() throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (null != name) {
            jsonObject.put("Name", name);
        }

        if (null != telephone) {
            jsonObject.put("Phone", telephone);
        }

        if (relationShip != null && relationShip.getName() != null) {
            jsonObject.put("Relation", relationShip.getName());
        }

        return jsonObject;
    }

}
