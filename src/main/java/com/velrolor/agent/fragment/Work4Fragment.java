/*
 * Inflates the fragment_work_4 layout, routes clicks on work_btn_7 and work_btn_8 to the host
 * CustomerServiceActivity, then lets the activity set up the view before it is returned.
 */
package com.velrolor.agent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerServiceActivity;

public final class Work4Fragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_4, container, false);
        CustomerServiceActivity activity = (CustomerServiceActivity) getActivity();
        // Passing the activity as the listener means CustomerServiceActivity implements
        // View.OnClickListener and gets both button clicks; both buttons are wired before
        // initAfterFrameLayoutCreated receives the view.
        rootView.findViewById(R.id.work_btn_7).setOnClickListener(activity);
        rootView.findViewById(R.id.work_btn_8).setOnClickListener(activity);
        activity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }
}
