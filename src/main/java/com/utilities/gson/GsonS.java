/*
 * Hands out one shared Gson, created lazily on the first getGson call.
 */
package com.utilities.gson;

import com.google.gson.Gson;

public class GsonS {
    private Gson gson;
    /**
     * Stays null until getGson first runs.
     */
    private static GsonS instance;

    private GsonS() {
        gson = new Gson();
    }

    public static Gson getGson(){
        if(instance==null)
            instance = new GsonS();
        return instance.gson;
    }
}
