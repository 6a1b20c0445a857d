/*
 * Feeds a list of BikeStation objects to an Android list view, showing each station's name in a
 * bikedata_item row. The list comes from setItems and is read in place, not copied. getView
 * inflates a row once, caches its child views in a ViewHolder tag, and reuses them when the row is
 * recycled.
 */
package com.prisano.qbicycle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.BikeStation;

import java.util.List;

public class BikeDataAdapter extends BaseAdapter
{
	class ViewHolder	
	{ 
		RelativeLayout rootLayout;     //根布局
		TextView nameText;             //名称
	}

	private List<BikeStation>  items;   //站点

	//获取项目列表
	public List<BikeStation> getItems()
	{
		return items;
	}

	//设置项目列表
	public void setItems(List<BikeStation> value)
	{
		items = value;
	}

	@Override
	public int getCount() 
	{
		// A null list counts as empty, so the view shows no rows until setItems supplies one.
		if(items == null)
			return 0;
		
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return getBike(position);
	}
	
	public BikeStation getBike(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		
		if(convertView == null) 
		{
			holder = new ViewHolder();
			
			LayoutInflater _Inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = _Inflater.inflate(R.layout.bikedata_item , null);
			
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.searchbikelayout);
			holder.nameText= (TextView) convertView.findViewById(R.id.txt_name);
			
			convertView.setTag(holder);
		}
		else
		{
			holder =(ViewHolder)convertView.getTag();
		}
		if(holder == null)
			holder =(ViewHolder)convertView.getTag();
		
		// Rows alternate colours: even positions (0, 2, 4) get the opaque colour 0xFFe8e8e8 and
		// odd ones are transparent. Both branches set a colour because a recycled row keeps its
		// last background.
		if(position % 2 == 0)
		{
			holder.rootLayout.setBackgroundColor(0xFFe8e8e8);
		}else
		{
			holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		BikeStation item =items.get(position);
		
		holder.nameText.setText(item.getName());
		
		return convertView;
	}
}
