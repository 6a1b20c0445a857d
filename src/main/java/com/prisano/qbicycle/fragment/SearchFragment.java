/*
 * Lists stations parsed from request answers and opens the one the user taps. bindViews wires the
 * back and search buttons to one shared SearchButtonClickListener and sets up an empty list.
 * Answers arrive through onResult, which strips the XML wrapper and parses a StationList that both
 * the adapter and onItemClick read. Selecting a row hides the keyboard and passes the station id,
 * or an empty string, to the hosting BicycleQueryActivity.
 */
package com.prisano.qbicycle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.adapter.BikeDataAdapter;
import com.prisano.qbicycle.model.BikeStation;
import com.prisano.qbicycle.model.StationList;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, RequestCallback {
    private BikeDataAdapter adapter;
	EditText keywordInput;
	private ListView resultList;
	private StationList searchResult = null;
    /**
     * One listener instance serves both buttons, and it is given this fragment as its owner.
     */
    private View.OnClickListener clickListener = new SearchButtonClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cleared on each new view, so a tap before any answer falls through to the empty-id
		// query.
		searchResult = null;
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		bindViews(view);
		return view;
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchFragment");
    }

    private void bindViews(View container) {
		View btnBack = container.findViewById(R.id.btn_back);
		View btnSearch = container.findViewById(R.id.btn_search);
		keywordInput = (EditText) container.findViewById(R.id.edit_keys);
		resultList = (ListView) container.findViewById(R.id.listView1);
        resultList.setOnItemClickListener(this);
        adapter = new BikeDataAdapter();
        resultList.setAdapter(adapter);
		btnBack.setOnClickListener(clickListener);
		btnSearch.setOnClickListener(clickListener);
		searchResult = null;
	}

	@Override
	public void onBackAction() {
		// Back is handed to the host's search_click, and nothing happens if the fragment is
		// detached.
		BicycleQueryActivity mainActivity = (BicycleQueryActivity)getActivity();
		if (null != mainActivity)
			mainActivity.search_click(null);
	}

    @Override
    public void onResult(String json) {
        String string = json;
        string = string.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
        string = string.replace("<string xmlns=\"http://service.example/\">", "");
        string = string.replace("</string>", "");
        string = string.trim();
        searchResult = ResponseParser.parseDataCenterStations(string);
        // A null parse clears the list, so a failed search does not leave old stations tappable.
        if (null != searchResult) {
            adapter.setItems(searchResult.getStations());
            adapter.notifyDataSetChanged();
        } else {
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
	public void onFinish() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both tokens are tried, and hideKeyboard skips a null one.
		hideKeyboard(parent.getWindowToken());
		hideKeyboard(view.getWindowToken());
		BicycleQueryActivity mainActivity = (BicycleQueryActivity)getActivity();
		if (null != mainActivity) {
			if (null != searchResult) {
				List<BikeStation> stationList = searchResult.getStations();
				// The position is checked against searchResult's own list, which is the list that
				// was given to the adapter.
				if (null != stationList && stationList.size() > 0 && position>= 0 && position < stationList.size()) {
					BikeStation resultObj = stationList.get(position);
					if (null != resultObj) {
						int stationId = resultObj.getStationId();
						if (stationId > 0) {
							// Ids of 0 or below are treated as missing; a valid id such as 42 is
							// sent as the string "42".
							mainActivity.showFragmentForQuery(null, String.format("%d", stationId));
							return;
						}
                    }
                }
            }
			
			// Any missing result, bad position, null station or non-positive id ends here with an
			// empty id.
			mainActivity.showFragmentForQuery(null, "");
		}
	}
	
	/**
	 * Does nothing when the token is null or the fragment is detached.
	 */
	public void hideKeyboard(IBinder windowToken) {
		if (null != windowToken) {
			final Activity activity = getActivity();
			if (null != activity) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
