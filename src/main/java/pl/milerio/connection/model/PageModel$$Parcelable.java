/*
 * Moves a PageModel into an Android Parcel and back, field by field, in one fixed order. An
 * IdentityCollection gives each instance an int key for the length of one parcel. An instance met
 * again is written as its key alone and is read back as the same object. Meta is written inline
 * through PageModel$Meta$$Parcelable and shares the same identity map. Each list or map is
 * preceded by its size, with -1 standing for null.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PageModel, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class PageModel$$Parcelable implements Parcelable, ParcelWrapper<PageModel> {
    private PageModel pageModel;

    public PageModel$$Parcelable(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection is made for each top-level write, so identity keys are only
        // meaningful within this one parcel.
        write(pageModel, parcel, flags, new IdentityCollection());
    }

    public static void write(PageModel pageModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written to this parcel.
        int identity = identityMap.getKey(pageModel);
        if (identity != -1) {
            // Already written earlier in this parcel, so only its key is sent; read turns the key
            // back into that same object.
            parcel.writeInt(identity);
        } else {
            // put assigns a new key and returns it; the key goes first so that read can register
            // the object before it reads the fields.
            parcel.writeInt(identityMap.put(pageModel));
            parcel.writeString(pageModel.getText());
            // -1 marks a null list, which is different from an empty list, written as size 0.
            if (pageModel.getExamples() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(pageModel.getExamples().size());
                for (String item : pageModel.getExamples()) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(pageModel.getHint());
            parcel.writeString(pageModel.getAudioText());
            parcel.writeString(pageModel.getAudioExample());
            parcel.writeString(pageModel.getLink());
            // Meta is written in place between link and image, so read must call
            // PageModel$Meta$$Parcelable.read at exactly the same point.
            PageModel$Meta$$Parcelable.write(pageModel.getMeta(), parcel, flags, identityMap);
            parcel.writeString(pageModel.getImage());
            if (pageModel.getImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(pageModel.getImages().size());
                // Each entry is written as its key and then its value, in the map's own iteration
                // order.
                for (Map.Entry<String, String> entry : pageModel.getImages().entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeString(pageModel.getCircleImage());
            if (pageModel.getCircleImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(pageModel.getCircleImages().size());
                for (Map.Entry<String, String> entry : pageModel.getCircleImages().entrySet()) {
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
    public PageModel getParcel() {
        return pageModel;
    }

    /**
     * Android uses this static CREATOR to rebuild the wrapper from a parcel; each rebuild starts
     * with a new identity map.
     */
    public static final Creator<PageModel$$Parcelable> CREATOR = new Creator<PageModel$$Parcelable>() {
        @Override
        public PageModel$$Parcelable createFromParcel(Parcel parcel) {
            return new PageModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PageModel$$Parcelable[] newArray(int size) {
            return new PageModel$$Parcelable[size];
        }
    };

    public static PageModel read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is always the identity key written by write.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is known but still reserved belongs to an object whose read has not
            // finished, so the data refers back into itself and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A finished object with this key is returned as is, so shared references stay shared
            // after reading.
            return (PageModel) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        // The object is created and registered before its fields are read. Every read below must
        // match the order and type used in write.
        PageModel pageModel = new PageModel();
        identityMap.put(key, pageModel);
        pageModel.setText(parcel.readString());
        int examplesSize = parcel.readInt();
        List<String> examples;
        // A negative size is the -1 written for a null list, so null comes back as null and not as
        // an empty list.
        if (examplesSize < 0) {
            examples = null;
        } else {
            examples = new ArrayList<>(examplesSize);
            for (int examplesIndex = 0; examplesIndex < examplesSize; examplesIndex++) {
                examples.add(parcel.readString());
            }
        }
        pageModel.setExamples(examples);
        pageModel.setHint(parcel.readString());
        pageModel.setAudioText(parcel.readString());
        pageModel.setAudioExample(parcel.readString());
        pageModel.setLink(parcel.readString());
        pageModel.setMeta(PageModel$Meta$$Parcelable.read(parcel, identityMap));
        pageModel.setImage(parcel.readString());
        int imagesSize = parcel.readInt();
        Map<String, String> images;
        if (imagesSize < 0) {
            images = null;
        } else {
            images = new HashMap<>(MapsUtil.initialHashMapCapacity(imagesSize));
            for (int imagesIndex = 0; imagesIndex < imagesSize; imagesIndex++) {
                // Java evaluates arguments from left to right, so the key string is read before
                // the value string, as write put them.
                images.put(parcel.readString(), parcel.readString());
            }
        }
        pageModel.setImages(images);
        pageModel.setCircleImage(parcel.readString());
        int circleImagesSize = parcel.readInt();
        Map<String, String> circleImages;
        if (circleImagesSize < 0) {
            circleImages = null;
        } else {
            circleImages = new HashMap<>(MapsUtil.initialHashMapCapacity(circleImagesSize));
            for (int circleImagesIndex = 0; circleImagesIndex < circleImagesSize; circleImagesIndex++) {
                circleImages.put(parcel.readString(), parcel.readString());
            }
        }
        pageModel.setCircleImages(circleImages);
        // Stores the finished object under the identity read from the parcel, so later references
        // to that key resolve to it.
        identityMap.put(identity, pageModel);
        return pageModel;
    }
}
