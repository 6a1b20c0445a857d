/*
 * Shows the stops of a walking route as a list that can be tapped. onCreate binds the back button
 * and list, attaches a RouteNodeAdapter, registers this activity with NavigateActivity.instance,
 * and then loads the static route list held by NavigateMapTabActivity. Tapping a stop passes that
 * stop's latitude and longitude to NavigateActivity.instance.showLocation. setRoutes is public, so
 * the shown list can be replaced after creation.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.adapter.RouteNodeAdapter;
import com.prisano.qbicycle.model.MapLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NavigateRouteTabActivity extends Activity
{

	private List<MapLocation> routes = null;
	private RouteNodeAdapter adapter = null;	
	//------------------------------------------
	private ListView listView = null;
	private ImageView backButton = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_navigateroutetab);
        
        routes = null;
        
        backButton = (ImageView)findViewById(R.id.navigateroutetab__button_back);
        listView = (ListView)findViewById(R.id.navigateroutetab__listview);
        
    	// If either view is missing from the layout, the enclosing activity is finished when there
    	// is one, so the whole screen closes. The early return matters because the steps below
    	// dereference both views.
    	if( (backButton == null) || (listView == null) )
    	{
    		//check if parent view exists
            Activity parent = this.getParent();
            if (parent != null)
            	parent.finish();   
            else
            	this.finish();                        	
            return;
    	}    	

        backButton.setOnClickListener( new NavigateRouteBackClickListener(this) );
        
        // The adapter has to exist before loadRoutes runs, because setRoutes calls methods on it.
        adapter = new RouteNodeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener( new NavigateRouteItemClickListener(this) );
        
        NavigateActivity.instance.setRouteTab(this);
        
        loadRoutes();
    }
       
    @Override
 	public boolean onKeyDown(int keyCode, KeyEvent event)
 	{    	
         boolean ret = true;
 		// Back on key-down closes the parent when present, otherwise this activity, and returns
 		// true to consume the key. Other keys go to the default handling.
 		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
         {
             //hide soft keyboard
 			hideKeyboard( backButton.getWindowToken());	
             
             //check if parent view exists
             Activity parent = this.getParent();
             if (parent != null)
             	parent.finish();   
             else
             	this.finish();                        		
         } 
         else 
         {
             ret = super.onKeyDown(keyCode, event);
         }

         return ret;    	
 	}     
 
 
 	private void loadRoutes()
 	{
 		//get routes from MapTab
 		setRoutes(NavigateMapTabActivity.routes);
 	}
 
 	/**
 	 * Set route nodes
 	 * @param routes
 	 */
 	public void setRoutes(List<MapLocation> routes)
 	{
 		// onRouteItemClick indexes this same field, so it is set in the same call as the adapter's
 		// list to keep taps and rows in step.
 		this.routes = routes;
 		adapter.setRoutes(this.routes);
 		adapter.notifyDataSetChanged();
 	} 	
 	
 	/**
 	 * Implement click of walking route item
 	 * @param position
 	 */
 	final void onRouteItemClick(int position, long id)
 	{
 		// Ignores taps when the list is null or empty, or when the position is out of range. For
 		// example, position 3 with three routes does nothing. Null entries are also skipped.
 		if( routes != null && routes.size() > 0 && (position >= 0) && (position < routes.size()) )
 		{
 			MapLocation location = routes.get(position);
 			if( location != null )
 			{
 				//show location
 				NavigateActivity.instance.showLocation(location.getLat(), location.getLng());
 			}
 		}
 	} 	
 	
	/**
	 * Hide soft keyboard
	 * @param token
	 */
	public void hideKeyboard(IBinder token)
	{
		// A null token means the button is not attached to a window, so there is no keyboard to
		// hide.
		if (token != null) 
    	{
    		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    		im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    	}		
	}	
    
    @Override
	protected void onPause()
	{
		super.onPause();
		
		MobclickAgent.onPageEnd("NavigateRouteTabActivity");
		MobclickAgent.onPause(this);
	}
    
    @Override
	protected void onResume()
	{
		super.onResume();
		
		MobclickAgent.onPageStart("NavigateRouteTabActivity");
		MobclickAgent.onResume(this);
	} 	
}
