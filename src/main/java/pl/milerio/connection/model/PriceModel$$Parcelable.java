/*
 * Moves a PriceModel into a Parcel and back in one fixed order: the identity key, id, type,
 * period, system, price, oldPrice, oldMonthPrice and currency. Product$$Parcelable calls these
 * static methods for each price in its list, passing its own identity map, so a price that appears
 * twice is written once. The boxed price needs a presence marker; the other numbers are primitives
 * and are written as they are.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;


import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PriceModel, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class PriceModel$$Parcelable implements Parcelable, ParcelWrapper<PriceModel> {
    private PriceModel priceModel;

    public PriceModel$$Parcelable(PriceModel priceModel) {
        this.priceModel = priceModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(priceModel, parcel, flags, new IdentityCollection());
    }

    public static void write(PriceModel priceModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(priceModel);
        // This price was already written to this parcel, so only its key is sent.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(priceModel));
            parcel.writeInt(priceModel.getId());
            parcel.writeString(priceModel.getType());
            parcel.writeString(priceModel.getPeriod());
            parcel.writeString(priceModel.getSystem());
            // The boxed price is written as a marker int: -1 alone for null, or 1 followed by the
            // long. For example, null takes one int, and 4999 takes int 1 and then long 4999.
            if (priceModel.getPrice() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(priceModel.getPrice());
            }
            // oldPrice and oldMonthPrice are primitives and are always present, so they need no
            // marker.
            parcel.writeLong(priceModel.getOldPrice());
            parcel.writeInt(priceModel.getOldMonthPrice());
            parcel.writeString(priceModel.getCurrency());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PriceModel getParcel() {
        return priceModel;
    }

    public static final Creator<PriceModel$$Parcelable> CREATOR = new Creator<PriceModel$$Parcelable>() {
        @Override
        public PriceModel$$Parcelable createFromParcel(Parcel parcel) {
            return new PriceModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PriceModel$$Parcelable[] newArray(int size) {
            return new PriceModel$$Parcelable[size];
        }
    };

    public static PriceModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means this price is still being read further up in the stream, so
            // reading cannot go on.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PriceModel) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        PriceModel priceModel = new PriceModel();
        identityMap.put(key, priceModel);
        priceModel.setId(parcel.readInt());
        priceModel.setType(parcel.readString());
        priceModel.setPeriod(parcel.readString());
        priceModel.setSystem(parcel.readString());
        // The marker int is read first; the long is read only when the marker is not negative, so
        // the reads stay in step with write.
        priceModel.setPrice(parcel.readInt() < 0 ? null : parcel.readLong());
        priceModel.setOldPrice(parcel.readLong());
        priceModel.setOldMonthPrice(parcel.readInt());
        priceModel.setCurrency(parcel.readString());
        // Registers the finished price under its parcel identity for later references.
        identityMap.put(identity, priceModel);
        return priceModel;
    }
}
