/*
 * Loads feature switches into the static fields of Switches. The constructor first reads the
 * cached file "mv_swich.cfg" through ConfigFileReader and parses it, then starts a background
 * thread that runs ConfigUpdateTask with this loader. parseConfig reads a JSON object of integer
 * flags and stores each one as a boolean.
 */
package com.miravel.ads.sdk.config;

import android.content.Context;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.miravel.ads.sdk.constant.Switches;
import com.miravel.ads.sdk.util.ConfigFileReader;
import com.miravel.ads.sdk.util.SdkLog;

/**
 * 配置加载类
 * 
 */
public class ConfigLoader {
	Context context;

	public ConfigLoader(Context ctx) {
		// 先读缓存文件
		context = ctx;

		// A read or parse failure is only logged, so the constructor still goes on to start the
		// background update.
		try {
			String rspContent = ConfigFileReader.readFile(
					"mv_swich.cfg", this.context);
			//解析配置文件及参数  
			parseConfig(rspContent);
		} catch (Exception ex) {
			SdkLog.error("更新配置:读错误 Error=" + ex.getMessage());
		}

		//异步获取配置
		Thread thread = new Thread(new ConfigUpdateTask(this));
		thread.start();
	}


	/**
	 * 解析配置数据
	 * @return 解析是否成功
	 */
	public Boolean parseConfig(String rspContent) {

		if ("".equals(rspContent)) {
			SdkLog.debug("更新配置:失败 数据不正常");
			return false;
		}
		try {
			// 解析
			JSONObject json = (JSONObject) new JSONTokener(rspContent)
					.nextValue();
		 

			// 取值
			Switches.mainSwitch = toBoolean(json.getInt("SWH"));
			// The assignments run in order, so if a later key is missing, the earlier switches
			// keep their new values while the method returns false.
			Switches.logSwitch = toBoolean(json.getInt("LOG"));
			Switches.crashSwitch = toBoolean(json.getInt("CRASH"));
			Switches.errorSwitch = toBoolean(json.getInt("ERROR"));
			Switches.devSwitch = toBoolean(json.getInt("DEV"));
			Switches.bannerSwitch = toBoolean(json.getInt("BANNER"));
			Switches.fsSwitch = toBoolean(json.getInt("FS"));
			Switches.intSwitch = toBoolean(json.getInt("INT"));

		} catch (Exception ex) {
			SdkLog.error("更新配置:数据解析错误，ErrorCode ="
					+ ex.getMessage());
			return false;
		}
		return true;

	}

	private Boolean toBoolean(int flag) {
		// Any non-zero flag counts as on, so 2 and -1 both give true.
		return (flag == 0) ? false : true;
	}
}
