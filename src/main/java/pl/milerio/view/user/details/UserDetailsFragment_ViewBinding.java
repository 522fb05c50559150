/*
 * Butter Knife binding that looks up each view of the details layout by id and assigns it to the
 * matching fragment field. Every lookup is required, so a missing view or a wrong type makes
 * findRequiredViewAsType throw, with the quoted field name in the message. unbind later clears the
 * same fields.
 */
package pl.milerio.view.user.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.IdRes;

// Generated code from Butter Knife. Do not modify!
public class UserDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private UserDetailsFragment target;

  @UiThread
  public UserDetailsFragment_ViewBinding(UserDetailsFragment target, View source) {
    this.target = target;

    target.cgIntrests = Utils.findRequiredViewAsType(source, IdRes.cgIntrests, "field 'cgIntrests'", ChipGroup.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, IdRes.tvUserName, "field 'tvUsername'", TextView.class);
    target.tvUserFrom = Utils.findRequiredViewAsType(source, IdRes.tvUserFrom, "field 'tvUserFrom'", TextView.class);
    // The field tvCreatedLessonsCount takes the view whose id is tvLearningDays, so the field name
    // and the id must be renamed separately.
    target.tvCreatedLessonsCount = Utils.findRequiredViewAsType(source, IdRes.tvLearningDays, "field 'tvCreatedLessonsCount'", TextView.class);
    target.tvDrops = Utils.findRequiredViewAsType(source, IdRes.tvDrops, "field 'tvDrops'", TextView.class);
    target.tvIntestLabel = Utils.findRequiredViewAsType(source, IdRes.tvIntestLabel, "field 'tvIntestLabel'", TextView.class);
    target.civUserPhoto = Utils.findRequiredViewAsType(source, IdRes.civUserPhoto, "field 'civUserPhoto'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.cgIntrests = null;
    target.tvUsername = null;
    target.tvUserFrom = null;
    target.tvCreatedLessonsCount = null;
    target.tvDrops = null;
    target.tvIntestLabel = null;
    target.civUserPhoto = null;
  }
}
