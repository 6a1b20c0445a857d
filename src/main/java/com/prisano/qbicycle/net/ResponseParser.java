/*
 * Turns server JSON text into app model objects: station lists, a single station, ride records, a
 * profile, help text and a pair of logo paths. The station and ride-record parsers first require
 * retCode to be the string "0" and then read the "data" array. The data-center and logo parsers
 * instead take a bare JSON array. Each parser copies only the keys that are present into new model
 * objects and catches exceptions, logging them, so callers get null or default values rather than
 * an exception. updateStationList reuses the map filled by parseStationList and changes those same
 * BikeStation objects in place.
 */
package com.prisano.qbicycle.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.prisano.qbicycle.mobile.model.RideRecord;
import com.prisano.qbicycle.model.BikeStation;
import com.prisano.qbicycle.model.LabelPair;
import com.prisano.qbicycle.model.StationIndex;
import com.prisano.qbicycle.model.StationList;
import com.prisano.qbicycle.mobile.model.Profile;

/**
 * Utility class for parsing server JSON responses.
 */
public class ResponseParser {
    /**
     * Returns null when retCode is missing or not "0", or on any exception. Each array element
     * becomes a BikeStation: lon goes to lng, rentCount to availBike, restoreCount to capacity and
     * number to stationId. For example, an element with "number": 12 gives stationId 12 and map
     * key "12".
     */
    public static StationList parseStationList(final String response) {
        StationList stations = null;
        try
        {
            JSONObject dataLists = new JSONObject(response);
            
            // retCode非0表示请求失败
            if (!"0".equals(dataLists.getString("retCode")))
            {
            	return stations;
            }
            
            JSONArray jsonArray = dataLists.getJSONArray("data");
            if (jsonArray != null)
            {
                stations = new StationList();

                Map<String, BikeStation> map     = new HashMap<String, BikeStation>();
                List<BikeStation>        objLst = new ArrayList<BikeStation>();

                BikeStation         obj;
                JSONObject          jsonObj;

                for (int i=0; i<jsonArray.length(); i++)
                {
                    jsonObj = jsonArray.getJSONObject(i);
                    obj     = new BikeStation();

                    if( jsonObj.has("name") )
                        obj.setName( (jsonObj.getString("name")) );
                    
                    if( jsonObj.has("lat") )
                        obj.setLat( (jsonObj.getDouble("lat")) );

                    if( jsonObj.has("lon") )
                        obj.setLng( (jsonObj.getDouble("lon")) );

                    if( jsonObj.has("rentCount") )
                        obj.setAvailBike( (jsonObj.getInt("rentCount")) );

                    if( jsonObj.has("restoreCount") )
                        obj.setCapacity( (jsonObj.getInt("restoreCount")) );

                    if( jsonObj.has("number") )
                        obj.setStationId( (jsonObj.getInt("number")) );
                    
                    // The map key comes from getString("number") even when the has check above
                    // failed, so an element without number throws, and the catch turns the whole
                    // result into null. With duplicate numbers the map keeps the last station
                    // while the list keeps both.
                    map.put( (jsonObj.getString("number")) , obj );

                    objLst.add(obj);
                }
                // The map is keyed by station number, even though the setter's name says by name;
                // updateStationList looks stations up by that number.
                stations.setStations(objLst);
                stations.setStationsByName(map);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            stations = null;
        }

        return stations;
    }
    
    /**
     * Returns null when retCode is missing or not "0", or on any exception. Otherwise it returns a
     * list and map with exactly one station, using the same key mapping as parseStationList.
     */
    public static StationList parseStation(final String response) {
        StationList stations = null;
        try
        {
            JSONObject jsonObj = new JSONObject(response);
            
            // retCode非0表示请求失败
            if (!"0".equals(jsonObj.getString("retCode")))
            {
            	return stations;
            }
            
            stations = new StationList();

            Map<String, BikeStation> map     = new HashMap<String, BikeStation>();
            List<BikeStation>        objLst = new ArrayList<BikeStation>();

            BikeStation         obj;

            // 单个站点的数据直接位于响应对象中
            obj     = new BikeStation();

            if( jsonObj.has("name") )
                obj.setName( (jsonObj.getString("name")) );
            
            if( jsonObj.has("lat") )
                obj.setLat( (jsonObj.getDouble("lat")) );

            if( jsonObj.has("lon") )
                obj.setLng( (jsonObj.getDouble("lon")) );

            if( jsonObj.has("rentCount") )
                obj.setAvailBike( (jsonObj.getInt("rentCount")) );

            if( jsonObj.has("restoreCount") )
                obj.setCapacity( (jsonObj.getInt("restoreCount")) );

            if( jsonObj.has("number") )
                obj.setStationId( (jsonObj.getInt("number")) );
            
            // As in parseStationList, a missing number field throws here, and the catch then
            // returns null.
            map.put( (jsonObj.getString("number")) , obj );

            objLst.add(obj);

            stations.setStations(objLst);
            stations.setStationsByName(map);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            stations = null;
        }

        return stations;
    }

    /**
     * lstUpdate must come from an earlier parse, because each element's number string is looked up
     * in its map, and the object found is changed in place. This also updates the entries in
     * lstUpdate's map. The list is then replaced by a new one in response order, holding only the
     * stations in this response. When retCode is not "0", lstUpdate comes back unchanged. If an
     * exception occurs partway through, stations already visited keep their new values but the old
     * list stays.
     */
    public static StationList updateStationList(StationList lstUpdate, final String response) {
        try
        {
            JSONObject jsonObj = new JSONObject(response);
            
            // retCode非0表示请求失败，此时不更新
            if ("0".equals(jsonObj.getString("retCode")))
            {
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                 if (jsonArray != null)
                    {
                        Map<String, BikeStation> map     = lstUpdate.getStationsByName();
                        List<BikeStation>        objLst = new ArrayList<BikeStation>();

                        BikeStation         obj;

                        for (int i=0; i<jsonArray.length(); i++)
                        {
                            jsonObj = jsonArray.getJSONObject(i);
                            obj     = map.get(jsonObj.getString("number"));
                        
                            if( jsonObj.has("name") )
                                obj.setName( (jsonObj.getString("name")) );
                        
                            if( jsonObj.has("lat") )
                                obj.setLat( (jsonObj.getDouble("lat")) );

                            if( jsonObj.has("lon") )
                                obj.setLng( (jsonObj.getDouble("lon")) );

                            if( jsonObj.has("rentCount") )
                                obj.setAvailBike( (jsonObj.getInt("rentCount")) );

                            if( jsonObj.has("restoreCount") )
                                obj.setCapacity( (jsonObj.getInt("restoreCount")) );

                            // 基站ID不需要修改
                            
                            objLst.add(obj);
                        }
                        lstUpdate.setStations(objLst);
                    }
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return lstUpdate;
    }

    /**
     * 解析数据中心DC列表
     *
     * @param response The response string.
     * @return A StationList object.
     */
    public static StationList parseDataCenterStations(final String response) {
    	// Reads a bare JSON array with no retCode, using dcName, dcLat, dcLng and dcNo in place of
    	// the station keys. Text that is not a JSON array throws before stations is assigned, so
    	// the result is null.
    	StationList stations = null;
        try
        {
            JSONArray jsonArray = new JSONArray(response);
           
            stations = new StationList();

            Map<String, BikeStation> map     = new HashMap<String, BikeStation>();
            List<BikeStation>        objLst = new ArrayList<BikeStation>();

            BikeStation         obj;
            JSONObject          jsonObj;

            for (int i=0; i<jsonArray.length(); i++)
            {
                jsonObj = jsonArray.getJSONObject(i);
                obj     = new BikeStation();

                if( jsonObj.has("dcName") )
                    obj.setName( (jsonObj.getString("dcName")) );

                if( jsonObj.has("dcLat") )
                    obj.setLat( (jsonObj.getDouble("dcLat")) );

                if( jsonObj.has("dcLng") )
                    obj.setLng( (jsonObj.getDouble("dcLng")) );

                if( jsonObj.has("rentCount") )
                    obj.setAvailBike( (jsonObj.getInt("rentCount")) );

                if( jsonObj.has("restoreCount") )
                    obj.setCapacity( (jsonObj.getInt("restoreCount")) );

                if( jsonObj.has("dcNo") )
                    obj.setStationId( (jsonObj.getInt("dcNo")) );

                // Like number in parseStationList, dcNo is read without a has check, so every
                // element must carry it.
                map.put( (jsonObj.getString("dcNo")) , obj );

                objLst.add(obj);
            }
            stations.setStations(objLst);
            stations.setStationsByName(map);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return stations;
    }

    //帮助信息解析
    public static String parseHelp(String response)
    {
    	// Returns an empty string when the text is not a JSON object or has no "hepl" key, so
    	// callers can display the result without a null check.
    	String strHelp = "";
    	JSONObject jsonObj;
    	
    	try 
    	{
    		jsonObj = new JSONObject(response);
	        
	        if (jsonObj != null && jsonObj.has("hepl"))
	        {
	        	strHelp = jsonObj.getString("hepl");	      
	        }
    	} catch (JSONException e) 
    	{
			e.printStackTrace();
		}
    	
    	return strHelp;
    }
    
	//解析个人中心信息
    public static Profile parseDataCenter(final String strJsonDataCenter) {
    	// Invalid JSON returns null. Once the object parses, a Profile is always returned, even if
    	// none of the four keys are present. The keys map as follows: dcVName to nickname, dcPath
    	// to avatar, dcRemark to email and dctype to signature.
    	Profile profile = null;
    	JSONObject jsonObj;    	
    	
    	try 
    	{
    		jsonObj = new JSONObject(strJsonDataCenter);
    		
    		profile = new Profile();
    		
	        if (jsonObj.has("dcVName"))
	        {
	        	profile.setNickname(jsonObj.getString("dcVName"));
	        }

	        if (jsonObj.has("dcPath"))
	        {
	        	profile.setAvatar(jsonObj.getString("dcPath"));
	        }

	        if (jsonObj.has("dcRemark"))
	        {
	        	profile.setEmail(jsonObj.getString("dcRemark"));
	        }

	        if (jsonObj.has("dctype"))
	        {
	        	profile.setSignature(jsonObj.getString("dctype"));
	        }
    	} catch (JSONException e) 
    	{
			e.printStackTrace();
		}
    	
    	return profile;
    }
    
    /**
     * Returns null when the text is invalid or retCode is not "0". Each element becomes a
     * RideRecord: bikeId goes to bikeNumber, hireStation to rentStation and money to cost, all
     * kept as strings. The third element, for instance, is stored under map key "2".
     */
    public static StationIndex parseRentRecords(final String response) 
    {
    	StationIndex records = null;
        try
        {
            JSONObject dataLists = new JSONObject(response);
            
            // retCode非0表示请求失败
            if (!"0".equals(dataLists.getString("retCode")))
            {
            	return records;
            }
            
            JSONArray jsonArray = dataLists.getJSONArray("data");
            if (jsonArray != null)
            {
            	records = new StationIndex();

                Map<String, RideRecord> map     = new HashMap<String, RideRecord>();
                List<RideRecord>        objLst = new ArrayList<RideRecord>();

                RideRecord         obj;
                JSONObject          jsonObj;

                for (int i=0; i<jsonArray.length(); i++)
                {
                    jsonObj = jsonArray.getJSONObject(i);
                    obj     = new RideRecord();

                    if( jsonObj.has("bikeId") )
                        obj.setBikeNumber( (jsonObj.getString("bikeId")) );
                    
                    if( jsonObj.has("rentTime") )
                        obj.setRentTime( (jsonObj.getString("rentTime")) );

                    if( jsonObj.has("restoreTime") )
                        obj.setRestoreTime( (jsonObj.getString("restoreTime")) );

                    if( jsonObj.has("hireStation") )
                        obj.setRentStation( (jsonObj.getString("hireStation")) );

                    if( jsonObj.has("restoreStation") )
                        obj.setRestoreStation( (jsonObj.getString("restoreStation")) );

                    if( jsonObj.has("money") )
                        obj.setCost( (jsonObj.getString("money")) );

                    // 记录以序号作为键
                    map.put( String.format("%d", i), obj );

                    objLst.add(obj);
                }
                records.setRecords(objLst);
                records.setRecordsByIndex(map);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return records;
    }      
    
    /**
     * Scans a bare JSON array for logo paths. Elements without a non-blank dcLogPic or dntype are
     * skipped. dntype "1" sets the value and "2" sets the key, and any other type is ignored. A
     * later element of the same type overwrites an earlier one, so the result holds at most one
     * path of each type.
     */
    public static LabelPair parseLogoPics(final String response) 
    {
    	LabelPair lps = null;
        try
        {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray != null)
            {
            	lps = new LabelPair();
            	
                Map<String, String> map = new HashMap<String, String>();
                List<String>        objLst = new ArrayList<String>();

                JSONObject          jsonObj;
                String				strPath = "";

                for (int i=0; i<jsonArray.length(); i++)
                {
                    jsonObj = jsonArray.getJSONObject(i);
                    
                    // The isNull check is needed because getString on a JSON null returns the text
                    // "null", which would otherwise be taken as a path.
                    if( jsonObj.has("dcLogPic") && ! jsonObj.isNull("dcLogPic") )
                    {
                    	strPath     = jsonObj.getString("dcLogPic");
                    	strPath		= strPath == null ? "" : strPath.trim();
                    }
                    else
                    {
                    	strPath     = "";
                    }
                    	
                    if( strPath.equals("") )
                    	continue;
                    	
                    if( jsonObj.has("dntype") && ! jsonObj.isNull("dntype") )
                    {
                    	String strType = jsonObj.getString("dntype");
                    	strType = strType == null ? "" : strType.trim();
                    	
                    	if( strType.equals("") )
                    		continue;
                    	
                    	if (strType.equals("1"))
                    	{
                    		lps.setValue(strPath);                    		
                    	} 
                    	else if ( strType.equals("2") )
                    	{
                    		lps.setKey(strPath);                    		
                    	}              
                    }
                }
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            // Any exception discards the whole pair, even if one path was already set.
            lps = null;
        }

        return lps;
    }     
}
