/*
 * Robolectric tests for AboutView, which is built and set as content of a fully set-up Activity. A
 * recursive walk gathers widgets of a given type from the view tree. The tests check the shown
 * icon, the single link text and the two-button bar's styling. They also check that each button
 * does nothing until actions are set and then runs only its own action.
 */
package go.iden.autumn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity and zeroed
     * counters.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot 0 counts primary-action runs, slot 1 secondary-action runs.
     */
    private final int[] runs = new int[2];

    private AboutView show() {
        AboutView view = new AboutView(activity);
        activity.setContentView(view);
        return view;
    }

    /**
     * Pre-order depth-first walk: a parent is added before its children, so list index follows
     * layout order and index 0 is the first match.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private void tapBeforeAndAfterSettingActions(AboutView view, int button) {
        // Index 0 is the primary button, 1 the secondary, as the two action tests rely on.
        View tapped = find(view, Button.class, new ArrayList<>()).get(button);
        shadowOf(tapped).checkedPerformClick(); // no action set yet: nothing happens
        view.setPrimaryAction(() -> runs[0]++);
        view.setSecondaryAction(() -> runs[1]++);
        // Only this tap should count: tapping button 0 must leave runs at {1, 0}, which also shows
        // the earlier tap did nothing.
        shadowOf(tapped).checkedPerformClick();
    }

    @Test
    public void aboutScreenShowsAppIconLinksAndButtonBar() {
        Drawable icon = new ColorDrawable(0xFF3366CC);
        // The shadow package manager returns this exact instance, so assertSame can prove the view
        // shows the app icon.
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), icon);
        AboutView view = show();

        assertSame(icon, find(view, ImageView.class, new ArrayList<>()).get(0).getDrawable());
        int linked = 0;
        for (TextView text : find(view, TextView.class, new ArrayList<>())) {
            if (text.getMovementMethod() instanceof LinkMovementMethod) linked++;
        }
        // Exactly one TextView must handle link taps.
        assertEquals(1, linked);
        List<Button> buttons = find(view, Button.class, new ArrayList<>());
        assertEquals(2, buttons.size());
        // The primary button has white text on a ShapeDrawable fill of the given color. The
        // secondary button must not use that shape background.
        assertEquals(0xFFFFFFFF, buttons.get(0).getCurrentTextColor());
        assertEquals(0xFF00DA0F, ((ShapeDrawable) buttons.get(0).getBackground()).getPaint().getColor());
        assertFalse(buttons.get(1).getBackground() instanceof ShapeDrawable);
    }

    @Test
    public void primaryButtonRunsOnlyThePrimaryAction() {
        tapBeforeAndAfterSettingActions(show(), 0);
        assertArrayEquals(new int[] {1, 0}, runs);
    }

    @Test
    public void secondaryButtonRunsOnlyTheSecondaryAction() {
        tapBeforeAndAfterSettingActions(show(), 1);
        assertArrayEquals(new int[] {0, 1}, runs);
    }
}
