/*
 * Shows a menu whose public *_click(View) handlers each start one activity: the tabbed hall
 * screen, the package list, the community notice list and the recommended-apps screen. Both the
 * back key and the optional back image close the screen.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.prisano.qbicycle.R;
import com.umeng.analytics.MobclickAgent;

public class SheQuMainActivity extends Activity {
	private ImageView backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shequmian);
		this.backButton = (ImageView)this.findViewById(R.id.btn_back);
		// The layout may not contain btn_back, so the listener is attached only when the view
		// exists.
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new SheQuBackListener(this));
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true after finish consumes the key-down, so default back handling does not run
		// as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	public void nting_click(View v){
		Intent intent = new Intent(this, SheQuActivity.class);
		this.startActivity(intent);
	}
	
	public void taocan_click(View v){
		Intent intent = new Intent(this, TaoCanListDataActivity.class);
		this.startActivity(intent);
	}
	
	public void notice_click(View v){
		Intent intent = new Intent(this, SheQuNewsListActivity.class);
		this.startActivity(intent);
	}
	
	public void refinedapp_click(View v){
		Intent intent = new Intent(this, RefinedAppActivity.class);
		this.startActivity(intent);
	}

    @Override
    protected void onPause(){
    	super.onPause();
    	MobclickAgent.onPageEnd("SheQuMainActivity");
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("SheQuMainActivity");
    	MobclickAgent.onResume(this);
    }
}
