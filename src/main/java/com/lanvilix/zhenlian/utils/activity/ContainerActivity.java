/*
 * Starts a host activity whose only content is a fragment named by class in one Intent extra, with
 * an optional argument Bundle in a second extra. Every static launcher funnels into start(Context,
 * String, Bundle). onCreate builds a FrameLayout with a fixed id, instantiates the named fragment
 * on first creation and adds it there, and onActivityResult finds the fragment again through that
 * same id.
 */
package com.lanvilix.zhenlian.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * 承载页面：显示调用方按类名指定的 Fragment，参数随 Bundle 传入
 */
public class ContainerActivity extends AppCompatActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    public static void start(Context context, String fragmentName) {
        start(context, fragmentName, null);
    }

    public static void start(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentName);
        intent.putExtra(EXTRA_ARGS, args);
        // A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, String fragmentName, Bundle args) {
        start(context, fragmentName, args);
    }

    public static void startFragment(Context context, String fragmentName) {
        start(context, fragmentName, null);
    }

    public static void startFragment(Context context, String fragmentName, Bundle args) {
        start(context, fragmentName, args);
    }

    public static void startFragmentWithBundle(Context context, String fragmentName, Bundle args) {
        start(context, fragmentName, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // This id must equal the one onActivityResult looks up; changing one without the other
        // stops results from reaching the fragment.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
            // Passing an empty Bundle instead of null means the fragment's getArguments() never
            // returns null on this path.
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    /** Hands a result to the fragment shown: its screens start others from this activity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content + 1);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
