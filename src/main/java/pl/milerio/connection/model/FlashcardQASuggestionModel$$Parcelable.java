package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import n.d.a;
import n.d.e_2;
import n.d.f_2;

/**
 * Parcelable wrapper for FlashcardQASuggestionModel. The layout is an identity int, then text,
 * then counter; write and read must keep this order and these types.
 */
public class FlashcardQASuggestionModel$$Parcelable implements Parcelable, e_2<FlashcardQASuggestionModel> {
    private FlashcardQASuggestionModel flashcardQASuggestionModel;

    public FlashcardQASuggestionModel$$Parcelable(FlashcardQASuggestionModel flashcardQASuggestionModel) {
        this.flashcardQASuggestionModel = flashcardQASuggestionModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(flashcardQASuggestionModel, parcel, flags, new a());
    }

    public static void write(FlashcardQASuggestionModel flashcardQASuggestionModel, Parcel parcel, int flags, a identityMap) {
        int identity = identityMap.a(flashcardQASuggestionModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.b(flashcardQASuggestionModel));
            // writeString accepts null, so a null text reads back as null.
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
            return new FlashcardQASuggestionModel$$Parcelable(read(parcel, new a()));
        }

        @Override
        public FlashcardQASuggestionModel$$Parcelable[] newArray(int size) {
            return new FlashcardQASuggestionModel$$Parcelable[size];
        }
    };

    public static FlashcardQASuggestionModel read(Parcel parcel, a identityMap) {
        int identity = parcel.readInt();
        if (identityMap.a(identity)) {
            if (identityMap.c(identity)) {
                throw new f_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FlashcardQASuggestionModel) identityMap.b(identity);
        }
        int key = identityMap.a();
        // Needs a public no-arg constructor. Both fields are set through setters after creation,
        // in the order write used.
        FlashcardQASuggestionModel flashcardQASuggestionModel = new FlashcardQASuggestionModel();
        identityMap.a(key, flashcardQASuggestionModel);
        flashcardQASuggestionModel.setText(parcel.readString());
        flashcardQASuggestionModel.setCounter(parcel.readInt());
        identityMap.a(identity, flashcardQASuggestionModel);
        return flashcardQASuggestionModel;
    }
}
