/*
 * Shows the list of convenience markets as the first tab of ConvenienceMarketActivity. onCreate
 * looks up its views and builds an info popup, finishing the host if either step fails, then
 * requests the market list. onResult strips the XML wrapper, parses the JSON into Balance items
 * with parseMarkets and fills the adapter. The parsed list is also written to a static field on
 * ConvenienceMarketMapTabActivity so the map tab shares it, and tapping a row asks the host to
 * show that market on the map.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.mobile.adapter.ConvenienceMarketAdapter;
import com.prisano.qbicycle.mobile.model.Balance;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import telderex.util.CoordinateParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConvenienceMarketListTabActivity extends Activity implements RequestCallback {
	private ListView listView = null;
	private View emptyView = null;
	/**
	 * Replaced on every result, even by an empty list, and read by openMarketItem to turn a row
	 * position into an item.
	 */
	private List<Balance> marketItems = null;
	private ConvenienceMarketAdapter adapter = null;
	private ImageView backButton = null;

	private TextView infoText = null;
	private TextView infoSubText = null;
	private ImageView infoImage = null;

	/**
	 * Built once in setupPopup; onKeyDown and togglePopup use it without a null check, which holds
	 * whenever onCreate got past its checks.
	 */
	private PopupWindow popup = null;
	private View popupView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conveniencemarketlisttab);

		backButton = (ImageView)this.findViewById(R.id.conveniencemarketlisttab__button_back);
		listView = (ListView)this.findViewById(R.id.conveniencemarketlisttab__listview);
		emptyView = this.findViewById(R.id.conveniencemarketlisttab__emptyview);
		infoText = (TextView)this.findViewById(R.id.conveniencemarketlisttab__text_info);
		infoSubText = (TextView)this.findViewById(R.id.conveniencemarketlisttab__text_info1);
		infoImage = (ImageView)this.findViewById(R.id.conveniencemarketlisttab__image_info2);
		
		// Finishing the parent closes the whole tabbed screen; outside a tab host, this activity
		// finishes itself.
		if (backButton == null || listView == null || emptyView == null || 
			infoText == null || infoSubText == null || infoImage == null) {
			Activity parent = getParent();
			if (parent != null) {
				parent.finish();
			}
			else {
				finish();
			}
			
			return;
		}
		
		// The popup must exist before the listeners are attached, since togglePopup and onKeyDown
		// use it directly.
		if (!setupPopup()) {
			Activity parent = getParent();
			if (parent != null) {
				parent.finish();
			}
			else {
				finish();
			}
			
			return;
		}
		else {
			infoText.setOnClickListener(new ConvenienceMarketInfoClickListener(this));
			infoSubText.setOnClickListener(new ConvenienceMarketOpenClickListener(this));
			infoImage.setOnClickListener(new ConvenienceMarketInfoImageClickListener(this));
			backButton.setOnClickListener(new ConvenienceMarketBackClickListener(this));
		}
		
		adapter = new ConvenienceMarketAdapter();

		// The ListView shows the empty view while the adapter has no items, including before the
		// request returns.
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
        
        // The reply arrives in onResult; City.buildKey() supplies the host prefix.
        String url = String.format("%s/GetBike.asmx/Get_Market_List?Name=API_USER&Pwd=API_PASSWORD", City.buildKey());
        RequestExecutor.getInstance().get(url, "获取信息中...", this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    // Only the back key is consumed here; every other key gets the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	    	// The back button's window token is used; hideKeyboard does nothing if that token is
	    	// null.
	    	hideKeyboard(backButton.getWindowToken());

	    	if (popup.isShowing()) {
	    		popup.dismiss();
	    	}
	    	else {
				Activity parent = getParent();
				if (parent != null) {
					parent.finish();
				}
				else {
					finish();
				}
	    	}
	    }
	    else {
	    	result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
	
	/**
	 * Returns true only when the view inflates and the window is built; the window is 260dp wide
	 * and wraps its content height.
	 */
	private boolean setupPopup() {
		boolean result = false;
		
		popupView = LayoutInflater.from(this).inflate(R.layout.popupview_conveniencemarketinfo, null);
		if (popupView != null) {
			popup = new PopupWindow(popupView, dpToPx(this, 260), LayoutParams.WRAP_CONTENT, true);
			if (popup != null) {
				popup.setFocusable(true);
				// A background drawable is set so that a touch outside the popup dismisses it.
				popup.setBackgroundDrawable(new BitmapDrawable());
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * When opening, the popup goes 70 pixels left of and 35 pixels below the info image's top-left
	 * screen corner, so an image at (300, 100) puts it at (230, 135).
	 */
	final void togglePopup() {
    	if (popup.isShowing()) {
    		popup.dismiss();
    	}
    	else {
    		int[] location = new int[]{0, 0};
			infoImage.getLocationOnScreen(location);
    		popup.showAtLocation(infoImage, Gravity.TOP | Gravity.LEFT, location[0] - 70, location[1] + 35);
    	}
	}
	
	/**
	 * Taps outside the range of marketItems, or on an empty list, do nothing; valid ones go
	 * through the static host instance.
	 */
	protected void openMarketItem(int position, long id) {
		if (marketItems != null && marketItems.size() > 0) {
			if (position >= 0 && position < marketItems.size()) {
				ConvenienceMarketActivity.instance.showMarketOnMap(marketItems.get(position));
			}
		}
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onResult(String message) {
		// Results are dropped when there is no parent, so the list is only filled inside the tab
		// host.
		if (getParent() == null) {
			return;
		}
		
		// strip the web service XML wrapper around the JSON payload
		message = message.toString()
				.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "")
				.replace("<string xmlns=\"http://service.example/\">", "")
				.replace("</string>", "");
		
		if(message == null) {
			message = "";
		}
		
		message = message.trim();
		
        // parseMarkets never returns null. An empty list shows the empty view but leaves the
        // adapter and the map's shared list unchanged.
        List<Balance> items = parseMarkets(message);
        this.marketItems = items;
        if (items != null && !items.isEmpty()) {
        	emptyView.setVisibility(View.GONE);
        	// The map tab gets the same list object through a static field, not a copy.
        	ConvenienceMarketMapTabActivity.markets = this.marketItems;
    		adapter.setItems(this.marketItems);
    		adapter.notifyDataSetChanged();
        }
        else {
        	emptyView.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * Builds one Balance per array object: dcName to title, dcAddress to description, dcLng
	 * through CoordinateParser to amount, and dcLat to balance, leaving missing or null fields
	 * unset. A parse error stops the loop and is logged, and the items added so far are returned,
	 * so a bad fourth entry still yields the first three.
	 */
	public List<Balance> parseMarkets(String result) {
        List<Balance> items = new ArrayList<Balance>();

		result = result == null ? "" : result;
        result = result.trim();
        
        if (!result.equals("")) {
            try {
                JSONArray array = new JSONArray(result);
                if (array != null) {
	                for(int i=0;i<array.length();i++){
	                    JSONObject jObj = array.getJSONObject(i);
	                    if (jObj != null) {
	                    	Balance item = new Balance();
	                        if (jObj.has("dcName") && !jObj.isNull("dcName")) {
	    	                	item.setTitle(jObj.getString("dcName"));
	                        }
	                        if (jObj.has("dcAddress") && !jObj.isNull("dcAddress")) {
	    	                	item.setDescription(jObj.getString("dcAddress"));
	                        }
	                        if (jObj.has("dcLng") && !jObj.isNull("dcLng")) {
	    	                	item.setAmount(CoordinateParser.parseCoordinate(jObj.getString("dcLng")));
	                        }
	                        if (jObj.has("dcLat") && !jObj.isNull("dcLat")) {
	    	                	item.setBalance(CoordinateParser.parseCoordinate(jObj.getString("dcLat")));
	                        }
	                        items.add(item);
	                    }
	                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return items;
	}
	
	/**
	 * '+' becomes a space and %XX escapes are decoded as UTF-8; null gives '', and a malformed
	 * escape is logged with the input returned unchanged.
	 */
	public static String urlDecode(String url)
    {
        String result = "";
        if (url == null) {
            url = "";
        }
        if (!url.equals("")) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
                if (url == null) {
                    url = "";
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        result = url;
        return result;
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    public void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
        	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 260dp at density 1.5 is 390, and
     * 10dp at 1.75 is 17.5 + 0.5, giving 18.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding: 390px at density 1.5 gives 260.
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Page end is reported under the same name used for onPageStart in onResume, so the analytics
     * calls pair up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计
        MobclickAgent.onPageEnd("ConvenienceMarketListTabActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计
        MobclickAgent.onPageStart("ConvenienceMarketListTabActivity");
        MobclickAgent.onResume(this);
    }
}
