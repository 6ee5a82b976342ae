/*
 * Empty class with no fields or methods, holding no state.
 */
package com.obreno.wawapak;

public class StateManager {
}
