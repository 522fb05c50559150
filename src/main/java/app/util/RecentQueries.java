/*
 * Keeps the last 15 search queries in memory in one lazily created shared instance.
 */
package app.util;

import java.util.ArrayList;

public class RecentQueries {

    private static final int MAX_ENTRIES = 15;
    private static RecentQueries instance = null;

    private ArrayList<String> entries;

    private RecentQueries(){
        entries = new ArrayList<>();
    }

    public static RecentQueries getInstance() {
        if(instance == null) {
            instance = new RecentQueries();
        }
        return instance;
    }

    /**
     * When the list is full, the oldest entry at index 0 is dropped first; duplicates are kept.
     */
    public void add(String textQuery){
        if(entries.size() >= MAX_ENTRIES){
            entries.remove(0);
        }
        entries.add(textQuery);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getEntries() {
        return entries;
    }
}
