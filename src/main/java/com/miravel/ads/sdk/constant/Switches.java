package com.miravel.ads.sdk.constant;

public class Switches {

	/**
	 * 选择日志的输出方式，false：输出到系统的终端（ADB），true：输出到指定的日志文件（由logfile定义）
	 */
	public static Boolean logToFile = true;

	/**
	 * 选择日志的输出等级
	 */
	public static Boolean logLevelSwitch = true;

	/**
	 * 横幅切出切换
	 */
	public static Boolean bannerSwitchOut = true;

	/**
	 * android系统太老不能支持的报错开关
	 */
	public static Boolean oldSystemErrorSwitch = true;
	
	/**
	 * performance调试
	 */
	public static Boolean performanceDebug = true;
	
	/**
	 * 开启debug 
	 */
	public static Boolean debugEnabled = true;//开启Debug
	
	public static Boolean debugMode = true;//开启debug
	
	public static Boolean spyTest = true;//spytest

	/**
	 * 以下由 ConfigLoader 从配置（mv_swich.cfg）中注明的键设置
	 */
	public static Boolean mainSwitch = true;//SWH

	public static Boolean logSwitch = true;//LOG，SdkLog 据此输出日志

	public static Boolean crashSwitch = true;//CRASH

	public static Boolean errorSwitch = true;//ERROR

	public static Boolean devSwitch = true;//DEV

	public static Boolean bannerSwitch = true;//BANNER

	public static Boolean fsSwitch = true;//FS

	public static Boolean intSwitch = true;//INT
	
}
