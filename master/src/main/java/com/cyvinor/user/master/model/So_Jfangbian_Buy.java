/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.cyvinor.user.master.model;

public class So_Jfangbian_Buy {
}
