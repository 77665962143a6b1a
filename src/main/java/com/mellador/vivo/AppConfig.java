package com.mellador.vivo;

/**
 * App配置信息
 */
public final class AppConfig {

    /**
     * 项目包名
     */
    public static final String PACKAGE_NAME = "com.mellador.vivo";

    /**
     * build 类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 是否开启日志
     */
    public static final boolean DEBUG = false;

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 1;

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "1.2.4.4_test";
}
