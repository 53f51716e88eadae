/*
 * Runs the app from its launcher intent through up to six screens and records each one. Each step
 * builds the activity the pending intent names, waits 3000 ms, saves a PNG of its decor view and
 * takes the next started activity as the next step. When nothing started but a visible Skip view
 * exists, it is clicked once to move on. The last screen's visible view tree is printed with ids
 * and texts.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * "Run the app": starts the stand-in server, launches the manifest's launcher activity, follows the activities it
 * starts, prints the last screen's view tree and writes target/screenshots/NN-Name.png for each screen.
 * Not matched by Surefire's default includes, so run it with  mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    TestSupport.startServer();
    // Built from the manifest's launcher entry for this package.
    Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    Activity last = null;
    // Stops after six screens, or when nothing started, or when the started intent names no
    // component.
    for (int step = 1; intent != null && intent.getComponent() != null && step <= 6; step++) {
      Class<? extends Activity> cls =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity a = Robolectric.buildActivity(cls, intent).setup().get();
      // A longer wait than the tests use, so slow loads appear in the screenshot.
      TestSupport.settle(3000);
      System.out.println("Screen " + step + ": " + cls.getName());
      shot(a, String.format("%02d-%s.png", step, cls.getSimpleName()));
      last = a;
      intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      View skip = a.findViewById(R.id.tv_skip);
      // Skip is tried only when the screen started nothing by itself.
      if (intent == null && skip != null && skip.getVisibility() == View.VISIBLE) {
        System.out.println("Tapping Skip, as a new user may");
        skip.performClick();
        TestSupport.settle(1000);
        intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      }
    }
    View root = last.getWindow().getDecorView();
    dump(root, "");
  }

  private static void shot(Activity a, String name) throws Exception {
    View root = a.getWindow().getDecorView();
    // A zero width means the decor view was never laid out, so no file is written.
    if (root.getWidth() == 0) return;
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    // The system property screenshot.dir overrides the default folder.
    File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), name);
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) {
      // PNG is lossless, so Android ignores the quality value for it.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("Screenshot: " + out.getAbsolutePath());
  }

  private static void dump(View v, String indent) {
    // Checks only the view's own visibility, so a hidden or gone view drops out with its whole
    // subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    // Views without an id, View.NO_ID or -1, print no name.
    String id = v.getId() > 0 ? safeName(v) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static String safeName(View v) {
    try {
      // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids not
      // defined in resources, such as generated ones. The name is then left out.
      return " #" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }
}
