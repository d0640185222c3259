/*
 * Process-wide singleton, created with the class, that wraps one Gson instance for converting JSON
 * to objects and objects to JSON.
 */
package com.quaranor.jobswork.Uitls.gson;

import com.google.gson.Gson;

public class GsonImpl {
    private static final GsonImpl instance = new GsonImpl();
    private final Gson gson = new Gson();

    public static GsonImpl get() {
        return instance;
    }

    public <T> T toObject(String json, Class<T> claxx) {
        return gson.fromJson(json, claxx);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
