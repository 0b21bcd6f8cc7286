package com.zentevik.city.conversion;

/**
 * One person in an old city file's demographics list, read by Gson. Field names match the keys
 * in old files.
 */
public class Demographic_V1 {
    String characterClass;
    int level;
    String race;
}
