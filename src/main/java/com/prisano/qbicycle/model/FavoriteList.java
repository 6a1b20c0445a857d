/*
 * Keeps an ordered list of Favorite entries that can be added or removed by name or by id. Adding
 * by one key fills in the other through CoordinateParser, and names are compared after trimming.
 * An entry already present under the same key is not added a second time.
 */
package com.prisano.qbicycle.model;

import java.util.ArrayList;
import java.util.List;

import telderex.util.CoordinateParser;

/**
 * 收藏列表
 */
public class FavoriteList {
	private List<Favorite> favorites = null;

	/**
	 * 构造函数
	 */
	public FavoriteList(){		
		favorites = new ArrayList<Favorite>();
	}//FavoriteList

	/**
	 * 获得大小
	 */
	public int size(){
		return (favorites == null) ? 0 : favorites.size();
	}//size

	/**
	 * 添加
	 */
	public boolean addByName(String fname){
		boolean returnVal = false;
		
		if (fname == null){
			return returnVal;
		}
		fname = fname.trim();
		if (fname.equals("")){
			return returnVal;
		}
		
		if (favorites == null){
			return returnVal;
		}
		
		if (contains(fname)){
			returnVal = true;
			return returnVal;
		}
		
		Favorite favorite = new Favorite();
		favorite.setFavoriteId(CoordinateParser.getIdByName(fname));
		favorite.setName(fname);
		returnVal = favorites.add(favorite);
		
		return returnVal;
	}//addByName
	
	/**
	 * 添加
	 */
	public boolean addById(long fid){
		boolean returnVal = false;
		
		if (fid <= 0){
			return returnVal;
		}
		
		if (favorites == null){
			return returnVal;
		}
		
		if (containsId(fid)){
			returnVal = true;
			return returnVal;
		}
		
		Favorite favorite = new Favorite();
		favorite.setFavoriteId(fid);
		favorite.setName(CoordinateParser.getNameById(fid));
		returnVal = favorites.add(favorite);
		
		return returnVal;
	}//addById

	/**
	 * 删除
	 */
	public void remove(long fid){
		if (fid <= 0){
			return;
		}
		
		if (favorites == null){
			return;
		}
		
		Favorite favorite = null;		
		int size = favorites.size();
		if (size > 0){
			for (int i=size-1; i>=0; i--){
				favorite = favorites.get(i);
				if (favorite != null){
					if (favorite.getFavoriteId() == fid){
						favorites.remove(i);
					}
				}
			}
		}
		
	}//remove

	/**
	 * 删除
	 */
	public void remove(String fname){
		if (fname == null){
			return;
		}
		fname = fname.trim();
		if (fname.equals("")){
			return;
		}
		
		if (favorites == null){
			return;
		}
		
		Favorite favorite = null;		
		int size = favorites.size();
		if (size > 0){
			for (int i=size-1; i>=0; i--){
				favorite = favorites.get(i);
				if (favorite != null){
					if (favorite.getName().equals(fname)){
						favorites.remove(i);
					}
				}
			}
		}
		
	}//remove

	/**
	 * 是否包含
	 */
	public boolean containsId(long fid){
		boolean returnVal = false;
		
		if (fid <= 0){
			return returnVal;
		}
		
		if (favorites == null){
			return returnVal;
		}
		
		Favorite favorite = null;		
		int size = favorites.size();
		if (size > 0){
			for (int i=0; i<size; i++){
				favorite = favorites.get(i);
				if (favorite != null){
					if (favorite.getFavoriteId() == fid){
						returnVal = true;
						break;
					}
				}
			}
		}
		
		return returnVal;
	}//containsId

	/**
	 * 是否包含
	 */
	public boolean contains(String fname){
		boolean returnVal = false;
		
		if (fname == null){
			return returnVal;
		}
		fname = fname.trim();
		if (fname.equals("")){
			return returnVal;
		}
		
		if (favorites == null){
			return returnVal;
		}
		
		Favorite favorite = null;		
		int size = favorites.size();
		if (size > 0){
			for (int i=0; i<size; i++){
				favorite = favorites.get(i);
				if (favorite != null){
					if (favorite.getName().equals(fname)){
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
		favorites.clear();
	}//clear

	/**
	 * 重置
	 */
	public void reset(){
		favorites.clear();
	}//reset
		
}//FavoriteList
