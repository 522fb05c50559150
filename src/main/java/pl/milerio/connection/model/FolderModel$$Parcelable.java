/*
 * Flattens a FolderModel into an Android Parcel and rebuilds it with the same identity handling as
 * the other wrappers. write sends an identity int and then every field in declaration order, and
 * read pulls them back in that order through the setters. Nullable fields carry a marker: the
 * boxed course id is preceded by -1 or 1, the type goes as its enum name or null, and the date as
 * a Serializable. Booleans travel as 1 or 0. LessonModel$$Parcelable calls write and read directly
 * with its own identity map, so a folder repeated in one parcel comes back as one object.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for FolderModel, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class FolderModel$$Parcelable implements Parcelable, ParcelWrapper<FolderModel> {
    private FolderModel folderModel;

    public FolderModel$$Parcelable(FolderModel folderModel) {
        this.folderModel = folderModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(folderModel, parcel, flags, new IdentityCollection());
    }

    public static void write(FolderModel folderModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(folderModel);
        // Second and later sightings of the same object within one identity map write just the
        // identity.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(folderModel));
            parcel.writeInt(folderModel.getId());
            parcel.writeString(folderModel.getName());
            parcel.writeString(folderModel.getImage());
            // -1 marks a missing course id; otherwise 1 is written and the value follows, so the
            // reader can tell null from 0.
            if (folderModel.getCourseId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(folderModel.getCourseId());
            }
            // The constant's name is written, not its ordinal, so read finds it by name and the
            // order of Type's constants plays no part.
            parcel.writeString(folderModel.getType() == null ? null : folderModel.getType().name());
            parcel.writeInt(folderModel.isFolder() ? 1 : 0);
            parcel.writeInt(folderModel.isTrial() ? 1 : 0);
            parcel.writeInt(folderModel.isFree() ? 1 : 0);
            parcel.writeInt(folderModel.isCanDelete() ? 1 : 0);
            parcel.writeInt(folderModel.isHidden() ? 1 : 0);
            parcel.writeInt(folderModel.isPin() ? 1 : 0);
            parcel.writeInt(folderModel.isRand() ? 1 : 0);
            parcel.writeInt(folderModel.isMp3() ? 1 : 0);
            parcel.writeString(folderModel.getMotivation());
            parcel.writeInt(folderModel.getNewFlashcards());
            parcel.writeInt(folderModel.getAllCount());
            parcel.writeInt(folderModel.getTotal());
            parcel.writeInt(folderModel.getInLearning());
            parcel.writeInt(folderModel.getRemaining());
            parcel.writeInt(folderModel.getRemainingToday());
            parcel.writeInt(folderModel.getNewToday());
            parcel.writeInt(folderModel.isNewDone() ? 1 : 0);
            parcel.writeInt(folderModel.isDone() ? 1 : 0);
            parcel.writeInt(folderModel.getHardCount());
            parcel.writeInt(folderModel.getSetCount());
            // writeSerializable takes the Date as is, null included, and readSerializable returns
            // it as an Object that read casts back.
            parcel.writeSerializable(folderModel.getLastModified());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FolderModel getParcel() {
        return folderModel;
    }

    public static final Creator<FolderModel$$Parcelable> CREATOR = new Creator<FolderModel$$Parcelable>() {
        @Override
        public FolderModel$$Parcelable createFromParcel(Parcel parcel) {
            return new FolderModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FolderModel$$Parcelable[] newArray(int size) {
            return new FolderModel$$Parcelable[size];
        }
    };

    public static FolderModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FolderModel) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        FolderModel folderModel = new FolderModel();
        identityMap.put(key, folderModel);
        folderModel.setId(parcel.readInt());
        folderModel.setName(parcel.readString());
        folderModel.setImage(parcel.readString());
        // The first readInt is the marker, and only when it is not negative does the second
        // readInt fetch the id. For example, the pair 1, 42 sets 42 and a lone -1 sets null.
        folderModel.setCourseId(parcel.readInt() < 0 ? null : parcel.readInt());
        String type = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException when the name matches no Type constant; a
        // written null stays null.
        folderModel.setType(type == null ? null : Enum.valueOf(FolderModel.Type.class, type));
        // Any value other than 1 reads as false, matching the 1 or 0 written for each boolean.
        folderModel.setFolder(parcel.readInt() == 1);
        folderModel.setTrial(parcel.readInt() == 1);
        folderModel.setFree(parcel.readInt() == 1);
        folderModel.setCanDelete(parcel.readInt() == 1);
        folderModel.setHidden(parcel.readInt() == 1);
        folderModel.setPin(parcel.readInt() == 1);
        folderModel.setRand(parcel.readInt() == 1);
        folderModel.setMp3(parcel.readInt() == 1);
        folderModel.setMotivation(parcel.readString());
        folderModel.setNewFlashcards(parcel.readInt());
        folderModel.setAllCount(parcel.readInt());
        folderModel.setTotal(parcel.readInt());
        folderModel.setInLearning(parcel.readInt());
        folderModel.setRemaining(parcel.readInt());
        folderModel.setRemainingToday(parcel.readInt());
        folderModel.setNewToday(parcel.readInt());
        folderModel.setNewDone(parcel.readInt() == 1);
        folderModel.setDone(parcel.readInt() == 1);
        folderModel.setHardCount(parcel.readInt());
        folderModel.setSetCount(parcel.readInt());
        folderModel.setLastModified((Date) parcel.readSerializable());
        // From here on, later references to this identity in the same map return this object
        // instead of a new one.
        identityMap.put(identity, folderModel);
        return folderModel;
    }
}
