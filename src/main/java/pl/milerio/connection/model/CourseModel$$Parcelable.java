/*
 * Moves a CourseModel through an Android Parcel. write flattens the course, and through
 * PriceModel$$Parcelable and LessonModel$$Parcelable its prices and sets; read rebuilds them in
 * the same sequence. Both sides pass one IdentityCollection down. An object met twice in one
 * parcel is therefore written once and later referred to by its key, and reading hands back that
 * same instance again. CREATOR is what Android calls to rebuild the wrapper, each time with a
 * fresh identity map.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for CourseModel, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class CourseModel$$Parcelable implements Parcelable, ParcelWrapper<CourseModel> {
    private CourseModel courseModel;

    public CourseModel$$Parcelable(CourseModel courseModel) {
        this.courseModel = courseModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each top-level write, so keys only refer to objects within
        // this one parcel.
        write(courseModel, parcel, flags, new IdentityCollection());
    }

    public static void write(CourseModel courseModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey answers -1 for an object not yet written; otherwise only its key goes into the
        // parcel, and read looks that key up instead of reading fields.
        int identity = identityMap.getKey(courseModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key from put comes first so read can tell a new object from a repeated one; the
            // fields below must match read's order and types exactly.
            parcel.writeInt(identityMap.put(courseModel));
            parcel.writeInt(courseModel.getId());
            parcel.writeInt(courseModel.getJnId());
            parcel.writeString(courseModel.getName());
            parcel.writeString(courseModel.getType());
            parcel.writeString(courseModel.getImage());
            parcel.writeString(courseModel.getLearnLang());
            parcel.writeString(courseModel.getNativeLang());
            parcel.writeString(courseModel.getDescriptionText());
            // A null list is written as size -1 and an empty one as 0, so read can tell them
            // apart; for desc ["a","b"] the parcel gets 2, "a", "b".
            if (courseModel.getDesc() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(courseModel.getDesc().size());
                for (String item : courseModel.getDesc()) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(courseModel.getLevelRangeText());
            parcel.writeInt(courseModel.getFlashcardsCount());
            parcel.writeInt(courseModel.getLessonsCount());
            parcel.writeInt(courseModel.getTrialCount());
            // Booleans go in as ints, 1 for true and 0 for false; read takes only 1 as true.
            parcel.writeInt(courseModel.isAccess() ? 1 : 0);
            parcel.writeInt(courseModel.isInFolder() ? 1 : 0);
            parcel.writeInt(courseModel.isRestricted() ? 1 : 0);
            parcel.writeInt(courseModel.isForever() ? 1 : 0);
            parcel.writeSerializable(courseModel.getValidTo());
            if (courseModel.getPrices() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(courseModel.getPrices().size());
                for (PriceModel item : courseModel.getPrices()) {
                    // Each price shares identityMap, so a PriceModel already written earlier in
                    // this parcel is written as its key only.
                    PriceModel$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (courseModel.getSets() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(courseModel.getSets().size());
                for (LessonModel item : courseModel.getSets()) {
                    LessonModel$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CourseModel getParcel() {
        return courseModel;
    }

    public static final Creator<CourseModel$$Parcelable> CREATOR = new Creator<CourseModel$$Parcelable>() {
        @Override
        public CourseModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map here mirrors the fresh one used in writeToParcel.
            return new CourseModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CourseModel$$Parcelable[] newArray(int size) {
            return new CourseModel$$Parcelable[size];
        }
    };

    /**
     * Reads back what write produced, in the same order; all objects of one parcel must be read
     * with the same identity map.
     */
    public static CourseModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen before returns the earlier instance, so shared references survive the round
        // trip.
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but has no object yet means the instance is still being built
            // higher up, so reading stops with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CourseModel) identityMap.get(identity);
        }
        // The course is created and stored under a reserved key before its fields are read, so it
        // holds its slot in the map while nested prices and sets are read.
        int key = identityMap.reserve();
        CourseModel courseModel = new CourseModel();
        identityMap.put(key, courseModel);
        courseModel.setId(parcel.readInt());
        courseModel.setJnId(parcel.readInt());
        courseModel.setName(parcel.readString());
        courseModel.setType(parcel.readString());
        courseModel.setImage(parcel.readString());
        courseModel.setLearnLang(parcel.readString());
        courseModel.setNativeLang(parcel.readString());
        courseModel.setDescriptionText(parcel.readString());
        // A negative size restores null and 0 gives an empty list; for a size of 3 the next three
        // strings fill the list in order.
        int descSize = parcel.readInt();
        List<String> desc;
        if (descSize < 0) {
            desc = null;
        } else {
            desc = new ArrayList<>(descSize);
            for (int descIndex = 0; descIndex < descSize; descIndex++) {
                desc.add(parcel.readString());
            }
        }
        courseModel.setDesc(desc);
        courseModel.setLevelRangeText(parcel.readString());
        courseModel.setFlashcardsCount(parcel.readInt());
        courseModel.setLessonsCount(parcel.readInt());
        courseModel.setTrialCount(parcel.readInt());
        courseModel.setAccess(parcel.readInt() == 1);
        courseModel.setInFolder(parcel.readInt() == 1);
        courseModel.setRestricted(parcel.readInt() == 1);
        courseModel.setForever(parcel.readInt() == 1);
        courseModel.setValidTo((Date) parcel.readSerializable());
        int pricesSize = parcel.readInt();
        List<PriceModel> prices;
        if (pricesSize < 0) {
            prices = null;
        } else {
            prices = new ArrayList<>(pricesSize);
            for (int pricesIndex = 0; pricesIndex < pricesSize; pricesIndex++) {
                prices.add(PriceModel$$Parcelable.read(parcel, identityMap));
            }
        }
        courseModel.setPrices(prices);
        int setsSize = parcel.readInt();
        List<LessonModel> sets;
        if (setsSize < 0) {
            sets = null;
        } else {
            sets = new ArrayList<>(setsSize);
            for (int setsIndex = 0; setsIndex < setsSize; setsIndex++) {
                sets.add(LessonModel$$Parcelable.read(parcel, identityMap));
            }
        }
        courseModel.setSets(sets);
        // Registers the finished course under the key read from the parcel, so later references to
        // that key return it.
        identityMap.put(identity, courseModel);
        return courseModel;
    }
}
