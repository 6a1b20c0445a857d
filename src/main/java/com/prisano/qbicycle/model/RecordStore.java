/*
 * A list of Record entries keyed by name. add stores a record with a positive id and a non-blank
 * name, find returns the first record with a given name, and contains reports whether one exists.
 * Names are trimmed on both sides before they are compared.
 */
package com.prisano.qbicycle.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表
 */
public class RecordStore {
	private List<Record> records = null;

	/**
	 * 构造函数
	 */
	public RecordStore(){		
		records = new ArrayList<Record>();
	}//RecordStore

	/**
	 * 获得大小
	 */
	public int size(){
		return (records == null) ? 0 : records.size();
	}//size

	/**
	 * 添加
	 */
	public boolean add(long rid, String rname, String rtitle, String rdetail){
		boolean returnVal = false;
		
		if (rid <= 0){
			return returnVal;
		}
		
		if (rname == null){
			return returnVal;
		}
		rname = rname.trim();
		if (rname.equals("")){
			return returnVal;
		}
		
		if (records == null){
			return returnVal;
		}
		
		if (rtitle == null){
			rtitle = "";
		}
		rtitle = rtitle.trim();
		
		if (rdetail == null){
			rdetail = "";
		}
		rdetail = rdetail.trim();
		
		if (contains(rname)){
			returnVal = true;
			return returnVal;
		}
		
		Record record = new Record();
		record.setRecordId(rid);
		record.setName(rname);
		record.setTitle(rtitle);
		record.setDetail(rdetail);
		returnVal = records.add(record);
		
		return returnVal;
	}//add

	/**
	 * 查找
	 */
	public Record find(String rname){
		Record returnVal = null;

		if (rname == null){
			return returnVal;
		}	
		rname = rname.trim();
		if (rname.equals("")){
			return returnVal;
		}
		
		if (records == null){
			return returnVal;
		}
		
		Record record = null;		
		int size = records.size();
		if (size > 0){
			for (int i=0; i<size; i++){
				record = records.get(i);
				if (record != null){
					if (record.getName().equals(rname)){
						returnVal = record;
						break;
					}
				}
			}
		}
		
		return returnVal;
	}//find

	/**
	 * 是否包含
	 */
	public boolean contains(String rname){
		boolean returnVal = false;
		
		if (rname == null){
			return returnVal;
		}
		rname = rname.trim();
		if (rname.equals("")){
			return returnVal;
		}
		
		if (records == null){
			return returnVal;
		}
		
		Record record = null;		
		int size = records.size();
		if (size > 0){
			for (int i=0; i<size; i++){
				record = records.get(i);
				if (record != null){
					if (record.getName().equals(rname)){
						returnVal = true;
						break;
					}
				}
			}
		}
		
		return returnVal;
	}//contains
	
	/**
	 * 清除
	 */
	public void clear(){
		records.clear();
	}//clear

	/**
	 * 重置
	 */
	public void reset(){
		records.clear();
	}//reset
		
}//RecordStore
