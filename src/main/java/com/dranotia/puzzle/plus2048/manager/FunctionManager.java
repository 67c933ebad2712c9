/*
 * Keeps high-score lists per game mode. Each list is loaded from shared storage on first use,
 * cached in rankMap, and written back as a pipe-separated string whenever a new score is added.
 * The current mode is read from storage on every call, so each method acts on whichever mode is
 * active at that moment.
 */
package com.dranotia.puzzle.plus2048.manager;

import com.dranotia.puzzle.plus2048.domain.Constants;
import com.dranotia.puzzle.plus2048.domain.ShareFileUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能管理器，主要管理排行榜功能
 */
public class FunctionManager {
	private static final FunctionManager fManager = new FunctionManager();
	private static Map<Integer, List<Long>> rankMap = new LinkedHashMap<Integer, List<Long>>();
	private static Comparator<Long> rankValueComparator = new RankValueComparator();

	private FunctionManager() {
	}

	public static FunctionManager getInstance() {
		return fManager;
	}

	public List<Long> getRankValueList() {
		int mode = ShareFileUtils.getInt(Constants.MODE_FLAG, Constants.DEFAULT_MODE_INDEX);
		List<Long> rankList = rankMap.get(mode);
		if (rankList == null) {
			rankList=new ArrayList<Long>();
			rankMap.put(mode, rankList);
			String rankValue = ShareFileUtils.getString(Constants.RANK_FLAG + mode);
			// Missing or empty stored text leaves a new, empty list, while "12|8|5" becomes 12, 8,
			// 5.
			if(rankValue!=null&&rankValue.length()>0){
				String [] rankArr = rankValue.split("\\|");
				for (String val : rankArr) {
					rankList.add(Long.parseLong(val));
				}
			}
		}
		// The list is re-sorted on each call, so scores appended by addRankValueToList appear in
		// order only after this runs.
		java.util.Collections.sort(rankList, rankValueComparator);
		return rankList;
	}
	
	public void addRankValueToList(long value) {
		if(value==0){
			return;
		}
		int mode = ShareFileUtils.getInt(Constants.MODE_FLAG, Constants.DEFAULT_MODE_INDEX);
		List<Long> rankList = rankMap.get(mode);
		if (rankList == null) {
			rankList=getRankValueList();
		}
		// Duplicates are skipped; a new score is appended unsorted and the whole list is saved
		// again.
		if(!rankList.contains(value)){
			rankList.add(value);
			saveRankValue();
		}
	}
	
	private void saveRankValue(){
		int mode = ShareFileUtils.getInt(Constants.MODE_FLAG, Constants.DEFAULT_MODE_INDEX);
		List<Long> rankList = rankMap.get(mode);
		if (rankList != null&&rankList.size()>0) {
			StringBuffer sb= new StringBuffer();
			for (Long value : rankList) {
				sb.append(value).append("|");
			}
			if(sb.length()>0){
				sb.deleteCharAt(sb.length()-1);
			}
			ShareFileUtils.putString(Constants.RANK_FLAG + mode, sb.toString());
		}
	}

	private static class RankValueComparator implements Comparator<Long> {
		@Override
		public int compare(Long result1, Long result2) {
			// This gives descending order: compare(5, 12) returns 1, so 12 sorts before 5.
			long difference = (result2 - result1);
			if (difference > 0) {
				return 1;
			} else if (difference < 0) {
				return -1;
			}
			return 0;
		}
	}
}
