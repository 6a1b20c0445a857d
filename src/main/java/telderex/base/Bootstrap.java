/*
 * Runs the library's one-time setup, guarded by a static flag.
 */
package telderex.base;

import telderex.image.ImageLoader;

/**
 * 组件库初始化
 */
public class Bootstrap
{
	private static boolean initialized = false;
	
	//定义一个私有的构造函数以防止被实例化
	private Bootstrap()
	{
		
	}
	
	/**
	 * 请在UI线程调用本方法。Only the first call does the work; later calls return at once.
	 * It creates ImageLoader's handler on the calling thread, so that images loaded on other
	 * threads are shown on this one.
	 */
	public static synchronized void init()
	{
		if (initialized)
		{
			return;
		}
		ImageLoader.ensureHandler();
		// Set only after ensureHandler returns, so if it throws, the next call tries again.
		initialized = true;
	}
}
