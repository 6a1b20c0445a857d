/*
 * A key/value pair of strings. Both setters turn null into "" and trim, so the getters never
 * return null; setKey(" a ") stores "a". The constructor and reset both leave the two values as
 * "".
 */
package com.prisano.qbicycle.model;

/**
 * 标签对
 */
public class LabelPair {
	//名称
	private String key = "";
	//值
	private String value = "";

	/**
	 * 构造函数
	 */
	public LabelPair(){		
		key = "";
		value = "";
	}//LabelPair

	/**
	 * set方法
	 */
	public void setKey(String key){
		this.key = key;
		if (this.key == null){
			this.key = "";
		}
		this.key = this.key.trim();
	}

	/**
	 * get方法
	 */
	public String getKey(){
		return key;
	}

	/**
	 * set方法
	 */
	public void setValue(String value){
		this.value = value;
		if (this.value == null){
			this.value = "";
		}
		this.value = this.value.trim();
	}

	/**
	 * get方法
	 */
	public String getValue(){
		return value;
	}

	/**
	 * 重置
	 */
	public void reset(){
		key = "";
		value = "";
	}//reset
		
}//LabelPair
