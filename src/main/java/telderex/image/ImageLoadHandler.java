/*
 * Runs on the thread whose Looper was current when it was created, and turns ImageLoader's
 * messages into UI updates. Each of the three codes shows its bitmap in the target ImageView. The
 * callback code also hands the bitmap to a BitmapHolder. The save code also writes the bitmap to
 * the cache path on this thread. A null at any level skips that step.
 */
package telderex.image;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		//在UI线程中显示图片
		if (msg.what == ImageLoader.MSG_BITMAP) //显示图片
		{
			if (msg.obj != null)
			{
				ImageLoader.ImageMessage obj= (ImageLoader.ImageMessage)msg.obj;
				if (obj.imageView != null)
				{
					if (obj.bitmap != null)
					{
						obj.imageView.setImageBitmap(obj.bitmap);
					}
				}
			}
		}
		else if (msg.what == ImageLoader.MSG_BITMAP_CALLBACK) //显示图片并回调
		{
			if (msg.obj != null)
			{
				ImageLoader.ImageCallbackMessage obj = (ImageLoader.ImageCallbackMessage)msg.obj;
				if (obj.imageView != null)
				{
					if (obj.bitmap != null)
					{
						obj.imageView.setImageBitmap(obj.bitmap);
					}
				}
				if (obj.callback != null)
				{
					if (obj.bitmap != null)
					{
						// The holder recycles any bitmap it already held.
						obj.callback.setBitmap(obj.bitmap);
					}
				}
			}			
		}
		else if (msg.what == ImageLoader.MSG_BITMAP_SAVE) //显示图片并保存
		{
            if (msg.obj != null)
            {
            	ImageLoader.ImageMessage obj = (ImageLoader.ImageMessage)msg.obj;
            	if (obj.imageView != null)
            	{
            		if (obj.bitmap != null)
            		{
            			obj.imageView.setImageBitmap(obj.bitmap);
            			// Saving happens only after the image is shown, and a failed save is
            			// ignored.
            			ImageLoader.saveBitmap(obj.bitmap, obj.cachePath);
            		}
            	}
            }		
		}
		
        super.handleMessage(msg);
	}

}
