package pl.milerio.connection.model;

/**
 * Address of an image found or uploaded on the server.
 */
public class ImageModel {
    private String image;

    public String getImage() {
        return image;
    }
}
