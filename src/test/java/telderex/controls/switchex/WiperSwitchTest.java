/*
 * Shows a WiperSwitch on screen and lets the main looper finish its first layout and draw. It then
 * clears the invalidation flag and checks that setChecked(true) from code invalidates the view.
 */
package telderex.controls.switchex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WiperSwitchTest {

	/** A switch already on screen, set from code, asks to be drawn again in its new state. */
	@Test
	public void settingTheStateFromCodeRedrawsTheShownSwitch() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WiperSwitch wiper = new WiperSwitch(activity);
		activity.setContentView(wiper);
		// Idling runs the pending first layout and draw, so any invalidation seen afterwards comes
		// from setChecked alone.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(wiper).clearWasInvalidated();

		wiper.setChecked(true);

		assertTrue(shadowOf(wiper).wasInvalidated());
	}
}
