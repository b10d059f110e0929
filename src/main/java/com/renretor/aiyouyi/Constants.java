/*
 * Holds one shared constant: a page length of ten items.
 */
package com.renretor.aiyouyi;

public class Constants {
    public static final int PAGE_SIZE = 10;
}
