/*
 * Static helpers that load a bitmap over HTTP or from a file and post it through a shared Handler,
 * which shows it in an ImageView on the handler's thread. ensureHandler must run first, on the UI
 * thread; until then every loader still downloads or decodes, then drops the result. Loading runs
 * on the calling thread, and the platform forbids network access on the main thread, so the
 * network loaders belong on a worker thread. saveBitmap writes PNG or JPEG by file extension and
 * is called by the handler for the caching variant.
 */
package telderex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载
 * 
 */
public class ImageLoader
{
	/**
	 * Payload for the show and show-and-save messages; cachePath stays empty for plain display.
	 */
	static class ImageMessage
	{
		//图片可视对象
		public ImageView imageView = null;
		//下载的图片
		public Bitmap bitmap = null;
		//要缓存图片的路径
		public String cachePath = "";
		
		public ImageMessage()
		{
			this.imageView = null;
			this.bitmap = null;
			this.cachePath = "";
		}
	};
	
	
	/**
	 * Payload for the show-and-callback message; a null callback means only the image is shown.
	 */
	static class ImageCallbackMessage
	{
		//图片可视对象
		public ImageView imageView = null;
		//下载的图片
		public Bitmap bitmap = null;
		//回调图片
		public BitmapHolder callback = null;
		
		public ImageCallbackMessage()
		{
			this.imageView = null;
			this.bitmap = null;
			this.callback = null;
		}
	};
	
	
	
	//业务操作类
	private static Handler handler = null;
	
	//定义一个私有的构造函数以防止被实例化
	private ImageLoader()
	{
		
	}
	
	
	//请先确保在UI线程调用本方法。
	public static void ensureHandler()
	{
		if (handler == null)
		{
			handler = new ImageLoadHandler();
		}
	}
	
	//下载状态类
	static final int MSG_BITMAP = 257;
	static final int MSG_BITMAP_CALLBACK = 258;
	static final int MSG_BITMAP_SAVE = 259;

	/**
	 * 保存图片
	 * @param bitmap 图片对象
	 * @param path 图片路径（扩展名为.png时保存为PNG，否则保存为JPEG）
	 * @return 是否保存成功
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path)
	{
		//图片为空
		if (bitmap == null)
		{
			return false;
		}
		
		//路径为空
		if (path == null)
		{
			// Null and blank paths are treated alike and rejected.
			path = "";
		}
		path = path.trim();
		if (path.equals(""))
		{
			return false;
		}
		
		//创建文件
		File file = new File(path);
		//文件名不正确
		String fileName = file.getName();
		// getName is empty for a path such as "/", which has no file name to write to.
		if (fileName == null)
		{
			fileName = "";
		}
		if (fileName.equals(""))
		{
			return false;
		}
		
		//找到图片文件的扩展名（png,jpg）
		String postfix = "";
		// Worked cases: "a.png" gives ".png", "a" gives "", "a." gives ".", and ".png" is rejected
		// because its dot is at index 0.
		int dotIndex = fileName.lastIndexOf(".");
		if ((dotIndex < 0) || (dotIndex >= fileName.length()))
		{
			postfix = "";
		}
		else if (dotIndex == 0)
		{
			//文件名前竟然是.,有问题
			return false;
		}
		else if (dotIndex == (fileName.length() - 1))
		{
			//文件名后面是.
			postfix = ".";
		}
		else
		{
			postfix = fileName.substring(dotIndex);
		}	
		
		try
		{
			// An existing file is replaced; if delete or create fails, for example because the
			// parent directory does not exist, false is returned before any bytes are written.
			if (file.exists())
			{
				//先删除原文件
				if (!file.delete())
				{
					//删除失败
					return false;
				}
			}
			if (!file.createNewFile())
			{
				//创建文件失败
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		
		boolean operResult = false;
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(file);
			// The match ignores case, so ".PNG" also gives PNG; every other postfix, including ""
			// and ".", gives JPEG at quality 100.
			if (postfix.equalsIgnoreCase(".png"))
			{
				operResult = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			else
			{
				operResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			// On success the stream is closed here; after an exception the catch tries to close it
			// instead.
			fos.flush();
			fos.close();
		}
		catch (Exception e)
		{
			operResult = false;
			e.printStackTrace();
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
					operResult = false;
				}
			}
		}
		
		// When compress returns false, the newly created file stays on disk.
		return operResult;
	}

	
	/**
	 * 在线下载图片
	 * @param curImageUrl 图片路径
	 * @return 下载下来的图片
	 */
    public static Bitmap downloadBitmap(String curImageUrl)
    {
    	Bitmap bmp = null;
    	try
    	{
	    	//取得图片
	    	URL imageUrl = new URL(curImageUrl);
	    	// openConnection does not connect; the request is sent when getInputStream is called.
	    	HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
			if (conn == null)
			{
				return bmp;
			}
			// Only the connect phase has a limit, 6000 ms; no read timeout is set.
			conn.setConnectTimeout(6000);//设置超时
			conn.setDoInput(true);
			conn.setUseCaches(false);//不缓存
			InputStream bmpInputStream = conn.getInputStream();
			if (bmpInputStream == null)
			{
				return bmp;
			}
			// decodeStream gives null for data it cannot decode, which is returned just like a
			// failed request.
			bmp = BitmapFactory.decodeStream(bmpInputStream);
			bmpInputStream.close();
    	}
    	catch(Exception ex)    	
    	{
    		// Any exception, including a malformed URL or an HTTP error status raised by
    		// getInputStream, yields null.
    		bmp = null;
    		ex.printStackTrace();
    	}
		return bmp;
    }
	
