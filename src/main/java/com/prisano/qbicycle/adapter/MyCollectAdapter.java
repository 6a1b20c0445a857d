/*
 * Binds a list of BikeStation entries to rows that show a status icon, the name with the station
 * id, capacity, available bikes and distance, plus navigate and delete buttons. The owning
 * MyCollectActivity is passed to the constructor and kept in a package-visible field.
 * NavigateClickListener and DeleteClickListener read that field to call navigateToStation or
 * deleteCollect with the row's position. Each row is inflated once and its child views are cached
 * in a ViewHolder tag for reuse.
 */
package com.prisano.qbicycle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.activity.MyCollectActivity;
import com.prisano.qbicycle.model.BikeStation;

import telderex.util.CoordinateParser;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter 
{
	class ViewHolder	
	{
		ImageView iconImage;         //图标
		TextView nameText;           //名称
		TextView restoreCountText;   //可还车数
		TextView rentCountText;      //可借车数
		TextView distanceText;       //距离
		
		ImageView navigateImage;     //导航
		ImageView deleteImage;       //删除
	}
	
	/**
	 * The two click listeners in this package read this field directly. When it is null, getView
	 * attaches no click listeners.
	 */
	MyCollectActivity activity = null;                 //委托
	
	/**
	 * The three icons are static, so all instances share them, and each new adapter reloads them
	 * from its own activity's resources.
	 */
	private static Drawable bikeIcon = null;           //单车图标
	private static Drawable bikeIcon2 = null;          //单车图标2
	private static Drawable bikeIcon3 = null;          //单车图标3
	
	private List<BikeStation>  items = null ;   //收藏点列表
	
	//调用委托
	public MyCollectAdapter(MyCollectActivity activity)
	{
		this.activity = activity;
		bikeIcon =  activity.getResources().getDrawable(R.drawable.ic_bike);
		bikeIcon2 = activity.getResources().getDrawable(R.drawable.ic_bike2);
		bikeIcon3 = activity.getResources().getDrawable(R.drawable.ic_bike3);
	}
	
	//获取收藏点列表
	public List<BikeStation> getItems()
	{
		return items;
	}

	//设置收藏点列表
	public void setItems(List<BikeStation> value)
	{
		items = value;
	}

	@Override
	public int getCount() 
	{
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
			
			LayoutInflater Inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = Inflater.inflate(R.layout.subview__listview_mycollect , null);
			
			holder.iconImage = (ImageView)convertView.findViewById(R.id.subview__listview_mycollect__image_icon);
			holder.nameText= (TextView)convertView.findViewById(R.id.subview__listview_mycollect__text_name);
			holder.restoreCountText= (TextView)convertView.findViewById(R.id.subview__listview_mycollect__text_restorecount);
			holder.rentCountText= (TextView)convertView.findViewById(R.id.subview__listview_mycollect__text_rentcount);
			holder.distanceText= (TextView)convertView.findViewById(R.id.subview__listview_mycollect__text_distance);
			holder.navigateImage = (ImageView)convertView.findViewById(R.id.subview__listview_mycollect__image_navigate);
			holder.deleteImage = (ImageView)convertView.findViewById(R.id.subview__listview_mycollect__image_deletecollect);
			
			convertView.setTag(holder);
		}
		else
		{
			holder =(ViewHolder)convertView.getTag();
		}
		if(holder == null)
			holder =(ViewHolder)convertView.getTag();
		
		BikeStation item =getBike(position);
		
		if(holder.iconImage != null)
		{
			// The icon is chosen by tests checked in order. If bikes are available and capacity is
			// nonzero, the row gets bikeIcon. If no bikes are available, it gets bikeIcon2
			// whatever the capacity. Otherwise zero capacity gives bikeIcon3. For example,
			// availBike 3 with capacity 0 gives bikeIcon3, and both at 0 give bikeIcon2 because
			// the availBike test comes first.
			if(item.getAvailBike() != 0 && item.getCapacity() !=0)
			{
				holder.iconImage.setImageDrawable(bikeIcon);
			}
			else if(item.getAvailBike() ==0)
			{
				holder.iconImage.setImageDrawable(bikeIcon2);
			}
			else if(item.getCapacity() ==0)
			{
				holder.iconImage.setImageDrawable(bikeIcon3);
			}
			else
			{
				holder.iconImage.setImageDrawable(null);
			}
		}
		
		// The name line reads like name(编号:12), with the station id in brackets. The return count
		// shows getCapacity and the rent count shows getAvailBike, both formatted through
		// CoordinateParser.formatInt.
		holder.nameText.setText(item.getName() +"(编号:" + item.getStationId()+")");
		holder.restoreCountText.setText(CoordinateParser.formatInt(item.getCapacity()));
		holder.rentCountText.setText(CoordinateParser.formatInt(item.getAvailBike()));
		// The distance is shown in whole metres (the fraction cut off), followed by 米.
		holder.distanceText.setText((int) item.getDistance() +"米");
		
		//只在委托存在的情况下
		if(activity != null)
		{
			//点击事件开始的子类 （导航星级）
			holder.navigateImage.setOnClickListener(new NavigateClickListener(MyCollectAdapter.this,position));
			
			//点击事件开始的子类 （删除星级）
			holder.deleteImage.setOnClickListener(new DeleteClickListener(MyCollectAdapter.this,position));
		}
		
		// The listeners are created anew on each bind and capture the position by value. On a
		// recycled row they replace the old listeners, so a click reports the position bound last.
		return convertView;
	}
}
