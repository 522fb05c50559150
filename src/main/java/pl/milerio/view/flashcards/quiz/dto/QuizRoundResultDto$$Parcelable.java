/*
 * Carries a QuizRoundResultDto through an Android Parcel as an identity token followed by its two
 * int counts, failed then total, and reads them back in the same order. The Creator's
 * createFromParcel calls read with a fresh IdentityCollection, and writeToParcel calls write with
 * one, so tokens only resolve against instances met in the same parcel pass. getParcel hands back
 * the wrapped instance.
 */
package pl.milerio.view.flashcards.quiz.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizRoundResultDto$$Parcelable
    implements Parcelable, ParcelWrapper<QuizRoundResultDto>
{

  /**
   * The instance this wrapper writes out in writeToParcel and returns from getParcel.
   */
  private QuizRoundResultDto quizRoundResultDto$$0;

  public QuizRoundResultDto$$Parcelable(QuizRoundResultDto dto)
  {
    this.quizRoundResultDto$$0 = dto;
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are carried, so no special content flags are reported.
    return 0;
  }

  public static QuizRoundResultDto read(Parcel parcel, IdentityCollection identityMap) {
    QuizRoundResultDto dto;
    int token = parcel.readInt();
    // A token already in the map means this instance was read earlier in the same pass. A reserved
    // token means it is still being built, so returning it would loop.
    if (identityMap.containsKey(token))
    {
      if (identityMap.isReserved(token))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (QuizRoundResultDto)identityMap.get(token);
    }
    
    // Reserve an id before reading so that references back to this instance can be detected
    int reservedId = identityMap.reserve();
    dto = new QuizRoundResultDto();
    identityMap.put(reservedId, dto);
    // Field order must match write: failed count first, then total. Changing only one side would
    // swap the two values on the way back.
    dto.setFailedFlashcards(parcel.readInt());
    dto.setTotalFlashcards(parcel.readInt());
    // The instance is also stored under its token, so later back-references with that token return
    // this same object.
    identityMap.put(token, dto);
    return dto;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.quizRoundResultDto$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(QuizRoundResultDto dto, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey returns -1 for an instance not yet written in this pass. Any other value makes this
    // entry a bare back-reference of one int.
    int token = identityMap.getKey(dto);
    if (token != -1)
    {
      parcel.writeInt(token);
      return;
    }
    

    // put registers the instance and returns its new token. The token is written ahead of the
    // fields so read can key the instance by it.
    parcel.writeInt(identityMap.put(dto));

    parcel.writeInt(dto.getFailedFlashcards());

    
    parcel.writeInt(dto.getTotalFlashcards());

  }

  @Override
  public QuizRoundResultDto getParcel()
  {
    return this.quizRoundResultDto$$0;
  }

    public static final Parcelable.Creator<QuizRoundResultDto$$Parcelable> CREATOR = new Parcelable.Creator<QuizRoundResultDto$$Parcelable>()
    {
        @Override
        public QuizRoundResultDto$$Parcelable createFromParcel(Parcel parcel)
        {
            return new QuizRoundResultDto$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QuizRoundResultDto$$Parcelable[] newArray(int i)
        {
            return new QuizRoundResultDto$$Parcelable[i];
        }
    };
}
