package com.unicom.dcLoader;

/**
 * Http helper slot of Utils. Utils only declares the field, so the class has no members.
 */
class HttpHelper {
}
