/*
 * Base state that keeps its sprite and delegates recevie and send to callbacks set after
 * construction. Both setters must be called before use, as Sprite.init does, or the calls
 * dereference null.
 */
package com.galvavio.game.sprite;

public abstract class SpriteState {

    SpriteReceiverInterface receiverInterface;
    SpriteSendInterface sendInterface;
    Sprite mSprite;

    public SpriteState(Sprite sprite) {
        mSprite = sprite;
    }

    public void recevie(){
        receiverInterface.receive();
    }

    public void send(){

        sendInterface.send();
    }

    public void setreceiverInterface(SpriteReceiverInterface sInterface){
        receiverInterface = sInterface;
    }

    public void setSendInterface(SpriteSendInterface sInterface){
        sendInterface = sInterface;
    }
}
