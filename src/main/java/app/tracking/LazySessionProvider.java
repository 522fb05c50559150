/*
 * Supplies a session built by a factory on first request and keeps it in the inherited field. The
 * base constructor receives null, so no session exists until getSession is called.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.core.base.Session;
import app.sdk.core.base.session.SessionFactory;

public class LazySessionProvider extends SessionProvider {
  @NonNull
  private final SessionFactory sessionFactory;

  public LazySessionProvider(@NonNull SessionFactory sessionFactory) {
    super(null);
    this.sessionFactory = sessionFactory;
  }

  // Creates the session on first use and reuses it afterwards.
  @Override
  @Nullable
  public Session getSession() {
    // If the factory returns null, the next call asks it again.
    if (session == null) {
      session = sessionFactory.create();
    }
    return session;
  }
}
