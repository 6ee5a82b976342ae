/*
 * Draws one player seat at a card table, with its nickname, bean counter and the pop-up info card
 * that opens when the seat is tapped. ManChild keeps the seat index, player and role, and lays out
 * text and icons around its own position. A single static JobQueue is shared by all seats and runs
 * both the bounce animation and the building and removal of the info card. The card is the inner
 * ManInfoChild. Its taps are hit-tested against screen-fraction rectangles, and a hit either sends
 * a prop request or opens the buy dialog from showBuyPropTipDialog. The isInfoVisible flag is
 * written by the card tasks and read by jump, so a seat whose card is open keeps bouncing.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.PictureType;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.GamePropInfo;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.galvavio.game.main.manager.AnimalManager;
import com.obreno.wawapak.util.XPlayer;
/**
 * Extends ChildBox, so children added with addOneChild (bean background, coin icon, bean text) are
 * placed relative to the seat. The nickname, member icon and numAdd are added to
 * GameManager.mainActivity instead and are positioned in screen coordinates computed from this
 * seat's position.
 */
public class ManChild extends ChildBox{
	/**
	 * Prop fids. They are compared with GamePropInfo.propFid in getGamePropInfo; the clear and
	 * look-back fids drive the two buttons on the self seat's info card.
	 */
	public  final static int PROP_CLEAR_FID = 10011201;//清除负面
	public final static int PROP_LOOKBACK_FID = 10011102;//看牌

    public final static int PROP_LOOKBACK_ID = 605;

    public final static int PROP_NOSPEAK_ID = 606;

    public final static int PROP_NOSPEAK_FID = 10011101;//禁言

    private final static int PROP_LOOKBACK = 0x01;

    private final static int PROP_NOSPEAK = 0x02;

    public final static int PROP_CLEARNEGATIVE = 0x03;

    public final static int WAIT = 10;
	
	/**
	 * Read by draw to pace turnMePlayPoker for the acting seat.
	 */
	boolean isCurrentSite = false;
	
	/**
	 * Set and cleared by the info-card tasks on the job queue and read by jump. While it is true,
	 * each jump task bounces the seat even if isJump is false.
	 */
	boolean isInfoVisible = false;
	
	
	ChildObject handChild;
	boolean isRobot = false;
	ChildObject numImg;
	Bitmap numberImg;
	ChildObject headChild;
	SimpleTextChild v_chenghao;
	int userId;
	
	/**
	 * Static, so every seat shares one bitmap. showInfo builds it on first use and builds it again
	 * only when it has been recycled.
	 */
	private static Bitmap InfoPopBitmap;
	
	TouchBox infoBg;
	
	private static Bitmap InfoBitmap;
	
	/**
	 * One queue for all seats. The first constructor call creates and starts it. Tasks from jump,
	 * showInfo and the card's background tap all go through it rather than running on the caller's
	 * thread.
	 */
	protected static JobQueue mJobQueue;
	
	ChildObject t_chenghao;

	RotateAnimation mFlipAnimation;
	ChildObject nameBg;

	float addY;
	float mY;
	float moY;
	float moveY;
	float poX;
	float poY;
	float sY;
	float spaceY;
	/**
	 * no action 
	 */
	public void setState(int state){
		
	}
	
	
	ManInfoChild infoChild;
	
	ChildObject memberIconTable = null;
	
    SimpleTextChild nickname, numsip;
	
	ChildObject numBg;
	ChildObject numAdd;
	
	/**true 代表地主*/
	boolean isLord;
    int site;
    private SimpleDialog simpleDialog = null;
	/**
	 * Direction of the next bounce step: -1 moves up (negative y) and 1 moves down. jump flips it
	 * after each step it takes, so the seat alternates between up and down.
	 */
	int isUp = -1;
	/**
	 * Debounce flag for the numAdd charge button; its click listener clears it and restores it.
	 */
	boolean isclik = true;
	public ManChild(Context context) {
		super(context);
		// The queue is created and started only on the first construction; later seats reuse the
		// same running queue.
		if(mJobQueue == null){
			mJobQueue = new JobQueue();
			mJobQueue.start();
		}
	}
	
	public void setRole(boolean isLord){
		this.isLord = isLord;
	}

    public boolean isLordRole(){
        return this.isLord;
    }
	
	/**
	 * After drawing the box, this paces turnMePlayPoker for the acting seat. lastTime is set on
	 * the first frame, and any frame more than 3500 ms later calls the hook and resets lastTime.
	 * The call therefore repeats about every 3.5 s, at the resolution of the frame rate.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);
        if(lastTime == 0){
            lastTime = System.currentTimeMillis();
        }

        if(this.isCurrentSite()){
            if(System.currentTimeMillis() - lastTime > 3500){
                this.turnMePlayPoker();
                lastTime = System.currentTimeMillis();
            }
        }
    }
	
	boolean isJump = false;
	//跳动
	
	public void jump(){
		for(int i = 0;i < 6;i++){
			mJobQueue.postDlyRun(new JobQueue.Task() {
				@Override
				public void run() {
					// move takes an offset, so a negative isUp raises the seat and a positive one
					// lowers it.
					if(isJump || isInfoVisible){
						move(0, (int) (10 * isUp * BaseGameActivity.getScaleYBase480()));
						isUp = -isUp;
					}else if(isUp > 0){
						move(0, (int) (isUp * 10 * BaseGameActivity.getScaleYBase480()));
						isUp = -isUp;
					}
				}
			}, 100 * i);
			
		}
	}

    public void xuanzhuan(){

    }

    /**
     * Setting false stops new bounce steps, but tasks already posted still finish the pending down
     * step as described in jump.
     */
    public void setJump(boolean isJump) {
        this.isJump = isJump;
    }


	
	boolean isClear = false;

    public long lastTime = 0;

	int playTimes = 5;
    public void turnMePlayPoker(){

    }
	/**
	 * Returns a fixed placeholder until showNickname or showInfo has loaded mPlayer.
	 */
	public String getNickName(){
        return mPlayer != null ? mPlayer.getNickName() : "Dear";
	}


	/**
	 * Seat index used throughout the layout: 0 is the self seat (it reads WaWaSystem.sysUser and
	 * the self head image), 1 is laid out on the right and 2 on the left.
	 */
	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	/**
	 * With a negative X_SCALE the seat is mirrored, so its position is the right edge and the rect
	 * reaches |width| to the left. Example: position (300, 50), width 80 and height 100 give
	 * Rect(220, 50, 300, 150). Despite their names, maxY holds the top and minY the bottom.
	 */
	public Rect getRect() {
		if(X_SCALE < 0){
			int maxY = getPosition().y;
			int minX = getPosition().x;
			minX -= Math.abs(getWidth());
			int maxX = getPosition().x;
			int minY = maxY + getHeigth();
			return new Rect(minX, maxY, maxX, minY);
		}else{
			return super.getRect();
		}
		
	}
	
	

	
	
	@Override
	public void clickDown(int x, int y) {
		super.clickDown(x, y);
	}


	public void wakeUp() {
		super.wakeUp();
		LogWawa.i();
	}
	
	
	public boolean isCurrentSite() {
		return isCurrentSite;
	}
	
