/*
 * Draws a centred horizontal row of dots, one per page, with the current page's dot in its own
 * colour. setTotalPage and setCurrentPage keep the current index within 0..totalPage-1 or at -1,
 * where no dot is highlighted. setCurrentPage repaints only when the index changes, while
 * setTotalPage never repaints by itself.
 */
package telderex.controls.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

//用来显示当前页号
public class PageIndicatorView extends View 
{
 
 /**************************************Fields Begin**************************************/ 
 private String TAG;
 
 /**
  * -1 means no page is highlighted.
  */
 private int currentPage;
 private int totalPage;
 //画笔
 private Paint paint;
 /**************************************Fields End**************************************/

 //供应用程序调用的构造函数
 public PageIndicatorView(Context context) 
 {
  super(context); 
  this.TAG = "PageIndicatorView";
  this.currentPage = -1;
  this.totalPage = 0;
  this.paint = new Paint();
  this.paint.setAntiAlias(true);
 } 

 //供系统使用的构造函数（一定需要用这种方式来构造，否则不会被调用到） 
 public PageIndicatorView(Context context,AttributeSet attrs) 
 {
  super(context,attrs); 
  this.TAG = "PageIndicatorView";
  this.currentPage = -1;
  this.totalPage = 0;
  this.paint = new Paint();
  this.paint.setAntiAlias(true);
 }

 public void setTotalPage(int curTotalPage)
 {
	 this.totalPage = curTotalPage;
	 
	 //当前页不能超过总页数
	 if(this.currentPage >= totalPage)
	 {
		 // Shrinking from 5 pages to 3 with page 4 current leaves page 2 current; shrinking to 0
		 // pages gives -1.
		 this.currentPage = totalPage - 1; 
	 }
 }

 public int getCurrentPage()
 {
	 return this.currentPage;
 }
 
 public void setCurrentPage(int curPageIndex)
 {
	 //负数或大于等于总页数时当前页为非法值
	 if ((curPageIndex < 0) || (curPageIndex >= this.totalPage))
	 {
		 // Out-of-range indices clear the highlight instead of being clamped.
		 curPageIndex = -1; 
	 }
	 
	 //发生变化时，重绘界面
	 if (this.currentPage != curPageIndex)
	 {
		 this.currentPage = curPageIndex;
		 this.invalidate();
	 }
 }


 @Override
 protected void onDraw(Canvas canvas)
 { 
  super.onDraw(canvas); 
  
  //绘制界面
  Log.d(TAG, "on draw...");  
  
  Rect rcDraw = new Rect();
  this.getDrawingRect(rcDraw);
  
  //计算水平位置
  int dotDiameter = 9; //指示点的直径
  int dotSpacing = 12; //指示点之间的间隔
  // Example: 3 pages in a 100 px wide view take 9*3 + 12*2 = 51 px, so the first dot starts at
  // (100 - 51) / 2 = 24.
  int left = (rcDraw.width() - (dotDiameter * this.totalPage + dotSpacing * (this.totalPage - 1)))/2;
  int top = (rcDraw.height() - dotDiameter) / 2;
  for (int page = 0; page < this.totalPage; page++)
  {
	  Rect rcIndicator = new Rect();
	  rcIndicator.left = left;
	  rcIndicator.top = top;
	  rcIndicator.right = left + dotDiameter - 1;
	  rcIndicator.bottom = top + dotDiameter - 1;  
	  
	  // With a 9 px diameter the centre is 4 px in, and radius 4 keeps the circle inside the dot's
	  // cell.
	  int centerX = left + dotDiameter / 2;
	  int centerY = top + dotDiameter / 2;
	  int radius = 4;
	  if (page == this.currentPage)
	  {
		  this.paint.setColor(Color.rgb(59, 179, 231));
	  }
	  else
	  {
		  this.paint.setColor(Color.rgb(177,177,177));
	  }
	  canvas.drawCircle(centerX, centerY, radius, this.paint);
	  
	  //calculate the position of next point
	  left = left + dotDiameter + dotSpacing;
  } 
 }
 
}
