/*
 * Stand-in for the update SDK's UpdateResponse, the details of a newer version. The update check
 * stand-in never finds one, so none is made.
 */
package com.umeng.update;

public class UpdateResponse {
}
