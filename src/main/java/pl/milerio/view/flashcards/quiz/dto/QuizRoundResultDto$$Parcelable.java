package pl.milerio.view.flashcards.quiz.dto;

import android.os.Parcel;
import android.os.Parcelable;

import n.d.a;
import n.d.e_2;
import n.d.f_2;

/**
 * Parcelable wrapper for QuizRoundResultDto. Read and write must keep the same order: a leading
 * token, then the failed count, then the total count.
 */
public class QuizRoundResultDto$$Parcelable
    implements Parcelable, e_2<QuizRoundResultDto>
{

  private QuizRoundResultDto quizRoundResultDto$$0;

  public QuizRoundResultDto$$Parcelable(QuizRoundResultDto dto)
  {
    this.quizRoundResultDto$$0 = dto;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public static QuizRoundResultDto read(Parcel parcel, a identityMap) {
    QuizRoundResultDto dto;
    int token = parcel.readInt();
    if (identityMap.a(token))
    {
      if (identityMap.c(token))
      {
        throw new f_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (QuizRoundResultDto)identityMap.b(token);
    }
    
    // Reserve an id before reading so that references back to this instance can be detected
    int reservedId = identityMap.a();
    dto = new QuizRoundResultDto();
    identityMap.a(reservedId, dto);
    dto.setFailedFlashcards(parcel.readInt());
    dto.setTotalFlashcards(parcel.readInt());
    identityMap.a(token, dto);
    return dto;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // A new map for each write means that instance sharing is tracked only within this one parcel.
    write(this.quizRoundResultDto$$0, parcel, flags, new a());
  }

  public static void write(QuizRoundResultDto dto, Parcel parcel, int flags, a identityMap)
  {
    int token = identityMap.a(dto);
    // An instance already written to this parcel is recorded as its token alone, with no fields
    // after it.
    if (token != -1)
    {
      parcel.writeInt(token);
      return;
    }
    

    parcel.writeInt(identityMap.b(dto));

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
            // Reads with a fresh map, matching writeToParcel, which also starts from a new one.
            return new QuizRoundResultDto$$Parcelable(read(parcel, new a()));
        }

        @Override
        public QuizRoundResultDto$$Parcelable[] newArray(int i)
        {
            return new QuizRoundResultDto$$Parcelable[i];
        }
    };
}
