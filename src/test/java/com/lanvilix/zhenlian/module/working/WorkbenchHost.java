package com.lanvilix.zhenlian.module.working;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.base.BaseActivity;

import app.popup.WorkTableFragment;

/** Hosts the workbench tab the way the home screen does, until HomeActivity holds its tabs. */
public class WorkbenchHost extends BaseActivity {

    public WorkTableFragment fragment;

    @Override
    public int getView() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        fragment = new WorkTableFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }
}
