/*
 * Declares an empty public class with no members.
 */
package com.meldaren.helper;

public class FacebookManager {
}
