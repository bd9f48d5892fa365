/*
 * Launcher screen whose whole content is a MainFragment.
 */
package com.P20.StatusSaver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.P20.StatusSaver.fregment.MainFragment;

/* Launcher: shows the dashboard. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores MainFragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MainFragment())
                    .commit();
        }
    }
}
