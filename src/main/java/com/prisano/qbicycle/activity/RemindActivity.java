/*
 * Lets the user pick one of three ride-time reminders or none, and stores the choice as the
 * "remindminute" integer in the "SP" preferences. selectedIndex mirrors that stored value:
 * onCreate and updateSelection look the minutes up in OPTION_MINUTES, and ReminderAdapter draws
 * every row from selectedIndex. Clicks on the row images go to listener classes built with the
 * adapter and the row index. setReminder writes the new minutes, or 0 to switch the reminder off,
 * starts QBicycleRemindService and then calls updateSelection so the list redraws from the saved
 * value. Opening the screen from the notification cancels that notification.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.QBicycleRemindService;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.RideRecord;

public class RemindActivity extends Activity 
			   implements View.OnClickListener{
	
	public static final String EXTRA_FROM_NOTIFICATION = "FromNotification";
	private static final int OPTION_COUNT = 3;
	/**
	 * OPTION_MINUTES and OPTION_LABELS are parallel arrays of length OPTION_COUNT, so one row
	 * index selects both the stored minutes and the label shown.
	 */
	private static final int OPTION_MINUTES[] = {40, 50, 60};
	private static final String OPTION_LABELS[] = {"40 min", "50 min", "60 min"};
	
	private static final int COLOR_SELECTED = 0xFF222222;
	private static final int COLOR_NORMAL = 0xFF999999;
	
	private ReminderAdapter adapter = null;
	private ListView listView = null;
	private View backButton = null;
	/**
	 * -1 means no option matches the stored minutes, and every row then shows as off.
	 */
	private int selectedIndex = -1;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remindlistdata);

		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.remindlist);
		selectedIndex = -1; 
		adapter = new ReminderAdapter();
		listView.setAdapter(adapter);
		SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
		if(sp != null){
			// A stored 0 (reminder off), or any value not in OPTION_MINUTES, leaves selectedIndex
			// at -1. A stored 50 maps to index 1.
			int minutes = sp.getInt("remindminute", 0);
			selectedIndex = -1;
			for(int i = 0; i < OPTION_COUNT; i++){
				if(OPTION_MINUTES[i] == minutes){
					selectedIndex = i;
					break;
				}
			}
		}
		
		Intent intent = getIntent();
		boolean cancel = false;
		if(intent != null){
			if(intent.hasExtra(EXTRA_FROM_NOTIFICATION)){
				cancel = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
			}
		}
		
		// The reminder notification is cancelled only when EXTRA_FROM_NOTIFICATION is present and
		// true. A missing extra leaves the notification showing.
		if(cancel){
			cancelNotification();
		}
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Re-reads the saved minutes with the same lookup as onCreate and redraws the list, so the
	 * screen shows what was committed rather than what was clicked.
	 */
	public void updateSelection(){
		selectedIndex = -1;
		SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
		if(sp != null){
			int minutes = sp.getInt("remindminute", 0);
			selectedIndex = -1;
			for(int i = 0; i < OPTION_COUNT; i++){
				if(OPTION_MINUTES[i] == minutes){
					selectedIndex = i;
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public boolean onKeyDown(int iKeyCode, KeyEvent event){
		if(iKeyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			
			finish();
			return true;
		}
		return super.onKeyDown(iKeyCode, event);
	}
	
	public void hideKeyboard(IBinder winToken){
		if(winToken == null){
			return;
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(winToken , InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		com.umeng.analytics.MobclickAgent.onPageEnd("RemindActivity");  
		com.umeng.analytics.MobclickAgent.onPause(this); 

	}

	@Override
	protected void onResume() {
	    super.onResume();
	    
	    com.umeng.analytics.MobclickAgent.onPageStart("RemindActivity");  
	    com.umeng.analytics.MobclickAgent.onResume(this);
	}

	public class ReminderAdapter extends BaseAdapter{
		final RemindActivity owner = RemindActivity.this;
		
		/**
		 * These fields hold the views of the row bound most recently. Each getView call overwrites
		 * them, so they do not belong to any one row.
		 */
		private TextView timeLabel = null;
		private ImageView onButton = null;
		private ImageView offButton = null;
		
		public RideRecord getItemAt(int index){
			return null;
		}
		
		@Override
		public int getCount() {
			return OPTION_COUNT;
		}

		@Override
		public Object getItem(int index) {
			return getItemAt(index); 
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int index, View view, ViewGroup viewgroup) {
			LayoutInflater inflater = (LayoutInflater)viewgroup.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			
			View itemView = view;
			if(itemView == null){
				itemView = inflater.inflate(R.layout.remind_item, null);
			}
			
			if(itemView == null){
				return itemView;
			}

			if(index < 0 || index >= OPTION_COUNT){
				return itemView;
			}

			// Clicks on the row itself are cleared, so only the on and off images react.
			itemView.setOnClickListener(null);
			timeLabel = (TextView) itemView.findViewById(R.id.remind_item__text_remind);
			if(timeLabel != null){
				timeLabel.setText(OPTION_LABELS[index]);
				if(selectedIndex == index){
					timeLabel.setTextColor(COLOR_SELECTED);
				}else{
					timeLabel.setTextColor(COLOR_NORMAL);
				}
			}
			
			onButton = (ImageView) itemView.findViewById(R.id.remind_item__imageview_on);
			if(onButton != null){
				// A new listener is created on every bind, so a recycled row view always carries
				// the index of the row it now shows.
				onButton.setOnClickListener(new RemindDisableClickListener(this, index));
			}
			
			offButton = (ImageView) itemView.findViewById(R.id.remind_item__imageview_off);
			if(offButton != null){
				offButton.setOnClickListener(new RemindEnableClickListener(this, index));
			}
			
			if(onButton != null && offButton != null){
				// The selected row shows its on image, which carries RemindDisableClickListener.
				// Every other row shows the off image, which carries RemindEnableClickListener.
				// INVISIBLE keeps the space of the hidden image in the layout.
				if(selectedIndex == index){
					onButton.setVisibility(View.VISIBLE);
					offButton.setVisibility(View.INVISIBLE);
				}else{
					offButton.setVisibility(View.VISIBLE);
					onButton.setVisibility(View.INVISIBLE);
				}
			}
			
			
			return itemView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * An out-of-range index leaves the preferences unchanged but still redraws from the saved
	 * value. Enabling index 2 commits 60 and disabling commits 0. commit writes synchronously, so
	 * updateSelection reads the new value, and the service is started after each write.
	 */
	public void setReminder(int index, boolean enable){
		if((index < 0) || (index >= OPTION_COUNT)){
			updateSelection();
			return;
		}
		
		if(enable == false){
			SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
			if(sp != null){
				sp.edit().putInt("remindminute", 0).commit();
				this.startService(new Intent(this, QBicycleRemindService.class));
			}
		}else{
			SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
			if(sp != null){
				sp.edit().putInt("remindminute", OPTION_MINUTES[index]).commit();
				this.startService(new Intent(this, QBicycleRemindService.class));
			}
		}
		
		updateSelection();
	}
	
	private void cancelNotification(){
		NotificationManager manager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		if(manager != null){
			// The same id constant that QBicycleRemindService exposes is used, so this cancels
			// that service's reminder notification.
			manager.cancel(QBicycleRemindService.REMIND_NOTIFICATION_ID);
		}
	}
}
