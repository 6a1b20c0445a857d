/*
 * Renders a route as a list of MapLocation steps from the subview__listview_navigateroute layout,
 * showing a start, end or ordinary-step icon and label according to each node's kind. Labels use
 * each location's name, and the start and end names are wrapped in a prefix and brackets. getView
 * inflates a row once and caches its views in a ViewHolder. On each bind it sets the visibility
 * and text of every icon and label, so a recycled row keeps nothing from its previous node.
 */
package com.prisano.qbicycle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.MapLocation;

import telderex.util.CoordinateParser;

import java.util.List;

public class RouteStepAdapter extends BaseAdapter
{
	class ViewHolder	
	{
		ImageView downImage;           //下箭头图标
		ImageView startNodeImage;      //起点图标
		ImageView endNodeImage;        //终点图标
		ImageView routeNodeImage;      //普通节点图标
		
		TextView routeOrderText;       //位置
		TextView normalText;           //正常文字
		TextView startText;            //起点文字
		TextView endText;              //终点文字
	}
	
	private List<MapLocation> routes = null;               //路径
	
	//获取路径
	public List<MapLocation> getRoutes()
	{
		return routes;
	}

	//设置路径
	public void setRoutes(List<MapLocation> value)
	{
		routes = value;
	}

	@Override
	public int getCount() 
	{
		// A null route list counts as empty, so nothing is drawn before setRoutes is called.
		if(routes == null)
			return 0;
		
		return routes.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return getRoute(position);
	}
	
	public MapLocation getRoute(int position)
	{
		return routes.get(position);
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
			convertView = _Inflater.inflate(R.layout.subview__listview_navigateroute , null);
			
			holder.downImage= (ImageView)convertView.findViewById(R.id.subview__listview_navigateroute__image_down);
			holder.startNodeImage = (ImageView)convertView.findViewById(R.id.subview__listview_navigateroute__image_startnode);
			holder.endNodeImage = (ImageView)convertView.findViewById(R.id.subview__listview_navigateroute__image_endnode);
			holder.routeNodeImage = (ImageView)convertView.findViewById(R.id.subview__listview_navigateroute__image_routenode);
			
			holder.routeOrderText= (TextView)convertView.findViewById(R.id.subview__listview_navigateroute__text_routeorder);
			holder.normalText= (TextView)convertView.findViewById(R.id.subview__listview_navigateroute__text_normaltext);
			holder.startText= (TextView)convertView.findViewById(R.id.subview__listview_navigateroute__text_starttext);
			holder.endText= (TextView)convertView.findViewById(R.id.subview__listview_navigateroute__text_endtext);
			
			convertView.setTag(holder);
		}
		else
		{
			holder =(ViewHolder)convertView.getTag();
		}
		if(holder == null)
			holder =(ViewHolder)convertView.getTag();
		
		MapLocation route =getRoute(position);
		
		// Icons are switched with INVISIBLE, which keeps their space in the layout. The unused
		// texts are set to GONE and also cleared.
		switch(route.getKind())
		{
			//起点
			case MapLocation.TYPE_START:
				// The first node shows no down arrow and no order number. Its label becomes 起点: (
				// name ), for example 起点: ( Park ) for a location named Park.
				holder.downImage.setVisibility(View.INVISIBLE);
				holder.startNodeImage.setVisibility(View.VISIBLE);
				holder.endNodeImage.setVisibility(View.INVISIBLE);
				holder.routeNodeImage.setVisibility(View.INVISIBLE);
				
				holder.routeOrderText.setVisibility(View.INVISIBLE);
				holder.routeOrderText.setText("");
				holder.startText.setVisibility(View.VISIBLE);
				holder.endText.setVisibility(View.GONE);
				holder.normalText.setVisibility(View.GONE);

				holder.endText.setText("");
				holder.normalText.setText("");
				holder.startText.setText("起点: ( " + route.getName() +" )");
				
				break;
		    //终点	
			case MapLocation.TYPE_END:
				// The end node keeps the down arrow leading into it and shows its own icon,
				// labelled 终点: ( name ).
				holder.downImage.setVisibility(View.VISIBLE);
				holder.startNodeImage.setVisibility(View.INVISIBLE);
				holder.endNodeImage.setVisibility(View.VISIBLE);
				holder.routeNodeImage.setVisibility(View.INVISIBLE);
				
				holder.routeOrderText.setVisibility(View.INVISIBLE);
				holder.routeOrderText.setText("");
				holder.endText.setVisibility(View.VISIBLE);
				holder.startText.setVisibility(View.GONE);
				holder.normalText.setVisibility(View.GONE);

				holder.startText.setText("");
				holder.normalText.setText("");
				holder.endText.setText("终点: ( " + route.getName() +" )");
				
				break;
		    //正常节点	
			default:
				// Every other kind is an ordinary step. It shows the down arrow and the step icon,
				// uses the list index as its order number, and uses the plain name as its label.
				holder.downImage.setVisibility(View.VISIBLE);
				holder.startNodeImage.setVisibility(View.INVISIBLE);
				holder.endNodeImage.setVisibility(View.INVISIBLE);
				holder.routeNodeImage.setVisibility(View.VISIBLE);

				// The number is the position in the list, so a route [start, A, B, end] labels A
				// as 1 and B as 2.
				holder.routeOrderText.setText(CoordinateParser.formatInt(position));
				holder.routeOrderText.setVisibility(View.VISIBLE);
				holder.normalText.setVisibility(View.VISIBLE);
				holder.startText.setVisibility(View.GONE);
				holder.endText.setVisibility(View.GONE);

				holder.startText.setText("");
				holder.endText.setText("");
				holder.normalText.setText(route.getName());

				break;
		}
		
		return convertView;
	}
}
