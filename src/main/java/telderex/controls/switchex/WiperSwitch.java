/*
 * A two-state slider switch drawn from three bitmaps: an off background, an on background and a
 * thumb drawn over them. The view is its own touch listener. A press inside the background starts
 * a drag, and moves update the thumb position. Release snaps to on or off by which half the finger
 * lifted in, then notifies the listener. onDraw picks the background from the thumb position and
 * places the thumb under the finger while dragging, or at one end when idle, using the on bitmap's
 * width as the track width.
 */
package telderex.controls.switchex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisano.qbicycle.R;

/**
 * 开关按钮组件
 */
public class WiperSwitch extends View implements View.OnTouchListener
{
	/**************************************Interfaces Begin**************************************/
	/**
	 * 事件监听器接口
	 * 	该接口定义了当检测到拖拉动作时应执行的方法，需要监听该事件的类必须实现该接口。
	 *
	 */
	public interface OnChangedListener 
	{
		/**
		 * Called on every release with the resulting state, whether or not it changed.
		 */
		abstract void onChanged(WiperSwitch sender, boolean CheckState);
	}
	/**************************************Interfaces End**************************************/
	
	private boolean dragging; //是否正在拖拉
	private boolean checked; //是否处于打开
	private Bitmap onBitmap; //打开状态图片
	private Bitmap offBitmap; //关闭状态图片
	private Bitmap sliderBitmap; //滚动滑块图片
	private float touchDownX; //按下时的X坐标
	/**
	 * While dragging this is the finger's x, which onDraw treats as the thumb's centre.
	 */
	private float thumbX; //滑块当前的X坐标
 
	private OnChangedListener listener; //事件监听器
	
	
	/**
	 * 所有需要在代码中创建的控件必须创建该Constructor
	 * @param context UI抽象类（忽略它，直接赋值）
	 */
	public WiperSwitch(Context context)
	{
		super(context);
		this.dragging = false;
		this.checked = false;
		
		// Bitmaps must exist before the first draw or touch, because onDraw and onTouch use them
		// without null checks.
		this.loadBitmaps();
	}
	
	/**
	 * 所有用于配各文件的控件必须创建该Constructor
	 * @param context UI抽象类（忽略它，直接赋值）
	 * @param attrs 各种属性集合（忽略它，直接赋值）
	 */
	public WiperSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.dragging = false;
		this.checked = false;
		
		this.loadBitmaps();
	}	
	
	/**
	 * 加载图片
	 */
	public void loadBitmaps()
	{
        this.onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_on_btn);     
		this.offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_off_btn); 
		this.sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_slipper_btn);
		//将该UI组件的OnTouch事件委托给本类的OnTouch方法处理
		this.setOnTouchListener(this); 		
	}	
	
	
	/**
	 * 重绘时用到的事件
	 * @param canvas 画布
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		
		//先画上半部分
		if (this.thumbX < (this.onBitmap.getWidth()/2))//画关闭部分		
		{
			canvas.drawBitmap(this.offBitmap, matrix, paint);
		}
		else//画打开部分
		{
			canvas.drawBitmap(this.onBitmap, matrix, paint);
		}
		
		//再画滑动按钮
		if (this.dragging)
		{
			// Half the thumb width is subtracted so the thumb sits centred under the finger.
			if (this.thumbX >= this.onBitmap.getWidth())
			{
				x = this.onBitmap.getWidth() - (this.sliderBitmap.getWidth()/2);//减掉滑动按钮的一半
			}
			else
			{
				x = this.thumbX - (this.sliderBitmap.getWidth()/2);//减掉滑动按钮的一半
			}
		}
		else
		{
			if (this.checked) 
			{ 
				// When idle the thumb rests flush right if checked and at the left otherwise,
				// whatever thumbX holds.
				x = this.onBitmap.getWidth() - this.sliderBitmap.getWidth();
			} 
			else
			{ 
				x = 0; 
			}
		}
		
		//对滑动的位置作出限制
		if (x < 0)
		{
			x = 0;
		}
		else if (x > this.onBitmap.getWidth() - this.sliderBitmap.getWidth())
		{
			x = this.onBitmap.getWidth() - this.sliderBitmap.getWidth();
		}
		canvas.drawBitmap(this.sliderBitmap, x, 0, paint);
	}

	
	/**
	 * 触摸该控件时启动的调用的方法（OnTouch监听）
	 * @param sender 发生触摸事件的组件
	 * @param event 触摸事件
	 */
	@Override
	public boolean onTouch(View sender, MotionEvent event) 
	{
		switch (event.getAction())
		{ 
		case MotionEvent.ACTION_DOWN:   //按动
			//若果在无滑动区域里按下，则直接返回。
			if (event.getX() > this.offBitmap.getWidth() ||  event.getY() > this.offBitmap.getHeight())
			{ 
				return false;
			}
			this.dragging = true;
			this.touchDownX = event.getX();
			this.thumbX = this.touchDownX;
			break; 
		case MotionEvent.ACTION_MOVE:  //拖动
			this.thumbX = event.getX();
			break; 
		case MotionEvent.ACTION_UP:  //抬起
			//当抬起时根据当前位置修正滑块的位置
			this.dragging = false;
			// The decision uses the lift point, not thumbX, so a tap on the right half turns the
			// switch on.
			if (event.getX() >= (this.onBitmap.getWidth()/2))
			{
				this.checked = true;
				// This matches the resting x that onDraw computes for the checked state.
				this.thumbX = this.onBitmap.getWidth() - this.sliderBitmap.getWidth();
			}
			else
			{
				this.checked = false;
				this.thumbX = 0;
			}
			if (this.listener != null) 
			{
				this.listener.onChanged(this, this.checked);
			}
			break;
		}
		
		//重绘屏幕
		this.invalidate(); 
		// Every event that gets this far is consumed and repaints the view.
		return true;
	}
	
	/**
	 * 设置开关状态改变时的处理方法
	 * @param listener 事件监听器
	 */
	public void setOnChangedListener(OnChangedListener listener)
	{ 
		this.listener = listener;
	}
	
	/**
	 * 设置开关的显示状态
	 * @param checked 是否处于打开状态
	 */
	public void setChecked(boolean checked)
	{
		if (checked)
		{
			// The listener is not called here; thumbX only decides the background until the next
			// drag, since the idle thumb position comes from checked.
			this.thumbX = this.offBitmap.getWidth(); 
		}
		else
		{
			this.thumbX = 0;
		} 
		this.checked = checked; 
		//重绘屏幕
		this.invalidate(); 
	}
}
