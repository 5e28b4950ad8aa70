package com.p7700g.feedback;

/**
 * One row of the favouritesCalls table; callType is "incoming" or "outgoing".
 */
public final class ContactCallItem {
    public String date;
    public String contactName;
    public String contactNumber;
    public String time;
    /**
     * Holds the text of the outgoing_or_incoming column.
     */
    public String callType;
}
