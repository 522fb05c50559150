package app.sdk.core.base;

import androidx.annotation.Nullable;

/**
 * A local analytics session: it is opened and closed by the trackers and carries the A/B test
 * groups assigned to the user ("name=GROUP" pairs). Nothing is sent anywhere; with no analytics
 * server no groups are assigned, so getTestGroups returns null.
 */
public class Session {

  private boolean open;
  @Nullable
  private String testGroups;

  public void open() {
    open = true;
  }

  public void close() {
    open = false;
  }

  @Nullable
  public String getTestGroups() {
    return testGroups;
  }

  public interface SessionListener {
    void onSessionEvent(Session session, int id);
  }
}
