/*
 * Converts a FlashcardQASuggestionModel, which holds a text and a counter, to and from an Android
 * Parcel. write sends an identity integer followed by the text and counter, and read takes them
 * back in the same order through the setters. A shared IdentityCollection means a suggestion
 * written twice in one parcel is sent in full only once and is rebuilt as a single object.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FlashcardQASuggestionModel$$Parcelable implements Parcelable, ParcelWrapper<FlashcardQASuggestionModel> {
    private FlashcardQASuggestionModel flashcardQASuggestionModel;

    public FlashcardQASuggestionModel$$Parcelable(FlashcardQASuggestionModel flashcardQASuggestionModel) {
        this.flashcardQASuggestionModel = flashcardQASuggestionModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write uses a fresh IdentityCollection, so repeats are only noticed within
        // one write call.
        write(flashcardQASuggestionModel, parcel, flags, new IdentityCollection());
    }

    public static void write(FlashcardQASuggestionModel flashcardQASuggestionModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(flashcardQASuggestionModel);
        // A suggestion already written is sent as its integer alone, which read resolves to the
        // object it built earlier.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(flashcardQASuggestionModel));
            parcel.writeString(flashcardQASuggestionModel.getText());
            parcel.writeInt(flashcardQASuggestionModel.getCounter());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FlashcardQASuggestionModel getParcel() {
        return flashcardQASuggestionModel;
    }

    public static final Creator<FlashcardQASuggestionModel$$Parcelable> CREATOR = new Creator<FlashcardQASuggestionModel$$Parcelable>() {
        @Override
        public FlashcardQASuggestionModel$$Parcelable createFromParcel(Parcel parcel) {
            // Uses a new IdentityCollection, matching the fresh one used on the writing side.
            return new FlashcardQASuggestionModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FlashcardQASuggestionModel$$Parcelable[] newArray(int size) {
            return new FlashcardQASuggestionModel$$Parcelable[size];
        }
    };

    public static FlashcardQASuggestionModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved belongs to an instance being built, so reading
            // cannot continue.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FlashcardQASuggestionModel) identityMap.get(identity);
        }
        // The new object is registered under a reserved key before its fields are read, and under
        // the written identity once both fields are set.
        int key = identityMap.reserve();
        FlashcardQASuggestionModel flashcardQASuggestionModel = new FlashcardQASuggestionModel();
        identityMap.put(key, flashcardQASuggestionModel);
        flashcardQASuggestionModel.setText(parcel.readString());
        flashcardQASuggestionModel.setCounter(parcel.readInt());
        identityMap.put(identity, flashcardQASuggestionModel);
        return flashcardQASuggestionModel;
    }
}
