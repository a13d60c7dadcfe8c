/*
 * Covers the settings screen MainActivity: its Theme and Font preferences, the remind entry that
 * opens NotifActivity, the theme that every screen takes from the saved Theme value, and the
 * restart entry that schedules a reopen and ends the process. Preference clicks go straight to
 * each preference's click listener instead of through the list view.
 */
package com.inter.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The settings screen and the theme it sets on every screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Calls the listener directly, so this throws NullPointerException when the key has no
	 * preference or the preference has no listener.
	 */
	private static Preference click(MainActivity settings, String key) {
		Preference preference = settings.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		return preference;
	}

	@Test
	public void settingsShowThemeAndFontAndRemindOpensReminder() {
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(settings.getString(R.string.ThemeTitle), settings.findPreference("Theme").getTitle());
		assertEquals(settings.getString(R.string.FontTitle), settings.findPreference("Font").getTitle());
		click(settings, "remind");
		assertEquals(NotifActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void themeValuePicksThemeOnEveryScreen() {
		Class<?>[] screens = { FactsActivity.class, ViewActivity.class, SearchActivity.class, MainActivity.class, NotifActivity.class, AboutActivity.class };
		String[] values = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.themes_values);
		// These themes pair by index with themes_values: the first value must give AppTheme1 and
		// the second AppTheme2.
		int[] themes = { R.style.AppTheme1, R.style.AppTheme2 };
		for (int v = 0; v < values.length; v++) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Theme", values[v]).commit();
			for (Class<?> screen : screens) {
				// Only create() runs, because the theme is already chosen by the end of onCreate.
				Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).create().get();
				assertEquals(screen.getSimpleName() + " with " + values[v], themes[v], activity.getThemeResId());
			}
		}
	}

	@Test
	public void restartSetsAlarmReopensAppAndEndsProcess() {
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity settings = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		SecurityManager previous = System.getSecurityManager();
		// The restart handler calls System.exit. This manager turns that call into a
		// SecurityException that carries the status, so the test process survives, and it allows
		// every other permission check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(settings, "restart");
			fail("the process should end");
		} catch (SecurityException exit) {
			assertEquals("exit 1", exit.getMessage());
		} finally {
			// Restoring the old manager in finally keeps later tests under it even when an
			// assertion fails.
			System.setSecurityManager(previous);
		}
		ScheduledAlarm alarm = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		// The alarm's pending intent must reopen the same component that the settings screen was
		// started with.
		assertEquals(opened.getComponent(), shadowOf(alarm.operation).getSavedIntent().getComponent());
		// The latest start comes first.
		assertEquals(FactsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		Intent reopen = shadowOf(settings).getNextStartedActivity();
		assertEquals(FactsActivity.class.getName(), reopen.getComponent().getClassName());
		// The earlier of the two FactsActivity starts must carry EXIT set to true.
		assertTrue(reopen.getBooleanExtra("EXIT", false));
	}
}
