/*
 * Helpers the tests share for acting on a screen as a user would. pick builds the activity's own
 * options menu and selects one item, and accept taps a dialog's positive button; both return the
 * next intent the activity started, or null when it started none. waitUntil polls for results that
 * arrive from background threads.
 */
package com.inter.facts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;

import java.util.function.BooleanSupplier;

/** What the tests do as a user would: pick an item of a screen's own menu, wait for work in the background. */
final class Host {
	static final String STORE = "https://play.google.com/store/apps/details?id=com.inter.facts";
	static final String PRO_STORE = "https://play.google.com/store/apps/details?id=pro.example.symptoms";

	/** Selects the item of the menu that the activity inflates, and returns what it started. */
	static Intent pick(Activity activity, int itemId) {
		// A PopupMenu supplies an empty Menu for onCreateOptionsMenu to inflate into, so no action
		// bar is needed.
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the dialog's positive button, and returns what it started. */
	static Intent accept(Activity activity, AlertDialog dialog) {
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets anything the click posted to the main thread run before the started intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms make up the ten seconds, and the looper is idled on every round so
		// that results posted back to the main thread are delivered.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
