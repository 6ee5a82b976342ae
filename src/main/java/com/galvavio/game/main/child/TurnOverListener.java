/*
 * Callback with a single over method, invoked when an animation finishes.
 */
package com.galvavio.game.main.child;

/**
 * 一个动画结束后的监听
 *
 */
public interface TurnOverListener {
 public void over();
}
