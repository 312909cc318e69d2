package app.listeners;

/**
 * Empty no-op runnable.
 */
public final class NoOpRunnable implements Runnable {
  /**
   * Shared instance; the class holds no state, so one object serves every caller.
   */
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public void run() {
    // Intentionally empty
  }
}
