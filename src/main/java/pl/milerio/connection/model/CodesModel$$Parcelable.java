package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import n.d.a;
import n.d.e_2;
import n.d.f_2;

public class CodesModel$$Parcelable implements Parcelable, e_2<CodesModel>{
    private CodesModel codesModel;

    public CodesModel$$Parcelable(CodesModel codesModel) {
        this.codesModel = codesModel;
    }

    @Override
    public void writeToParcel(Parcel aParcel, int aFlags) {
        // A new identity map per top-level write, as in the other models.
        write(codesModel, aParcel, aFlags, new a());
    }

    public static void write(CodesModel codesModel, Parcel parcel, int flags, a identityMap) {
        int handle = identityMap.a(codesModel);
        if (handle != -1) {
            parcel.writeInt(handle);
        } else {
            // Only the identity int is written. CodesModel sends no fields, so read() consumes
            // exactly one int per instance.
            parcel.writeInt(identityMap.b(codesModel));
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
            return new CodesModel$$Parcelable(read(parcel, new a()));
        }

        @Override
        public CodesModel$$Parcelable[] newArray(int size) {
            return new CodesModel$$Parcelable[size];
        }
    };

    public static CodesModel read(Parcel aParcel, a aIdentityMap) {
        int parcelableIdentity = aParcel.readInt();
        CodesModel modelContainer;
        if (aIdentityMap.a(parcelableIdentity)) {
            // An identity still under construction throws f_2.
            if (aIdentityMap.c(parcelableIdentity)) {
                throw new f_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            modelContainer = (CodesModel) aIdentityMap.b(parcelableIdentity);
            return modelContainer;
        } else {
            // Создаем новую модель.
            modelContainer = new CodesModel();
            int id = aIdentityMap.a();
            aIdentityMap.a(id, modelContainer);

            // The rebuilt CodesModel keeps only its constructor defaults, because nothing beyond
            // the identity was written.
            aIdentityMap.a(parcelableIdentity, modelContainer);
            return modelContainer;
        }
    }
}
