/*
 * On receive, runs the normal callback and then switches the sprite to its fighting state.
 */
package com.galvavio.game.sprite;

public class SpriteStateNormal extends SpriteState {
	public SpriteStateNormal(Sprite sprite) {
	    super(sprite);
    }

    @Override
    public void recevie() {
        super.recevie();
        mSprite.setCurrentState(mSprite.getStateFighting());
    }
}
