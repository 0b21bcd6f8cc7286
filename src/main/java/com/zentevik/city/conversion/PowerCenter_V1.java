package com.zentevik.city.conversion;

/**
 * One power center in an old city file, read by Gson. Both fields hold enum constant names.
 */
public class PowerCenter_V1 {
    String type;
    String alignment;
}
