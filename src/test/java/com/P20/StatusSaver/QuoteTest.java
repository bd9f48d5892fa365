/*
 * Tests the quote cards: their text and count, a tap that picks one of the four backgrounds,
 * copying to the clipboard, saving into the images folder, sharing through a chooser, and the help
 * screen's text.
 */
package com.P20.StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class QuoteTest extends StatusTestBase {

    QuoteActivity activity;

    /**
     * Starts a new QuoteActivity, keeps it in the field for the assertions, and returns the first
     * card's view.
     */
    View firstCard() {
        activity = start(QuoteActivity.class, null);
        return item((RecyclerView) activity.findViewById(R.id.rvQuotes), 0);
    }

    @Test
    public void cardsShowTheQuotesAndATapPicksABackgroundFromTheSet() {
        View card = firstCard();
        String[] quotes = activity.getResources().getStringArray(R.array.quotes);
        assertEquals(quotes.length, ((RecyclerView) activity.findViewById(R.id.rvQuotes)).getAdapter().getItemCount());
        assertEquals(quotes[0], ((TextView) card.findViewById(R.id.txtQuote)).getText().toString());

        ((ImageView) card.findViewById(R.id.imgQuoteImage)).setImageDrawable(null);
        // The picture was cleared just before, so a drawable found after the rebind must have been
        // set by this tap.
        card.findViewById(R.id.txtQuote).performClick();
        idle();
        View rebound = item((RecyclerView) activity.findViewById(R.id.rvQuotes), 0);
        // The shadow tells which resource the drawable came from, so it can be checked against the
        // set.
        int picture = shadowOf(((ImageView) rebound.findViewById(R.id.imgQuoteImage)).getDrawable()).getCreatedFromResId();
        assertTrue(picture == R.drawable.quote_bg_1 || picture == R.drawable.quote_bg_2
                || picture == R.drawable.quote_bg_3 || picture == R.drawable.quote_bg_4);
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        firstCard().findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getResources().getStringArray(R.array.quotes)[0],
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // After copying, the latest toast must show the qots string.
        assertEquals(activity.getString(R.string.qots), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheCardIntoTheImagesFolderAndNamesIt() {
        View card = firstCard();
        card.findViewById(R.id.btnSave).performClick();
        // Exactly one file must appear; its name includes a timestamp, so it is read back rather
        // than predicted.
        String[] saved = external("StatusSaver/Images").list();
        assertEquals(1, saved.length);
        File image = external("StatusSaver/Images/" + saved[0]);
        assertTrue(image.length() > 0);
        // The toast is the saved string followed by the full path, and the options row stays
        // visible afterwards.
        assertEquals(activity.getString(R.string.saved) + image.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card.findViewById(R.id.llOptions).getVisibility());
    }

    @Test
    public void shareSendsTheCardAsAContentUri() {
        firstCard().findViewById(R.id.btnShare).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose shared file must be named Quote.jpg.
        assertEquals("Quote.jpg", ViewerTest.sharedName(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }

    @Test
    public void helpShowsItsText() {
        // Starts HelpActivity and checks that its text view shows the help_text string.
        HelpActivity help = start(HelpActivity.class, null);
        assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.txtHelp)).getText().toString());
    }
}
