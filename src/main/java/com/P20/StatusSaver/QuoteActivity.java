/*
 * Builds a quote card for each string in the quotes array and hands the list to
 * NativeAdRecyclerAdapter.
 */
package com.P20.StatusSaver;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.P20.StatusSaver.Adapter.NativeAdRecyclerAdapter;
import com.P20.StatusSaver.Model.Quotes;

import java.util.ArrayList;

/* The quote cards, each starting on its own background from the shared set. */
public class QuoteActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_quote);

        int[] backgrounds = {R.drawable.quote_bg_1, R.drawable.quote_bg_2, R.drawable.quote_bg_3, R.drawable.quote_bg_4};
        ArrayList<Quotes> quotes = new ArrayList<>();
        for (String quote : getResources().getStringArray(R.array.quotes)) {
            // quotes.size() before the add is this quote's index, so the starting backgrounds
            // cycle: quote 0 gets the first, and quote 5 gets index 5 % 4 = 1.
            quotes.add(new Quotes(quote, backgrounds, quotes.size() % backgrounds.length));
        }
        RecyclerView rvQuotes = findViewById(R.id.rvQuotes);
        rvQuotes.setAdapter(new NativeAdRecyclerAdapter(this, quotes));
    }
}
