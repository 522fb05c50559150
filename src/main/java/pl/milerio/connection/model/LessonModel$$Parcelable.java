/*
 * Carries a LessonModel and everything hanging off it through an Android Parcel. After the
 * identity int come its scalar fields, two nullable boxed numbers and the last-modified date, then
 * the author, the folder list and the flashcard list, each written by its own wrapper's static
 * write. One IdentityCollection is passed down through all of them, so an object reached twice
 * inside one lesson is written once and read back as a single shared instance. read mirrors write
 * step by step, and a field added to either side must be added to the other at the same position.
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
 * Parcelable wrapper for LessonModel, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class LessonModel$$Parcelable implements Parcelable, ParcelWrapper<LessonModel> {
    private LessonModel lessonModel;

    public LessonModel$$Parcelable(LessonModel lessonModel) {
        this.lessonModel = lessonModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(lessonModel, parcel, flags, new IdentityCollection());
    }

    public static void write(LessonModel lessonModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(lessonModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(lessonModel));
            parcel.writeInt(lessonModel.getId());
            parcel.writeString(lessonModel.getName());
            parcel.writeString(lessonModel.getShortName());
            parcel.writeString(lessonModel.getImage());
            parcel.writeString(lessonModel.getUrl());
            parcel.writeString(lessonModel.getqLang());
            parcel.writeString(lessonModel.getaLang());
            parcel.writeInt(lessonModel.isPriv() ? 1 : 0);
            parcel.writeInt(lessonModel.getFlashcardsCount());
            parcel.writeInt(lessonModel.getAll());
            parcel.writeInt(lessonModel.getRemaining());
            parcel.writeInt(lessonModel.getHard());
            parcel.writeInt(lessonModel.isAccess() ? 1 : 0);
            parcel.writeInt(lessonModel.isCanEdit() ? 1 : 0);
            parcel.writeInt(lessonModel.isRestricted() ? 1 : 0);
            parcel.writeInt(lessonModel.isDemo() ? 1 : 0);
            parcel.writeInt(lessonModel.isMp3() ? 1 : 0);
            // -1 means no package id; otherwise the marker 1 precedes the value, so null and 0
            // stay apart.
            if (lessonModel.getFromPackage() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(lessonModel.getFromPackage());
            }
            // Same marker scheme for the rate, but the value is a float, so read must use
            // readFloat after the marker.
            if (lessonModel.getAverageRate() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(lessonModel.getAverageRate());
            }
            parcel.writeSerializable(lessonModel.getLastModified());
            // The author goes through its own wrapper with the shared identity map and flags,
            // writing inline into this parcel rather than as a separate Parcelable.
            AuthorModel$$Parcelable.write(lessonModel.getAuthor(), parcel, flags, identityMap);
            // A list is a count followed by its items, with -1 standing for a null list; an empty
            // list writes 0 and reads back empty.
            if (lessonModel.getFolders() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(lessonModel.getFolders().size());
                for (FolderModel item : lessonModel.getFolders()) {
                    // With the identity map shared, a folder listed twice is written in full once
                    // and then as its identity only; for [A, A] the parcel gets 2, A's full
                    // record, then A's identity.
                    FolderModel$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (lessonModel.getFlashcards() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(lessonModel.getFlashcards().size());
                for (FlashcardModel item : lessonModel.getFlashcards()) {
                    FlashcardModel$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LessonModel getParcel() {
        return lessonModel;
    }

    public static final Creator<LessonModel$$Parcelable> CREATOR = new Creator<LessonModel$$Parcelable>() {
        @Override
        public LessonModel$$Parcelable createFromParcel(Parcel parcel) {
            return new LessonModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LessonModel$$Parcelable[] newArray(int size) {
            return new LessonModel$$Parcelable[size];
        }
    };

    public static LessonModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LessonModel) identityMap.get(identity);
        }
        // The lesson is entered under a reserved key before its fields and nested objects are
        // read, and under its written identity only at the end.
        int key = identityMap.reserve();
        LessonModel lessonModel = new LessonModel();
        identityMap.put(key, lessonModel);
        lessonModel.setId(parcel.readInt());
        lessonModel.setName(parcel.readString());
        lessonModel.setShortName(parcel.readString());
        lessonModel.setImage(parcel.readString());
        lessonModel.setUrl(parcel.readString());
        lessonModel.setqLang(parcel.readString());
        lessonModel.setaLang(parcel.readString());
        lessonModel.setPriv(parcel.readInt() == 1);
        lessonModel.setFlashcardsCount(parcel.readInt());
        lessonModel.setAll(parcel.readInt());
        lessonModel.setRemaining(parcel.readInt());
        lessonModel.setHard(parcel.readInt());
        lessonModel.setAccess(parcel.readInt() == 1);
        lessonModel.setCanEdit(parcel.readInt() == 1);
        lessonModel.setRestricted(parcel.readInt() == 1);
        lessonModel.setDemo(parcel.readInt() == 1);
        lessonModel.setMp3(parcel.readInt() == 1);
        // The first readInt is the marker, and only a non-negative marker triggers the second
        // readInt, so 1, 7 gives 7 and a lone -1 gives null.
        lessonModel.setFromPackage(parcel.readInt() < 0 ? null : parcel.readInt());
        // Here the value after the marker is a float; for example, 1 then 4.5f restores 4.5f.
        lessonModel.setAverageRate(parcel.readInt() < 0 ? null : parcel.readFloat());
        lessonModel.setLastModified((Date) parcel.readSerializable());
        // Must come right after the date, where write placed the author, and uses the same
        // identity map.
        lessonModel.setAuthor(AuthorModel$$Parcelable.read(parcel, identityMap));
        int foldersSize = parcel.readInt();
        List<FolderModel> folders;
        if (foldersSize < 0) {
            folders = null;
        } else {
            // Sized to the written count; a -1 count leaves folders null instead of an empty list.
            folders = new ArrayList<>(foldersSize);
            for (int foldersIndex = 0; foldersIndex < foldersSize; foldersIndex++) {
                folders.add(FolderModel$$Parcelable.read(parcel, identityMap));
            }
        }
        lessonModel.setFolders(folders);
        int flashcardsSize = parcel.readInt();
        List<FlashcardModel> flashcards;
        if (flashcardsSize < 0) {
            flashcards = null;
        } else {
            flashcards = new ArrayList<>(flashcardsSize);
            for (int flashcardsIndex = 0; flashcardsIndex < flashcardsSize; flashcardsIndex++) {
                // Flashcards are read last because write placed them last; reordering either side
                // would misread everything after the change.
                flashcards.add(FlashcardModel$$Parcelable.read(parcel, identityMap));
            }
        }
        lessonModel.setFlashcards(flashcards);
        identityMap.put(identity, lessonModel);
        return lessonModel;
    }
}
