/*
 * Reads the front side of an ID card from a JSON result into text fields plus two nested objects,
 * one for the birth date and one for the legality scores. The outer constructor always builds both
 * nested objects, so birthday and legality are never null even when their keys are missing. The
 * nested objects then decide how an absent sub-object is shown.
 */
package com.raldefen.onlinefinance.bean.auth;

import org.json.JSONObject;

import java.io.Serializable;

public class FaceFrontBean implements Serializable {

    public String address;
    public Birthday birthday;
    public String gender;
    public String id_card_number;
    public Legality legality;
    public String name;
    public String race;

    /**
     * The json argument must not be null. A missing text key becomes an empty string.
     */
    public FaceFrontBean(JSONObject json) {
        address = json.optString("address");
        birthday = new Birthday(json.optJSONObject("birthday"));
        gender = json.optString("gender");
        id_card_number = json.optString("id_card_number");
        legality = new Legality(json.optJSONObject("legality"));
        name = json.optString("name");
        race = json.optString("race");
    }

    /** The birth date read on the card, as the year, month and day texts. */
    public static class Birthday implements Serializable {
        public String year;
        public String month;
        public String day;

        /**
         * A null object leaves all three parts null. A present object with a missing key gives an
         * empty string instead, so callers should handle both forms.
         */
        Birthday(JSONObject json) {
            if (json != null) {
                year = json.optString("year");
                month = json.optString("month");
                day = json.optString("day");
            }
        }
    }

    /** How likely the picture is the card itself ("ID Photo") rather than a copy, a screen or an edit. */
    public static class Legality implements Serializable {
        public float IDPhoto;
        public float TemporaryIDPhoto;
        public float Photocopy;
        public float Screen;
        public float Edited;

        /**
         * Each score falls back to 0 when its key is missing or not a number, then narrows from
         * double to float. A null object leaves every score at 0.
         */
        Legality(JSONObject json) {
            if (json != null) {
                // The keys contain spaces and must match the JSON text exactly: "ID Photo", not
                // IDPhoto.
                IDPhoto = (float) json.optDouble("ID Photo", 0);
                TemporaryIDPhoto = (float) json.optDouble("Temporary ID Photo", 0);
                Photocopy = (float) json.optDouble("Photocopy", 0);
                Screen = (float) json.optDouble("Screen", 0);
                Edited = (float) json.optDouble("Edited", 0);
            }
        }
    }
}
