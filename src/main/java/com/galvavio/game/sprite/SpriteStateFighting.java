/*
 * On receive, runs the fighting callback first and then moves the sprite to its hurt state, so the
 * next receive reaches the hurt callback.
 */
package com.galvavio.game.sprite;

public class SpriteStateFighting extends SpriteState {

    public SpriteStateFighting(Sprite sprite) {
        super(sprite);
    }

    @Override
    public void recevie() {
        super.recevie();


        mSprite.setCurrentState(mSprite.getStateHurt());
    }
}
