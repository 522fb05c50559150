/*
 * Defines the contract the presenter drives: showing and hiding progress, showing errors, and
 * showing the loaded course with its folder, premium offer and prices, plus refresh and prompt
 * actions.
 */
package pl.milerio.view.course.professional.detail;

import java.util.List;

import pl.milerio.base.Marker;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;

interface ProfessionalCourseDetailView extends Marker {

  void refreshFolder();

  void showJoinPrompt();

  void hideProgress();

  /**
   * message is a string resource id; the presenter passes StringResources.please_wait.
   */
  void showProgress(int message);

  void showError(Exception e);

  void showCourse(CourseModel course, FolderModel folder, PremiumsModel premiums, List<PriceModel> prices);

  void showCourseUnlocked();
}
