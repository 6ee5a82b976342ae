/*
 * Base for game sprites that route receive and send through a current SpriteState, and each state
 * forwards to one of the subclass's abstract hooks. bindActivity stores the activity and calls
 * init. init builds the normal, fighting and hurt states, wires each to its own receiver and
 * sender callbacks, then calls born to make the sprite alive in the normal state. init must run
 * before receive, send or endPlay, because they dereference state_current. On receive, the state
 * classes move the sprite from normal to fighting and from fighting to hurt. A string-keyed map
 * holds optional properties.
 */
package com.galvavio.game.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.impl.AnimationSingleChild;

import java.util.HashMap;
import java.util.Map;

public abstract  class Sprite extends AnimationSingleChild {


    public enum RoleType{
        STILL_LIFE ,    //静物
        POSITIVE,   //正向
        NAGATIVE,   //负向
        NOCTIS         //独立
    }
    protected SpriteState stateNormal;
    protected SpriteState stateFighting;
    protected SpriteState stateHurt;
    /**
     * Set true by born and by the normal and fighting receivers, and false by the hurt receiver.
     */
    protected boolean isLive =true;

    protected SpriteState state_current;

    protected BaseGameActivity mActivity = null;

    protected Map<String,Object> Propertys  = null;

    public Sprite(Context context) {
        super(context);
        Propertys = new HashMap<String,Object>();
    }
    


    @Override
    public void draw(Canvas canvas) {
            super.draw(canvas);

    }
    public void bindActivity(BaseGameActivity gameActivity) {
        mActivity = gameActivity;
        init();
    }

    public BaseGameActivity getActivity(){

        return mActivity;
    }

    /**
     * The states must exist before born assigns stateNormal to state_current, or the current state
     * would stay null.
     */
    public void init(){

        stateNormal = new SpriteStateNormal(this);
        stateNormal.setreceiverInterface(normalReceiver);
        stateNormal.setSendInterface(normalSend);
        stateFighting = new SpriteStateFighting(this);
        stateFighting.setreceiverInterface(fightingReceiver);
        stateFighting.setSendInterface(fightingSend);
        stateHurt = new SpriteStateHurt(this);
        stateHurt.setreceiverInterface(hurtReceiver);
        stateHurt.setSendInterface(hurtSend);
        born();
    }

    public SpriteState getCurrentState(){
        return state_current;
    }
    public SpriteState getStateNormal() {
        return stateNormal;
    }
    public SpriteState getStateFighting() {
        return stateFighting;
    }
    public SpriteState getStateHurt() {
        return stateHurt;
    }

    /**
     * The hook runs under the old state, and only afterwards does the state object switch
     * state_current.
     */
    public void receive(){
        state_current.recevie();
    }
    public void send(){
        state_current.send();
    }
    public abstract void receiverNormal();
    public abstract void receiverFighting();
    public abstract void receiverHurt();
    public abstract void sendNormal();
    public abstract void sendFighting();
    public abstract void sendHurt();

    public abstract void crash(Sprite crashObject);
    
    public void setCurrentState(SpriteState state){
        state_current = state;
    }
    
    public void born(){
        isLive = true;
        state_current= stateNormal;
    }
    
    /**
     * Each time the parent's endPlay runs here, the current state's send hook fires.
     */
    @Override
	protected void endPlay() {
		super.endPlay();
		send();
	}
 
    public boolean isLive(){
        return isLive;
    }
    
    /**
     * These callback fields are set when the instance is built, before the constructor body runs,
     * so they exist by the time init reads them.
     */
    SpriteReceiverInterface normalReceiver = new SpriteReceiverInterface() {
        @Override
        public void receive() {

            isLive = true;
            receiverNormal();
        }
    };

    SpriteReceiverInterface fightingReceiver = new SpriteReceiverInterface() {
        @Override
        public void receive() {

            isLive = true;
            receiverFighting();
        }
    };

    /**
     * The sprite is marked dead before receiverHurt runs, so the hook already sees isLive as
     * false.
     */
    SpriteReceiverInterface hurtReceiver = new SpriteReceiverInterface() {
        @Override
        public void receive() {

            isLive = false;
            receiverHurt();

        }
    };

    SpriteSendInterface normalSend = new SpriteSendInterface() {
        @Override
        public void send() {

            sendNormal();
        }
    };

    SpriteSendInterface fightingSend = new SpriteSendInterface() {
        @Override
        public void send() {
            sendFighting();
        }
    };

    SpriteSendInterface hurtSend = new SpriteSendInterface() {
        @Override
        public void send() {
            sendHurt();
        }
    };

    /**
     * A null or non-positive argument is skipped, and any earlier entry under that key stays. For
     * example, lifePoints of 0 cannot replace a stored value of 5.
     */
    public void setPropertys(String name, Point position, int lifePoints, int lifeCycle, int lifeState, RoleType roleType) {
        if(name != null){
            Propertys.put(Property.NAME,name);
        }
        if(position != null){
            Propertys.put(Property.POSITION,position);
        }
        if(lifePoints > 0){
            Propertys.put(Property.LIFE_POINTS,lifePoints);
        }
        if(lifeCycle > 0){
            Propertys.put(Property.LIFE_CYCLE,lifeCycle);
        }
        if(lifeState > 0){
            Propertys.put(Property.LIFE_STATE,lifeState);
        }
        if(roleType != null){
            Propertys.put(Property.ROLE_TYPE,roleType);
        }
    }

    /**
     * Returns the map itself, so changes made by callers change this sprite's properties.
     */
    public Map<String, Object> getPropertys() {
        return Propertys;
    }

    /**
     * Keys used in the property map.
     */
    public class  Property{
        public static final String NAME = "Name";
        public static final String POSITION = "Position";
        public static final String LIFE_POINTS = "LifePoints";
        public static final String LIFE_CYCLE = "LifeCycle";
        public static final String LIFE_STATE = "LifeState";
        public static final String ROLE_TYPE = "RoleType";

    }
}
