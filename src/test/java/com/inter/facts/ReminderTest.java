/*
 * Covers the reminder. NotifActivity saves the hour, minute and checked groups to H.txt, M.txt and
 * Array.txt in the files directory and starts FactService; the stop button stops the service and
 * deletes those files along with LastUp.txt. FactService posts at most one notification a day and
 * records the day in LastUp.txt. A boot broadcast restarts the service only when all three
 * settings files exist.
 */
package com.inter.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;
import android.widget.ListView;
import android.widget.TimePicker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Setting up the reminder, the daily notification and the start at boot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * NotifActivity keeps its settings files in this application's files directory.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the reminder screen, picks the time and checks the groups, then taps save. */
	private NotifActivity save(int hour, int minute, int... groups) {
		NotifActivity reminder = Robolectric.buildActivity(NotifActivity.class).setup().get();
		TimePicker time = (TimePicker) reminder.findViewById(R.id.timePicker1);
		time.setCurrentHour(hour);
		time.setCurrentMinute(minute);
		// Each index is a row of listView1 to check; passing no index leaves every group
		// unchecked.
		for (int group : groups) {
			((ListView) reminder.findViewById(R.id.listView1)).setItemChecked(group, true);
		}
		reminder.findViewById(R.id.button1).performClick();
		return reminder;
	}

	private String read(String name) throws Exception {
		// Reads a whole settings file as UTF-8 and throws if the file does not exist.
		return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void saveWritesTimeAndGroupsAndStartsServiceAndReopeningShowsThem() throws Exception {
		assertTrue(save(21, 30, 0, 2).isFinishing());
		assertEquals("21", read("H.txt"));
		assertEquals("30", read("M.txt"));
		// Array.txt holds one digit per group, with 1 for checked: checking groups 0 and 2 of
		// three gives "101".
		assertEquals("101", read("Array.txt"));
		assertEquals(FactService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		NotifActivity again = Robolectric.buildActivity(NotifActivity.class).setup().get();
		TimePicker time = (TimePicker) again.findViewById(R.id.timePicker1);
		// Reopening must read the files back and show a 24-hour picker at 21:30 with the same two
		// rows checked.
		assertTrue(time.is24HourView());
		assertEquals(21, (int) time.getCurrentHour());
		assertEquals(30, (int) time.getCurrentMinute());
		ListView groups = (ListView) again.findViewById(R.id.listView1);
		assertEquals(2, groups.getCheckedItemCount());
		assertTrue(groups.isItemChecked(0) && groups.isItemChecked(2));
	}

	@Test
	public void saveWithNoGroupCheckedOnlyWarns() {
		NotifActivity reminder = save(8, 0);
		assertEquals("Вы не выбрали категории", ShadowToast.getTextOfLatestToast());
		assertFalse(reminder.isFinishing());
		assertFalse(new File(app.getFilesDir(), "H.txt").exists());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void stopEndsServiceAndDeletesFiles() {
		save(8, 0, 1);
		NotifActivity reminder = Robolectric.buildActivity(NotifActivity.class).setup().get();
		// Services started during setup are cleared first, so only what the stop tap does is
		// checked.
		shadowOf(app).clearStartedServices();
		reminder.findViewById(R.id.stop).performClick();
		assertEquals(FactService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		for (String name : new String[] { "H.txt", "M.txt", "Array.txt", "LastUp.txt" }) {
			assertFalse(name, new File(app.getFilesDir(), name).exists());
		}
	}

	@Test
	public void serviceNotifiesOnceADayWithEntryOfCheckedGroup() throws Exception {
		save(0, 0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		Robolectric.buildService(FactService.class).create();
		// The service works on its own thread, so the count is polled while the main looper is
		// idled.
		Host.waitUntil(() -> notifications.size() == 1);

		Notification notification = notifications.getAllNotifications().get(0);
		String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
		// R.array.Second lists the titles of group 1, the only checked group; the title's index in
		// that list must equal the Element stored for ViewActivity.
		List<String> checked = Arrays.asList(app.getResources().getStringArray(R.array.Second));
		assertTrue(title, checked.contains(title));
		assertEquals(1, FactsActivity.Group);
		assertEquals(checked.indexOf(title), FactsActivity.Element);
		assertEquals(ViewActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		Time today = new Time();
		today.setToNow();
		// LastUp.txt holds the day of the month of the last notification, and that record is what
		// stops a second one on the same day.
		assertEquals(String.valueOf(today.monthDay), read("LastUp.txt"));

		// Started again the same day, it posts nothing.
		manager.cancelAll();
		Robolectric.buildService(FactService.class).create();
		// There is no condition to wait for when something must not happen, so a fixed second
		// passes before the looper is idled and the count checked.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, notifications.size());
	}

	/** The threads that are running FactService's polling loop. */
	private static long pollingThreads() {
		// Counts the live threads whose stack has a frame in a nested or anonymous class of
		// FactService, that is, a class name that starts with FactService's name followed by "$".
		return Thread.getAllStackTraces().values().stream()
				.filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(FactService.class.getName() + "$")))
				.count();
	}

	@Test
	public void destroyedServiceStopsPolling() throws Exception {
		save(8, 0, 1);
		long before = pollingThreads();
		ServiceController<FactService> service = Robolectric.buildService(FactService.class).create();
		// The baseline is taken before the service is created, so threads left over from earlier
		// tests don't affect the count.
		Host.waitUntil(() -> pollingThreads() == before + 1);
		service.destroy();
		Host.waitUntil(() -> pollingThreads() == before);
	}

	@Test
	public void bootStartsServiceOnlyWhenAllThreeFilesExist() {
		save(8, 0, 1);
		shadowOf(app).clearStartedServices();
		// With Array.txt gone the boot receiver must start nothing; saving again rewrites all
		// three files, and the same broadcast must then start FactService.
		new File(app.getFilesDir(), "Array.txt").delete();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		save(8, 0, 1);
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FactService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
