/*
 * Turns an AuthorModel into Android Parcel data and back, so it can be passed as a Parcelable.
 * Each top-level write or read uses its own IdentityCollection, while the static write and read
 * can share a map across nested calls. The creation, last-visit and last-modified dates are stored
 * with writeSerializable and cast back to Date, so those fields depend on Date's Java
 * serialization.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AuthorModel$$Parcelable implements Parcelable, ParcelWrapper<AuthorModel>{

    private AuthorModel authorModel;

    public AuthorModel$$Parcelable(AuthorModel authorModel) {
        this.authorModel = authorModel;
    }

    @Override
    public void writeToParcel(Parcel aParcel, int aFlags) {
        write(authorModel, aParcel, aFlags, new IdentityCollection());
    }

    public static void write(AuthorModel authorModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this author was already written with this map. In that case
        // only its key is written, and the matching read returns the object built the first time.
        int handle = identityMap.getKey(authorModel);
        if (handle != -1) {
            parcel.writeInt(handle);
        } else {
            parcel.writeInt(identityMap.put(authorModel));
            // The write order is name, create, rank, lastvisit, id, lastModified. The reads below
            // consume values in this same order, so adding or moving a field means changing both
            // places.
            parcel.writeString(authorModel.getName());
            parcel.writeSerializable(authorModel.getCreate());
            parcel.writeInt(authorModel.getRank());
            parcel.writeSerializable(authorModel.getLastvisit());
            parcel.writeInt(authorModel.getId());
            parcel.writeSerializable(authorModel.getLastModified());
        }
    }

    @Override
    public AuthorModel getParcel() {
        return authorModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuthorModel$$Parcelable> CREATOR = new Parcelable.Creator<AuthorModel$$Parcelable>() {

        @Override
        public AuthorModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unmarshal gets a new identity map, so keys from separate parcels
            // never collide.
            return new AuthorModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AuthorModel$$Parcelable[] newArray(int size) {
            return new AuthorModel$$Parcelable[size];
        }
    };

    public static AuthorModel read(Parcel aParcel, IdentityCollection aIdentityMap) {
        int parcelableIdentity = aParcel.readInt();
        AuthorModel modelContainer;
        if (aIdentityMap.containsKey(parcelableIdentity)) {
            // An identity whose object is still being built throws ParcelerRuntimeException rather than returning an
            // incomplete AuthorModel.
            if (aIdentityMap.isReserved(parcelableIdentity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            modelContainer = (AuthorModel) aIdentityMap.get(parcelableIdentity);
            return modelContainer;
        } else {
            // Создаем новую модель.
            modelContainer = new AuthorModel();
            // Stores the empty model under a reserved key before filling it. After its fields are
            // set, it is also stored under the parcel's key for later back-references.
            int id = aIdentityMap.reserve();
            aIdentityMap.put(id, modelContainer);

            // Наполняем полями.
            modelContainer.setName(aParcel.readString());
            modelContainer.setCreate((Date) aParcel.readSerializable());
            modelContainer.setRank(aParcel.readInt());
            modelContainer.setLastvisit((Date) aParcel.readSerializable());
            modelContainer.setId(aParcel.readInt());
            modelContainer.setLastModified((Date) aParcel.readSerializable());


            aIdentityMap.put(parcelableIdentity, modelContainer);
            return modelContainer;
        }
    }
}
