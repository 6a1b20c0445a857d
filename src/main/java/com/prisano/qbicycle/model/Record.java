/*
 * A record with a numeric id and three text fields: name, title and detail. Each text setter
 * replaces null with "" and trims. RecordStore looks records up by name and RecordList by title,
 * so both lookups compare these trimmed values.
 */
package com.prisano.qbicycle.model;

/**
 * 记录
 */
public class Record {
	private long recordId = 0;
	private String name = "";
	private String title = "";
	private String detail = "";
	
	/**
	 * 构造函数
	 */
	public Record(){
		recordId = 0;
		name = "";
		title = "";
		detail = "";
	}//Record
	
	/**
	 * set方法
	 */
	public void setRecordId(long recordId){
		this.recordId = recordId;
	}
	
	/**
	 * get方法
	 */
	public long getRecordId(){
		return recordId;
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
	 * set方法
	 */
	public void setTitle(String title){
		this.title = title;
		if (this.title == null){
			this.title = "";
		}
		this.title = this.title.trim();
	}
	
	/**
	 * get方法
	 */
	public String getTitle(){
		return title;
	}
	
	/**
	 * set方法
	 */
	public void setDetail(String detail){
		this.detail = detail;
		if (this.detail == null){
			this.detail = "";
		}
		this.detail = this.detail.trim();
	}
	
	/**
	 * get方法
	 */
	public String getDetail(){
		return detail;
	}
	
	/**
	 * 重置
	 */
	public void reset(){
		recordId = 0;
		name = "";
		title = "";
		detail = "";
	}//reset
	
}//Record
