/*
 * Hosts the app's four-tab screen. Each tab method swaps a new fragment into R.id.content, sets
 * that tab's button to its _pre image and sets the other three to _nor. The map tab can also be
 * opened for a station list entry or for a trimmed query; when that input is missing or blank it
 * falls back to the plain map. The search button starts NavigateAndSearchActivity for a result,
 * and a successful result is routed back through showFragmentForQuery. currentFragment holds the
 * fragment last shown, and the back key is handed to it instead of closing the activity.
 */
package com.prisano.qbicycle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.prisano.qbicycle.activity.NavigateAndSearchActivity;
import com.prisano.qbicycle.activity.SearchTabActivity;
import com.prisano.qbicycle.fragment.BaseFragment;
import com.prisano.qbicycle.fragment.NewsFragment;
import com.prisano.qbicycle.fragment.PersonalFragment;
import com.prisano.qbicycle.fragment.QBicycleFragment;
import com.prisano.qbicycle.fragment.SheQuMainFragment;
import com.prisano.qbicycle.model.StationList;

    public class BicycleQueryActivity extends FragmentActivity {
        
        /**
         * Set in onCreate to the activity being created, so other classes can reach the tab
         * methods through it.
         */
        public static BicycleQueryActivity instance = null;
        /**
         * Request code passed by search_click and matched in onActivityResult; replies with any
         * other request code are ignored there.
         */
        private static final int SEARCH_REQUEST_CODE = 301;
        
        /**
         * Fragment now in R.id.content. onKeyDown calls onBackAction on it, which is why onCreate
         * shows a tab before any key can arrive.
         */
        private BaseFragment currentFragment;
        private SharedPreferences prefs;

        private ImageView mapButton;
        private ImageView personalButton;
        private ImageView newsButton;
        private ImageView moreButton;

	    @Override
	    protected void onCreate( Bundle savedInstanceState ) {
	        super.onCreate( savedInstanceState );
		    setContentView( R.layout.fragment_content );
	
	        instance = this;
	
	        mapButton = (ImageView) this.findViewById( R.id.btn_map );
	        newsButton = (ImageView) this.findViewById( R.id.btn_news );
	        personalButton = (ImageView) this.findViewById( R.id.btn_personal );
	        moreButton = (ImageView) this.findViewById( R.id.btn_more );
	
	        prefs = getSharedPreferences( "SP" , MODE_PRIVATE );
	
	        @SuppressWarnings("unused")
            String stru = prefs.getString( "uname" , "" );
	        prefs.getBoolean( "loginBox" , false );
	        prefs.getBoolean( "pswBox" , false );
	
	        // Shows the personal tab first so that currentFragment is set. The null view is fine
	        // because the method never reads it.
	        personal_click( null );
	
	        // After start only the personal tab accepts taps; setTabsClickable switches all four
	        // together.
	        mapButton.setClickable( false );
            newsButton.setClickable( false );
            personalButton.setClickable( true );
            moreButton.setClickable( false );
	    }
	
	
	    /**
	     * Replaces the content with a fresh QBicycleFragment built with no arguments. The other
	     * map entry points fall back to this when their input is unusable.
	     */
	    public void map_click( View view ) {
	        mapButton.setImageResource( R.drawable.p1_pre );
	        newsButton.setImageResource( R.drawable.p3_nor );
	        personalButton.setImageResource( R.drawable.p2_nor );
	        moreButton.setImageResource( R.drawable.p4_nor );
	
	        currentFragment = new QBicycleFragment();
	        getSupportFragmentManager().beginTransaction().replace( R.id.content , currentFragment ).commit();
	    }
	    
	    /**
	     * Opens the map at one station of the list. A null list, a negative index or a null
	     * station collection all fall back to map_click.
	     */
	    public void showFragmentForItem( View view , StationList stationList , int stationIndex ) {
	        if ( stationList == null || stationIndex < 0 ) {
	            map_click( view );
	        }
	        else {
	            if ( stationList.getStations() == null ) {
	                map_click( view );
	            }
	            else {
	                mapButton.setImageResource( R.drawable.p1_pre );
	                newsButton.setImageResource( R.drawable.p3_nor );
	                personalButton.setImageResource( R.drawable.p2_nor );
	                moreButton.setImageResource( R.drawable.p4_nor );
	
	                currentFragment = new QBicycleFragment( stationList , stationIndex );
	                getSupportFragmentManager().beginTransaction().replace( R.id.content , currentFragment ).commit();
	            }
	        }
	    }
	    
	    public void showFragmentForQuery( View view , String query ) {
	        // Normalises the query: null becomes empty and whitespace is trimmed, so "  12 "
	        // becomes "12" and "   " falls back to the plain map.
	        query = query == null ? "" : query;
	        query = query.trim();
	        if ( query.equals( "" ) ) {
	            map_click( view );
	        }
	        else {
	            mapButton.setImageResource( R.drawable.p1_pre );
	            newsButton.setImageResource( R.drawable.p3_nor );
	            personalButton.setImageResource( R.drawable.p2_nor );
	            moreButton.setImageResource( R.drawable.p4_nor );
	
	            currentFragment = new QBicycleFragment( query );
	            getSupportFragmentManager().beginTransaction().replace( R.id.content , currentFragment ).commit();
	        }
	    }
	
	    /**
	     * The chosen result comes back in onActivityResult under SEARCH_REQUEST_CODE.
	     */
	    public void search_click( View view ) {
	        Intent intent = new Intent( this , NavigateAndSearchActivity.class );
	        startActivityForResult( intent , SEARCH_REQUEST_CODE );
	    }
	
	    public void personal_click( View view ) {
	        mapButton.setImageResource( R.drawable.p1_nor );
	        personalButton.setImageResource( R.drawable.p2_pre );
	        newsButton.setImageResource( R.drawable.p3_nor );
	        moreButton.setImageResource( R.drawable.p4_nor );
	
	        currentFragment = new PersonalFragment();
	        getSupportFragmentManager().beginTransaction().replace( R.id.content , currentFragment ).commit();
	    }
	
	    public void news_click( View view ) {
	        mapButton.setImageResource( R.drawable.p1_nor );
	        personalButton.setImageResource( R.drawable.p2_nor );
	        newsButton.setImageResource( R.drawable.p3_pre );
	        moreButton.setImageResource( R.drawable.p4_nor );
	
	        currentFragment = new NewsFragment();
	        getSupportFragmentManager().beginTransaction().replace( R.id.content , currentFragment ).commit();
	    }
	
	    public void more_click( View view ) {
	        mapButton.setImageResource( R.drawable.p1_nor );
	        personalButton.setImageResource( R.drawable.p2_nor );
	        newsButton.setImageResource( R.drawable.p3_nor );
	        moreButton.setImageResource( R.drawable.p4_pre );
	
	        currentFragment = new SheQuMainFragment();
	        getSupportFragmentManager().beginTransaction().replace( R.id.content , currentFragment ).commit();
	    }
	
	    @Override
	    public boolean onKeyDown( int keyCode , KeyEvent event ) {
	        boolean result = false;
	        // Returning true consumes the back press, so the activity's default back handling does
	        // not run and the current fragment's onBackAction decides what happens. Other keys,
	        // and back events that are not ACTION_DOWN, go to the superclass.
	        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
	            currentFragment.onBackAction();
	            result = true;
	        }
	        else {
	            result = super.onKeyDown( keyCode , event );
	        }
	        return result;
	    }
	
	    /**
	     * Sets all four tab buttons at once; until this is called, onCreate leaves only the
	     * personal tab clickable.
	     */
	    public void setTabsClickable( boolean clickable ) {
	        mapButton.setClickable( clickable );
	        newsButton.setClickable( clickable );
	        personalButton.setClickable( clickable );
	        moreButton.setClickable( clickable );
	    }
	
		@Override
		protected void onPause() {
			super.onPause();
			// Reports the pause to the Umeng analytics agent, paired with the onResume call below.
			com.umeng.analytics.MobclickAgent.onPause( this );
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			com.umeng.analytics.MobclickAgent.onResume( this );
		}
	    
	    @Override
	    protected void onActivityResult( int requestCode , int resultCode , Intent data ) {
	        super.onActivityResult( requestCode , resultCode , data );
	        
	        // Only a RESULT_OK reply to the search request is handled; cancelled or other results
	        // leave the current tab unchanged.
	        if ( requestCode == SEARCH_REQUEST_CODE  ) {
	            if ( resultCode == RESULT_OK ) {
	                String query = "";
	                // With no data, or no EXTRA_ONE_POINT_NO extra, the query stays empty, and
	                // showFragmentForQuery turns that into the plain map. A present extra is
	                // trimmed, with null treated as empty.
	                if ( data == null ) {
	                    query = "";
	                }
	                else {
    	                boolean onePointSelected = data.hasExtra( SearchTabActivity.EXTRA_ONE_POINT_NO );
    	                if ( onePointSelected ) {
    	                    query = data.getStringExtra( SearchTabActivity.EXTRA_ONE_POINT_NO );
    	                    query = query == null ? "" : query;
    	                    query = query.trim();
    	                }
    	                else {
    	                    query = "";
    	                }
	                }
	                // A null view is passed because showFragmentForQuery only forwards it to
	                // map_click, which does not read it.
	                showFragmentForQuery( null , query );
	            }
	        }
	        
	    }
	
}
