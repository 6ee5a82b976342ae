package com.unicom.dcLoader;

/**
 * Http helper slot of Utils. Utils declares the field but never sets or uses it, so the class has
 * no members.
 */
class HttpHelper {
}
