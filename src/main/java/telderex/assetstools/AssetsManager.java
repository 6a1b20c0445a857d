/*
 * Copies one file out of the app's assets to a file path, streaming it in 8 KB chunks.
 */
package telderex.assetstools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 资源文件管理
 */
public class AssetsManager
{
	private Context context = null;
	
	public AssetsManager(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 将资源文件复制到指定路径
	 * An existing file is left as it is unless overwrite is true. The folder of destPath must
	 * exist. A failed copy is logged and its partial file removed.
	 * @param assetName 资源文件名
	 * @param destPath 目标文件路径
	 * @param overwrite 是否覆盖已有文件
	 */
	public void copyAsset(String assetName, String destPath, boolean overwrite)
	{
		File destFile = new File(destPath);
		// Returns before the asset is opened, so a missing asset goes unnoticed when the file
		// already exists.
		if (destFile.exists() && !overwrite)
		{
			return;
		}
		
		InputStream is = null;
		FileOutputStream fos = null;
		try
		{
			is = context.getAssets().open(assetName);
			// With overwrite, the old file is truncated here, so a copy that fails afterwards
			// leaves no file at all.
			fos = new FileOutputStream(destFile);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = is.read(buffer)) != -1)
			{
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			// Nulled once closed, so the catch neither closes it twice nor deletes the finished
			// file if closing the input then fails.
			fos = null;
			is.close();
			is = null;
		}
		catch (Exception e)
		{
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
				}
				destFile.delete();
			}
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}
}
