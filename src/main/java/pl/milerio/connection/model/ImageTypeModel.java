package pl.milerio.connection.model;

/**
 * Image formats the server can be asked for (imageType).
 */
public class ImageTypeModel {
    public static final String TYPE_PNG = "png";
}