    /**
     * 异步在线加载指定URL的图片，并将结果显示在给定的<code>ImageView</code>上。
     * @param imageView 要加载图片的<code>ImageView</code>对象
     * @param curImageUrl 图片的Url路径
     */
    public static void loadImage(final ImageView imageView, final String curImageUrl)
    {
		//异常防御
		if (imageView == null)
		{
			return;	
		}
    	String imageUrl = curImageUrl;
		if (imageUrl == null)
		{
			imageUrl = "";	
		}
		imageUrl = imageUrl.trim();
		if (imageUrl.equals(""))
		{
			return;	
		}
		
		//加载图片
		Bitmap bmp = downloadBitmap(imageUrl);
		
		//在UI线程中显示
		if (bmp != null)
		{
			// Without a handler the downloaded bitmap is dropped.
			if (handler != null)
			{
		        // obtainMessage reuses a pooled Message whose target is this handler.
		        Message msg = handler.obtainMessage();
		        ImageMessage imgMsg = new ImageMessage();
		        imgMsg.imageView = imageView;
		        imgMsg.bitmap = bmp;
		        msg.what = MSG_BITMAP;
		        msg.obj = imgMsg;
		        
		        handler.sendMessage(msg);
			}
		}
		
		return;    	
    }
	
    
    /**
     * 异步在线加载指定URL的图片，并将加载过的图片及结果显示在给定的<code>ImageView</code>上。
     * @param imageView 要加载图片的<code>ImageView</code>对象
     * @param curImageUrl 图片的Url路径
     */
    public static void loadImageWithCallback(final ImageView imageView, final String curImageUrl, final BitmapHolder callback)
    {
		//异常防御
		if (imageView == null)
		{
			return;	
		}
    	String imageUrl = curImageUrl;
		if (imageUrl == null)
		{
			imageUrl = "";	
		}
		imageUrl = imageUrl.trim();
		if (imageUrl.equals(""))
		{
			return;	
		}
		
		//加载图片
		Bitmap bmp = downloadBitmap(imageUrl);
		
		//在UI线程中显示
		if (bmp != null)
		{
			if (handler != null)
			{
		        Message msg = handler.obtainMessage();
		        ImageCallbackMessage imgMsg = new ImageCallbackMessage();
		        imgMsg.imageView = imageView;
		        imgMsg.bitmap = bmp;
		        // The holder may be null; the handler then only shows the image.
		        imgMsg.callback = callback;
		        msg.what = MSG_BITMAP_CALLBACK;
		        msg.obj = imgMsg;
		        
		        handler.sendMessage(msg);
			}
		}
    }    
    
