/*
 * Public entry point for recording analytics events. It builds an Event stamped with the current
 * time and hands it to DataManagement to be queued. init must run first, or events are dropped.
 */
package com.bradatra.fumubang.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

public class Statistics {

    static Statistics instance;

    private Statistics() {

    }

    public static Statistics getInstance() {
        if (null == instance) {
            instance = new Statistics();
        }
        return instance;
    }

    public void init(Context context) {
        DataManagement.getInstance().init(context);
    }

    public void onEvent(String eventId,String uid) {
        onEventWithPar(eventId,null,uid);
    }

    public void onEventWithPar(String eventId, HashMap<String, String> par,String uid) {
        Event event = new Event();
        event.setEventID(eventId);
        event.setUid(uid);
        // Milliseconds since the epoch, stored as a string.
        event.setTime("" + System.currentTimeMillis());
        // A null or empty map adds no parameters. Otherwise each entry becomes one Parameter, in
        // the HashMap's key-set order.
        if (par != null && par.size() > 0) {
            Set<String> keys = par.keySet();
            Parameter parameter;
            for (String key : keys) {
                parameter = new Parameter(key, par.get(key));
                event.getPar().add(parameter);
            }
        }
        // Only queued here. Nothing is sent until DataManagement.upload runs.
        DataManagement.getInstance().addEvent(event);
    }

}
