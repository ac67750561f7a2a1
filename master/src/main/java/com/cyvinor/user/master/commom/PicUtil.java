/*
 * Declares an empty utility class that has no members.
 */
package com.cyvinor.user.master.commom;

public class PicUtil {
}
