/*
 * Stand-in for UMeng push's UMessage (the push SDK needs its maker's servers and its AAR carries
 * Android native libraries): the message body and its "extra" key-value pairs.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public Map<String, String> extra;

    /**
     * Only the extra pairs are read here; UMeng's UMessage also parses the message's body fields.
     */
    public UMessage(JSONObject json) throws Exception {
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
