/*
 * Stand-in for the map SDK's GeoCodeResult, the answer to an address-to-point search; the
 * stand-in's GeoCoder offers only the reverse search, so none is ever made.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
