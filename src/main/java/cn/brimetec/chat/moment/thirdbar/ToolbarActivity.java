/*
 * Base activity that sets up the support action bar once in onCreate from two overridable hooks,
 * both true by default, and finishes the screen when the home arrow is pressed.
 */
package cn.brimetec.chat.moment.thirdbar;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen with a title bar that subclasses may hide or give a back arrow.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks are read right after super.onCreate, so an override must not depend on state a
        // subclass sets later in its own onCreate.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        if (!isToolbarVisible()) {
            actionBar.hide();
        }
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean isToolbarVisible() {
        return true;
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
