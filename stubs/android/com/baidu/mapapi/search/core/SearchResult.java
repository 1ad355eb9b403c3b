/*
 * Stand-in for the map SDK's SearchResult: the outcome shared by all search answers.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		/**
		 * The SDK has more codes, such as NETWORK_ERROR.
		 */
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
