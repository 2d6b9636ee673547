package app.utils;

/**
 * Addresses of the app's API, all under one base URL: the system property "api.base.url", else
 * the API stand-in (stubs/server) on this machine.
 */
public class ApiUrls {

    public static String baseUrl = System.getProperty("api.base.url", "http://localhost:8080/");

    public static String getBannerUrl() {
        return baseUrl + "banners";
    }

    public static String getCategoryUrl() {
        return baseUrl + "categories";
    }

    public static String getPhotoUrl() {
        return baseUrl + "photos";
    }
}
