/*
 * Mutable holder for a list of string key/value entries, created empty or filled from a map.
 */
package es.talrerel.preferencesxml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StringMapType {
    private List<StringMapEntryType> entry = new ArrayList<>();

    public StringMapType() {
    }

    /**
     * Adds one entry per map pair, each built from its Map.Entry.
     */
    public StringMapType(Map<String, String> map) {
        for(Map.Entry<String, String> e : map.entrySet())
            entry.add(new StringMapEntryType(e));

    }

    /**
     * Returns the live list, not a copy; StringMapAdapter.marshal adds entries through it.
     */
    public List<StringMapEntryType> getEntry() {
        return entry;
    }

    public void setEntry(List<StringMapEntryType> entry) {
        this.entry = entry;
    }
}
