/*
 * Tests ViewActivity, which shows the entry at FactsActivity.Group and Element, steps through
 * entries with the prev and next buttons, sizes its text from the Font preference, asks for a
 * rating on the seventh opening and offers the pro version. Each test sets the static fields
 * before the activity is built, because the activity reads them when it is created.
 */
package com.inter.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Reading an entry and the entry menu. */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

	/** Opens ViewActivity as FactsActivity does: the position in its statics, then the start. */
	private ViewActivity open(int group, int element) {
		FactsActivity.Group = group;
		FactsActivity.Element = element;
		return Robolectric.buildActivity(ViewActivity.class).setup().get();
	}

	private static TextView text(ViewActivity activity) {
		return (TextView) activity.findViewById(R.id.GeneralText);
	}

	@Test
	public void showsTheEntryAssetAndSteps() {
		ViewActivity activity = open(1, 2);
		// Each line of the entry is followed by " \n ", the last line included.
		assertEquals("Сутки на Венере длиннее года. \n Ветер там быстрее урагана. \n ", text(activity).getText().toString());
		// Element 1 of group 1 is Солнце, so prev shows its text and next returns to Венера.
		activity.findViewById(R.id.prev).performClick();
		assertTrue(text(activity).getText().toString().startsWith("Свет Солнца"));
		activity.findViewById(R.id.next).performClick();
		assertTrue(text(activity).getText().toString().startsWith("Сутки на Венере"));
	}

	@Test
	public void nextAndPreviousWrapAcrossGroupsAndAtBothEnds() {
		ViewActivity activity = open(2, 1);
		// Element 1 of group 2 is the last entry, so next wraps to the octopus entry at the start
		// of group 0, and prev from there wraps back to the wall entry.
		activity.findViewById(R.id.next).performClick();
		assertTrue(text(activity).getText().toString().startsWith("У осьминога"));
		activity.findViewById(R.id.prev).performClick();
		assertTrue(text(activity).getText().toString().startsWith("Стену строили"));

		activity = open(0, 1);
		// From the giraffe entry at the end of group 0, next crosses into Луна, the first entry of
		// group 1, and prev crosses back.
		activity.findViewById(R.id.next).performClick();
		assertTrue(text(activity).getText().toString().startsWith("Луна удаляется"));
		activity.findViewById(R.id.prev).performClick();
		assertTrue(text(activity).getText().toString().startsWith("Язык жирафа"));
	}

	@Test
	public void textSizeComesFromFontSettingElseFromHiddenView() {
		// With no Font preference the size is 18; the stored string "24" must give a size of 24.
		assertEquals(18f, text(open(0, 0)).getTextSize(), 0);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Font", "24").commit();
		assertEquals(24f, text(open(0, 0)).getTextSize(), 0);
	}

	@Test
	public void seventhOpeningAsksForRatingAndVoteOpensStore() {
		// A runCount of 5 means this opening asks nothing and the next one, the seventh, shows the
		// rating dialog, whose positive button opens the store page.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("runCount", 5).commit();
		open(0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ViewActivity seventh = open(0, 0);
		assertEquals(Host.STORE, Host.accept(seventh, ShadowAlertDialog.getLatestAlertDialog()).getDataString());
	}

	@Test
	public void adLineOpensProVersionDialog() {
		ViewActivity activity = open(0, 0);
		// The ad line opens the same pro-version dialog as the upgrade menu item.
		activity.findViewById(R.id.textViewAd).performClick();
		assertEquals(Host.PRO_STORE, Host.accept(activity, ShadowAlertDialog.getLatestAlertDialog()).getDataString());
	}

	@Test
	public void entryMenuItemsStartTheirScreens() {
		ViewActivity activity = open(1, 2);
		assertEquals(MainActivity.class.getName(), Host.pick(activity, R.id.settings).getComponent().getClassName());
		assertEquals(SearchActivity.class.getName(), Host.pick(activity, R.id.search).getComponent().getClassName());
		Intent add = Host.pick(activity, R.id.add);
		assertEquals(AboutActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("Feedback_Android_New Symptom", add.getStringExtra("subject"));
		Intent error = Host.pick(activity, R.id.error);
		assertEquals(AboutActivity.class.getName(), error.getComponent().getClassName());
		// The error subject names the entry as 'f-' group '-' element, here group 1 and element 2.
		assertEquals("Feedback_Android_Symptoms: Mistake_Index 'f-1-2'", error.getStringExtra("subject"));
		Host.pick(activity, R.id.upgrade);
		// Upgrade only shows the dialog; the store opens only when the dialog's positive button is
		// tapped.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
