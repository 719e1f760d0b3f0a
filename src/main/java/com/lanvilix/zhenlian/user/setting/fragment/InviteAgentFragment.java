/*
 * Inflates the shared invite layout and wires its one button to start WebActivity with an intent
 * built for WebActivity.TYPE_0.
 */
package com.lanvilix.zhenlian.user.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.http.WebActivity;

/**
 * Invite tab (代理): its button opens the invitation page.
 */
public class InviteAgentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        // The fragments sharing fragment_invite differ only in this constant: InviteDriverFragment
        // passes TYPE_2 and InviteUserFragment passes TYPE_5.
        view.findViewById(R.id.btn_invite).setOnClickListener(
                v -> startActivity(WebActivity.createIntent(getContext(), WebActivity.TYPE_0)));
        return view;
    }
}