	/**
	 * 异步在线加载图片，并将结果显示在给定的<code>ImageView</code>上,同时将图片保存到给定的路径中
	 * @param imageView 要加载图片的<code>ImageView</code>对象
	 * @param curImageUrl 图片的Url路径
	 * @param curCachePath 要缓存图片的路径
	 */
    public static void loadImageAndCache(final ImageView imageView, final String curImageUrl, final String curCachePath)
    {
		//异常防御
		if (imageView == null)
		{
			return;	
		}
    	String imageUrl = curImageUrl;
		if (imageUrl == null)
		{
			imageUrl = "";	
		}
		imageUrl = imageUrl.trim();
		if (imageUrl.equals(""))
		{
			return;	
		}
    	// A blank cachePath is still passed on; saveBitmap rejects it, so the image is shown but
    	// not cached.
    	String cachePath = curCachePath;
		if (cachePath == null)
		{
			cachePath = "";	
		}	
		cachePath = cachePath.trim();
		
		//加载图片
		Bitmap bmp = downloadBitmap(imageUrl);
		
		//在UI线程中显示
		if (bmp != null)
		{
			if (handler != null)
			{
		        Message msg = handler.obtainMessage();
		        ImageMessage imgMsg = new ImageMessage();
		        imgMsg.imageView = imageView;
		        imgMsg.bitmap = bmp;
		        imgMsg.cachePath = cachePath;
		        msg.what = MSG_BITMAP_SAVE;
		        msg.obj = imgMsg;
		        
		        handler.sendMessage(msg);
			}
		}
	}

    
    /**
     * 同步加载指定路径的图片(保存在本地的图片)，并将结果显示在给定的<code>ImageView</code>上。
     * @param imageView 要加载图片的<code>ImageView</code>对象
     * @param curFilePath 图片的文件路径
     */
    public static void loadImageFromFile(final ImageView imageView, final String curFilePath)
    {
    	//异常防御
    	if (imageView == null)
    	{
    		return; 
    	}
        String FilePath = curFilePath;
        if (FilePath == null)
        {
                FilePath = "";        
        }
        FilePath = FilePath.trim();
        if (FilePath.equals(""))
        {
                return;        
        }
        
        Bitmap bmp = null;
        FileInputStream fis = null;
        //加载图片
        try
        {
            fis = new FileInputStream(FilePath);
            // Decoding happens on the calling thread; a file that is not an image yields null and
            // nothing is posted.
            bmp = BitmapFactory.decodeStream(fis);
        }
        catch(FileNotFoundException ex)
        {
                bmp = null;
                ex.printStackTrace();
        }
        finally
        {
                // The stream is closed whether or not decoding succeeded.
                if (fis != null)
                {
                        try
                        {
                                fis.close();
                        }
                        catch (IOException e)
                        {
                                e.printStackTrace();
                        }
                }
        }
        
        //在UI线程中显示
        if (bmp != null)
        {
                if (handler != null)
                {
                // Display still goes through the handler, so even when called on the UI thread the
                // image appears only after this method returns.
                Message msg = handler.obtainMessage();
                ImageMessage imgMsg = new ImageMessage();
                imgMsg.imageView = imageView;
                imgMsg.bitmap = bmp;
                msg.what = MSG_BITMAP;
                msg.obj = imgMsg;
                
                handler.sendMessage(msg);
                }
        }
         
        return;         
    } 
    
    
    /**
     * 同步加载指定路径的图片(保存在本地的图片)，并将加载过的图片及结果显示在给定的<code>ImageView</code>上。
     * @param imageView 要加载图片的<code>ImageView</code>对象
     * @param curFilePath 图片的文件路径
     */
    public static void loadImageFromFileWithCallback(final ImageView imageView, final String curFilePath)
    {
    	//异常防御
    	if (imageView == null)
    	{
    		return; 
    	}
        String FilePath = curFilePath;
        if (FilePath == null)
        {
                FilePath = "";        
        }
        FilePath = FilePath.trim();
        if (FilePath.equals(""))
        {
                return;        
        }
        
        Bitmap bmp = null;
        FileInputStream fis = null;
        //加载图片
        try
        {
            fis = new FileInputStream(FilePath);
            bmp = BitmapFactory.decodeStream(fis);
        }
        catch(FileNotFoundException ex)
        {
                bmp = null;
                ex.printStackTrace();
        }
        finally
        {
                if (fis != null)
                {
                        try
                        {
                                fis.close();
                        }
                        catch (IOException e)
                        {
                                e.printStackTrace();
                        }
                }
        }
        
        //在UI线程中显示
        if (bmp != null)
        {
                if (handler != null)
                {
                Message msg = handler.obtainMessage();
                // No holder is attached, so the handler skips its callback branch and only shows
                // the image.
                ImageCallbackMessage imgMsg = new ImageCallbackMessage();
                imgMsg.imageView = imageView;
                imgMsg.bitmap = bmp;
                msg.what = MSG_BITMAP_CALLBACK;
                msg.obj = imgMsg;
                
                handler.sendMessage(msg);
                }
        }         
    } 
    
    
}
