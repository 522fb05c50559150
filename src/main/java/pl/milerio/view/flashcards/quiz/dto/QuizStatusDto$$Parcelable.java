/*
 * Moves a QuizStatusDto through an Android Parcel as an identity token followed by its fields in a
 * fixed order: random order, one-time unlock, round, course id with a presence marker, total
 * count, sound, learning mode name and night mode. The parcel carries no field names, so write and
 * read must keep this order and encoding step for step. Each pass starts a fresh
 * IdentityCollection in writeToParcel or createFromParcel. An instance already written in that
 * pass is written as its token alone.
 */
package pl.milerio.view.flashcards.quiz.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import pl.milerio.view.flashcards.quiz.FlashcardQuizFragment.LearningMode;

public class QuizStatusDto$$Parcelable
    implements Parcelable, ParcelWrapper<QuizStatusDto>
{

  private QuizStatusDto quizStatusDto$$0;

  public QuizStatusDto$$Parcelable(QuizStatusDto dto)
  {
    this.quizStatusDto$$0 = dto;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public static QuizStatusDto read(Parcel parcel, IdentityCollection identityMap) {
    QuizStatusDto dto;
    int token = parcel.readInt();
    // A known token returns the instance already read in this pass. A reserved token means that
    // instance is still being built, and returning it would loop.
    if (identityMap.containsKey(token))
    {
      if (identityMap.isReserved(token))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (QuizStatusDto)identityMap.get(token);
    }
    
    // Reserve an id before reading so that references back to this instance can be detected
    int reservedId = identityMap.reserve();
    dto = new QuizStatusDto();
    identityMap.put(reservedId, dto);
    // Booleans travel as ints, and only exactly 1 reads back as true.
    dto.setRandomOrder(parcel.readInt() == 1);
    dto.setPremiumFeaturesOneTimeUnlocked(parcel.readInt() == 1);
    dto.setRound(parcel.readInt());
    
    // A negative marker means the course id was null
    dto.setCourseToBuyId(parcel.readInt() < 0
        ? null : Integer.valueOf(parcel.readInt()));
    
    dto.setTotalFlashcardsCount(parcel.readInt());
    dto.setSoundEnabled(parcel.readInt() == 1);
    
    // The mode travels by its constant name, with null standing for no mode. Enum.valueOf throws
    // IllegalArgumentException for a name that matches no LearningMode constant, so the written
    // name must exist when it is read.
    String learningModeString = (String) parcel.readString();
    LearningMode learningMode = null;
    if (learningModeString != null)
      learningMode = Enum.valueOf(LearningMode.class, learningModeString);
    dto.setLearningMode(learningMode);
    
    dto.setNightMode(parcel.readInt() == 1);
    // Registers the finished instance under its token so later back-references return it.
    identityMap.put(token, dto);
    return dto;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.quizStatusDto$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(QuizStatusDto dto, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int token = identityMap.getKey(dto);
    // -1 from getKey means the instance is new in this pass. Otherwise only its token is written.
    if (token != -1)
    {
      parcel.writeInt(token);
      return;
    }
    

    parcel.writeInt(identityMap.put(dto));

    parcel.writeInt(dto.isRandomOrder() ? 1 : 0);
    parcel.writeInt(dto.isPremiumFeaturesOneTimeUnlocked() ? 1 : 0);
    parcel.writeInt(dto.getRound());

    
    // A null course id is written as the single marker -1. A present id is written as marker 1
    // then the value, e.g. id 42 gives 1, 42. read checks the marker before reading the second
    // int.
    if (dto.getCourseToBuyId() == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(1);
      parcel.writeInt(dto.getCourseToBuyId());
    }

    
    parcel.writeInt(dto.getTotalFlashcardsCount());
    parcel.writeInt(dto.isSoundEnabled() ? 1 : 0);
    
    LearningMode learningMode = dto.getLearningMode();
    String learningModeString = null;
    if(learningMode != null)
    {
      // name() gives the constant name that read passes to Enum.valueOf.
      learningModeString = learningMode.name();
    }
    parcel.writeString(learningModeString);

    
    // Night mode is the last field. playbackSpeed and questionToAnswer are not written, so a read
    // instance holds 0 and false for them.
    parcel.writeInt(dto.isNightMode() ? 1 : 0);

  }

  @Override
  public QuizStatusDto getParcel()
  {
    return this.quizStatusDto$$0;
  }

    public static final Parcelable.Creator<QuizStatusDto$$Parcelable> CREATOR = new Parcelable.Creator<QuizStatusDto$$Parcelable>()
    {
        @Override
        public QuizStatusDto$$Parcelable createFromParcel(Parcel parcel)
        {
            return new QuizStatusDto$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QuizStatusDto$$Parcelable[] newArray(int i)
        {
            return new QuizStatusDto$$Parcelable[i];
        }
    };
}
