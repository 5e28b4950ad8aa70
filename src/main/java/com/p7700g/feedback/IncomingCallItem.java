/*
 * Plain holder for one call's date, time, contact name and contact number, all as strings.
 */
package com.p7700g.feedback;

public final class IncomingCallItem {
    public String date;
    public String contactName;
    public String contactNumber;
    public String time;
}
