/*
 * Home screen of the community section: four tiles open other screens, and the fifth asks the
 * server for a link and opens it. A back press exits only if it comes within 2 s of the one that
 * showed the prompt. Page start and end are reported to the analytics agent on resume and pause.
 */
package com.prisano.qbicycle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.RefinedAppActivity;
import com.prisano.qbicycle.mobile.SheQuActivity;
import com.prisano.qbicycle.mobile.SheQuNewsListActivity;
import com.prisano.qbicycle.mobile.TaoCanListDataActivity;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

public class SheQuMainFragment extends BaseFragment implements View.OnClickListener,RequestCallback{
	private LinearLayout ntingLayout;
	private LinearLayout taocanLayout;
	private LinearLayout noticeLayout;
	private LinearLayout refinedAppLayout;
	private LinearLayout oneLayout;
	
	/**
	 * Time in ms of the back press that last showed the exit prompt; 0 means none yet.
	 */
	private long lastBackPressTime = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shequmain, container,
				false);
		initViews(view);
		return view;
	}
	
	private void initViews(View view) {
		ntingLayout = (LinearLayout)view.findViewById(R.id.nting_llayout);
		taocanLayout = (LinearLayout)view.findViewById(R.id.taocan_llayout);
		noticeLayout = (LinearLayout)view.findViewById(R.id.notice_llayout);
		refinedAppLayout = (LinearLayout)view.findViewById(R.id.refinedapp_llayout);
		oneLayout = (LinearLayout)view.findViewById(R.id.one_llayout);
		
		// All five tiles share this fragment as their listener; onClick tells them apart by view
		// id.
		ntingLayout.setOnClickListener(this);
		taocanLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		refinedAppLayout.setOnClickListener(this);
		oneLayout.setOnClickListener(this);
	}
	
	@Override
	public void onBackAction() {
		// A press at 10000 ms shows the toast; one at 11500 ms (1500 <= 2000) finishes and exits,
		// one at 12500 ms toasts again. Starting from 0, the first press always toasts.
		if(System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			getActivity().finish();
			System.exit(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nting_llayout:
			startActivity(new Intent(getActivity(),SheQuActivity.class));
			break;
		case R.id.taocan_llayout:
			startActivity(new Intent(getActivity(),TaoCanListDataActivity.class));
			break;
		case R.id.notice_llayout:
			startActivity(new Intent(getActivity(),SheQuNewsListActivity.class));
			break;
		case R.id.refinedapp_llayout:
			startActivity(new Intent(getActivity(),RefinedAppActivity.class));
			break;
		case R.id.one_llayout:
			// The link arrives later through onResult; no screen starts here.
			requestYdData();
		default:
			break;
		}
	}

	private void requestYdData(){
		StringBuilder sb = new StringBuilder();
		// The request URL is the string from City.buildKey followed by the Get_YD service path.
		sb.append(City.buildKey()).append("/GetBike.asmx/Get_YD");
		
		RequestExecutor.getInstance().get(sb.toString(), "", this);
	}
	
	@Override
	public void onResult(String result) {
		Activity activity = getActivity();
		
		// A reply that arrives after the fragment detached is ignored.
		if (activity != null) {
			// Strips the XML declaration, the string wrapper element and a fixed label prefix,
			// then trims, leaving the bare link text.
			String str = result.replace(
					"<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
					.replace("<string xmlns=\"http://bike-service.example/\">", "")
					.replace("</string>", "").replace("移动1号店|", "").trim();
			
			// An empty remainder opens nothing; otherwise the text is launched as a URI with
			// ACTION_VIEW.
			if (!str.equals("")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
			}
		}
	}

	@Override
	public void onFinish() {
		
	}
	/**
	 * 重写Onpause方法，添加统计
	 */
	@Override
	public void onPause() {

		super.onPause();
		// Reported under the same page name passed to onPageStart in onResume, so the two calls
		// pair up.
		MobclickAgent.onPageEnd("SheQuMainFragment");
	}
	/**
	 * 重写OnResume方法，添加统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SheQuMainFragment");
	}

}
