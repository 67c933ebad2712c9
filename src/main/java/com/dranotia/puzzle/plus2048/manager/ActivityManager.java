/*
 * Keeps one shared list of activities so they can be closed together: each is registered by
 * addActivity, then finishActivities finishes them all and empties the list.
 */
package com.dranotia.puzzle.plus2048.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理器
 */
public class ActivityManager {

	private static ActivityManager actManager = new ActivityManager();
	private static List<Activity> activityList = new ArrayList<Activity>();

	private ActivityManager() {

	}

	public static ActivityManager getInstance() {
		return actManager;
	}

	public void addActivity(Activity act) {
		activityList.add(act);
	}

	public void finishActivities() {
		for (Activity act : activityList) {
			try {
				// An exception from one activity is swallowed so the remaining ones still finish.
				act.finish();
			} catch (Exception e) {
			}
		}
		activityList.clear();
	}
}
