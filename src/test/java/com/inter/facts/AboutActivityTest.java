/*
 * Follows the feedback path from start to end: ViewActivity's error item opens AboutActivity, and
 * its send button must start a chooser that wraps an ACTION_SEND mail carrying that subject and
 * the typed text.
 */
package com.inter.facts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback sent from AboutActivity. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void feedbackCarriesCallersSubjectAndTypedMessage() {
		// ViewActivity reads the entry position from these FactsActivity statics, so they are set
		// before it is built; group 2 and element 1 produce the 'f-2-1' subject checked below.
		FactsActivity.Group = 2;
		FactsActivity.Element = 1;
		ViewActivity entry = Robolectric.buildActivity(ViewActivity.class).setup().get();
		Intent opened = Host.pick(entry, R.id.error);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
		((EditText) about.findViewById(R.id.editText1)).setText("Опечатка во второй строке");
		about.findViewById(R.id.button1).performClick();

		// This is the chooser that startActivity received; the mail intent travels inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Feedback_Android_Symptoms: Mistake_Index 'f-2-1'", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Опечатка во второй строке", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
