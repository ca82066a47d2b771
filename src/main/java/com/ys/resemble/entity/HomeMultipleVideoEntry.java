/*
 * Declares an empty class with no fields or methods.
 */
package com.ys.resemble.entity;

public class HomeMultipleVideoEntry {
}
