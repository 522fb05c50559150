package app.sdk.core.base.session;

import app.sdk.core.base.Session;

/**
 * Creates the analytics sessions that LazySessionProvider hands out.
 */
public class SessionFactory {

  public Session create() {
    return new Session();
  }
}
