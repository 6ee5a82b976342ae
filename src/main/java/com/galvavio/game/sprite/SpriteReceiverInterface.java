/*
 * Callback a SpriteState runs on receive. Sprite gives one to each state.
 */
package com.galvavio.game.sprite;

public interface SpriteReceiverInterface {

    public void receive();
}
