/*
 * Holds the API root and the endpoint file names, which are resolved relative to that root by the
 * Retrofit client from RetrofitConfig.
 */
package com.norvilia.utils;

public class UrlConfig {
    public static final String URL_ROOT = "https://api.example/coins/api/v2/";
    public static final String GET_LINKS = "getlinks.php";
    public static final String ADD_LINKS = "add_link.php";
    public static final String DELETE_LINKS = "delete_link.php";
    public static final String UPDATE_LINKS = "update_link.php";
    public static final String AD_TYPES = "get_ad_type.php";
}
