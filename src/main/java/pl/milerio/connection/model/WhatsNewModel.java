/*
 * A release note: a version string, an int timestamp and a list of texts.
 */
package pl.milerio.connection.model;

import java.util.List;

public class WhatsNewModel {
    private String version;
    private int timestamp;
    private List<String> texts;

    public String getVersion() {
        return version;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public List<String> getTexts() {
        return texts;
    }
}
