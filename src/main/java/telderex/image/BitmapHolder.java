/*
 * Holds one Bitmap and recycles whatever it held before storing a new one, so callers must stop
 * drawing the old bitmap once they replace it.
 */
package telderex.image;

import android.graphics.Bitmap;

public class BitmapHolder
{
	//图片对象
    private Bitmap bitmap;
    
    public BitmapHolder()
    {
    	bitmap = null;
    }
    
    /**
     * 设置图片
     * @param newBitmap 新图片
     */
    public void setBitmap(Bitmap newBitmap)
    {
    	//使原来的图片释放
    	if (this.bitmap != null)
    	{
    		this.bitmap.recycle();
    	}
    	
    	this.bitmap = null;
    	this.bitmap = newBitmap;
    }
    
    /**
     * 获取图片
     */
    public Bitmap getBitmap()
    {
    	return this.bitmap;
    }
}
