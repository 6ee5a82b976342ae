package com.obreno.wawapak.game.lord.window;

import java.util.ArrayList;

/**
 * Holds a list of observers; every change is made under a lock on the list itself.
 */
public abstract class Observable<T> {
    protected final ArrayList<T> observers = new ArrayList<T>();

    /**
     * Adds an observer to the list.  The observer cannot be null and it must not already
     * be registered.
     *
     * @param observer the observer to register.
     * @throws IllegalArgumentException the observer is null or already registered.
     */
    public void registerObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("observer is null");
        }
        synchronized(observers) {
            // Duplicates are rejected by equals, so an observer appears at most once.
            if (observers.contains(observer)) {
                throw new IllegalArgumentException("observer " + observer + " is already registered!");
            }
            observers.add(observer);
        }
    }

    /**
     * Removes an observer.  The observer must not be null; an observer that is not
     * registered is ignored.
     *
     * @param observer the observer to unregister.
     * @throws IllegalArgumentException the observer is null.
     */
    public void unregisterObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("observer is null");
        }
        synchronized(observers) {
            // Removing an observer that is not registered does nothing.
            observers.remove(observer);
        }
    }

    /**
     * Remove all registered observer.
     */
    public void unregisterAll() {
        synchronized(observers) {
            observers.clear();
        }
    }
}
