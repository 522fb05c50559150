/*
 * Turns an AnswerModel into Android Parcel data and back, so the model can be passed wherever a
 * Parcelable is accepted. writeToParcel and the CREATOR each start a new IdentityCollection and
 * hand off to the static write and read. Other code can call those static methods with one shared
 * map, so an instance referenced twice is written once and read back as a single object.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AnswerModel$$Parcelable implements Parcelable, ParcelWrapper<AnswerModel>{

    /**
     * The wrapped model, which getParcel returns and writeToParcel writes.
     */
    private AnswerModel answerModel;

    public AnswerModel$$Parcelable(AnswerModel answerModel) {
        this.answerModel = answerModel;
    }

    @Override
    public void writeToParcel(Parcel aParcel, int aFlags) {
        write(answerModel, aParcel, aFlags, new IdentityCollection());
    }

    public static void write(AnswerModel answerModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written with this map. Any other value is its
        // earlier key, and only that key is written, so an answer written twice into one parcel
        // keeps its fields once.
        int handle = identityMap.getKey(answerModel);
        if (handle != -1) {
            parcel.writeInt(handle);
        } else {
            parcel.writeInt(identityMap.put(answerModel));
            // The write order is mode, note, where, id, time, thinking. The setter calls in read
            // must follow this exact order.
            parcel.writeString(answerModel.getMode());
            parcel.writeInt(answerModel.getNote());
            parcel.writeString(answerModel.getWhere());
            parcel.writeLong(answerModel.getId());
            parcel.writeLong(answerModel.getTime());
            parcel.writeLong(answerModel.getThinking());
        }
    }

    @Override
    public AnswerModel getParcel() {
        return answerModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<AnswerModel$$Parcelable> CREATOR = new Parcelable.Creator<AnswerModel$$Parcelable>() {

        @Override
        public AnswerModel$$Parcelable createFromParcel(Parcel parcel) {
            return new AnswerModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AnswerModel$$Parcelable[] newArray(int size) {
            return new AnswerModel$$Parcelable[size];
        }
    };

    public static AnswerModel read(Parcel aParcel, IdentityCollection aIdentityMap) {
        int parcelableIdentity = aParcel.readInt();
        AnswerModel modelContainer;
        if (aIdentityMap.containsKey(parcelableIdentity)) {
            // An identity whose object is still being built stops deserialization with ParcelerRuntimeException instead
            // of returning a half-filled model.
            if (aIdentityMap.isReserved(parcelableIdentity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            modelContainer = (AnswerModel) aIdentityMap.get(parcelableIdentity);
            return modelContainer;
        } else {
            // Создаем новую модель.
            modelContainer = new AnswerModel();
            // The new model is stored under a reserved key before its fields are read. It is then
            // stored under the key read from the parcel, so later back-references with that key
            // return this same instance.
            int id = aIdentityMap.reserve();
            aIdentityMap.put(id, modelContainer);

            // Наполняем полями.
            modelContainer.setMode(aParcel.readString());
            modelContainer.setNote(aParcel.readInt());
            modelContainer.setWhere(aParcel.readString());
            modelContainer.setId(aParcel.readLong());
            modelContainer.setTime(aParcel.readLong());
            modelContainer.setThinking(aParcel.readLong());


            aIdentityMap.put(parcelableIdentity, modelContainer);
            return modelContainer;
        }
    }

}
