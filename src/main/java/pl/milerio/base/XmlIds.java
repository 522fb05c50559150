package pl.milerio.base;

/**
 * Holds one int constant per xml resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class XmlIds {
    public static final int course_settings = R.xml.course_settings;
    public static final int remote_config_settings = R.xml.remote_config_settings;
    public static final int settings = R.xml.settings;
}
