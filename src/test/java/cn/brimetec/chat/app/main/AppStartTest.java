/*
 * Robolectric test that finds the launcher activity through the package manager and checks that
 * the starting text is shown after create and hidden after resume. It then checks that six option
 * rows and the moment label are among the visible texts and saves a PNG of the window.
 * collectTexts walks the view tree to build that text list.
 */
package cn.brimetec.chat.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.hxcs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the manifest's launcher activity, prints the texts on screen and writes a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherShowsStartingThenDiscoveryRows() throws Exception {
        // Resolving ACTION_MAIN with the launcher category inside this app's package finds the
        // start screen declared in the manifest, so the test follows whichever activity is
        // declared there.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Only create runs here, so the starting text is checked before start and resume, which
        // must hide it.
        ActivityController<? extends Activity> controller =
            Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).create();
        Activity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startingTextView).getVisibility());

        controller.start().resume().visible();
        assertEquals(View.GONE, activity.findViewById(R.id.startingTextView).getVisibility());
        int[] rows = {R.id.momentOptionItemView, R.id.conferenceOptionItemView, R.id.robotOptionItemView,
            R.id.channelOptionItemView, R.id.cookbookOptionItemView, R.id.massOptionItemView};
        List<String> texts = new ArrayList<>();
        // The texts are gathered once from the whole window and reused for every row check and for
        // the moment label.
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("on screen: " + texts);
        for (int row : rows) {
            ViewGroup rowView = activity.findViewById(row);
            assertTrue(rowView.isShown());
            // Each row's first child must be a TextView whose text is among the visible texts;
            // otherwise the cast or the assertion fails.
            assertTrue(texts.contains(((TextView) rowView.getChildAt(0)).getText().toString()));
        }
        assertTrue(texts.contains(activity.getString(R.string.moment)));

        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after visible() has laid it out, and a zero width would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the screenshot.dir system property, with target/screenshots as the
        // default, and is created if it is missing.
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "main_activity.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        controller.pause().stop().destroy();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden subtrees are skipped. A non-empty TextView is recorded without going deeper, and
        // only ViewGroups are recursed into, in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
