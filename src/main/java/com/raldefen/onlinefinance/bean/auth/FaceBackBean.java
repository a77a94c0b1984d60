/*
 * Holds the back-side result of an ID card recognition response, built from a JSONObject whose
 * keys match the field names, with the nested "legality" object turned into numeric scores by the
 * inner Legality class. The constructor fills valid_date, issued_by, request_id and side through
 * optString, so a missing key gives a default instead of throwing, and legality is always non-null
 * after it runs.
 */
package com.raldefen.onlinefinance.bean.auth;

import org.json.JSONObject;

import java.io.Serializable;

public class FaceBackBean implements Serializable {
    /**
     * 照片信息
     * "valid_date": "20110408-20310408",

     "issued_by": "北京市公安局",
     "legality": {
     "Photocopy": 0.002,
     "Edited": 0.002,
     "Temporary ID Photo": 0.002,
     "ID Photo": 0.995,
     "Screen": 0.002
     }
     */
    public String valid_date;//有效期

    public String issued_by;//签发机关

    /**
     * Never null once the JSON constructor has run, because that constructor always builds a
     * Legality, even from an absent object.
     */
    public Legality legality;

    public long time_used;

    public String request_id;

    public String side;

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getIssued_by() {
        return issued_by;
    }

    public void setIssued_by(String issued_by) {
        this.issued_by = issued_by;
    }

    public Legality getLegality() {
        return legality;
    }

    public void setLegality(Legality legality) {
        this.legality = legality;
    }

    public long getTime_used() {
        return time_used;
    }

    public void setTime_used(long time_used) {
        this.time_used = time_used;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public String toString() {
        return "FaceBackBean{" +
                "valid_date='" + valid_date + '\'' +
                ", issued_by='" + issued_by + '\'' +
                ", legality=" + legality +
                '}';
    }

    /**
     * The argument must not be null, since every line calls a method on it. optJSONObject yields
     * null when "legality" is absent or not an object, and Legality then keeps all five scores at
     * 0.
     */
    public FaceBackBean(JSONObject jsonObject) {
        valid_date = jsonObject.optString("valid_date");
        issued_by  = jsonObject.optString("issued_by");
        request_id = jsonObject.optString("request_id");
        side       = jsonObject.optString("side");
        legality   = new Legality(jsonObject.optJSONObject("legality"));
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing FaceBackBean; the
     * constructor above supplies that instance implicitly when it creates one.
     */
    public class Legality implements Serializable {
        /**
         * Photocopy
         * Edited
         * ID Photo
         * Screen
         * Temporary ID Photo
         */
        public float Edited;
        public float Photocopy;
        public float IDPhoto;
        public float Screen;
        public float TemporaryIDPhoto;

        public float getEdited() {
            return Edited;
        }

        public void setEdited(float edited) {
            Edited = edited;
        }

        public float getPhotocopy() {
            return Photocopy;
        }

        public void setPhotocopy(float photocopy) {
            Photocopy = photocopy;
        }

        public float getIDPhoto() {
            return IDPhoto;
        }

        public void setIDPhoto(float IDPhoto) {
            this.IDPhoto = IDPhoto;
        }

        public float getScreen() {
            return Screen;
        }

        public void setScreen(float screen) {
            Screen = screen;
        }

        public float getTemporaryIDPhoto() {
            return TemporaryIDPhoto;
        }

        public void setTemporaryIDPhoto(float temporaryIDPhoto) {
            TemporaryIDPhoto = temporaryIDPhoto;
        }

        /**
         * The JSON keys "ID Photo" and "Temporary ID Photo" contain spaces and so differ from the
         * field names; they are matched here by hand. Each value is read as text and parsed with
         * Float.parseFloat, so when the object is present every one of the five keys must hold
         * numeric text or NumberFormatException is thrown, e.g. "0.995" becomes 0.995f. With a
         * null object all scores stay 0.
         */
        public Legality(JSONObject jsonObject) {
            if (jsonObject != null) {
                IDPhoto = Float.parseFloat(jsonObject.optString("ID Photo"));
                Edited = Float.parseFloat(jsonObject.optString("Edited"));
                Photocopy = Float.parseFloat(jsonObject.optString("Photocopy"));
                TemporaryIDPhoto = Float.parseFloat(jsonObject.optString("Temporary ID Photo"));
                Screen = Float.parseFloat(jsonObject.optString("Screen"));
            }
        }

        @Override
        public String toString() {
            return "Legality{" +
                    "Edited=" + Edited +
                    ", Photocopy=" + Photocopy +
                    ", IDPhoto=" + IDPhoto +
                    ", Screen=" + Screen +
                    ", TemporaryIDPhoto=" + TemporaryIDPhoto +
                    '}';
        }
    }
}
