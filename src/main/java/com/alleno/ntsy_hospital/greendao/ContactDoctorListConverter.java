/*
 * Converts a department's doctor list to and from one JSON array string for a database column.
 * Gson is given a TypeToken so the generic element type survives the round trip.
 */
package com.alleno.ntsy_hospital.greendao;

import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a department's doctor list in one TEXT column as a JSON array.
 */
public class ContactDoctorListConverter {

    private final Gson gson = new Gson();

    public List<ContactDoctor> toContactDoctorList(String databaseValue) {
        // A null column maps to a null list, while an empty list round-trips as [].
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, new TypeToken<List<ContactDoctor>>() {
        }.getType());
    }

    public String toDatabaseString(List<ContactDoctor> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
