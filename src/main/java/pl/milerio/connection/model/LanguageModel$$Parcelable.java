/*
 * Copies a LanguageModel into an Android Parcel and back, including the image fields it inherits
 * from ImageSizesModel. write puts the identity int, then id, code, names, the two flags and the
 * image data, and read takes them in the same order. Each image map is written as a size followed
 * by that many key and value strings, with -1 standing for a null map, and read rebuilds it as a
 * HashMap. The shared identity map makes a repeated LanguageModel in one parcel come back as one
 * object.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for LanguageModel, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class LanguageModel$$Parcelable implements Parcelable, ParcelWrapper<LanguageModel> {
    private LanguageModel languageModel;

    public LanguageModel$$Parcelable(LanguageModel languageModel) {
        this.languageModel = languageModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(languageModel, parcel, flags, new IdentityCollection());
    }

    public static void write(LanguageModel languageModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(languageModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(languageModel));
            // The id is a long, so writeLong here must pair with readLong in read; mixing in
            // readInt would misalign every later field.
            parcel.writeLong(languageModel.getId());
            parcel.writeString(languageModel.getCode());
            parcel.writeString(languageModel.getName());
            parcel.writeString(languageModel.getNameNative());
            parcel.writeInt(languageModel.isAvailable() ? 1 : 0);
            parcel.writeInt(languageModel.isPopular() ? 1 : 0);
            parcel.writeString(languageModel.getImage());
            // -1 marks a null map, while an empty map writes 0 and reads back as an empty map, so
            // null and empty stay distinct.
            if (languageModel.getImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(languageModel.getImages().size());
                // Entries go out in the map's own iteration order; for images {"32": a, "64": b}
                // the parcel gets 2, "32", a, "64", b.
                for (Map.Entry<String, String> entry : languageModel.getImages().entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeString(languageModel.getCircleImage());
            if (languageModel.getCircleImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(languageModel.getCircleImages().size());
                for (Map.Entry<String, String> entry : languageModel.getCircleImages().entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LanguageModel getParcel() {
        return languageModel;
    }

    public static final Creator<LanguageModel$$Parcelable> CREATOR = new Creator<LanguageModel$$Parcelable>() {
        @Override
        public LanguageModel$$Parcelable createFromParcel(Parcel parcel) {
            return new LanguageModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LanguageModel$$Parcelable[] newArray(int size) {
            return new LanguageModel$$Parcelable[size];
        }
    };

    public static LanguageModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LanguageModel) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        LanguageModel languageModel = new LanguageModel();
        identityMap.put(key, languageModel);
        languageModel.setId(parcel.readLong());
        languageModel.setCode(parcel.readString());
        languageModel.setName(parcel.readString());
        languageModel.setNameNative(parcel.readString());
        // Only 1 reads as true; any other value gives false.
        languageModel.setAvailable(parcel.readInt() == 1);
        languageModel.setPopular(parcel.readInt() == 1);
        languageModel.setImage(parcel.readString());
        int imagesSize = parcel.readInt();
        Map<String, String> images;
        if (imagesSize < 0) {
            images = null;
        } else {
            // Sized by Parceler's MapsUtil for the known entry count; whatever Map type was
            // written, a HashMap comes back.
            images = new HashMap<>(MapsUtil.initialHashMapCapacity(imagesSize));
            for (int imagesIndex = 0; imagesIndex < imagesSize; imagesIndex++) {
                // Key is read before value because Java evaluates arguments left to right,
                // matching the key-then-value order of write.
                images.put(parcel.readString(), parcel.readString());
            }
        }
        languageModel.setImages(images);
        languageModel.setCircleImage(parcel.readString());
        int circleImagesSize = parcel.readInt();
        Map<String, String> circleImages;
        // The circle map follows the same size-then-pairs layout, read after circleImage exactly
        // where write placed it.
        if (circleImagesSize < 0) {
            circleImages = null;
        } else {
            circleImages = new HashMap<>(MapsUtil.initialHashMapCapacity(circleImagesSize));
            for (int circleImagesIndex = 0; circleImagesIndex < circleImagesSize; circleImagesIndex++) {
                circleImages.put(parcel.readString(), parcel.readString());
            }
        }
        languageModel.setCircleImages(circleImages);
        identityMap.put(identity, languageModel);
        return languageModel;
    }
}
