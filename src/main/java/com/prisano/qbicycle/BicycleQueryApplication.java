/*
 * Sets up process-wide services when the app starts. It records the singleton, makes sure the city
 * database file exists, copies an offline map asset to external storage when that storage is
 * ready, initialises the map manager and starts the push service. getInstance, getLocationClient
 * and getCityDatabase give other code shared access; the last two are synchronized and create
 * their object on first use. MapGeneralListener reports map network and key-check states as
 * toasts.
 */
package com.prisano.qbicycle;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.prisano.qbicycle.net.CityDao;
import com.prisano.qbicycle.net.FileUtil;

import telderex.assetstools.AssetsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BicycleQueryApplication extends Application {

    public static final boolean debugEnabled = true;
    
    public static final String credentialsSuffix = "&username=" + "API_USERNAME" + "&pwd=" + "API_PASSWORD";
    
    private static BicycleQueryApplication instance;
    
    private LocationClient locationClient = null;	// 定位客户端接口
    
    public BMapManager mapManager = null;
    
    /**
     * Throws IllegalStateException until onCreate has stored the instance, so callers must not run
     * before the Application is created.
     */
    public static BicycleQueryApplication getInstance() {
        if ( instance == null ) {
            throw new IllegalStateException( "Not yet initialized" );
        }
        return instance;
    }
    
	/**
	 * Creates the client once, with the options from createLocationOption, and returns the same
	 * object afterwards. It is synchronized so two threads cannot each create one.
	 */
	public synchronized LocationClient getLocationClient() {
		if ( locationClient == null ) {
			locationClient = new LocationClient( this , createLocationOption() );
		}
		return locationClient;
	}
	
	private LocationClientOption createLocationOption() {
		// Create and setup default option
		// 创建配置项
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps( true ); // 打开GPS
		option.setAddrType( "all" );
		option.setServiceName( this.getPackageName() );
		option.setScanSpan( 0 ); // 只在用户请求时进行定位
		option.disableCache( true );
		return option;
	}
	
    @Override
    public void onCreate() {
        // Stored first because initMapManager and the listener's toasts call getInstance(), which
        // throws while instance is null.
        instance = this;
        
        // Created eagerly here; getCityDatabase repeats the same setup only if this field is still
        // null.
        cityDb = initCityDatabase();
        
        // Creates the BaiduMapSDK/vmp/h folder before copying the bundled offline map file into
        // it, since the copy target needs its parent folder. The whole step is skipped when
        // FileUtil reports storage not ready.
        if ( FileUtil.isExternalStorageReady() ) {
            AssetsManager am = new AssetsManager( this );
    		String mapfilePath = Environment.getExternalStorageDirectory().toString();
    		mapfilePath += File.separator + "BaiduMapSDK" + File.separator + "vmp" + File.separator + "h";
    		File mapmkdir = new File( mapfilePath );
    		if ( !mapmkdir.exists() ) {
    			mapmkdir.mkdirs();
    		}
    		am.copyAsset( "huhehaote_321.dat" , Environment.getExternalStorageDirectory()
    				.toString()
    				+ File.separator
    				+ "BaiduMapSDK"
    				+ File.separator
    				+ "vmp"
    				+ File.separator
    				+ "h"
    				+ File.separator
    				+ "huhehaote_321.dat" , false );
		}
        
        initMapManager( this );
        
        com.umeng.analytics.f.d(false);
        com.umeng.analytics.f.d( this );
        
        // Setting the package makes the intent explicit, since recent Android versions reject
        // implicit service intents in startService.
        Intent intent = new Intent();
        intent.setAction("com.prisano.qbicycle.QBicyclePushService");
        intent.setPackage(getPackageName());
        startService( intent );
    }
    
    private CityDao cityDb;
    
    /**
     * Copies the bundled city.db out of the assets only when the target file is missing, so an
     * existing copy is never overwritten. A failed copy removes the partial file and ends the process.
     */
    private CityDao initCityDatabase() {
	    // Environment.getDataDirectory() is normally /data, so the path becomes
	    // /data/data/com.prisano.qbicycle/city.db, inside the package's private data folder.
	    String dataDir = Environment.getDataDirectory().getAbsolutePath();
	    String dbFilePath = "/data" + dataDir + File.separator + "com.prisano.qbicycle" + File.separator + "city.db";
	    
	    File ddbb = new File( dbFilePath );
	    
	    // Streams the asset in 1024-byte chunks until read returns -1.
	    if ( !ddbb.exists() ) {
	        try {
	    			InputStream is = getAssets().open("city.db");
	    			FileOutputStream fos = new FileOutputStream( ddbb );
	    			byte[] buffer = new byte[1024];
	    			int count = 0;
	    			while ( ( count = is.read( buffer ) ) != -1 ) {
	    				fos.write( buffer , 0 , count );
	    				fos.flush();
	    			}
    			fos.close();
	    			is.close();
	        }
    		catch (IOException e) {
    			e.printStackTrace();
    			ddbb.delete();
    			System.exit(0);
	        }
	    }
	    
	    return new CityDao( this , dbFilePath );
    }
    
    /**
     * Returns the database made in onCreate, or rebuilds it through initCityDatabase if it is
     * still null. It is synchronized so concurrent first calls build it once.
     */
    public synchronized CityDao getCityDatabase() {
        if ( cityDb == null ) {
            cityDb = initCityDatabase();
        }
        return cityDb;
    }

	/**
	 * Reuses an existing BMapManager but calls init on every invocation. A false return only shows
	 * a toast, and the app carries on.
	 */
	public void initMapManager(Context context) {
		if ( mapManager == null ) {
			mapManager = new BMapManager(context);
		}
		if ( !mapManager.init(new MapGeneralListener()) ) {
			Toast.makeText(
					BicycleQueryApplication.getInstance()
							.getApplicationContext() ,
					"BMapManager  初始化错误!" , Toast.LENGTH_LONG ).show();
		}
	}
    
	/**
	 * Turns map SDK callbacks into toasts through the application context and keeps no state.
	 */
	public static class MapGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int netState) {
			// Only states 2 and 3 show a message; every other network state is ignored.
			if ( netState == 2 ) {
				Toast.makeText(
						BicycleQueryApplication.getInstance()
								.getApplicationContext() , "您的网络出错啦！" ,
						Toast.LENGTH_LONG ).show();
			}
			else if ( netState == 3 ) {
				Toast.makeText(
						BicycleQueryApplication.getInstance()
								.getApplicationContext() , "输入正确的检索条件！" ,
						Toast.LENGTH_LONG ).show();
			}

		}

		@Override
		public void onGetPermissionState(int iError) {
			// Any nonzero code shows a failure toast that includes the code; zero shows a success
			// toast.
			if ( iError != 0 ) {
				Toast.makeText(
						BicycleQueryApplication.getInstance()
								.getApplicationContext() , "请在 DemoApplication.java文件输入正确的授权Key,并检查您的网络连接是否正常！error: "
								+ iError , Toast.LENGTH_LONG ).show();
			}
			else {
				Toast.makeText(
						BicycleQueryApplication.getInstance().getApplicationContext() ,
						"key认证成功" , Toast.LENGTH_LONG ).show();
			}
		}
	}
    
}
