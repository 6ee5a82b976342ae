/*
 * Callback a SpriteState runs on send. Sprite gives one to each state.
 */
package com.galvavio.game.sprite;

public interface SpriteSendInterface {

    public void send();
}
