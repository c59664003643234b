/*
 * Inflates the second work page and routes its two buttons to the hosting CustomerServiceActivity,
 * which must be the host because getActivity is cast to it. The finished view is handed to
 * initAfterFrameLayoutCreated after the listeners are set.
 */
package com.velrolor.agent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerServiceActivity;

public final class WorkPageOneFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_1, container,
                false);
        CustomerServiceActivity activity = (CustomerServiceActivity) getActivity();
        // 设置按钮的监听事件
        rootView.findViewById(R.id.work_btn_2).setOnClickListener(activity);
        rootView.findViewById(R.id.work_btn_3).setOnClickListener(activity);
        activity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }
}