    int nameLength;
	/**
	 * The player this seat shows, refreshed from the game context by showNickname and showInfo. It
	 * stays null, or keeps an older value, when that lookup fails.
	 */
	Player mPlayer;
	/**
	 * 显示昵称及会员标识，返回昵称控件此前是否已存在
	 */
    public boolean showNickname() {
        // Becomes false only when the nickname child is created during this call.
        boolean isAlreadyShown = true;
        String name = "";
        // Any failure here, such as no context, no players or an index out of range, is caught.
        // Only the self seat has a fallback, the system user's nickname; other seats keep the
        // empty name.
        try {
            mPlayer = GameManager.getInstance().getGameContext().getPlayers()[site];
            name = mPlayer.getNickName();
        } catch(Exception e) {
            if (site == 0) {
                name = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_NickName_Obj);
            }
        }
        nameLength = name.length();
        // Long names are cut by display width. Characters above 255 count as 2 and others as 1,
        // and copying stops before the character that would bring the total to 13, so at most 12
        // units stay. Example: seven CJK characters reach 12 after six, and the seventh would make
        // 14, so six remain. A 13-letter ASCII name keeps 12 letters.
        if(nameLength > 6) {
            StringBuffer sBuffer = new StringBuffer();
            int count = 0;
            for (int j = 0; j < nameLength; j++) {
                char c = name.charAt(j);
                if (c > 255) {
                    count += 2;
                } else {
                    count++;
                }
                if (count >= 13) {
                    break;
                }
                sBuffer.append(c);
            }
            name = sBuffer.toString();
        }
        // Blanks the previous nickname, member icon and bean text before laying them out again.
        // The nickname is made visible again below, but numsip stays at alpha 0 after this call.
        hideNickName();
        Paint paint_Vip = new Paint();
        int textSize_V = (int) (20 * BaseGameActivity.getScaleYBase480());
        paint_Vip.setColor(Color.WHITE);
        boolean isMember = false;
        if(mPlayer != null){
            isMember = mPlayer.isMember();
        }
        int vip = 0;
        if(site == 0){
            vip = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Vip_Int);
        }else{
            if(mPlayer != null){
                vip = mPlayer.getVip();
            }
        }
        // VIP levels 1 to 3 pick a color. Level 5 keeps the white set just above, and any other
        // level is also white.
        switch (vip) {
            case 1:
                paint_Vip.setColor(0xFFFF94E2);
                break;
            case 2:
                paint_Vip.setColor(0xFF75FF72);
                break;
            case 3:
                paint_Vip.setColor(0xFFF9A078);
                break;
            case 5:
                break;
            default:
                paint_Vip.setColor(Color.WHITE);
                break;
        }
        paint_Vip.setTextSize(textSize_V);
        // For members a new icon object is built on every call and replaces the field, scaled to
        // about a quarter of its art. For non-members the old icon is removed from this box.
        if (isMember) {
            paint_Vip.setColor(0xFFDC17FF);
            memberIconTable = new ChildObject(mContext);
            memberIconTable.addBackgroundRes(R.drawable.icon_member);
            memberIconTable.setAntialias(true);
            memberIconTable.scale(0.28f, 0.256f);
        }else{
            if(memberIconTable != null){
                removeOneChild(memberIconTable);
            }
        }
        // The nickname child is created and added to the activity only once. The position set here
        // is overwritten by the layout below, which runs on every call.
        if (nickname == null) {
            isAlreadyShown = false;
            nickname = new SimpleTextChild(mContext);
            nickname.setText(name);
            nickname.setPaint(paint_Vip);
            if (site == 0) {
                nickname.setPosition((int) (BaseGameActivity.screenWidth * 0.03f),
                        getPosition().y - (int) (5 * BaseGameActivity.getScaleYBase480()));
            } else if (site == 1) {
                nickname.setPosition((int) (BaseGameActivity.screenWidth * 0.97f - nickname.getWidth()),
                        getPosition().y + getHeigth() + nickname.getHeigth() + (int) (15 * BaseGameActivity.getScaleYBase480()));
            } else if (site == 2) {
                nickname.setPosition((int) (BaseGameActivity.screenWidth * 0.03f),
                        getPosition().y + getHeigth() + nickname.getHeigth() + (int) (15 * BaseGameActivity.getScaleYBase480()));
            }
            GameManager.mainActivity.addOneChild(nickname);
        }
        if (memberIconTable != null && isMember) {
            GameManager.mainActivity.addOneChild(memberIconTable);
        }
        // The nickname is repainted in white at 3.5% of screen height. paint_Vip, which for
        // members holds the member color, is applied again only at the end and only for members.
        Paint paint_l = new Paint();
        int textSize_l = (int) (BaseGameActivity.screenHeight * 0.035f);
        int textColor_l = Color.WHITE;
        paint_l.setColor(textColor_l);
        paint_l.setTextSize(textSize_l);
        nickname.setText(name);
        nickname.setPaint(paint_l);
        nickname.setAlpha(255);
        // Left seats (0 and 2) put a member icon at x 0 with the name right after it, or otherwise
        // indent the name by 3% of screen width. Vertical offsets are measured from this box's
        // bottom edge.
        if (site == 0) {
            if (memberIconTable != null && isMember) {
                memberIconTable.setPosition(0, getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.01f));
                nickname.setPosition(memberIconTable.getPosition().x + memberIconTable.getWidth(),
                        getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.045f));
            } else {
                nickname.setPosition((int) (BaseGameActivity.screenWidth * 0.03f),
                        getPosition().y + getHeigth() + (int) (19 * BaseGameActivity.getScaleYBase480()));
            }
        } else if (site == 1) {
            // The right seat aligns to 97% of screen width. If name plus icon is wider than
            // ManManager.manBox.get(1), the name's right edge sits at 97% and the icon sits to its
            // left. Otherwise both start from 97% minus that box's width, with the icon just left
            // of it.
            if (memberIconTable != null && isMember) {
                int width = memberIconTable.getWidth();
                if ((nickname.getWidth() + width) > ManManager.manBox.get(1).getWidth()) {
                    nickname.setPosition((int) (BaseGameActivity.screenWidth * 0.97f - nickname.getWidth()), getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.045f));
                    memberIconTable.setPosition((int) (BaseGameActivity.screenWidth * 0.97f - nickname.getWidth() - memberIconTable.getWidth()), getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.01f));
                } else {
                    nickname.setPosition((int) (0.97f * BaseGameActivity.screenWidth - ManManager.manBox.get(1).getWidth()), getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.045f));
                    memberIconTable.setPosition((int) (0.97f * BaseGameActivity.screenWidth - ManManager.manBox.get(1).getWidth() - memberIconTable.getWidth()), getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.01f));
                }
            } else if (nickname.getWidth() < ManManager.manBox.get(1).getWidth()) {
                nickname.setPosition((int) (0.97f * BaseGameActivity.screenWidth - ManManager.manBox.get(1).getWidth()), getPosition().y + getHeigth() + (int) (19 * BaseGameActivity.getScaleYBase480()));
            } else {
                nickname.setPosition((int) (BaseGameActivity.screenWidth * 0.97f - nickname.getWidth()), getPosition().y + getHeigth() + (int) (19 * BaseGameActivity.getScaleYBase480()));
            }
        } else if (site == 2) {
            if (memberIconTable != null && isMember) {
                memberIconTable.setPosition(0, getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.01f));
                nickname.setPosition(memberIconTable.getPosition().x + memberIconTable.getWidth(), getPosition().y + getHeigth() + (int) (BaseGameActivity.screenHeight * 0.045f));
            } else {
                nickname.setPosition((int) (BaseGameActivity.screenWidth * 0.03f), getPosition().y + getHeigth() + (int) (22 * BaseGameActivity.getScaleYBase480()));
            }
        }
        if(isMember){
            nickname.setPaint(paint_Vip);
        }
        return isAlreadyShown;
    }

    /**
     * Does nothing until setPos has created numsip. After that, it reformats mPlayer's current
     * cash with transCash.
     */
    public void updateWadou(){
       if(numsip != null) numsip.setText(transCash(mPlayer.getCash()));
    }

	/**
	 * Builds the bean counter lazily and then refreshes it. For other seats with no cash it
	 * returns before creating or refreshing anything; the self seat always gets a counter. mPlayer
	 * must already be set, by showNickname or showInfo, because it is read here.
	 */
	public void setPos() {
        if(mPlayer.getCash() <= 0 && site != 0){
            return;
        }
		Paint paint_l = new Paint();
		int textSize_l = (int) (BaseGameActivity.screenHeight * 0.035f);
        int textColor_l = Color.WHITE;
        paint_l.setColor(textColor_l);
        paint_l.setTextSize(textSize_l);
        // Background, coin icon and text are children of this box, so their coordinates are
        // relative to the seat. For other seats, numBg and numImg are also listed in
        // BasePokerActivity.gameChildList.
        if(numBg == null){
    		numBg = new ChildObject(mContext);
    		numBg.addBackgroundRes(R.drawable.beanbg);
    		if (site == 0) {
                numBg.setPosition(0, (int) (BaseGameActivity.screenHeight * 0.205f));
            } else {
                numBg.setPosition((int) (-BaseGameActivity.screenWidth * 0.005f), (int) (BaseGameActivity.screenHeight * 0.205f));
                BasePokerActivity.gameChildList.add(numBg);
            }
    		addOneChild(numBg);
        }
        if(numImg == null){
        	numImg = new ChildObject(mContext);
            numImg.scale(0.45f, 0.45f);
            numImg.addBackgroundRes(R.drawable.icon_gamebean);
            if(site != 0)BasePokerActivity.gameChildList.add(numImg);
            numImg.setPosition((int) (-BaseGameActivity.screenWidth * 0.015f), (int) (BaseGameActivity.screenHeight * 0.205f));
            addOneChild(numImg);
        }
        // The add-beans button exists only for the self seat. It lives on the activity at layer
        // 699, so it is placed in screen coordinates offset from this seat's position.
        if (numAdd == null && site == 0) {
    		numAdd = new ChildObject(mContext);
    		numAdd.addBackgroundRes(R.drawable.numadd);
    		numAdd.scale(0.577f, 0.577f);
    		numAdd.setPosition((int) (getPosition().x + BaseGameActivity.screenWidth * 0.1f), getPosition().y + (int) (BaseGameActivity.screenHeight * 0.205f));
    		numAdd.setLayerIndex(699);
    		numAdd.setChildChickDownListener(new WClickDownListener() {
                public void childClickDown(ChildObject childObject) {
                    HallActivity.isAutoCharge = true;
                    // A click while isclik is false does nothing except schedule isclik back to
                    // true 3 s later; the click after that acts again. An acting click clears
                    // isclik first, so rapid repeated taps send the request once.
                    if (!isclik) {
                        WaWaSystem.mainhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isclik = true;
                            }
                        }, 3000);
                    } else {
                        isclik = false;
                        LogWawa.i("wrsc===>pp");
                        // While AnimalManager shows its full wait screen, the toast and the charge
                        // request are skipped. The analytics event below is still recorded.
                        if (GameManager.mainActivity.mAnimalManager.getWaitType() != AnimalManager.TPYE_SHOW_WAIT_FULL) {
                            Toast.makeText(mContext, R.string.waiting_purchase, 2000).show();
                            AllMessage.sendFullChargeMoneyInfo(13);
                        }
                        UMengManager.getInstance().onEvent("game_user_charge");
                    }
                }
            });
            if(GameManager.mainActivity != null)GameManager.mainActivity.addOneChild(numAdd);
        }
        if (numsip == null) {
        	numsip = new SimpleTextChild(mContext);
        	numsip.setPaint(paint_l);
        	numsip.setText(transCash(mPlayer.getCash()));
        	// Centers the text over numBg: a 120 px background and 60 px text give x = 30.
        	numsip.setPosition((numBg.getWidth() - numsip.getWidth())/2, (int) (BaseGameActivity.screenHeight * 0.243f));
        	addOneChild(numsip);
        }
        // Seat indices 0 to 2 all take the same path. Bitmaps are reloaded if they were dropped,
        // the three children and list entries are removed, positions and text are reset, and
        // background, icon and text are added back in that order so the text comes last. Any other
        // site value skips the refresh.
        switch(site){
		case 0:
		case 1:
		case 2:
			if(numBg.getBitmaps().size() <= 0){
				numBg.addBackgroundRes(R.drawable.beanbg);
			}
			if(numImg.getBitmaps().size() <= 0){
				numImg.addBackgroundRes(R.drawable.icon_gamebean);
			}
			removeOneChild(numImg);
			removeOneChild(numBg);
			removeOneChild(numsip);
            // Removing from gameChildList before adding again keeps the list from holding the same
            // child twice after repeated calls.
            BasePokerActivity.gameChildList.remove(numImg);
            BasePokerActivity.gameChildList.remove(numBg);
            if(site == 0){
                numBg.setPosition(0, (int) (BaseGameActivity.screenHeight * 0.205f));
            }else{
                numBg.setPosition((int)(-BaseGameActivity.screenWidth * 0.005f),(int)(BaseGameActivity.screenHeight * 0.205f));
                BasePokerActivity.gameChildList.add(numImg);
                BasePokerActivity.gameChildList.add(numBg);
            }
            numImg.setPosition((int)(-BaseGameActivity.screenWidth * 0.015f),(int)(BaseGameActivity.screenHeight * 0.205f));
            numsip.setPaint(paint_l);
            numsip.setText(transCash(mPlayer.getCash()));
            numsip.setPosition((numBg.getWidth() - numsip.getWidth())/2, (int) (BaseGameActivity.screenHeight * 0.243f));
            addOneChild(numBg);
            addOneChild(numImg);
            addOneChild(numsip);
			break;
		}
	}
	
	/** 将数值转换为带“万”“亿”单位的文字，保留两位小数 */
	public String transCash(int cash) {
		String st = "";
		if(cash < 10000){
	        st = "" + cash;
	    }else if(cash < 100000000){
	        int num = cash / 100;
	        if(cash % 10000 == 0){
	            st  = num/100 + mContext.getResources().getString(R.string.game_wan);
	        }else{
	            st  =  num/100 + "."  + num/10%10 + num%10 + mContext.getResources().getString(R.string.game_wan);
	        }
	    }else{
	        int num = cash / 1000000;
	        if(num%100 != 0){
	            st  = num/100 + "." + num%100/10 + num%10 + mContext.getResources().getString(R.string.game_yi);
	        }else{
	            st  = num/100 + mContext.getResources().getString(R.string.game_yi);
	        }
	    }
		return st;
    }
	

	/**
	 * Hides by alpha rather than removing, so showNickname can reuse the same children and fade
	 * them back in.
	 */
	public void hideNickName(){
		if(nickname != null){
			nickname.setAlpha(0);
		}
		if(memberIconTable != null){
			memberIconTable.setAlpha(0);
		}
		if(numsip != null)
		{
			numsip.setAlpha(0);
		}
	}
	
	
	/**
	 * Dialog children removed at the start of each showInfo task and when the card background is
	 * tapped.
	 */
	List<ChildObject> pops = new ArrayList<ChildObject>();
	/**
	 * 弹出个人信息！点击个人信息会看牌
	 * @param site
	 * @param userId
	 */
	public void showInfo(final int site,int userId){
		final BaseGameActivity mActivity = GameManager.mainActivity;
		mJobQueue.postRun(new JobQueue.Task() {
			@Override
			public void run() {
				for(ChildObject p : pops){
					mActivity.removeOneDialogChild(p);
				}
				if(GameManager.getInstance().getGameContext() != null)
					mPlayer = GameManager.getInstance().getGameContext().getPlayers()[ManChild.this.site];
				if(!isInfoVisible && site == ManChild.this.site){
					// The oval bitmap is shared by all seats through the static field and is only
					// rebuilt when missing or recycled.
					if(InfoPopBitmap == null || InfoPopBitmap.isRecycled()){
						InfoPopBitmap = ImageFactory.getInstance().getOval(null, 240, 132, 0xFFC8FFFC, 0xFFC8FFFC, 0, 0xFFC8FFFC).getBitmap();
					}
					
					cache = ImageCache.create(mContext);
					final ChildObject pop = new ChildObject(mContext);	
					Drawable[] jiantou = cache.getDrawables(mContext, R.drawable.jiantou, 1, 2, 1);
					Bitmap arrow0 = ((BitmapDrawable)jiantou[1]).getBitmap();
					Bitmap arrow = ((BitmapDrawable)jiantou[0]).getBitmap();
					
					// A touch layer at index 200, below the card at 1100. Tapping it enqueues
					// another task that clears isInfoVisible and removes the card, the layer and
					// any pops.
					infoBg = new TouchBox(mContext);
					infoBg.setLayerIndex(200);
					mActivity.addOneDialogChild(infoBg);
					infoBg.setChildChickDownListener(new WClickDownListener() {
						@Override
						public void childClickDown(ChildObject childObject) {
							mJobQueue.postRun(new JobQueue.Task() {
								@Override
								public void run() {
		                			isInfoVisible = false;
									mActivity.removeOneDialogChild(infoChild);
				            		mActivity.removeOneDialogChild(infoBg);
				            		for(ChildObject p : pops){
										mActivity.removeOneDialogChild(p);
									}
								}
							});
						}
					});
					// The card is placed beside the pop anchor for each seat: to its right for
					// seats 0 and 2 and to its left for seat 1. It is raised by a share of its own
					// height, 26% for seat 0 and 10% otherwise.
					infoChild = new ManInfoChild(mContext);
					switch(site){
					case 0:
						pop.setPosition((int) (BaseGameActivity.screenWidth * 0.115f), (int) (BaseGameActivity.screenHeight * 0.511f));
						infoChild.setPosition((int)(pop.getPosition().x + pop.getWidth() * 0.9f), 
								(int) (pop.getPosition().y - infoChild.getHeigth()*0.26f));
						break;
					case 1:
						pop.setPosition((int) (BaseGameActivity.screenWidth * 0.885f - pop.getWidth()),(int) (BaseGameActivity.screenHeight * 0.080f));
						infoChild.setPosition((int)(pop.getPosition().x + pop.getWidth() * 0.2f - infoChild.getWidth()),(int) (pop.getPosition().y - infoChild.getHeigth()*0.1f));
						break;
					case 2:
						 pop.setPosition((int) (BaseGameActivity.screenWidth * 0.115f),(int) (BaseGameActivity.screenHeight * 0.080f));
						 infoChild.setPosition(
								 (int)(pop.getPosition().x + pop.getWidth()*0.8f),
								 (int) (pop.getPosition().y - infoChild.getHeigth() * 0.1f));
						break;
					}
                    // The buttons are not separate children. The listener reads the activity's
                    // last MotionEvent and tests it against rectangles set at fixed screen
                    // fractions from the card's top-left corner. Nothing happens during speed
                    // matching, and any exception in the handler is only printed.
                    infoChild.setChildChickDownListener(new WClickDownListener() {
						@Override
						public void childClickDown(ChildObject childObject) {
							try {
								if(site==0){
                                    if (!GameManager.mainActivity.isSpeedMatching()) {
                                        GamePropInfo gp = getGamePropInfo(PROP_LOOKBACK_FID);
                                        GamePropInfo cl = getGamePropInfo(PROP_CLEAR_FID);
                                        Rect r = infoChild.getRect();
                                        // Example on an 800x480 screen with the card at (100, 20):
                                        // the look-back rect is (188, 243) to (288, 296), and the
                                        // clear rect starts at x 308.
                                        Rect back = new Rect((int) (r.left + 0.11f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.465f * BaseGameActivity.screenHeight),
                                                (int) (r.left + 0.235f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.575f * BaseGameActivity.screenHeight));
                                        Rect clear = new Rect((int) (r.left + 0.26f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.465f * BaseGameActivity.screenHeight),
                                                (int) (r.left + 0.385f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.575f * BaseGameActivity.screenHeight));
                                        LogWawa.i(back.left + "wrsc135" + back.top + "wrsc" + back.right + "wrsc" + back.bottom);
                                        if (back.contains((int) GameManager.mainActivity.getMotionEvent().getX(),
                                                (int) GameManager.mainActivity.getMotionEvent().getY())) {
                                            mActivity.removeOneChild(pop);
                                            mActivity.removeOneDialogChild(infoChild);
                                            isInfoVisible = false;
                                            mActivity.removeOneDialogChild(infoBg);
                                            // From SHOW_REMAIN_POKER onward only a toast is shown.
                                            // Before that, an owned prop is used at price 0 on the
                                            // self user; if none is owned, the buy dialog opens.
                                            int userId = GameManager.getInstance().getGameContext().getSelfUserId();
                                            if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.SHOW_REMAIN_POKER.ordinal()) {
                                                Toast.makeText(mContext, R.string.no_play, 2000).show();
                                            } else {
                                                if (gp.propCount > 0) {
                                                    MessageSender.sendPropRequest(gp.propId, 0, 1, userId);
                                                } else {
                                                    showBuyPropTipDialog(gp, userId);
                                                }
                                            }
                                        }
                                        if (clear.contains((int) GameManager.mainActivity.getMotionEvent().getX(),
                                                (int) GameManager.mainActivity.getMotionEvent().getY())) {
                                            mActivity.removeOneChild(pop);
                                            mActivity.removeOneDialogChild(infoChild);
                                            isInfoVisible = false;
                                            mActivity.removeOneDialogChild(infoBg);
                                            // Finds the self player's game points by matching ids;
                                            // if no player matches, the score stays 0. A score of
                                            // 0 or more only shows a tip containing the score. The
                                            // clear prop is used, or offered for purchase, only
                                            // when the score is negative.
                                            int userScore = 0;
                                            for (int i = 0; i < GameManager.getInstance().getGameContext().getPlayers().length; i++) {
                                                if (GameManager.getInstance().getGameContext().getPlayers()[i].getId() == GameManager.getInstance().getGameContext().getSelfUserId()) {
                                                    userScore = GameManager.getInstance().getGameContext().getPlayers()[i].getgamePoints();
                                                }
                                            }
                                            int userId = GameManager.getInstance().getGameContext().getSelfUserId();
                                            if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.SHOW_REMAIN_POKER.ordinal()) {
                                                Toast.makeText(mContext, R.string.no_play, 2000).show();
                                            } else {
                                                if (userScore >= 0) {
                                                    SimpleDialogHelper.showBasicDialogOnlyTips(WaWaSystem.getActivity(),
                                                            String.format(mContext.getResources().getString(R.string.buy_prop_tips), userScore + ""));
                                                } else {
                                                    if(cl.propCount>0){
                                                        MessageSender.sendPropRequest(cl.propId, 0, 1, userId);
                                                    }else {
                                                        showBuyPropTipDialog(cl, userId);
                                                    }
                                                }
                                            }

                                        }
                                    }

								}else{
                                    if (!GameManager.mainActivity.isSpeedMatching()) {
                                        GamePropInfo nk = getGamePropInfo(PROP_NOSPEAK_FID);
                                        Rect r = infoChild.getRect();
                                        // Four slots, each 8.5% of screen width wide with a 1%
                                        // gap, across the card's prop row, all at the same height
                                        // band. On an 800 px wide screen they are 68 px wide and 8
                                        // px apart.
                                        Rect hand = new Rect((int) (r.left + 0.05f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.45f * BaseGameActivity.screenHeight),
                                                (int) (r.left + 0.135f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.575f * BaseGameActivity.screenHeight));
                                        Rect foot = new Rect((int) (r.left + 0.145f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.45f * BaseGameActivity.screenHeight),
                                                (int) (r.left + 0.23f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.575f * BaseGameActivity.screenHeight));
                                        Rect beer = new Rect((int) (r.left + 0.24f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.45f * BaseGameActivity.screenHeight),
                                                (int) (r.left + 0.325f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.575f * BaseGameActivity.screenHeight));
                                        Rect stone = new Rect((int) (r.left + 0.335f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.45f * BaseGameActivity.screenHeight),
                                                (int) (r.left + 0.42f * BaseGameActivity.screenWidth),
                                                (int) (r.top + 0.575f * BaseGameActivity.screenHeight));
                                        LogWawa.i("" + (int) GameManager.mainActivity.getMotionEvent().getX() + "," + (int) GameManager.mainActivity.getMotionEvent().getY() + "sasa122");
                                        if (hand.contains((int) GameManager.mainActivity.getMotionEvent().getX(),
                                                (int) GameManager.mainActivity.getMotionEvent().getY())) {
                                            // Every slot follows the same rule. The card is closed
                                            // first, then an owned prop is used at price 0. If
                                            // none is owned and the game is before
                                            // SHOW_REMAIN_POKER, the request is sent with the
                                            // prop's price; later in the game only a toast
                                            // appears. The target is this seat's player id, and an
                                            // analytics event is logged either way.
                                            GamePropInfo hd = getGamePropInfo(10011104);
                                            int id = GameManager.getInstance().getGameContext().getPlayers()[ManChild.this.site].getId();
                                            mActivity.removeOneChild(pop);
                                            mActivity.removeOneDialogChild(infoChild);
                                            isInfoVisible = false;
                                            mActivity.removeOneDialogChild(infoBg);
                                            if (hd.propCount > 0) {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                MessageSender.sendPropRequest(hd.propId, 0, 1, id);
                                            } else {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.SHOW_REMAIN_POKER.ordinal()) {
                                                    MessageSender.sendPropRequest(hd.propId, hd.propPrice, 1, id);
                                                } else {
                                                    Toast.makeText(mContext, R.string.no_play, 2000).show();
                                                }
                                            }
                                            UMengManager.getInstance().onEvent("prop_zan");
                                        }
                                        if (foot.contains((int) GameManager.mainActivity.getMotionEvent().getX(),
                                                (int) GameManager.mainActivity.getMotionEvent().getY())) {
                                            GamePropInfo ft = getGamePropInfo(10011105);
                                            int id = GameManager.getInstance().getGameContext().getPlayers()[ManChild.this.site].getId();
                                            mActivity.removeOneChild(pop);
                                            mActivity.removeOneDialogChild(infoChild);
                                            isInfoVisible = false;
                                            mActivity.removeOneDialogChild(infoBg);
                                            if (ft.propCount > 0) {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                MessageSender.sendPropRequest(ft.propId, 0, 1, id);
                                            } else {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.SHOW_REMAIN_POKER.ordinal()) {
                                                    MessageSender.sendPropRequest(ft.propId, ft.propPrice, 1, id);
                                                } else {
                                                    Toast.makeText(mContext, R.string.no_play, 2000).show();
                                                }
                                            }
                                            UMengManager.getInstance().onEvent("prop_cai");
                                        }
                                        if (beer.contains((int) GameManager.mainActivity.getMotionEvent().getX(),
                                                (int) GameManager.mainActivity.getMotionEvent().getY())) {
                                            GamePropInfo br = getGamePropInfo(10011108);
                                            int id = GameManager.getInstance().getGameContext().getPlayers()[ManChild.this.site].getId();
                                            mActivity.removeOneChild(pop);
                                            mActivity.removeOneDialogChild(infoChild);
                                            isInfoVisible = false;
                                            mActivity.removeOneDialogChild(infoBg);
                                            if (br.propCount > 0) {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                MessageSender.sendPropRequest(br.propId, 0, 1, id);
                                            } else {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.SHOW_REMAIN_POKER.ordinal()) {
                                                    MessageSender.sendPropRequest(br.propId, br.propPrice, 1, id);
                                                } else {
                                                    Toast.makeText(mContext, R.string.no_play, 2000).show();
                                                }
                                            }

                                            UMengManager.getInstance().onEvent("prop_jiubei");
                                        }
                                        if (stone.contains((int) GameManager.mainActivity.getMotionEvent().getX(),
                                                (int) GameManager.mainActivity.getMotionEvent().getY())) {
                                            GamePropInfo st = getGamePropInfo(10011109);
                                            int id = GameManager.getInstance().getGameContext().getPlayers()[ManChild.this.site].getId();
                                            mActivity.removeOneChild(pop);
                                            mActivity.removeOneDialogChild(infoChild);
                                            isInfoVisible = false;
                                            mActivity.removeOneDialogChild(infoBg);
                                            if (st.propCount > 0) {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                MessageSender.sendPropRequest(st.propId, 0, 1, id);
                                            } else {
                                                mActivity.removeOneChild(pop);
                                                mActivity.removeOneDialogChild(infoChild);
                                                if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.SHOW_REMAIN_POKER.ordinal()) {
                                                    MessageSender.sendPropRequest(st.propId, st.propPrice, 1, id);
                                                } else {
                                                    Toast.makeText(mContext, R.string.no_play, 2000).show();
                                                }
                                            }
                                            UMengManager.getInstance().onEvent("prop_banzhuan");
                                        }
                                    }
								}
							} catch (Exception e) {
                            e.printStackTrace();
                        }
						}
					});
            		// Pop and card join the dialog layer, and the worker pauses 100 ms.
            		// isInfoVisible becomes true only after both are added and the pause has
            		// passed.
            		try {
						mActivity.addOneDialogChild(pop);
	            		mActivity.addOneDialogChild(infoChild);
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
	            	isInfoVisible = true;
				}else{
					// Hiding removes the card and its touch layer, but not a pop added by an
					// earlier run.
					isInfoVisible = false;
					mActivity.removeOneDialogChild(infoChild);
            		mActivity.removeOneDialogChild(infoBg);
				}
			}
		});
	}


	
	public void addLittleIcon(int site) {
	}


	@Override
	public String toString() {
		return "site:" +site+" userId:" +userId+"  isCurrentSite" +isCurrentSite+" "+ super.toString();
	}

    /**
     * Encodes the bitmap as JPEG at quality 100, which drops any alpha, and returns the bytes. An
     * IOException from flush or close is printed, and the bytes are still returned.
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            try {
                    out.flush();
                    out.close();
            } catch (IOException e) {
                    e.printStackTrace();
            }
            return out.toByteArray();
	}
    /**
     * Despite the parameter name, it matches propFid. The value -3 returns the first list entry,
     * and get(0) throws on an empty list; any other value returns the first entry with that fid,
     * or null. A null list gives null for every argument.
     */
    public GamePropInfo getGamePropInfo(int propId){
    	if(WaWaSystem.GamePropInfoList==null){
    		return null;
    	}
    		
    	if (propId != -3) {
			for (int i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
				if (WaWaSystem.GamePropInfoList.get(i).propFid == propId) {
					return WaWaSystem.GamePropInfoList.get(i);
				}
				}
			return null;
    	}else{
    		LogWawa.i(WaWaSystem.GamePropInfoList.get(0).propPrice + "wrsc" + "  pri" + WaWaSystem.GamePropInfoList.get(0).propFid);
    		return WaWaSystem.GamePropInfoList.get(0);
    	}
	}
    
    /**
     * Only seats other than 0 get their nickname here; the self seat is skipped.
     */
    public void addChilds(){
    	if(site!=0){
    		showNickname();
    	}
    }
    
    /**
     * Image chosen by showBuyPropTipDialog. Because it is a field, a fid missing from that switch
     * shows the image from the previous call, or none on the first call.
     */
    Drawable img;
	private ImageCache cache;
    /**
     * The info card. Its size and hit rect come from frame, which showInfo uses for placement and
     * its click listener for hit-testing.
     */
    class ManInfoChild extends ChildBox {
		String content = "个人信息！";
		ChildObject frame;
		public ManInfoChild(Context context) {
			super(context);
			setLayerIndex(1100);
			frame = new ChildObject(mContext);
			// The self seat, and any seat in a room where WaWaSystem.isLastUseProp is false, gets
			// the plain background. Other seats get the background with the prop row.
			if(site == 0 || !WaWaSystem.isLastUseProp(WaWaSystem.gameRoomInfo)){
                frame.addBackgroundRes(R.drawable.gameinfobg_self);
            }else{
                frame.addBackgroundRes(R.drawable.gameinfobg);
            }
		}

        @Override
        public int getWidth() {
            return frame.getWidth();
        }

        @Override
        public int getHeigth() {
            return frame.getHeigth();
        }

        /**
         * frame is a child, so the frame fades together with the card.
         */
        @Override
        public void setAlpha(int al) {
            super.setAlpha(al);
            frame.setAlpha(al);
        }

        /**
         * Builds the card from top to bottom: frame, head with its background, prop caption and
         * four prop slots, a VIP badge, text rows, then prop count badges. Everything runs in one
         * try block, so an exception stops the remaining children from being added and is not
         * rethrown.
         */
        @Override
		public void addChilds() {
			try{
            addOneChild(frame);
			// In alone rooms, a second object scaled 2 by 1.6 is centered vertically on the frame.
			if(WaWaSystem.gameRoomInfo.isAlone()){
				ChildObject littleframe = new ChildObject(mContext);
				littleframe.scale(2, 1.6f);
				littleframe.setPosition(0, frame.getHeigth() / 2 - littleframe.getHeigth() / 2);
				addOneChild(littleframe);
			}
			
			// 添加头像
			Bitmap head = null;
			// The self seat uses its own head image. Other seats ask RemoteImage by player id when
			// the head image id is 101, and by the id itself otherwise. A failure leaves head
			// null, so the defaults below apply.
			if (site == 0) {
				head = RemoteImage.getSelfHeadImage();
			} else {
				try {
                    int iconId = GameManager.getInstance().getGameContext()
                            .getPlayers()[site].getHeadImgId();
                    if (iconId == 101) {
                        head = RemoteImage.getHeadImage(GameManager
                                .getInstance().getGameContext().getPlayers()[site].getId());
                    }else{
                        head = RemoteImage.getHeadImage(iconId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
				// For the self seat, when the stored binding setting is on and the SDK platform
				// check passes, the bitmap from the SDK helper replaces head if that helper is
				// available.
				if(GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("boolean_party3_banding", false) 
						&& site == 0 
						&& CustommizeVersionUtil
						.getSDKPlatform("changba",
								WaWaSystem.getActivity())){
					ChangBaInterface changba = (ChangBaInterface)SdkUtil.getSDKHELPER(4126);
					if(changba != null)
					{
						head = changba.getCBUserBitmap();
					}
				}
			// headBg sits at 13% and 8% of its own width from the card corner. headChild below
			// uses the same offsets so the two share a center.
			ChildObject headBg = new ChildObject(mContext);
				headBg.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
                if(mPlayer != null && mPlayer.isMember()){
                    headBg.addBackgroundRes(R.drawable.game_info_member);
                }else{
                    headBg.addBackgroundRes(R.drawable.game_info_headbg);
                }
                headBg.setPosition((int)(headBg.getWidth() * 0.13f),(int)(headBg.getWidth() * 0.08f));
                addOneChild(headBg);
                LogWawa.i(headBg.getWidth() + "wrsc " +  "头像背景" + headBg.getHeigth());
                headChild = new ChildObject(mContext);
			    headChild.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
                // Without an image, other seats in alone rooms get a robot head keyed by player
                // id; everyone else gets a default icon chosen from gender and id.
                if (head == null) {
                    if(WaWaSystem.gameRoomInfo.isAlone() && site != 0){
                        head = ManManager.getRobotHead(mContext,mPlayer.getId());
                        headChild.addBackground(head, true);
                    }else{
                        headChild.addBackgroundRes(GameHelp.getDefaultHeadIconFromGenderAndId(mPlayer.getGender(), mPlayer.getId()));
                    }
                } else {
                    headChild.addBackground(head);
                }
                LogWawa.i(headChild.getHeigth() + "wrsc" +  "====>11" + headChild.getWidth());
                LogWawa.i(headBg.getHeigth() + "wrsc" +  "====>12" + headBg.getWidth());
                headChild.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
                LogWawa.i(1f* headBg.getWidth() / headChild.getWidth() * 1f + "wrsc" +  "====>12" + 1f * headBg.getHeigth() / headChild.getHeigth() * 1f);
                // Scales the head to 97% of headBg, or 96% for members and when mPlayer is null,
                // then centers it on headBg. Example: a 100x100 background and a 50x50 head give a
                // factor of 1.94 on each axis.
                if(mPlayer != null && !mPlayer.isMember()){
                    headChild.scale(0.97f*headBg.getWidth()/headChild.getWidth() *1f,
                            0.97f*headBg.getHeigth()/headChild.getHeigth() *1f);
                }else{
                    headChild.scale(0.96f*headBg.getWidth()/headChild.getWidth() *1f,
                            0.96f*headBg.getHeigth()/headChild.getHeigth() *1f);
                }
                LogWawa.i(headChild.getHeigth() + "wrsc" +  "====>13" + headChild.getWidth());
                headChild.setChildChickDownListener(new WClickDownListener() {
                    @Override
                    public void childClickDown(ChildObject childObject) {
                    }
                });
                if(GameManager.getInstance().getGameContext()
                        .getPlayers()[site].getHeadImgId() == 101 ){
                }
    			headChild.setPosition((int)(headBg.getWidth() /2 - headChild.getWidth() /2 + headBg.getWidth() * 0.13f),
                        (int)(headBg.getHeigth() /2 - headChild.getHeigth() /2 + headBg.getWidth() * 0.08f));
                LogWawa.i("wrsc" +  "==>" + "头像" +headChild.getWidth());
    			addOneChild(headChild);
			// 添加头像结束
			 mY = 2f;
			 sY = 0.06f;
			 moY = frame.getHeigth() / 7;
			 moveY = frame.getHeigth() / 30;
			 spaceY = frame.getHeigth() / 10;

			 poX = BaseGameActivity.screenWidth * 0.04f;
			 poY = BaseGameActivity.screenHeight * 0.02f;
			 addY = BaseGameActivity.screenHeight * 0.065f;
			Paint paint_dj = new Paint();
			paint_dj.setColor(Color.WHITE);
			paint_dj.setTextSize((14) * WaWaSystem.screenHeightScale);
			{
				// In prop rooms other seats get a caption strip at the card bottom. Its text is
				// the price of the first prop-list entry, getGamePropInfo(-3), placed between two
				// string resources.
				if(site != 0 && WaWaSystem.isLastUseProp(WaWaSystem.gameRoomInfo)){
                    ChildObject desc_bg = new ChildObject(mContext);
                    desc_bg.addBackgroundRes(R.drawable.game_pro_desc_bg);
                    desc_bg.setPosition(frame.getWidth() / 2 - desc_bg.getWidth() / 2,(int)((frame.getHeigth()*0.97f - desc_bg.getHeigth())));
                    addOneChild(desc_bg);

                    SimpleTextChild desc_c = new SimpleTextChild(mContext);
                    if(getGamePropInfo(-3)!=null) {
                        String st = mContext.getString(R.string.game_dao) + getGamePropInfo(-3).propPrice + mContext.getString(R.string.game_ju);
                        desc_c.setText(st);
                    }
                    desc_c.setPaint(paint_dj);
                    desc_c.setPosition(frame.getWidth() / 2 - desc_c.getWidth() / 2,(int)((frame.getHeigth()*1.01f - desc_bg.getHeigth()) + (desc_bg.getHeigth()/2 - desc_c.getHeigth()/2)));
                    addOneChild(desc_c);
                }else if(site == 0){
                }

			}
			// 添加按钮初始界面
            int totX = frame.getWidth() / 4;
			if(site != 0 && WaWaSystem.isLastUseProp(WaWaSystem.gameRoomInfo)){
                ChildObject handBg = new ChildObject(mContext);
                handBg.addBackgroundRes(R.drawable.game_pro_bg);
                handBg.setPosition(totX/2 - handBg.getWidth()/2, (int) (BaseGameActivity.screenHeight * 0.4f));
                addOneChild(handBg);

                ChildObject handC = new ChildObject(mContext);
                handC.addBackgroundRes(R.drawable.daoju_hua);
                handC.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
                handC.scale(0.65f, 0.65f);
                handC.setPosition(totX/2 - handBg.getWidth()/2 + handBg.getWidth() / 2 - handC.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.4f + handBg.getHeigth() / 2 - handC.getHeigth() / 2));
                addOneChild(handC);

                ChildObject footBg = new ChildObject(mContext);
                footBg.addBackgroundRes(R.drawable.game_pro_bg);
                footBg.setPosition((totX/2 - handBg.getWidth()/2) + totX, (int) (BaseGameActivity.screenHeight * 0.4f));
                addOneChild(footBg);

                ChildObject footC = new ChildObject(mContext);
                footC.addBackgroundRes(R.drawable.daoju_jidan);
                footC.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
                footC.scale(0.65f, 0.65f);
                footC.setPosition((totX/2 - handBg.getWidth()/2) + totX + footBg.getWidth() / 2 - footC.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.4f + footBg.getHeigth() / 2 - footC.getHeigth() / 2));
                addOneChild(footC);

                ChildObject beerBg = new ChildObject(mContext);
                beerBg.addBackgroundRes(R.drawable.game_pro_bg);
                beerBg.setPosition((totX/2 - handBg.getWidth()/2) + totX * 2, (int) (BaseGameActivity.screenHeight * 0.4f));
                addOneChild(beerBg);

                ChildObject beerC = new ChildObject(mContext);
                beerC.addBackgroundRes(R.drawable.daoju_pijiu);
                beerC.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
                beerC.scale(0.65f, 0.65f);
                beerC.setPosition((totX/2 - handBg.getWidth()/2) + totX * 2 + beerBg.getWidth() / 2 - beerC.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.4f + beerBg.getHeigth() / 2 - beerC.getHeigth() / 2));
                addOneChild(beerC);

                ChildObject stoneBg = new ChildObject(mContext);
                stoneBg.addBackgroundRes(R.drawable.game_pro_bg);
                stoneBg.setPosition((totX/2 - handBg.getWidth()/2) + totX * 3, (int) (BaseGameActivity.screenHeight * 0.4f));
                addOneChild(stoneBg);

                ChildObject stoneC = new ChildObject(mContext);
                stoneC.addBackgroundRes(R.drawable.daoju_banzhuan);
                stoneC.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
                stoneC.scale(0.65f, 0.65f);
                stoneC.setPosition((totX/2 - handBg.getWidth()/2) + totX * 3 + stoneBg.getWidth() / 2 - stoneC.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.4f + stoneBg.getHeigth() / 2 - stoneC.getHeigth() / 2));
                addOneChild(stoneC);
            }
			// Skipped for two platform names and when mPlayer is null. The badge sheet is 1 row by
			// 3 columns, and VIP levels 1 to 3 pick a column. The badge is added only for those
			// levels and is then set to alpha 0.
			if(!WaWaSystem.getPlatform().equals("DuoKu") && !WaWaSystem.getPlatform().equals("KUWA")&&mPlayer!=null){
				ClipChild vipIcon = new ClipChild(mContext);
				vipIcon.setRowAndCol(1, 3);
				vipIcon.addBackgroundRes(R.drawable.vip_icon2);
					vipIcon.setPosition((int)(BaseGameActivity.screenWidth * 0.05f + headBg.getWidth() - vipIcon.getWidth()*1f),
							(int)(frame.getHeigth() / 2 - headBg.getHeigth() / 2 + headBg.getHeigth() - vipIcon.getHeigth()*1f));
				int vip = mPlayer.getVip();
				switch (vip) {
				case 1:
					vipIcon.setCurrentBitmapPos(0, 0);
					addOneChild(vipIcon);
					break;
				case 2:
					vipIcon.setCurrentBitmapPos(1, 0);
					addOneChild(vipIcon);
					break;
				case 3:
					vipIcon.setCurrentBitmapPos(2, 0);
					addOneChild(vipIcon);
					break;
				}
				vipIcon.setAlpha(0);
			}

			// moveX, 20% of the screen width, is the left edge of the text column. Value texts
			// start at 24% to 25% of the width.
			final int moveX = (int) (BaseGameActivity.screenWidth * 0.2f);
			int space = (int) (8.3 * BaseGameActivity.getScaleXBase800());
			int i = moveX / 2 + frame.getWidth() / 2;

			Paint paint_Vip = new Paint();
			int i1 = (int) (frame.getHeigth() * sY);
			boolean isMember = false;
			if(mPlayer != null) {
                isMember = mPlayer.isMember();
                switch (mPlayer.getVip()) {
                    case 1:
                        paint_Vip.setColor(0xFFEC00AC);
                        break;
                    case 2:
                        paint_Vip.setColor(0xFF336C00);
                        break;
                    case 3:
                        paint_Vip.setColor(0xFF7F3000);
                        break;
                    case 5:
                        break;
                    default:
                        paint_Vip.setColor(Color.WHITE);
                        break;
                }
            }
            if(isMember){
                paint_Vip.setColor(0xFFE9C7FF);
            }
            int t_color = Color.WHITE;
			paint_Vip.setTextSize(BaseGameActivity.screenHeight * 0.035f);
			// 战绩等文字信息开始
			Paint paint_t = new Paint();
			paint_t.setFakeBoldText(true);
			int textSize_t = (int) (17 * WaWaSystem.screenWidthScale);
			paint_t.setColor(t_color);
			paint_t.setTextSize(textSize_t);
			Paint paint_v = new Paint();
			paint_v.setFakeBoldText(true);
			int textSize_v = (int) (17 * WaWaSystem.screenWidthScale);
			int textColor_v = Color.WHITE;
			paint_v.setColor(textColor_v);
			paint_v.setTextSize(textSize_v);
			Paint paint_w = new Paint();
			paint_w.setFakeBoldText(true);
			int textSize_w = (int) (frame.getHeigth() * sY);
			int textColor_w = 0xFF4EAAEA;
			paint_w.setColor(textColor_w);
			paint_w.setTextSize(textSize_w);
			int textSize_n = (int) (frame.getHeigth() * 0.05f);
			int textColor_n = Color.WHITE;
			Paint paint_n = new Paint();
			paint_n.setColor(textColor_n);
			paint_n.setTextSize(textSize_n);
				if(mPlayer == null) {
				LogWawa.e(" mplayer == null");
			} else {
			int indexY = 1;
			SimpleTextChild v_nickname = new SimpleTextChild(mContext);
			v_nickname.setText(mPlayer.getNickName());
			// Nicknames longer than 10 characters are cut to their first 10 characters.
			if(mPlayer.getNickName().length()>10){
                v_nickname.setText(mPlayer.getNickName().substring(0, 10));
            }

			Paint paint_name = new Paint();
			paint_name.setColor(0xFF186AAA);
			paint_name.setTextSize((20) * WaWaSystem.screenHeightScale);
			v_nickname.setPaint(paint_name);
            if(isMember){
                Paint paint_Vi = new Paint();
                paint_Vi.setTextSize((21) * WaWaSystem.screenHeightScale);
                paint_Vi.setColor(0xFFB865FF);
                v_nickname.setPaint(paint_Vi);
                v_nickname.setPosition(moveX, (int) (BaseGameActivity.screenHeight * 0.06f));
            }else{
                v_nickname.setPosition(moveX, (int) (BaseGameActivity.screenHeight * 0.06f));
            }
            addOneChild(v_nickname);
			// 旺币
            if(!WaWaSystem.gameRoomInfo.isAlone()){
                Paint paint_bean = new Paint();
                paint_bean.setColor(Color.WHITE);
                paint_bean.setTextSize((18) * WaWaSystem.screenHeightScale);
                ChildObject t_bg = new ChildObject(mContext);
                t_bg.addBackgroundRes(R.drawable.game_info_bean_bg);
                t_bg.setPosition(moveX - (int) (BaseGameActivity.screenWidth * 0.003f), (int) (BaseGameActivity.screenHeight * 0.088f));
                addOneChild(t_bg);
                ChildObject t_wadou = new ChildObject(mContext);
                t_wadou.addBackgroundRes(R.drawable.game_info_bean);
                t_wadou.setPosition(moveX - (int) (BaseGameActivity.screenWidth * 0.005f), (int) (BaseGameActivity.screenHeight * 0.084f));
                LogWawa.i("wrsc==>>>" + t_wadou.getPosition().y);
                addOneChild(t_wadou);
                SimpleTextChild v_wadou = new SimpleTextChild(mContext);
                v_wadou.setText("" + mPlayer.getCash());
                v_wadou.setPaint(paint_bean);
                v_wadou.setPosition((int) (BaseGameActivity.screenWidth * 0.24f), (int) (BaseGameActivity.screenHeight * 0.125f));
                LogWawa.i("wrsc==>>>" + v_wadou.getPosition().y);
                LogWawa.i("wrsc==>>>" + t_wadou.getHeigth() + "ss" + v_wadou.getHeigth());
                addOneChild(v_wadou);
                indexY++;
            }
			// 地址
            Paint paint_loca = new Paint();
            paint_loca.setColor(0xFF186AAA);
            paint_loca.setTextSize((15) * WaWaSystem.screenHeightScale);
            if(!WaWaSystem.gameRoomInfo.isAlone()){
                SimpleTextChild t_location = new SimpleTextChild(mContext);
                t_location.setPaint(paint_loca);
                t_location.setText(WaWaSystem.getString(R.string.ID_PlayerCard_13));//地址：
                t_location.setPosition(moveX, (int) (BaseGameActivity.screenHeight * 0.186f));
                addOneChild(t_location);
                SimpleTextChild v_loca = new SimpleTextChild(mContext);
                v_loca.setText(mPlayer.getLocation() != null ? mPlayer.getLocation() : WaWaSystem.getString(R.string.manchild_unopen));//未开放
                v_loca.setPaint(paint_loca);
                v_loca.setPosition((int) (BaseGameActivity.screenWidth * 0.25f), (int) (BaseGameActivity.screenHeight * 0.186f));
                addOneChild(v_loca);
                indexY++;
            }
			// 称号 等级头衔
            if (!WaWaSystem.gameRoomInfo.isAlone()) {
                SimpleTextChild t_chenghao = new SimpleTextChild(mContext);
                t_chenghao.setPaint(paint_loca);
                t_chenghao.setText(WaWaSystem.getString(R.string.ID_PlayerCard_17));//"头衔："
                t_chenghao.setPosition(moveX, (int) (BaseGameActivity.screenHeight * 0.236f));
                addOneChild(t_chenghao);
                v_chenghao = new SimpleTextChild(mContext);
                v_chenghao.setText(mPlayer.getGameLevelName() != null ? mPlayer.getGameLevelName() : WaWaSystem.getString(R.string.manchild_unknown));//未知
                v_chenghao.setPaint(paint_loca);
                v_chenghao.setPosition((int) (BaseGameActivity.screenWidth * 0.25f), (int) (BaseGameActivity.screenHeight * 0.236f));
                addOneChild(v_chenghao);
                indexY++;
            }
			// 积分
            Paint paint_chen = new Paint();
			paint_chen.setColor(0xFF186AAA);
			paint_chen.setTextSize((14) * WaWaSystem.screenHeightScale);
			SimpleTextChild t_chenghao2 = new SimpleTextChild(mContext);
			t_chenghao2.setPaint(paint_loca);
			t_chenghao2.setText(WaWaSystem.getString(R.string.ID_PlayerCard_16));//积分：
			t_chenghao2.setPosition(moveX, (int) (BaseGameActivity.screenHeight * 0.286f));
			addOneChild(t_chenghao2);
			SimpleTextChild v_jifen = new SimpleTextChild(mContext);
			// A getgamePoints value of -1 means unknown and shows the manchild_unknown text; any
			// other value is followed by the game_fen suffix.
			v_jifen.setText(mPlayer.getgamePoints() != -1 ? mPlayer.getgamePoints() + WaWaSystem.getString(R.string.game_fen) : WaWaSystem.getString(R.string.manchild_unknown));//未知
			v_jifen.setPaint(paint_chen);
			v_jifen.setPosition((int) (BaseGameActivity.screenWidth * 0.25f), (int) (BaseGameActivity.screenHeight * 0.286f));
			addOneChild(v_jifen);

            Paint paint_new = new Paint();
            paint_new.setColor(Color.WHITE);
            paint_new.setTextSize((14) * WaWaSystem.screenHeightScale);

            if(!WaWaSystem.gameRoomInfo.isAlone()){
                indexY++;
                SimpleTextChild t_total = new SimpleTextChild(mContext);
                t_total.setText(mContext.getString(R.string.ID_PlayerCard_24));//"局数："
                t_total.setPaint(paint_new);
                t_total.setPosition((int) (poX * 0.4), (int) (BaseGameActivity.screenHeight * 0.37f));
                addOneChild(t_total);
                SimpleTextChild v_total = new SimpleTextChild(mContext);
                // A play count of -1 shows unknown. Otherwise it shows wins, then losses computed
                // as plays minus wins: 20 plays and 12 wins give 12 and 8 with the win and loss
                // labels.
                v_total.setText(mPlayer.getplayCount() != -1 ? (mPlayer.getwinCount() + WaWaSystem.getString(R.string.manchild_win) + (mPlayer.getplayCount() - mPlayer.getwinCount()) + WaWaSystem.getString(R.string.manchild_loss)) : WaWaSystem.getString(R.string.manchild_unknown));
                v_total.setPaint(paint_new);
                v_total.setPosition((int) (poX * 0.5) + t_total.getWidth(), (int) (BaseGameActivity.screenHeight * 0.37f));
                addOneChild(v_total);
            }

			if(!WaWaSystem.gameRoomInfo.isAlone()){
                SimpleTextChild t_winPerc = new SimpleTextChild(mContext);
                t_winPerc.setText(mContext.getString(R.string.ID_PlayerCard_20));//"胜率："
                t_winPerc.setPaint(paint_new);
                t_winPerc.setPosition((int) (moveX * 1.4), (int) (BaseGameActivity.screenHeight * 0.37f));
                addOneChild(t_winPerc);
                SimpleTextChild v_perc = new SimpleTextChild(mContext);
                Paint paint_lv = new Paint();
                paint_lv.setColor(0xFF8FFF44);
                paint_lv.setTextSize((16) * WaWaSystem.screenHeightScale);
                // A win percent of -1 shows unknown; otherwise the value is printed with a percent
                // sign in green.
                v_perc.setText(mPlayer.getWinPercent() != -1 ? mPlayer.getWinPercent() + "%" : WaWaSystem.getString(R.string.manchild_unknown));//未知
                v_perc.setPaint(paint_lv);
                v_perc.setPosition((int)(moveX * 1.4) + t_winPerc.getWidth() + space, (int) (BaseGameActivity.screenHeight * 0.37f));
                addOneChild(v_perc);
                int i2 = indexY + 1;
            }
			// 按钮文字
			numberImg = ImageFactory.getInstance().getPicture(null, PictureType.NUMBERS_ICON).getBitmap();
			paint_n.setTextSize((int) (BaseGameActivity.screenHeight * 0.035f));
			// Only other seats in prop rooms get count badges. Each prop with a positive count
			// gets a badge over its slot, stepping 9.7% of screen width from 7%. Counts below 100
			// are printed, and 100 or more show an exclamation mark.
			if(site != 0 && WaWaSystem.isLastUseProp(WaWaSystem.gameRoomInfo)){
                if(getGamePropInfo(10011104).propCount > 0){
                    ChildObject handNumber = new ChildObject(mContext);
                    handNumber.addBackgroundRes(R.drawable.number_pro);
                    handNumber.setPosition((int) (BaseGameActivity.screenWidth * 0.07f), (int) (BaseGameActivity.screenHeight * 0.48f));
                    addOneChild(handNumber);
                    if(getGamePropInfo(10011104).propCount < 100) {
                SimpleTextChild h_number = new SimpleTextChild(mContext);
                h_number.setText("" + getGamePropInfo(10011104).propCount);
                h_number.setPaint(paint_n);
                h_number.setPosition((int) (BaseGameActivity.screenWidth * 0.07f + (handNumber.getWidth() - h_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (handNumber.getHeigth() - h_number.getHeigth()) / 2));
                addOneChild(h_number);
                }else{
                SimpleTextChild h_number = new SimpleTextChild(mContext);
                h_number.setText("!");
                h_number.setPaint(paint_n);
                h_number.setPosition((int) (BaseGameActivity.screenWidth * 0.075f + (handNumber.getWidth() - h_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (handNumber.getHeigth() - h_number.getHeigth()) / 2));
                addOneChild(h_number);
	            }
                }
				if(getGamePropInfo(10011105).propCount > 0){
                    ChildObject footNumber = new ChildObject(mContext);
                    footNumber.addBackgroundRes(R.drawable.number_pro);
                    footNumber.setPosition((int) (BaseGameActivity.screenWidth * 0.167f), (int) (BaseGameActivity.screenHeight * 0.48f));
                    addOneChild(footNumber);
                    if (getGamePropInfo(10011105).propCount < 100) {
                SimpleTextChild f_number = new SimpleTextChild(mContext);
                f_number.setText("" + getGamePropInfo(10011105).propCount);
                f_number.setPaint(paint_n);
                f_number.setPosition((int) (BaseGameActivity.screenWidth * 0.167f + (footNumber.getWidth() - f_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (footNumber.getHeigth() - f_number.getHeigth()) / 2));
                addOneChild(f_number);
                }else{
                SimpleTextChild f_number = new SimpleTextChild(mContext);
                f_number.setText("!");
                f_number.setPaint(paint_n);
                f_number.setPosition((int) (BaseGameActivity.screenWidth * 0.167f + (footNumber.getWidth() - f_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (footNumber.getHeigth() - f_number.getHeigth()) / 2));
                addOneChild(f_number);
	            }
                }
				if(getGamePropInfo(10011108).propCount > 0){
                    ChildObject beerNumber = new ChildObject(mContext);
                    beerNumber.addBackgroundRes(R.drawable.number_pro);
                    beerNumber.setPosition((int) (BaseGameActivity.screenWidth * 0.264f), (int) (BaseGameActivity.screenHeight * 0.48f));
                    addOneChild(beerNumber);
                    if(getGamePropInfo(10011108).propCount < 100) {
                SimpleTextChild b_number = new SimpleTextChild(mContext);
                b_number.setText("" + getGamePropInfo(10011108).propCount);
                b_number.setPaint(paint_n);
                b_number.setPosition((int) (BaseGameActivity.screenWidth * 0.264f + (beerNumber.getWidth() - b_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (beerNumber.getHeigth() - b_number.getHeigth()) / 2));
                addOneChild(b_number);
                }else{
                SimpleTextChild b_number = new SimpleTextChild(mContext);
                b_number.setText("!");
                b_number.setPaint(paint_n);
                b_number.setPosition((int) (BaseGameActivity.screenWidth * 0.264f + (beerNumber.getWidth() - b_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (beerNumber.getHeigth() - b_number.getHeigth()) / 2));
                addOneChild(b_number);
	            }
                }
				if(getGamePropInfo(10011109).propCount > 0){
                    ChildObject stoneNumber = new ChildObject(mContext);
                    stoneNumber.addBackgroundRes(R.drawable.number_pro);
                    stoneNumber.setPosition((int) (BaseGameActivity.screenWidth * 0.361f), (int) (BaseGameActivity.screenHeight * 0.48f));
                    addOneChild(stoneNumber);
                    if(getGamePropInfo(10011109).propCount < 100) {
                SimpleTextChild s_number = new SimpleTextChild(mContext);
                s_number.setText("" + getGamePropInfo(10011109).propCount);
                s_number.setPaint(paint_n);
                s_number.setPosition((int) (BaseGameActivity.screenWidth * 0.361f + (stoneNumber.getWidth() - s_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (stoneNumber.getHeigth() - s_number.getHeigth()) / 2));
                addOneChild(s_number);
                }else{
                SimpleTextChild s_number = new SimpleTextChild(mContext);
                s_number.setText("!");
                s_number.setPaint(paint_n);
                s_number.setPosition((int) (BaseGameActivity.screenWidth * 0.361f + (stoneNumber.getWidth() - s_number.getWidth()) / 2), (int) (BaseGameActivity.screenHeight * 0.508f + (stoneNumber.getHeigth() - s_number.getHeigth()) / 2));
                addOneChild(s_number);
	            }
                }
            }
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public Rect getRect() {
			// Uses the frame's rect once it exists, so hit-testing covers the background art
			// rather than the box's own bounds.
			return frame==null?super.getRect():frame.getRect();
		}

	}

	/**弹出购买道具提示窗口*/
	public void showBuyPropTipDialog(final GamePropInfo p, final int userid){
			simpleDialog =  new SimpleDialog(GameManager.mainActivity, R.layout.game_property_exchange, new SimpleDialog.InitOtherView() {
				@Override
				public void initOtherView(View view,ImageCache imageCache) {
                    // The prop art is a strip of 9 frames scaled by screenHeight/480, and the
                    // switch maps each known fid to its frame index.
                    Drawable[] pros = imageCache.getDrawables(mContext, R.drawable.game_pro_list, 1, 9, WaWaSystem.screenHeight/480f);
                    switch(p.propFid){
                        case 10011102:
                            img = pros[0];
                            break;
                        case 10011104:
                            img = pros[8];
                            break;
                        case 10011105:
                            img = pros[4];
                            break;
                        case 10011108:
                            img = pros[6];
                            break;
                        case 10011109:
                            img = pros[7];
                            break;
                        case 10011201:
                            img = pros[2];
                            break;
                    }
					ImageCache mImageCache = ImageCache.create(mContext);
					view.findViewById(R.id.img_btnClose).setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.dialog_close_btn));
					view.findViewById(R.id.property_exchange_bg1).setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.get_pro2_bg));
					view.findViewById(R.id.img_btnClose).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							simpleDialog.dissmiss();
						}
					});
					ImageView reback = (ImageView) view.findViewById(R.id.property_exchange_btn);
					ImageView image = (ImageView) view.findViewById(R.id.property_exchange_img);
					image.setImageDrawable(img);
					image.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.game_beans_bg));
					((TextView)view.findViewById(R.id.property_exchange_name)).setText(WaWaSystem.getString(R.string.manchild_prop)+p.propName);
					((TextView)view.findViewById(R.id.property_exchange_termofvalidity)).setText(WaWaSystem.getString(R.string.manchild_price)+p.propPrice+WaWaSystem.getString(R.string.manchild_bean));
					((TextView)view.findViewById(R.id.property_exchange_price)).setText(WaWaSystem.getString(R.string.manchild_validity)+p.propDate);
					((TextView)view.findViewById(R.id.property_exchange_desc)).setText(WaWaSystem.getString(R.string.manchild_explain)+p.propDesc);
					// Before SHOW_REMAIN_POKER the request is sent with the prop's price for
					// userid and the dialog closes. Later in the game only a toast appears and the
					// dialog stays open.
					reback.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
                            int status;
                            status = GameManager.getInstance().getGameContext().getGameStatus().ordinal();
                            if (status < GameStatus.SHOW_REMAIN_POKER.ordinal()) {
                                MessageSender.sendPropRequest(p.propId,p.propPrice,1,userid);
                                simpleDialog.dissmiss();
                            } else {
                                Toast.makeText(mContext, R.string.no_play, 2000).show();
                            }
						}
					});
				}
		});
		simpleDialog.showDialog();
	}
}
