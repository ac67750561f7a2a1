/*
 * Throttles actions with one shared timestamp: a call within 5000 ms of the last accepted call
 * counts as fast.
 */
package com.cyvinor.user.master.commom;

/**
 * 快速连击的工具类
 */
public class NoDoubleClickUtil
{
 private static long lastClickTime;

 public synchronized static boolean isFastClick()
 {
  long time = System.currentTimeMillis();
  if (time - lastClickTime < 5000)
  {
   return true;
  }
  // Only accepted calls move the timestamp.
  lastClickTime = time;
  return false;
 }
}
