package com.lanvilix.zhenlian.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lanvilix.zhenlian.R;

import app.visitstatus.PlaceholderModel;

import app.net.BaseHolder;

import util.AppUtils;

/**
 * Panel with a single grab button, which posts a PlaceholderModel event.
 */
public class CloseHolder extends BaseHolder{
    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context)
                .inflate(R.layout.working_holder_close, parent, false);
    }

    @Override
    public void bindData() {

    }

    @OnClick(R.id.btn_rob)
    public void onViewClicked() {
        PlaceholderModel model = new PlaceholderModel();
        // Nothing here handles the event; whichever component subscribes to PlaceholderModel
        // reacts to it.
        AppUtils.postEvent(model);
    }
}
