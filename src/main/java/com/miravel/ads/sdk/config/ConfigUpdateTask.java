/*
 * Fetches a fresh ad configuration: run builds a query string of device and app details from
 * DeviceInfo, sends it to the ad server, and passes the reply to the owning ConfigLoader's
 * parseConfig. A reply that parses is saved to the file mv_swich.cfg; one that fails to parse
 * makes the task parse that saved copy instead.
 */
package com.miravel.ads.sdk.config;

import com.miravel.ads.sdk.constant.Config;
import com.miravel.ads.sdk.util.ConfigFileReader;
import com.miravel.ads.sdk.util.DeviceInfo;
import com.miravel.ads.sdk.util.SdkLog;

import java.net.URLEncoder;

class ConfigUpdateTask implements Runnable {
    final ConfigLoader owner;

    /**
     * The owner supplies both the parser and the context used for reading and writing the saved
     * file.
     */
    ConfigUpdateTask(ConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 获取设备信息,发请求.
        String url = "";
        try {
            // If any piece throws, for example a null passed to URLEncoder.encode, the assignment
            // never completes and url stays empty, so the request carries only switch=1. Spaces in
            // the model become "+" and then "%20", so "Pixel 7" becomes "Pixel%207"; os is not
            // encoded because getSystemVersion already embeds "%20".
            url = "&os=" + DeviceInfo.getSystemVersion()
                    + "&imei=" + URLEncoder.encode(DeviceInfo.getImei(), "utf-8")
                    + "&imsi=" + URLEncoder.encode(DeviceInfo.getImsi(), "utf-8")
                    + "&mac=" + URLEncoder.encode(DeviceInfo.getMacAddress2(), "utf-8")
                    + "&model=" + URLEncoder.encode(DeviceInfo.getPhoneModel(), "utf-8").replace("+", "%20")
                    + "&sdkv=" + URLEncoder.encode("1.4", "utf-8")
                    + "&appv=" + URLEncoder.encode(DeviceInfo.getAppVersion(), "utf-8")
                    + "&density=" + DeviceInfo.getDensity()
                    + "&appname=" + URLEncoder.encode(DeviceInfo.getAppName(), "utf-8")
                    + "&apppkg=" + URLEncoder.encode(DeviceInfo.getPackageName(), "utf-8")
                    + "&net=" + URLEncoder.encode(DeviceInfo.getCurrentNetwork(), "utf-8")
                    + "&loc=" + URLEncoder.encode(Config.emptyText, "utf-8");
        }
        catch(Exception e)
        {
            SdkLog.debug("更新配置:URL编码失败");
        }

        String info = HttpClient.get("https://show.adserver.example/s?switch=1" + url);

        if(info != null)
        {
            // Only a reply that parseConfig accepts overwrites the saved file, so a bad reply
            // never replaces the last stored copy.
            if(owner.parseConfig(info))
            {/*向服务器请求数据时成功,解析正确,则存入本地文件系统*/
                try {
                    ConfigFileReader.writeFile("mv_swich.cfg",info,owner.context);
                }
                catch(Exception e)
                {
                    SdkLog.error("更新配置:写错误 Error="+e.getMessage());
                }
            }
            else
            {/*如果解析错误,则使用本地数据*/
                try {
                    info = ConfigFileReader.readFile("mv_swich.cfg", owner.context);
                    // An empty string from readFile is taken as no saved copy, and nothing is
                    // parsed.
                    if (info.equals(""))
                        SdkLog.debug("更新配置:读错误 本地无数据");
                    else
                        owner.parseConfig(info);
                }
                catch(Exception e)
                {
                    SdkLog.error("更新配置:读错误 Error="+e.getMessage());
                }
            }
        }
        else
        {
            SdkLog.debug("更新配置:失败");
        }
    }
}
