/*
 * Shows a list of news items fetched when the view is built. bindViews sends a GetNewList request
 * for the top 15 entries. onResult strips the XML wrapper, turns escaped markup back into tags
 * with decodeHtml, and lets parseNews map each "rows" element onto a Route. Tapping an item hands
 * that Route to the detail activity through its static fields.
 */
package com.prisano.qbicycle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.SheQuNewsDetailActivity;
import com.prisano.qbicycle.mobile.adapter.NewsItemAdapter;
import com.prisano.qbicycle.mobile.model.Route;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener, RequestCallback {
	private ListView listView;
    private View progressView;
	/**
	 * Holds the last parsed answer; onItemClick reads the tapped entry from it.
	 */
	private List<Route> newsList = null;
	private NewsItemAdapter adapter = null;
	private long lastBackTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		bindViews(view);
		return view;
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsFragment");
    }

    private void bindViews(View container) {
        progressView = container.findViewById(R.id.progressview);
        listView = (ListView) container.findViewById(R.id.qlist);
        listView.setOnItemClickListener(this);
        adapter = new NewsItemAdapter();
        listView.setAdapter(adapter);
        String sUrl = City.buildKey() + "/GetBike.asmx/GetNewList?top=15&Name=YOUR_NAME&Pwd=YOUR_PASSWORD";
        RequestExecutor.getInstance().get(sUrl, "", this);
	}
	
	/**
	 * Same double-press exit rule as in MoreFragment: a second press within 2000 ms of the toast
	 * ends the process.
	 */
	@Override
	public void onBackAction() {
		if ((System.currentTimeMillis() - lastBackTime) > 2000) {
			Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		} else {
			getActivity().finish();        
			System.exit(0);
		}
	}

    @Override
    public void onResult(String json) {
        // The progress view is hidden as soon as any answer arrives, even one that yields no
        // items.
        progressView.setVisibility(View.GONE);
        String result = json.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
        result = result.replace("<string xmlns=\"http://service.example/\">", "");
        result = result.replace("</string>", "");
        newsList = parseNews(decodeHtml(result));
        // A failed or empty parse leaves the items already shown unchanged.
        if (null != newsList && !newsList.isEmpty()) {
            adapter.setItems(newsList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
	public void onFinish() {
	}
	
	/**
	 * Returns null if the text is not well-formed XML; if reading a row fails, the rows added
	 * before it are kept. Fields go into Route by position: NewsID as title, ClassID as start,
	 * Title as end, the URL-decoded Concent as distance and Adddate as remark.
	 */
	public List<Route> parseNews(String xmlString) {
		List<Route> list = null;
		try {
			@SuppressWarnings("unchecked")
			Iterator<Element> it = DocumentHelper.parseText(xmlString).getRootElement().elementIterator("rows");
			list = new ArrayList<Route>();
			while(it.hasNext()) {
				Element element = it.next();
				Route route = new Route();
				
				String NewsID = element.elementText("NewsID");
				String ClassID = element.elementText("ClassID");
				String Title = element.elementText("Title");
				String Concent = element.elementText("Concent");
				String Adddate = element.elementText("Adddate");
				
				// URLDecoder also turns each '+' into a space.
				String content = URLDecoder.decode(Concent);
				route.setTitle(NewsID);
				route.setStart(ClassID);
				route.setEnd(Title);
				route.setDistance(content);
				route.setRemark(Adddate);
				
				list.add(route);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static String decodeHtml(String string) {
	    if (string == null || string == "") {
	    	return "";
	    } else {
	    	// &gt; and &lt; become real angle brackets, so the escaped markup in the response
	    	// turns into elements that parseNews can read.
	    	String regex = "&gt;";
	    	String tempStr = string;
	    	tempStr = tempStr.replace(regex, ">");
	    	regex = "&lt;";
	    	tempStr = tempStr.replace(regex, "<");
	    	regex = "&nbsp;";
	    	tempStr = tempStr.replace(regex, " ");
	    	regex = " &nbsp;";
	    	tempStr = tempStr.replace(regex, "  ");
	    	regex = "&quot;";
	    	tempStr = tempStr.replace(regex, "\"");
	    	regex = "&#39;";
	    	tempStr = tempStr.replace(regex, "'");
	    	// Only this exact sequence with its trailing space becomes a newline; it runs after
	    	// &lt; and &gt; are decoded, so escaped breaks are caught too.
	    	regex = "<br/> ";
	    	tempStr = tempStr.replace(regex, "\n");
	    	return tempStr;
	    }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The other two static fields are cleared before noticeItem is set, so only the tapped
		// entry is left on the detail activity.
		SheQuNewsDetailActivity.newsItem = null;
		SheQuNewsDetailActivity.packageItem = null;
		SheQuNewsDetailActivity.noticeItem = newsList.get(position);
		startActivity(new Intent(getActivity(), SheQuNewsDetailActivity.class));
	}
}
