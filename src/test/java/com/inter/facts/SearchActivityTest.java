/*
 * Tests SearchActivity, which searches entry texts and titles on a background thread and lists the
 * titles that match. A tap on a result stores that entry's group and position in FactsActivity's
 * static fields and opens ViewActivity. The tap must resolve against the rows on screen even after
 * a newer search has replaced the gs list.
 */
package com.inter.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching the entries' texts and titles. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/** Types the words, taps the search button and waits until the results are listed. */
	private SearchActivity search(String words) throws InterruptedException {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.search_edit)).setText(words);
		activity.findViewById(R.id.search_button).performClick();
		View progress = activity.findViewById(R.id.linearLayout2);
		// A search is done only when the results list has an adapter and the progress layout
		// linearLayout2 is hidden again.
		Host.waitUntil(() -> results(activity).getAdapter() != null && progress.getVisibility() == View.GONE);
		return activity;
	}

	private static ListView results(SearchActivity activity) {
		return (ListView) activity.findViewById(R.id.listView1);
	}

	@Test
	public void findsWordsInTextWhateverTheCaseAndOpensTappedMatch() throws Exception {
		// The text says "Хеопса"; no title has the word.
		SearchActivity activity = search("хЕОПСА");
		// The mixed-case query must still match, so the search ignores case.
		assertEquals(1, results(activity).getAdapter().getCount());
		assertEquals("Пирамиды", results(activity).getAdapter().getItem(0));
		shadowOf(results(activity)).performItemClick(0);
		// Пирамиды is entry 0 of group 2.
		assertEquals(2, FactsActivity.Group);
		assertEquals(0, FactsActivity.Element);
		assertEquals(ViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void findsWordsInTitleOnly() throws Exception {
		SearchActivity activity = search("Великая");
		assertEquals(1, results(activity).getAdapter().getCount());
		assertEquals("Великая стена", results(activity).getAdapter().getItem(0));
		shadowOf(results(activity)).performItemClick(0);
		assertEquals(2, FactsActivity.Group);
		assertEquals(1, FactsActivity.Element);
	}

	@Test
	public void tapOnEarlierMatchWhileNewSearchRunsOpensThatMatch() throws Exception {
		SearchActivity activity = search("Великая");
		// Keeps a reference to the list behind the shown rows; a new search puts a new list in the
		// field, and the loop below waits for that.
		LinkedList<Integer> shown = activity.gs;
		((EditText) activity.findViewById(R.id.search_edit)).setText("динозавр");
		activity.findViewById(R.id.search_button).performClick();
		// The main looper is not idled here, so nothing the new search posts back to the main
		// thread runs, and the rows of the first search stay on screen.
		for (int i = 0; i < 500 && activity.gs == shown; i++) {
			Thread.sleep(20);
		}
		assertNotSame(shown, activity.gs);
		// These are reset so the assertions prove that the tap set them: Великая стена at group 2,
		// element 1, taken from the shown rows.
		FactsActivity.Group = 0;
		FactsActivity.Element = 0;
		shadowOf(results(activity)).performItemClick(0);
		assertEquals(2, FactsActivity.Group);
		assertEquals(1, FactsActivity.Element);
	}

	@Test
	public void noMatchShowsNothingFoundAndBlankRowDoesNothing() throws Exception {
		SearchActivity activity = search("динозавр");
		TextView nothing = (TextView) activity.findViewById(R.id.textView1);
		assertEquals(View.VISIBLE, nothing.getVisibility());
		assertTrue(nothing.getText().toString().contains("ничего не найдено"));
		// When nothing matches, the list holds one empty row, and tapping it must start no
		// activity.
		assertEquals(1, results(activity).getAdapter().getCount());
		assertEquals("", results(activity).getAdapter().getItem(0));
		shadowOf(results(activity)).performItemClick(0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
