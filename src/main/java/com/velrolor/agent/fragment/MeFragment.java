/*
 * Profile screen showing the stored login name and the session's user name, with four rows that
 * each open their own activity. onCreateView fills the two text views and registers the fragment
 * as the click listener for every row. onClick then picks the activity from the clicked view's id.
 */
package com.velrolor.agent.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.AccountActivity;
import com.velrolor.agent.activity.RepositoryActivity;
import com.velrolor.agent.activity.SettingActivity;
import com.velrolor.agent.activity.SuggestionActivity;
import com.velrolor.agent.util.PrefsStore;

public final class MeFragment extends Fragment implements View.OnClickListener {
	private View rootView;

	private TextView phoneView;

	private TextView nameView;

	private View accountLayout;

	private View repertoryLayout;

	private View settingLayout;

	private View suggestionLayout;

	public MeFragment() {
		super();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_me, container, false);
		phoneView = (TextView) rootView.findViewById(R.id.me_user_phone_nbr);
		// Shows the USER_NAME preference, falling back to an empty string when none is stored.
		phoneView.setText(PrefsStore.getString("USER_NAME", ""));
		nameView = (TextView) rootView.findViewById(R.id.me_user_name);
		// The session's user name is read each time the view is created, so it reflects the
		// session at that moment.
		nameView.setText(AppContext.getSession().getUserName());
		accountLayout = rootView.findViewById(R.id.me_account_layout);
		repertoryLayout = rootView.findViewById(R.id.me_repertory_layout);
		settingLayout = rootView.findViewById(R.id.me_setting_layout);
		suggestionLayout = rootView.findViewById(R.id.me_suggestion_layout);
		accountLayout.setOnClickListener(this);
		repertoryLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
		return rootView;
	}

	@Override
	public final void onClick(View view) {
		// Only the four rows registered in onCreateView send clicks here; any other id matches no
		// case and does nothing.
		switch (view.getId()) {
		case R.id.me_account_layout:
			Intent intent = new Intent(getActivity(), AccountActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.me_repertory_layout:
			Intent repositoryIntent = new Intent(getActivity(), RepositoryActivity.class);
			getActivity().startActivity(repositoryIntent);
			break;
		case R.id.me_setting_layout:
			Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
			getActivity().startActivity(settingIntent);
			break;
		case R.id.me_suggestion_layout:
			Intent suggestionIntent = new Intent(getActivity(), SuggestionActivity.class);
			getActivity().startActivity(suggestionIntent);
			break;
		}
	}
}
