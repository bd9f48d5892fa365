package com.P20.StatusSaver;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/* A screen with its own Toolbar as the action bar, whose up arrow closes it like the viewers'. */
public abstract class ToolbarActivity extends AppCompatActivity {

    protected void setContentWithToolbar(int layoutId) {
        setContentView(layoutId);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
