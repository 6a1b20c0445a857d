/*
 * Saves and reads string, long, int and boolean values in one private SharedPreferences file, so
 * every method here works on the same key space. Each write opens its own editor and calls commit,
 * which writes to disk before returning; a run of writes is therefore saved one key at a time, not
 * as a batch. Each getter returns the caller's default when the key is absent. The commit result
 * is ignored, so a failed write is silent.
 */
package com.prisano.qbicycle.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class to wrap common SharePreferences operations.
 */
public class PrefsCache {
	
	/**
	 * Name of the preferences file shared by every method, so clear wipes every key stored in this
	 * file, not only the keys one caller wrote.
	 */
	private final static String PREF_NAME = "CS090_CACHE";
	
	public static void remove(Context context, String key) 
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = settings.edit();
    	
    	// Removing an absent key is not an error; the commit still runs and leaves the file
    	// unchanged.
    	editor.remove(key);
    	
    	editor.commit();
    }

    public static void putString(Context context, String key, String value) 
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = settings.edit();
    	
    	editor.putString(key, value);
    	
    	editor.commit();
    }
    
    public static String getString(Context context, String key, String def)
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	// Like the other getters, this throws ClassCastException if the key was stored with a
    	// different type, for example a value written with putInt and then read here.
    	return settings.getString(key, def);
    }
    
    public static void putLong(Context context, String key, long value) 
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = settings.edit();
    	
    	editor.putLong(key, value);
    	
    	editor.commit();
    }
    
    public static long getLong(Context context, String key, long def)
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	return settings.getLong(key, def);
    }
    
    public static void putInt(Context context, String key, int value) 
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = settings.edit();
    	
    	editor.putInt(key, value);
    	
    	editor.commit();
    }
    
    public static int getInt(Context context, String key, int def)
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	return settings.getInt(key, def);
    }
    
    public static void putBoolean(Context context, String key, boolean value) 
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = settings.edit();
    	
    	editor.putBoolean(key, value);
    	
    	editor.commit();
    }
    
    public static boolean getBoolean(Context context, String key, boolean def)
    {
    	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	
    	return settings.getBoolean(key, def);
    }
    
    public static void clear(Context context)
    {
       	SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	// Clear is applied before any other edits in the same editor; with only clear in this
    	// editor, the file is simply emptied.
    	editor.clear();
    	editor.commit();
    }
}
