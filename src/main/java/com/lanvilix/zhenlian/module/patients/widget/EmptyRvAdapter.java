/*
 * Adapter over an initially empty String list; each row inflates item_common, and convert binds
 * nothing into it.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;

public class EmptyRvAdapter extends BaseAdapter<String, BaseViewHolder> {

	public EmptyRvAdapter() {
		super(R.layout.item_common, new ArrayList<String>());
	}

	@Override
	public void convert(BaseViewHolder helper, String item) {

	}
}
