/*
 * Inflates the fragment_work_x layout and passes its root view to the host
 * CustomerServiceActivity's initAfterFrameLayoutCreated before returning it as this fragment's
 * view.
 */
package com.velrolor.agent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerServiceActivity;

public final class WorkXFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_x, container, false);
        // The cast requires the fragment to be attached to a CustomerServiceActivity; any other
        // host throws ClassCastException here.
        CustomerServiceActivity activity = (CustomerServiceActivity) getActivity();
        activity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }
}
