/*
 * An ordered list of Record entries that hold only a title and a detail. Entries are read back by
 * position and searched by title. Unlike RecordStore, add never rejects or deduplicates, so the
 * same title can appear several times.
 */
package com.prisano.qbicycle.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表
 */
public class RecordList {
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
	public boolean add(String title, String detail){
		boolean returnVal = false;
		
		if (records == null){
			return returnVal;
		}
		
		if (title == null){
			title = "";
		}
		title = title.trim();
		if (detail == null){
			detail = "";
		}
		detail = detail.trim();
		
		Record record = new Record();
		record.setTitle(title);
		record.setDetail(detail);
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
	public boolean contains(String title){
		boolean returnVal = false;
		
		if (title == null){
			return returnVal;
		}
		title = title.trim();
		if (title.equals("")){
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
					if (record.getTitle().equals(title)){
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
