package letest.ncertbooks;

import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** Test helpers: the stand-in server on the app's configured URL, and waiting for background work. */
public final class TestSupport {
  private TestSupport() {}

  /**
   * Starts the stand-in server and gives the app what a device has: the signing certificate of an installed app, an
   * active network with internet access, mounted storage and the manifest's content providers.
   */
  public static StandInServer startServer() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(app.getPackageManager())
        .getInternalMutablePackageInfo(app.getPackageName());
    info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("0a1b2c3d4e5f")};
    android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
    android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
    org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    // The manifest's providers and mounted shared storage, as on a device (Robolectric starts no providers).
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    android.content.pm.ProviderInfo files = new android.content.pm.ProviderInfo();
    files.authority = app.getString(R.string.file_provider);
    files.grantUriPermissions = true;
    org.robolectric.Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(files);
    if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app);
    try {
      androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
    } catch (IllegalStateException alreadyInitialised) {
      // WorkManager keeps its instance for the whole run
    }
    return StandInServer.start(RuntimeEnvironment.getApplication().getString(R.string.config_url));
  }

  /** A home tile title that only the server's home JSON has (not the bundled default). */
  public static final String SERVER_HOME_TILE = "Science Lab";

  /** The first view of the given class in the tree. */
  public static <T extends android.view.View> T findFirst(android.view.View v, Class<T> cls) {
    if (cls.isInstance(v)) return cls.cast(v);
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        T t = findFirst(g.getChildAt(i), cls);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Every text shown in the tree, joined by newlines. */
  public static String texts(android.view.View v) {
    StringBuilder b = new StringBuilder();
    collect(v, b);
    return b.toString();
  }

  private static void collect(android.view.View v, StringBuilder b) {
    if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('\n');
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
    }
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
