package pl.milerio.connection.model;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Map;

/**
 * Image of an object in the sizes the server was asked for (imageSize, several sizes
 * comma-separated). images and circleImages map a size (e.g. "256") to the image address; image and
 * circleImage are the addresses in the single requested size.
 */
public class ImageSizesModel {
    public static final String SIZE_32 = "32";
    public static final String SIZE_64 = "64";
    public static final String SIZE_90 = "90";
    public static final String SIZE_128 = "128";
    public static final String SIZE_256 = "256";
    public static final String SIZE_512 = "512";
    public static final String SIZE_720 = "720";

    private String image;
    private Map<String, String> images;
    private String circleImage;
    private Map<String, String> circleImages;

    /**
     * The smallest flashcard image size that still covers the shorter side of the screen, or the
     * largest size on bigger screens.
     */
    public static String getFlashcardAppropriateSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (side <= 256) {
            return SIZE_256;
        }
        if (side <= 512) {
            return SIZE_512;
        }
        return SIZE_720;
    }

    public String getImage() {
        return image;
    }

    /**
     * The image in the given size, or null when that size was not sent.
     */
    public String getImage(String size) {
        return images != null ? images.get(size) : null;
    }

    public Map<String, String> getImages() {
        return images;
    }

    public String getCircleImage() {
        return circleImage;
    }

    public Map<String, String> getCircleImages() {
        return circleImages;
    }

    public String getCircleImage32() {
        return getCircleImage(SIZE_32);
    }

    public String getCircleImage64() {
        return getCircleImage(SIZE_64);
    }

    public String getCircleImage90() {
        return getCircleImage(SIZE_90);
    }

    public String getCircleImage128() {
        return getCircleImage(SIZE_128);
    }

    public String getCircleImage256() {
        return getCircleImage(SIZE_256);
    }

    public String getCircleImage512() {
        return getCircleImage(SIZE_512);
    }

    private String getCircleImage(String size) {
        return circleImages != null ? circleImages.get(size) : null;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    public void setCircleImage(String circleImage) {
        this.circleImage = circleImage;
    }

    public void setCircleImages(Map<String, String> circleImages) {
        this.circleImages = circleImages;
    }
}
