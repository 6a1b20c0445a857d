/*
 * Pairs a numeric id with a name. The name setter turns null into "" and trims, so stored names
 * never carry surrounding spaces, and FavoriteList relies on this when it matches names.
 */
package com.prisano.qbicycle.model;

/**
 * 收藏
 */
public class Favorite {
	private long favoriteId = 0;
	private String name = "";
	
	/**
	 * 构造函数
	 */
	public Favorite(){
		favoriteId = 0;
		name = "";
	}//Favorite
	
	/**
	 * set方法
	 */
	public void setFavoriteId(long favoriteId){
		this.favoriteId = favoriteId;
	}
	
	/**
	 * get方法
	 */
	public long getFavoriteId(){
		return favoriteId;
	}
	
	/**
	 * set方法
	 */
	public void setName(String name){
		this.name = name;
		if (this.name == null){
			this.name = "";
		}
		this.name = this.name.trim();
	}
	
	/**
	 * get方法
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * 重置
	 */
	public void reset(){
		favoriteId = 0;
		name = "";
	}//reset
	
}//Favorite
