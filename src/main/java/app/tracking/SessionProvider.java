/*
 * Holds an optional session in a package-visible field for subclasses to return; the base
 * getSession never reads it.
 */
package app.tracking;

import androidx.annotation.Nullable;

import app.sdk.core.base.Session;

public class SessionProvider {
  @Nullable
  Session session;

  public SessionProvider(@Nullable Session session) {
    this.session = session;
  }

  // Always throws NullPointerException; subclasses override this.
  @Nullable
  public Session getSession() {
    throw null;
  }
}
