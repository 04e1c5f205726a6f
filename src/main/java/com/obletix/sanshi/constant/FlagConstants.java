/*
 * Powers of two for bitmask flags; FLAG_ALL (-1) sets every bit.
 */
package com.obletix.sanshi.constant;

public interface FlagConstants {

    int FLAG_ALL = -1;
    int FLAG_FIRST = 1;
    int FLAG_SECOND = 2;
    int FLAG_THIRD = 4;
    int FLAG_FOURTH = 8;
    int FLAG_FIFTH = 16;
}
