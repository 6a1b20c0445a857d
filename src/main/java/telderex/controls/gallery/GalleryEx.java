/*
 * Extends the platform Gallery with a small registry that pairs display positions with views, and
 * with touch handling that lets the gallery take horizontal drags away from its children.
 * setViewAt and getViewAt scan one list in order, and only clearEntries empties it.
 * onInterceptTouchEvent records where a press started and forwards events to the Gallery's own
 * onTouchEvent. It claims the gesture once horizontal travel exceeds twice the vertical. onFling
 * turns every fling into a single left or right key step.
 */
package telderex.controls.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.List;

public class GalleryEx extends Gallery
{
	//点击时需要捕获的控件信息对象
	private class PositionedView
	{
		public View view; //控件
		public int	position; //在集合中的位置
		
		public PositionedView()
		{
			this.view = null;
			this.position = -1;
		}
	}
	
	/**************************************Fields Begin**************************************/
	private float touchDownX;
	private float touchDownY;
	
	/**
	 * Shared by setViewAt and getViewAt; entries are never removed one by one, only all at once by
	 * clearEntries.
	 */
	private List<PositionedView> entries;
	/**************************************Fields End**************************************/
	
	/********************Constructors Begin********************/
	public GalleryEx(Context context)
	{
		super(context);
		this.entries = new ArrayList<PositionedView>();
	}

	public GalleryEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.entries = new ArrayList<PositionedView>();
	}

	public GalleryEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.entries = new ArrayList<PositionedView>();
	}
	/********************Constructors End********************/
	
	//清空登记好的View信息
	public void clearEntries()
	{
		this.entries.clear();
	}
	
	//登记与显示位置相关的View
	public boolean setViewAt(View view, int position)
	{
		//参数异常防御
		if (view == null)
		{
			return false;
		}
		// Null views and negative positions are refused with false and leave the list unchanged.
		if (position < 0)
		{
			return false;
		}
		
		int count = this.entries.size();
		if (count > 0)
		{
			// An existing entry with the same position has its view replaced, so registering
			// position 3 twice keeps one entry.
			for (int index = 0; index < count; index++)
			{
				PositionedView entry = this.entries.get(index);
				if (entry == null)
				{
					continue; 
				}
				else if (entry.position == position)
				{
					entry.view = view;
					return true; 
				}
			}
		}
		
		//找不到时，登记一个
		PositionedView entry = new PositionedView();
		entry.position = position;
		entry.view = view;
		this.entries.add(entry);
		
		return true;
	}
	
	//根据显示位置得到相应的View对象
	public View getViewAt(int position)
	{
		//判断当前位置的View是否存在
		int count = this.entries.size();
		if (count > 0)
		{
			for (int index = 0; index < count; index++)
			{
				PositionedView entry = this.entries.get(index);
				if (entry == null)
				{
					continue; 
				}
				else if (entry.position == position)
				{
					return entry.view; 
				}
			}
		}
		// Reached for an empty list or an unregistered position, including any negative one, since
		// setViewAt never stores those.
		return null;
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		// Down events go to the Gallery so it can start tracking, but returning false lets the
		// children still receive the press.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_POINTER_DOWN) 
		{
			this.touchDownX = ev.getX();
			this.touchDownY = ev.getY();
			super.onTouchEvent(ev); 
			return false;
		}
		else if (ev.getAction() == MotionEvent.ACTION_MOVE)
		{ 
			//水平移动明显大于垂直移动时才拦截
			if (Math.abs(ev.getX() - this.touchDownX) > Math.abs(ev.getY() - this.touchDownY) * 2) 
			{ 
				super.onTouchEvent(ev);
				return true; 
			}
			// Moves that are not claimed are not forwarded to the Gallery.
			return false; 
		} 
		else
		{
			// Up, cancel and any other actions are forwarded to the Gallery and still left to the
			// children.
			super.onTouchEvent(ev); 
			return false; 
		}		 	
	} 


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Only direction counts, not velocity: a finger ending to the right of where it started
		// sends the left d-pad key, moving one item; equal x counts as a right step.
		if (e2.getX() > e1.getX())
		{
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null); 
		}
		else
		{
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		
		return false;
	}



}
