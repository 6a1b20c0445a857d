package com.prisano.qbicycle.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表
 */
public class RecordList {
	/**
	 * Null only if reassigned; the constructor always sets it, so the null checks below are
	 * defensive.
	 */
	private List<Record> records = null;

	/**
	 * 构造函数
	 */
	public RecordList(){		
		records = new ArrayList<Record>();
	}//RecordList

	/**
	 * 获得大小
	 */
	public int size(){
		return (records == null) ? 0 : records.size();
	}//size

	/**
	 * 添加
	 */
	public boolean add(String rid, String rname){
		boolean returnVal = false;
		
		if (records == null){
			return returnVal;
		}
		
		if (rid == null){
			rid = "";
		}
		rid = rid.trim();
		if (rname == null){
			rname = "";
		}
		rname = rname.trim();
		
		Record record = new Record();
		record.setTitle(rid);
		record.setDetail(rname);
		// Duplicates are allowed here, unlike RecordStore.add.
		returnVal = records.add(record);
		
		return returnVal;
	}//add

	/**
	 * 获得标题
	 */
	public String getTitle(int index){
		String returnVal = "";
		if (records == null){
			return returnVal;
		}

		if (index < 0){
			return returnVal;
		}

		Record record = null;		
		int size = records.size();
		if (size > 0){
			if (size > index){
				record = records.get(index);
				if (record != null){
					returnVal = record.getTitle();
				}
			}
		}
		
		return returnVal;
	}//getTitle
	
	public String getDetail(int index){
		String returnVal = "";
		if (records == null){
			return returnVal;
		}

		if (index < 0){
			return returnVal;
		}

		Record record = null;		
		int size = records.size();
		if (size > 0){
			if (size > index){
				record = records.get(index);
				if (record != null){
					returnVal = record.getDetail();
				}
			}
		}
		
		return returnVal;
	}

	/**
	 * 是否包含
	 */
	public boolean contains(String rid){
		boolean returnVal = false;
		
		if (rid == null){
			return returnVal;
		}
		rid = rid.trim();
		if (rid.equals("")){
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
					if (record.getTitle().equals(rid)){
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
		
}//RecordList
