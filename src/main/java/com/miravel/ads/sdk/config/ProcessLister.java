/*
 * Copies Android's running app process list into ProcessInfo objects holding the pid, uid, process
 * name and package list, and returns them in a new list for the caller.
 */
package com.miravel.ads.sdk.config;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.miravel.ads.sdk.model.ProcessInfo;

/**
 * 进程管理类
 * 
 */
public class ProcessLister {
	
	/**
	 * 获取正在运行的进程列表
	 * 
	 * @param context
	 * @return 进程信息列表
	 */
	public static ArrayList<ProcessInfo> getRunningProcesses(Context context) {
		ArrayList<ProcessInfo> lstProcess = new ArrayList<ProcessInfo>();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// On recent Android releases this list is limited to the caller's own processes.
		List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
		
		for (RunningAppProcessInfo processInfo : runningAppProcesses) {
			ProcessInfo po = new ProcessInfo();
			po.pid = processInfo.pid;
			po.uid = processInfo.uid;
			po.processName = processInfo.processName;
			// Only the array reference is assigned, so the ProcessInfo shares the package array
			// with the system record.
			po.pkgList = processInfo.pkgList;
			
			lstProcess.add(po);
		}

		return lstProcess;
	}


}
