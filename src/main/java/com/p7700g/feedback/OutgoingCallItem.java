package com.p7700g.feedback;

/**
 * One row of the outgoingCalls table; each field stays null until assigned.
 */
public final class OutgoingCallItem {
    /**
     * date and time are kept as the text read from the table.
     */
    public String date;
    public String contactName;
    public String contactNumber;
    public String time;
}
