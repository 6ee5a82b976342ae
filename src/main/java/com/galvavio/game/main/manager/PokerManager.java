/*
 * Builds and animates the card sprites for a card table, all read from the game context held by
 * GameManager: the local player's hand, the bottom cards, each seat's played cards and pop-up card
 * windows. Dealing runs as a chain of animation callbacks and sleeping threads. faPai flips cards
 * one by one, push gathers them at the centre, sortPokerChilds rebuilds them in the context's
 * order, pull spreads them and resetPokers fixes the final layout. As touch listener of each hand
 * card, it turns press, drag and release into a chosen range, toggles those cards up or down and
 * records the raised ones in the context's pokerPop array. Sprites in selfPokerChilds must stay in
 * the same order as the context's hand, because pokerPop, pokerPositions and layer indexes are all
 * matched by list index, and several paths lock selfPokerChilds because background threads also
 * relayout it.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.child.BottomPokersChild;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.main.child.RectChild;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ListChildBox;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;
import com.obreno.wawapak.util.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

public class PokerManager implements WClickDownListener, WChickMoveListener,
		WClickUpListener {
	private static final int TIME_FAPAI = 100;
	BaseGameActivity mActivity;
	Context mContext;

	/**
	 * Resting point of each hand card, kept at the same index as its sprite in selfPokerChilds;
	 * slide adds its offsets to these and pull moves cards onto them.
	 */
	List<Point> pokerPositions;
	/**
	 * Starting points of the dealing pile, one per card; faPai puts each card back here before
	 * animating it out.
	 */
	List<Point> pokerInitPostions;
	List<PokerChild> selfPokerChilds = null;;
	/**
	 * Bottom-card sprites: three face-down placeholders from addInitBottomPokers, later swapped
	 * for face-value sprites by turnBottomPokers.
	 */
	List<PokerChild> bottomPokers = null;;
	/**
	 * Collects every card sprite built inside a choose-list row.
	 */
	List<PokerChild> totPokerChild = null;;
	ChildObject bottomPokerIcon;
	BottomPokersChild bc;
	/**
	 * 第一张选中的牌
	 */
	PokerChild firstChoose;
	/**
	 * 最后触摸的那张牌
	 */
	PokerChild lastTouchPC;
	/**
	 * 手牌上触摸起始点
	 */
	Point startPoint;
	/**
	 * 手牌上当前触摸点
	 */
	Point endPoint;
	/**
	 * Backdrop drawn behind the choose list, replaced each time showChooseList shows the list.
	 */
	RectChild chooseListBg;
	/**
	 * Played-card sprites per seat, seat 0 being the local player, kept so the next play or a
	 * reset can remove them.
	 */
	Map<Integer, List<PokerChild>> turnOutPokerMap;

	/**
	 * Dialog list of alternative hands; showChooseList also locks on it, so it has to stay
	 * non-null.
	 */
	ListChildBox chooseListChild ;

	/**
	 * Unscaled card height and width taken from a hand sprite; dialogs and played piles multiply
	 * them by smallScale or outSmallScale to place scaled cards.
	 */
	int ph;
	int pw;
	boolean isStart = true;
	/**
	 * Auto-play flag: while set, pressing a card only asks GameManager to cancel auto-play, and
	 * each relayout passes it to setRobot on every card.
	 */
	boolean isTuoguan = false;
	/**
	 * 手牌默认间距
	 */
	float initPokerSpace;
	/**
	 * Scale for the choose list, the remaining-hand reveal and showPokerWindow2; outSmallScale is
	 * used for played cards and bottom cards.
	 */
	float smallScale = 0.4f;
	float outSmallScale = 0.5f;
	/**
	 * Hand size from the context at the last relayout; above needResetPokerCount it sets the
	 * spacing, otherwise spacing is computed as for needResetPokerCount cards.
	 */
	int initSize = 20;
	/**
	 * Time of the last accepted press, compared in childClickUp against a 200 ms tap window.
	 */
	long lastDownTime = 0;

	/**
	 * 每一次手指触碰点 手牌所应滑动的偏移
	 */

	int[] SelfPokersSkewArray = { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, -1, -2, -2, -2, -3, -3, 
			-2, -1, 0, 1, 2, 3, 3, 2, 
			2, 2, 1, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, };
	/**
	 * Both skew tables are read by slide at index i - clickIndex + length / 2, so the card at
	 * clickIndex takes the centre entry and cards far from it take the zero entries and stay at
	 * their pokerPositions x. Each entry is multiplied by 10 and getDefaultScaleX() to give a
	 * pixel offset; this second table is used when the pressed card is within six cards of either
	 * end.
	 */
	int[] SelfPokersSkewArray2 = { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, -7, -6, -5, -4, -3, -3, 
			-2, -1, 0, 1, 2, 3, 3, 4, 
			5, 6, 7, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, };
	/**
	 * 上一次按下的手牌索引
	 */
	int lastClickDownPokerIndex = 0;

	/**
	 * Creates the empty containers; initPokerSpace starts at one twentieth of the screen width and
	 * is replaced when addPokerChilds builds a hand.
	 */
	public PokerManager(BaseGameActivity activity) {
		super();
		mActivity = activity;
		this.mContext = activity.getBaseContext();
		pokerPositions = new ArrayList<Point>();
		pokerInitPostions = new ArrayList<Point>();
		selfPokerChilds = new ArrayList<PokerChild>();
		bottomPokers = new ArrayList<PokerChild>();
		totPokerChild = new ArrayList<PokerChild>();
		startPoint = new Point();
		endPoint = new Point();
		turnOutPokerMap = new HashMap<Integer, List<PokerChild>>();

		chooseListChild = new ListChildBox(mContext);
		initPokerSpace = (BaseGameActivity.screenWidth / 20.0f);
		padding = 0;
	}

	public void addPokers() {
		addPokerChilds();
	}

	/**
	 * Three face-down placeholders with value 0,0 are centred horizontally at 30% of screen
	 * height, all on the same point, so they show as one stack until turnBottomPokers replaces
	 * them.
	 */
	public void addInitBottomPokers() {
		// 底牌
		for (int i = 0; i < 3; i++) {
			PokerChild pc = new PokerChild(mContext);
			pc.scale(outSmallScale, outSmallScale);
			pc.setValue(0, 0);
			pc.setBack(true);
			pc.setTag("poker");
			int initX = (int) (BaseGameActivity.screenWidth * 0.5 - pc
					.getWidth() * 0.5);
			int initY = (int) (BaseGameActivity.screenHeight * 0.3);
			pc.setPosition(initX, initY);
			bottomPokers.add(pc);
			mActivity.addOneChild(pc);
		}
	}

	/**
	 * Builds the face-down dealing pile from the context hand and computes each card's final slot
	 * in pokerPositions; faPai later animates the cards from the pile to those slots.
	 */
	public void addPokerChilds() {
		LogWawa.i();
		bottomPokers.clear();
		pokerInitPostions.clear();
		pokerPositions.clear();
		List<Poker> pokers = new ArrayList<Poker>();
		pokers.addAll(getSelfPokers());
		// Only the local copy is shuffled, so cards leave the pile in random order while the
		// context's hand order is kept for the rebuild in sortPokerChilds.
		Collections.shuffle(pokers);
		int pokerIndex = 0;
		int initX = 0;
		int initY = 0;
		int x, y;
		float initItemSpace = 0;
		float spaceY = BaseGameActivity.screenHeight * 0.002f;

		if (GameManager.isHaveBottoms()) {
			addInitBottomPokers();
		}
		for (Poker p : pokers) {
			PokerChild pc = new PokerChild(mContext);
			pc.setValue(p.getPokerColor(), p.getPokerNum());
			// Layer index grows with position, so each card is layered above the card before it.
			pc.setLayerIndex(pokerIndex + 7);
			pc.setBack(true);
			pc.setTag("poker");
			// Spreads the hand edge to edge: with a screen width of 800, card width 80 and 17
			// cards this gives (800 - 80) / 16 = 45 pixels between card origins.
			initPokerSpace = (BaseGameActivity.screenWidth - pc.getWidth())
					/ (pokers.size() - 1);
			pw = pc.getWidth();
			ph = pc.getHeigth();
			initX = (int) (BaseGameActivity.screenWidth * 0.5 - pc.getWidth()
					* smallScale);
			// Each later card sits 0.2% of screen height higher, so the pile looks stacked; at
			// height 480 card 10 lands at 144 - 9.6, truncated to 134.
			initY = (int) (BaseGameActivity.screenHeight * 0.3 - pokerIndex
					* spaceY);
			pokerInitPostions.add(new Point(initX, initY));
			pc.setPosition(initX, initY);
			int moveUp = 0;
			// With the spacing above, the extra per-card gap is (800 - 45 * 16 - 80 - 0) / 17 = 0,
			// so x = 45 * pokerIndex and the last card ends exactly at the right edge (720 + 80 =
			// 800).
			initItemSpace = (BaseGameActivity.screenWidth - initPokerSpace
					* (pokers.size() - 1) - pc.getWidth() - padding)
					/ pokers.size();
			x = (int) ((initItemSpace + initPokerSpace) * pokerIndex);
			y = BaseGameActivity.screenHeight - pc.getHeigth() - moveUp;
			pokerPositions.add(new Point(x, y));
			// Locked because the relayout methods rebuild this list, some of them from background
			// threads.
			synchronized (selfPokerChilds) {
				selfPokerChilds.add(pc);
			}
			mActivity.addOneChild(pc);
			pokerIndex++;
		}

	}

	/**
	 * Both getters return null when there is no game context.
	 */
	private List<Poker> getSelfPokers() {
		return GameManager.getInstance().getGameContext() == null ? null
				: GameManager.getInstance().getGameContext().getSelftPokers();
	}

	private List<Poker> getBottomPokers() {
		return GameManager.getInstance().getGameContext() == null ? null
				: GameManager.getInstance().getGameContext().getBottomPokers();
	}

	/**
	 * Fans the hand sideways when it holds more than needMoveCount cards: every card animates over
	 * 200 ms from where it is to its pokerPositions x plus a skew-table offset centred on the
	 * pressed card, and y never changes.
	 */
	public void slide(PokerChild clickPoker) {
		synchronized (selfPokerChilds) {
			if (selfPokerChilds.size() > needMoveCount) {
				// A card not in the hand gives -1 here and so takes the first branch.
				int clickIndex = selfPokerChilds.indexOf(clickPoker);

				// Within six cards of the left end the fan is centred on index 0 with the second
				// table, and the remembered index becomes 3, so a later press on indexes 1 to 5
				// stays inside childClickDown's two-card margin and selects instead of sliding
				// again.
				if (clickIndex < 6) {
					clickIndex = 0;
					lastClickDownPokerIndex = 3;
					for (int i = 0; i < selfPokerChilds.size(); i++) {
						PokerChild pc = selfPokerChilds.get(i);
						pc.moveTo(pc.getPosition().x, pc.getPosition().y,
								(int) (((int) pokerPositions.get(i).x)
										+ SelfPokersSkewArray2[i - clickIndex
												+ (SelfPokersSkewArray2.length / 2)]
										* 10 * BaseGameActivity
										.getDefaultScaleX()),
								(int) pc.getPosition().y, 200);
					}
				} else if (clickIndex > (selfPokerChilds.size() - 7)) {
					// Mirrored for the right end: the fan centres on the last card and the
					// remembered index is size - 4, so presses from size - 6 to size - 2 select
					// rather than slide.
					clickIndex = selfPokerChilds.size() - 1;
					lastClickDownPokerIndex = selfPokerChilds.size() - 4;
					for (int i = 0; i < selfPokerChilds.size(); i++) {
						PokerChild pc = selfPokerChilds.get(i);
						pc.moveTo(pc.getPosition().x, pc.getPosition().y,
								(int) (((int) pokerPositions.get(i).x)
										+ SelfPokersSkewArray2[i - clickIndex
												+ (SelfPokersSkewArray2.length / 2)]
										* 10 * BaseGameActivity
										.getDefaultScaleX()),
								(int) pc.getPosition().y, 200);
					}
				} else if (clickIndex >= 0) {

					// With the 103-entry first table the centre index is 51: pressing card 10
					// makes card 10 read entry 51, card 9 entry 50 and card 12 entry 53.
					for (int i = 0; i < selfPokerChilds.size(); i++) {
						PokerChild pc = selfPokerChilds.get(i);
						pc.moveTo(
								pc.getPosition().x,
								pc.getPosition().y,
								(int) (((int) pokerPositions.get(i).x)
										+ SelfPokersSkewArray[i - clickIndex
												+ (SelfPokersSkewArray.length / 2)]
										* 10 * BaseGameActivity
										.getDefaultScaleX()),
								(int) pc.getPosition().y, 200);
					}
				}
			}
		}
	}

	/**
	 * Replaces the placeholders with the real bottom cards at 20% of screen height and turns them
	 * over; after 500 ms removeBottomPokers waits a further 400 ms, removes them and shows them
	 * through the menu manager.
	 */
	public void turnBottomPokers() {
		// 底牌
		List<Poker> pokers = new ArrayList<Poker>();
		pokers.addAll(getBottomPokers());

		for (PokerChild pc : bottomPokers) {
			mActivity.removeOneChild(pc);
		}
		bottomPokers.clear();
		int spaceX = 0;
		for (Poker p : pokers) {
			PokerChild pc = new PokerChild(mContext);
			pc.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			pc.setValue(p.getPokerColor(), p.getPokerNum());
			pc.setBack(true);
			pc.setTag("poker");
			pc.scale(outSmallScale, outSmallScale);
			int initX = (int) (BaseGameActivity.screenWidth * 0.5 - pc
					.getWidth() * 0.5);
			int initY = (int) (BaseGameActivity.screenHeight * 0.2f);
			// Position comes from the card's index in the context list: index 0 one card width
			// left of centre, 1 centred, 2 one width right; any other index keeps the previous
			// spaceX.
			switch (pokers.indexOf(p)) {
			case 0:
				spaceX = -pc.getWidth();
				break;
			case 1:
				spaceX = 0;
				break;
			case 2:
				spaceX = pc.getWidth();
				break;
			default:
				break;
			}
			pc.setPosition(initX + spaceX, initY);
			mActivity.addOneChild(pc);
			bottomPokers.add(pc);
		}
		for (PokerChild pc : bottomPokers) {
			pc.turnSlowly();
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
					removeBottomPokers();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Runs on its own thread so the 400 ms wait does not block the caller.
	 */
	public void removeBottomPokers() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(400);
					removePokers(bottomPokers);
					createBottomPokersIcon();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Called after dealing: each bottom card first moves to 20% of screen height, then on arrival
	 * spreads sideways by one card width left, none or right.
	 */
	public void pullBottomPokers() {
		// 底牌
		int space = 0;
		for (final PokerChild pc : bottomPokers) {
			switch (bottomPokers.indexOf(pc)) {
			case 0:
				space = -pc.getWidth();
				break;
			case 1:
				space = 0;
				break;
			case 2:
				space = pc.getWidth();
				break;
			default:
				break;
			}
			final int tempSpace = space;
			pc.setAnimationListener(new WAnimationListener() {

				@Override
				public void animationStart(ChildObject child) {

				}

				@Override
				public void animationEnd(ChildObject child) {
					// Cleared before push so the push's own animation end cannot run this callback
					// a second time.
					pc.setAnimationListener(null);
					pc.push(pc.getPosition().x + tempSpace, pc.getPosition().y,
							400);
				}
			});
			pc.moveTo(pc.getPosition().x, pc.getPosition().y, pc.getPosition().x,
					(int) (BaseGameActivity.screenHeight * 0.2f), 400);
		}
	}

	int padding = 0;
	/**
	 * 手牌数量超过该值时需要滑动
	 */
	int needMoveCount = 21;
	/**
	 * Horizontal gap between the first two hand cards, measured after each relayout; clickMove
	 * uses it as the margin when dragging right to left.
	 */
	int pokserSpace;
	/**
	 * At or below this many cards, spacing is computed as if the hand had this many, so short
	 * hands stay grouped in the middle instead of spreading across the screen.
	 */
	int needResetPokerCount = 9;
	/**
	 * Set when a press triggered slide instead of a selection; clickMove and childClickUp then
	 * ignore the rest of that gesture.
	 */
	boolean isTooTight = false;
	/**
	 * Cleared by faPai so updatePokers does one extra relayout the first time it runs for a hand
	 * of needMoveCount or fewer cards.
	 */
	boolean noTooTightAndResetPoker = false;
	/**
	 * Cleared while the choose list is open, and set again when an item is picked or the list is
	 * cleared during PLAYING_POKER.
	 */
	public boolean pokerClickable = true;
	/***
	 * 用于存放dialog
	 */
	final List<ChildObject> dialogChildBoxs = new ArrayList<ChildObject>();

	/**
	 * Dealing animation. All cards go back to the pile with a listener; moving the top card starts
	 * a chain in which each card tilts when its move begins, and when that card's next animation
	 * ends a thread turns it face up and moves the card below it (temp = i - 1) to its slot. When
	 * card 0 finishes, temp is -1 and the hand is gathered with push before the system handler is
	 * told dealing is done.
	 */
	public void faPai() {
		

		// The laizi hint shows only on the first deal for this preferences file, because
		// isShowLaiziToast clears its flag on every read.
		if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI
				&& isShowLaiziToast()) {
			AnimalManager.showToast(mActivity
					.getString(R.string.lazi_tip_function));
		}
		isStart = true;
		noTooTightAndResetPoker = false;

		final int count = selfPokerChilds.size();
		for (int i = count - 1; i >= 0; i--) {
			final int temp = i - 1;
			final PokerChild p = selfPokerChilds.get(i);
			p.setPosition(pokerInitPostions.get(i).x,
					pokerInitPostions.get(i).y);
			p.setAnimationListener(new WAnimationListener() {

				@Override
				public void animationStart(ChildObject child) {
					// Tilt is ten degrees per card away from the middle, halved when positive:
					// with 17 cards, card 16 (temp 15) gets -(15 - 8) * 10 = -70, and card 2 (temp
					// 1) gets 70, halved to 35.
					int degree = -(temp - count / 2) * 10;
					if (degree > 0) {
						degree = degree / 2;
					}
					p.rotate(degree, 0, 100);
					p.setAnimationListener(new WAnimationListener() {

						@Override
						public void animationStart(ChildObject child) {
							SoundManager.play(SoundManager.Sound_click_sth);
						}

						@Override
						public void animationEnd(ChildObject child) {
							p.rotate(0);
							new Thread(new Runnable() {
								public void run() {
									p.stopRotate();
									p.setAnimationListener(null);
									p.rotate(0);
									p.setBack(false);
									if (temp >= 0) {
										// Moving the next card fires its own listener and
										// continues the chain; seats 1 to 3 show count - temp, the
										// number of cards that have started moving, e.g. 2 when
										// card 15 of 17 starts.
										final PokerChild p = selfPokerChilds
												.get(temp);
										p.moveTo(p.getPosition().x, p
												.getPosition().y,
												pokerPositions.get(temp).x,
												pokerPositions.get(temp).y, 100);
										((BasePokerActivity) mActivity).mManManager
												.showPokerCount(
														1,
														count - temp);
										((BasePokerActivity) mActivity).mManManager
												.showPokerCount(
														2,
														count - temp);
										((BasePokerActivity) mActivity).mManManager
												.showPokerCount(
														3,
														count - temp);
									}
									// Runs on card 0's thread: push gathers the hand, then after
									// 800 ms what=2 goes to the system handler for shuangkou and
									// guandan, and what=1 for every other type.
									if (temp == -1) {
										try {
											push();
											Thread.sleep(800);
											if (MainActivity.lordType == LordKnowledge.TYPE_SHUANGKOU
													|| MainActivity.lordType == LordKnowledge.TYPE_GUANDAN) {
												GameManager
														.getInstance()
														.getSysMessageHandler()
														.sendMessage(
																Message.obtain(
																		GameManager
																				.getInstance()
																				.getSysMessageHandler(),
																		2));
											} else {
												GameManager
														.getInstance()
														.getSysMessageHandler()
														.sendMessage(
																Message.obtain(
																		GameManager
																				.getInstance()
																				.getSysMessageHandler(),
																		1));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).start();
						}
					});
				}

				@Override
				public void animationEnd(ChildObject child) {

				}
			});
		}
		// Starts the chain with the top card; using slot 0's y works because every slot's y is
		// screen height minus card height.
		final PokerChild p = selfPokerChilds.get(count - 1);
		p.moveTo(p.getPosition().x, p.getPosition().y, pokerPositions
				.get(count - 1).x, pokerPositions.get(0).y, 100);
	}

	/**
	 * 当前是游戏状态，并且pokerClickable==true时才可以点牌
	 */
	private boolean isCanClickChoosePokers() {
		// Compares enum ordinals, which matches comparing the status values; the game context has
		// to be non-null here.
		return (GameManager.getInstance().getGameContext().getGameStatus()
				.ordinal() == GameStatus.PLAYING_POKER.ordinal()
				|| GameManager.getInstance().getGameContext().getGameStatus()
						.ordinal() == GameStatus.JIN_GONG.ordinal())
				&& this.pokerClickable;
	}

	@Override
	public void childClickDown(ChildObject childObject) {
		// While auto-play is on, any press on a card only shows a notice and asks GameManager to
		// turn auto-play off.
		if (isTuoguan) {
			Toast.makeText(mActivity, "正在取消托管，请稍候...", 2000).show();
			GameManager.getInstance().requestSubtitute(false);
		} else if (isCanClickChoosePokers()
				&& isCanClickPokers(childObject)) {
			// For a hand over needMoveCount, a press more than two cards away from the last
			// pressed index re-centres the fan instead of selecting: with the last index at 10,
			// pressing 13 slides and pressing 12 selects.
			if (selfPokerChilds.size() > needMoveCount
					&& selfPokerChilds.indexOf(childObject)
							- lastClickDownPokerIndex > 2
					|| selfPokerChilds.size() > needMoveCount
					&& selfPokerChilds.indexOf(childObject)
							- lastClickDownPokerIndex < -2) {
				slide((PokerChild) childObject);
				lastClickDownPokerIndex = selfPokerChilds.indexOf(childObject);
				isTooTight = true;
			} else {
				isTooTight = false;
				// Start and end both begin at the touch point; clickMove moves the end as the
				// finger drags.
				startPoint = new Point((int) mActivity.getMotionEvent().getX(),
						(int) mActivity.getMotionEvent().getY());
				endPoint = new Point((int) mActivity.getMotionEvent().getX(),
						(int) mActivity.getMotionEvent().getY());
				if (childObject.getTag().equals("poker")) {
					isStart = true;

					// Clears any tilt left from dealing; isStart ends false unless the hand is
					// empty.
					for (PokerChild child : selfPokerChilds) {
						child.rotate(0);
						isStart = false;
					}
					((PokerChild) childObject).choose(true);
					firstChoose = (PokerChild) childObject;
				}

				if (childObject != null) {
					// The card's sound plays only when the touch lands on a different card than
					// last time.
					if (childObject != lastTouchPC) {
						SoundManager.play(((PokerChild) childObject)
								.getPokerSoundId());
					}
				}
				lastTouchPC = (PokerChild) childObject;
				lastDownTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * 判定ChildObj是否在当前手牌列表中
	 */
	private boolean isCanClickPokers(ChildObject childObj) {
		// True only when the object equals one of the current hand sprites, so other sprites
		// reaching these handlers are ignored.
		boolean isCanClick = false;
		for (PokerChild p : selfPokerChilds) {
			if (p.equals((PokerChild) childObj)) {
				isCanClick = true;
				break;
			}
		}
		return isCanClick;
	}

	@Override
	public void clickMove(ChildObject childObj) {
		if (isTuoguan) {
		} else if (isCanClickChoosePokers() && isCanClickPokers(childObj)
				&& !isTooTight) {
			Object tag = childObj.getTag();
			// The end point follows the finger; with startPoint it bounds the range that stays
			// chosen.
			endPoint = new Point((int) mActivity.getMotionEvent().getX(),
					(int) mActivity.getMotionEvent().getY());
			if (tag != null) {
				if (tag == "poker") {
					((PokerChild) childObj).choose(true);
				}
			}
			// 不在起止触摸点之间的牌取消选中，第一张选中的牌除外
			for (PokerChild p : selfPokerChilds) {
				if (p.isChoose()) {
					if (startPoint.x <= endPoint.x) {
						// Dragging rightwards keeps chosen cards whose x lies from one card
						// spacing left of the start point up to the end point, so the card whose
						// left edge is just left of the touch stays in; the first chosen card is
						// kept in either direction.
						if ((p.getPosition().x >= startPoint.x - initPokerSpace && p
								.getPosition().x <= endPoint.x)
								|| p.equals(firstChoose)) {
						} else {
							p.choose(false);
						}
					} else {
						// Dragging leftwards uses the measured gap pokserSpace as the same margin
						// on the end side.
						if ((p.getPosition().x >= endPoint.x - pokserSpace && p
								.getPosition().x <= startPoint.x)
								|| p.equals(firstChoose)) {
						} else {
							p.choose(false);
						}
					}
				}
			}

			if (childObj != null) {
				if (childObj != lastTouchPC) {
					SoundManager.play(((PokerChild) childObj)
							.getPokerSoundId());
				}
			}
			lastTouchPC = (PokerChild) childObj;
		}
	}
	
	public void cancleChoose(){
		for (PokerChild child : selfPokerChilds) {
			child.choose(false);
		}
	}

	/**
	 * Lowers every raised card by calling jump on it; promptTurnPokers relies on this before
	 * raising its own set.
	 */
	public void putDownAllPokers() {
		for (PokerChild p : selfPokerChilds) {
			if (p.isUp()) {
				p.jump();
			}
		}
	}

	/**
	 * 发牌结束后 将牌收拢
	 */
	public void push() {
		// Slides every hand card to the horizontal centre over 400 ms; the last card's listener
		// then rebuilds the hand in context order, spreads it with pull and spreads the bottom
		// cards.
		synchronized (selfPokerChilds) {
			int pokerIndex = 0;
			for (final PokerChild p : selfPokerChilds) {
				if (pokerIndex == selfPokerChilds.size() - 1) {
					p.setAnimationListener(new WAnimationListener() {

						@Override
						public void animationStart(ChildObject child) {
						}

						@Override
						public void animationEnd(ChildObject child) {
							sortPokerChilds(BaseGameActivity.screenWidth / 2 - p.getWidth() / 2,
									p.getPosition().y);
							pull();
							pullBottomPokers();
						}
					});
				}
				p.push(BaseGameActivity.screenWidth / 2 - p.getWidth() / 2,
						p.getPosition().y, 400);
				pokerIndex++;
			}
		}
	}

	/**
	 * Drops all hand sprites and creates new ones from the context hand, all at (x, y), so the
	 * shuffled dealing order is replaced by the context's order before pull spreads them. Each new
	 * sprite gets this manager as touch listener, and the last one is flagged with setIsDz when
	 * seat 0 is lordSite.
	 */
	public void sortPokerChilds(int x, int y) {
		synchronized (selfPokerChilds) {
			for (PokerChild p : selfPokerChilds) {
				mActivity.removeOneChild(p);
			}
			selfPokerChilds.clear();
			List<Poker> pokers = new ArrayList<Poker>();
			pokers.addAll(getSelfPokers());
			int pokerIndex = 0;
			for (Poker p : pokers) {
				PokerChild pc = new PokerChild(mContext);
				pc.setValue(p.getPokerColor(), p.getPokerNum());
				pc.setPosition(x, y);
				pc.setChildChickDownListener(this);
				pc.setChildChickUpListener(this);
				pc.setClickMoveListener(this);
				pc.setTag("poker");
				pc.setLayerIndex(pokerIndex + 7);
				if (GameManager.getInstance().getGameContext().getLordSite() == 0
						&& pokerIndex == pokers.size() - 1) {
					pc.setIsDz(true);
				} else {
					pc.setIsDz(false);
				}
				selfPokerChilds.add(pc);
				pokerIndex++;
			}
			// Added to the activity only after the list is complete, still inside the lock.
			for (PokerChild p : selfPokerChilds) {
				mActivity.addOneChild(p);
			}
		}
	}

	/**
	 * Moves each card from the centre to its pokerPositions slot over 400 ms, then after 450 ms
	 * rebuilds the hand on another thread with resetPokers, so the final sprites, spacing and
	 * flags match the context.
	 */
	public void pull() {

		int pokerIndex = 0;
		synchronized (selfPokerChilds) {
			for (PokerChild p : selfPokerChilds) {
				if (pokerIndex == selfPokerChilds.size() - 1) {
					p.setAnimationListener(null);
				}
				p.push(pokerPositions.get(pokerIndex).x,
						pokerPositions.get(pokerIndex).y, 400);
				pokerIndex++;
			}
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(450);
					resetPokers();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void childClickUp(ChildObject childObject) {
		// Release handling is skipped for gestures that slid the fan; ShotOut returns false, so
		// the else branch runs on every handled release.
		if (isCanClickChoosePokers() && !isTooTight) {
			if (System.currentTimeMillis() - lastDownTime < 200
					&& ShotOut()) {

			} else {
				// pokerPop is reset and refilled by index, so it needs at least as many slots as
				// the hand has sprites. Each chosen card toggles with jump: dragging over cards 3
				// and 4 when 3 is already up lowers 3 and raises 4, leaving pokerPop[4] true.
				GameManager.getInstance().getGameContext()
						.resetPokerPop();
				boolean[] pokerPop = GameManager.getInstance().getGameContext()
						.getPokerPop();
				synchronized (selfPokerChilds) {
				for (PokerChild p : selfPokerChilds) {
					if (p.isChoose()) {
							p.jump();
						p.choose(false);
					}
					if (p.isUp()) {
						pokerPop[selfPokerChilds.indexOf(p)] = true;
						}
					}
				}

				// promptTurnPokers redraws the raised cards from pokerPop after GameManager's
				// prompt handling and turn check have run, so the hand shows whatever the array
				// holds at that point.
				GameManager.getInstance().handleChoosePokersPrompt();
				GameManager.getInstance().checkSelfCanTurnPoker();

				promptTurnPokers(GameManager.getInstance().getGameContext().getPokerPop());
				((BasePokerActivity) mActivity).mActionListManager
						.checkButtonState();
				if (childObject != null) {
					if (childObject != lastTouchPC) {
						SoundManager.play(((PokerChild) childObject)
								.getPokerSoundId());
					}
				}
				lastTouchPC = (PokerChild) childObject;
				GameManager.mainActivity.mAnimalManager.showOperateTip(0);
			}

		}
	}

	/**
	 * Marks raised cards in pokerPop without resetting it first, so flags set earlier stay set.
	 */
	public void retryCheckUpPokers() {
		boolean[] pokerPop = GameManager.getInstance().getGameContext()
				.getPokerPop();
		for (PokerChild p : selfPokerChilds) {
			if (p.isUp()) {
				pokerPop[selfPokerChilds.indexOf(p)] = true;
			}
		}
	}

	private boolean ShotOut() {
		return false;
	}

	/**
	 * Removes the choose list and its backdrop, re-enables card presses during PLAYING_POKER and
	 * empties the laizi context's list of alternatives.
	 */
	public void clearChooseList() {
		if(chooseListChild != null){			
			mActivity.removeOneDialogChild(chooseListChild);
		}
		if (chooseListBg != null) {

			mActivity.removeOneDialogChild(chooseListBg);
		}
		if (GameManager.getInstance().getGameContext().getGameStatus()
				.ordinal() == GameStatus.PLAYING_POKER.ordinal()) {
			this.pokerClickable = true;
		}
		if (GameManager.getInstance().getGameContext() instanceof LaiziGameContext) {
			((LaiziGameContext) GameManager.getInstance().getGameContext())
					.clearListReplacable();
		}
	}

	/**
	 * 显示可选的出牌组合
	 */

	public void showChooseList() {

		// Runs on its own thread and locks chooseListChild, so two calls cannot build the list at
		// the same time.
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (chooseListChild) {
					if (chooseListChild != null) {

						mActivity.removeOneDialogChild(chooseListChild);
					}
					if (chooseListBg != null) {

						mActivity.removeOneDialogChild(chooseListBg);
					}
					List<PokerHand> allList = GameManager.getInstance().getGameContext()
							.getListReplacable();
					// A single alternative is played at once without showing the list; a null or
					// empty list shows nothing.
					if (allList != null && allList.size() == 1) {
						GameManager.getInstance()
								.getGameContext()
								.setPrepareToTurnOut(
										allList.get(0));
						GameManager.getInstance().selfTurnOut();
					}
					// 可选牌组个数超过1
					else if (allList != null && allList.size() != 0) {

						// The list is centred using the first hand's card count k: x = W/2 - ((k -
						// 1) * pw * s - pw * s) / 2, so with k = 5, pw = 100 and s = 0.4 it starts
						// 60 pixels left of centre, at 16% of screen height.
						chooseListChild.setScroll(false);
						// 设置列表选项
						
						chooseListChild
								.setPosition(
										(int) (BasePokerActivity.screenWidth / 2 - ((allList
												.get(0).replace.size() - 1)
												* pw * smallScale - pw * smallScale) / 2),
										(int) (BasePokerActivity.screenHeight * 0.16f));

						chooseListChild.clear();
						PokerListAdapter pa = new PokerListAdapter(allList,
								mContext, smallScale);
						chooseListChild.setAdapter(pa);
						chooseListChild.setLayerIndex(1100);
						chooseListChild.getCount();

						// If the list runs below the screen it is made scrollable and moved to the
						// top edge.
						if (chooseListChild.getRect().bottom > BaseGameActivity.screenHeight) {
							chooseListChild.setScroll(true);

							chooseListChild
									.setPosition(
											(int) (BasePokerActivity.screenWidth / 2 - ((allList
													.get(0).replace.size() - 1)
													* pw
													* smallScale - pw
													* smallScale) / 2), 0);
						}

						GameManager.mainActivity.mActionListManager
								.showActionList(ActionListManager.STATE_CHOOSE);
						GameManager.mainActivity.clock.changePosition(
								0, false);
						// Card presses stay disabled until an item is chosen; the click listener
						// removes itself after one pick, so a second tap cannot play again.
						pokerClickable = false;
						chooseListChild.setItemClickListener(new WItemClickListener() {

							@Override
							public void itemClick(ChildObject child,
									int position, long id) {
								pokerClickable = true;

								LogWawa.i("choose replaced pokers:"
										+ chooseListChild.getItem(position));
								GameManager
										.getInstance()
										.getGameContext()
										.setPrepareToTurnOut(
												(PokerHand) chooseListChild
														.getItem(position));
								GameManager.getInstance().selfTurnOut();
								chooseListChild.setItemClickListener(null);
							}
						});
						chooseListBg = new RectChild(mContext);
						Rect r = chooseListChild.getRect();
						// The backdrop extends 20 scaled pixels beyond the list on each side.
						chooseListBg.setRect(new RectF(r.left - BaseGameActivity.getScaleXBase800()* 20, r.top
								- BaseGameActivity.getScaleYBase480()*20, r.right + BaseGameActivity.getScaleXBase800()*20, r.bottom
								+ BaseGameActivity.getScaleYBase480()*20));
						mActivity.addOneDialogChild(chooseListBg);
						mActivity.addOneDialogChild(chooseListChild);
					}

				}
			}
		}).start();

	}

	/**
	 * 按标记弹起对应的手牌
	 */
	public void promptTurnPokers(boolean[] pops) {
		// pops is read by hand index and must be at least as long as the hand.
		putDownAllPokers();
		for (PokerChild p : selfPokerChilds) {
			if (pops[selfPokerChilds.indexOf(p)]) {
				p.jump();
			}
		}

		((BasePokerActivity) mActivity).mActionListManager.checkButtonState();
	}

	public List<Poker> getTurnOutPokers(int site) {
		return GameManager.getInstance().getGameContext().getTurnedPoker(site);
	}

	/**
	 * Only laizi games have replacement cards; every other type gets null.
	 */
	public List<Poker> getTurnedOutReplaces(int site) {
		return MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI ? ((LaiziGameContext) GameManager
				.getInstance().getGameContext()).getTurnReplaceds(site) : null;
	}

	/**
	 * Returns a copy of the open-hand player's cards, sorted for laizi games; on any failure the
	 * error is logged and whatever was copied so far is returned.
	 */
	public List<Poker> getMingPaiPokers() {
		List<Poker> result = new ArrayList<Poker>();
		try {
			result.addAll(GameManager.getInstance().getGameContext()
					.getPlayerPoker(
							GameManager.getInstance().getGameContext()
									.getMingPaiPlayer()));
			if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
				Collections.sort(result, new LaiziGameContext.LaiziPokerComparator());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Flags which replacement cards are not covered by a real played card. Each replaced card is
	 * matched against a copy of the played cards and the match is removed, so one played card
	 * covers only one replacement; the flags are then inverted. Replaced K, K, 5 against played K,
	 * 3, 5 gives true only for the second K. Null or empty replacements give null.
	 */
	public boolean[] getReplacedFreeTags(int site, List<Poker> replacedPokers,
			List<Poker> turnedPokers) {
		LogWawa.i("replacedPokers:" + replacedPokers + "  turnedPokers:"
				+ turnedPokers);
		List<Poker> tempTurned = new ArrayList<Poker>();
		tempTurned.addAll(turnedPokers);
		boolean[] result = null;
		if (replacedPokers == null || replacedPokers.size() == 0) {
		} else {
			result = new boolean[replacedPokers.size()];
			int count = result.length;
			for (int i = 0; i < count; i++) {
				for (int j = 0; j < tempTurned.size(); j++) {
					if (replacedPokers.get(i).equals(tempTurned.get(j))) {
						result[i] = true;
						tempTurned.remove(j);
						break;
					}
				}
			}
			for (int i = 0; i < count; i++)
				result[i] = !result[i];
		}
		return result;
	}

	/**
	 * 对手出牌
	 */
	private void turnOutOthers(int site) {
		// Shows another seat's play: sprites are created off-screen on that seat's side, sorted
		// high to low, moved in and fanned by turnOut, and the seat's card counter is refreshed.
		List<Poker> pokers = new ArrayList<Poker>();
		if (getTurnOutPokers(site) == null
				|| getTurnOutPokers(site).size() == 0) {

		} else {
			boolean[] freeTags = null;
			// In guandan getTurnedOutReplaces returns null, so the played cards are used and
			// matched against themselves, which leaves every free flag false.
			if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI
					|| MainActivity.lordType == LordKnowledge.TYPE_GUANDAN) {// 赖子特殊处理，赖子从大到小排列
				List<Poker> replaces = getTurnedOutReplaces(site);
				pokers.addAll(replaces != null ? replaces : getTurnOutPokers(site));
				Collections.sort(pokers, new Poker.DescPokerComparator());
				freeTags = getReplacedFreeTags(site, pokers,
						getTurnOutPokers(site));
			} else {
				pokers.addAll(getTurnOutPokers(site));
				Collections.sort(pokers, new Poker.DescPokerComparator());
			}
			List<PokerChild> ps = new ArrayList<PokerChild>();
			int pokerIndex = 0;
			for (Poker p : pokers) {

				PokerChild pc = new PokerChild(mContext);
				if ((MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI || MainActivity.lordType == LordKnowledge.TYPE_GUANDAN)
						&& freeTags != null) {
					pc.setFree(freeTags[pokerIndex]);
				}
				pc.setValue(p.getPokerColor(), p.getPokerNum());
				// Start points: seat 1 enters from the right edge; in three-player games every
				// other seat enters from the left, otherwise seat 2 enters from above the centre
				// and the rest from the left.
				if (GameManager.getInstance().isThreePlayerGame()) {
					// 二对一
					if (site == 1) {
						pc.setPosition(BaseGameActivity.screenWidth, (int) (BaseGameActivity.screenHeight * 0.3f));
					} else {
						pc.setPosition((int) (0 - BaseGameActivity.screenWidth * 0.2f), (int) (BaseGameActivity.screenHeight * 0.3f));
					}
				} else {
					if (site == 1) {
						pc.setPosition(BaseGameActivity.screenWidth, (int) (BaseGameActivity.screenHeight * 0.3f));
					} else if (site == 2) {
						pc.setPosition((int) (BaseGameActivity.screenWidth / 2 - pw * outSmallScale / 2), -(int) (BaseGameActivity.screenHeight * 0.2f));
					} else {
						pc.setPosition((int) (0 - BaseGameActivity.screenWidth * 0.2f), (int) (BaseGameActivity.screenHeight * 0.3f));
					}
				}
				ps.add(pc);
				mActivity.addOneChild(pc);
				pokerIndex++;
			}
			turnOutPokerMap.put(site, ps);
			if (ps.size() == 0) {
				return;
			}
			float spaceW = 0;
			// Targets are offset by half the fanned width: with screen width 800, card width 100,
			// outSmallScale 0.5 and 4 cards, seat 1 lands at 640 - 50 - 40 = 550 and other seats
			// at 160 + 40 = 200.
			if (site == 1) {
				turnOut(ps, site, (int) (0.8f * BaseGameActivity.screenWidth
						- ps.get(0).getWidth() * outSmallScale - ps.get(0).getWidth()
						* outSmallScale * 0.4f * ps.size() / 2), (int) (BaseGameActivity.screenHeight * 0.2f), outSmallScale);
			} else {
				spaceW = 0.2f * BaseGameActivity.screenWidth;
				turnOut(ps, site, (int) (ps.get(0).getWidth()
						* outSmallScale * 0.4f * ps.size() / 2 + spaceW), (int) (BaseGameActivity.screenHeight * 0.2f), outSmallScale
				);
			}
			((BasePokerActivity) mActivity).mManManager.showPokerCount(site,
					GameManager.getInstance().getGameContext()
							.getPlayers()[site].getPokers()
							.size());
		}
	}

	/**
	 * A seat that played something clears every seat's previous pile first; a seat with nothing to
	 * show leaves the table as it is before dispatching to the self or other-seat path.
	 */
	public void turnOut(int site) {
		if ((getTurnOutPokers(site) != null
				&& getTurnOutPokers(site).size() > 0)
				|| (getTurnedOutReplaces(site) != null && getTurnedOutReplaces(
						site).size() > 0)) {
			// 清除上一轮所有出牌
			for (Map.Entry<Integer, List<PokerChild>> entry : turnOutPokerMap
					.entrySet()) {
				removePokers(entry.getValue());
			}
			turnOutPokerMap.clear();
		}
		switch (site) {
		case 0:
			turnOutSelf();
			break;

		default:
			turnOutOthers(site);
			break;
		}
	}

	/**
	 * 清除该位置已打出的牌
	 */
	public void removeTurnedPokers(int site) {
		if (turnOutPokerMap.get(site) != null)
			removePokers(turnOutPokerMap.get(site));
	}

	/**
	 * Scales each sprite, moves it to (toX, toY) in 200 ms and on arrival pushes it sideways by
	 * (index - (n - 1) / 2) times 0.4 of its width, fanning the pile around the target: 3 cards
	 * get -1, 0 and +1 steps, 4 cards -1.5, -0.5, 0.5 and 1.5.
	 */
	private void turnOut(final List<PokerChild> ps, final int site,
			final int toX, final int toY, final float scale) {

		int pokerIndex = 0;

		for (final PokerChild pc : ps) {
			final int tempIndext = pokerIndex;

			// The last card of the pile is flagged with setIsDz when this seat is lordSite.
			if (GameManager.getInstance().getGameContext().getLordSite() == site
					&& pokerIndex == ps.size() - 1) {
				pc.setIsDz(true);
			} else {
				pc.setIsDz(false);
			}
			pc.setRobot(false);
			pc.setAnimationListener(new WAnimationListener() {

				@Override
				public void animationStart(ChildObject child) {
				}

				@Override
				public void animationEnd(ChildObject child) {
					// Cleared first so the push animation cannot run this callback again.
					pc.setAnimationListener(null);
					pc.push(
							pc.getPosition().x
									+ (int) ((tempIndext - (ps.size() - 1) / 2.0f) * (pc
											.getWidth() * 0.4f)), pc
									.getPosition().y, 200);
				}
			});
			pc.scale(scale, scale);
			pc.moveTo(pc.getPosition().x, pc.getPosition().y, toX, toY, 200);
			pokerIndex++;
		}
	}

	/**
	 * 摊开其余玩家剩下的手牌
	 */
	public void turnOutAllOthersRemainPoker() {
		// Clears all piles, then for each other seat shows its remaining cards high to low with
		// smallScale at 22% of screen height, starting from the same off-screen points as
		// turnOutOthers. A failure for one seat is logged and the loop moves on to the next.
		for (Map.Entry<Integer, List<PokerChild>> entry : turnOutPokerMap
				.entrySet()) {
			removePokers(entry.getValue());
		}
		turnOutPokerMap.clear();
		int count = GameManager.getInstance().getGameContext().getPlayerCount();
		LogWawa.i("count:" + count);
		for (int site = 1; site < count; site++) {
			try {
				List<Poker> pokers = new ArrayList<Poker>();
				pokers.addAll(GameManager.getInstance().getGameContext()
						.getPlayerPoker(site));
				LogWawa.i("site :" + site + " pokers:" + pokers);
				if (pokers != null && pokers.size() != 0) {
					Collections.sort(pokers, new Poker.DescPokerComparator());
					List<PokerChild> ps = new ArrayList<PokerChild>();
					for (Poker p : pokers) {
						PokerChild pc = new PokerChild(mContext);
						pc.setValue(p.getPokerColor(), p.getPokerNum());
						if (GameManager.getInstance().isThreePlayerGame()) {
							if (site == 1) {
								pc.setPosition(BaseGameActivity.screenWidth, (int) (BaseGameActivity.screenHeight * 0.3f));
							} else {
								pc.setPosition((int) (0 - BaseGameActivity.screenWidth * 0.2f), (int) (BaseGameActivity.screenHeight * 0.3f));
							}
						} else {
							if (site == 1) {
								pc.setPosition(BaseGameActivity.screenWidth, (int) (BaseGameActivity.screenHeight * 0.3f));
							} else if (site == 2) {
								pc.setPosition((int) (BaseGameActivity.screenWidth / 2 - pw * smallScale / 2), -(int) (BaseGameActivity.screenHeight * 0.2f));
							} else {
								pc.setPosition((int) (0 - BaseGameActivity.screenWidth * 0.2f), (int) (BaseGameActivity.screenHeight * 0.3f));
							}
						}
						ps.add(pc);
						mActivity.addOneChild(pc);
					}
					turnOutPokerMap.put(site, ps);
					if (ps.size() == 0) {
						return;
					}
					// move shifts seat 1's pile six scaled units right and every other pile six
					// units left, since spaceW is 0 - move.
					float move = 6 * BaseGameActivity.getScaleYBase480();
					if (site == 1) {
						turnOut(ps, site, (int) (BaseGameActivity.screenWidth + move
								- ps.get(0).getWidth() * smallScale - ps.get(0).getWidth()
								* smallScale * 0.4f * ps.size() / 2), (int) (BaseGameActivity.screenHeight * 0.22f), smallScale);
					} else {
						float spaceW = BaseGameActivity.screenWidth * 0.0f - move;
						turnOut(ps, site, (int) (ps.get(0).getWidth()
								* smallScale * 0.4f * ps.size() / 2 + spaceW), (int) (BaseGameActivity.screenHeight * 0.22f), smallScale);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清除所有已出的牌和自己的手牌
	 */
	public void clearOldPokers() {
		// Removes every played pile and the whole hand, then hides the bottom-card display.
		for (Map.Entry<Integer, List<PokerChild>> entry : turnOutPokerMap
				.entrySet()) {
			removePokers(entry.getValue());
		}
		turnOutPokerMap.clear();
		synchronized (selfPokerChilds) {
			for (PokerChild p : selfPokerChilds) {
				mActivity.removeOneChild(p);
			}
			selfPokerChilds.clear();
		}
		clearBottonPokersChild();
	}

	/**
	 * Removal runs on a new thread, so the sprites can still be on screen when this returns.
	 */
	public void removePokers(final List<PokerChild> ps) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (PokerChild pc : ps) {
					mActivity.removeOneChild(pc);
				}
			}
		}).start();
	}

	/**
	 * 自己出牌
	 */
	private void turnOutSelf() {
		// Moves the cards seat 0 played out of the hand: each played card, high to low, takes the
		// first matching sprite, which is removed from selfPokerChilds, so equal cards map to
		// different sprites.
		clearChooseList();
		List<PokerChild> chooses = new ArrayList<PokerChild>();
		List<Poker> pokers = GameManager.getInstance().getGameContext()
				.getTurnedPoker(0);
		Collections.sort(pokers, new Poker.DescPokerComparator());
		for (Poker p : pokers) {
			for (PokerChild pc : selfPokerChilds) {
				if (pc.getPoker().equals(p)) {
					chooses.add(pc);
					selfPokerChilds.remove(pc);
					break;
				}
			}
		}

		// For laizi and guandan plays with replacements, those hand sprites are discarded and new
		// ones are made for the replacement values, starting at bottom centre, each flagged free
		// when getReplacedFreeTags finds no real card behind it.
		if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI
				|| MainActivity.lordType == LordKnowledge.TYPE_GUANDAN) {
			List<Poker> choosedReplacePokers = getTurnedOutReplaces(0);
			if (null != choosedReplacePokers && choosedReplacePokers.size() > 0) {
				Collections.sort(choosedReplacePokers, new Poker.DescPokerComparator());
				for (PokerChild pc : chooses) {
					this.mActivity.removeOneChild(pc);
				}
				chooses.clear();

				boolean[] freeTags = getReplacedFreeTags(
						0, choosedReplacePokers, pokers);
				for (int i = 0; i < choosedReplacePokers.size(); i++) {
					Poker p = choosedReplacePokers.get(i);
					PokerChild pc = new PokerChild(mContext);
					pc.setFree(freeTags[i]);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.setPosition(BaseGameActivity.screenWidth / 2, BaseGameActivity.screenHeight);
					pc.scale(outSmallScale, outSmallScale);
					chooses.add(pc);
					this.mActivity.addOneChild(pc);
				}
				// Empties the returned replacement list once the sprites are built.
				choosedReplacePokers.clear();
			}
		}
		// Played cards centre on the screen using the unscaled size times outSmallScale, then
		// updatePokers closes the gap they left in the hand.
		turnOutPokerMap.put(0, chooses);
		turnOut(chooses, 0,
				(int) (BaseGameActivity.screenWidth / 2 - pw * outSmallScale / 2),
				(int) (BaseGameActivity.screenHeight / 2 - ph * outSmallScale / 2),
				outSmallScale);
		updatePokers();

	}

	/**
	 * 将牌显示整理
	 */
	public void updatePokers() {
		// Hands of needMoveCount or fewer relayout here, and the first call after a deal relayouts
		// a second time through the noTooTightAndResetPoker branch; larger hands are re-centred on
		// the middle card before relayout.
		if (selfPokerChilds.size() <= needMoveCount) {
			resetPokerAll();
		}
		if (selfPokerChilds.size() > needMoveCount) {
			lastClickDownPokerIndex = selfPokerChilds.size() / 2;
			slide(selfPokerChilds.get(selfPokerChilds.size() / 2));
			resetPokerAll();
		} else if (!noTooTightAndResetPoker) {
			noTooTightAndResetPoker = true;
			resetPokerAll();
		}
	}

	private boolean isRight() {

		// True when sprites and context hand have the same size and the same number and colour at
		// each index; then the existing sprites can be repositioned instead of rebuilt.
		if (selfPokerChilds.size() == getSelfPokers().size()) {
			for (int i = 0; i < getSelfPokers().size(); i++) {
				if (getSelfPokers().get(i).getPokerNum() != selfPokerChilds
						.get(i).getPoker().getPokerNum()
						|| getSelfPokers().get(i).getPokerColor() != selfPokerChilds
								.get(i).getPoker().getPokerColor()) {
					return false;
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * 重新整理自己的手牌 将手牌正确的摆上位置
	 */

	public void resetPokerAll() {
		if (isRight()) {
			resetPokersNotNew();
		} else {
			resetPokers();
		}
	}

	/**
	 * Repositions existing sprites without recreating them: raised cards are lowered, the lord and
	 * auto-play flags are refreshed, and slots and layers are recomputed.
	 */
	private void resetPokersNotNew() {
		try {
			synchronized (selfPokerChilds) {
				LogWawa.i("resetPokersNotNew");
				int pokerIndex = 0;
				int totalWith = -1;
				initSize = getSelfPokers().size();
				putDownAllPokers();
				pokerPositions.clear();
				for (PokerChild pc : selfPokerChilds) {

					if (GameManager.getInstance().getGameContext()
							.getLordSite() == 0
							&& pokerIndex == selfPokerChilds.size() - 1) {
						pc.setIsDz(true);
					} else {
						pc.setIsDz(false);
					}
					pc.setRobot(isTuoguan);
					int moveUp = 0;

					// Row width is computed once from the first card. With a hand at or below
					// needResetPokerCount the step is computed as for 9 cards: screen 800, spacing
					// 45, card 80 and 5 cards give a gap of (800 - 360 - 80) / 9 = 40, step 85,
					// row width 85 * 4 + 80 = 420 and x = 190, 275, 360, 445, 530.
					if (totalWith < 0) {
						if (initSize > needResetPokerCount) {
							totalWith = (int) ((((BaseGameActivity.screenWidth - initPokerSpace
									* (initSize - 1) - pc.getWidth()) / (initSize)) + initPokerSpace)
									* (selfPokerChilds.size() - 1) + pc.getWidth() - padding);
						} else {
							totalWith = (int) ((((BaseGameActivity.screenWidth - initPokerSpace
									* (needResetPokerCount - 1)
									- pc.getWidth() - padding) / (needResetPokerCount)) + initPokerSpace)
									* (selfPokerChilds.size() - 1)
									+ pc.getWidth() + padding);
						}
					}
					int x;
					float initItemSpace;
					if (initSize > needResetPokerCount) {
						initItemSpace = (BaseGameActivity.screenWidth - initPokerSpace
								* (initSize - 1) - pc.getWidth() - padding)
								/ (initSize);
						x = (int) ((initItemSpace + initPokerSpace) * pokerIndex)
								+ (BaseGameActivity.screenWidth - totalWith) / 2;// 起始位置
					} else {
						initItemSpace = (BaseGameActivity.screenWidth - initPokerSpace
								* (needResetPokerCount - 1)
								- pc.getWidth() - padding)
								/ (needResetPokerCount);
						x = (int) ((initItemSpace + initPokerSpace) * pokerIndex)
								+ (BaseGameActivity.screenWidth - totalWith) / 2;// 起始位置
					}
					int y = BaseGameActivity.screenHeight - pc.getHeigth() - moveUp;

					pokerPositions.add(new Point(x, y));
					pc.setPosition(x, y);
					pc.setTag("poker");
					if (ph == 0) {
						pw = pc.getWidth();
						ph = pc.getHeigth();
					}
					pc.setLayerIndex(pokerIndex + 7);

					pokerIndex++;
				}
			}

			// Large hands are fanned around the middle card after layout; the gap between the
			// first two cards is kept for clickMove's leftward margin.
			if (selfPokerChilds.size() > needMoveCount) {
				lastClickDownPokerIndex = selfPokerChilds.size() / 2;
				slide(selfPokerChilds.get(selfPokerChilds.size() / 2));
			}
			if (selfPokerChilds.size() >= 2) {
				pokserSpace = Math.abs(selfPokerChilds.get(1).getPosition().x
						- selfPokerChilds.get(0).getPosition().x);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the hand from the context: all sprites are removed and new ones created with touch
	 * listeners and free, lord and auto-play flags, laid out with the same spacing rules as
	 * resetPokersNotNew.
	 */
	public void resetPokers() {
		try {
			LogWawa.i("resetPokers");
			// 1、清除全部
			pokerPositions.clear();
			initSize = getSelfPokers().size();
			synchronized (selfPokerChilds) {
				for (PokerChild p : selfPokerChilds) {
					mActivity.removeOneChild(p);
				}
				selfPokerChilds.clear();
				List<Poker> pokers = new ArrayList<Poker>();
				pokers.addAll(getSelfPokers());

				int pokerIndex = 0;
				int totalWith = -1;
				for (Poker p : pokers) {
					PokerChild pc = new PokerChild(mContext);
					// In a laizi game during PLAYING_POKER, cards whose number equals the wild
					// number are drawn as free.
					if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI
							&& GameManager.getInstance().getGameContext()
									.getGameStatus().ordinal() == GameStatus.PLAYING_POKER
									.ordinal()
							&& p.getPokerNum() == GameManager.getInstance()
									.getGameContext().getLaizi()) {
						pc.setFree(true);
					}
					if (GameManager.getInstance().getGameContext()
							.getLordSite() == 0
							&& pokerIndex == pokers.size() - 1) {
						pc.setIsDz(true);
					} else {
						pc.setIsDz(false);
					}
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.setRobot(isTuoguan);
					int moveUp = 0;
					if (totalWith < 0) {
						if (initSize > needResetPokerCount) {
							
							totalWith = (int) ((((BaseGameActivity.screenWidth - initPokerSpace
									* (initSize - 1) - pc.getWidth()) / (initSize)) + initPokerSpace)
									* (pokers.size() - 1) + pc.getWidth() - padding);
						} else {
							totalWith = (int) ((((BaseGameActivity.screenWidth - initPokerSpace
									* (needResetPokerCount - 1)
									- pc.getWidth() - padding) / (needResetPokerCount)) + initPokerSpace)
									* (pokers.size() - 1)
									+ pc.getWidth() + padding);
						}
					}
					int x;
					float initItemSpace;
					if (initSize > needResetPokerCount) {
						initItemSpace = (BaseGameActivity.screenWidth - initPokerSpace
								* (initSize - 1) - pc.getWidth() - padding)
								/ (initSize);
						x = (int) ((initItemSpace + initPokerSpace) * pokerIndex)
								+ (BaseGameActivity.screenWidth - totalWith) / 2;// 起始位置
					} else {
						initItemSpace = (BaseGameActivity.screenWidth - initPokerSpace
								* (needResetPokerCount - 1)
								- pc.getWidth() - padding)
								/ (needResetPokerCount);
						x = (int) ((initItemSpace + initPokerSpace) * pokerIndex)
								+ (BaseGameActivity.screenWidth - totalWith) / 2;// 起始位置
					}
					int y = BaseGameActivity.screenHeight - pc.getHeigth() - moveUp;

					pokerPositions.add(new Point(x, y));
					pc.setPosition(x, y);
					pc.setChildChickDownListener(this);
					pc.setChildChickUpListener(this);
					pc.setClickMoveListener(this);
					pc.setTag("poker");
					if (ph == 0) {
						pw = pc.getWidth();
						ph = pc.getHeigth();
					}
					pc.setLayerIndex(pokerIndex + 7);
					selfPokerChilds.add(pc);
					pokerIndex++;
				}
				for (PokerChild p : selfPokerChilds) {
					mActivity.addOneChild(p);
				}
			}

			if (selfPokerChilds.size() > needMoveCount) {
				lastClickDownPokerIndex = selfPokerChilds.size() / 2;
				slide(selfPokerChilds.get(selfPokerChilds.size() / 2));
			}
			if (selfPokerChilds.size() >= 2) {
				pokserSpace = Math.abs(selfPokerChilds.get(1).getPosition().x
						- selfPokerChilds.get(0).getPosition().x);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹窗显示一组牌
	 * 
	 * @param pokers
	 * @param title
	 */
	public void showPokerWindow(final List<Poker> pokers, final Bitmap title) {
		// Builds a modal card window on a background thread: a full-screen TouchBox at layer 200
		// closes it on any press, the background at 201 is centred, and cards at 202 are laid in
		// overlapping rows. Every piece goes into dialogChildBoxs so clearDialog can remove them
		// together.
		LogWawa.i(title);
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<Poker> tempPokers = new ArrayList<Poker>();
				tempPokers.addAll(pokers);
				TouchBox scene = new TouchBox(mContext);
				scene.setVisible(true);
				dialogChildBoxs.add(scene);
				scene.setLayerIndex(200);
				mActivity.addOneDialogChild(scene);
				ChildObject store = new ChildObject(mContext);
				store.addBackgroundRes(R.drawable.ming_bg);
				dialogChildBoxs.add(store);
				// Rows hold up to 20 cards, rounded up: 25 cards make 2 lines.
				int size = 20;
				int lines = tempPokers.size() / size;
				if (tempPokers.size() % size > 0) {
					lines++;
				}
				store.setLayerIndex(201);
				int contentWidth = (int) ((tempPokers.size() - 1)
						* pw * smallScale * 0.4 + pw
						* smallScale + 10 * 4);
				int contentHeight = (int) (ph * smallScale * 1 + 20 * 2);
				store.setPosition(BaseGameActivity.screenWidth / 2 - store.getWidth() / 2,
						BaseGameActivity.screenHeight / 2 - store.getHeigth() / 2);

				mActivity.addOneDialogChild(store);
				if (title != null) {
					ChildObject titleChild = new ChildObject(mContext);
					titleChild.addBackground(title);
					titleChild.setPosition(
							store.getPosition().x + store.getWidth() / 2
									- titleChild.getWidth() / 2, store
									.getPosition().y
									- (int) (titleChild.getHeigth() * 0.9f));
					mActivity.addOneDialogChild(titleChild);
					dialogChildBoxs.add(titleChild);
				}

				int xPos = store.getPosition().x + (int) (BaseGameActivity.screenWidth * 0.04f);
				int yPos = store.getPosition().y + (int) (BaseGameActivity.screenHeight * 0.045f);
				int lineIndex = 0;
				int pokerIndex = 0;

				for (Poker p : tempPokers) {
					PokerChild pc = new PokerChild(mContext);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
					pc.scale(0.6f, 0.6f);
					pc.setPosition(xPos, yPos);
					if (pokerIndex == tempPokers.size() - 1) {
						// The last card in the window carries the lord flag.
						pc.setIsDz(true);
					} else {
						pc.setIsDz(false);
					}
					pc.setLayerIndex(202);
					dialogChildBoxs.add(pc);
					mActivity.addOneDialogChild(pc);
					// Cards overlap by 0.35 of their width; a new row starts once two more widths
					// would pass the content width, except on the last row, which keeps growing.
					xPos = (int) (xPos + pc.getWidth() * 0.35f);
					if (pc.getWidth() * 2 + xPos > store.getPosition().x + 20
							+ contentWidth && lineIndex < lines - 1) {
						lineIndex++;
						xPos = store.getPosition().x + 20;
						yPos = store.getPosition().y + 25
								+ (int) (ph * smallScale * lineIndex);
					}
					pokerIndex++;

				}
				scene.setChildChickDownListener(new WClickDownListener() {
					@Override
					public void childClickDown(ChildObject childObject) {
						clearDialog();
					}
				});
			}
		}).start();
	}

	/**
	 * Variant with a fixed frame, a close button and 0.4-scale cards; an empty list sends what=16
	 * to the system handler and builds no window.
	 */
	public void showPokerWindow2(final List<Poker> pokers, final Bitmap title) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<Poker> tempPokers = new ArrayList<Poker>();
				tempPokers.addAll(pokers);
				if (tempPokers.size() == 0) {
					GameManager.getInstance().getSysMessageHandler()
							.sendMessage(
									Message.obtain(GameManager
											.getInstance()
											.getSysMessageHandler(), 16));
					return;
				}
				TouchBox scene = new TouchBox(mContext);
				scene.setVisible(true);
				dialogChildBoxs.add(scene);
				scene.setLayerIndex(200);
				mActivity.addOneDialogChild(scene);
				ChildObject store = new ChildObject(mActivity.getBaseContext());
				dialogChildBoxs.add(store);
				int size = 20;
				int lines = tempPokers.size() / size;
				if (tempPokers.size() % size > 0) {
					lines++;
				}
				store.setLayerIndex(201);

				store.addBackground(ImageCache.create(mContext)
						.drawableToBitmapbg(
								mContext.getResources().getDrawable(
										R.drawable.frame_prompt_body)), true);

				// Content width is sized for a full row of 20 cards and content height for at
				// least two rows.
				int contentWidth = (int) ((pw * size
						* smallScale * 0.4) + pw * smallScale + BaseGameActivity.getScaleYBase480() * 100);
				int contentHeight = (int) (ph * smallScale
						* lines + BaseGameActivity.getScaleYBase480() * 110);
				if(lines <= 1){
					contentHeight = (int) (ph * smallScale
							* (lines + 1) + BaseGameActivity.getScaleYBase480() * 110);
				}

				store.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
				
				store.setPosition(BaseGameActivity.screenWidth / 2  - store.getWidth() / 2,
						BaseGameActivity.screenHeight / 2  - store.getHeigth() / 2);

				mActivity.addOneDialogChild(store);
				if (title != null) {
					ChildObject titleChild = new ChildObject(mContext);
					titleChild.addBackground(title);

					titleChild.setPosition(store.getPosition().x,
							store.getPosition().y
									- (int) (titleChild.getHeigth() * 0.3f));
					mActivity.addOneDialogChild(titleChild);
					dialogChildBoxs.add(titleChild);
				}

				ChildObject close = new ChildObject(mContext);
				close.addBackgroundRes(R.drawable.dialog_close_btn);
				// This local padding shadows the field and places the close button five scaled
				// units in from the frame's top-right corner.
				float padding = (float) ((5 * BaseGameActivity.getScaleYBase480()));
				close.setPosition(
						(int) (store.getPosition().x + store.getWidth()
								- close.getWidth() - padding),
						(int) (store.getPosition().y + padding));
				close.setChildChickDownListener(new WClickDownListener() {

					@Override
					public void childClickDown(ChildObject childObject) {
						clearDialog();
					}
				});
				close.setLayerIndex(203);
				mActivity.addOneDialogChild(close);
				dialogChildBoxs.add(close);

				int xPos = (int) (store.getPosition().x + 50 * BaseGameActivity.getScaleYBase480());
				int yPos = (int) (store.getPosition().y + 70 * BaseGameActivity.getScaleYBase480());
				int lineIndex = 0;

				for (Poker p : tempPokers) {
					PokerChild pc = new PokerChild(mContext);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.scale(smallScale, smallScale);
					pc.setPosition(xPos, yPos);
					pc.setLayerIndex(202);
					dialogChildBoxs.add(pc);
					mActivity.addOneDialogChild(pc);
					// Cards overlap by 0.4 of their width, wrapping the same way as
					// showPokerWindow but offset by scaled units.
					xPos = (int) (xPos + pc.getWidth() * 0.4f);
					if (pc.getWidth() * 2 + xPos > store.getPosition().x + (20 * BaseGameActivity.getScaleYBase480())
							+ contentWidth && lineIndex < lines - 1) {
						lineIndex++;
						xPos =(int) ( (store.getPosition().x + (50 * BaseGameActivity.getScaleYBase480())) );
						yPos = (int) (store.getPosition().y + 80 * BaseGameActivity.getScaleYBase480()
								+ (int) (ph * smallScale * lineIndex));

					}

				}
				scene.setChildChickDownListener(new WClickDownListener() {
					@Override
					public void childClickDown(ChildObject childObject) {
						clearDialog();
					}
				});
			}
		}).start();
	}

	public void showBottomPokers() {
		((BasePokerActivity) mActivity).mMenuListManager
				.addBottomPokers(getBottomPokers());
	}

	/**
	 * Removes bc if present and hides the bottom-card icon with alpha 0 instead of removing it.
	 */
	public void clearBottonPokersChild() {
		if (bc != null) {
			mActivity.removeOneChild(bc);
			bc = null;
		}
		if (bottomPokerIcon != null) {
			bottomPokerIcon.setAlpha(0);
		}
	}

	public void createBottomPokersIcon() {
		showBottomPokers();
	}

	/**
	 * Removes every dialog piece on a new thread; the list itself keeps its entries.
	 */
	public void clearDialog() {
		LogWawa.i();
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (ChildObject child : dialogChildBoxs) {
					mActivity.removeOneDialogChild(child);
				}
			}
		}).start();

	}

	/**
	 * 判断是否第一次显示赖子玩法提示
	 * 
	 * @return
	 */
	private boolean isShowLaiziToast() {
		// Returns true only on the first call: the stored flag defaults to true and is written
		// false with commit on every call.
		SharedPreferences mPreferences = mActivity.getSharedPreferences(
				"sava_game_info", Context.MODE_PRIVATE);
		boolean result = mPreferences.getBoolean("show_laizi_toast", true);
		mPreferences.edit().putBoolean("show_laizi_toast", false).commit();
		return result;
	}

	/**
	 * Adapter behind chooseListChild: each item is a PokerHand, and its row draws that hand's
	 * replace cards.
	 */
	public class PokerListAdapter extends BaseChildAdapter {
		List<PokerHand> allList;
		Context mContext;
		float smallScale = 0.5f;

		public PokerListAdapter(List<PokerHand> allList, Context context,
				float smallScale) {
			this.allList = allList;
			this.mContext = context;
			this.smallScale = smallScale;
		}

		@Override
		public int getCount() {

			return allList.size();
		}

		@Override
		public Object getItem(int position) {

			return allList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public ChildObject getChildObject(int position) {
			ItemPokerList item = new ItemPokerList(mContext);
			item.setPokerList(allList.get(position).replace);
			return item;
		}

		/**
		 * One row of the choose list: cards sorted high to low are placed left to right,
		 * overlapping by 0.4 of a width with the last at full width, so x ends at the row width
		 * that getWidth returns; three cards 40 wide give 16 + 16 + 40 = 72.
		 */
		class ItemPokerList extends ChildBox {
			int x = 0;
			int y = 0;
			List<Poker> pokers;

			public ItemPokerList(Context context) {
				super(context);

			}

			/**
			 * Sorts the caller's list in place before keeping it.
			 */
			public void setPokerList(List<Poker> pokers) {
				Collections.sort(pokers, new Poker.DescPokerComparator());
				this.pokers = pokers;
			}

			@Override
			public void addChilds() {

				for (Poker p : pokers) {
					PokerChild pc = new PokerChild(mContext);
					pc.scale(smallScale, smallScale);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.setPosition(x, y);
					addOneChild(pc);
					totPokerChild.add(pc);
					if (pokers.indexOf(p) == pokers.size() - 1) {
						LogWawa.i("pokers.indexOf(p) == pokers.size() - 1");
						x += pc.getWidth();
					} else {
						x += (int) (pc.getWidth() * 0.4f);
					}
				}
				LogWawa.i("wrsc==> choose" + pokers.size());
			}

			@Override
			public void wakeUp() {
				super.wakeUp();
			}

			@Override
			public int getWidth() {
				return x;
			}
		}
	}

	/**
	 * 随机排列规则类
	 * 
	 */
	class RandomComparator implements Comparator<Poker> {

		/**
		 * Returns a random int from -5 to 4, independent of the two cards.
		 */
		@Override
		public int compare(Poker object1, Poker object2) {

			return (int) ((Math.random() - 0.5) * 10);
		}
	}

	/**
	 * Stores the auto-play flag and relayouts so each card's setRobot is refreshed.
	 */
	public void showOrReTuoGuanRobot(Boolean isTuoguan) {
		this.isTuoguan = isTuoguan;
		updatePokers();
	}

}
