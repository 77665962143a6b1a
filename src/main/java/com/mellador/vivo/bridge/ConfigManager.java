/*
 * Reads VivoConfig.json from assets with Gson into a Config on the first getter call and caches
 * it. getInstance lazily creates the single shared manager with a double check around a class
 * lock. After that, the media ID and per-format placement arrays are served from the cached
 * object.
 */
package com.mellador.vivo.bridge;

import com.google.gson.Gson;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bean.Config;

public class ConfigManager {
    public static ConfigManager instance = null;
    public Config config = null;

    private Config loadConfig() {
        // The asset is parsed only while config is still null, so later calls reuse the first
        // result.
        if (config == null) {
            String s = EngineBridge.readAssetText("VivoConfig.json");
            Gson gson = new Gson();
            config = gson.fromJson(s, Config.class);
        }
        return config;
    }

    public static ConfigManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating one.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the array from config as parsed, or null if that key is absent from the JSON; an
     * AdType without a case here gets an empty array.
     */
    public String[] getPosIds(AdType adType) {
        switch (adType) {
            case banner:
                return loadConfig().bannerPosId;
            case feed:
                return loadConfig().feedPosId;
            case floatingIcon:
                return loadConfig().floatingIconPosId;
            case interstitial:
                return loadConfig().interstitialPosId;
            case interstitialVideo:
                return loadConfig().interstitialVideoPosId;
            case rewardVideo:
                return loadConfig().rewardVideoPosId;
            case splash:
                return loadConfig().splashPosId;
            case nativeExpress:
                return loadConfig().nativeExpressPosId;
            default:
                return new String[0];
        }
    }

    public String getMediaId() {
        return loadConfig().mediaId;
    }


}
