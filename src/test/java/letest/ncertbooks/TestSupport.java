package letest.ncertbooks;

import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** Test helpers: the stand-in server on the app's configured URL, and waiting for background work. */
public final class TestSupport {
  private TestSupport() {}

  public static StandInServer startServer() throws Exception {
    return StandInServer.start(RuntimeEnvironment.getApplication().getString(R.string.config_url));
  }

  /** Runs the main looper until the condition holds or the time is up; returns the condition. */
  public static boolean waitFor(BooleanSupplier done, long millis) {
    long end = System.currentTimeMillis() + millis;
    while (true) {
      ShadowLooper.idleMainLooper();
      if (done.getAsBoolean()) return true;
      if (System.currentTimeMillis() > end) return false;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return false;
      }
    }
  }

  /** Lets background calls finish and posted work run, including delayed posts, for the given time. */
  public static void settle(long millis) {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return;
      }
    }
    ShadowLooper.idleMainLooper();
  }
}
