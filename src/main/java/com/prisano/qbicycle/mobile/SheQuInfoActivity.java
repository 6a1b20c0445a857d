/*
 * Shows the fields of the static Profile info in text views. Tapping the address row sends
 * SheQuActivity to its map tab and closes this screen. The back button only closes it. The caller
 * must assign info before starting this activity, because onCreate reads it without a null check.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.Profile;
import com.umeng.analytics.MobclickAgent;

public class SheQuInfoActivity extends Activity implements View.OnClickListener {

	private TextView personalText;
	private TextView telText;
	private TextView nameText;
	private TextView addressText;
	private TextView titleText;
	private View addressView;
	private View backButton;

	/**
	 * Static, so it outlives this activity and keeps whatever Profile the last caller assigned.
	 */
	public static Profile info = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shequinfo);
		this.addressView = this.findViewById(R.id.addressview);
		this.backButton = this.findViewById(R.id.btn_back);
		this.personalText = (TextView) this.findViewById(R.id.txt_personal);
		this.telText = (TextView) this.findViewById(R.id.txt_tel);
		this.nameText = (TextView) this.findViewById(R.id.txt_name);
		this.addressText = (TextView) this.findViewById(R.id.txt_addr);
		this.titleText = (TextView) this.findViewById(R.id.txt_titile);
		// The text views are filled by what the code assigns, not by their names: name and title
		// get the mobile number, personal gets the address, tel gets the city and address gets the
		// email.
		this.nameText.setText(info.getMobile());
		this.personalText.setText(info.getAddress());
		this.telText.setText(info.getCity());
		this.addressText.setText(info.getEmail());
		this.titleText.setText(info.getMobile());
		this.backButton.setOnClickListener(this);
		this.addressView.setOnClickListener(this);

	}

  @Override
  public void onClick(View v) {
    switch(v.getId())    {
         case R.id.addressview:
        	 // With no profile, this falls back to showMapTab, which switches tabs without moving
        	 // the map.
        	 if (this.info != null) {
        		 SheQuActivity.instance.showMapTabWithInfo(this.info);
        	 } else {
        		 SheQuActivity.instance.showMapTab();
        	 }
        	 // The screen closes only after the tab switch has been requested.
        	 finish();
        	 break;

         case R.id.btn_back:
        	 finish();
        	 break;
    }

  }
    @Override
    protected void onPause(){
    	super.onPause();
    	MobclickAgent.onPageEnd("SheQuInfoActivity");
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("SheQuInfoActivity");
    	MobclickAgent.onResume(this);
    }
}
