/*
 * Converts a FlashcardModel to and from an Android Parcel, and wraps one model so it can be passed
 * wherever a Parcelable is expected. write emits fields in a fixed order and read consumes them in
 * exactly that order, so a change to one side must be mirrored in the other. Both share an
 * IdentityCollection that gives each instance an integer: an instance met again is written as that
 * integer alone, and read hands back the object already built for it. The question and answer
 * pages go through PageModel$$Parcelable with the same collection, so a page shared by several
 * cards is rebuilt once.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds a single model; getParcel returns the same reference the constructor received.
 */
public class FlashcardModel$$Parcelable implements Parcelable, ParcelWrapper<FlashcardModel> {
    private FlashcardModel flashcardModel;

    public FlashcardModel$$Parcelable(FlashcardModel flashcardModel) {
        this.flashcardModel = flashcardModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so sharing is only detected
        // within one write call.
        write(flashcardModel, parcel, flags, new IdentityCollection());
    }

    public static void write(FlashcardModel flashcardModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An already written instance is stored only as a reference to its identity
        int identity = identityMap.getKey(flashcardModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new integer, which is written ahead of the fields so read can
            // register the rebuilt object under it.
            parcel.writeInt(identityMap.put(flashcardModel));
            // Dates use writeSerializable, which also carries null, so a null date reads back as
            // null.
            parcel.writeSerializable(flashcardModel.getNext());
            // Booleans travel as 1 or 0; read treats only 1 as true.
            parcel.writeInt(flashcardModel.isNew() ? 1 : 0);
            // The question is written inline, with its own identity integer, and the shared
            // collection lets a page repeated among the answers shrink to a reference.
            PageModel$$Parcelable.write(flashcardModel.getQuestion(), parcel, flags, identityMap);
            parcel.writeSerializable(flashcardModel.getLast());
            parcel.writeInt(flashcardModel.isCanEdit() ? 1 : 0);
            parcel.writeInt(flashcardModel.isDoneToday() ? 1 : 0);
            // A null list is marked with -1 so read can tell it from an empty list, which writes
            // 0; a list of two pages writes 2 followed by two page records.
            if (flashcardModel.getAnswers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(flashcardModel.getAnswers().size());
                for (PageModel pageModel : flashcardModel.getAnswers()) {
                    PageModel$$Parcelable.write(pageModel, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(flashcardModel.getCount());
            parcel.writeSerializable(flashcardModel.getStart());
            parcel.writeLong(flashcardModel.getLessonId());
            parcel.writeSerializable(flashcardModel.getIfWrong());
            parcel.writeInt(flashcardModel.getGood());
            parcel.writeString(flashcardModel.getLessonTitle());
            parcel.writeSerializable(flashcardModel.getIfGood());
            parcel.writeInt(flashcardModel.getInterval());
            parcel.writeLong(flashcardModel.getId());
            parcel.writeSerializable(flashcardModel.getLastModified());
            parcel.writeInt(flashcardModel.isHard() ? 1 : 0);
            parcel.writeInt(flashcardModel.getStatus());
            parcel.writeString(flashcardModel.getImage());
            // Maps are written as their size and then key, value pairs in the map's own iteration
            // order, with -1 standing for null.
            if (flashcardModel.getImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(flashcardModel.getImages().size());
                for (Map.Entry<String, String> entry : flashcardModel.getImages().entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            if (flashcardModel.getCircleImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(flashcardModel.getCircleImages().size());
                for (Map.Entry<String, String> entry : flashcardModel.getCircleImages().entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            // This string is the last value written, matching the last value read.
            parcel.writeString(flashcardModel.getCircleImage());
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public FlashcardModel getParcel() {
        return flashcardModel;
    }

    public static final Creator<FlashcardModel$$Parcelable> CREATOR = new Creator<FlashcardModel$$Parcelable>() {
        @Override
        public FlashcardModel$$Parcelable createFromParcel(Parcel parcel) {
            // Android calls this to rebuild the wrapper; a new IdentityCollection matches the
            // fresh one used by writeToParcel.
            return new FlashcardModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FlashcardModel$$Parcelable[] newArray(int size) {
            return new FlashcardModel$$Parcelable[size];
        }
    };

    /**
     * Returns the earlier object for an identity already seen, or otherwise builds a new model and
     * fills it with setters in the order write produced.
     */
    public static FlashcardModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled belongs to an instance still being built,
            // so returning it would give a half-made object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FlashcardModel) identityMap.get(identity);
        }
        // The new model is put in the collection before any field is read, under a freshly
        // reserved key.
        int key = identityMap.reserve();
        FlashcardModel flashcardModel = new FlashcardModel();
        identityMap.put(key, flashcardModel);
        flashcardModel.setNext((Date) parcel.readSerializable());
        flashcardModel.setNew(parcel.readInt() == 1);
        flashcardModel.setQuestion(PageModel$$Parcelable.read(parcel, identityMap));
        flashcardModel.setLast((Date) parcel.readSerializable());
        flashcardModel.setCanEdit(parcel.readInt() == 1);
        flashcardModel.setDoneToday(parcel.readInt() == 1);
        int answersSize = parcel.readInt();
        List<PageModel> answers;
        // A negative size restores null; zero gives an empty list.
        if (answersSize < 0) {
            answers = null;
        } else {
            answers = new ArrayList<>(answersSize);
            for (int answersIndex = 0; answersIndex < answersSize; answersIndex++) {
                answers.add(PageModel$$Parcelable.read(parcel, identityMap));
            }
        }
        flashcardModel.setAnswers(answers);
        flashcardModel.setCount(parcel.readInt());
        flashcardModel.setStart((Date) parcel.readSerializable());
        flashcardModel.setLessonId(parcel.readLong());
        flashcardModel.setIfWrong((Date) parcel.readSerializable());
        flashcardModel.setGood(parcel.readInt());
        flashcardModel.setLessonTitle(parcel.readString());
        flashcardModel.setIfGood((Date) parcel.readSerializable());
        flashcardModel.setInterval(parcel.readInt());
        flashcardModel.setId(parcel.readLong());
        flashcardModel.setLastModified((Date) parcel.readSerializable());
        flashcardModel.setHard(parcel.readInt() == 1);
        flashcardModel.setStatus(parcel.readInt());
        flashcardModel.setImage(parcel.readString());
        int imagesSize = parcel.readInt();
        Map<String, String> images;
        if (imagesSize < 0) {
            images = null;
        } else {
            // MapsUtil sizes the map for imagesSize entries; Java evaluates arguments left to
            // right, so the first readString is the key and the second the value.
            images = new HashMap<>(MapsUtil.initialHashMapCapacity(imagesSize));
            for (int imagesIndex = 0; imagesIndex < imagesSize; imagesIndex++) {
                images.put(parcel.readString(), parcel.readString());
            }
        }
        flashcardModel.setImages(images);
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
        flashcardModel.setCircleImages(circleImages);
        flashcardModel.setCircleImage(parcel.readString());
        // Registering under the written identity lets later back-references in the same parcel
        // resolve to this object.
        identityMap.put(identity, flashcardModel);
        return flashcardModel;
    }
}
