/*
 * Moves a LanguageGridDto across an Android Parcel through the Parceler runtime. writeToParcel and
 * the CREATOR each start a fresh IdentityCollection and hand off to the static write and read
 * methods. Those two methods agree on a fixed field order: identity key, marked flag, display
 * name, grade name, then the nested language model. The identity collection lets an object that
 * appears twice in one parcel be written once and referenced by key afterwards, and read resolves
 * such a key back to the same instance.
 */
package pl.milerio.view.language.grid;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import pl.milerio.connection.model.LanguageModel$$Parcelable;

public class LanguagesGridAdapter$LanguageGridDto$$Parcelable implements Parcelable, ParcelWrapper<LanguagesGridAdapter.LanguageGridDto> {
    private LanguagesGridAdapter.LanguageGridDto languageGridDto;

    public static final Parcelable.Creator<LanguagesGridAdapter$LanguageGridDto$$Parcelable> CREATOR = new Parcelable.Creator<LanguagesGridAdapter$LanguageGridDto$$Parcelable>() {
        @Override
        public LanguagesGridAdapter$LanguageGridDto$$Parcelable createFromParcel(Parcel parcel) {
            return new pl.milerio.view.language.grid.LanguagesGridAdapter$LanguageGridDto$$Parcelable(pl.milerio.view.language.grid.LanguagesGridAdapter$LanguageGridDto$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public pl.milerio.view.language.grid.LanguagesGridAdapter$LanguageGridDto$$Parcelable[] newArray(int size) {
            return new pl.milerio.view.language.grid.LanguagesGridAdapter$LanguageGridDto$$Parcelable[size];
        }
    };

    public LanguagesGridAdapter$LanguageGridDto$$Parcelable(LanguagesGridAdapter.LanguageGridDto languageGridDto) {
        this.languageGridDto = languageGridDto;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        pl.milerio.view.language.grid.LanguagesGridAdapter$LanguageGridDto$$Parcelable.write(languageGridDto, parcel, flags, new IdentityCollection());
    }

    public static void write(LanguagesGridAdapter.LanguageGridDto languageGridDto, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet written in this pass; any other value means only
        // that key is emitted, and read looks the object up by it.
        int identity = identityCollection.getKey(languageGridDto);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(languageGridDto));
            // The flag travels as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(languageGridDto.isMarked() ? 1 : 0);
            parcel.writeString(languageGridDto.getDisplayName());
            // The grade is stored by its enum constant name, for example "B_GRADE". A null grade
            // is kept as a null string, so read restores it as null.
            parcel.writeString(languageGridDto.getGrade() == null ? null : languageGridDto.getGrade().name());
            // The nested language uses the same identity collection, so objects it shares with
            // this dto are also written only once.
            LanguageModel$$Parcelable.write(languageGridDto.getLanguage(), parcel, flags, identityCollection);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LanguagesGridAdapter.LanguageGridDto getParcel() {
        return languageGridDto;
    }

    public static LanguagesGridAdapter.LanguageGridDto read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (LanguagesGridAdapter.LanguageGridDto) identityCollection.get(identity);
        }
        // The new instance is registered under a reservation before its fields are read, so a
        // nested read that refers back to it can find it. Afterwards it is also stored under the
        // identity key read from the parcel.
        int reservation = identityCollection.reserve();
        LanguagesGridAdapter.LanguageGridDto languageGridDto = new pl.milerio.view.language.grid.LanguagesGridAdapter.LanguageGridDto();
        identityCollection.put(reservation, languageGridDto);
        languageGridDto.setMarked(parcel.readInt() == 1);
        languageGridDto.setDisplayName(parcel.readString());
        String grade;
        grade = parcel.readString();
        // Enum.valueOf throws for a name that is not a Grade constant.
        languageGridDto.setGrade(grade == null ? null : (pl.milerio.view.language.grid.LanguagesGridAdapter.Grade) Enum.valueOf(pl.milerio.view.language.grid.LanguagesGridAdapter.Grade.class, grade));
        languageGridDto.setLanguage(LanguageModel$$Parcelable.read(parcel, identityCollection));
        identityCollection.put(identity, languageGridDto);
        return languageGridDto;
    }
}
