/*
 * Stand-in for the map SDK's MapPoi, a point of interest on the map. The stand-in draws no map, so
 * it has no points of interest and never hands one to a listener.
 */
package com.baidu.mapapi.map;

/**
 * Empty, unlike the SDK's MapPoi, which gives the point's name and position.
 */
public class MapPoi {
}
