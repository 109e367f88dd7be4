/*
 * Holds a String-to-String map by reference; getValues returns the very map given to the
 * constructor or to setValues.
 */
package com.zenmebex.swiftfinder.event;

import java.util.Map;

public class StringMapValue {
    private Map<String, String> values;

    public StringMapValue(Map<String, String> values) {
        this.values = values;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }
}
