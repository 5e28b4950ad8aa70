package com.rennevia.callrecord.model;

/**
 * A contact saved in the selected or ignored list.
 */
public class contactsModel {
    public String name;
    public String number;

    /**
     * Both values are stored as given, with no check.
     */
    public contactsModel(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
