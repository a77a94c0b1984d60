// Stand-in for the BaiRong risk SDK's (obfuscated) user model com.b.a.a.d, which no registry
// serves. It only holds what the app sets on it: user id, name, id-card number and phone (cell).
package com.b.a.a;

public class d {

    private String user_id;
    private String name;
    private String id;
    private String cell;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
