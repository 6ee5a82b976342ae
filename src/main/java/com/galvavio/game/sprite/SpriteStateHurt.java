/*
 * Runs only the hurt callback on receive and leaves the current state unchanged, so further
 * receives keep reaching it.
 */
package com.galvavio.game.sprite;

public class SpriteStateHurt extends SpriteState {
    public SpriteStateHurt(Sprite sprite) {
        super(sprite);
    }
    @Override
    public void recevie() {
        super.recevie();
    }
}
