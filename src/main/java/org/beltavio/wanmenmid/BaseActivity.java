package org.beltavio.wanmenmid;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's activities: it sets the layout, binds ButterKnife, sets up the toolbar and then
 * calls init(). It has no @Bind members of its own, so the subclasses' binders need no parent binder.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        context = this;
        ButterKnife.bind(this);
        // Layouts without a toolbar (the splash screen) leave the field null.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // A toolbar that has a title when it becomes the action bar keeps the title init() sets on it.
            toolbar.setTitle(getTitle());
            setSupportActionBar(toolbar);
        }
        init();
    }

    /**
     * 返回布局id
     */
    protected abstract int initLayout();

    /**
     * Runs after binding, so the bound views and the toolbar are ready.
     */
    protected abstract void init();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
