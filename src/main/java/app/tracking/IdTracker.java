/*
 * Notifies a single optional callback when a session event carries an id registered through addId.
 * start opens the provider's session, or fires the callback at once when the provider has none,
 * and stop closes the provider's session if there is one. launch and notifyCallback are protected
 * so subclasses can change how a session is opened or how the callback is delivered.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.base.Session;
import app.sdk.core.base.callback.Callback;

public class IdTracker implements Session.SessionListener {
  @NonNull
  private final SessionProvider provider;
  @Nullable
  private Callback callback;
  @NonNull
  final List<Integer> ids = new ArrayList<>();

  public IdTracker(@NonNull SessionProvider provider) {
    this.provider = provider;
  }

  public void addId(int id) {
    ids.add(id);
  }

  @NonNull
  public SessionProvider getProvider() {
    return provider;
  }

  protected void notifyCallback() {
    // Reading the field once means the null check and the call use the same reference, even if
    // setCallback replaces it in between.
    Callback current = callback;
    if (current != null) {
      current.call();
    }
  }

  public void start() {
    Session session = provider.getSession();
    if (session != null) {
      launch(session);
    } else {
      // With no session there is nothing to open, so the callback fires right away instead of
      // waiting for a matching event.
      notifyCallback();
    }
  }

  public void setCallback(@Nullable Callback callback) {
    this.callback = callback;
  }

  public void stop() {
    Session session = provider.getSession();
    if (session != null) {
      session.close();
    }
  }

  protected void launch(@NonNull Session session) {
    session.open();
  }

  @Override
  public void onSessionEvent(@NonNull Session session, int id) {
    // The lookup scans the whole list; an id added twice still gives one notification per event.
    if (ids.contains(id)) {
      notifyCallback();
    }
  }
}
