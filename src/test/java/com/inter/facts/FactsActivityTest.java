/*
 * Drives FactsActivity's expandable group list and its options menu under Robolectric. Tapping a
 * title must store its group and position in FactsActivity's static fields before ViewActivity
 * starts. Each menu item must start its own screen, and the link item must fall back to a toast
 * when no mail app resolves the intent.
 */
package com.inter.facts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Browsing the groups and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class FactsActivityTest {

	private FactsActivity start() {
		return Robolectric.buildActivity(FactsActivity.class).setup().get();
	}

	@Test
	public void browseShowsGroupsAndTitlesAndTapOpensEntry() {
		FactsActivity activity = start();
		ExpandableListView list = activity.getExpandableListView();
		// Expanding group 1 and idling the main looper lets the list add the child rows; the
		// layout call then gives the list a size, so those rows exist as child views.
		list.expandGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		list.layout(0, 0, 320, 470);
		// Rows: Животные, Космос and its three titles, История.
		String[] rows = { "Животные", "Космос", "Луна", "Солнце", "Венера", "История" };
		assertEquals(rows.length, list.getChildCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText());
		}

		// Row 4 is Венера, the third title of group 1, so the click must set Group to 1 and
		// Element to 2.
		list.performItemClick(list.getChildAt(4), 4, 0);
		assertEquals(1, FactsActivity.Group);
		assertEquals(2, FactsActivity.Element);
		assertEquals(ViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainMenuItemsStartTheirScreens() {
		FactsActivity activity = start();
		assertEquals(SearchActivity.class.getName(), Host.pick(activity, R.id.search).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), Host.pick(activity, R.id.settings).getComponent().getClassName());
		Intent about = Host.pick(activity, R.id.about);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("Feedback_Android_Symptoms-LITE", about.getStringExtra("subject"));
		// The rate item opens the store page through its data URI, not through a component.
		assertEquals(Host.STORE, Host.pick(activity, R.id.rate).getDataString());

		Intent chooser = Host.pick(activity, R.id.link);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals(activity.getString(R.string.subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.text), mail.getStringExtra(Intent.EXTRA_TEXT));

		Host.pick(activity, R.id.upgrade);
		// The upgrade item starts nothing right away; it shows a dialog whose positive button
		// opens the pro store page.
		assertEquals(Host.PRO_STORE, Host.accept(activity, ShadowAlertDialog.getLatestAlertDialog()).getDataString());
	}

	@Test
	public void linkWithoutMailAppShowsToast() {
		FactsActivity activity = start();
		// With activity checking on, an intent that no activity resolves makes startActivity
		// throw, which takes the code into its ActivityNotFoundException branch.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Host.pick(activity, R.id.link);
		assertEquals("Нет установленных почтовых клиентов.", ShadowToast.getTextOfLatestToast());
	}
}
