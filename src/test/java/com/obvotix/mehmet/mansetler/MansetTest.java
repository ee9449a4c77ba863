/*
 * Checks the rate prompt on the fifth opening of manset and the double back press on three
 * screens. A rating of 3 leads to a "Destek" dialog, whose positive button opens a chooser for a
 * mail to the support address.
 */
package com.obvotix.mehmet.mansetler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;

/** Jobs 16 and 18: the rate prompt and leaving with two back presses. */
public class MansetTest extends AppTest {

    @Test
    public void fifthOpeningAsksForARatingAndALowOneOffersSupportMail() {
        // Openings one to four show no dialog.
        for (int i = 1; i < 5; i++) {
            launch();
            assertNull(dialog());
        }
        manset screen = launch();
        AlertDialog rate = dialog();
        assertEquals("Uygulamamızı beğendiniz mi?", shadowOf(rate).getTitle());
        ((RatingBar) ((ViewGroup) shadowOf(rate).getView()).getChildAt(0)).setRating(3);
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Destek", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:destek@mail.example", mail.getDataString());
        assertEquals("Manşetler  destek", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void firstBackPressIsSwallowedAndTheSecondLeaves() {
        manset fronts = launch();
        tap(fronts, 0);
        // The webs Intent queued by the tap is opened last, after two more launches; on each of
        // the three screens the first back press is swallowed and the second one finishes the
        // screen.
        Activity[] screens = {launch(), sites(), open(fronts, webs.class)};
        for (Activity screen : screens) {
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
