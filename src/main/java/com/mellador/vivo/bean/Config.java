/*
 * Plain data holder that Gson fills from the JSON config: one media ID plus an array of placement
 * IDs for each ad format.
 */
package com.mellador.vivo.bean;

public class Config {
    public String mediaId;

    public String[] bannerPosId;
    public String[] nativeExpressPosId;
    public String[] feedPosId;
    public String[] interstitialPosId;
    public String[] interstitialVideoPosId;
    public String[] rewardVideoPosId;
    public String[] splashPosId;
    public String[] floatingIconPosId;


}
