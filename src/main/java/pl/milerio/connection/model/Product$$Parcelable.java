/*
 * Moves a Product into a Parcel and back in one fixed order: the identity key, id, idToTrack,
 * name, category, itemId, then the prices list. Each price goes through PriceModel$$Parcelable
 * with the same identity map. If one PriceModel instance appears twice in the list, it is written
 * in full once and then only as its key, and read returns the same object both times. The list
 * size comes before its items, with -1 for null.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Product, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class Product$$Parcelable implements Parcelable, ParcelWrapper<Product> {
    private Product product;

    public Product$$Parcelable(Product product) {
        this.product = product;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new identity map; the nested price writes reuse it.
        write(product, parcel, flags, new IdentityCollection());
    }

    public static void write(Product product, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(product);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(product));
            // The boxed id is written as -1 alone when null, or as 1 followed by the id, so read
            // can tell null apart from any real id.
            if (product.getId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(product.getId());
            }
            // idToTrack and itemId are primitive ints and are written directly, with no marker.
            parcel.writeInt(product.getIdToTrack());
            parcel.writeString(product.getName());
            parcel.writeString(product.getCategory());
            parcel.writeInt(product.getItemId());
            if (product.getPrices() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(product.getPrices().size());
                // Example: prices [p, p] writes the size 2, then p in full, then only p's key.
                for (PriceModel item : product.getPrices()) {
                    PriceModel$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Product getParcel() {
        return product;
    }

    public static final Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
        @Override
        public Product$$Parcelable createFromParcel(Parcel parcel) {
            return new Product$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size];
        }
    };

    public static Product read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A reserved key means this Product is still being read further up in the stream;
                // the loop cannot be resolved, so reading throws.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Product) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        Product product = new Product();
        identityMap.put(key, product);
        // The left call reads the marker; the right call runs only when the marker is not
        // negative. This consumes exactly one or two ints, as write produced.
        product.setId(parcel.readInt() < 0 ? null : parcel.readInt());
        product.setIdToTrack(parcel.readInt());
        product.setName(parcel.readString());
        product.setCategory(parcel.readString());
        product.setItemId(parcel.readInt());
        int pricesSize = parcel.readInt();
        List<PriceModel> prices;
        // A negative size stands for the -1 written for a null list, so a null list stays null.
        if (pricesSize < 0) {
            prices = null;
        } else {
            prices = new ArrayList<>(pricesSize);
            for (int pricesIndex = 0; pricesIndex < pricesSize; pricesIndex++) {
                // Each read shares the identity map, so a price that was sent as a key resolves to
                // the instance read earlier.
                prices.add(PriceModel$$Parcelable.read(parcel, identityMap));
            }
        }
        product.setPrices(prices);
        // Registers the finished Product under its parcel identity for later references.
        identityMap.put(identity, product);
        return product;
    }
}
