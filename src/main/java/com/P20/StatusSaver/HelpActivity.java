/*
 * Shows the help layout under a toolbar whose up arrow closes the screen.
 */
package com.P20.StatusSaver;

import android.os.Bundle;

public class HelpActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_help);
    }
}
