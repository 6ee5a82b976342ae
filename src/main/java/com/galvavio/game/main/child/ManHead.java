/*
 * Draws one seat's player portrait inside a frame and swaps the portrait as the game moves on.
 * Before the HAPPY_MING_PAI stage it shows a remote or default face; from that stage on it shows
 * lord or farmer faces with text flags. A robot picture replaces any face while isRobot is set,
 * and a black face appears briefly when the seat is hit. Every face change goes through
 * changeFace, which rebuilds headChild and headBg, so addChilds must run first to create
 * headChild. turnToNormalState and reset choose the face from the game context, the site index and
 * RemoteImage, and the RemoteImage callback, setRobot and setState re-run that choice. Size and
 * hit area are reported from the frame, headBg.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.XPlayer;

public class ManHead extends ManChild implements RemoteImage.OnOtherPlayerImageListener {

    /**
     * Called by RemoteImage once another player's picture arrives. The face is refreshed only
     * before HAPPY_MING_PAI, because from that stage on the face is a lord or farmer picture that
     * a downloaded portrait must not replace.
     */
    @Override
    public void onImageLoaded() {
        LogWawa.i("remoteImage onImageLoaded other image---------------" + site);
        if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.HAPPY_MING_PAI.ordinal()) {
            turnToNormalState();
        }
    }

    private SimpleTextChild lian_tv;

    /**
     * One main and one secondary text label per seat: lord/sLord for site 0, lord1/sLord1 for site
     * 1, lord2/sLord2 for site 2. addLordFlag creates them lazily and reuses them on later calls.
     */
    private SimpleTextChild lord;
    private SimpleTextChild lord1;
    private SimpleTextChild lord2;

    private SimpleTextChild sLord;
    private SimpleTextChild sLord1;
    private SimpleTextChild sLord2;

    public static final String TAG = "TestSprite";

    private ChildObject headChild;
    private ChildObject headBg;
    private float BG_SCALE = 0.9f;
    private float HEAD_SCALE = 0.9f;

    private ChildObject liansheng;

    /**
     * Remembers the last robot flag that setRobot received, so the face is rebuilt only when the
     * flag actually flips.
     */
    boolean lastRobot = false;

    /**
     * headBg is built here rather than in addChilds, so getPx, getPy and the size getters can
     * report the frame before any face exists. Registering as a listener makes this head receive
     * onImageLoaded callbacks from RemoteImage.
     */
    public ManHead(Context context) {
        super(context);
        setTag(TAG);
        setLayerIndex(4);

        headBg = new ChildObject(mContext);
        headBg.addBackgroundRes(R.drawable.frame_head_general);
        RemoteImage.addOtherPlayerImageListener(this);
    }

    @Override
    public void clickDown(int x, int y) {
        super.clickDown(x, y);

    }

    public ChildObject getHeadChild() {
        return headChild;
    }

    /**
     * Half the frame's width, giving the horizontal centre of the head relative to its own origin.
     */
    public int getPx() {
        return headBg.getWidth() / 2;
    }

    public int getPy() {
        return headBg.getHeigth() / 2;
    }

    /**
     * Creates headChild and gives it a first face. Site 0 gets the default icon for unknown gender
     * and id (-1, -1), and the other seats get the waiting placeholder. changeFace needs headBg's
     * size, so headBg is configured before the first face is set.
     */
    public void addChilds() {
        super.addChilds();
        headBg.setAntialias(true);
        headBg.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);

        headChild = new ChildObject(mContext);
        int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(-1, -1);
        if (site == 0) {
            changeFace(iconId);
        } else {
            changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_contiune_head));
        }
        addOneChild(headBg);
        // changeFace has just shifted headChild by this child's position, and this move takes that
        // offset back out, leaving the face centred relative to headBg.
        headChild.move(-getPosition().x, -getPosition().y);
        addOneChild(headChild);
    }

    /**
     * Picks the picture for the seat, then decides what to show. A lord shows the lord face and a
     * type 1 flag. Any other seat at or past HAPPY_MING_PAI shows the farmer face and a type 2
     * flag. Earlier in the game the seat shows the fetched picture, or else a gender-based
     * default.
     */
    public void turnToNormalState() {
        Bitmap head = null;
        int headId = 0;
        if (site == 0) {
            head = RemoteImage.getSelfHeadImage();
        } else {
            // Any exception while reading the player entry, for example a missing player at this
            // site, is caught here and leaves head null, so the gender fallback below is used.
            try {
                int iconId = GameManager.getInstance().getGameContext().getPlayers()[site].getHeadImgId();
                // icon id 101 means the head image is looked up by the user id
                if (iconId == 101) {
                    int userId = GameManager.getInstance().getGameContext().getPlayers()[site].getId();
                    head = RemoteImage.getHeadImage(userId);
                } else {
                    head = RemoteImage.getHeadImage(iconId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogWawa.i("turnToNormalState: site : " + site + ", headId : " + headId);

        // Site 1 uses the "2" variant of each lord or farmer face, and sites 0 and 2 share the "1"
        // variant. The picture fetched above is not used in these branches.
        if (isLordRole()) {
            if (site == 1) {
                changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_lord_head_dizhu2));
            } else {
                changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_lord_head_dizhu1));
            }
            addLordFlag(site, 1);
        } else {
            if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.HAPPY_MING_PAI.ordinal()) {
                if (site == 1) {
                    changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_lord_head2));
                } else {
                    changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_lord_head1));
                }
                addLordFlag(site, 2);
            } else {
                // 设置唱吧的头像
                if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("boolean_party3_banding", false) && site == 0 &&
                        CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())) {
                    // 4126 is the key this code passes to SdkUtil to obtain the Changba helper. A
                    // null helper simply leaves head unchanged.
                    ChangBaInterface changba_helper = (ChangBaInterface) SdkUtil.getSDKHELPER(4126);
                    if (changba_helper != null) {
                        head = changba_helper.getCBUserBitmap();
                    }
                }
                if (head == null) {
                    if (site == 0) {
                        // Only genders 1 and 2 map to a gender-specific default icon. Any other
                        // value, such as an unset 0, falls back to the placeholder face.
                        int myGender = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Sex_Int);
                        if (myGender == 1 || myGender == 2) {
                            int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(myGender, -1);
                            changeFace(iconId);
                        } else {
                            changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_contiune_head));
                        }
                    } else {
                        try {
                            int otherGender = GameManager.getInstance().getGameContext().getPlayers()[site].getGender();
                            int id = GameManager.getInstance().getGameContext().getPlayers()[site].getId();
                            // For other seats the player id is passed along with the gender, so
                            // the chosen default icon can depend on the id as well.
                            int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(otherGender, id);
                            if (otherGender == 1 || otherGender == 2) {
                                changeFace(iconId);
                            } else {
                                changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_contiune_head));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_contiune_head));
                        }
                    }
                } else {
                    changeFace(head);
                }
            }
        }
    }

    /**
     * Adds a flag picture plus two text labels beside the head. Type 1 shows the lord drawable and
     * strings, and any other type shows the farmer ones. A site outside 0..2 adds nothing. A new
     * flag ChildObject is created on every call, while the text labels are reused.
     */
    public void addLordFlag(int site, int type) {
        LogWawa.i("wrsc==> ss" + type);
        Paint paint_new = new Paint();
        paint_new.setColor(Color.WHITE);
        // The text size follows the screen height; for example, a screenHeightScale of 1.5 gives
        // 18.
        paint_new.setTextSize(12 * WaWaSystem.screenHeightScale);
        switch (site) {
            case 0:
                ChildObject flagChild = new ChildObject(mContext);

                if (lord == null) {
                    lord = new SimpleTextChild(mContext);
                }
                if (sLord == null) {
                    sLord = new SimpleTextChild(mContext);
                }
                lord.setPaint(paint_new);
                sLord.setPaint(paint_new);

                flagChild.scale(0.42f, 0.42f);
                flagChild.setAntialias(true);

                if (type == 1) {
                    flagChild.addBackgroundRes(R.drawable.game_lord);
                    lord.setText(WaWaSystem.getString(R.string.game_lord1));
                    sLord.setText(WaWaSystem.getString(R.string.game_lord2));
                } else {
                    lord.setText(WaWaSystem.getString(R.string.game_farmer1));
                    sLord.setText(WaWaSystem.getString(R.string.game_farmer2));
                    flagChild.addBackgroundRes(R.drawable.game_farmer);
                }

                // The flag is centred on x = 0 and placed at 3.5% of the screen height. The labels
                // sit at 6.6% of the screen height, and the secondary label is placed so that its
                // bottom lines up 4.8% of the screen height plus the flag's height below the top.
                flagChild.setPosition(-flagChild.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.035f));


                lord.setPosition(-lord.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.066f));
                sLord.setPosition(-lord.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.048f + flagChild.getHeigth() - sLord.getHeigth()));

                // For site 0, the flag and both labels are registered in
                // BasePokerActivity.gameChildList. Sites 1 and 2 register only their flag.
                BasePokerActivity.gameChildList.add(flagChild);

                addOneChild(flagChild);
                addOneChild(lord);
                addOneChild(sLord);

                BasePokerActivity.gameChildList.add(lord);
                BasePokerActivity.gameChildList.add(sLord);

                break;
            case 1:
                ChildObject flagChild1 = new ChildObject(mContext);

                flagChild1.scale(0.42f, 0.42f);
                flagChild1.setAntialias(true);

                if (lord1 == null) {
                    lord1 = new SimpleTextChild(mContext);
                }
                if (sLord1 == null) {
                    sLord1 = new SimpleTextChild(mContext);
                }
                lord1.setPaint(paint_new);
                sLord1.setPaint(paint_new);

                if (type == 1) {
                    lord1.setText(WaWaSystem.getString(R.string.game_lord1));
                    sLord1.setText(WaWaSystem.getString(R.string.game_lord2));
                    flagChild1.addBackgroundRes(R.drawable.game_lord);
                } else {
                    lord1.setText(WaWaSystem.getString(R.string.game_farmer1));
                    sLord1.setText(WaWaSystem.getString(R.string.game_farmer2));
                    flagChild1.addBackgroundRes(R.drawable.game_farmer);
                }

                // Site 1 centres its flag and labels on headBg's right edge instead of on x = 0.
                flagChild1.setPosition(headBg.getWidth() - flagChild1.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.035f));

                addOneChild(flagChild1);

                BasePokerActivity.gameChildList.add(flagChild1);

                lord1.setPosition(headBg.getWidth() - lord1.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.066f));
                sLord1.setPosition(headBg.getWidth() - lord1.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.048f + flagChild1.getHeigth() - sLord1.getHeigth()));

                addOneChild(lord1);
                addOneChild(sLord1);

                break;
            case 2:
                ChildObject flagChild2 = new ChildObject(mContext);

                flagChild2.setAntialias(true);

                flagChild2.scale(0.42f, 0.42f);

                if (lord2 == null) {
                    lord2 = new SimpleTextChild(mContext);
                }
                if (sLord2 == null) {
                    sLord2 = new SimpleTextChild(mContext);
                }
                lord2.setPaint(paint_new);
                sLord2.setPaint(paint_new);

                if (type == 1) {
                    lord2.setText(WaWaSystem.getString(R.string.game_lord1));
                    sLord2.setText(WaWaSystem.getString(R.string.game_lord2));
                    flagChild2.addBackgroundRes(R.drawable.game_lord);
                } else {
                    lord2.setText(WaWaSystem.getString(R.string.game_farmer1));
                    sLord2.setText(WaWaSystem.getString(R.string.game_farmer2));
                    flagChild2.addBackgroundRes(R.drawable.game_farmer);
                }

                flagChild2.setPosition(-flagChild2.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.035f));

                addOneChild(flagChild2);

                lord2.setPosition(-lord2.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.066f));
                sLord2.setPosition(-lord2.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.048f + flagChild2.getHeigth() - sLord2.getHeigth()));


                BasePokerActivity.gameChildList.add(flagChild2);

                addOneChild(lord2);
                addOneChild(sLord2);

                break;
        }
    }

    /**
     * Hides the role labels by making them fully transparent rather than removing them, so a later
     * addLordFlag can reuse the same label objects. Labels never created are skipped by the null
     * checks.
     */
    public void hideRole() {
        if (lord != null) {
            lord.setAlpha(0);
        }
        if (lord1 != null) {
            lord1.setAlpha(0);
        }
        if (lord2 != null) {
            lord2.setAlpha(0);
        }

        if (sLord != null) {
            sLord.setAlpha(0);
        }

        if (sLord1 != null) {
            sLord1.setAlpha(0);
        }

        if (sLord2 != null) {
            sLord2.setAlpha(0);
        }
    }

    public void disliansheng() {
        removeOneChild(liansheng);
        removeOneChild(lian_tv);
    }

    public void continueWait() {
        changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_contiune_head));
    }

    /**
     * Restores the face that fits the current state. A lord keeps the lord face. After game over,
     * site 0 shows its own picture or the default icon, and the other seats show the placeholder
     * with the nickname hidden. Otherwise turnToNormalState makes the full choice.
     */
    private void reset() {
        if (isLordRole()) {
            if (site == 1) {
                changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_lord_head_dizhu2));
            } else {
                changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_lord_head_dizhu1));
            }
        } else if (GameManager.getInstance().getGameContext().getGameOverCommonData().getisgameover()) {
            if (getSite() == 0) {
                Bitmap headpic = RemoteImage.getSelfHeadImage();
                if (headpic == null) {
                    int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(-1, -1);
                    changeFace(iconId);
                } else {
                    changeFace(headpic);
                }
            } else {
                continueWait();
                hideNickName();
            }
        } else {
            turnToNormalState();
        }
    }

    /**
     * Shows the black face and queues reset on mJobQueue with a delay of 1000, which puts back
     * whatever face the state then calls for.
     */
    public void hurt() {
        changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_black_head));
        mJobQueue.postDlyRun(new JobQueue.Task() {
            @Override
            public void run() {
                reset();
            }
        }, 1000);
    }

    /**
     * isRobot is always stored, but the face is rebuilt only when the value differs from
     * lastRobot. The null check covers calls made before addChilds, when changeFace could not yet
     * run because headChild does not exist.
     */
    public void setRobot(boolean robot) {
        isRobot = robot;
        if (lastRobot != robot) {
            lastRobot = robot;
            if (headChild != null && headBg != null) {
                reset();
            }
        }
    }


    /**
     * State 1 plays the hurt effect after the superclass has stored the state; other states only
     * go to the superclass.
     */
    @Override
    public void setState(int state) {
        LogWawa.i(state);
        super.setState(state);
        switch (state) {
            case 1:
                hurt();
                break;
        }
    }

    private void change() {
    }

    /**
     * Accepts either a Bitmap or an Integer drawable resource id, and other types add no
     * background. While isRobot is set, the robot drawable replaces whatever is passed in. Both
     * scaling branches multiply by 0.9, because HEAD_SCALE is 0.9. For example, a 100-wide frame
     * and a 50-wide face give an x factor of 100/50*0.9 = 1.8.
     */
    public void changeFace(Object bitmap) {
        headChild.reflesh();

        if (isRobot) {
            headChild.addBackgroundRes(R.drawable.animal_tuoguan);
        } else {
            if (bitmap instanceof Bitmap) {
                headChild.addBackground((Bitmap) bitmap);
            } else if (bitmap instanceof Integer) {
                headChild.addBackgroundRes((Integer) bitmap);
            }
        }
        headChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
        if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.HAPPY_MING_PAI.ordinal()) {
            headChild.scale(headBg.getWidth() * 1f / headChild.getWidth() * HEAD_SCALE,
                    headBg.getHeigth() * 1f / headChild.getHeigth() * HEAD_SCALE);
        } else {
            headChild.scale(headBg.getWidth() * 1f / headChild.getWidth() * 0.9f,
                    headBg.getHeigth() * 1f / headChild.getHeigth() * 0.9f);
        }
        headChild.setPosition(headBg.getWidth() / 2 - headChild.getWidth() / 2, headBg.getHeigth() / 2 - headChild.getHeigth() / 2);
        headChild.move(getPosition().x, getPosition().y);

        // The frame is rebuilt on every face change, so a change in membership of mPlayer shows up
        // the next time the face changes.
        headBg.reflesh();
        if (mPlayer != null && mPlayer.isMember()) {
            headBg.addBackgroundRes(R.drawable.frame_head_member);
        } else {
            headBg.addBackgroundRes(R.drawable.frame_head_general);
        }
    }

    /**
     * Type 1 collapses the face's horizontal scale from X_SCALE down to 0.001 while keeping the
     * vertical scale, which looks like the face turning away. Type 2 runs the same change in
     * reverse. Any other type does nothing.
     */
    public void turnSlowly(int type) {
        float tempScale_x = X_SCALE;
        float tempScale_y = Y_SCALE;

        if (type == 1) {
            headChild.scaleTo(tempScale_x, tempScale_y, 0.001f, tempScale_y, 10f, 0f, 10000);
        }
        if (type == 2) {
            headChild.scaleTo(0.001f, tempScale_y, tempScale_x, tempScale_y, 10f, 0f, 10000);
        }
    }

    /**
     * headBg is still null while the superclass constructor runs, because fields are assigned only
     * after super returns; the null check falls back to the superclass size in that case.
     */
    public int getWidth() {
        return headBg != null ? headBg.getWidth() : super.getWidth();
    }

    public int getHeigth() {
        return headBg != null ? headBg.getHeigth() : super.getHeigth();
    }

    @Override
    public Rect getRect() {
        return headBg != null ? headBg.getRect() : super.getRect();
    }
}
