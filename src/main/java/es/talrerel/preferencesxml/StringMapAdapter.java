/*
 * JAXB XmlAdapter converting between a string-to-string Map and StringMapType, a list of key/value
 * entries; unmarshal builds a new HashMap from the entries, and marshal builds one entry per map
 * pair.
 */
package es.talrerel.preferencesxml;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringMapAdapter extends XmlAdapter<StringMapType, Map<String, String>> {
    public Map<String, String> unmarshal(StringMapType v) throws Exception {
       HashMap<String, String> map = new HashMap<>();
        // With duplicate keys in the list, the last entry's value wins because put overwrites.
        for(StringMapEntryType stringMapEntryType : v.getEntry()) {
            map.put(stringMapEntryType.getKey(), stringMapEntryType.getValue());
        }
        return map;
    }

    public StringMapType marshal(java.util.Map<String, String> v)
            throws Exception {
        StringMapType stringMapType = new StringMapType();
        // Entries appear in the map's iteration order; an empty map yields an empty list.
        for(Map.Entry<String, String> entry : v.entrySet()) {
            StringMapEntryType mapEntryType = new StringMapEntryType();
            mapEntryType.setKey(entry.getKey());
            mapEntryType.setValue(entry.getValue());
            stringMapType.getEntry().add(mapEntryType);
        }
        return stringMapType;
    }
}
