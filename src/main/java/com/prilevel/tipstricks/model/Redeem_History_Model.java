/*
 * Holds one redeem request as read from the server: reference number, CP amount, player id, date
 * and notes as strings, plus the numeric id and status. Every field is set once by the constructor
 * and afterwards only read through getters.
 */
package com.prilevel.tipstricks.model;

/**
 * One redeem history row. status is 0 pending, 1 rewarded, 2 canceled.
 */
public class Redeem_History_Model {

    private int id, status;
    private String reference_number, cp, player_id, date, notes;

    /**
     * The argument order differs from the field declarations: status comes after date rather than
     * beside id, so callers pass it sixth.
     */
    public Redeem_History_Model(int id, String reference_number, String cp, String player_id,
                                String date, int status, String notes) {
        this.id = id;
        this.reference_number = reference_number;
        this.cp = cp;
        this.player_id = player_id;
        this.date = date;
        this.status = status;
        this.notes = notes;
    }

    public int getId() {
        return id;
    }

    public String getReference_number() {
        return reference_number;
    }

    public String getCp() {
        return cp;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getNotes() {
        return notes;
    }
}
