/*
 * Finds an optional `R.id.toolbar` view, installs it as the support action bar, and configures it
 * from the class's `InitTitle` annotation. The annotation sets the title, an optional back icon
 * and an optional menu. Navigation clicks go to `onNavigationIconClick`, which finishes the
 * activity by default. When the layout has no toolbar, `toolbar` and `actionBar` stay null, and
 * the helper methods do nothing.
 */
package com.obletix.sanshi.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;

/**
 * 包含toolbar的activity基类
 */
@Deprecated
public abstract class BaseToolbarActivity extends BaseFragmentActivity {

    /**
     * Null when the layout has no view with id `toolbar`.
     */
    private Toolbar toolbar;

    /**
     * Set only when a toolbar was found. `setToolBarTitle` checks it for null.
     */
    private ActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after `super.onCreate`, because the content view is set in `initView`, which
        // runs inside it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setShowHideAnimationEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            toolbar.setCollapsible(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationIconClick();
                }
            });
            if (getClass().isAnnotationPresent(InitTitle.class)) {
                InitTitle init = getClass().getAnnotation(InitTitle.class);
                // A title value above -1 is a string resource. Any other value leaves the title
                // empty.
                actionBar.setTitle(InitTitle.Values.title(init) > -1 ? getString(InitTitle.Values.title(init)) : "");
                // Without `showBack`, the navigation icon is not set here.
                if (init.showBack()) {
                    toolbar.setNavigationIcon(R.drawable.back_icon);
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!getClass().isAnnotationPresent(InitTitle.class)) {
            return super.onCreateOptionsMenu(menu);
        }
        InitTitle initTitle = getClass().getAnnotation(InitTitle.class);
        // A negative `menuRes` means no menu. Otherwise the menu is inflated, and returning true
        // displays it.
        if (initTitle.menuRes() < 0) {
            return super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(initTitle.menuRes(), menu);
            return true;
        }
    }

    protected void setToolBarTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title != null ? title : "");
        }
    }


    protected void setToolBarNavigationDrawable(Drawable navigationDrawable) {
        if (toolbar != null)
            toolbar.setNavigationIcon(navigationDrawable);
    }


    protected void changeToolbarColor(@ColorRes int res) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, res));
        }
    }

    /**
     * Default navigation action; subclasses override it to change the back behaviour.
     */
    protected void onNavigationIconClick() {
        finish();
    }


    protected void setMenuVisible(int menuItemId, boolean show) {
        if (toolbar != null) {
            // Items that are not in the toolbar's menu are ignored.
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                MenuItem menuItem = menu.findItem(menuItemId);
                if (menuItem != null) {
                    menuItem.setVisible(show);
                }
            }
        }
    }

}
