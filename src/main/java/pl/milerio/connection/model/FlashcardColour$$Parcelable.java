/*
 * Moves a FlashcardColour across an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read, which other wrappers can also call
 * with a shared map. Each object goes out as an identity int followed by offset, length, text
 * colour and background colour. It goes out as the identity int alone when that map has already
 * seen the object.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;


import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for FlashcardColour, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class FlashcardColour$$Parcelable implements Parcelable, ParcelWrapper<FlashcardColour> {
    private FlashcardColour flashcardColour;

    public FlashcardColour$$Parcelable(FlashcardColour flashcardColour) {
        this.flashcardColour = flashcardColour;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(flashcardColour, parcel, flags, new IdentityCollection());
    }

    public static void write(FlashcardColour flashcardColour, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(flashcardColour);
        // A known instance is written as its earlier identity only, so repeated references cost
        // one int and come back as one shared object.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next identity and the fields follow it; read expects exactly int,
            // int, string, string after the identity.
            parcel.writeInt(identityMap.put(flashcardColour));
            parcel.writeInt(flashcardColour.getOffset());
            parcel.writeInt(flashcardColour.getLength());
            parcel.writeString(flashcardColour.getTextColor());
            parcel.writeString(flashcardColour.getBackgroundColor());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FlashcardColour getParcel() {
        return flashcardColour;
    }

    public static final Creator<FlashcardColour$$Parcelable> CREATOR = new Creator<FlashcardColour$$Parcelable>() {
        @Override
        public FlashcardColour$$Parcelable createFromParcel(Parcel parcel) {
            return new FlashcardColour$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FlashcardColour$$Parcelable[] newArray(int size) {
            return new FlashcardColour$$Parcelable[size];
        }
    };

    public static FlashcardColour read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means the object is still being built higher up the same read,
            // so the stream refers back into itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FlashcardColour) identityMap.get(identity);
        }
        // The new object is entered under a reserved key before its fields are read, and under the
        // written identity only once they are all set.
        int key = identityMap.reserve();
        FlashcardColour flashcardColour = new FlashcardColour();
        identityMap.put(key, flashcardColour);
        flashcardColour.setOffset(parcel.readInt());
        flashcardColour.setLength(parcel.readInt());
        flashcardColour.setTextColor(parcel.readString());
        flashcardColour.setBackgroundColor(parcel.readString());
        identityMap.put(identity, flashcardColour);
        return flashcardColour;
    }
}
