/*
 * Shows a route as a list of MapLocation nodes, one row per node, all built from the
 * subview__listview_navigateroute layout. Each row holds three alternative sublayouts, and getView
 * makes exactly one of them visible according to the node's kind: start, end, or any other kind
 * shown as an ordinary node. The route list comes from setRoutes and is read in place. A null list
 * gives an empty view.
 */
package com.prisano.qbicycle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.MapLocation;

import telderex.util.CoordinateParser;

import java.util.List;

public class RouteNodeAdapter  extends BaseAdapter
{
	class ViewHolder	
	{
		LinearLayout startNodeLayout;   //起点图层
		LinearLayout endNodeLayout;     //终点图层
		LinearLayout routeNodeLayout;   //普通节点图层
		
		ImageView routeGreenImage;     //绿点图标
		ImageView routeRedImage;       //红点图标
		
		TextView bottomLine;           //下线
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
		
		// A new row is inflated once and its views are cached in a ViewHolder tag. Recycled rows
		// reuse that holder, so every branch below must reset each view it touches.
		if(convertView == null) 
		{
			holder = new ViewHolder();
			
			LayoutInflater _Inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = _Inflater.inflate(R.layout.subview__listview_navigateroute , null);
			
			holder.startNodeLayout = (LinearLayout)convertView.findViewById(R.id.subview__listview_navigateroute__layout_startnode);
			holder.endNodeLayout = (LinearLayout)convertView.findViewById(R.id.subview__listview_navigateroute__layout_endnode);
			holder.routeNodeLayout = (LinearLayout)convertView.findViewById(R.id.subview__listview_navigateroute__layout_routenode);
			
			holder.routeGreenImage= (ImageView)convertView.findViewById(R.id.subview__listview_navigateroute__image_routenode_green);
			holder.routeRedImage= (ImageView)convertView.findViewById(R.id.subview__listview_navigateroute__image_routenode_red);
			
			holder.routeOrderText= (TextView)convertView.findViewById(R.id.subview__listview_navigateroute__text_routeorder);
			holder.bottomLine= (TextView)convertView.findViewById(R.id.subview__listview_navigateroute__bottomline);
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
		
		// Each case also blanks the texts of the other two sublayouts, since a recycled row may
		// still hold the text of a different kind of node.
		switch(route.getKind())
		{
			//起点
			case MapLocation.TYPE_START:
				holder.startNodeLayout.setVisibility(View.VISIBLE);
				holder.endNodeLayout.setVisibility(View.GONE);
				holder.routeNodeLayout.setVisibility(View.GONE);
				
				holder.routeOrderText.setText("");
				holder.endText.setText("");
				holder.normalText.setText("");
				holder.startText.setText(route.getAddress());
				
				break;
		    //终点	
			case MapLocation.TYPE_END:
				holder.endNodeLayout.setVisibility(View.VISIBLE);
				holder.startNodeLayout.setVisibility(View.GONE);
				holder.routeNodeLayout.setVisibility(View.GONE);
				
				holder.routeOrderText.setText("");
				holder.startText.setText("");
				holder.normalText.setText("");
				holder.endText.setText(route.getAddress());
				
				break;
		    //正常节点	
			default:
				holder.routeNodeLayout.setVisibility(View.VISIBLE);
				holder.startNodeLayout.setVisibility(View.GONE);
				holder.endNodeLayout.setVisibility(View.GONE);
				// Ordinary nodes alternate markers: an even position shows the red dot and an odd
				// one the green dot. The other dot is kept INVISIBLE, so its space remains in the
				// layout.
				if(position % 2 == 0)
				{
					holder.routeRedImage.setVisibility(View.VISIBLE);
					holder.routeGreenImage.setVisibility(View.INVISIBLE);
				}
				else
				{
					holder.routeGreenImage.setVisibility(View.VISIBLE);
					holder.routeRedImage.setVisibility(View.INVISIBLE);
				}
				// The bottom line is hidden only on the second-to-last row. With 6 nodes, that is
				// position 4.
				if(position ==getCount() -2)
				{
					holder.bottomLine.setVisibility(View.GONE);
				}
				else
				{
					holder.bottomLine.setVisibility(View.VISIBLE);
				}
				holder.startText.setText("");
				holder.endText.setText("");
				// The order number is the list index itself, so with the start node at index 0 the
				// first ordinary node reads 1.
				holder.routeOrderText.setText(CoordinateParser.formatInt(position));
				holder.normalText.setText(route.getAddress());

				break;
		}
		
		return convertView;
	}
}
