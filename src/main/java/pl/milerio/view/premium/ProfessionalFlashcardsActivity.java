/*
 * Screen for professional flashcard courses. It sets the title, adds a ProfessionalCoursesFragment
 * to its container, and turns on the up button whenever a toolbar is installed.
 */
package pl.milerio.view.premium;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.view.course.professional.ProfessionalCoursesFragment;

public class ProfessionalFlashcardsActivity extends BaseActivity {

  @Override
  public void onLayoutReady(@Nullable Bundle savedInstanceState) {
    setTitle(StringResources.nav_professional_flashcards);
    // After recreation the fragment manager restores the existing fragment, so adding only on
    // first creation avoids a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(IdRes.container, ProfessionalCoursesFragment.newInstance())
          .commit();
    }
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.activity_professional_flashcards;
  }

  @Override
  public void setSupportActionBar(@Nullable Toolbar toolbar) {
    super.setSupportActionBar(toolbar);
    setHomeUpEnabled(true);
  }
}
