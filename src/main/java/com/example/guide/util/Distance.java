/*
 * Computes the great-circle distance in metres between two longitude/latitude points with the
 * haversine formula, on a sphere of radius 6378137 m. Note that longitude comes before latitude in
 * each pair.
 */
package com.example.guide.util;

public class Distance {
    private static final double EARTH_RADIUS = 6378137.0;
    private static double toRadians(double d){
        return d * Math.PI /180.0;
    }
 
    /**
     * 根据经纬度获取距离，单位：米
     */
    public static double GetDistance(double lon1, double lat1, double lon2,
            double lat2) {
        double radiansLat1 = toRadians(lat1); // A纬弧度
        double radiansLat2 = toRadians(lat2); // B纬弧度
        // The sign of the difference has no effect, because only its squared sine is used.
        double lonDiff = toRadians(lon1) - toRadians(lon2); // 经度弧度差
 
        // 半正矢公式
        return Math.asin(Math.sqrt(Math.pow(Math.sin((radiansLat1 - radiansLat2) / 2.0), 2.0)
                + Math.cos(radiansLat1) * Math.cos(radiansLat2) * Math.pow(Math.sin(lonDiff / 2.0), 2.0))) * 2.0 * EARTH_RADIUS;
    }
}
