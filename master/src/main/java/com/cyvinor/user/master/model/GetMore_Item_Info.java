/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvinor.user.master.model;

public class GetMore_Item_Info {
}
