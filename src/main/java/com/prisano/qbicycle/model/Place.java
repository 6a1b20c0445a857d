/*
 * A place with an id, a name, a city, a district, coordinates, a capacity, a current bike count
 * and a code. The string setters here replace null with "" but, unlike the other models' setters,
 * do not trim. A name of " Park " is therefore stored with its spaces, and equality checks against
 * a trimmed "Park" would fail.
 */
package com.prisano.qbicycle.model;

/**
 * 地点
 */
public class Place {
    //地点ID
    private long placeId = 0;
    //地点名称
    private String name = "";
    //地点城市
    private String city = "";
    //地点区县
    private String district = "";
    //地点纬度
    private double lat = 0;
    //地点经度
    private double lng = 0;
    //地点容量
    private int capacity = 0;
    //当前自行车数量
    private int bikeCount = 0;
    //代码
    private String code = "";

    /**
     * 构造函数
     */
    public Place() {
        placeId = 0;
        name = "";
        city = "";
        district = "";
        lat = 0;
        lng = 0;
        capacity = 0;
        bikeCount = 0;
        code = "";
    }//Place

    /**
     * set方法
     */
    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    /**
     * get方法
     */
    public long getPlaceId() {
        return placeId;
    }

    /**
     * set方法
     */
    public void setName(String name) {
        this.name = name;
        if (this.name == null) {
            this.name = "";
        }
    }

    /**
     * get方法
     */
    public String getName() {
        return name;
    }

    /**
     * set方法
     */
    public void setCity(String city) {
        this.city = city;
        if (this.city == null) {
            this.city = "";
        }
    }

    /**
     * get方法
     */
    public String getCity() {
        return city;
    }

    /**
     * set方法
     */
    public void setDistrict(String district) {
        this.district = district;
        if (this.district == null) {
            this.district = "";
        }
    }

    /**
     * get方法
     */
    public String getDistrict() {
        return district;
    }

    /**
     * set方法
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * get方法
     */
    public double getLat() {
        return lat;
    }

    /**
     * set方法
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * get方法
     */
    public double getLng() {
        return lng;
    }

    /**
     * set方法
     */
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * get方法
     */
    public int getCapacity() {
        return capacity;
    }

    /**
     * set方法
     */
    public void setBikeCount(int bikeCount) {
        this.bikeCount = bikeCount;
    }

    /**
     * get方法
     */
    public int getBikeCount() {
        return bikeCount;
    }

    /**
     * set方法
     */
    public void setCode(String code) {
        this.code = code;
        if (this.code == null) {
            this.code = "";
        }
    }

    /**
     * get方法
     */
    public String getCode() {
        return code;
    }

    /**
     * 重置
     */
    public void reset() {
        placeId = 0;
        name = "";
        city = "";
        district = "";
        lat = 0;
        lng = 0;
        capacity = 0;
        bikeCount = 0;
        code = "";
    }//reset

}//Place
