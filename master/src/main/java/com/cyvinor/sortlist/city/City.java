package com.cyvinor.sortlist.city;

/** 城市（仅作类型使用） */
public class City {
}
