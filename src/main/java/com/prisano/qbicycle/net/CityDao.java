/*
 * Reads City records from the city table of a SQLite file opened in the app's private storage.
 * getAllCities maps every row. findCity tries a normalized name first and then the raw name, each
 * through queryCityByName. Both readers map the same six columns onto the City constructor, so a
 * column change must be made in both.
 */
package com.prisano.qbicycle.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prisano.qbicycle.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityDao {

  public static final String DB_NAME = "city.db"; // 保存的数据库文件名

  private static final String TABLE_NAME = "city"; // 表名

  private SQLiteDatabase db;

  /**
   * openOrCreateDatabase creates an empty file when dbName does not exist. Queries on that file
   * then throw SQLiteException because no city table is present.
   */
  public CityDao(Context ctx, String dbName) {
    this.db = ctx.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
  }

  // 获取所有的城市列表
  public List<City> getAllCities() {
    List<City> list = new ArrayList<City>();
    Cursor cursor = db.rawQuery("SELECT * from " + TABLE_NAME, null);
    while (cursor.moveToNext()) {
      String province = cursor.getString(cursor.getColumnIndex("province"));
      String city = cursor.getString(cursor.getColumnIndex("city"));
      String number = cursor.getString(cursor.getColumnIndex("number"));
      String allpy = cursor.getString(cursor.getColumnIndex("allpy"));
      String allfirstpy = cursor.getString(cursor.getColumnIndex("allfirstpy"));
      String firstpy = cursor.getString(cursor.getColumnIndex("firstpy"));
      // The constructor takes firstpy before allpy and allfirstpy, which is not the order the
      // columns are read in.
      City cityObj = new City(province, city, number, firstpy, allpy, allfirstpy);
      list.add(cityObj);
    }
    cursor.close();
    return list;
  }

  /**
   * A null or empty name returns null without a query. A miss on the normalized form falls back to
   * the exact name given.
   */
  public City findCity(String cityName) {
    if (TextUtils.isEmpty(cityName)) {
      return null;
    }
    City city = queryCityByName(normalizeCityName(cityName));
    if (city == null) {
      city = queryCityByName(cityName);
    }
    return city;
  }

  private String normalizeCityName(String cityName) {
    if (cityName.contains("")) {
      cityName = cityName.split("")[0];
    } else if (cityName.contains("")) {
      cityName = cityName.split("")[0];
    }
    return cityName;
  }

  /**
   * The name is a bound parameter and only the first matching row is used. No match returns null,
   * and the cursor is closed on both paths.
   */
  private City queryCityByName(String normalizedCityName) {
    City city = null;
    Cursor cursor =
        db.rawQuery("SELECT * from " + TABLE_NAME + " where city=?", new String[] {
            normalizedCityName
        });
    if (cursor.moveToFirst()) {
      String province = cursor.getString(cursor.getColumnIndex("province"));
      String cityName = cursor.getString(cursor.getColumnIndex("city"));
      String number = cursor.getString(cursor.getColumnIndex("number"));
      String allpy = cursor.getString(cursor.getColumnIndex("allpy"));
      String allfirstpy = cursor.getString(cursor.getColumnIndex("allfirstpy"));
      String firstpy = cursor.getString(cursor.getColumnIndex("firstpy"));
      city = new City(province, cityName, number, firstpy, allpy, allfirstpy);
    }
    cursor.close();
    return city;
  }

}
