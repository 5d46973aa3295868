package com.calnenex.app;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start, outside the test suite: Robolectric hosts the app and launches the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchSplash extends WithServer {

	@Test
	public void launch() throws Exception {
		LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// Waits for foundRedPoint; settle still returns after its 200 rounds, and its result goes
		// unchecked here.
		settle(() -> splash.getSharedPreferences("user", 0).contains("foundRedPoint"));
		System.out.println("opened: " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
		System.out.println("stored: " + splash.getSharedPreferences("user", 0).getAll());
	}
}
