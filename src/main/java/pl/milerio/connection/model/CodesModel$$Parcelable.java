/*
 * Wraps a CodesModel as a Parcelable, but the parcel holds only an identity key and none of the
 * model's field values. On reading, a new key yields a fresh CodesModel with whatever its
 * no-argument constructor sets. A key already seen yields the instance built earlier.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CodesModel$$Parcelable implements Parcelable, ParcelWrapper<CodesModel>{
    private CodesModel codesModel;

    public CodesModel$$Parcelable(CodesModel codesModel) {
        this.codesModel = codesModel;
    }

    @Override
    public void writeToParcel(Parcel aParcel, int aFlags) {
        write(codesModel, aParcel, aFlags, new IdentityCollection());
    }

    public static void write(CodesModel codesModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this instance is new to the map. Any other value is its existing
        // key, which is written on its own as a back-reference.
        int handle = identityMap.getKey(codesModel);
        if (handle != -1) {
            parcel.writeInt(handle);
        } else {
            // Writes only the key that put assigns; no fields follow, so read consumes exactly one
            // int per CodesModel.
            parcel.writeInt(identityMap.put(codesModel));
        }
    }

    @Override
    public CodesModel getParcel() {
        return codesModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CodesModel$$Parcelable> CREATOR = new Parcelable.Creator<CodesModel$$Parcelable>() {

        @Override
        public CodesModel$$Parcelable createFromParcel(Parcel parcel) {
            // Starts each standalone unmarshal with an empty identity map.
            return new CodesModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CodesModel$$Parcelable[] newArray(int size) {
            return new CodesModel$$Parcelable[size];
        }
    };

    public static CodesModel read(Parcel aParcel, IdentityCollection aIdentityMap) {
        int parcelableIdentity = aParcel.readInt();
        CodesModel modelContainer;
        if (aIdentityMap.containsKey(parcelableIdentity)) {
            // An identity still under construction throws ParcelerRuntimeException.
            if (aIdentityMap.isReserved(parcelableIdentity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            modelContainer = (CodesModel) aIdentityMap.get(parcelableIdentity);
            return modelContainer;
        } else {
            // Создаем новую модель.
            modelContainer = new CodesModel();
            // With no fields to read, the new model is stored under a reserved key and then under
            // the parcel's key in consecutive steps.
            int id = aIdentityMap.reserve();
            aIdentityMap.put(id, modelContainer);

            aIdentityMap.put(parcelableIdentity, modelContainer);
            return modelContainer;
        }
    }
}
