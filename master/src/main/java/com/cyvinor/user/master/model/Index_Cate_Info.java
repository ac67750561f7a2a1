/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvinor.user.master.model;

public class Index_Cate_Info {
}
