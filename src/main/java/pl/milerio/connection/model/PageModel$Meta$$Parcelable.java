/*
 * Moves a PageModel.Meta into a Parcel and back in one fixed order: the identity key, then lang,
 * then nativeLanguage as an int, then the colour list. Each FlashcardColour in the list goes
 * through FlashcardColour$$Parcelable with the same identity map, so a colour instance used twice
 * is written once and then referenced by its key. PageModel$$Parcelable calls the static write and
 * read here in the middle of its own stream.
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
 * Parcelable wrapper for PageModel.Meta, written by hand in the form Parceler generates.
 * write and read must keep the same order and types.
 */
public class PageModel$Meta$$Parcelable implements Parcelable, ParcelWrapper<PageModel.Meta> {
    private PageModel.Meta meta;

    public PageModel$Meta$$Parcelable(PageModel.Meta meta) {
        this.meta = meta;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map is used only when a Meta is parcelled alone; when nested, the caller
        // passes its own map.
        write(meta, parcel, flags, new IdentityCollection());
    }

    public static void write(PageModel.Meta meta, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(meta);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(meta));
            parcel.writeString(meta.getLang());
            // Parcel has no boolean write here, so the flag is sent as 1 or 0.
            parcel.writeInt(meta.isNativeLanguage() ? 1 : 0);
            // -1 marks a null colour list; an empty list is sent as 0 with no items after it.
            if (meta.getColour() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(meta.getColour().size());
                for (FlashcardColour item : meta.getColour()) {
                    FlashcardColour$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PageModel.Meta getParcel() {
        return meta;
    }

    public static final Creator<PageModel$Meta$$Parcelable> CREATOR = new Creator<PageModel$Meta$$Parcelable>() {
        @Override
        public PageModel$Meta$$Parcelable createFromParcel(Parcel parcel) {
            return new PageModel$Meta$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PageModel$Meta$$Parcelable[] newArray(int size) {
            return new PageModel$Meta$$Parcelable[size];
        }
    };

    public static PageModel.Meta read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A reserved key means this Meta is still being read higher up in the stream; that loop
        // cannot be resolved, so reading throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PageModel.Meta) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        PageModel.Meta meta = new PageModel.Meta();
        identityMap.put(key, meta);
        meta.setLang(parcel.readString());
        // Only 1 reads back as true; any other int gives false.
        meta.setNativeLanguage(parcel.readInt() == 1);
        int colourSize = parcel.readInt();
        List<FlashcardColour> colour;
        if (colourSize < 0) {
            colour = null;
        } else {
            colour = new ArrayList<>(colourSize);
            for (int colourIndex = 0; colourIndex < colourSize; colourIndex++) {
                // Each colour is read with the shared map, so a colour referenced by key resolves
                // to an instance already read in this parcel.
                colour.add(FlashcardColour$$Parcelable.read(parcel, identityMap));
            }
        }
        meta.setColour(colour);
        // Registers the finished Meta under its parcel identity, so later references to that key
        // return this object.
        identityMap.put(identity, meta);
        return meta;
    }
}
