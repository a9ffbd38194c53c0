/*
 * Plain holder for one process's pid, uid, name and package list.
 */
package com.miravel.ads.sdk.model;

/**
 * 进程信息
 */
public class ProcessInfo {
	public int pid;
	public int uid;
	public String processName;
	public String[] pkgList;
}
