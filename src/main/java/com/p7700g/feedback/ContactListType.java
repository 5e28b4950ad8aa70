package com.p7700g.feedback;

import com.google.gson.reflect.TypeToken;
import com.rennevia.callrecord.model.contactsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The Gson type of a saved contact list.
 */
public final class ContactListType {
    /**
     * The anonymous subclass keeps the generic list type, which erasure would otherwise drop.
     */
    public final Type type = new TypeToken<ArrayList<contactsModel>>() {
    }.getType();
}
